/*
 * Shows a total learning time, a course count and a picture chosen by sex on one year-end summary
 * page. onAttach copies the bean and sex from the host YearSunmmaryActivity, and initUI binds the
 * three views before initDatas fills them.
 */
package cn.net.welnotro.basefragment.near;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseFragment;
import cn.net.welnotro.baseactivity.near.YearSunmmaryActivity;
import cn.net.welnotro.newbean.YearEndTwoBean;

public class YearEndTwoFragment extends BaseFragment {


    private TextView millionTv;
    private TextView numTv;
    private ImageView photoIv;
    private YearEndTwoBean twoBean;
    private int sex;

    /**
     * 获取上下文对象
     *
     * @param context 上下文
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        YearSunmmaryActivity activity = (YearSunmmaryActivity) context;
        twoBean = activity.getBean();
        sex = activity.getSex();
    }

    /**
     * 子类要使用的layoutId
     *
     * @return
     */
    @Override
    public int getLayoutId() {
        return R.layout.fragment_yearendtwo;
    }

    /**
     * 初始化页面
     */
    @Override
    public void initUI() {
        initViews();
        initDatas();
    }

    private void initViews() {
        millionTv = bindView(R.id.tv_million);
        numTv = bindView(R.id.tv_num);
        photoIv = bindView(R.id.iv_photo);
    }

    private void initDatas() {
        // The learning time goes to setText as returned. The course count is joined with "" first,
        // so a numeric count is shown as text and not used as a resource id.
        millionTv.setText(twoBean.getTotalLearnTime());
        numTv.setText(twoBean.getLearnCourseCount()+"");
        if (sex == 1) {
            photoIv.setImageResource(R.mipmap.nearnan2);
        } else {
            photoIv.setImageResource(R.mipmap.nearnv2);
        }
    }
}
