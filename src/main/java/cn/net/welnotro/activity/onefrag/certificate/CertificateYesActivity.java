/*
 * Shows one page per certificate found by the query. The JSON in the "list" intent extra is parsed
 * back into CertificateQueryBean objects. Each bean goes to its own CertificateyesFragment as the
 * serializable "bean" argument. The fragments are then handed to the ViewPager's adapter in list
 * order.
 */
package cn.net.welnotro.activity.onefrag.certificate;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.net.welnotro.R;
import cn.net.welnotro.adapter.onefrag.certificate.ViewPagerFragmentAdapter;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.bean.onefrag.certificate.CertificateQueryBean;
import cn.net.welnotro.fragment.onefrag.certificate.CertificateyesFragment;

import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * 有证书
 */
public class CertificateYesActivity extends BaseActivity {
    private TextView titleTv;
    private ViewPager viewPager;
    private List<CertificateQueryBean> list = new ArrayList<>();
    private ViewPagerFragmentAdapter adapter;

    @Override
    protected int setLayout() {
        return R.layout.activity_certificateyes;
    }

    @Override
    protected void initView() {
        titleTv = findViewById(R.id.tv_title);
        viewPager = findViewById(R.id.vp_yes);
    }

    @Override
    protected void initData() {
        titleTv.setText("证书查询");
        // The adapter is attached to the pager while it still has no fragments; setFragments at
        // the end of this method supplies the pages.
        adapter = new ViewPagerFragmentAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // This replaces the field's initial empty list with the parsed JSON written by
        // CertificateQueryActivity, which opens this screen only for a non-empty result.
        list = JSONArray.parseArray(getIntent().getStringExtra("list"), CertificateQueryBean.class);
        List<Fragment> frags = new ArrayList<>();
        frags.clear();
        for (int i = 0; i < list.size(); i++) {
            CertificateyesFragment fragment = new CertificateyesFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("bean", list.get(i));
            fragment.setArguments(bundle);
            frags.add(fragment);
        }
        adapter.setFragments(frags);
    }

    @Override
    protected void initOnclick() {

    }
}
