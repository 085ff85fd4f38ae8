/*
 * Fills one year-end summary page with a date, a learning-time figure and a picture chosen by sex.
 * onAttach copies the bean and sex from the host YearSunmmaryActivity, and initUI binds the views
 * before initDatas writes to them. The date arrives as one string and is split at its 年, 月 and 日
 * markers.
 */
package cn.net.welnotro.basefragment.near;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseFragment;
import cn.net.welnotro.baseactivity.near.YearSunmmaryActivity;
import cn.net.welnotro.newbean.YearEndTwoBean;

public class YearEndFiveFragment extends BaseFragment {


    private ImageView photoIv;
    private TextView yearTv;
    private TextView mounthTv;
    private TextView dayTv;
    private TextView daysTv;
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
        return R.layout.fragment_yearendfive;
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
        photoIv = bindView(R.id.iv_photo);
        yearTv = bindView(R.id.tv_year);
        mounthTv = bindView(R.id.tv_mounth);
        dayTv = bindView(R.id.tv_day);
        daysTv = bindView(R.id.tv_days);
    }

    private void initDatas() {
        yearTv.setText(twoBean.getOneDayDate().substring(0,twoBean.getOneDayDate().indexOf("年")));
        // The month starts one past 年, because the year substring's length equals indexOf("年"):
        // with 年 at index 4, the month begins at 5 and ends before 月. Each marker must be present,
        // or substring throws.
        mounthTv.setText(twoBean.getOneDayDate().substring(
                twoBean.getOneDayDate().substring(0,twoBean.getOneDayDate().indexOf("年")).length()+1,
                twoBean.getOneDayDate().indexOf("月")));
        dayTv.setText(twoBean.getOneDayDate().substring(twoBean.getOneDayDate().substring(0,twoBean.getOneDayDate().indexOf("月")).length()+1,
                twoBean.getOneDayDate().indexOf("日")));
        // Appending "" turns the number into text, because an int passed to setText would be read
        // as a string resource id.
        daysTv.setText(twoBean.getOneDayLearnTime()+"");
        if (sex == 1) {
            photoIv.setImageResource(R.mipmap.nearnan5);
        } else {
            photoIv.setImageResource(R.mipmap.nearnv5);
        }
    }
}
