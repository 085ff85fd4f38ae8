/*
 * Backs a ListView of comments, each showing an avatar loaded by Glide, a nickname and HTML
 * comment text. Rows reuse convertView through a ViewHolder kept in the view's tag. setList
 * replaces the data and redraws, and a null list gives zero rows.
 */
package cn.net.welnotro.adapter.onefrag.qa;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.bean.onefrag.qa.SeeCommentBean;

import com.bumptech.glide.Glide;

import java.util.List;

public class SeeCommentAdapter extends BaseAdapter {
    private List<SeeCommentBean> list;

    public List<SeeCommentBean> getList() {
        return list;
    }

    public void setList(List<SeeCommentBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    private Context context;

    public SeeCommentAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return getList() != null ? getList().size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the comment at this position, or the boxed position when no list is set.
        return getList() != null ? getList().get(position) : position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The first use inflates the row and stores its holder in the tag; later reuses read the
        // holder back instead of calling findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_seecomment, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Each bind sets the avatar, name and text, so a recycled row shows none of the previous
        // comment's data.
        Glide.with(context).load(getList().get(position).getHeadUrl()).into(holder.headIv);
        holder.nameTv.setText(getList().get(position).getNickName());
        // The fromHtml result is set directly, so its styling spans are kept.
        holder.textTv.setText(Html.fromHtml(getList().get(position).getRemarkText()));
        return convertView;
    }

    /**
     * Holds one comment row's three views.
     */
    class ViewHolder {
        private ImageView headIv;
        private TextView nameTv;
        private TextView textTv;

        public ViewHolder(View itemView) {
            headIv = itemView.findViewById(R.id.iv_item_see_head);
            nameTv = itemView.findViewById(R.id.tv_item_see_name);
            textTv = itemView.findViewById(R.id.tv_item_see_text);

        }
    }
}
