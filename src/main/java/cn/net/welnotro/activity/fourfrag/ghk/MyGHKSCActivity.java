/*
 * Shows the user's favourites as two lists, wkLv and hjLv, each loaded in one request of up to
 * 1000 rows into its own adapter. Only one of the two is visible after an answer, and both are
 * hidden when that answer is empty. Two tabs pick which list to fetch, and tapping a row opens
 * either the law page or the compilation detail. Broadcast receivers registered in initData and
 * unregistered in onDestroy let other screens trigger a reload of the list whose tab is
 * underlined.
 */
package cn.net.welnotro.activity.fourfrag.ghk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.onefrag.ghk.GHKCompilationDetailActivity;
import cn.net.welnotro.activity.onefrag.ghk.GHKWKWebActivity;
import cn.net.welnotro.adapter.fourfrag.ghk.MyGHKSC1Adapter;
import cn.net.welnotro.adapter.fourfrag.ghk.MyGHKSC2Adapter;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.bean.fourfrag.ghk.MyGHKSCBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MyGHKSCActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backIv;
    private TextView titleTv;
    private TextView oneTv, twoTv;
    private View oneV, twoV;
    private ListView wkLv, hjLv;
    private MyGHKSC1Adapter adapter1;
    private MyGHKSC2Adapter adapter2;
    private GHK1Receiver ghk1Receiver;
    private GHK2Receiver ghk2Receiver;


    @Override
    protected void initView() {
        backIv = findViewById(R.id.iv_back);
        titleTv = findViewById(R.id.tv_title);
        oneTv = findViewById(R.id.tv_one);
        oneV = findViewById(R.id.view_one);
        twoTv = findViewById(R.id.tv_two);
        twoV = findViewById(R.id.view_two);
        wkLv = findViewById(R.id.lv_wk);
        hjLv = findViewById(R.id.lv_hj);
    }

    @Override
    protected void initData() {
        titleTv.setText("我的收藏");
        // The request is made before adapter1 exists. Its answer is posted to the main thread and
        // handled after initData has finished, by which time both adapters are set.
        getData1();
        adapter1 = new MyGHKSC1Adapter(this);
        wkLv.setAdapter(adapter1);
        adapter2 = new MyGHKSC2Adapter(this);
        hjLv.setAdapter(adapter2);
        //注册第一个收藏的广播
        ghk1Receiver = new GHK1Receiver();
        IntentFilter intentFilter = new IntentFilter("GHK1");
        // Each receiver listens for exactly one action string, "GHK1" or "GHK2". Both
        // registrations are paired with the unregister calls in onDestroy.
        registerReceiver(ghk1Receiver, intentFilter);
        //注册第二个收藏的广播
        ghk2Receiver = new GHK2Receiver();
        IntentFilter intentFilter1 = new IntentFilter("GHK2");
        registerReceiver(ghk2Receiver, intentFilter1);
    }

    private void getData1() {
        // Replaces adapter1's rows in one go, with no paging. The call differs from getData2 only
        // in its first argument (2 here, 3 there), and the other two arguments are the same.
        RetrofitFactory.getInstence().API()
                .getGHKMyGHKSC(2, 1, 1000)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<MyGHKSCBean>() {
                    @Override
                    protected void onSuccess(MyGHKSCBean myGHKSCBean) throws Exception {
                        adapter1.setList(myGHKSCBean.getRows());
                        // An empty answer hides both lists. Otherwise wkLv is shown and hjLv is
                        // hidden, so the two lists never show at the same time.
                        if (myGHKSCBean.getRows().size() == 0) {
                            wkLv.setVisibility(View.GONE);
                            hjLv.setVisibility(View.GONE);
                        } else {
                            wkLv.setVisibility(View.VISIBLE);
                            hjLv.setVisibility(View.GONE);
                        }

                    }
                });
    }

    private void getData2() {
        RetrofitFactory.getInstence().API()
                .getGHKMyGHKSC(3, 1, 1000)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<MyGHKSCBean>() {
                    @Override
                    protected void onSuccess(MyGHKSCBean myGHKSCBean) throws Exception {
                        adapter2.setList(myGHKSCBean.getRows());
                        // This mirrors getData1 with the roles of the two lists swapped: hjLv is
                        // shown when there are rows, and both are hidden when there are none.
                        if (myGHKSCBean.getRows().size() == 0) {
                            wkLv.setVisibility(View.GONE);
                            hjLv.setVisibility(View.GONE);
                        } else {
                            wkLv.setVisibility(View.GONE);
                            hjLv.setVisibility(View.VISIBLE);
                        }

                    }
                });
    }

    @Override
    protected void initOnclick() {
        backIv.setOnClickListener(this);
        oneTv.setOnClickListener(this);
        twoTv.setOnClickListener(this);
        wkLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Rows of the first list are always opened as law pages by their law ID. parseInt
                // throws NumberFormatException if the trimmed ID is not a plain integer.
                startActivity(new Intent(MyGHKSCActivity.this, GHKWKWebActivity.class)
                        .putExtra("id", Integer.parseInt(adapter1.getList().get(i).getLawID().trim())));
            }
        });
        hjLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Rows of the second list are always opened as compilations by their compilation
                // ID.
                startActivity(new Intent(MyGHKSCActivity.this, GHKCompilationDetailActivity.class)
                        .putExtra("id", Integer.parseInt(adapter2.getList().get(i).getCompilationID().trim())));
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Switching tabs fetches afresh each time, so the list shown always reflects the
            // latest answer for that tab. Which list becomes visible is decided in the success
            // callback, not here.
            case R.id.tv_one:
                getData1();
                oneTv.setTextColor(0xFF333333);
                oneTv.setTextSize(15);
                twoTv.setTextColor(0xFF666666);
                twoTv.setTextSize(14);
                oneV.setVisibility(View.VISIBLE);
                twoV.setVisibility(View.INVISIBLE);
                break;
            case R.id.tv_two:
                getData2();
                oneTv.setTextColor(0xFF666666);
                oneTv.setTextSize(14);
                twoTv.setTextColor(0xFF333333);
                twoTv.setTextSize(15);
                oneV.setVisibility(View.INVISIBLE);
                twoV.setVisibility(View.VISIBLE);
                break;

        }
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_myghksc;
    }

    /**
     * A "GHK1" broadcast reloads the first list and, when it has rows, shows it in place of
     * hjLv, unless the second tab is selected. The tab highlight is not changed. "GHK2" is the
     * same for the second list and tab.
     */
    class GHK1Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The underline's visibility serves as the record of the selected tab, since onClick
            // is the only shown code that toggles it. A broadcast for the other tab is ignored.
            if (oneV.getVisibility() == View.VISIBLE) {
                getData1();
            }
        }
    }

    class GHK2Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (twoV.getVisibility() == View.VISIBLE) {
                getData2();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Each receiver was registered once in initData and is released here once.
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered.
        super.onDestroy();
        //注销广播
        unregisterReceiver(ghk1Receiver);
        unregisterReceiver(ghk2Receiver);
    }
}
