/*
 * Drives a horizontal RecyclerView of banner ads. setList swaps in the ad beans, and
 * onBindViewHolder loads each image with Glide and attaches a click listener. On a click, the
 * listener builds a URL from the ad's path and hands it to the system with a VIEW intent, so
 * whichever app handles the URL opens it. getItemCount reports zero while no list is set.
 */
package cn.net.welnotro.adapter.onefrag.tg;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.welnotro.R;
import cn.net.welnotro.bean.onefrag.tg.NewHomeListBean;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 首页底部广告横向列表：各楼层的广告合在一行。点击用浏览器打开广告的 path（没有 http 前缀时补上 http://）。
 */
public class HomeGgAdapter extends RecyclerView.Adapter<HomeGgAdapter.MyHolder> {
    private List<NewHomeListBean.DownAdvertisementListBean> list;
    private Context context;

    public HomeGgAdapter(Context context) {
        this.context = context;
    }

    public List<NewHomeListBean.DownAdvertisementListBean> getList() {
        return list;
    }

    public void setList(List<NewHomeListBean.DownAdvertisementListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        MyHolder myHolder = new MyHolder(LayoutInflater.from(context).inflate(R.layout.item_homegg, null));
        return myHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int position) {
        Glide.with(context).load(getList().get(position).getImageUrl()).into(holder.photoIv);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The path is read at click time from the current list, using the position the
                // holder was bound with.
                String path = getList().get(position).getPath();
                String url;
                if (path.startsWith("http")) {
                    url = path;
                } else {
                    url = "http://" + path;
                }
                Intent intent = new Intent();
                // This action string is Intent.ACTION_VIEW. With data set and no target component,
                // the system picks an app that handles the URL.
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return getList() != null ? getList().size() : 0;
    }

    public static class MyHolder extends RecyclerView.ViewHolder {
        private ImageView photoIv;

        public MyHolder(View itemView) {
            super(itemView);
            photoIv = itemView.findViewById(R.id.iv_photo);
        }
    }
}
