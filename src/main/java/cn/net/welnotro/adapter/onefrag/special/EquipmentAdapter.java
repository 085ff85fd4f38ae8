/*
 * Feeds a grid of equipment cards. The page hands in a list through setList, and getView inflates
 * a cell or reuses one, loads the item's thumbnail URL with Glide into the image and sets the
 * name. getCount and getItem treat a null list as empty, so the grid can be attached before data
 * arrives.
 */
package cn.net.welnotro.adapter.onefrag.special;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.bean.onefrag.special.EquipmentBean;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 检测设备介绍的宫格：每格一张设备图和名称，点击由页面打开对应资讯详情。
 */
public class EquipmentAdapter extends BaseAdapter {

    /**
     * Used both to inflate cells and as the scope for Glide loads.
     */
    private Context context;
    private List<EquipmentBean> list;

    public EquipmentAdapter(Context context) {
        this.context = context;
    }

    public List<EquipmentBean> getList() {
        return list;
    }

    public void setList(List<EquipmentBean> list) {
        this.list = list;
        // The list is held by reference as given, and the grid redraws at once.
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
        // A null convertView means there is no recycled cell to reuse. Otherwise the holder saved
        // in its tag spares repeated findViewById calls.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_equipment, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // With into(ImageView), Glide cancels any load still pending on a reused view before
        // starting this one, so a recycled cell does not end up with the previous item's picture.
        Glide.with(context).load(getList().get(position).getThumbnailUrl()).into(holder.photoIv);
        holder.nameTv.setText(getList().get(position).getPageName());
        return convertView;
    }

    class ViewHolder {
        private ImageView photoIv;
        private TextView nameTv;

        public ViewHolder(View view) {
            photoIv = view.findViewById(R.id.iv_photo);
            nameTv = view.findViewById(R.id.tv_name);
        }
    }
}
