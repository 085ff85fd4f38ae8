/*
 * Shows chat messages in a RecyclerView, one row per message. Each row is labelled student or
 * assistant by the message's "type" attribute, and shows the nickname and text. A long press
 * reports the row's current adapter position to the onPlayerclick callback given in the
 * constructor. The list is held by reference, so changes made to it appear once the adapter is
 * notified.
 */
package cn.net.welnotro.adapter;

import android.graphics.Color;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.net.welnotro.R;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import java.util.List;

public class PlayerAdapter extends RecyclerView.Adapter<PlayerAdapter.ViewHolder> {
    onPlayerclick onPlayerclick;


    private List<EMMessage> list;

    public PlayerAdapter(List<EMMessage> list, PlayerAdapter.onPlayerclick onPlayerclick) {
        this.onPlayerclick = onPlayerclick;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_player, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        // Set once per holder at creation; the position is read when the press happens, so it
        // matches the row now shown, and it can be RecyclerView.NO_POSITION (-1) if the item was
        // just removed.
        holder.mainview.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int position = holder.getAdapterPosition(); // Get clicked position
                onPlayerclick.onlongpress(position);
                // Returning true consumes the long press, so no normal click follows.
                return true;
            }
        });


        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        EMMessage message = list.get(position);
        // Only type "user" counts as a student; a missing attribute defaults to "" and so, like
        // any other value, gets the assistant label.
        if (message.getStringAttribute("type", "").equals("user")){
            holder.typetext.setText("学员");
            holder.typetext.setBackgroundColor(Color.parseColor("#1FA2F8"));
        }else{
            holder.typetext.setText("助理");
            holder.typetext.setBackgroundColor(Color.parseColor("#FFF100"));
        }
        // Each message must carry a text body; any other body type makes this cast throw.
        EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
        String noth = txtBody.getMessage();
        // E.g. nickname "a" and text "hi" show as "a:hi"; a missing nickname leaves ":hi".
        holder.playercontent.setText(message.getStringAttribute("nickname", "")+":"+noth);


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
}
