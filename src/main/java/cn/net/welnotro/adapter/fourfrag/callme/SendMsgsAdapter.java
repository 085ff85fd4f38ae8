/*
 * Renders a conversation thread of MsgBoardDetailBean entries in the item_sendmsg layout and picks
 * one of two blocks per row by comparing the entry's userID with the ID of the signed-in user.
 * That user is read as a UserBean from SPManager under "userBean" on every bind. Entries by
 * someone else show their reply content in the oneTv block, while the user's own entries show
 * message content, user name and avatar in the twoLl block.
 */
package cn.net.welnotro.adapter.fourfrag.callme;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.bean.UserBean;
import cn.net.welnotro.bean.fourfrag.callme.MsgBoardDetailBean;
import cn.net.welnotro.util.SPManager;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class SendMsgsAdapter extends BaseAdapter {

    /**
     * Thread entries to show; null until setList, and getCount reports zero while it is null.
     */
    private List<MsgBoardDetailBean> list;
    private Context context;

    public SendMsgsAdapter(Context context) {
        this.context = context;
    }

    public List<MsgBoardDetailBean> getList() {
        return list;
    }

    public void setList(List<MsgBoardDetailBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return getList() != null ? getList().size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getList() != null ? getList().get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_sendmsg, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        UserBean user = SPManager.getInstance(context).getObject("userBean", UserBean.class);
        // For example, a signed-in user with ID 5 sees an entry whose userID is 5 in the second
        // block and an entry with any other userID in the first block.
        if (user.getUserID() != getList().get(position).getUserID()) {
            // Both blocks have their visibility set on every bind, since a recycled row may have
            // last shown the other side.
            holder.oneLl.setVisibility(View.VISIBLE);
            holder.oneTv.setVisibility(View.VISIBLE);
            holder.twoLl.setVisibility(View.GONE);
            holder.threeTv.setVisibility(View.GONE);
            // Rows by other users show getReplyContent, not getMessageContent.
            holder.oneTv.setText(getList().get(position).getReplyContent());
        } else {
            holder.oneLl.setVisibility(View.GONE);
            holder.oneTv.setVisibility(View.GONE);
            holder.twoLl.setVisibility(View.VISIBLE);
            holder.threeTv.setVisibility(View.VISIBLE);
            holder.threeTv.setText(getList().get(position).getMessageContent());
            holder.twoTv.setText(getList().get(position).getUserName());
            // The avatar comes from the entry itself, not from the stored profile as in
            // SendMsgAdapter.
            Glide.with(context).load(getList().get(position).getHeadUrl()).into(holder.twoIv);
        }
        return convertView;
    }

    /**
     * Holds the row views found once at inflation so that recycled rows skip the lookups.
     */
    class ViewHolder {

        private TextView oneTv;
        private TextView twoTv;
        private TextView threeTv;

        private LinearLayout oneLl;
        private LinearLayout twoLl;
        private RoundedImageView oneIv;
        private RoundedImageView twoIv;

        public ViewHolder(View view) {
            oneTv = view.findViewById(R.id.tv_one);
            twoTv = view.findViewById(R.id.tv_two);
            threeTv = view.findViewById(R.id.tv_three);

            oneLl = view.findViewById(R.id.ll_one);
            twoLl = view.findViewById(R.id.ll_two);
            oneIv = view.findViewById(R.id.iv_one);
            twoIv = view.findViewById(R.id.iv_two);
        }
    }

}
