/*
 * Lists the laws inside a compilation in an AdapterView, each with a name and a file-type icon.
 * setList replaces the rows and redraws; getView recycles rows through a ViewHolder tag, picks the
 * icon from the row's file path and sets the law name.
 */
package cn.net.welnotro.adapter.onefrag.ghk;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.bean.onefrag.ghk.GHKCompilationDetailBean;

import java.util.List;

public class GHKCompilationDetailAdapter extends BaseAdapter {
    private Context context;
    private List<GHKCompilationDetailBean.RowsBean> list;
    private int position;

    public GHKCompilationDetailAdapter(Context context) {
        this.context = context;
    }

    public List<GHKCompilationDetailBean.RowsBean> getList() {
        return list;
    }

    public void setList(List<GHKCompilationDetailBean.RowsBean> list) {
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
        return getList() != null ? getList().size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // With no list it returns the boxed position instead of a row.
        return getList() != null ? getList().get(position) : position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The icon depends on an exact, case-sensitive equals on getFilePath: only the strings
        // ".pdf", ".docx", ".xls" and ".ppt" select an icon, so "a.pdf" or ".PDF" fall to the last
        // branch, and a null path would throw NullPointerException.
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_compilationdetail, parent, false);
            holder = new ViewHolder(convertView);
            // The tag holds the holder so reused views skip findViewById.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //icon显示控制
        if (getList().get(position).getFilePath().equals(".pdf")) {
            holder.oneIv.setImageResource(R.mipmap.ghkcomp4);
        } else if(getList().get(position).getFilePath().equals(".docx")) {
            holder.oneIv.setImageResource(R.mipmap.ghkcomp5);
        } else if(getList().get(position).getFilePath().equals(".xls")){
            holder.oneIv.setImageResource(R.mipmap.ghkcomp2);
        } else if(getList().get(position).getFilePath().equals(".ppt")){
            holder.oneIv.setImageResource(R.mipmap.ghkcomp3);
        } else {
            // Clearing the image matters because views are recycled; otherwise a row with an
            // unknown type would keep the icon of the row shown there before.
            holder.oneIv.setImageDrawable(null);
        }

        //法规名称
        holder.oneTv.setText(getList().get(position).getLawName());

        return convertView;
    }

    class ViewHolder {
        private TextView oneTv;
        private ImageView oneIv;

        public ViewHolder(View view) {
            oneTv = view.findViewById(R.id.tv_one);
            oneIv = view.findViewById(R.id.iv_one);
        }
    }
}
