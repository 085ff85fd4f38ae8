/*
 * Shows a list of strings, one per RecyclerView row, with the row layout and its text view id
 * chosen at construction. The public constructor uses the coupon layout, and the protected one
 * lets a subclass reuse the same binding with another layout.
 */
package cn.net.welnotro.adapter.onefrag.goods;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.net.welnotro.R;

import java.util.List;

/**
 * 商品详情页的优惠券标签:每个字符串(如"满100元减10元")一格。
 */
public class ProductDetailCouponAdapter extends RecyclerView.Adapter<ProductDetailCouponAdapter.MyHolder> {
    private Context context;
    private List<String> list;
    /**
     * The layout resource inflated for each row; textId must name a TextView inside it.
     */
    private int layout;
    private int textId;

    public ProductDetailCouponAdapter(Context context) {
        this(context, R.layout.item_product_detail_coupon, R.id.txt_coupon_name);
    }

    /** The same labels on another row layout, shown in the TextView textId. */
    protected ProductDetailCouponAdapter(Context context, int layout, int textId) {
        this.context = context;
        this.layout = layout;
        this.textId = textId;
    }

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // textId is passed to the holder, so one holder class serves any layout given to the
        // constructor.
        return new MyHolder(LayoutInflater.from(context).inflate(layout, viewGroup, false), textId);
    }

    @Override
    public void onBindViewHolder(MyHolder myHolder, int position) {
        myHolder.nameTv.setText(getList().get(position));
    }

    @Override
    public int getItemCount() {
        return getList() != null ? getList().size() : 0;
    }

    public static class MyHolder extends RecyclerView.ViewHolder {
        private TextView nameTv;

        public MyHolder(View view, int textId) {
            super(view);
            // The cast throws if textId names a view that is not a TextView, and findViewById
            // returns null if the id is absent from the layout.
            nameTv = (TextView) view.findViewById(textId);
        }
    }
}
