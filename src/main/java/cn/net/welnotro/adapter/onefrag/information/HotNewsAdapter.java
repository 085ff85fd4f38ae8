/*
 * Shows news rows in a RecyclerView, each with series name, page name, update time and a
 * Glide-loaded thumbnail. setList supplies the rows and redraws everything, and getItemCount
 * treats a null list as empty, so the adapter can be attached before data arrives. Tapping a row
 * requests that row's detail through Retrofit on an IO thread. Back on the main thread it opens
 * NewsDetailActivity with the detail's page ID and the tapped row's texts as extras. The
 * constructor's context is used for inflation, image loading and starting that activity.
 */
package cn.net.welnotro.adapter.onefrag.information;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.onefrag.information.NewsDetailActivity;
import cn.net.welnotro.bean.onefrag.information.HotNewsDetailBean;
import cn.net.welnotro.bean.onefrag.information.HotNewsHomeBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class HotNewsAdapter extends RecyclerView.Adapter<HotNewsAdapter.MyHolder> {
    /**
     * Rows currently shown; setList replaces them wholesale, and every bind and click reads them
     * by adapter position.
     */
    private List<HotNewsHomeBean.RowsBean> list;

    public List<HotNewsHomeBean.RowsBean> getList() {
        return list;
    }

    /**
     * No diffing is done: notifyDataSetChanged makes every visible row rebind from the new list.
     */
    public void setList(List<HotNewsHomeBean.RowsBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Used for inflation, Glide and startActivity, so it must be able to start activities.
     */
    private Context context;

    public HotNewsAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_hotnews, null);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int position) {
        // Binding reads the row at this position once for each text field and once more for the
        // image; all values come from that one row object.
        holder.nameTv.setText(getList().get(position).getSeriesName());
        holder.titleTv.setText(getList().get(position).getPageName());
        holder.titmeTv.setText(getList().get(position).getUpdateTime());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped row is held in a final local so the success callback can still read
                // its texts after the network call returns.
                final HotNewsHomeBean.RowsBean row = getList().get(position);
                // The informationID is cast to int for the request. subscribeOn runs the call on
                // an IO thread and observeOn delivers onSuccess on the main thread, where the
                // intent is built and the activity started.
                RetrofitFactory.getInstence().API()
                        .getInforDetail((int) getList().get(position).getInformationID())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<HotNewsDetailBean>() {
                            @Override
                            protected void onSuccess(HotNewsDetailBean hotNewsDetailBean) throws Exception {
                                // Only the page ID comes from the response; the page name is a
                                // fixed label. Title, series name and time are read from the
                                // row captured when it was tapped, not from the response.
                                HotNewsDetailBean bean = new HotNewsDetailBean();
                                bean.setPageID(hotNewsDetailBean.getPageID());
                                bean.setPageName("资讯详情");

                                // putExtra accepts the rebuilt bean only because its type is
                                // Serializable or Parcelable. Title, name and time travel as
                                // separate String extras.
                                Intent intent = new Intent(context, NewsDetailActivity.class);
                                intent.putExtra("newsDetail", bean);
                                intent.putExtra("title", row.getPageName());
                                intent.putExtra("name", row.getSeriesName());
                                intent.putExtra("time", row.getUpdateTime());
                                context.startActivity(intent);
                            }
                        });
            }
        });
        Glide.with(context).load(getList().get(position).getThumbnailUrl()).into(holder.photoIv);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero items instead of a NullPointerException.
        return getList() != null ? getList().size() : 0;
    }

    /**
     * Caches the item's four views by id, so binding does not call findViewById again.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {

        private TextView nameTv;
        private TextView titleTv;
        private TextView titmeTv;
        private RoundedImageView photoIv;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.tv_name);
            titleTv = itemView.findViewById(R.id.tv_title);
            titmeTv = itemView.findViewById(R.id.tv_time);
            photoIv = itemView.findViewById(R.id.iv_photo);
        }
    }
}
