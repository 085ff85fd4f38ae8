/*
 * Shows five text views from the frag_index1 layout and opens a different activity when each one
 * is tapped. setLayout supplies the layout, initView looks up the five views by id, and initEvent
 * registers the fragment itself as their click listener. onClick then maps the tapped view's id to
 * the activity to start. initEvent must run after initView, because it dereferences the fields
 * that initView sets.
 */
package cn.net.welnotro.fragment.onefrag.index;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.onefrag.environment.EnvironmentListActivity;
import cn.net.welnotro.activity.onefrag.goods.AllCourseActivity;
import cn.net.welnotro.activity.onefrag.goods.MoreBookActivity;
import cn.net.welnotro.activity.onefrag.teacher.FamousTeacherActivity;
import cn.net.welnotro.activity.onefrag.xrqb.XRQuesBankActivity;
import cn.net.welnotro.base.BaseFragment;

public class Index1Fragment extends BaseFragment implements View.OnClickListener {
    /**
     * Each field holds the view with the matching tv_homeindex id, and the number in the field
     * name equals the number in the id.
     */
    private TextView homeIndex1Tv;
    private TextView homeIndex2Tv;
    private TextView homeIndex3Tv;
    private TextView homeIndex4Tv;
    private TextView homeIndex5Tv;

    @Override
    protected int setLayout() {
        return R.layout.frag_index1;
    }

    @Override
    protected void initView() {
        homeIndex1Tv = bindView(R.id.tv_homeindex1);
        homeIndex2Tv = bindView(R.id.tv_homeindex2);
        homeIndex3Tv = bindView(R.id.tv_homeindex3);
        homeIndex4Tv = bindView(R.id.tv_homeindex4);
        homeIndex5Tv = bindView(R.id.tv_homeindex5);
    }

    /**
     * The screen loads no data; every entry only navigates.
     */
    @Override
    protected void initData() {
    }

    @Override
    protected void initEvent() {
        // All five views share this one listener, so onClick tells them apart by view id.
        homeIndex1Tv.setOnClickListener(this);
        homeIndex2Tv.setOnClickListener(this);
        homeIndex3Tv.setOnClickListener(this);
        homeIndex4Tv.setOnClickListener(this);
        homeIndex5Tv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A view whose id is not one of the five cases starts nothing.
        switch (v.getId()) {
            case R.id.tv_homeindex1:
                //全部课程
                startActivity(new Intent(getContext(), AllCourseActivity.class));
                break;
            case R.id.tv_homeindex2:
                //更多书籍
                startActivity(new Intent(getContext(), MoreBookActivity.class));
                break;
            case R.id.tv_homeindex3:
                //赛题环境
                startActivity(new Intent(getContext(), EnvironmentListActivity.class));
                break;
            case R.id.tv_homeindex4:
                //名师天下
                startActivity(new Intent(getContext(), FamousTeacherActivity.class));
                break;
            case R.id.tv_homeindex5:
                //题库
                startActivity(new Intent(getContext(), XRQuesBankActivity.class));
                break;
        }
    }
}
