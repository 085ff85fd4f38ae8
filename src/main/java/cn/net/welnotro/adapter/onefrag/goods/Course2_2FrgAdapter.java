/*
 * Lists Course2_2Bean chapters, each row holding the chapter name, an expand/collapse arrow and a
 * nested MyListView. The nested list is filled by a Course2_2sFrgAdapter with that chapter's
 * courseware list. The isMode and isStudy values held here are passed to each nested adapter when
 * its row binds. Expansion state lives in each bean's upDown flag, so it survives row recycling;
 * tapping the arrow flips that flag and redraws.
 */
package cn.net.welnotro.adapter.onefrag.goods;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.bean.onefrag.goods.Course2_2Bean;
import cn.net.welnotro.util.zdyview.MyListView;

import java.util.List;

public class Course2_2FrgAdapter extends BaseAdapter {
    private Context context;
    public Course2_2FrgAdapter(Context context) {
        this.context = context;
    }

    /**
     * Holds only the nested adapter made by the latest getView call; each row keeps its own
     * through its list view.
     */
    private Course2_2sFrgAdapter adapter;
    private List<Course2_2Bean> list;
    private int isMode;
    private int isStudy;

    public List<Course2_2Bean> getList() {
        return list;
    }

    public void setList(List<Course2_2Bean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public int getIsMode() {
        return isMode;
    }

    /**
     * Unlike setList, this does not redraw. The new mode reaches nested lists only on the next
     * bind, for example after setList.
     */
    public void setIsMode(int isMode) {
        this.isMode = isMode;
    }

    public int getIsStudy() {
        return isStudy;
    }

    /**
     * Also does not redraw; nested lists see the new value only when rows are bound again.
     */
    public void setIsStudy(int isStudy) {
        this.isStudy = isStudy;
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list != null ? list.get(position) : 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_fragcourse2_2, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.nameTv.setText(getList().get(position).getCourseName());
        // A fresh nested adapter per bind keeps a recycled row from showing the previous chapter's
        // coursewares. The list, study flag and mode are then pushed into it, in that order.
        adapter = new Course2_2sFrgAdapter(context);
        holder.listView.setAdapter(adapter);
        adapter.setList(getList().get(position).getCoursewareList());
        adapter.setIsStudy(getIsStudy());
        adapter.setIsMode(getIsMode());

        // Visibility follows the bean's flag, not the recycled view, so each row shows its own
        // chapter's expansion.
        if (getList().get(position).isUpDown()) {
            holder.listView.setVisibility(View.VISIBLE);
            holder.udIv.setImageResource(R.mipmap.courseup);
        } else {
            holder.listView.setVisibility(View.GONE);
            holder.udIv.setImageResource(R.mipmap.coursedown);
        }


        ViewHolder finalHolder = holder;
        holder.udIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap decides from the current visibility, writes the new state back to the
                // bean, then redraws so getView reapplies it from the bean.
                if (finalHolder.listView.getVisibility() == View.VISIBLE) {
                    finalHolder.listView.setVisibility(View.GONE);
                    finalHolder.udIv.setImageResource(R.mipmap.coursedown);
                    getList().get(position).setUpDown(false);
                    notifyDataSetChanged();
                } else {
                    finalHolder.listView.setVisibility(View.VISIBLE);
                    finalHolder.udIv.setImageResource(R.mipmap.courseup);
                    getList().get(position).setUpDown(true);
                    notifyDataSetChanged();
                }
            }
        });

        return convertView;
    }

    class ViewHolder {
        private MyListView listView;
        private TextView nameTv;
        private ImageView udIv;

        public ViewHolder(View view) {
            listView = view.findViewById(R.id.lv_course);
            nameTv = view.findViewById(R.id.tv_name);
            udIv = view.findViewById(R.id.iv_ud);
        }
    }
}
