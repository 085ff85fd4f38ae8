/*
 * RecyclerView adapter for related CourseBean items, each showing a thumbnail, a name and a price
 * prefixed with a full-width yen sign. Tapping an item starts CourseDetailActivity with the whole
 * bean passed as a Serializable extra. The list arrives through setList, which rebinds all rows,
 * and a missing list counts as zero items.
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
import cn.net.welnotro.activity.onefrag.goods.CourseDetailActivity;
import cn.net.welnotro.bean.onefrag.goods.CourseBean;

import com.bumptech.glide.Glide;

import java.io.Serializable;
import java.util.List;

public class ProductDetailRelateAdapter extends RecyclerView.Adapter<ProductDetailRelateAdapter.MyHolder>{
    private Context context;
    private List<CourseBean> list;

    public ProductDetailRelateAdapter(Context context) {
        this.context = context;
    }

    public List<CourseBean> getList() {
        return list;
    }

    public void setList(List<CourseBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.item_product_detail_relate,null));
    }

    @Override
    public void onBindViewHolder(MyHolder myHolder, final int position) {
        Glide.with(context).load(getList().get(position).getThumbnailUrl()).into(myHolder.urlIv);
        myHolder.nameTv.setText(getList().get(position).getProductName());
        // Uses the full-width ￥, which differs from the ¥ prefix in MoreBookAdapter.
        myHolder.priceTv.setText("￥"+getList().get(position).getBasicPrice());

        // A new listener per bind keeps the tap tied to the item currently bound to this holder.
        myHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, CourseDetailActivity.class);
                // If CourseBean does not implement Serializable, the cast throws
                // ClassCastException on tap. The activity receives a serialized copy under
                // "courseBean", not this instance.
                intent.putExtra("courseBean",(Serializable) getList().get(position));
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return getList()!=null?getList().size():0;
    }

    public static class MyHolder extends RecyclerView.ViewHolder{
        private ImageView urlIv;
        private TextView nameTv,priceTv;

        public MyHolder(View view) {
            super(view);
            nameTv = (TextView) view.findViewById(R.id.tv_name);
            priceTv = (TextView) view.findViewById(R.id.tv_price);
            urlIv = (ImageView) view.findViewById(R.id.iv_url);

        }
    }
}
