/*
 * Fills the opening year-end summary page with learning days, a year, month and day, a course name
 * and a picture chosen by sex. onAttach copies the bean and sex from the host YearSunmmaryActivity
 * before the view exists. initUI binds the six views before initDatas writes to them.
 */
package cn.net.welnotro.basefragment.near;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseFragment;
import cn.net.welnotro.baseactivity.near.YearSunmmaryActivity;
import cn.net.welnotro.newbean.YearEndTwoBean;

public class YearEndOneFragment extends BaseFragment {


    private TextView bookTv;
    private TextView daysTv;
    private ImageView photoIv;
    private YearEndTwoBean twoBean;
    private TextView yearTv;
    private TextView mounthTv;
    private TextView dayTv;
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
        return R.layout.fragment_yearendone;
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
        yearTv = bindView(R.id.tv_year);
        mounthTv = bindView(R.id.tv_mounth);
        dayTv = bindView(R.id.tv_day);
        daysTv = bindView(R.id.tv_days);
        bookTv = bindView(R.id.tv_book);
        photoIv = bindView(R.id.iv_photo);
    }

    private void initDatas() {
        // Learning days are cast to int for a whole-number display and joined with "" so setText
        // treats them as text, not a resource id. The date parts come from separate getters rather
        // than from one parsed string.
        daysTv.setText((int) twoBean.getLearnDay()+"");
        yearTv.setText(twoBean.getYear());
        mounthTv.setText(twoBean.getMonth());
        dayTv.setText(twoBean.getDay());
        bookTv.setText(twoBean.getFirstCourseName());
        if (sex== 1) {
            photoIv.setImageResource(R.mipmap.nearnan1);
        } else {
            photoIv.setImageResource(R.mipmap.nearnv1);
        }
    }
}
