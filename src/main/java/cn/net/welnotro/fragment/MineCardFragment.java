/*
 * Serves as one form for two card flows, chosen by setType. Type 1 sends the card number and
 * activation code to reqActiviteClassCard. Type 2 sends a phone number and passcode to reqGetCard.
 * initViews sets hints and labels for the chosen type, and checkEdt blocks empty input with a
 * toast before any request. The presenter sends results back through setCourseCardView and
 * failures through setError.
 */
package cn.net.welnotro.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import cn.net.welnotro.R;
import cn.net.welnotro.adapter.CourseCardAdapter;
import cn.net.welnotro.base.BaseMvpFragment;
import cn.net.welnotro.bean.fourfrag.card.CourseCardBean;
import cn.net.welnotro.contract.MineCardFragmentContract;
import cn.net.welnotro.presenterimpl.MineCardFragmentImpl;
import cn.net.welnotro.util.AppUtil;
import cn.net.welnotro.utils.ToastUtil;
import cn.net.welnotro.util.zdyview.SpaceItemDecoration;

import java.util.List;

public class MineCardFragment extends BaseMvpFragment<MineCardFragmentContract.IMineCardPresenter> implements MineCardFragmentContract.IMineCardView {

    @BindView(R.id.edt_card_number)
    EditText mEdtCardNumber;
    @BindView(R.id.edt_code)
    EditText mEdtCode;
    @BindView(R.id.txt_activate_coupon)
    TextView mTxtActivite;
    @BindView(R.id.rec_activited_class_card)
    RecyclerView mRecData;
    @BindView(R.id.txt_type)
    TextView mTxtType;
    @BindView(R.id.ll_record)
    LinearLayout mLlRecord;

    private int mType;
    /**
     * Set while a type-2 request is pending so repeated taps send no duplicate. setError clears it
     * so the user can try again.
     */
    private boolean isCheck = false;
    public int getType() {
        return mType;
    }

    /**
     * Must be set before initUI, because initViews reads mType. Other values keep the layout's
     * default hints.
     */
    public MineCardFragment setType(int Type) {
        this.mType = Type;
        return this;
    }

    @Override
    protected MineCardFragmentContract.IMineCardPresenter createPresenter() {
        return new MineCardFragmentImpl();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine_card;
    }

    @Override
    public void initUI() {
        initViews();
    }

    @OnClick(R.id.txt_activate_coupon)
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.txt_activate_coupon:
                // checkEdt returns false for any type other than 1 or 2, so the button does
                // nothing for those types.
                if (checkEdt()) {
                    if (mType == 1) {
                        mPresenter.reqActiviteClassCard(mEdtCardNumber.getText().toString(), mEdtCode.getText().toString());
                    } else if (mType == 2&&!isCheck) {

                        // Set before the call, so a second tap during the request is ignored.
                        isCheck = true;
                        mPresenter.reqGetCard(mEdtCardNumber.getText().toString(), mEdtCode.getText().toString());
                    }

                }
                break;

        }
    }

    private void initViews() {
        if (mType == 1) {
            mEdtCardNumber.setHint("请输入卡号");
            mEdtCode.setHint("请输入激活码");
            mTxtActivite.setText("激活开班卡");
            mTxtType.setText("我的开班卡");
        } else if (mType == 2) {
            mEdtCardNumber.setHint("请输入远程培训报名时填写的手机号");
            mEdtCode.setHint("请输入口令");
            mTxtActivite.setText("确定");
            mTxtType.setText("获取开班卡记录");
        }
    }

    /**
     * Checks the first field, then the second, and shows only the first missing field's message.
     * For example, with both fields empty, only the first prompt appears.
     */
    private boolean checkEdt() {
        if (mType == 1) {
            if (TextUtils.isEmpty(mEdtCardNumber.getText().toString())) {
                ToastUtil.showCenter("请输入卡号");
                return false;
            }
            if (TextUtils.isEmpty(mEdtCode.getText().toString())) {
                ToastUtil.showCenter("请输入激活码");
                return false;
            }
            return true;
        } else if (mType == 2) {
            if (TextUtils.isEmpty(mEdtCardNumber.getText().toString())) {
                ToastUtil.showCenter("请输入远程培训报名时填写的手机号");
                return false;
            }
            if (TextUtils.isEmpty(mEdtCode.getText().toString())) {
                ToastUtil.showCenter("请输入口令");
                return false;
            }
            return true;
        }
        return false;
    }

    private CourseCardAdapter mAdapter;

    @Override
    public void setCourseCardView(List<CourseCardBean.CardBean> cardBeans) {
        // A null or empty list hides the record section and leaves the current adapter in place.
        if (cardBeans != null && cardBeans.size() > 0) {
            mLlRecord.setVisibility(View.VISIBLE);
            // The layout manager and spacing decoration are added only on the first non-empty
            // result, so repeat calls don't stack decorations.
            if (mAdapter == null) {
                LinearLayoutManager manager = new LinearLayoutManager(getContext());
                manager.setOrientation(LinearLayoutManager.VERTICAL);
                SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(0, AppUtil.dip2px(getContext(), 10));
                mRecData.addItemDecoration(spaceItemDecoration);
                mRecData.setLayoutManager(manager);
            }
            // A new adapter is built on every non-empty result and replaces the list contents. The
            // type is passed along so items can be drawn for the flow in use.
            mAdapter = new CourseCardAdapter(R.layout.item_card, cardBeans, mType, getContext());
            mRecData.setAdapter(mAdapter);
        } else {
            mLlRecord.setVisibility(View.GONE);
        }
    }

    @Override
    public void setError() {
        isCheck = false;
    }
}
