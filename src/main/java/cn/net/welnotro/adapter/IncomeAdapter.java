/*
 * Binds monthly sale income rows, showing the sale date and the reward amount as text.
 */
package cn.net.welnotro.adapter;

import cn.net.welnotro.R;
import cn.net.welnotro.bean.IncomeBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class IncomeAdapter extends BaseQuickAdapter<IncomeBean.SaleIncomeByMonthsListBean, BaseViewHolder> {

    public IncomeAdapter(int layoutResId, List<IncomeBean.SaleIncomeByMonthsListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IncomeBean.SaleIncomeByMonthsListBean item) {
        helper.setText(R.id.txt_date, item.getSaleDate());
        // Appending "" turns the amount into a string, so the text overload of setText is used
        // rather than one taking a numeric id.
        helper.setText(R.id.txt_money, item.getRewardAmount()+"");
    }
}
