/*
 * Shows category chips in a RecyclerView and highlights the chip whose position equals index.
 * Tapping a chip makes it the selected index, which redraws every row so only that chip stays
 * highlighted. It then passes the chip's category name and askCategoryID, as a String, to the
 * registered listener. index starts at 0, so the first chip is highlighted until another is
 * chosen.
 */
package cn.net.welnotro.adapter.onefrag.qa;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.welnotro.R;
import cn.net.welnotro.bean.onefrag.qa.QATitleBean;

import java.util.List;

public class QTypeAdapter extends RecyclerView.Adapter<QTypeAdapter.MyHolder> {
    private List<QATitleBean> list;

    public List<QATitleBean> getList() {
        return list;
    }

    public void setList(List<QATitleBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    private Context context;

    public QTypeAdapter(Context context) {
        this.context = context;
    }

    /**
     * Position of the highlighted chip; as an int field it defaults to 0.
     */
    private int index;

    public int getIndex() {
        return index;
    }

    /**
     * Redrawing every row both clears the old highlight and draws the new one.
     */
    public void setIndex(int index) {
        this.index = index;
        notifyDataSetChanged();
    }

    /**
     * Receives the tapped category's name and its askCategoryID as a String.
     */
    public interface OnItemClickListener {
        void onItemClick(String string, String id);
    }

    private OnItemClickListener listener;

    public OnItemClickListener getListener() {
        return listener;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_qtype, null);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int position) {
        holder.nameTv.setText(getList().get(position).getCategoryName());
        // The selected chip gets the blue background with white text. Every other chip gets the
        // gray background with a fixed ARGB text color.
        if (getIndex() == position){
            holder.nameTv.setBackground(context.getDrawable(R.drawable.shape_by_blue));
            holder.nameTv.setTextColor(context.getResources().getColor(R.color.white));
        }else {
            holder.nameTv.setBackground(context.getDrawable(R.drawable.shape_by_grayn));
            holder.nameTv.setTextColor(0xFFBDBDBD);
        }
        holder.nameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The highlight moves first, then the listener is told. setListener must have been
                // called before any tap, since the listener is invoked directly.
                setIndex(position);
                // The category ID is cast to int and then converted, so an ID of 3 reaches the
                // listener as "3".
                getListener().onItemClick(getList().get(position).getCategoryName(), String.valueOf((int) getList().get(position).getAskCategoryID()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return getList() != null ? getList().size() : 0;
    }

    public static class MyHolder extends RecyclerView.ViewHolder {

        private TextView nameTv;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.tv_name);
        }
    }
}
