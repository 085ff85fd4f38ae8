/*
 * Shows the leaderboard for the classID extra: the first three entries fill the podium avatars and
 * names, the whole list fills the ListView, and a line shows the user's own rank. The rules button
 * opens a full-screen popup and dims the screen until it is dismissed. A "PKFINISH" broadcast
 * closes the screen; the receiver is registered in initData and removed in onDestroy.
 */
package cn.net.welnotro.activity.fourfrag.pk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.adapter.fourfrag.pk.PKListAdapter;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.bean.fourfrag.pk.PKListBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;

import com.bumptech.glide.Glide;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

//我题库的关卡排行榜
public class PKListActivity extends BaseActivity implements View.OnClickListener{
    /**
     * oneIv, twoIv and threeIv hold the second, first and third places respectively, matching
     * name1Tv, name2Tv and name3Tv.
     */
    private ImageView oneIv,twoIv,threeIv,backIv;
    private TextView name1Tv,oneTv,name2Tv,name3Tv,pmTv;
    private ListView pkListLv;
    private PKListAdapter adapter;
    private PKFinishReceiver pkFinishReceiver;

    @Override
    protected int setLayout() {
        return R.layout.activity_pklist;
    }

    @Override
    protected void initView() {
        oneIv=(ImageView)findViewById(R.id.iv_one);
        twoIv=(ImageView)findViewById(R.id.iv_two);
        threeIv=(ImageView)findViewById(R.id.iv_three);
        name1Tv=(TextView)findViewById(R.id.tv_name1);
        name2Tv=(TextView)findViewById(R.id.tv_name2);
        name3Tv=(TextView)findViewById(R.id.tv_name3);
        oneTv=(TextView)findViewById(R.id.tv_one);
        pmTv=(TextView)findViewById(R.id.tv_pm);
        pkListLv=(ListView)findViewById(R.id.lv_pklist);
        backIv=(ImageView)findViewById(R.id.iv_back);
    }

    @Override
    protected void initData() {
        adapter=new PKListAdapter(this);
        pkListLv.setAdapter(adapter);
    // A missing classID is requested as 0. The reply is handled on the main thread because it
    // writes to views.
    RetrofitFactory.getInstence().API().getQBList(getIntent().getIntExtra("classID",0)).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<PKListBean>() {
                @Override
                protected void onSuccess(PKListBean bean) throws Exception {
                    // Entry 0 goes to twoIv and name2Tv with the prefix "1.", entry 1 to oneIv and
                    // name1Tv with "2.", and entry 2 to threeIv and name3Tv with "3.".
                    if (bean.getResultList().size()>=3){
                        Glide.with(PKListActivity.this).load(bean.getResultList().get(0).getHeadUrl()).into(twoIv);
                        Glide.with(PKListActivity.this).load(bean.getResultList().get(1).getHeadUrl()).into(oneIv);
                        Glide.with(PKListActivity.this).load(bean.getResultList().get(2).getHeadUrl()).into(threeIv);
                        name1Tv.setText("2."+bean.getResultList().get(1).getNickName());
                        name2Tv.setText("1."+bean.getResultList().get(0).getNickName());
                        name3Tv.setText("3."+bean.getResultList().get(2).getNickName());
                    }else if (bean.getResultList().size()>=2){
                        Glide.with(PKListActivity.this).load(bean.getResultList().get(0).getHeadUrl()).into(twoIv);
                        Glide.with(PKListActivity.this).load(bean.getResultList().get(1).getHeadUrl()).into(oneIv);
                        name1Tv.setText("2."+bean.getResultList().get(1).getNickName());
                        name2Tv.setText("1."+bean.getResultList().get(0).getNickName());
                    }else if (bean.getResultList().size()>=1){
                        Glide.with(PKListActivity.this).load(bean.getResultList().get(0).getHeadUrl()).into(twoIv);
                        name2Tv.setText("1."+bean.getResultList().get(0).getNickName());
                    }
                    // A null or empty rank both fall to the "no ranking yet" text; any other
                    // string is shown after the "my ranking:" label unchanged.
                    if (bean.getMyRanking()!=null&&!TextUtils.isEmpty(bean.getMyRanking())){
                        pmTv.setText("我的排名："+bean.getMyRanking());
                    }else {
                        pmTv.setText("我的排名：暂无排名");
                    }
                    // The full list, top three included, also goes to the ListView.
                    adapter.setList(bean.getResultList());
                }
            }.setToastMsg(false));
        //注册广播
        pkFinishReceiver=new PKFinishReceiver();
        IntentFilter filter=new IntentFilter("PKFINISH");
        registerReceiver(pkFinishReceiver,filter);
    }

    @Override
    protected void initOnclick() {
        oneTv.setOnClickListener(this);
        backIv.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_one:
                guize();
                break;
        }
    }

    /**
     * Shows the leaderboard rules. Each tap builds a new popup that no field keeps, so the only
     * ways to close it are finishIv and the window's own dismissal, both of which run the listener
     * that brightens the screen again.
     */
    private void guize(){
        // Dims the screen before showing; the dismiss listener below restores it with bgAlpha(1f).
        bgAlpha(0.5f);
        PopupWindow popupWindow=new PopupWindow();
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setContentView(LayoutInflater.from(this).inflate(R.layout.popup_pkgz,null));
        // A transparent background drawable set before showing.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // Anchored to oneTv only to get a window token; Gravity.CENTER with zero offsets centres
        // it on the screen.
        popupWindow.showAtLocation(oneTv, Gravity.CENTER,0,0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                bgAlpha(1f);  //popupWindow隐藏时恢复屏幕正常透明度
            }
        });
        // The views are looked up in the popup's inflated content, not in the activity layout,
        // which is why getContentView() is used.
        TextView titleTv=(TextView)popupWindow.getContentView().findViewById(R.id.tv_title);
        TextView textTv=(TextView)popupWindow.getContentView().findViewById(R.id.tv_text);
        ImageView finishIv=(ImageView)popupWindow.getContentView().findViewById(R.id.iv_finish);
        titleTv.setText("排行榜规则说明:");
        textTv.setText("排行榜规则说明:\n1、排名规则:\n等级越高得分越多的用户在排名榜上排名越高。\n排行榜实时更新，榜单展示前200名用户。\n2、温馨提示:\n用户成功匹配对手即进入答题流程。手机故障、网络不佳等异常情况会影响比赛得分和排名，建议检查手机设备并在良好的网络环境下参与答题。");
        finishIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in initData.
        unregisterReceiver(pkFinishReceiver);
    }

    class PKFinishReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }
}
