/*
 * Renders question categories as selectable labels in a RecyclerView, highlighting the label at
 * the stored index. Tapping a label makes its position the selected index, which redraws all rows,
 * then passes the category name and id to the registered listener. The index starts at 0, so the
 * first category appears selected until another is chosen.
 */
package cn.net.welnotro.baseadapter.find;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.newbean.qa.QATitleBean;

import java.util.List;

public class QTypeAdapter extends RecyclerView.Adapter<QTypeAdapter.MyHolder> {
    private List<QATitleBean> list;
    private Context context;

    public OnItemClickListener getListener() {
        return listener;
    }

    /**
     * Position of the highlighted label; the default of 0 selects the first item.
     */
    private int index;
    /**
     * The click handler calls this listener without a null check, so it must be set before any
     * label is tapped.
     */
    private OnItemClickListener listener;

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(String name, String id);
    }

    public QTypeAdapter(Context context) {
        this.context = context;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Redrawing every row clears the old highlight and applies the new one.
     */
    public void setIndex(int index) {
        this.index = index;
        notifyDataSetChanged();
    }

    public List<QATitleBean> getList() {
        return list;
    }

    public void setList(List<QATitleBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.item_qtype, null));
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        holder.nameTv.setText(getList().get(position).getCategoryName());
        // The selected label gets the blue shape with white text; all others get the gray shape
        // with Grey_400 text.
        if (getIndex() == position) {
            holder.nameTv.setBackground(context.getDrawable(R.drawable.shape_by_blue));
            holder.nameTv.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            holder.nameTv.setBackground(context.getDrawable(R.drawable.shape_by_grayn));
            holder.nameTv.setTextColor(context.getResources().getColor(R.color.Grey_400));
        }

        holder.nameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selection updates first, then the listener receives the name and the id cast
                // to int as a string, e.g. 5.0 becomes "5".
                setIndex(position);
                getListener().onItemClick(getList().get(position).getCategoryName(),
                        String.valueOf((int) getList().get(position).getAskCategoryID()));
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list yields zero items, so the adapter can be attached before categories load.
        return getList() == null ? 0 : getList().size();
    }

    public static class MyHolder extends RecyclerView.ViewHolder {
        private TextView nameTv;

        public MyHolder(View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.tv_name);
        }
    }
}
