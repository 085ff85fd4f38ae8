/*
 * Lists MyGHKSCBean rows as a name, a price with a fixed suffix, a size, a count with a fixed
 * suffix and a tappable text. Tapping that text sends the row's lawID and collectID with isValid
 * set to 0 through postGHKSC, subscribed on an IO thread, and on success, back on the main thread,
 * sends a broadcast with action GHK1. The adapter keeps the list as given and never removes the
 * row itself; any change to the shown rows has to come through setList.
 */
package cn.net.welnotro.adapter.fourfrag.ghk;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.bean.fourfrag.ghk.MyGHKSCBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyGHKSC1Adapter extends BaseAdapter {

    private Context context;
    private List<MyGHKSCBean.RowsBean> list;

    public MyGHKSC1Adapter(Context context) {
        this.context = context;
    }

    public List<MyGHKSCBean.RowsBean> getList() {
        return list;
    }

    public void setList(List<MyGHKSCBean.RowsBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getView is only asked for positions that exist.
        return getList() != null ? getList().size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getList() != null ? getList().get(position) : position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, final ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_myghksc1, parent, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.oneTv.setText(getList().get(position).getLawName());
        holder.twoTv.setText(getList().get(position).getPrice()+"西尔币");
        // String concatenation turns the size into text, and a null value becomes the word null.
        holder.threeTv.setText(getList().get(position).getSize()+"");
        holder.fourTv.setText(getList().get(position).getDownloadCount()+"人解锁");
        // A new listener is set on every bind because a recycled view would otherwise keep a
        // listener tied to an older position.
        holder.fiveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row is looked up when the tap happens, not when the view was bound, so if
                // setList swapped lists in between, the same index is read from the new list.
                Map<String, Object> params = new HashMap<>();
                params.put("lawID",getList().get(position).getLawID());
                params.put("collectID",getList().get(position).getCollectID());
                params.put("isValid",0);
                RetrofitFactory.getInstence().API()
                        .postGHKSC(params)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<Object>() {
                            @Override
                            protected void onSuccess(Object t) throws Exception {
                                // This adapter gives no other feedback on success and overrides no
                                // failure callback of its own.
                                context.sendBroadcast(new Intent("GHK1"));
                            }
                        });

            }
        });
        return view;
    }

    class ViewHolder {
        private TextView oneTv,twoTv,threeTv,fourTv,fiveTv;

        public ViewHolder(View v) {
            oneTv = v.findViewById(R.id.tv_one);
            twoTv = v.findViewById(R.id.tv_two);
            threeTv = v.findViewById(R.id.tv_three);
            fourTv = v.findViewById(R.id.tv_four);
            fiveTv = v.findViewById(R.id.tv_five);
        }
    }
}
