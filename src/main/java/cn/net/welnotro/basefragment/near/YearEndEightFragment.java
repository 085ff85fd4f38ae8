/*
 * Displays one page of a year-end summary from its layout alone. onAttach takes the shared summary
 * bean from the host activity, which must be a YearSunmmaryActivity or the cast throws. initUI
 * leaves the inflated layout unchanged.
 */
package cn.net.welnotro.basefragment.near;

import android.content.Context;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseFragment;
import cn.net.welnotro.baseactivity.near.YearSunmmaryActivity;
import cn.net.welnotro.newbean.YearEndTwoBean;

public class YearEndEightFragment extends BaseFragment {


    private YearEndTwoBean twoBean;

    /**
     * 获取上下文对象
     *
     * @param context 上下文
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        twoBean = ((YearSunmmaryActivity) context).getBean();
    }

    /**
     * 子类要使用的layoutId
     *
     * @return
     */
    @Override
    public int getLayoutId() {
        return R.layout.fragment_yearendeight;
    }

    /**
     * 初始化页面
     */
    @Override
    public void initUI() {

    }
}
