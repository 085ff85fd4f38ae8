/*
 * Shows income totals and a per-month list. onCreate asks the presenter for data with reqData.
 * setView, part of the IShouYiView contract, fills the three totals and the month list from an
 * IncomeBean.
 */
package cn.net.welnotro.activity;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.adapter.IncomeAdapter;
import cn.net.welnotro.base.BaseMvpActivity;
import cn.net.welnotro.bean.IncomeBean;
import cn.net.welnotro.contract.ShouYiActivityContract;
import cn.net.welnotro.presenterimpl.ShouYiActivityImpl;

/**
 * 收益
 */
public class ShouYiActivity extends BaseMvpActivity<ShouYiActivityContract.IShouYiPresenter> implements ShouYiActivityContract.IShouYiView {

    TextView mTxtTotal;
    TextView mTxtToday;
    TextView mTxtYesterday;
    RecyclerView mRecData;
    LinearLayout mLlHistory;

    @Override
    protected ShouYiActivityContract.IShouYiPresenter createPresenter() {
        return new ShouYiActivityImpl();
    }

    @Override
    protected void seTitleView() {
        super.seTitleView();
        if (isShowTitle()){
            setTitleName("管理收益");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on mPresenter being non-null once super.onCreate returns.
        mPresenter.reqData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_shou_yi;
    }

    @Override
    public boolean isShowTitle() {
        return true;
    }

    @Override
    public void setView(IncomeBean bean) {
        // Appending "" turns each value into a String, so a numeric value shows as digits and is
        // never taken as a resource id by setText(int).
        mTxtTotal.setText(bean.getTotalSaleIncome()+"");
        mTxtToday.setText(bean.getTodaySaleIncome()+"");
        mTxtYesterday.setText(bean.getYestodaySaleIncome()+"");
        // With no monthly entries, no layout manager or adapter is set and the whole history block
        // is hidden instead.
        if (bean.getSaleIncomeByMonthsList()!=null && bean.getSaleIncomeByMonthsList().size()>0){
            LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mRecData.setLayoutManager(linearLayoutManager);
            IncomeAdapter adapter=new IncomeAdapter(R.layout.item_income,bean.getSaleIncomeByMonthsList());
            mRecData.setAdapter(adapter);
        }else{
            mLlHistory.setVisibility(View.GONE);
        }

    }
}
