/*
 * Shows the user's message-board list for one of two tabs, chosen by type 0 or 1, and opens a
 * screen for writing a new message. getData is the single fetch path: onResume, a tab click,
 * pull-down refresh and a "msgrush" broadcast all call it with the current type. Its result
 * toggles the empty-state layout, stops the refresh indicator and hands the rows to the adapter.
 * getData uses the views and the adapter, so it relies on initView and initData having run first.
 */
package cn.net.welnotro.activity.fourfrag.callme;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.adapter.fourfrag.callme.MsgBoardListAdapter;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.bean.fourfrag.callme.MsgBoardListBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;

import com.andview.refreshview.XRefreshView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MessageBoardActivity extends BaseActivity implements View.OnClickListener{
    private ImageView backIv;
    private TextView msgTv, oneTv,twoTv;
    private ListView msgLv;
    private XRefreshView mXRefreshView;
    private MsgBoardListAdapter adapter;
    private LinearLayout oneLl;
    private MsgRushReceiver receiver;
    /**
     * Selected tab, 0 for the first and 1 for the second; it starts at 0, so the first fetch asks
     * for the first tab, and every later refetch reads it.
     */
    private int type = 0;

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches each time the screen comes back to the front, so a message sent from
        // SendMsgActivity appears on return, and passes the stored type so the chosen tab is kept.
        getData(type);
    }

    @Override
    protected void initView() {
        backIv = findViewById(R.id.iv_back);
        msgTv = findViewById(R.id.tv_msg);
        oneTv = findViewById(R.id.tv_one);
        twoTv = findViewById(R.id.tv_two);
        msgLv = findViewById(R.id.lv_msgboard);
        oneLl = findViewById(R.id.ll_one);
        mXRefreshView = findViewById(R.id.refresh_view);
    }

    @Override
    protected void initData() {
        adapter = new MsgBoardListAdapter(this);
        msgLv.setAdapter(adapter);
        receiver = new MsgRushReceiver();
        IntentFilter filter = new IntentFilter("msgrush");
        registerReceiver(receiver, filter);
    }

    /**
     * Runs the request on an IO thread and handles the reply on the main thread, which the
     * callback needs because it touches views.
     */
    private void getData(int types) {
        RetrofitFactory.getInstence()
                .API()
                .getMsgBoardList(types)
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<MsgBoardListBean>() {
                    @Override
                    protected void onSuccess(MsgBoardListBean bean) throws Exception {
                        // An empty rows list shows oneLl instead of entries: zero rows makes oneLl
                        // visible, while three rows hides it and the three go to the adapter.
                        if (bean.getRows().size() == 0){
                            oneLl.setVisibility(View.VISIBLE);
                        }else {
                            oneLl.setVisibility(View.GONE);
                        }
                        // Both stop calls run on every successful reply, whichever gesture started
                        // the fetch, so the indicator ends once data arrives.
                        mXRefreshView.stopLoadMore();
                        mXRefreshView.stopRefresh();
                        adapter.setList(bean.getRows());
                    }
                });
    }

    @Override
    protected void initOnclick() {
        backIv.setOnClickListener(this);
        oneTv.setOnClickListener(this);
        twoTv.setOnClickListener(this);
        msgTv.setOnClickListener(this);
        mXRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // Pull-down waits 3000 ms before refetching the current tab, and the indicator
                // keeps running until getData's success callback stops it.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        getData(type);
                    }
                }, 3000);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                new Handler().postDelayed(new Runnable() {
                    public void run() {

                    }
                }, 2000);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_msg:
                startActivity(new Intent(MessageBoardActivity.this, SendMsgActivity.class));
                break;
            case R.id.tv_one:
                // Moves the highlighted drawable and white text onto the first tab, then records
                // type 0 before fetching so later refreshes and resumes stay on this tab.
                oneTv.setBackground(getResources().getDrawable(R.drawable.shape_by_blue));
                oneTv.setTextColor(Color.WHITE);
                twoTv.setBackground(getResources().getDrawable(R.drawable.shape_by_find));
                twoTv.setTextColor(Color.parseColor("#666666"));
                type = 0;
                getData(0);
                break;
            case R.id.tv_two:
                // Mirror of the first-tab case: the highlight moves to the second tab and type
                // becomes 1 before the fetch.
                oneTv.setBackground(getResources().getDrawable(R.drawable.shape_by_find));
                oneTv.setTextColor(Color.parseColor("#666666"));
                twoTv.setBackground(getResources().getDrawable(R.drawable.shape_by_blue));
                twoTv.setTextColor(Color.WHITE);
                type = 1;
                getData(1);
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in initData; unregistering a receiver that was never
        // registered throws, so this relies on initData having run.
        unregisterReceiver(receiver);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_messageboard;
    }

    /**
     * Any broadcast with action "msgrush" refetches the current tab; as an inner class it can
     * reach getData and type directly.
     */
    class MsgRushReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            getData(type);
        }
    }
}
