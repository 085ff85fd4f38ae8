/*
 * Lists plain strings, putting each into the txt_coupon_onlyclass view of the row layout given to
 * the constructor, with no other binding or click handling.
 */
package cn.net.welnotro.adapter;

import androidx.annotation.Nullable;

import cn.net.welnotro.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ProductDetailOnlyclassAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public ProductDetailOnlyclassAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String item) {
        baseViewHolder.setText(R.id.txt_coupon_onlyclass,item);
    }
}
