/*
 * Feeds a horizontal-style scroller that seems endless, cycling through Plat1Bean items that each
 * show a name, a period count and a participant count. getItemCount reports Integer.MAX_VALUE
 * whenever the list is non-empty. onBindViewHolder maps each position back into the list with a
 * modulo, so the items repeat in order.
 */
package cn.net.welnotro.adapter.onefrag.zt;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.welnotro.R;
import cn.net.welnotro.bean.onefrag.zt.Plat1Bean;

import java.util.List;

public class ZtSrcollAdapter extends RecyclerView.Adapter<ZtSrcollAdapter.ViewHolder> {
    private Context context;

    private List<Plat1Bean> list;

    public List<Plat1Bean> getList() {
        return list;
    }

    public void setList(List<Plat1Bean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public ZtSrcollAdapter(Context context) {
        this.context = context;
    }

    /**
     * 创建ViewHolder
     */
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //绑定布局
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_ztsrcoll,parent,false));
    }

    /**
     * 绑定值，列表循环展示
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        //名称、期数、人数
        holder.oneTv.setText(getList().get(position%getList().size()).getTopicScrollName());
        holder.twoTv.setText(getList().get(position%getList().size()).getPeriodsNumber()+"期");
        holder.threeTv.setText(getList().get(position%getList().size()).getPeopleNumber()+"人");
    }

    @Override
    public int getItemCount() {
        // An empty or null list reports 0, so binding never reaches the modulo with a size of
        // zero.
        return getList()!=null&&!getList().isEmpty()?Integer.MAX_VALUE:0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        private TextView oneTv;
        private TextView twoTv;
        private TextView threeTv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            oneTv=(TextView)itemView.findViewById(R.id.tv_one);
            twoTv=(TextView)itemView.findViewById(R.id.tv_two);
            threeTv=(TextView)itemView.findViewById(R.id.tv_three);
        }
    }

    private OnItemClickListener onItemClickListener;

    //定义接口暴露接口出去
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Replaces any listener stored earlier.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
