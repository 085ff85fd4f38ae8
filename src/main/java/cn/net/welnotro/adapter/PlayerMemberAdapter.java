/*
 * Lists chat group members in the same row layout as the message list, labels each by role and
 * marks muted members. A long press reports the row's adapter position to onPlayerclick. A tap
 * passes the member's username to the IOperate given through setOperater. That IOperate is called
 * without a null check, so it must be set before any row is tapped.
 */
package cn.net.welnotro.adapter;

import android.graphics.Color;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.bean.PlayermemberBean;

import java.util.List;

public class PlayerMemberAdapter extends RecyclerView.Adapter<PlayerMemberAdapter.ViewHolder> {
    onPlayerclick onPlayerclick;
    private IOperate mOperater;

    private List<PlayermemberBean.item> list;

    public IOperate getOperater() {
        return mOperater;
    }

    public void setOperater(IOperate operater) {
        this.mOperater = operater;
    }

    public PlayerMemberAdapter(List<PlayermemberBean.item> list, PlayerMemberAdapter.onPlayerclick onPlayerclick) {
        this.onPlayerclick = onPlayerclick;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_player, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        holder.mainview.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Position is read when the press happens, so it stays correct after moves;
                // returning true consumes the press.
                int position = holder.getAdapterPosition(); // Get clicked position
                onPlayerclick.onlongpress(position);
                return true;
            }
        });


        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        PlayermemberBean.item bean = list.get(position);
        // Role "owner" gets the assistant label in yellow; every other role gets the student label
        // in blue. Role must not be null or equals throws.
        if (bean.getRole().equals("owner")) {
            holder.typetext.setText("助理");
            holder.typetext.setBackgroundColor(Color.parseColor("#FFF100"));
        } else {
            holder.typetext.setText("学员");
            holder.typetext.setBackgroundColor(Color.parseColor("#1FA2F8"));

        }
        // Set on each bind with the position captured then; the username is read from the list
        // only when the tap happens.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mOperater.jinyan(list.get(position).getUsername());
            }
        });
        // An isMute of exactly "0" shows the plain nickname after a colon; any other value adds
        // the muted tag, e.g. "1" gives ":name[已禁言]".
        if (bean.getIsMute().equals("0")){
            holder.playercontent.setText(":"+bean.getNickname());
        }else {
            holder.playercontent.setText(":"+bean.getNickname()+"[已禁言]");
        }


    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView playername;
        TextView playercontent;
        TextView typetext;
        View mainview;

        public ViewHolder(View view) {
            super(view);
            this.mainview = view;
            playername = (TextView) view.findViewById(R.id.playername);
            playercontent = (TextView) view.findViewById(R.id.playercontent);
            typetext = (TextView) view.findViewById(R.id.type);

        }
    }

    public interface onPlayerclick {
        void onlongpress(int position);
    }

    public interface IOperate {
        void jinyan(String playname);
    }
}
