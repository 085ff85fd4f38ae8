/*
 * Shows class names as a single-choice strip in a RecyclerView: the checked item is drawn blue
 * with its marker view showing, and the others are grey. A tap first broadcasts the tapped index
 * under the action "report". It then moves the check flag to that item alone and rebinds every
 * row, so both the adapter and any receiver track the same selection.
 */
package cn.net.welnotro.adapter.fourfrag.studydata;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.net.welnotro.R;
import cn.net.welnotro.bean.fourfrag.studydata.QBReportBean;

import java.util.List;

public class ReportAdapter extends RecyclerView.Adapter<ReportAdapter.MyHolder> {
    private Context context;
    private List<QBReportBean> list;

    public ReportAdapter(Context context) {
        this.context = context;
    }

    public List<QBReportBean> getList() {
        return list;
    }

    public void setList(List<QBReportBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null root the inflater drops the layout_ attributes of the item's root element,
        // and RecyclerView supplies default layout params instead.
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.item_report, null));
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        holder.nameTv.setText(getList().get(position).getClassName());
        if (getList().get(position).isCheck()) {
            holder.nameTv.setTextColor(Color.parseColor("#309dff"));
            holder.view.setVisibility(View.VISIBLE);
        } else {
            holder.nameTv.setTextColor(Color.parseColor("#898989"));
            // INVISIBLE, unlike GONE, keeps the marker's space, so checked and unchecked items
            // keep the same height.
            holder.view.setVisibility(View.INVISIBLE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The broadcast goes out before any flag changes and carries the bound position in
                // the index extra; tapping the third item sends index 2.
                Intent intent = new Intent();
                intent.putExtra("index", position);
                intent.setAction("report");
                context.sendBroadcast(intent);
                // Clearing every other flag keeps at most one item checked. The full rebind is
                // needed because the previously checked row must redraw as well.
                for (int i = 0; i < getList().size(); i++) {
                    if (position == i) {
                        getList().get(position).setCheck(true);
                    } else {
                        getList().get(i).setCheck(false);
                    }
                }
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return getList() != null ? getList().size() : 0;
    }

    public static class MyHolder extends RecyclerView.ViewHolder {
        private TextView nameTv;
        private View view;

        public MyHolder(View v) {
            super(v);
            nameTv = v.findViewById(R.id.tv_name);
            view = v.findViewById(R.id.view_report);
        }
    }
}
