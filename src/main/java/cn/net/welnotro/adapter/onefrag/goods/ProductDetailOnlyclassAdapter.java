/*
 * Reuses ProductDetailCouponAdapter's list and binding logic, changing only the row layout and the
 * text view id.
 */
package cn.net.welnotro.adapter.onefrag.goods;

import android.content.Context;

import cn.net.welnotro.R;

/**
 * 课程详情页的课程特色标签(characteristicList 按逗号拆开):每个字符串一格,与 ProductDetailCouponAdapter 相同,
 * 行布局为 item_product_detail_onlyclass。
 */
public class ProductDetailOnlyclassAdapter extends ProductDetailCouponAdapter {

    public ProductDetailOnlyclassAdapter(Context context) {
        super(context, R.layout.item_product_detail_onlyclass, R.id.txt_coupon_onlyclass);
    }
}
