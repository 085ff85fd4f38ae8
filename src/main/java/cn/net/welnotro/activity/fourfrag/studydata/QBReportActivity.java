/*
 * Shows a learning report for one question bank at a time, chosen from a horizontal strip of banks
 * loaded from the server. initData sets up the strip, requests the bank list and registers a
 * receiver for the "report" action. The first result, or an index received by that receiver, is
 * rendered by setData, which fills the text views, the accuracy ring image and three progress
 * bars. setData also stores that bank's ID in id, which the two entry rows pass to the practice
 * screens, so id follows the bank most recently shown. The receiver is unregistered in onDestroy.
 */
package cn.net.welnotro.activity.fourfrag.studydata;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.fourfrag.exam.qb.CTQBActivity;
import cn.net.welnotro.activity.fourfrag.exam.qb.SCQBActivity;
import cn.net.welnotro.adapter.fourfrag.studydata.ReportAdapter;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.bean.fourfrag.studydata.QBReportBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;
import cn.net.welnotro.util.AppUtil;
import cn.net.welnotro.util.zdyview.SpaceItemDecoration;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class QBReportActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout oneLl,twoLl;
    private TextView oneTv,twoTv,threeTv,onesTv,twosTv,threesTv,djTv,zfTv,jcTv,yuanTv;
    /**
     * Holds the banks from the successful request; setData and the receiver both index into it.
     */
    private List<QBReportBean> list=new ArrayList<>();
    private RecyclerView recyclerView;
    private ReportAdapter adapter;
    private ProgressBar onePb,twoPb,threePb;
    private ImageView yuanIv,backIv;
    /**
     * Question bank ID of the bank currently displayed; stays 0 until a non-empty list arrives.
     */
    private int id;
    private IndexReport indexReport;
    @Override
    protected void initView() {
        oneLl=findViewById(R.id.ll_one);
        twoLl=findViewById(R.id.ll_two);
        oneTv=findViewById(R.id.tv_one);
        twoTv=findViewById(R.id.tv_two);
        threeTv=findViewById(R.id.tv_three);
        onesTv=findViewById(R.id.tv_ones);
        twosTv=findViewById(R.id.tv_twos);
        threesTv=findViewById(R.id.tv_threes);
        recyclerView=findViewById(R.id.rv_report);
        onePb=findViewById(R.id.pb_one);
        twoPb=findViewById(R.id.pb_two);
        threePb=findViewById(R.id.pb_three);
        djTv=findViewById(R.id.tv_dj);
        zfTv=findViewById(R.id.tv_zf);
        jcTv=findViewById(R.id.tv_jc);
        yuanTv=findViewById(R.id.tv_yuan);
        yuanIv=findViewById(R.id.iv_yuan);
        backIv=findViewById(R.id.iv_back);

    }

    @Override
    protected void initData() {
        LinearLayoutManager manager=new LinearLayoutManager(this);
        // Ten dp of spacing between the horizontal cards.
        SpaceItemDecoration spaceItemDecoration=new SpaceItemDecoration(AppUtil.dip2px(this,10),0);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.addItemDecoration(spaceItemDecoration);
        recyclerView.setLayoutManager(manager);
        adapter=new ReportAdapter(this);
        recyclerView.setAdapter(adapter);
        RetrofitFactory.getInstence().API()
                .getQuesBankXQ()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<QBReportBean>>() {
                    @Override
                    protected void onSuccess(List<QBReportBean> qbReportBeans) throws Exception {
                        list.clear();
                        // The field now points at the server list itself, the same object handed
                        // to the adapter below, so an index the receiver gets is read from the
                        // list the adapter is given.
                        list=qbReportBeans;
                        // An empty list renders nothing and leaves id at 0; otherwise the first
                        // bank is shown and marked checked before the adapter receives the list,
                        // so the strip starts with it selected.
                        if(qbReportBeans.size()!=0){
                            setData(0);
                            id=qbReportBeans.get(0).getQuestionBankID();
                            qbReportBeans.get(0).setCheck(true);
                        }
                        adapter.setList(qbReportBeans);

                    }

                    @Override
                    protected void onCodeError(int code, String msg) throws Exception {
                        super.onCodeError(code, msg);

                    }
                });
        // The receiver is registered once here and removed again in onDestroy.
        indexReport=new IndexReport();
        IntentFilter xrfilter=new IntentFilter("report");
        registerReceiver(indexReport,xrfilter);
    }

    @Override
    protected void initOnclick() {
        oneLl.setOnClickListener(this);
        twoLl.setOnClickListener(this);
        backIv.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Both rows hand the practice screens the current bank ID, so they open whichever bank
            // setData last rendered.
            case R.id.ll_one:
                Intent scintent=new Intent(QBReportActivity.this, SCQBActivity.class);
                scintent.putExtra("id",id);
                startActivity(scintent);
                break;
            case R.id.ll_two:
                Intent ctintent=new Intent(QBReportActivity.this, CTQBActivity.class);
                ctintent.putExtra("id",id);
                startActivity(ctintent);
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Fills every report widget from the bank at index, which must be a valid position in list;
     * the initial call runs only on a non-empty list and the receiver checks bounds first.
     */
    private void setData(int index){
        id=list.get(index).getQuestionBankID();
        oneTv.setText(list.get(index).getLearningMap().getCorrect()+"");//正确率
        // A ranking of 0 counts as no ranking and shows the no-data text instead of a number.
        if(list.get(index).getLearningMap().getRanking()==0){
            twoTv.setText("暂无数据");
        }else {
            twoTv.setText(list.get(index).getLearningMap().getRanking()+"");//排名
        }

        threeTv.setText(list.get(index).getLearningMap().getBeatNum()+"");//击败人数
        onesTv.setText(list.get(index).getLearningMap().getStudyDays()+"天");//学习天数
        twosTv.setText(list.get(index).getLearningMap().getTodayLearnTime()+"分钟");//今日学习时间
        threesTv.setText(list.get(index).getLearningMap().getCollectNum()+"道");//收藏的题
        djTv.setText(list.get(index).getLearningMap().getDangjian()+"");
        zfTv.setText(list.get(index).getLearningMap().getZhifa()+"");
        jcTv.setText(list.get(index).getLearningMap().getJiance()+"");
        yuanTv.setText(list.get(index).getLearningMap().getRightCount()+"/"+list.get(index).getLearningMap().getTotalCount());
        // With a total count of 0 the division is skipped and the empty ring image is shown.
        if(list.get(index).getLearningMap().getTotalCount()!=0){
            double dou=(double)list.get(index).getLearningMap().getRightCount()/(double)list.get(index).getLearningMap().getTotalCount();
            BigDecimal b=BigDecimal.valueOf(dou);
            // The ratio is truncated, not rounded, to two places: 7 right of 9 gives 0.777...,
            // which becomes 0.77. doubleValue of a two-place value yields the same double as the
            // matching literal, so the exact == tests below can match.
            double f1 = b.setScale(2,BigDecimal.ROUND_DOWN).doubleValue();
            // The exact values 0.00 to 0.05 and 0.96 to 1.00 each get their own image and are
            // tested first; everything else falls into tenths, so 0.77 fails every exact test and
            // lands on the 0.8 step.
            if(f1==0){
                yuanIv.setImageResource(R.mipmap.reportb1);
            }else if(f1==0.01){
                yuanIv.setImageResource(R.mipmap.reportb2);
            }else if(f1==0.02){
                yuanIv.setImageResource(R.mipmap.reportb3);
            }else if(f1==0.03){
                yuanIv.setImageResource(R.mipmap.reportb4);
            }else if(f1==0.04){
                yuanIv.setImageResource(R.mipmap.reportb5);
            }else if(f1==0.05){
                yuanIv.setImageResource(R.mipmap.reportb6);
            }else if(0.96 == f1){
                yuanIv.setImageResource(R.mipmap.reportb17);
            }else if(0.97 == f1){
                yuanIv.setImageResource(R.mipmap.reportb18);
            }else if(0.98 == f1){
                yuanIv.setImageResource(R.mipmap.reportb19);
            }else if(0.99 == f1){
                yuanIv.setImageResource(R.mipmap.reportb20);
            }else if(1.00 == f1){
                yuanIv.setImageResource(R.mipmap.reportb21);
            }else  if(f1 <= 0.1){
                yuanIv.setImageResource(R.mipmap.reportb7);
            }else if(f1 <= 0.2){
                yuanIv.setImageResource(R.mipmap.reportb8);
            }else if(f1 <= 0.3){
                yuanIv.setImageResource(R.mipmap.reportb9);
            }else if(f1 <= 0.4){
                yuanIv.setImageResource(R.mipmap.reportb10);
            }else if(f1 <= 0.5){
                yuanIv.setImageResource(R.mipmap.reportb11);
            }else if(f1 <= 0.6){
                yuanIv.setImageResource(R.mipmap.reportb12);
            }else if(f1 <= 0.7){
                yuanIv.setImageResource(R.mipmap.reportb13);
            }else if(f1 <= 0.8){
                yuanIv.setImageResource(R.mipmap.reportb14);
            }else if(f1 <= 0.9){
                yuanIv.setImageResource(R.mipmap.reportb15);
            }else  {
                yuanIv.setImageResource(R.mipmap.reportb16);
            }
        }else {
            yuanIv.setImageResource(R.mipmap.reportb1);
        }

        // Each of these three strings is parsed after dropping its last character, so it must be
        // an integer followed by one suffix character; for example "45%" sets the bar to 45.
        onePb.setProgress(Integer.parseInt(list.get(index).getLearningMap().getDangjian().substring(0,list.get(index).getLearningMap().getDangjian().length()-1)));
        twoPb.setProgress(Integer.parseInt(list.get(index).getLearningMap().getZhifa().substring(0,list.get(index).getLearningMap().getZhifa().length()-1)));
        threePb.setProgress(Integer.parseInt(list.get(index).getLearningMap().getJiance().substring(0,list.get(index).getLearningMap().getJiance().length()-1)));
    }
    /**
     * Lets another component switch the displayed bank by broadcasting "report" with the bank's
     * position as the "index" extra.
     */
    class IndexReport extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra yields -1, which setData cannot index. A missing or out-of-range
            // position is ignored.
            int index=intent.getIntExtra("index",-1);
            if(index<0||index>=list.size()){
                return;
            }
            // Also updates id, so the two entry rows then open the newly chosen bank.
            setData(index);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in initData so the receiver does not outlive the
        // activity.
        unregisterReceiver(indexReport);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_qbreport;
    }
}
