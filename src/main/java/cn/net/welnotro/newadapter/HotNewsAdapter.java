/*
 * Shows the hot-news list in a RecyclerView, where each row displays a series name, page title,
 * update time and thumbnail from the list given to setList. A tap fetches the item's detail by its
 * information ID. It then opens the news detail screen with the page ID returned by the server
 * plus the title, series name and time of the tapped row.
 */
package cn.net.welnotro.newadapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.NewsDetailActivity;
import cn.net.welnotro.bean.NewsBean;
import cn.net.welnotro.newbean.HotNewsDetailBean;
import cn.net.welnotro.newbean.HotNewsHomeBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class HotNewsAdapter extends RecyclerView.Adapter<HotNewsAdapter.MyHolder>{

    private Context context;
    /**
     * Null until setList is called, and then getItemCount reports 0.
     */
    private List<HotNewsHomeBean.RowsBean> list;

    public HotNewsAdapter(Context context) {
        this.context = context;
    }

    public List<HotNewsHomeBean.RowsBean> getList() {
        return list;
    }

    public void setList(List<HotNewsHomeBean.RowsBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }



    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with no parent, so the layout parameters of the XML root are not resolved
        // against the RecyclerView.
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.item_hotnews,null));
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        holder.nameTv.setText(getList().get(position).getSeriesName());
        holder.titleTv.setText(getList().get(position).getPageName());
        holder.titmeTv.setText(getList().get(position).getUpdateTime());
        // Set on every bind, replacing the listener left from the holder's previous position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final HotNewsHomeBean.RowsBean row = getList().get(position);
                // The detail request runs on an IO thread and delivers its result on the main
                // thread, where the activity is started.
                RetrofitFactory.getInstence()
                        .API()
                        .getInforDetail((int)getList().get(position).getInformationID())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<HotNewsDetailBean>(){
                            @Override
                            protected void onSuccess(HotNewsDetailBean bean) throws Exception {
                                // Only the page ID comes from the response. The page name is a
                                // fixed detail heading, and the other extras come from the list
                                // row.
                                NewsBean detail = new NewsBean();
                                detail.setPageID((int)bean.getPageID());
                                detail.setPageName("资讯详情");
                                Intent intent = new Intent(context, NewsDetailActivity.class);
                                intent.putExtra("newsDetail",detail);
                                // Uses the row captured when the item was clicked.
                                intent.putExtra("title",row.getPageName());
                                intent.putExtra("name",row.getSeriesName());
                                intent.putExtra("time",row.getUpdateTime());
                                context.startActivity(intent);
                            }
                        });
            }
        });

        // The thumbnail URL is taken from the same row as the texts above.
        Glide.with(context).load(getList().get(position).getThumbnailUrl()).into(holder.photoIv);
    }

    @Override
    public int getItemCount() {
        return getList() != null ? getList().size() : 0;
    }

    public static class MyHolder extends RecyclerView.ViewHolder{
        private TextView nameTv;
        private TextView titleTv;
        /**
         * titmeTv shows the row's update time.
         */
        private TextView titmeTv;
        private RoundedImageView photoIv;
        public MyHolder(View itemView) {
            super(itemView);
            nameTv = (TextView) itemView.findViewById(R.id.tv_name);
            titleTv = (TextView) itemView.findViewById(R.id.tv_title);
            titmeTv = (TextView) itemView.findViewById(R.id.tv_time);
            photoIv = (RoundedImageView) itemView.findViewById(R.id.iv_photo);
        }
    }

}
