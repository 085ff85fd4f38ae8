/*
 * Shows the online users of a live room by nickname. setList replaces the OnlineUsersBean list and
 * redraws, and getItemCount counts a null list as empty. onBindViewHolder writes one nickname into
 * each reused row.
 */
package cn.net.welnotro.adapter.threefrag;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.net.welnotro.R;
import cn.net.welnotro.bean.threefrag.IMListBean;

import java.util.List;

/**
 * 直播间成员列表（PlayerActivity、GradePlayerActivity 的“成员”页）：每行一个在线成员的昵称。
 */
public class PlayerMemberAdapter extends RecyclerView.Adapter<PlayerMemberAdapter.MyHolder> {

    private Context context;
    /**
     * Stored as given and read directly while binding. There is no getter, so the page keeps its
     * own reference if it needs the data.
     */
    private List<IMListBean.OnlineUsersBean> list;

    public PlayerMemberAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<IMListBean.OnlineUsersBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.item_playermember, parent, false));
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        // Set on every bind so that a reused row drops the previous nickname.
        holder.nameTv.setText(list.get(position).getNickName());
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    public static class MyHolder extends RecyclerView.ViewHolder {

        private TextView nameTv;

        public MyHolder(View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.tv_name);
        }
    }
}
