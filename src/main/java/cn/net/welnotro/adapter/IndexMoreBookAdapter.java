/*
 * Renders each IndexBookBean as a row with thumbnail, name, a price whose digits are enlarged, and
 * a buyer count. Tapping the row opens IndexBookDetailActivity with the bean as the
 * "indexBookBean" extra.
 */
package cn.net.welnotro.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.IndexBookDetailActivity;
import cn.net.welnotro.bean.onefrag.goods.IndexBookBean;
import cn.net.welnotro.utils.ImageLoaderUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class IndexMoreBookAdapter extends BaseQuickAdapter<IndexBookBean, BaseViewHolder> {

    private Activity mContext;

    public IndexMoreBookAdapter(Activity context, int layoutResId, List<IndexBookBean> data) {
        super(layoutResId, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final IndexBookBean item) {
        String url = item.getThumbnailUrl();
        ImageLoaderUtil.setImageUrl(url, (SimpleDraweeView) helper.getView(R.id.img_book));
        helper.setText(R.id.txt_book_name, item.getProductName());

        SpannableString ss = new SpannableString("¥" + item.getBasicPrice());
        // The span starts at index 1, so the yen sign keeps the normal size and only the price is
        // drawn at 50 pixels. For example, "¥39.9" has length 5, so characters 1 to 5 are
        // enlarged.
        ss.setSpan(new AbsoluteSizeSpan(50), 1, ss.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        helper.setText(R.id.txt_book_price, ss);

        // Appending "" makes the count a String, so the CharSequence overload of setText is used.
        // If the count is an int, it would otherwise be taken as a string resource id.
        helper.setText(R.id.txt_book_number, item.getBuyCount() + "");
        helper.getView(R.id.rl_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, IndexBookDetailActivity.class);
                intent.putExtra("indexBookBean", item);
                mContext.startActivity(intent);
            }
        });
    }

}
