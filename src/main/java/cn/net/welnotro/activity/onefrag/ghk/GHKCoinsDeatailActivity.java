/*
 * Lists the user's coin records from one request made on start. The list view is hidden when the
 * answer has no rows and shown otherwise, and the back icon closes the screen.
 */
package cn.net.welnotro.activity.onefrag.ghk;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import cn.net.welnotro.R;
import cn.net.welnotro.adapter.onefrag.ghk.GHKCoinsDetailAdapter;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.bean.onefrag.ghk.GHKCoinsDetailBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class GHKCoinsDeatailActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backIv;
    private ListView listView;

    private GHKCoinsDetailAdapter adapter;

    @Override
    protected void initView() {
        backIv = (ImageView) findViewById(R.id.iv_back);
        listView = (ListView) findViewById(R.id.lv_detail);
    }

    @Override
    protected void initData() {
        adapter = new GHKCoinsDetailAdapter(this);
        listView.setAdapter(adapter);
        RetrofitFactory.getInstence().API().getGHKCoinsDetail()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<GHKCoinsDetailBean>() {
                    @Override
                    protected void onSuccess(GHKCoinsDetailBean bean) throws Exception {
                        // Visibility is set before the rows reach the adapter, so an empty answer
                        // leaves the list hidden instead of showing an empty view.
                        if (bean.getRows().size() == 0){
                            listView.setVisibility(View.GONE);
                        }else {
                            listView.setVisibility(View.VISIBLE);
                        }
                        adapter.setList(bean.getRows());
                    }
                }.setToastMsg(false));
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_ghkcoinsdetail;
    }

    @Override
    protected void initOnclick() {
        backIv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
