/*
 * Looks up course cards by a phone number and a passphrase and lists the cards the server returns.
 * initView binds the views, initData sets the hints and labels, and initEvent wires the confirm
 * button. A tap validates both fields, then reqGetCard sends the query and passes the returned
 * list to setCourseCardView, which either shows and fills the record list or hides it. The isCheck
 * flag is shared by the tap handler and the request callbacks, so only one query is pending at a
 * time, and the flag is reset when that query ends.
 */
package cn.net.welnotro.fragment.fourfrag.card;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.welnotro.R;
import cn.net.welnotro.adapter.fourfrag.card.CourseCardAdapter;
import cn.net.welnotro.base.BaseFragment;
import cn.net.welnotro.bean.fourfrag.card.CourseCardBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;
import cn.net.welnotro.util.AppUtil;
import cn.net.welnotro.util.zdyview.SpaceItemDecoration;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 查询课程卡
 */
public class MineCardFragment3 extends BaseFragment implements View.OnClickListener {

    /**
     * Stays true while a query is pending; it is cleared once the query finishes, whatever its
     * outcome.
     */
    private EditText mEdtCardNumber;
    private EditText mEdtCode;
    private TextView mTxtActivite;
    private TextView mTxtType;
    private RecyclerView mRecData;
    private LinearLayout mLlRecord;

    private CourseCardAdapter mAdapter;

    /**
     * Set in onClick just before the request goes out, and reset both in doAfterTerminate and in
     * onCodeError.
     */
    private boolean isCheck = false;

    @Override
    protected int setLayout() {
        return R.layout.frag_mine_card;
    }

    @Override
    protected void initView() {
        mEdtCardNumber = (EditText) bindView(R.id.edt_coupon_code);
        mEdtCode = (EditText) bindView(R.id.edt_activate_code);
        mTxtActivite = (TextView) bindView(R.id.txt_activate_coupon);
        mTxtType = (TextView) bindView(R.id.txt_type);
        mRecData = (RecyclerView) bindView(R.id.recycler_view_data);
        mLlRecord = (LinearLayout) bindView(R.id.ll_record);
    }

    @Override
    protected void initData() {

        mEdtCardNumber.setHint("请输入远程培训报名时填写的手机号");
        mEdtCode.setHint("请输入口令");
        mTxtActivite.setText("确定");
        mTxtType.setText("获取开班卡记录");
    }

    @Override
    protected void initEvent() {

        mTxtActivite.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.txt_activate_coupon:
                // checkEdt shows a toast and stops the tap here when either field is blank.
                if (checkEdt()) {
                    // Lets only one query be sent at a time; a second tap before the query
                    // finishes is ignored.
                    if (!isCheck) {
                        isCheck = true;
                        // Both values are sent exactly as typed, with no trimming, so spaces
                        // around the number go to the server too.
                        String cardNumber = mEdtCardNumber.getText().toString();
                        String cardName = mEdtCode.getText().toString();
                        reqGetCard(cardNumber, cardName);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 获取课程卡
     *
     * @param cardNumber
     * @param cardName
     */
    public void reqGetCard(String cardNumber, String cardName) {

        // The request runs on the io scheduler and its callbacks on the main thread, so
        // setCourseCardView and the isCheck reset touch views and state only from the UI thread.
        RetrofitFactory.getInstence().API()
                .getCourseCard(cardNumber, cardName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        isCheck = false;
                    }
                })
                .subscribe(new BaseObserver<List<CourseCardBean.CardBean>>() {
                    @Override
                    protected void onSuccess(List<CourseCardBean.CardBean> dataList) throws Exception {

                        setCourseCardView(dataList);
                    }

                    @Override
                    protected void onCodeError(int code, String msg) throws Exception {
                        super.onCodeError(code, msg);
                        // Also clears the guard directly when the observer reports a server code
                        // error.
                        isCheck = false;
                    }
                });
    }

    /**
     * 判断
     */
    private boolean checkEdt() {
        // Fields are checked in order, so when both are empty only the phone-number toast appears.
        if (TextUtils.isEmpty(mEdtCardNumber.getText().toString())) {
            Toast.makeText(getContext(), "请输入远程培训报名时填写的手机号", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(mEdtCode.getText().toString())) {
            Toast.makeText(getContext(), "请输入口令", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * 设置课程卡列表
     *
     * @param dataList
     */
    public void setCourseCardView(List<CourseCardBean.CardBean> dataList) {

        // A null list and an empty list both hide the record section; a result of three cards
        // shows it with three rows.
        if (dataList != null && dataList.size() > 0) {
            mLlRecord.setVisibility(View.VISIBLE);
            // The layout manager and the 10dp spacing decoration are attached only while no
            // adapter exists yet, on the first non-empty result, so later results reuse them and
            // the spacing is not stacked.
            if (mAdapter == null) {
                LinearLayoutManager manager = new LinearLayoutManager(getContext());
                manager.setOrientation(RecyclerView.VERTICAL);

                //设置分割线
                SpaceItemDecoration decoration = new SpaceItemDecoration(0, AppUtil.dip2px(getContext(), 10));
                mRecData.addItemDecoration(decoration);
                mRecData.setLayoutManager(manager);

            }

            // A fresh adapter is built for every non-empty result, so rows from an earlier query
            // never remain in the list.
            mAdapter = new CourseCardAdapter(getContext(), 2);
            mRecData.setAdapter(mAdapter);
            mAdapter.setList(dataList);
        } else {
            mLlRecord.setVisibility(View.GONE);
        }
    }
}
