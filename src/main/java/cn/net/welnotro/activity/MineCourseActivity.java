/*
 * One screen handles two kinds of card, selected by the "type" intent extra: 1 is the
 * course-opening card and 2 is the stored-value card. seTitleView reads the type and sets the
 * title. initViews then sets the hints and labels for that kind and asks the presenter for the
 * matching card list. setCourseCardView and setLearnCardView fill the record list, or hide it when
 * there are no cards. Tapping the activate button checks both input fields for the current type,
 * then passes the card number and code to the presenter's matching activate request.
 */
package cn.net.welnotro.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.net.welnotro.R;
import cn.net.welnotro.adapter.CourseCardAdapter;
import cn.net.welnotro.adapter.LearnCardAdapter;
import cn.net.welnotro.base.BaseMvpActivity;
import cn.net.welnotro.bean.CourseCardBean;
import cn.net.welnotro.bean.LearnCardBean;
import cn.net.welnotro.contract.CourseActivityContract;
import cn.net.welnotro.presenterimpl.CourseActivityPresenterImpl;
import cn.net.welnotro.utils.AppUtil;
import cn.net.welnotro.utils.ToastUtil;
import cn.net.welnotro.widget.SpaceItemDecoration;

import java.util.List;

public class MineCourseActivity extends BaseMvpActivity<CourseActivityContract.ICoursePresenter> implements CourseActivityContract.ICourseView {
    @BindView(R.id.txt_title)
    TextView mTxtTitle;
    @BindView(R.id.edt_coupon_code)
    EditText mEdtCardNumber;
    @BindView(R.id.edt_activate_code)
    EditText mEdtCode;
    @BindView(R.id.txt_activate_coupon)
    TextView mTxtActivite;
    @BindView(R.id.recycler_view_data)
    RecyclerView mRecData;
    @BindView(R.id.txt_type)
    TextView mTxtType;
    @BindView(R.id.ll_record)
    LinearLayout mLlRecord;
    //记录进入的类型 1: 我的开课卡 2: 我的储值卡
    private int mFromType;

    @Override
    public int getLayoutId() {
        return R.layout.activity_course;
    }

    @Override
    public boolean isShowTitle() {
        return true;
    }

    @Override
    protected CourseActivityContract.ICoursePresenter createPresenter() {
        return new CourseActivityPresenterImpl();
    }

    @Override
    protected void seTitleView() {
        super.seTitleView();
        // A missing extra defaults to 1. Any value other than 1 or 2 leaves the title unset, makes
        // initViews do nothing and makes checkEdt always false.
        mFromType = getIntent().getIntExtra("type", 1);
        if (isShowTitle()) {
            if (mFromType == 1) //我的开课卡
                setTitleName(getResources().getString(R.string.mine_course));
            else if (mFromType == 2)
                setTitleName(getResources().getString(R.string.mine_learn_card));
        }

    }

    @OnClick(R.id.txt_activate_coupon)
    public void onClickView(View v) {
        // Only the activate button is bound through @OnClick, so the switch has a single case.
        switch (v.getId()) {
            case R.id.txt_activate_coupon:
                if (checkEdt()) { //检查参数
                    // Only type 1 uses the class-card request, and every other type goes to the
                    // learn-card request. Since checkEdt returns false for any type other than 1
                    // or 2, only type 2 reaches that branch. For example, with type 3 nothing is
                    // sent and no toast is shown.
                    if (mFromType == 1) {
                        mPresenter.reqActiviteClassCard(mEdtCardNumber.getText().toString(), mEdtCode.getText().toString());
                    } else {
                        mPresenter.reqActiviteLearnCard(mEdtCardNumber.getText().toString(), mEdtCode.getText().toString());
                    }

                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        // The two types differ only in their texts and in which list the presenter is asked for.
        // Any other type keeps the layout's default texts and requests nothing.
        if (mFromType == 1) {  //开课卡
            mEdtCardNumber.setHint("请输入开课卡卡号");
            mEdtCode.setHint("请输入激活码");
            mTxtActivite.setText("激活开课卡");
            mTxtType.setText("我的开课卡");
            mTxtTitle.setText("激活开课卡");
            mPresenter.reqCourseCardList();
        } else if (mFromType == 2) {
            mEdtCardNumber.setHint("请输入储值卡卡号");
            mEdtCode.setHint("请输入密码");
            mTxtActivite.setText("激活储值卡");
            mTxtType.setText("我的储值卡");
            mTxtTitle.setText("激活储值卡");
            mPresenter.reqLearnCardList();
        }

    }

    /**
     * Returns true only when both fields are non-empty for type 1 or type 2. Otherwise it shows a
     * centred toast for the first empty field.
     */
    private boolean checkEdt() {
        if (mFromType == 1) {  //开课卡
            // The card number is checked before the code, so when both are empty only the
            // card-number prompt is shown, and the method returns false at once.
            if (TextUtils.isEmpty(mEdtCardNumber.getText().toString())) {
                ToastUtil.showCenter("请输入开课卡卡号");
                return false;
            } else if (TextUtils.isEmpty(mEdtCode.getText().toString())) {
                ToastUtil.showCenter("请输入激活码");
                return false;
            } else
                return true;
        } else if (mFromType == 2) {
            if (TextUtils.isEmpty(mEdtCardNumber.getText().toString())) {
                ToastUtil.showCenter("请输入储值卡卡号");
                return false;
            } else if (TextUtils.isEmpty(mEdtCode.getText().toString())) {
                ToastUtil.showCenter("请输入密码");
                return false;
            } else
                return true;
        }

        // Reached only for a type other than 1 or 2, in which case no toast is shown.
        return false;
    }

    @Override
    public void setLearnCardView(List<LearnCardBean> data) {
        // A null or empty list hides the whole record block instead of showing an empty list.
        if (data != null && data.size() > 0) {
            LinearLayoutManager manager = new LinearLayoutManager(this);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            // The list is a vertical LinearLayoutManager with one card per row, and its
            // SpaceItemDecoration is built from 0 and the value dip2px returns for 10.
            SpaceItemDecoration item = new SpaceItemDecoration(0, AppUtil.dip2px(this, 10));
            mRecData.addItemDecoration(item);
            mRecData.setLayoutManager(manager);
            LearnCardAdapter adapter = new LearnCardAdapter(R.layout.item_cards, data);
            mRecData.setAdapter(adapter);
        } else
            mLlRecord.setVisibility(View.GONE);
    }

    @Override
    public void setCourseCardView(CourseCardBean courseCardBean) {
        // As in setLearnCardView, a null bean or empty rows hide the record block.
        if (courseCardBean != null && courseCardBean.getRows().size() > 0) {
            LinearLayoutManager manager = new LinearLayoutManager(this);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            SpaceItemDecoration item = new SpaceItemDecoration(0, AppUtil.dip2px(this, 10));
            mRecData.addItemDecoration(item);
            mRecData.setLayoutManager(manager);
            // The adapter also receives mFromType and this activity along with the rows, so it is
            // built for the current card type.
            CourseCardAdapter adapter = new CourseCardAdapter(R.layout.item_cards, courseCardBean.getRows(), mFromType, this);
            mRecData.setAdapter(adapter);
        } else
            mLlRecord.setVisibility(View.GONE);
    }
}
