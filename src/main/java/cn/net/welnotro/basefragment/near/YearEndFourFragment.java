/*
 * Shows the total book count and a picture chosen by sex on one year-end summary page. onAttach
 * copies the bean and sex from the host YearSunmmaryActivity, which the cast requires, and initUI
 * binds the two views before initDatas fills them.
 */
package cn.net.welnotro.basefragment.near;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseFragment;
import cn.net.welnotro.baseactivity.near.YearSunmmaryActivity;
import cn.net.welnotro.newbean.YearEndTwoBean;

public class YearEndFourFragment extends BaseFragment {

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
        return R.layout.fragment_yearendfour;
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
        numTv = bindView(R.id.tv_num);
        photoIv = bindView(R.id.iv_photo);
    }

    private void initDatas() {
        // The int cast shows the count as a whole number, so 12.0 would read 12. The "" suffix
        // makes it text, so setText does not take it as a resource id.
        numTv.setText((int) twoBean.getAllBookCount()+"");
        // Only sex 1 picks the nearnan4 image; every other value, 0 included, falls to nearnv4.
        if (sex == 1) {
            photoIv.setImageResource(R.mipmap.nearnan4);
        } else {
            photoIv.setImageResource(R.mipmap.nearnv4);
        }
    }
}
