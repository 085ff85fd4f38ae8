/*
 * Shows the user's address list through the presenter, which fills the RecyclerView. The add
 * button starts MineAddAddressActivity in create mode, and when that screen finishes with result 2
 * the list is requested again. When the presenter reports a chosen address through
 * setSelectAddressBean, the bean goes back to the caller under "addressBean" with result 2.
 */
package cn.net.welnotro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseMvpActivity;
import cn.net.welnotro.bean.MineAddressBean;
import cn.net.welnotro.contract.MineAddressContract;
import cn.net.welnotro.presenterimpl.MineAddressActivityImpl;

/**
 * Description :我的-地址列表
 */

public class MineAddressActivity extends BaseMvpActivity<MineAddressContract.IMineAddressPresenter>
        implements MineAddressContract.IMineAddressView{
    RecyclerView mRecData;//列表
    TextView mTxtAddAddress;//添加地址

    private  int mType;

    @Override
    protected MineAddressContract.IMineAddressPresenter createPresenter() {
        // Read here so the presenter is built with the type. It defaults to 1.
        mType = getIntent().getIntExtra("type",1);
        return new MineAddressActivityImpl(mType);
    }

    @Override
    protected void seTitleView() {
        super.seTitleView();
        if(isShowTitle()){
            setTitleName(getResources().getString(R.string.mine_address));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter.reqData(mRecData);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_address;
    }

    @Override
    public boolean isShowTitle() {
        return true;
    }

    public void onClickView(View view){
        switch (view.getId()){
            case R.id.txt_add_address:
                Intent intent = new Intent(this,MineAddAddressActivity.class);
                intent.putExtra("type",1);
                startActivityForResult(intent,1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list is reloaded only when the create screen started here with request 1 ends
        // through setFinish (result 2).
        if(resultCode == 2 && requestCode == 1){
            mPresenter.reqData(mRecData);
        }
    }

    @Override
    public void setSelectAddressBean(MineAddressBean bean) {
        Intent intent = new Intent();
        // Same "addressBean" key that MineAddAddressActivity reads in edit mode.
        intent.putExtra("addressBean",bean);
        setResult(2,intent);
        finish();
    }
}
