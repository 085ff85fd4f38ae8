/*
 * Lists the members of a live call, with a sound toggle and a picture toggle for each member. The
 * page supplies the members along with the host, self and admin ids. getView labels each name and
 * shows the two toggles for every member except the current user. A toggle flips the flag on the
 * bean held in the list, broadcasts the new state for the page to act on, and redraws so the label
 * text follows.
 */
package cn.net.welnotro.adapter.threefrag;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.bean.threefrag.MemListBean;

import java.util.List;

/**
 * 互动直播成员列表（AliRtcActivity）：每行 昵称（主播/管理员/我），别人的行可关闭、打开其声音（mkf）和画面（sxt）。
 * 点击后改行内状态，并发出 "memlist" 广播：type "1" 声音、"2" 画面，zt 为 true 时关闭，id 为该成员 id。
 */
public class MemListAdapter extends BaseAdapter {

    private Context context;
    private List<MemListBean> list;
    private String string;// 主播id
    private String str;// 自己的id
    private String strs;// 管理员id

    public MemListAdapter(Context context) {
        this.context = context;
    }

    public List<MemListBean> getList() {
        return list;
    }

    public void setList(List<MemListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setString(String string) {
        this.string = string;
        notifyDataSetChanged();
    }

    public void setStr(String str) {
        this.str = str;
        notifyDataSetChanged();
    }

    public void setStrs(String strs) {
        this.strs = strs;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return getList() != null ? getList().size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getList().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_memlist, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final MemListBean bean = getList().get(position);
        String name = bean.getName();
        // Checked in this order, so a member matching both the host and self ids gets only the
        // host tag, yet the self check below still hides the toggles.
        if (bean.getId().equals(string)) {
            name = name + "（主播）";
        } else if (bean.getId().equals(strs)) {
            name = name + "（管理员）";
        } else if (bean.getId().equals(str)) {
            name = name + "（我）";
        }
        holder.nameTv.setText(name);
        // 自己的声音和画面不在这里开关
        if (bean.getId().equals(str)) {
            holder.mkfTv.setVisibility(View.GONE);
            holder.sxtTv.setVisibility(View.GONE);
        } else {
            holder.mkfTv.setVisibility(View.VISIBLE);
            holder.sxtTv.setVisibility(View.VISIBLE);
            // Each label offers the opposite action. isMkf true means the sound is off, so the row
            // shows 打开声音, and false shows 关闭声音; sxt works the same way for the picture.
            holder.mkfTv.setText(bean.isMkf() ? "打开声音" : "关闭声音");
            holder.sxtTv.setText(bean.isSxt() ? "打开画面" : "关闭画面");
        }
        // Listeners are set on every bind so that they capture this row's bean rather than one
        // from a recycled row.
        holder.mkfTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: if isMkf is false, a tap sets it to true and broadcasts type 1 with zt
                // true, asking the page to turn that member's sound off.
                bean.setMkf(!bean.isMkf());
                send("1", bean.isMkf(), bean.getId());
            }
        });
        holder.sxtTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bean.setSxt(!bean.isSxt());
                send("2", bean.isSxt(), bean.getId());
            }
        });
        return convertView;
    }

    private void send(String type, boolean zt, String id) {
        Intent intent = new Intent("memlist");
        intent.putExtra("type", type);
        intent.putExtra("zt", zt);
        intent.putExtra("id", id);
        context.sendBroadcast(intent);
        // A full redraw, so the tapped row's labels switch to the new state.
        notifyDataSetChanged();
    }

    class ViewHolder {
        private TextView nameTv;
        private TextView mkfTv;
        private TextView sxtTv;

        public ViewHolder(View v) {
            nameTv = v.findViewById(R.id.tv_name);
            mkfTv = v.findViewById(R.id.tv_mkf);
            sxtTv = v.findViewById(R.id.tv_sxt);
        }
    }
}
