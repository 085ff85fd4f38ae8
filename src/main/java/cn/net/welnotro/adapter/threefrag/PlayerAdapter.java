/*
 * Renders chat messages in a RecyclerView. setList provides the message beans, and
 * onBindViewHolder writes the nickname followed by a full-width colon and then the comment. It
 * also sets a long-click listener that broadcasts the row index. A subclass can reuse this binding
 * with another row layout through the protected constructor.
 */
package cn.net.welnotro.adapter.threefrag;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.net.welnotro.R;
import cn.net.welnotro.bean.threefrag.IMBean;

import java.util.List;

/**
 * 直播间聊天列表（PlayerActivity、GradePlayerActivity）：每行 昵称：发言。
 * 长按一行发出 "imjb" 广播（"index" = 该行位置），页面收到后打开举报面板。
 */
public class PlayerAdapter extends RecyclerView.Adapter<PlayerAdapter.MyHolder> {

    private Context context;
    private List<IMBean> list;
    /**
     * Row layout id chosen at construction and inflated for every holder.
     */
    private int layout;

    public PlayerAdapter(Context context) {
        this(context, R.layout.item_player);
    }

    /** The same list on another row layout (with the views tv_name and tv_content). */
    protected PlayerAdapter(Context context, int layout) {
        this.context = context;
        this.layout = layout;
    }

    public List<IMBean> getList() {
        return list;
    }

    public void setList(List<IMBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        // The full-width colon is appended here, so the nickname view already ends with it.
        holder.nameTv.setText(getList().get(position).getNickName() + "：");
        holder.contentTv.setText(getList().get(position).getComment());
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                //举报
                Intent intent = new Intent("imjb");
                // This is the position the row had when it was bound, so it points into the list
                // as it stood then.
                intent.putExtra("index", position);
                context.sendBroadcast(intent);
                // Returning true consumes the long press, so no ordinary click fires after it.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return getList() != null ? getList().size() : 0;
    }

    public static class MyHolder extends RecyclerView.ViewHolder {

        private TextView nameTv;
        private TextView contentTv;

        public MyHolder(View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.tv_name);
            contentTv = itemView.findViewById(R.id.tv_content);
        }
    }
}
