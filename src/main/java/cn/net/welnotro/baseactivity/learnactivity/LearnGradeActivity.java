/*
 * Shows a course's two refreshable lists as switchable tabs that share one count label, and offers
 * a tips screen. initData reads the course row from the "learnDetail" extra, registers the Rush
 * receiver for the "LONG" action and fetches tips. onCreate then asks the presenter to fill both
 * XRefreshView/RecyclerView pairs, and Rush repeats that each time the broadcast arrives. The
 * presenter reports counts through setCourseView and setCourseViews. It reports a chosen item
 * through setIntentDetail, which opens LearnPlayerActivity with type 2.
 */
package cn.net.welnotro.baseactivity.learnactivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseMvpActivity;
import cn.net.welnotro.basebean.learn.TipsBean;
import cn.net.welnotro.bean.CourseBean;
import cn.net.welnotro.contract.LearnGradeContract;
import cn.net.welnotro.newbean.StudyAllBean;
import cn.net.welnotro.presenterimpl.LearnGradeActivityImpl;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;

import com.andview.refreshview.XRefreshView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class LearnGradeActivity extends BaseMvpActivity<LearnGradeContract.ILearnGradePresenter>
        implements LearnGradeContract.ILearnGradeView, View.OnClickListener {

    /**
     * Course row from the launching intent; createPresenter and getTips both read it, so a missing
     * "learnDetail" extra leaves it null and getTips throws on getObjectID.
     */
    private StudyAllBean.RowsBean mItem;

    private TextView oneTv, twoTv, tipsTv;
    private View oneV, twoV;
    private XRefreshView mXRefreshView;
    private RecyclerView mRecyclerView;
    private XRefreshView mXRefreshViews;
    private RecyclerView mRecyclerView1;
    private LinearLayout oneLl, twoLl;
    private TextView mTxtNumber;
    private ImageView backIv;
    /**
     * Last counts reported for the first and second lists, kept so a tab switch can show its count
     * without a new request.
     */
    private int one = 0;
    private int two = 0;

    private Rush rush;
    /**
     * Tips text from the last successful getTips response; until then it is empty, so tapping the
     * tips label early opens TipsActivity with an empty string.
     */
    private String tips = "";

    @Override
    protected LearnGradeContract.ILearnGradePresenter createPresenter() {
        return new LearnGradeActivityImpl().setCourse(mItem);
    }

    @Override
    protected void initView() {
        super.initView();
        mXRefreshView = (XRefreshView) findViewById(R.id.refresh_view);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mXRefreshViews = (XRefreshView) findViewById(R.id.refresh_views);
        mRecyclerView1 = (RecyclerView) findViewById(R.id.recycler_views);


        mTxtNumber = (TextView) findViewById(R.id.txt_course_number);
        oneLl = (LinearLayout) findViewById(R.id.ll_one);
        oneTv = (TextView) findViewById(R.id.tv_one);
        oneV = findViewById(R.id.view_one);
        twoLl = (LinearLayout) findViewById(R.id.ll_two);
        twoTv = (TextView) findViewById(R.id.tv_two);
        twoV = findViewById(R.id.view_two);
        tipsTv = (TextView) findViewById(R.id.tv_tips);
        backIv = (ImageView) findViewById(R.id.iv_back);

    }

    @Override
    protected void initData() {
        super.initData();
        mItem = (StudyAllBean.RowsBean) getIntent().getSerializableExtra("learnDetail");
        // Registered here and unregistered in onDestroy; each "LONG" broadcast reloads both lists
        // through the presenter.
        rush = new Rush();
        IntentFilter filter = new IntentFilter("LONG");
        registerReceiver(rush, filter);
        getTips();
    }

    private void getTips() {

        // Fetches tips for the row's object ID on an IO thread and handles the result on the main
        // thread with toasts turned off. When the returned status is zero, the tips screen opens
        // on its own with the text.
        RetrofitFactory.getInstence().API()
                .getTips((int) mItem.getObjectID())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<TipsBean>() {
                    @Override
                    protected void onSuccess(TipsBean bean) throws Exception {
                        tips = bean.getClassTips();
                        if (bean.getStatus()==0.0){
                            Intent intent = new Intent(LearnGradeActivity.this, TipsActivity.class);
                            intent.putExtra("tips", tips);
                            startActivity(intent);
                        }
                    }
                }.setToastMsg(false));
    }

    @Override
    protected void initOnclick() {
        super.initOnclick();
        oneLl.setOnClickListener(this);
        twoLl.setOnClickListener(this);
        tipsTv.setOnClickListener(this);
        backIv.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both lists are loaded once at creation; Rush makes the same two calls on later
        // broadcasts.
        mPresenter.reqRefreshView(mXRefreshView, mRecyclerView);
        mPresenter.liveRefreshView(mXRefreshViews, mRecyclerView1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Selecting a tab restyles both labels: the active one gets size 17, colour 0xff333333
            // and a visible underline, and the other gets 15, 0xff666666 and an invisible one. It
            // then shows its own list, hides the other with GONE and puts that list's stored count
            // into the shared label.
            case R.id.ll_one:
                oneTv.setTextColor(0xff333333);
                oneV.setVisibility(View.VISIBLE);
                oneTv.setTextSize(17f);

                twoTv.setTextColor(0xff666666);
                twoV.setVisibility(View.INVISIBLE);
                twoTv.setTextSize(15f);

                mXRefreshView.setVisibility(View.VISIBLE);
                mXRefreshViews.setVisibility(View.GONE);

                mTxtNumber.setText(one + "");

                break;
            case R.id.ll_two:
                oneTv.setTextColor(0xff666666);
                oneV.setVisibility(View.INVISIBLE);
                oneTv.setTextSize(15f);

                twoTv.setTextColor(0xff333333);
                twoV.setVisibility(View.VISIBLE);
                twoTv.setTextSize(17f);

                mXRefreshView.setVisibility(View.GONE);
                mXRefreshViews.setVisibility(View.VISIBLE);

                mTxtNumber.setText(two + "");

                break;

            case R.id.tv_tips:
                Intent intent = new Intent(this, TipsActivity.class);
                intent.putExtra("tips", tips);
                startActivity(intent);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_learn_grade;
    }

    @Override
    public boolean isShowTitle() {
        return false;
    }

    @Override
    public void setIntentDetail(CourseBean bean) {

        // Turns the chosen CourseBean into the StudyAllBean row that LearnPlayerActivity reads as
        // "payerBean". Type 2 makes the player request episodes by course ID rather than object
        // ID.
        Intent intent = new Intent(LearnGradeActivity.this, LearnPlayerActivity.class);
        StudyAllBean.RowsBean bean1 = new StudyAllBean.RowsBean();
        bean1.setUserStudyID(bean.getUserStudyID());
        bean1.setObjectID(bean.getObjectID());
        bean1.setCourseID(bean.getCourseID());
        bean1.setEpisode(bean.getEpisode());
        intent.putExtra("payerBean", bean1);
        intent.putExtra("title", bean.getCourseName());
        intent.putExtra("type", 2);
        startActivity(intent);
    }

    @Override
    public void setCourseView(int one) {
        // Each count is shown at once only while its own tab is selected.
        if (mXRefreshViews.getVisibility() != View.VISIBLE) {
            mTxtNumber.setText(one + "");
        }
        this.one = one;
    }

    @Override
    public void setCourseViews(int two) {
        // Mirrors setCourseView: the second count reaches the label only while the second list is
        // visible, and it is stored either way for the next switch to the second tab.
        if (mXRefreshViews.getVisibility() == View.VISIBLE) {
            mTxtNumber.setText(two + "");
        }
        this.two = two;
    }

    /**
     * Receiver for the "LONG" action, which LearnPlayerActivity sends on its back button, in
     * onStop and after a view position is saved.
     */
    class Rush extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            mPresenter.reqRefreshView(mXRefreshView, mRecyclerView);
            mPresenter.liveRefreshView(mXRefreshViews, mRecyclerView1);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(rush);
    }
}
