/*
 * Binds learning cards with the card number, a formatted balance and the validity date, and hides
 * the activation code view.
 */
package cn.net.welnotro.adapter;

import android.view.View;

import cn.net.welnotro.R;
import cn.net.welnotro.bean.LearnCardBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

public class LearnCardAdapter extends BaseQuickAdapter<LearnCardBean, BaseViewHolder> {
    /**
     * The pattern "0.00" always gives two decimals. For example, 5 becomes 5.00, and 3.456 becomes
     * 3.46 under DecimalFormat's default HALF_EVEN rounding.
     */
    DecimalFormat format = new DecimalFormat("0.00");

    public LearnCardAdapter(int layoutResId, List<LearnCardBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LearnCardBean item) {
        helper.setText(R.id.txt_card_number, "卡号 :" + item.getLearnCardNo());
        helper.setText(R.id.txt_balance, "余额 :¥" + format.format(new BigDecimal(item.getSurplusAmount())));
        // The shared card layout includes an activation code view, which this adapter always
        // hides.
        helper.getView(R.id.txt_activite_code).setVisibility(View.GONE);
        helper.setText(R.id.txt_date, "有效期 : " + item.getValidDate());
    }
}
