/*
 * Feeds a dropdown list of plain strings, one string per row. setList replaces the list and
 * redraws. The list is held by reference and read through getList on every call.
 */
package cn.net.welnotro.adapter.fourfrag.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.net.welnotro.R;

import java.util.List;

/**
 * 激活课程卡/开班卡时输入框下的下拉提示:每行一个搜到的名称。
 */
public class PopupAdapter extends BaseAdapter {
    private Context context;
    private List<String> list;

    public PopupAdapter(Context context) {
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
        // A null list counts as zero rows, and in that case getItem returns null instead of
        // throwing.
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
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A fresh row is inflated and tagged with its holder; a recycled row reuses the holder
        // stored in its tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_popup, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // getView is only reached for positions below getCount, so the list is non-null here.
        viewHolder.textTv.setText(getList().get(position));
        return view;
    }

    class ViewHolder {
        private TextView textTv;

        public ViewHolder(View view) {
            textTv = (TextView) view.findViewById(R.id.item_popup_text);
        }
    }
}
