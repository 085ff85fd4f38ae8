/*
 * Shows the detail list for one CourseBean passed in through the "learnDetail" intent extra, in a
 * pull-to-refresh RecyclerView run by LearnDetailActivityImpl. seTitleView reads the bean and sets
 * the title from its product name. onCreate then hands the refresh view and the list to the
 * presenter and requests data for that same bean. setIntentPlay, part of the view contract, opens
 * VideoPlayerActivity for a chosen course.
 */
package cn.net.welnotro.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseMvpActivity;
import cn.net.welnotro.bean.onefrag.goods.CourseBean;
import cn.net.welnotro.contract.LearnDetailContract;
import cn.net.welnotro.presenterimpl.LearnDetailActivityImpl;

import com.andview.refreshview.XRefreshView;

public class LearnCourseDetailActivity extends BaseMvpActivity<LearnDetailContract.ILearnDetailPresenter> implements LearnDetailContract.ILearnDetailView {
    private CourseBean mItem;
    @BindView(R.id.refresh_view)
    XRefreshView mXRefreshView;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.txt_days)
    TextView mTxtDays;
    @BindView(R.id.txt_post)
    TextView mTxtPost;

    @Override
    public int getLayoutId() {
        return R.layout.activity_learn_detail;
    }

    @Override
    public boolean isShowTitle() {
        return true;
    }

    @Override
    protected LearnDetailContract.ILearnDetailPresenter createPresenter() {
        return new LearnDetailActivityImpl();
    }

    @Override
    protected void seTitleView() {
        super.seTitleView();
        // mItem is assigned only here, and onCreate later passes it to reqData. The extra must
        // hold a CourseBean for the title call below to work.
        mItem = (CourseBean) getIntent().getSerializableExtra("learnDetail");
        if (isShowTitle())
            setTitleName(mItem.getProductName());

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views are registered with the presenter before the data request is made.
        mPresenter.reqRefreshView(mXRefreshView, mRecyclerView);
        mPresenter.reqData(mItem);
    }

    @Override
    public void setIntentPlay(CourseBean bean) {
        // The player receives the value 2 under "type" and the chosen bean under "payerBean".
        Intent i = new Intent(this, VideoPlayerActivity.class);
        i.putExtra("type", 2);
        i.putExtra("payerBean", bean);
        startActivity(i);
    }
}
