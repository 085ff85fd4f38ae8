/*
 * Shows the player's PK history for one of three modes, loading it with getQBNote using the stored
 * mode code and the "classID" extra. A row tap opens a detail screen for that record. The mode
 * code in isRobot is shared by three places: the tab click handler, the fetch, and the row click
 * handler. The row handler opens PKLevelsQDetailActivity for mode "2" and PKQDetailActivity for
 * any other mode. Receivers for "finishs" and "PKFINISH" are registered in initData and
 * unregistered in onDestroy, and either broadcast closes the screen. PKQDetailActivity sends
 * "finishs" when the player starts another round or exits.
 */
package cn.net.welnotro.activity.fourfrag.pk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.adapter.fourfrag.pk.PKNoteAdapter;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.bean.fourfrag.pk.PKNoteBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class PKNoteActivity extends BaseActivity implements View.OnClickListener {

    private ListView noteLv;
    private ImageView wsjIv;
    private TextView wsjTv;
    private TextView fenTv;
    private LinearLayout oneLl;
    private LinearLayout twoLl;
    private LinearLayout threeLl;
    private View oneV;
    private View twoV;
    private View threeV;
    private ImageView backIv;

    /**
     * Mode code sent to the server and read by the row click handler: "0", "1" or "2". It starts
     * at "0", which matches the first tab's indicator.
     */
    private String isRobot="0";
    /**
     * A new adapter is created on every getData call, so whatever this field holds marks the
     * latest request.
     */
    private PKNoteAdapter adapter;
    private FinishReceiver receiver;//广播
    private PKFinishReceiver pkFinishReceiver;//广播

    @Override
    protected int setLayout() {
        return R.layout.activity_pknote;
    }

    @Override
    protected void initView() {
        noteLv = findViewById(R.id.lv_note);
        wsjIv = findViewById(R.id.iv_wsj);
        wsjTv = findViewById(R.id.tv_wsj);
        fenTv = findViewById(R.id.tv_fen);
        oneLl = findViewById(R.id.ll_one);
        twoLl = findViewById(R.id.ll_two);
        threeLl = findViewById(R.id.ll_three);
        oneV = findViewById(R.id.v_one);
        twoV = findViewById(R.id.v_two);
        threeV = findViewById(R.id.v_three);
        backIv = findViewById(R.id.iv_back);

    }

    /**
     * The first load uses the default mode "0". It reads noteLv, so the views must already be
     * bound by initView.
     */
    @Override
    protected void initData() {
        getData(isRobot);

        //退出界面广播
        receiver = new FinishReceiver();
        // Each receiver registered here is paired with one unregisterReceiver call in onDestroy.
        IntentFilter filter = new IntentFilter("finishs");
        registerReceiver(receiver, filter);

        pkFinishReceiver = new PKFinishReceiver();
        IntentFilter filter1 = new IntentFilter("PKFINISH");
        registerReceiver(pkFinishReceiver, filter1);
    }

    /**
     * Creates and attaches a fresh, empty adapter before the request goes out, so switching tabs
     * clears the old rows at once. If the "classID" extra is missing, the request uses 0.
     */
    private void getData(String isRobot) {
        adapter = new PKNoteAdapter(this);
        noteLv.setAdapter(adapter);
        // Captures this request's adapter so the callback can tell whether a newer getData call
        // has replaced it.
        final PKNoteAdapter requestAdapter = adapter;

        RetrofitFactory.getInstence().API().getQBNote(isRobot,getIntent().getIntExtra("classID",0))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<PKNoteBean>() {
                    @Override
                    protected void onSuccess(PKNoteBean bean) throws Exception {
                        // Drops responses that arrive after another tab was picked. Example: the
                        // user taps ll_two and then ll_three quickly; if the mode "1" response
                        // arrives after the mode "2" request has replaced adapter, the two
                        // adapters differ and that response is ignored.
                        if(requestAdapter!=adapter){
                            return;
                        }
                        // An empty result shows the wsj image and text in place of the list, and a
                        // non-empty one does the reverse.
                        if(bean.getResultList().size()==0){
                            wsjIv.setVisibility(View.VISIBLE);
                            wsjTv.setVisibility(View.VISIBLE);
                            noteLv.setVisibility(View.GONE);
                        }else{
                            wsjIv.setVisibility(View.GONE);
                            wsjTv.setVisibility(View.GONE);
                            noteLv.setVisibility(View.VISIBLE);
                        }
                        // The score is turned into text by concatenating it with an empty string.
                        fenTv.setText(""+bean.getFinalScore());
                        adapter.setList(bean.getResultList());
                    }
                }.setToastMsg(false));

    }

    @Override
    protected void initOnclick() {
        oneLl.setOnClickListener(this);
        twoLl.setOnClickListener(this);
        threeLl.setOnClickListener(this);
        backIv.setOnClickListener(this);

        // The position indexes adapter.getList(), which is the list from the latest accepted
        // response.
        noteLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //跳转详情页
                if(isRobot.equals("2")){
                    Intent intent = new Intent(PKNoteActivity.this, PKLevelsQDetailActivity.class);
                    intent.putExtra("classID",getIntent().getIntExtra("classID",0));
                    intent.putExtra("levelRecordID",adapter.getList().get(position).getLevelRecordID());
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(PKNoteActivity.this,PKQDetailActivity.class);
                    intent.putExtra("isRobot",isRobot);
                    intent.putExtra("roomID",adapter.getList().get(position).getRoomID()+"");
                    if(adapter.getList().get(position).getDifficulty().equals("初级")){
                        intent.putExtra("difficulty","0");
                    }else {
                        intent.putExtra("difficulty","1");
                    }
                    intent.putExtra("classID",getIntent().getIntExtra("classID",0));
                    startActivity(intent);

                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Each tab shows its own indicator view and hides the other two, then sets the mode
            // and reloads.
            case R.id.ll_one:
                //双排
                oneV.setVisibility(View.VISIBLE);
                twoV.setVisibility(View.INVISIBLE);
                threeV.setVisibility(View.INVISIBLE);
                isRobot="0";
                getData(isRobot);
                break;
            case R.id.ll_two:
                //人机
                oneV.setVisibility(View.INVISIBLE);
                twoV.setVisibility(View.VISIBLE);
                threeV.setVisibility(View.INVISIBLE);
                isRobot="1";
                getData(isRobot);
                break;
            case R.id.ll_three:
                //关卡
                oneV.setVisibility(View.INVISIBLE);
                twoV.setVisibility(View.INVISIBLE);
                threeV.setVisibility(View.VISIBLE);
                isRobot="2";
                getData(isRobot);
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters the two receivers registered in initData.
        super.onDestroy();
        //取消监听器
        unregisterReceiver(receiver);
        unregisterReceiver(pkFinishReceiver);
    }

    /**
     * Both inner receivers act the same way, closing the screen on their action.
     */
    class FinishReceiver extends BroadcastReceiver { //写一个广播内部类
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }


    class PKFinishReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }

}
