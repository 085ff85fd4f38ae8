/*
 * Shows a remote class count, a schedule value and a picture chosen by sex on one year-end summary
 * page. onAttach copies the bean and sex from the host YearSunmmaryActivity, and initUI binds the
 * views before initDatas fills them.
 */
package cn.net.welnotro.basefragment.near;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseFragment;
import cn.net.welnotro.baseactivity.near.YearSunmmaryActivity;
import cn.net.welnotro.newbean.YearEndTwoBean;

public class YearEndThreeFragment extends BaseFragment {

    private TextView numTv;
    private TextView fenTv;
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
        return R.layout.fragment_yearendthree;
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
        fenTv = bindView(R.id.tv_fen);
        photoIv = bindView(R.id.iv_photo);
    }

    private void initDatas() {
        // The count is cast to int for a whole-number display and joined with "" so setText gets
        // text rather than an int it would look up as a resource id. The schedule is passed on
        // unchanged.
        numTv.setText((int) twoBean.getRemoteClassCount() + "");
        fenTv.setText(twoBean.getSchedule());
        if (sex == 1) {
            photoIv.setImageResource(R.mipmap.nearnan3);
        } else {
            photoIv.setImageResource(R.mipmap.nearnv3);
        }
    }
}
