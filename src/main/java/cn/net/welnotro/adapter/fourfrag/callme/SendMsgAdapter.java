/*
 * Renders a list of plain strings in the item_sendmsg layout: the string at position 0 goes in the
 * oneLl/oneTv block, and every later string goes in the twoLl/threeTv block, labelled "我" with the
 * avatar of the signed-in user. That user is read as a UserBean from SPManager under "userBean" on
 * every bind.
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
import cn.net.welnotro.util.SPManager;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class SendMsgAdapter extends BaseAdapter {

    /**
     * Strings to show; null until setList, and getCount reports zero while it is null.
     */
    private List<String> list;
    private Context context;

    public SendMsgAdapter(Context context) {
        this.context = context;
    }

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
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

        // Only position 0 uses the first block; both blocks have their visibility set on every
        // bind because a recycled row may still carry the other arrangement.
        if(position == 0){
            holder.oneLl.setVisibility(View.VISIBLE);
            holder.oneTv.setVisibility(View.VISIBLE);
            holder.oneTv.setText(getList().get(position));
            holder.twoLl.setVisibility(View.GONE);
            holder.threeTv.setVisibility(View.GONE);
        }else {
            holder.oneLl.setVisibility(View.GONE);
            holder.oneTv.setVisibility(View.GONE);
            holder.twoLl.setVisibility(View.VISIBLE);
            holder.threeTv.setVisibility(View.VISIBLE);
        }
        // The stored profile is read again for each row, and its avatar is loaded into twoIv even
        // for position 0, where that block is hidden.
        UserBean user = SPManager.getInstance(context).getObject("userBean", UserBean.class);
        Glide.with(context).load(user.getHeadUrl()).into(holder.twoIv);
        holder.twoTv.setText("我");
        // threeTv is set for every row, including position 0, where it stays hidden.
        holder.threeTv.setText(getList().get(position));
        return convertView;
    }

    /**
     * Holds the row views found once at inflation; the same ids are used by SendMsgsAdapter on the
     * same layout.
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
