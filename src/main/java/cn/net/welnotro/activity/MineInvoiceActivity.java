/*
 * Lists invoice entries in a RecyclerView through the address presenter, opens the add screen for
 * new entries and hands a picked entry back to its caller. The presenter is built with the
 * intent's type extra. The list is requested right after creation, and again when the add screen
 * returns result code 2 for request code 1.
 */
package cn.net.welnotro.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.fourfrag.address.MineAddAddressActivity;
import cn.net.welnotro.base.BaseMvpActivity;
import cn.net.welnotro.bean.fourfrag.address.MineAddressBean;
import cn.net.welnotro.contract.MineAddressContract;
import cn.net.welnotro.presenterimpl.MineAddressActivityImpl;

/**
 * mine invoice
 */
public class MineInvoiceActivity extends BaseMvpActivity<MineAddressContract.IMineAddressPresenter>
        implements MineAddressContract.IMineAddressView {
    @BindView(R.id.rec_data)
    RecyclerView mRecData;
    @BindView(R.id.txt_add_address)
    TextView mTxtAddAddress;

    private int mType;

    @Override
    public boolean isShowTitle() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_invoice;
    }

    @Override
    protected MineAddressContract.IMineAddressPresenter createPresenter() {
        // A missing extra falls back to 1, the same type the add button passes on.
        mType = getIntent().getIntExtra("type", 1);
        return new MineAddressActivityImpl(mType);
    }

    @Override
    protected void seTitleView() {
        super.seTitleView();
        if (isShowTitle()) {
            setTitleName("发票管理");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mPresenter and mRecData are used here, so both must be set during super.onCreate.
        mPresenter.reqData(mRecData);
    }

    @OnClick({R.id.txt_add_address})
    public void onClickView(View v) {
        switch (v.getId()) {
            case R.id.txt_add_address:
                Intent intent = new Intent(this, MineAddAddressActivity.class);
                intent.putExtra("type", 1);
                startActivityForResult(intent, 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match. Any other result, including a cancel, leaves the current list as
        // it is.
        if (resultCode == 2 && requestCode == 1) {
            mPresenter.reqData(mRecData);
        }
    }

    @Override
    public void setSelectAddressBean(MineAddressBean bean) {
        Intent intent = new Intent();
        intent.putExtra("addressBean", bean);
        setResult(2, intent);
        finish();
    }
}
