/*
 * Lists MyGHKSCBean rows by compilation name and price with a fixed suffix, each with a tappable
 * text. Tapping it sends the row's compilationID and collectID with isValid 0 through the same
 * postGHKSC call as MyGHKSC1Adapter, but keyed by compilationID instead of lawID, subscribing on
 * an IO thread and observing on the main thread, then sends a broadcast with action GHK2 on
 * success. The list held is the caller's own; nothing here edits it.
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

public class MyGHKSC2Adapter extends BaseAdapter {

    private Context context;
    private List<MyGHKSCBean.RowsBean> list;

    public MyGHKSC2Adapter(Context context) {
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
            view = LayoutInflater.from(context).inflate(R.layout.item_myghksc2, parent, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Concatenating with an empty string turns the value into a String, so a null name shows
        // as the word null.
        holder.oneTv.setText(""+getList().get(position).getCompilationName());
        holder.twoTv.setText(getList().get(position).getPrice()+"西尔币");
        // The listener is replaced on each bind so a recycled row's tap acts on its current
        // position, captured through the final parameter.
        holder.threeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> params = new HashMap<>();
                // The row is read at tap time through getList, so it reflects whichever list
                // setList last stored.
                params.put("compilationID",getList().get(position).getCompilationID());
                params.put("collectID",getList().get(position).getCollectID());
                params.put("isValid",0);
                RetrofitFactory.getInstence().API()
                        .postGHKSC(params)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<Object>() {
                            @Override
                            protected void onSuccess(Object t) throws Exception {
                                // Success only sends the broadcast; the row stays shown until the
                                // list is replaced through setList.
                                context.sendBroadcast(new Intent("GHK2"));
                            }
                        });
            }
        });

        return view;
    }

    class ViewHolder {
        private TextView oneTv,twoTv,threeTv;

        public ViewHolder(View v) {
            oneTv = v.findViewById(R.id.tv_one);
            twoTv = v.findViewById(R.id.tv_two);
            threeTv = v.findViewById(R.id.tv_three);
        }
    }
}
