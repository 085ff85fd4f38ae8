/*
 * Binds a category's topic relations into rows of item_plat3_2, each showing a page name. Tapping
 * a name opens NewsDetailActivity for that page. The page's ID and a fixed title are carried in a
 * HotNewsDetailBean extra.
 */
package cn.net.welnotro.adapter.onefrag.zt;

import android.annotation.SuppressLint;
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
import cn.net.welnotro.bean.onefrag.zt.Plat3Bean;

import java.util.List;

public class SpecialDetail2Adapter extends RecyclerView.Adapter<SpecialDetail2Adapter.MyHolder> {
    private Context context;

    private List<Plat3Bean.PlatTopicRelationListBean> list;

    public List<Plat3Bean.PlatTopicRelationListBean> getList() {
        return list;
    }

    /**
     * Setting a new list redraws every row. SpecialDetail1Adapter calls this once per bind of its
     * parent row.
     */
    public void setList(List<Plat3Bean.PlatTopicRelationListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public SpecialDetail2Adapter(Context context) {
        this.context = context;
    }

    /**
     * 创建ViewHolder
     */
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //绑定布局
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.item_plat3_2,null));
    }

    /**
     * 绑定值
     */
    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, @SuppressLint("RecyclerView") int position) {
        //标题
        holder.nameTv.setText(getList().get(position).getPageName());
        // A new listener is attached on every bind. It reads the list at click time, using the
        // position captured when the row was bound.
        holder.nameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转资讯详情
                HotNewsDetailBean newsDetail = new HotNewsDetailBean();
                newsDetail.setPageID(getList().get(position).getPageID());
                // The detail screen gets a fixed title rather than the page's own name.
                newsDetail.setPageName("资讯详情");
                Intent intent=new Intent(context, NewsDetailActivity.class);
                // The receiving screen reads the bean under the key "newsDetail".
                intent.putExtra("newsDetail",newsDetail);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is bound before setList runs.
        return getList()!=null?getList().size():0;
    }

    public static class MyHolder extends RecyclerView.ViewHolder{
        private TextView nameTv;
        public MyHolder(@NonNull View itemView) {
            super(itemView);
            nameTv=(TextView)itemView.findViewById(R.id.tv_name);
        }
    }
}
