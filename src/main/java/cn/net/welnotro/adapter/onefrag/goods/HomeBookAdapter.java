/*
 * Shows book products as items with a rounded cover image, a name and a price prefixed with ¥.
 * Tapping an item opens BookDetailActivity for that product. setList replaces the data and redraws
 * all items, and a null list yields no items.
 */
package cn.net.welnotro.adapter.onefrag.goods;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.onefrag.goods.BookDetailActivity;
import cn.net.welnotro.bean.onefrag.goods.IndexBookBean;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class HomeBookAdapter extends RecyclerView.Adapter<HomeBookAdapter.MyHolder> {
    private List<IndexBookBean> list;
    private Context context;

    public HomeBookAdapter(Context context) {
        this.context = context;
    }

    public List<IndexBookBean> getList() {
        return list;
    }

    public void setList(List<IndexBookBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // No parent is passed to inflate, so the layout_ attributes on the item root are not
        // turned into layout params at this point.
        MyHolder myHolder = new MyHolder(LayoutInflater.from(context).inflate(R.layout.item_index_book, null));
        return myHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int position) {
        Glide.with(context).load(getList().get(position).getThumbnailUrl()).into(holder.bookIv);
        holder.nameTv.setText(getList().get(position).getProductName());
        // The price is joined to the ¥ sign exactly as the getter returns it, with no number
        // formatting.
        holder.priceTv.setText("¥" + getList().get(position).getBasicPrice());
        // The click listener is replaced on each bind, so it reads the item at the position
        // captured for this binding.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, BookDetailActivity.class);
                // The ID is stored with the getter's own type, so the detail screen must read the
                // "id" extra with the matching getter.
                intent.putExtra("id", getList().get(position).getProductID());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return getList() != null ? getList().size() : 0;
    }

    /**
     * Finds the name, price and cover views once per created holder, and RecyclerView reuses them
     * for later positions.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {
        private TextView nameTv;
        private TextView priceTv;
        private RoundedImageView bookIv;

        public MyHolder(View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.tv_name);
            priceTv = itemView.findViewById(R.id.tv_price);
            bookIv = itemView.findViewById(R.id.iv_book);
        }
    }
}
