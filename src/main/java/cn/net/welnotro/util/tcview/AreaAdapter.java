/*
 * Binds a list of AddressBean entries to a RecyclerView, one row per entry showing its region
 * name, and passes row taps to an ItemListenter as positions. The adapter keeps the caller's list
 * by reference. A caller that edits that same list and then calls notifyDataSetChanged sees the
 * new rows.
 */
package cn.net.welnotro.util.tcview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.welnotro.R;
import cn.net.welnotro.bean.fourfrag.address.AddressBean;

import java.util.List;

public class AreaAdapter extends RecyclerView.Adapter<AreaAdapter.MyHolder> {
    private List<AddressBean> list;

    public List<AddressBean> getList() {
        return list;
    }

    public void setList(List<AddressBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    private ItemListenter itemListenter;

    private Context context;

    public AreaAdapter(Context context) {
        this.context = context;
    }

    public void setItemListenter(ItemListenter itemListenter) {
        this.itemListenter = itemListenter;
    }


    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // With a null parent, the row root's own layout width and height attributes are not
        // applied.
        View view = LayoutInflater.from(context).inflate(R.layout.item_address_address,null);
        MyHolder holder = new MyHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder myHolder, final int i) {
        myHolder.textTv.setText(getList().get(i).getRegionName());

        // The tap reports the position captured when the row was bound, not one looked up at click
        // time.
        myHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemListenter.onItemClick(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be attached before setList is
        // called.
        int size = getList()!=null?getList().size():0;
        return size;
    }

    public interface ItemListenter{
        void onItemClick(int position);
    }


    public static class MyHolder extends RecyclerView.ViewHolder {
        private TextView textTv;
        public MyHolder(@NonNull View itemView) {
            super(itemView);
            textTv = itemView.findViewById(R.id.tv_text);
        }
    }
}
