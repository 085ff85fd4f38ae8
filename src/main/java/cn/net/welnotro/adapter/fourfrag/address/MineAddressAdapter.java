/*
 * Binds saved addresses into RecyclerView rows that show the name, the phone and one address line
 * joined from the province, city, county, street and detail parts. Tapping a row's edit icon
 * starts MineAddAddressActivity for result with request code 1, passing type 2 and that row's
 * bean, so the context given to the constructor has to be an Activity for the cast to work.
 * Tapping anywhere else on the row reports its position through the ItemListenter registered with
 * setItemListenter.
 */
package cn.net.welnotro.adapter.fourfrag.address;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.fourfrag.address.MineAddAddressActivity;
import cn.net.welnotro.bean.fourfrag.address.MineAddressBean;

import java.io.Serializable;
import java.util.List;

public class MineAddressAdapter extends RecyclerView.Adapter<MineAddressAdapter.MyHolder> {

    /**
     * Addresses to show; null until setList, and getItemCount treats null as zero rows.
     */
    private List<MineAddressBean> list;
    private Context context;


    public MineAddressAdapter(Context context) {
        this.context = context;
    }

    public List<MineAddressBean> getList() {
        return list;
    }

    /**
     * Stores the list by reference and redraws every row.
     */
    public void setList(List<MineAddressBean> list) {
        this.list = list;
        notifyDataSetChanged();

    }


    //接口回调
    private ItemListenter itemListenter;

    public void setItemListenter(ItemListenter itemListenter) {
        this.itemListenter = itemListenter;
    }

    /**
     * Receives the position of a row tapped outside its edit icon.
     */
    public interface ItemListenter {
        void onItemClick(int position);
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //item布局

        View itemView = LayoutInflater.from(context).inflate(R.layout.item_mine_address, parent, false);

        return new MyHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int position) {
        holder.nameTv.setText(getList().get(position).getUserName());
        holder.telTv.setText(getList().get(position).getPhone());
        // The five parts are joined with no separator between them.
        holder.addressTv.setText(getList().get(position).getProvinceName() +
                getList().get(position).getCityName() +
                getList().get(position).getCountyName() +
                getList().get(position).getStreetName() +
                getList().get(position).getAddress());

        holder.edtIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent addAddressIntent = new Intent(context, MineAddAddressActivity.class);
                // Type 2 and the row's bean go to the edit screen; the bean's class has to
                // implement Serializable for the cast below to succeed.
                addAddressIntent.putExtra("type", 2);
                addAddressIntent.putExtra("addressBean", (Serializable) getList().get(position));
                ((Activity)context).startActivityForResult(addAddressIntent,1);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured when the row was bound, not one looked up at tap
                // time.
                itemListenter.onItemClick(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        // 获取item的总数，必须写，不然会报错
        return getList() != null ? getList().size() : 0;
    }

    /**
     * Holds the four views found once for each inflated row, so binding needs no further lookups.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {

        private TextView nameTv, telTv, addressTv;
        private ImageView edtIv;

        public MyHolder(View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.tv_name);
            telTv = itemView.findViewById(R.id.tv_tel);
            addressTv = itemView.findViewById(R.id.tv_address);
            edtIv = itemView.findViewById(R.id.iv_edt);

        }
    }
}
