/*
 * Shows the report for one finished level: the stored user's name and avatar, then a server detail
 * fetched with the classID and levelRecordID extras, which picks the result picture, the label of
 * the main button and one player row. Taps on the bar, the button or the close link open the score
 * breakdown, reopen the level list or close this screen. A receiver for the "PKFINISH" action
 * closes the screen whenever that broadcast arrives. initData reads views bound in initView, so
 * initView must have run first.
 */
package cn.net.welnotro.activity.fourfrag.pk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.bean.UserBean;
import cn.net.welnotro.bean.fourfrag.pk.PKQDetailBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;
import cn.net.welnotro.util.SPManager;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

//我题库的关卡报告小功能
public class PKLevelsQDetailActivity extends BaseActivity implements View.OnClickListener{
    private TextView oneTv,threeTv;
    private TextView nameTv,p11Tv,p12Tv,p13Tv;
    private ImageView headIv,oneIv,twoIv,backIv;
    private  RoundedImageView p1Iv;
    private  LinearLayout backLl;
    /**
     * Registered in initData and removed in onDestroy; each screen instance holds its own
     * receiver.
     */
    private PKFinishReceiver pkFinishReceiver;

    @Override
    protected int setLayout() {
        return R.layout.activity_pklevelsqdetail;
    }

    @Override
    protected void initView() {
        oneTv=(TextView)findViewById(R.id.tv_one);
        threeTv=(TextView)findViewById(R.id.tv_three);
        nameTv=(TextView)findViewById(R.id.tv_name);
        headIv=(ImageView)findViewById(R.id.iv_head);
        oneIv=(ImageView)findViewById(R.id.iv_one);
        twoIv=(ImageView)findViewById(R.id.iv_two);
        backIv=(ImageView)findViewById(R.id.iv_back);
        backLl=(LinearLayout)findViewById(R.id.ll_back);
        p11Tv=(TextView)findViewById(R.id.tv_p1_1);
        p12Tv=(TextView)findViewById(R.id.tv_p1_2);
        p13Tv=(TextView)findViewById(R.id.tv_p1_3);
        p1Iv=(RoundedImageView)findViewById(R.id.iv_p1);
    }

    @Override
    protected void initData() {
      // Filled before the receiver is registered, so a "PKFINISH" broadcast sent during the
      // request is not seen by this screen.
      getData();
        pkFinishReceiver=new PKFinishReceiver();
        IntentFilter filter=new IntentFilter("PKFINISH");
        registerReceiver(pkFinishReceiver,filter);
    }

    private void getData(){
        // Read from local preferences under the "userBean" key; the header shows this stored user,
        // not a value from the server reply.
        UserBean userBean = SPManager.getInstance(this).getObject("userBean", UserBean.class);
        nameTv.setText(userBean.getNickName());
        Glide.with(PKLevelsQDetailActivity.this).load(userBean.getHeadUrl()).into(headIv);
        // Both extras are turned into strings by concatenation, so a missing classID is sent as
        // "0" and a missing levelRecordID as "-1". The reply is handled on the main thread because
        // it writes to views, and setToastMsg(false) is passed to BaseObserver.
        RetrofitFactory.getInstence().API()
                .getQBDetail("2",""+getIntent().getIntExtra("classID",0),
                        ""+getIntent().getIntExtra("levelRecordID",-1)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<PKQDetailBean>() {
            @Override
            protected void onSuccess(PKQDetailBean bean) throws Exception {
                // Only the values 0, 1 and 3 change the screen; any other value keeps the layout's
                // default picture, label and oneIv visibility. 0 and 3 both show oneIv with the
                // label "challenge next level" and differ only in the image; 1 hides oneIv and
                // sets the label to "retry".
                if (bean.getBattleResult()==0){
                    oneIv .setVisibility(View.VISIBLE);
                    twoIv .setImageResource(R.mipmap.pkq2);
                    oneTv.setText("挑战下一关");
                }else if (bean.getBattleResult()==1){
                    oneIv .setVisibility(View.GONE);
                    oneTv.setText("重新挑战");
                    twoIv .setImageResource(R.mipmap.pkq4);
                }else if (bean.getBattleResult()==3){
                        oneIv.setVisibility(View.VISIBLE);
                        twoIv.setImageResource(R.mipmap.pkq3);
                        oneTv.setText("挑战下一关");
                }
                // Whether the list holds one entry or several, only entry 0 fills the single
                // player row, so the two blocks set the same views; an empty list leaves the row
                // as laid out.
                if (bean.getResultList().size()>=2){
                    p11Tv.setText(bean.getResultList().get(0).getNickName());
                    p12Tv.setText(bean.getResultList().get(0).getQuestionCount());
                    p13Tv.setText(""+bean.getResultList().get(0).getTotalScore());
                    Glide.with(PKLevelsQDetailActivity.this).load(bean.getResultList().get(0).getHeadUrl()).into(p1Iv);
                }
                if (bean.getResultList().size()==1){
                    p11Tv.setText(bean.getResultList().get(0).getNickName());
                    p12Tv.setText(bean.getResultList().get(0).getQuestionCount());
                    p13Tv.setText(""+bean.getResultList().get(0).getTotalScore());
                    Glide.with(PKLevelsQDetailActivity.this).load(bean.getResultList().get(0).getHeadUrl()).into(p1Iv);
                }
            }
        }.setToastMsg(false));
    }
    @Override
    protected void initOnclick() {
        backLl.setOnClickListener(this);
        oneTv.setOnClickListener(this);
        threeTv.setOnClickListener(this);
        backIv.setOnClickListener(this);
    }
    @Override
    public void onClick(View view) {
        // ll_back opens the breakdown screen with the same levelRecordID, still -1 when the extra
        // is missing; this screen stays open beneath it.
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_back:
                Intent intent=new Intent(PKLevelsQDetailActivity.this,PKLevelsQDetailsActivity.class);
                intent.putExtra("levelRecordID",getIntent().getIntExtra("levelRecordID",-1));
                startActivity(intent);
                break;
            // Reopens the level list with the same classID, then broadcasts "finishs" and
            // finishes, so the list screen is shown fresh rather than stacked under this one.
            case R.id.tv_one:
                Intent intent1 =new Intent(this,PKLevelsActivity.class);
                intent1.putExtra("classID",getIntent().getIntExtra("classID",0));
                startActivity(intent1);
                sendBroadcast(new Intent("finishs"));
                finish();
                break;
            case R.id.tv_three:
                sendBroadcast(new Intent("finishs"));
                finish();
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Must pair with the registerReceiver in initData; unregistering a receiver that was never
        // registered throws IllegalArgumentException.
        unregisterReceiver(pkFinishReceiver);
    }

    class PKFinishReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }
}
