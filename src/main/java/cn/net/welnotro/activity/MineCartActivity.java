/*
 * Shopping cart screen. The presenter loads cart rows into mRecData on every resume and reports
 * totals, the select-all state and checkout data back through the view callbacks. A title button
 * toggles mIsEdit, which switches the bottom button between checkout and deleting items and hides
 * the totals while editing. The select-all box passes its changes to the presenter, and
 * setTotalCheck updates the box without sending the change back.
 */
package cn.net.welnotro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseMvpActivity;
import cn.net.welnotro.bean.ShopCartBean;
import cn.net.welnotro.contract.MineCartContract;
import cn.net.welnotro.presenterimpl.MineCartActivityImpl;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.List;

/**
 * @Description: 购物车
 */
public class MineCartActivity extends BaseMvpActivity<MineCartContract.IMineCartPresenter> implements MineCartContract.IMineCartView {
    CheckBox mCheckAll;
    TextView mTxtCloseAccount;
    LinearLayout mLlStatistic;
    TextView mTxtTotal;
    TextView mTxtRental;
    TextView mTxtDiscount;
    RecyclerView mRecData;

    /**
     * False means checkout mode and true means delete mode; the title button and onClickView both
     * read it.
     */
    private boolean mIsEdit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mCheckAll.setOnCheckedChangeListener(changeListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from checkout shows the current cart.
        mPresenter.reqCartData(mRecData);
    }

    @Override
    protected MineCartContract.IMineCartPresenter createPresenter() {
        return new MineCartActivityImpl();
    }

    @Override
    protected void seTitleView() {
        super.seTitleView();
        if (isShowTitle()) {
            setTitleName("购物车");

            setTitleRight(true, getResources().getString(R.string.mine_cache_edit), 0);
        }
        // This listener is attached even when isShowTitle returns false.
        rightRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving edit mode restores the edit label, shows the totals and shows the
                // checkout text. Entering edit mode shows the complete label, hides the totals and
                // relabels the button to delete. The flag flips only after the UI update.
                if (mIsEdit) {
                    rightTv.setText(getResources().getString(R.string.mine_cache_edit));
                    mLlStatistic.setVisibility(View.VISIBLE);
                    mTxtCloseAccount.setText(getResources().getString(R.string.mine_close_account));
                } else {
                    rightTv.setText(getResources().getString(R.string.mine_title_complete));
                    mLlStatistic.setVisibility(View.GONE);
                    mTxtCloseAccount.setText("删除");
                }
                mIsEdit = !mIsEdit;
            }
        });
    }

    public void onClickView(View v) {
        switch (v.getId()) {
            case R.id.txt_close_account:
                if (mIsEdit) {
                    mPresenter.reqDelete();
                } else {
                    mPresenter.reqCloseAccount();
                }
                break;
        }
    }

    /**
     * Keeps at most two decimals and drops trailing zeros, e.g. 12.5 shows as 12.5 and 10.0 as 10.
     */
    private DecimalFormat format = new DecimalFormat("#.##");

    /**
     * 设置总计
     *
     * @param total
     * @param rental
     * @param discount
     */
    @Override
    public void setTotal(double total, double rental, double discount) {
        mTxtTotal.setText("合计:￥" + format.format(total));
        mTxtRental.setText("总额:￥" + format.format(rental));
        mTxtDiscount.setText("立减:￥" + format.format(discount));
    }

    /**
     * 跳转结账页面
     *
     * @param orderBeans
     * @param discountMoney
     * @param totalAmount
     */
    @Override
    public void setAccountData(List<ShopCartBean.ProductListBean> orderBeans, float discountMoney, float totalAmount) {
        Intent intent = new Intent(this, OrderConfirmActivity.class);
        // The list must be a Serializable implementation or this cast throws.
        intent.putExtra("orderBeans", (Serializable) orderBeans);
        intent.putExtra("discountMoney", discountMoney);
        intent.putExtra("totalAmount", totalAmount);
        startActivity(intent);
    }

    /**
     * 全选checkbox选择后的回调
     */
    CompoundButton.OnCheckedChangeListener changeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Runs for user taps only; setTotalCheck detaches this listener while it changes the
            // box from code.
            mPresenter.reqCheckAll(isChecked);
        }
    };

    /**
     * 根据子条目判断全选
     *
     * @param isAll
     */
    @Override
    public void setTotalCheck(boolean isAll) {
        // The listener is detached during setChecked so that syncing the box from item state does
        // not call reqCheckAll and check or clear every item.
        mCheckAll.setOnCheckedChangeListener(null);
        mCheckAll.setChecked(isAll);
        mCheckAll.setOnCheckedChangeListener(changeListener);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_cart;
    }

    @Override
    public boolean isShowTitle() {
        return true;
    }
}
