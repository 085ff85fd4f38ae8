/*
 * Lists coupon names as plain strings, setting each one as the text of the txt_coupon_name view in
 * the row layout given to the constructor.
 */
package cn.net.welnotro.adapter;

import androidx.annotation.Nullable;

import cn.net.welnotro.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ProductDetailCouponAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public ProductDetailCouponAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String item) {
        baseViewHolder.setText(R.id.txt_coupon_name,item);
    }
}
