/*
 * Fetches the user's learning statistics once and fills in the total, right and wrong counts, plus
 * a correctness percentage shown in two places. The percentage also picks one of a series of
 * progress images, in bands of ten. The back icon closes the screen.
 */
package cn.net.welnotro.baseactivity.homeactivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.basebean.home.XRQBStatisticsBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class PracticeStatisticsActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backIv;
    private ImageView proIv;
    private TextView num1Tv;
    private TextView num2Tv;
    private TextView num3Tv;
    private TextView num4Tv;
    private TextView numTv;

    @Override
    public int getLayoutId() {
        return R.layout.activity_practicestatistics;
    }

    @Override
    public boolean isShowTitle() {
        return false;
    }

    @Override
    protected void initView() {
        super.initView();
        backIv = (ImageView) findViewById(R.id.iv_back);
        proIv = (ImageView) findViewById(R.id.iv_pro);
        num1Tv = (TextView) findViewById(R.id.tv_num1);
        num2Tv = (TextView) findViewById(R.id.tv_num2);
        num3Tv = (TextView) findViewById(R.id.tv_num3);
        num4Tv = (TextView) findViewById(R.id.tv_num4);
        numTv = (TextView) findViewById(R.id.tv_num);
    }

    @Override
    protected void initData() {
        super.initData();
        getData();
    }

    private void getData() {
        RetrofitFactory.getInstence().API().getQBStatistics()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<XRQBStatisticsBean>() {
                    @Override
                    protected void onSuccess(XRQBStatisticsBean xrqbStatisticsBean) throws Exception {
                        // Appending "" turns each count into a String, so setText never receives a
                        // number that it would treat as a string resource id.
                        num1Tv.setText(xrqbStatisticsBean.getTotalLearnNum() + "");
                        num2Tv.setText(xrqbStatisticsBean.getRightNum() + "");
                        num3Tv.setText(xrqbStatisticsBean.getWrongNum() + "");
                        // A missing percentage is shown as 0% and gets the same image as an exact
                        // zero.
                        if (xrqbStatisticsBean.getCorrectPercentage() == null) {
                            num4Tv.setText("0%");
                            numTv.setText("0%");
                            proIv.setImageResource(R.mipmap.xrqb2jd1);
                        } else {
                            // The percentage text is shown exactly as received. The next step
                            // treats its last character as a suffix to strip, so everything before
                            // that character must parse as an integer.
                            num4Tv.setText(xrqbStatisticsBean.getCorrectPercentage() + "");
                            numTv.setText(xrqbStatisticsBean.getCorrectPercentage() + "");
                            //去掉末尾的%
                            int s = Integer.parseInt(xrqbStatisticsBean.getCorrectPercentage().substring(0, xrqbStatisticsBean.getCorrectPercentage().length() - 1));
                            // Bands: 0 uses jd1, 1–10 jd2, 11–20 jd3, and so on up to 91–99 jd11.
                            // Anything else, such as 100 or a negative value, uses jd0. Example:
                            // "57%" parses to 57, which falls in 51–60 and gives jd7.
                            if (s == 0) {
                                proIv.setImageResource(R.mipmap.xrqb2jd1);
                            } else if (s > 0 && s <= 10) {
                                proIv.setImageResource(R.mipmap.xrqb2jd2);
                            } else if (s > 10 && s <= 20) {
                                proIv.setImageResource(R.mipmap.xrqb2jd3);
                            } else if (s > 20 && s <= 30) {
                                proIv.setImageResource(R.mipmap.xrqb2jd4);
                            } else if (s > 30 && s <= 40) {
                                proIv.setImageResource(R.mipmap.xrqb2jd5);
                            } else if (s > 40 && s <= 50) {
                                proIv.setImageResource(R.mipmap.xrqb2jd6);
                            } else if (s > 50 && s <= 60) {
                                proIv.setImageResource(R.mipmap.xrqb2jd7);
                            } else if (s > 60 && s <= 70) {
                                proIv.setImageResource(R.mipmap.xrqb2jd8);
                            } else if (s > 70 && s <= 80) {
                                proIv.setImageResource(R.mipmap.xrqb2jd9);
                            } else if (s > 80 && s <= 90) {
                                proIv.setImageResource(R.mipmap.xrqb2jd10);
                            } else if (s > 90 && s <= 99) {
                                proIv.setImageResource(R.mipmap.xrqb2jd11);
                            } else {
                                proIv.setImageResource(R.mipmap.xrqb2jd0);
                            }
                        }
                    }
                }.setToastMsg(false));
    }

    @Override
    protected void initOnclick() {
        super.initOnclick();
        // Only the back icon is wired to this listener, so the switch below handles only its id.
        backIv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
