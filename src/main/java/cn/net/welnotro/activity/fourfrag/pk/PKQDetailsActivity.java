/*
 * Lists the detail rows of one room, loaded once with getQBDetails using the "isRobot" and
 * "roomID" extras passed by PKQDetailActivity. The adapter is attached before the request, so a
 * successful response only replaces its list. A "PKFINISH" broadcast or the back arrow closes the
 * screen, and the receiver is unregistered in onDestroy.
 */
package cn.net.welnotro.activity.fourfrag.pk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import cn.net.welnotro.R;
import cn.net.welnotro.adapter.fourfrag.pk.PKQDetailsAdapter;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.bean.fourfrag.pk.PKQDetailsBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class PKQDetailsActivity extends BaseActivity implements View.OnClickListener {

    private ListView detailLv;
    private ImageView backIv;

    private PKFinishReceiver pkFinishReceiver;//广播
    private PKQDetailsAdapter adapter;

    @Override
    protected int setLayout() {
        return R.layout.activity_pkqdetails;
    }

    @Override
    protected void initView() {
        detailLv = findViewById(R.id.lv_details);
        backIv = findViewById(R.id.iv_back);
    }

    @Override
    protected void initData() {
        // The adapter must exist before getData runs, because the success callback writes to it.
        adapter = new PKQDetailsAdapter(this);
        detailLv.setAdapter(adapter);
        getData();

        pkFinishReceiver = new PKFinishReceiver();
        IntentFilter filter1 = new IntentFilter("PKFINISH");
        registerReceiver(pkFinishReceiver, filter1);
    }

    private void getData() {
        ///详情
        RetrofitFactory.getInstence().API().getQBDetails(getIntent().getStringExtra("isRobot"),getIntent().getStringExtra("roomID"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<PKQDetailsBean>() {
                    @Override
                    protected void onSuccess(PKQDetailsBean bean) throws Exception {
                        // If the request fails, the list stays empty, because only success touches
                        // the adapter.
                        adapter.setList(bean.getResultList());
                    }
                }.setToastMsg(false));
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


    @Override
    protected void onDestroy() {
        // Unregisters the receiver registered in initData.
        super.onDestroy();
        //取消监听器
        unregisterReceiver(pkFinishReceiver);
    }

    /**
     * Closes this screen when a "PKFINISH" broadcast arrives.
     */
    class PKFinishReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }
}
