/*
 * RecyclerView adapter that shows BookOnlyBean items with a preview image, name and basic price,
 * and opens BookDetailActivity for the tapped item. setList swaps the list and rebinds everything,
 * and getItemCount treats a missing list as empty. Each bind installs a fresh click listener that
 * reads the item at the bound position when tapped.
 */
package cn.net.welnotro.adapter.onefrag.goods;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.onefrag.goods.BookDetailActivity;
import cn.net.welnotro.bean.onefrag.goods.BookOnlyBean;

import com.bumptech.glide.Glide;

import java.util.List;

public class MoreBookReAdapter extends RecyclerView.Adapter<MoreBookReAdapter.MyHolder>{
    private Context context;
    private List<BookOnlyBean> list;

    public MoreBookReAdapter(Context context) {
        this.context = context;
    }

    public List<BookOnlyBean> getList() {
        return list;
    }

    public void setList(List<BookOnlyBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.item_morebookre,null));
    }

    @Override
    public void onBindViewHolder(MyHolder myHolder, final int position) {
        Glide.with(context).load(getList().get(position).getPreviewImgUrl()).into(myHolder.photoIv);
        myHolder.nameTv.setText(getList().get(position).getProductName());
        myHolder.priceTv.setText(""+getList().get(position).getBasicPrice());

        // The listener is replaced on every bind, so a recycled holder opens the item it now
        // shows, not the one it showed before.
        myHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context,BookDetailActivity.class);
                // The product id is cast to int before being stored under the "id" extra, so the
                // receiving activity has to read it as an int.
                intent.putExtra("id",(int)getList().get(position).getProductID());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return getList()!=null?getList().size():0;
    }

    public static class MyHolder extends RecyclerView.ViewHolder{
        private ImageView photoIv;
        private TextView nameTv,priceTv;

        public MyHolder(View view) {
            super(view);
            photoIv = (ImageView) view.findViewById(R.id.iv_photo);
            nameTv = (TextView) view.findViewById(R.id.tv_name);
            priceTv = (TextView) view.findViewById(R.id.tv_price);

        }
    }
}
