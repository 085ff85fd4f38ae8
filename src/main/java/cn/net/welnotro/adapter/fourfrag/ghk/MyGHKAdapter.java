/*
 * Feeds a list view with MyGHKBean rows, each shown as a name beside an icon chosen from its
 * file-path value. setList swaps in a new list and asks the view to rebind, getCount and getItem
 * read that same list, and getView recycles row views through a tagged ViewHolder so each layout
 * is inflated once and later only refilled.
 */
package cn.net.welnotro.adapter.fourfrag.ghk;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.bean.fourfrag.ghk.MyGHKBean;

import com.google.gson.Gson;

import java.util.List;

public class MyGHKAdapter extends BaseAdapter {

    private Context context;
    private List<MyGHKBean.RowsBean> list;
    private int position;

    public MyGHKAdapter(Context context) {
        this.context = context;
    }

    public List<MyGHKBean.RowsBean> getList() {
        return list;
    }

    /**
     * Stores the caller's list by reference, so later edits to it appear only after another
     * setList or notifyDataSetChanged call.
     */
    public void setList(List<MyGHKBean.RowsBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view can be attached before any data arrives and
        // getView is only asked for existing rows.
        return getList() != null ? getList().size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // With no list this returns the position itself as a boxed Integer rather than a row.
        return getList() != null ? getList().get(position) : position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, final ViewGroup parent) {
        ViewHolder holder;
        // A null view means no recycled row is available; the new holder is stored as the tag so
        // the else branch can reuse its looked-up views.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_myghk, parent, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Every bind serializes the whole row to JSON with a fresh Gson and logs it at error level
        // under the tag hjy.
        Log.e("hjy", new Gson().toJson(getList().get(position)));

        // Icons are set only for null or for exact, case-sensitive matches of these four values.
        // Any other value clears the icon, so a recycled view does not keep its last one.
        if (getList().get(position).getFilePath() == null){
            holder.oneIv.setImageResource(R.mipmap.ghkcomp6);
        }else if (getList().get(position).getFilePath().equals(".pdf")){
            holder.oneIv.setImageResource(R.mipmap.ghkcomp4);
        }else if (getList().get(position).getFilePath().equals(".docx")){
            holder.oneIv.setImageResource(R.mipmap.ghkcomp5);
        }else if (getList().get(position).getFilePath().equals(".xls")){
            holder.oneIv.setImageResource(R.mipmap.ghkcomp2);
        }else if (getList().get(position).getFilePath().equals(".pptx")){
            holder.oneIv.setImageResource(R.mipmap.ghkcomp3);
        }else {
            holder.oneIv.setImageDrawable(null);
        }
        // The name is set on every bind, recycled or not, so a reused row never keeps the previous
        // item's text.
        holder.oneTv.setText(getList().get(position).getLawName());
        return view;
    }

    class ViewHolder {
        private TextView oneTv;
        private ImageView oneIv;

        public ViewHolder(View v) {
            oneTv = v.findViewById(R.id.tv_one);
            oneIv = v.findViewById(R.id.iv_one);
        }
    }
}
