/*
 * Shows each certificate found by a query as its own page in a ViewPager. The JSON list from the
 * "list" extra is parsed with fastjson into CertificateQueryBean objects, and each bean is wrapped
 * in a CertificateyesFragment under the "bean" argument before the whole list is given to the
 * adapter.
 */
package cn.net.welnotro.newactivity.certificate;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.newadapter.ViewPagerFragmentAdapter;
import cn.net.welnotro.newbean.CertificateQueryBean;
import cn.net.welnotro.newfragment.certificate.CertificateyesFragment;

import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;
import java.util.List;

public class CertificateYesActivity extends BaseActivity {
    private ViewPager viewPager;
    private ViewPagerFragmentAdapter adapter;
    private List<CertificateQueryBean> list = new ArrayList<>();

    @Override
    protected void initView() {
        viewPager = findViewById(R.id.vp_yes);
    }

    @Override
    protected void initData() {
        adapter = new ViewPagerFragmentAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        setTitleName("证书查询");
        // The "list" extra is the Gson output of CertificateQueryActivity, read back here with
        // fastjson.
        list = JSONArray.parseArray(getIntent().getStringExtra("list"), CertificateQueryBean.class);

        List<Fragment> fragments = new ArrayList<>();
        fragments.clear();
        // Pages follow the array order, one fragment per bean.
        for (int i = 0; i < list.size(); i++) {
            CertificateyesFragment certificateyesFragment = new CertificateyesFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("bean", list.get(i));
            certificateyesFragment.setArguments(bundle);
            fragments.add(certificateyesFragment);
        }
        adapter.setFragments(fragments);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_certificateyes;
    }

    @Override
    public boolean isShowTitle() {
        return true;
    }
}
