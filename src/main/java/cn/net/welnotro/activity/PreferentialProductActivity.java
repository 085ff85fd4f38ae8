/*
 * Lists the products a coupon can be used with. The coupon row arrives as an intent extra and is
 * handed to a single PreferentialProductFragment shown inside a ViewPager.
 */
package cn.net.welnotro.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import cn.net.welnotro.R;
import cn.net.welnotro.adapter.PreProViewPagerAdapter;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.bean.MeCouponBean;
import cn.net.welnotro.fragment.PreferentialProductFragment;

import java.util.ArrayList;
import java.util.List;

public class PreferentialProductActivity extends BaseActivity {

    private ViewPager viewPager;
    private PreProViewPagerAdapter adapter;
    private MeCouponBean.RowsBean beans;
    private List<Fragment> fragments;

    @Override
    protected void seTitleView() {
        super.seTitleView();

        // The title is set only when the title bar is shown, which isShowTitle below always
        // allows.
        if (isShowTitle()) {
            setTitleName("优惠券可使用商品列表");
        }
    }

    @Override
    protected void initView() {
        super.initView();

        viewPager = findViewById(R.id.vp_prepro);

    }

    @Override
    protected void initData() {
        super.initData();
        // The coupon comes from the serializable extra "COUPON". If it is missing, null is passed
        // on to the fragment.
        beans = (MeCouponBean.RowsBean) getIntent().getSerializableExtra("COUPON");
        fragments = new ArrayList<>();
        // Only one page is built, a fragment of type 0 carrying the coupon, so the pager never has
        // more than one tab.
        fragments.add(new PreferentialProductFragment().setType(0).setProductBean(beans));
        adapter = new PreProViewPagerAdapter(getSupportFragmentManager(), fragments, PreferentialProductActivity.this);
        viewPager.setAdapter(adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_preferentialproduct;
    }

    @Override
    public boolean isShowTitle() {
        return true;
    }
}
