/*
 * Lists the knowledge-contest entries. initData loads them from the server into a
 * PKFirstAdapter-backed list and registers a receiver that closes the screen on a "PKFINISH"
 * broadcast, which onDestroy unregisters.
 */
package cn.net.welnotro.activity.fourfrag.pk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.adapter.fourfrag.pk.PKFirstAdapter;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.bean.fourfrag.pk.PKFirstBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class PKFirstActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backIv;
    private TextView titleTv;
    private ListView firstLv;
    private PKFirstAdapter adapter;
    private PKFinishReceiver pkFinishReceiver;

    @Override
    protected int setLayout() {
        return R.layout.activity_pkfirst;
    }

    @Override
    protected void initView() {
        backIv = (ImageView) findViewById(R.id.iv_back);
        titleTv = (TextView) findViewById(R.id.tv_title);
        firstLv = (ListView) findViewById(R.id.lv_pkfirst);
    }

    @Override
    protected void initData() {
        titleTv.setText("知识竞赛");
        adapter = new PKFirstAdapter(this);
        firstLv.setAdapter(adapter);
        RetrofitFactory.getInstence().API()
                .getQBPkFirst()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<PKFirstBean>>() {
                    @Override
                    protected void onSuccess(List<PKFirstBean> list) throws Exception {
                        // An empty result hides the list, and a non-empty one shows it again. The
                        // adapter gets the list either way, so it never keeps stale rows.
                        if (list.size() == 0) {
                            firstLv.setVisibility(View.GONE);
                        } else {
                            firstLv.setVisibility(View.VISIBLE);
                        }
                        adapter.setList(list);
                    }
                }.setToastMsg(false));

        // The receiver is registered after the request is only subscribed, not finished, so a
        // "PKFINISH" broadcast can close this screen even while loading.
        pkFinishReceiver = new PKFinishReceiver();
        IntentFilter pkFilter = new IntentFilter("PKFINISH");
        registerReceiver(pkFinishReceiver, pkFilter);
    }

    @Override
    protected void initOnclick() {
        backIv.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Closes this screen when a match flow sends "PKFINISH", the same action ChangeLevelActivity
     * also listens for.
     */
    class PKFinishReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData so the receiver does not outlive the activity.
        unregisterReceiver(pkFinishReceiver);
    }
}
