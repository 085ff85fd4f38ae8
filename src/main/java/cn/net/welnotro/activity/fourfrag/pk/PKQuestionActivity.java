/*
 * Hub screen for a PK challenge area, keyed by the "classID" int extra of the launching Intent
 * (defaulting to 0). Each resume fetches the challenge count and total score and shows them.
 * initData shows the stored user's nickname and avatar and registers a receiver for the "PKFINISH"
 * broadcast, which closes the screen. The first tile asks the server whether a match may start:
 * success opens ChangeLevelActivity with type "0", while code 7001 shows a popup of allowed
 * weekdays and time windows. The other tiles forward the same class ID to their screens, and
 * onDestroy unregisters the receiver.
 */
package cn.net.welnotro.activity.fourfrag.pk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.bean.UserBean;
import cn.net.welnotro.bean.fourfrag.pk.PKErrorBean;
import cn.net.welnotro.bean.fourfrag.pk.PKNumsBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;
import cn.net.welnotro.util.SPManager;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.makeramen.roundedimageview.RoundedImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Acts as its own click listener for the five tiles and the back icon, so onClick dispatches on
 * view id.
 */
public class PKQuestionActivity extends BaseActivity implements View.OnClickListener{
    /**
     * The five tiles are bound in initView and wired in initOnclick; each maps to one branch of
     * onClick.
     */
    private RelativeLayout oneRl, twoRl, threeRl, fourRl, fiveRl;
    private RoundedImageView headIv;
    private TextView nameTv;
    /**
     * Stats lines filled on each resume; one1Tv also anchors the schedule popup.
     */
    private TextView one1Tv, one2Tv;
    private ImageView backIv;

    /**
     * The stats are reloaded here rather than once at creation, so the numbers refresh when the
     * user returns from a match screen.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // The request runs on the io scheduler and its result is delivered on the main thread,
        // which the TextView updates in onSuccess need.
        RetrofitFactory.getInstence().API()
                .getQBSearchNums(getIntent().getIntExtra("classID",0))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<PKNumsBean>() {
                    @Override
                    protected void onSuccess(PKNumsBean bean) throws Exception {
                              one1Tv.setText("累计挑战：" + bean.getUseCount());
                              one2Tv.setText("总得分：" + bean.getHistoryTotalScore());
                    }

                    // Defers to the base handling with no extra work; setToastMsg(false) is passed
                    // to the observer.
                    @Override
                    protected void onCodeError(int code, String msg) throws Exception {
                        super.onCodeError(code, msg);
                    }
                }.setToastMsg(false));
    }

    /**
     * Must run before initData and initOnclick, which dereference these views.
     */
    @Override
    protected void initView() {
        oneRl = findViewById(R.id.rl_one);
        twoRl = findViewById(R.id.rl_two);
        threeRl = findViewById(R.id.rl_three);
        fourRl = findViewById(R.id.rl_four);
        fiveRl = findViewById(R.id.rl_five);
        headIv = findViewById(R.id.iv_head);
        nameTv = findViewById(R.id.tv_name);
        backIv = findViewById(R.id.iv_back);
        one1Tv = findViewById(R.id.tv_one1);
        one2Tv = findViewById(R.id.tv_one2);
    }

    @Override
    protected void initData() {
        // Reads the user object saved under the "userBean" key and fills the header from its
        // nickname and avatar URL.
        UserBean userBean = SPManager.getInstance(this).getObject("userBean", UserBean.class);
        nameTv.setText(userBean.getNickName());
        Glide.with(this).load(userBean.getHeadUrl()).into(headIv);

        // The receiver is held in a field so onDestroy can unregister this exact instance.
        pkFinishReceiver = new PKFinishReceiver();
        IntentFilter intentFilter = new IntentFilter("PKFINISH");
        registerReceiver(pkFinishReceiver, intentFilter);
    }

    @Override
    protected void initOnclick() {
        oneRl.setOnClickListener(this);
        twoRl.setOnClickListener(this);
        threeRl.setOnClickListener(this);
        fourRl.setOnClickListener(this);
        fiveRl.setOnClickListener(this);
        backIv.setOnClickListener(this);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_pkquestion;
    }

