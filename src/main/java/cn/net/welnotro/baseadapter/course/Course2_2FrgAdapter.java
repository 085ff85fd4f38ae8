/*
 * Shows each course as a row with its name, a collapsible nested list of its courseware, and an
 * arrow that toggles that list. Each bind builds a fresh Course2_2sFrgAdapter for the row's nested
 * list and hands it that course's courseware and the current isStudy value. Taps inside the nested
 * rows are handled by that adapter's own broadcasts. Expanded or collapsed state is kept per
 * position in visibilities and is reset whenever setList replaces the data.
 */
package cn.net.welnotro.baseadapter.course;

import android.content.Context;
import android.util.SparseIntArray;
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
    private List<Course2_2Bean> list;
    private int isStudy;
    /**
     * Holds only the nested adapter created by the latest bind; each row's list keeps its own
     * instance.
     */
    private Course2_2sFrgAdapter adapter;
    /**
     * Maps a row position to View.VISIBLE or View.GONE; positions never toggled fall back to the
     * layout's default.
     */
    private SparseIntArray visibilities = new SparseIntArray();

    public Course2_2FrgAdapter(Context context) {
        this.context = context;

    }

    public List<Course2_2Bean> getList() {
        return list;
    }

    public void setList(List<Course2_2Bean> list) {
        this.list = list;
        // Stored states refer to positions in the old list, so they are cleared before the new
        // data is drawn.
        visibilities.clear();
        notifyDataSetChanged();
    }

    public int getIsStudy() {
        return isStudy;
    }

    /**
     * Unlike setList, this does not refresh, so the value reaches the nested adapters only on the
     * next bind; setting it before setList makes the first pass use it.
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
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_fragcourse2_2, parent, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        final ViewHolder finalViewHolder = viewHolder;

        viewHolder.nameTv.setText(getList().get(position).getCourseName());
        // A new nested adapter per bind means a recycled row never shows the previous course's
        // courseware; setList and then setIsStudy each refresh it.
        adapter = new Course2_2sFrgAdapter(context);
        viewHolder.listView.setAdapter(adapter);
        adapter.setList(getList().get(position).getCoursewareList());
        adapter.setIsStudy(getIsStudy());
        // Toggles the nested list and swaps the arrow icon. Visibility is kept per position and
        // applied on every bind, so a recycled row shows its own course's state.
        int visibility = visibilities.get(position, viewHolder.defaultVisibility);
        viewHolder.listView.setVisibility(visibility);
        viewHolder.udIv.setImageResource(visibility == View.VISIBLE ? R.mipmap.courseup : R.mipmap.coursedown);
        viewHolder.udIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list's current visibility decides the toggle, and the new state is stored
                // under this row's position so it survives recycling.
                if (finalViewHolder.listView.getVisibility() == View.VISIBLE) {
                    finalViewHolder.listView.setVisibility(View.GONE);
                    visibilities.put(position, View.GONE);
                    finalViewHolder.udIv.setImageResource(R.mipmap.coursedown);
                } else {
                    finalViewHolder.listView.setVisibility(View.VISIBLE);
                    visibilities.put(position, View.VISIBLE);
                    finalViewHolder.udIv.setImageResource(R.mipmap.courseup);
                }
            }
        });
        return view;
    }

    class ViewHolder {

        private ImageView udIv;
        private TextView nameTv;
        private MyListView listView;
        private int defaultVisibility;

        public ViewHolder(View view) {
            listView = view.findViewById(R.id.lv_course);
            // Read right after inflation, before any toggle, so it holds the visibility set in the
            // layout file.
            defaultVisibility = listView.getVisibility();
            nameTv = view.findViewById(R.id.tv_name);
            udIv = view.findViewById(R.id.iv_ud);
        }
    }

}
