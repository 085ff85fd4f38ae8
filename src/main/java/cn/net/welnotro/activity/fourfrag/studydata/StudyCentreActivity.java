/*
 * Lists the user's study records fetched from the server in a ListView, hiding the list when the
 * result is empty. It also registers a receiver for the "STUDYRUSH" action that closes the screen;
 * StudyDetailActivity sends that action when it opens a question bank, so this screen does not
 * stay beneath it. The receiver is registered in initData and removed in onDestroy.
 */
package cn.net.welnotro.activity.fourfrag.studydata;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.adapter.fourfrag.studydata.StudyCentreAdapter;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.bean.fourfrag.studydata.StudyCentreBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class StudyCentreActivity extends BaseActivity implements View.OnClickListener {

    private ListView listView;
    private StudyCentreAdapter adapter;
    private ImageView backIv;
    private TextView titleTv;
    private StudyRush studyRush;
    @Override
    protected void initView() {
        titleTv=findViewById(R.id.tv_title);
        backIv=findViewById(R.id.iv_back);
        listView=findViewById(R.id.lv_studycentre);
    }

    @Override
    protected void initData() {
        // Registered before the request starts, so a broadcast arriving at any point while the
        // screen is alive closes it.
        studyRush=new StudyRush();
        IntentFilter intentFilter=new IntentFilter("STUDYRUSH");
        registerReceiver(studyRush,intentFilter);
        titleTv.setText("学情中心");
        adapter=new StudyCentreAdapter(this);
        listView.setAdapter(adapter);
        RetrofitFactory.getInstence().API()
                .getStudyList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<StudyCentreBean>>() {
                    @Override
                    protected void onSuccess(List<StudyCentreBean> studyCentreBeans) throws Exception {
                        // An empty result hides the list entirely instead of showing an empty
                        // ListView; the adapter receives the list either way.
                        if(studyCentreBeans.size()!=0){
                            listView.setVisibility(View.VISIBLE);
                        }else {
                            listView.setVisibility(View.GONE);
                        }
                        adapter.setList(studyCentreBeans);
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
    /**
     * Any "STUDYRUSH" broadcast finishes this activity; the intent's extras are not read.
     */
    class StudyRush extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the receiver registered in initData.
        unregisterReceiver(studyRush);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_studycentre;
    }
}
