/*
 * Shows the list of study records fetched from the server and closes itself when a "STUDYRUSH"
 * broadcast arrives. The receiver is registered in initData and unregistered in onDestroy, so
 * onDestroy relies on initData having run first. The adapter is attached empty and is filled when
 * the request succeeds.
 */
package cn.net.welnotro.baseactivity.meactivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ListView;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.baseadapter.me.StudyCentreAdapter;
import cn.net.welnotro.basebean.me.StudyCentreBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class StudyCentreActivity extends BaseActivity{

    private ListView listView;
    private StudyCentreAdapter adapter;
    private StudyRush studyRush;

    @Override
    protected void initView() {
        super.initView();
        listView=findViewById(R.id.lv_studycentre);
    }

    @Override
    protected void initData() {
        super.initData();
        // Listens for the same action string that the study detail screen sends when it opens the
        // question bank, so this screen leaves the back stack at that moment.
        studyRush=new StudyRush();
        IntentFilter filter = new IntentFilter("STUDYRUSH");
        registerReceiver(studyRush, filter);
        setTitleName("学情中心");
        adapter=new StudyCentreAdapter(this);
        listView.setAdapter(adapter);
        RetrofitFactory
                .getInstence()
                .API()
                .getStudyList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<StudyCentreBean>>() {
                    @Override
                    protected void onSuccess(List<StudyCentreBean> studyCentreBeans) throws Exception {
                        // An empty result hides the list entirely. The adapter still receives the
                        // list in both cases.
                        if (studyCentreBeans.size()!=0) {
                            listView.setVisibility(View.VISIBLE);
                        }else {
                            listView.setVisibility(View.GONE);
                        }

                        adapter.setList(studyCentreBeans);
                    }

                    @Override
                    protected void onCodeError(int code, String msg) throws Exception {
                        super.onCodeError(code, msg);
                    }
                }.setToastMsg(false));
    }

    @Override
    protected void initOnclick() {
        super.initOnclick();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_studycentre;
    }

    @Override
    public boolean isShowTitle() {
        return true;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(studyRush);
    }

    /**
     * Finishes the activity on any matching broadcast and ignores the intent's contents.
     */
    class StudyRush extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }
}
