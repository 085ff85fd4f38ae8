/*
 * Shows up to two certificate images and a picture chosen by sex on one year-end summary page.
 * onAttach copies the bean and sex from the host YearSunmmaryActivity. initUI binds the views,
 * then initDatas picks which views are visible from the size of the certificate image list and
 * loads the images with Glide.
 */
package cn.net.welnotro.basefragment.near;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseFragment;
import cn.net.welnotro.baseactivity.near.YearSunmmaryActivity;
import cn.net.welnotro.newbean.YearEndTwoBean;

import com.bumptech.glide.Glide;

public class YearEndSixFragment extends BaseFragment {


    private ImageView oneIv;
    private ImageView twoIv;
    private ImageView fourIv;
    private ImageView photoIv;
    private TextView zsTv;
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
        return R.layout.fragment_yearendsix;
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
        zsTv = bindView(R.id.tv_zs);
        oneIv = bindView(R.id.iv_one);
        twoIv = bindView(R.id.iv_two);
        fourIv = bindView(R.id.iv_four);
        photoIv = bindView(R.id.iv_photo);
    }

    private void initDatas() {
        // An empty list hides both certificate slots and tv_zs, and shows iv_four in their place.
        if (twoBean.getCertificateImageList().size() == 0) {
            oneIv.setVisibility(View.GONE);
            twoIv.setVisibility(View.GONE);
            fourIv.setVisibility(View.VISIBLE);
            zsTv.setVisibility(View.GONE);
        } else if (twoBean.getCertificateImageList().size() == 1) {
            oneIv.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the empty second slot's space in the layout.
            twoIv.setVisibility(View.INVISIBLE);
            fourIv.setVisibility(View.GONE);
            // Glide loads asynchronously, so the image appears after initDatas returns; the list
            // entry is passed to load as is.
            Glide.with(getContext()).load(twoBean.getCertificateImageList().get(0)).into(oneIv);
        } else if (twoBean.getCertificateImageList().size() == 2) {
            oneIv.setVisibility(View.VISIBLE);
            twoIv.setVisibility(View.VISIBLE);
            fourIv.setVisibility(View.GONE);
            Glide.with(getContext()).load(twoBean.getCertificateImageList().get(0)).into(oneIv);
            Glide.with(getContext()).load(twoBean.getCertificateImageList().get(1)).into(twoIv);
        } else if (twoBean.getCertificateImageList().size() > 2) {
            oneIv.setVisibility(View.VISIBLE);
            twoIv.setVisibility(View.VISIBLE);
            fourIv.setVisibility(View.GONE);
            Glide.with(getContext()).load(twoBean.getCertificateImageList().get(0)).into(oneIv);
            Glide.with(getContext()).load(twoBean.getCertificateImageList().get(1)).into(twoIv);
        }
        if (sex == 1) {
            photoIv.setImageResource(R.mipmap.nearnan6);
        } else {
            photoIv.setImageResource(R.mipmap.nearnv6);
        }
    }
}