    /**
     * Every branch that opens another screen copies "classID" from this screen's own Intent, so
     * the whole flow stays on one class.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_one:
                // The start check goes through the server first: only a successful response opens
                // the level screen, so no match can begin from this tile without it.
                RetrofitFactory.getInstence().API()
                        .getQBTime(getIntent().getIntExtra("classID",0))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<Object>() {
                            @Override
                            protected void onSuccess(Object bean) throws Exception {
                                Intent intent2 = new Intent(PKQuestionActivity.this, ChangeLevelActivity.class);
                                intent2.putExtra("classID",getIntent().getIntExtra("classID",0));
                                // Type "0" marks entry through the start check; the second tile
                                // passes "1" to the same activity.
                                intent2.putExtra("type","0");
                                startActivity(intent2);
                            }

                            @Override
                            protected void onCodeError(int code, String msg) throws Exception {
                                super.onCodeError(code, msg);
                                // Only code 7001 triggers the popup; other codes end after the
                                // base handling. For 7001 the msg string is parsed as a JSON list
                                // of schedule entries, not shown as text.
                                if (code == 7001) {
                                    // The window is dimmed to half opacity while the popup is up
                                    // and restored to full in the dismiss listener.
                                    bgAlpha(0.5f);
                                    List<PKErrorBean> data = new Gson().fromJson(msg, new TypeToken<List<PKErrorBean>>(){}.getType());
                                    // The text starts with "每周" ("every week"), and each entry
                                    // appends a weekday label followed by its time windows.
                                    // Example: entries week=8 with one window 09:00–11:00, then
                                    // week=6 with none, give "每周星期一至星期五:\n", nine \r characters,
                                    // "09:00  -  11:00\n", then "星期六\n". An empty list leaves just
                                    // "每周".
                                    String result = "每周";
                                    for (int i = 0; i < data.size(); i++) {
                                        // The first entry gets different formatting: for week
                                        // values 1 to 7 a colon and newline come before the day
                                        // name, whereas values 8 (Monday to Friday) and 9 (Monday
                                        // to Sunday) put the range straight after "每周" and end
                                        // with the colon. Any other week value adds no label, but
                                        // its windows are still appended.
                                        if (i == 0) {
                                            if (data.get(i).getWeek() == 1) {
                                                result = result + ":\n星期一\n";
                                            } else if (data.get(i).getWeek() == 2) {
                                                result = result + ":\n星期二\n";
                                            } else if (data.get(i).getWeek() == 3) {
                                                result = result + ":\n星期三\n";
                                            } else if (data.get(i).getWeek() == 4) {
                                                result = result + ":\n星期四\n";
                                            } else if (data.get(i).getWeek() == 5) {
                                                result = result + ":\n星期五\n";
                                            } else if (data.get(i).getWeek() == 6) {
                                                result = result + ":\n星期六\n";
                                            } else if (data.get(i).getWeek() == 7) {
                                                result = result + ":\n星期日\n";
                                            } else if (data.get(i).getWeek() == 8) {
                                                result = result + "星期一至星期五:\n";
                                            } else if (data.get(i).getWeek() == 9) {
                                                result = result + "星期一至星期日:\n";
                                            }
                                        } else {
                                            // Later entries append only the day name or range,
                                            // with no leading colon.
                                            if (data.get(i).getWeek() == 1) {
                                                result = result + "星期一\n";
                                            } else if (data.get(i).getWeek() == 2) {
                                                result = result + "星期二\n";
                                            } else if (data.get(i).getWeek() == 3) {
                                                result = result + "星期三\n";
                                            } else if (data.get(i).getWeek() == 4) {
                                                result = result + "星期四\n";
                                            } else if (data.get(i).getWeek() == 5) {
                                                result = result + "星期五\n";
                                            } else if (data.get(i).getWeek() == 6) {
                                                result = result + "星期六\n";
                                            } else if (data.get(i).getWeek() == 7) {
                                                result = result + "星期日\n";
                                            } else if (data.get(i).getWeek() == 8) {
                                                result = result + "星期一至星期五:\n";
                                            } else if (data.get(i).getWeek() == 9) {
                                                result = result + "星期一至星期日:\n";
                                            }
                                        }

                                        // Each window is indented with nine carriage-return
                                        // characters and written as open time, "  -  ", close time
                                        // on its own line.
                                        for (int j = 0; j < data.get(i).getTimeLine().size(); j++) {
                                            result = result + "\r\r\r\r\r\r\r\r\r" +
                                                    data.get(i).getTimeLine().get(j).getOpenTime() + "  -  " +
                                                    data.get(i).getTimeLine().get(j).getCloseTime() + "\n";
                                        }
                                    }

                                    // The popup fills the screen with a transparent background, so
                                    // the dim set by bgAlpha shows through around the inflated
                                    // content.
                                    PopupWindow popupWindow = new PopupWindow();
                                    popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                                    popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                                    View inflate = LayoutInflater.from(PKQuestionActivity.this).inflate(R.layout.popup_pktctm, null);
                                    popupWindow.setContentView(inflate);
                                    popupWindow.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                                    // Anchored to one1Tv only to get a window token;
                                    // Gravity.CENTER with zero offsets centres it on screen.
                                    popupWindow.showAtLocation(one1Tv, Gravity.CENTER, 0, 0);
                                    // The listener runs on every dismissal path, including the
                                    // confirm button, so the alpha restore happens once each time
                                    // the popup closes.
                                    popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                        @Override
                                        public void onDismiss() {
                                            popupWindow.dismiss();
                                            bgAlpha(1.0f);
                                        }
                                    });

                                    // Looked up in the content view after it has been set, so
                                    // these ids must exist in the popup_pktctm layout.
                                    TextView titleTv = popupWindow.getContentView().findViewById(R.id.tv_title);
                                    TextView contentTv = popupWindow.getContentView().findViewById(R.id.tv_text);
                                    TextView sureTv = popupWindow.getContentView().findViewById(R.id.tv_sure);
                                    // Title reads "无法匹配" ("cannot match"), and the built schedule
                                    // string fills the body.
                                    titleTv.setText("无法匹配");
                                    contentTv.setText(result);
                                    sureTv.setText("确定");
                                    // The confirm button only dismisses; the dim reset happens in
                                    // the dismiss listener above.
                                    sureTv.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            popupWindow.dismiss();
                                        }
                                    });
                                }
                            }
                        }.setToastMsg(false));
                break;
            // Opens the level screen directly, without the server start check, tagged with type
            // "1".
            case R.id.rl_two:
                Intent intent2 = new Intent(this, ChangeLevelActivity.class);
                intent2.putExtra("classID",getIntent().getIntExtra("classID",0));
                intent2.putExtra("type","1");
                startActivity(intent2);
                break;
            // The third, fourth and fifth tiles each open their screen with only the class ID as
            // an extra.
            case R.id.rl_three:
                Intent intent3 = new Intent(this, PKNoteActivity.class);
                intent3.putExtra("classID",getIntent().getIntExtra("classID",0));
                startActivity(intent3);
                break;
            case R.id.rl_four:
                Intent intent4 = new Intent(this, PKListActivity.class);
                intent4.putExtra("classID",getIntent().getIntExtra("classID",0));
                startActivity(intent4);
                break;
            case R.id.rl_five:
                Intent intent5 = new Intent(this, PKLevelsActivity.class);
                intent5.putExtra("classID",getIntent().getIntExtra("classID",0));
                startActivity(intent5);
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Created and registered in initData and unregistered in onDestroy, so its lifetime matches
     * the activity's.
     */
    private PKFinishReceiver pkFinishReceiver;
    //接收当前的广播类
    class PKFinishReceiver extends BroadcastReceiver {
        /**
         * Any "PKFINISH" broadcast closes this screen. The receiver ignores the intent's contents,
         * so another screen can close the hub just by sending that action.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }

    /**
     * Unregistering here pairs with the registration in initData and stops the receiver from
     * outliving the activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(pkFinishReceiver);
    }
}
