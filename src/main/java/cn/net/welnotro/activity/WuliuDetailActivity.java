/*
 * Shows a titled screen that lists the trace entries of the WuliuBean passed in the intent extra
 * "wuliu". initView finds the ListView, and then initData attaches a WuliuAdapter and fills it
 * with the bean's traces.
 */
package cn.net.welnotro.activity;

import android.widget.ListView;

import cn.net.welnotro.R;
import cn.net.welnotro.adapter.WuliuAdapter;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.bean.WuliuBean;

public class WuliuDetailActivity extends BaseActivity {
    private ListView listView;
    private WuliuBean bean;
    private WuliuAdapter adapter;

    @Override
    protected void seTitleView() {
        super.seTitleView();
        if(isShowTitle()){
            setTitleName("物流详情");
        }
    }

    @Override
    protected void initView() {
        super.initView();
        listView = (ListView) findViewById(R.id.lv_wuliu);
    }

    @Override
    protected void initData() {
        super.initData();
        // The adapter is attached before the bean is read, so the list is already bound when
        // setList hands over the data.
        adapter = new WuliuAdapter(this);
        listView.setAdapter(adapter);
        // Precondition: the "wuliu" extra must hold a WuliuBean, because getTraces is called on it
        // directly.
        bean = (WuliuBean) getIntent().getSerializableExtra("wuliu");
        adapter.setList(bean.getTraces());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wuliudetail;
    }

    @Override
    public boolean isShowTitle() {
        return true;
    }
}
