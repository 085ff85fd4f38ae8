/*
 * Shows a horizontal RecyclerView of department items, each an image and a name. setList replaces
 * the HomeTgBean list and triggers a full redraw, and onBindViewHolder fills a reused holder.
 * getItemCount treats a null list as empty.
 */
package cn.net.welnotro.adapter.onefrag.tg;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.welnotro.R;
import cn.net.welnotro.bean.onefrag.tg.HomeTgBean;

import java.util.List;

/**
 * 首页"部门通告"横向列表：每项是单位的图片和名称，只作展示。
 */
public class HomeTgAdapter extends RecyclerView.Adapter<HomeTgAdapter.MyHolder> {
    private List<HomeTgBean> list;
    private Context context;

    public HomeTgAdapter(Context context) {
        this.context = context;
    }

    public List<HomeTgBean> getList() {
        return list;
    }

    public void setList(List<HomeTgBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        MyHolder myHolder = new MyHolder(LayoutInflater.from(context).inflate(R.layout.item_hometg, null));
        return myHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int position) {
        // getImg is passed to setImageResource, so it holds a drawable resource id packed in the
        // app rather than a URL; nothing is loaded over the network here.
        holder.photoIv.setImageResource(getList().get(position).getImg());
        holder.nameTv.setText(getList().get(position).getName());
    }

    @Override
    public int getItemCount() {
        return getList() != null ? getList().size() : 0;
    }

    /**
     * Static holder that looks up the image and name views once per inflated row, so binding only
     * sets values.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {
        private ImageView photoIv;
        private TextView nameTv;

        public MyHolder(View itemView) {
            super(itemView);
            photoIv = itemView.findViewById(R.id.iv_photo);
            nameTv = itemView.findViewById(R.id.tv_name);
        }
    }
}
