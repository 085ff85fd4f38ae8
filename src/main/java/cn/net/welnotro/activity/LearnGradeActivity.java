/*
 * Lists the courses inside one grade or class, given as a CourseBean through the "learnDetail"
 * extra, in a pull-to-refresh list run by LearnGradeActivityImpl. seTitleView sets the title from
 * the bean, adds a right-hand title action when the bean has a school roll, and makes that action
 * open ClassXueJiActivity. The view-contract callbacks open VideoPlayerActivity for a chosen
 * course and show the course count.
 */
package cn.net.welnotro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseMvpActivity;
import cn.net.welnotro.bean.CourseBean;
import cn.net.welnotro.contract.LearnGradeContract;
import cn.net.welnotro.newactivity.ClassXueJiActivity;
import cn.net.welnotro.presenterimpl.LearnGradeActivityImpl;

import com.andview.refreshview.XRefreshView;

public class LearnGradeActivity extends BaseMvpActivity<LearnGradeContract.ILearnGradePresenter> implements LearnGradeContract.ILearnGradeView {
    private CourseBean mItem;
    @BindView(R.id.refresh_view)
    XRefreshView mXRefreshView;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.txt_course_number)
    TextView mTxtNumber;

    @Override
    public int getLayoutId() {
        return R.layout.activity_learn_grade;
    }

    @Override
    public boolean isShowTitle() {
        return true;
    }

    @Override
    protected LearnGradeContract.ILearnGradePresenter createPresenter() {
        // The presenter receives whatever mItem holds at the moment it is created, and mItem is
        // assigned only in seTitleView.
        return new LearnGradeActivityImpl().setCourse(mItem);
    }

    @Override
    protected void seTitleView() {
        super.seTitleView();
        // The extra must hold a CourseBean, because the title code below reads it directly.
        mItem = (CourseBean) getIntent().getSerializableExtra("learnDetail");
        if (isShowTitle()) {
            setTitleName(mItem.getProductName());
            // The right-hand title action appears only when getIsHasSchoolRoll() returns exactly
            // 1.
            if (mItem.getIsHasSchoolRoll() == 1)
                setTitleRight(true, "学籍", 0);
        }
        // The listener is attached whether or not the right action was shown. A tap opens
        // ClassXueJiActivity with from = 2 and the course, then finishes this screen so that Back
        // does not return to it.
        mRlRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(LearnGradeActivity.this, ClassXueJiActivity.class);
                i.putExtra("from", 2);
                i.putExtra("courseBean", mItem);
                startActivity(i);
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike the course detail screen, onCreate makes no data request here; it only hands over
        // the refresh view and the list.
        mPresenter.reqRefreshView(mXRefreshView, mRecyclerView);
    }

    @Override
    public void setIntentDetail(CourseBean courseBean) {
        Intent i = new Intent(this, VideoPlayerActivity.class);
        i.putExtra("payerBean", courseBean);
        i.putExtra("type", 2);
        startActivity(i);
    }

    @Override
    public void setCourseView(int rowsTotal) {
        // For example, a rowsTotal of 12 gives the text 共12门课程.
        mTxtNumber.setText("共" + rowsTotal + "门课程");
    }
}
