/*
 * Shows book products (IndexBookBean) on the home screen as RecyclerView cards with a rounded
 * cover, name and basic price, and opens BookDetailActivity for the tapped book. setList replaces
 * the list and redraws every card. Before it is called, getItemCount returns 0 and nothing is
 * bound.
 */
package cn.net.welnotro.newadapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.bean.IndexBookBean;
import cn.net.welnotro.newactivity.book.BookDetailActivity;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class HomeBookAdapter extends RecyclerView.Adapter<HomeBookAdapter.MyHolder> {
    private List<IndexBookBean> list;
    private Context context;

    public List<IndexBookBean> getList() {
        return list;
    }

    public void setList(List<IndexBookBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public HomeBookAdapter(Context context) {
        this.context = context;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_index_book, null);
        return new MyHolder(v);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        Glide.with(context).load(getList().get(position).getThumbnailUrl()).into(holder.bookIv);
        holder.nameTv.setText(getList().get(position).getProductName());
        // The price gets a "¥" prefix and is otherwise printed as getBasicPrice() returns it, with
        // no number formatting.
        holder.priceTv.setText("\u00a5" + getList().get(position).getBasicPrice());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, BookDetailActivity.class);
                // No cast is applied here, so the extra keeps whatever type getProductID()
                // returns, and BookDetailActivity must read it with the matching getter.
                intent.putExtra("id", getList().get(position).getProductID());
                context.startActivity(intent);
            }
        });
    }


    @Override
    public int getItemCount() {
        return getList() != null ? getList().size() : 0;
    }

    public static class MyHolder extends RecyclerView.ViewHolder {
        private TextView nameTv, priceTv;
        private RoundedImageView bookIv;

        public MyHolder(View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.tv_name);
            priceTv = itemView.findViewById(R.id.tv_price);
            bookIv = itemView.findViewById(R.id.iv_book);
        }
    }
}
