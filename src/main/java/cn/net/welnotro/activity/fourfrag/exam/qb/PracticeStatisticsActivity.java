/*
 * Fetches practice statistics for one question bank and shows the learned, right and wrong counts
 * plus a correctness percentage. The percentage text is shown as received. It is also parsed into
 * an integer that picks one of twelve progress images in ten-point bands. A null percentage is
 * treated as "0%" and gets the same image as an exact zero.
 */
package cn.net.welnotro.activity.fourfrag.exam.qb;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.bean.onefrag.xrqb.XRQBStatisticsBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class PracticeStatisticsActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backIv,proIv;
    private TextView num1Tv,num2Tv,num3Tv,num4Tv,numTv;
    @Override
    protected int setLayout() {
        return R.layout.activity_practicestatistics;
    }

    @Override
    protected void initView() {
        backIv=findViewById(R.id.iv_back);
        proIv=findViewById(R.id.iv_pro);
        num1Tv=findViewById(R.id.tv_num1);
        num2Tv=findViewById(R.id.tv_num2);
        num3Tv=findViewById(R.id.tv_num3);
        num4Tv=findViewById(R.id.tv_num4);
        numTv=findViewById(R.id.tv_num);
    }

    @Override
    protected void initData() {
         getData();
    }
    private void getData(){
        // The id extra defaults to 0 when the launching Intent omits it.
        RetrofitFactory.getInstence().API()
                .getXRQBStatistics(getIntent().getIntExtra("id",0))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<XRQBStatisticsBean>() {
                    @Override
                    protected void onSuccess(XRQBStatisticsBean xrqbStatisticsBean) throws Exception {
                        // Each count is joined to an empty string so it goes to setText as text. A
                        // bare int would be taken as a string resource id.
                        num1Tv.setText(xrqbStatisticsBean.getTotalLearnNum()+"");
                        num2Tv.setText(xrqbStatisticsBean.getRightNum()+"");
                        num3Tv.setText(xrqbStatisticsBean.getWrongNum()+"");
                        // A null percentage shows "0%" in both text views and gets the image used
                        // for an exact 0.
                        if (xrqbStatisticsBean.getCorrectPercentage()==null){
                            num4Tv.setText("0%");
                            numTv.setText("0%");
                            proIv.setImageResource(R.mipmap.xrqb2jd1);
                        }else {
                            num4Tv.setText(xrqbStatisticsBean.getCorrectPercentage());
                            numTv.setText(xrqbStatisticsBean.getCorrectPercentage());
                            // Drops the last character, so the string must end in a single percent
                            // sign with a plain integer before it: "45%" becomes "45".
                            // Integer.parseInt accepts no decimal point or other characters.
                            String s = xrqbStatisticsBean.getCorrectPercentage().substring(0, xrqbStatisticsBean.getCorrectPercentage().length()-1);
                            int num=Integer.parseInt(s);
                           // Each band includes its upper bound: 0 alone, then 1-10, 11-20 and so
                           // on up to 81-90, then 91-99. For example, 45 falls in 41-50 and gets
                           // xrqb2jd6. Any other value, such as exactly 100 or a negative number,
                           // falls to the final else and gets xrqb2jd0.
                           if (num==0){
                               proIv.setImageResource(R.mipmap.xrqb2jd1);
                           }else  if (num>0&&num<=10){
                               proIv.setImageResource(R.mipmap.xrqb2jd2);
                           }else  if (num>10&&num<=20){
                               proIv.setImageResource(R.mipmap.xrqb2jd3);
                           }else  if (num>20&&num<=30){
                               proIv.setImageResource(R.mipmap.xrqb2jd4);
                           }else  if (num>30&&num<=40){
                               proIv.setImageResource(R.mipmap.xrqb2jd5);
                           }else  if (num>40&&num<=50){
                               proIv.setImageResource(R.mipmap.xrqb2jd6);
                           }else  if (num>50&&num<=60){
                               proIv.setImageResource(R.mipmap.xrqb2jd7);
                           }else  if (num>60&&num<=70){
                               proIv.setImageResource(R.mipmap.xrqb2jd8);
                           }else  if (num>70&&num<=80){
                               proIv.setImageResource(R.mipmap.xrqb2jd9);
                           }else  if (num>80&&num<=90){
                               proIv.setImageResource(R.mipmap.xrqb2jd10);
                           }else  if (num>90&&num<=99){
                               proIv.setImageResource(R.mipmap.xrqb2jd11);
                           }else {
                               proIv.setImageResource(R.mipmap.xrqb2jd0);
                           }
                        }
                    }
                }.setToastMsg(false));
    }

    @Override
    protected void initOnclick() {
        backIv.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
