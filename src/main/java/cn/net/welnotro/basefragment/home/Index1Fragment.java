/*
 * Home-screen menu of five text entries, each opening a different activity when tapped. initUI
 * binds the five TextViews from frag_index1 and then registers this fragment as their shared click
 * listener, so binding must come first.
 */
package cn.net.welnotro.basefragment.home;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseFragment;
import cn.net.welnotro.baseactivity.homeactivity.MoreBookActivity;
import cn.net.welnotro.baseactivity.homeactivity.XRQuesBankActivity;
import cn.net.welnotro.baseactivity.teacher.FamousTeacherActivity;
import cn.net.welnotro.newactivity.course.AllCourseActivity;
import cn.net.welnotro.newactivity.environment.EnvironmentListActivity;

public class Index1Fragment extends BaseFragment implements View.OnClickListener {
    /**
     * Kept as fields only to attach listeners; onClick identifies taps by view ID rather than by
     * these references.
     */
    private TextView homeIndex1Tv,homeIndex2Tv,homeIndex3Tv,homeIndex4Tv,homeIndex5Tv;
    @Override
    public void initUI() {
        initView();
        initOnclick();
    }

    private void initView() {
        homeIndex1Tv= (TextView) bindView(R.id.tv_homeindex1);
        homeIndex2Tv= (TextView) bindView(R.id.tv_homeindex2);
        homeIndex3Tv= (TextView) bindView(R.id.tv_homeindex3);
        homeIndex4Tv= (TextView) bindView(R.id.tv_homeindex4);
        homeIndex5Tv= (TextView) bindView(R.id.tv_homeindex5);
    }

    private void initOnclick() {
        homeIndex1Tv.setOnClickListener(this);
        homeIndex2Tv.setOnClickListener(this);
        homeIndex3Tv.setOnClickListener(this);
        homeIndex4Tv.setOnClickListener(this);
        homeIndex5Tv.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Entries one to five open AllCourseActivity, MoreBookActivity, EnvironmentListActivity,
        // FamousTeacherActivity and XRQuesBankActivity; each starts with a plain Intent carrying
        // no extras.
        switch (view.getId()){
            case R.id.tv_homeindex1:
                startActivity(new Intent(getContext(), AllCourseActivity.class));
                break;
            case R.id.tv_homeindex2:
                startActivity(new Intent(getContext(), MoreBookActivity.class));
                break;
            case R.id.tv_homeindex3:
                startActivity(new Intent(getContext(), EnvironmentListActivity.class));
                break;
            case R.id.tv_homeindex4:
                startActivity(new Intent(getContext(), FamousTeacherActivity.class));
                break;
            case R.id.tv_homeindex5:
                startActivity(new Intent(getContext(), XRQuesBankActivity.class));
                break;
        }

    }

    @Override
    public int getLayoutId() {
        // Supplies the layout that must contain the five tv_homeindex IDs bound in initView.
        return R.layout.frag_index1;
    }
}
