/*
 * Shows the user's practice statistics for this question bank. When initData runs, getData fetches
 * a statistics bean off the main thread and, back on the main thread, fills the count and
 * percentage labels and picks one of twelve progress images from the correct-answer percentage.
 * The callback writes into the views bound in initView, so it assumes those fields are already
 * set. Only the back button is wired, and it just closes the screen.
 */
package cn.net.welnotro.activity.onefrag.xrqb;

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

//刷题统计
public class XRPracticeStatisticsActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backIv, proIv;
    private TextView num1Tv, num2Tv, num3Tv, num4Tv, numTv;

    @Override
    protected int setLayout() {
        return R.layout.activity_practicestatistics;
    }

    @Override
    protected void initView() {
        backIv = findViewById(R.id.iv_back);
        proIv = findViewById(R.id.iv_pro);
        num1Tv = findViewById(R.id.tv_num1);
        num2Tv = findViewById(R.id.tv_num2);
        num3Tv = findViewById(R.id.tv_num3);
        num4Tv = findViewById(R.id.tv_num4);
        numTv = findViewById(R.id.tv_num);
    }

    @Override
    protected void initData() {
        getData();
    }

    /**
     * Subscribes on the io scheduler and observes on the main thread, so onSuccess may touch the
     * views directly; setToastMsg(false) must return the observer itself, since its result is what
     * gets subscribed.
     */
    private void getData() {
        RetrofitFactory.getInstence().API()
                .getXRQBStatistics()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<XRQBStatisticsBean>() {
                    @Override
                    protected void onSuccess(XRQBStatisticsBean data) throws Exception {
                        // Appending "" turns the number into a String; a bare int given to setText
                        // would be read as a string resource id instead of shown.
                        num1Tv.setText(data.getTotalLearnNum()+"");
                        num2Tv.setText(data.getRightNum()+"");
                        num3Tv.setText(data.getWrongNum()+"");
                        // A missing percentage is treated like zero: both labels show "0%" and the
                        // zero-progress image is used, matching the n == 0 branch below.
                        if (null == data.getCorrectPercentage()) {
                            num4Tv.setText("0%");
                            numTv.setText("0%");
                            proIv.setImageResource(R.mipmap.xrqb2jd1);
                        } else {
                            num4Tv.setText(data.getCorrectPercentage()+"");
                            numTv.setText(data.getCorrectPercentage()+"");
                            // Precondition: the value is a whole number followed by exactly one
                            // trailing character, e.g. "45%" becomes "45" and then 45. An empty
                            // string makes substring throw, and a value like "45.5%" makes
                            // parseInt throw, so either escapes from onSuccess.
                            String num = data.getCorrectPercentage().substring(0, data.getCorrectPercentage().length() - 1);
                            int n = Integer.parseInt(num);
                            // Each image covers a ten-point band with an inclusive upper bound: 10
                            // gives jd2, 11 gives jd3, and 45 falls in 41..50 and gives jd6.
                            if (n == 0) {
                                proIv.setImageResource(R.mipmap.xrqb2jd1);
                            } else if (n > 0 && n <= 10) {
                                proIv.setImageResource(R.mipmap.xrqb2jd2);
                            } else if (n > 10 && n <= 20) {
                                proIv.setImageResource(R.mipmap.xrqb2jd3);
                            } else if (n > 20 && n <= 30) {
                                proIv.setImageResource(R.mipmap.xrqb2jd4);
                            } else if (n > 30 && n <= 40) {
                                proIv.setImageResource(R.mipmap.xrqb2jd5);
                            } else if (n > 40 && n <= 50) {
                                proIv.setImageResource(R.mipmap.xrqb2jd6);
                            } else if (n > 50 && n <= 60) {
                                proIv.setImageResource(R.mipmap.xrqb2jd7);
                            } else if (n > 60 && n <= 70) {
                                proIv.setImageResource(R.mipmap.xrqb2jd8);
                            } else if (n > 70 && n <= 80) {
                                proIv.setImageResource(R.mipmap.xrqb2jd9);
                            } else if (n > 80 && n <= 90) {
                                proIv.setImageResource(R.mipmap.xrqb2jd10);
                            } else if (n > 90 && n <= 99) {
                                proIv.setImageResource(R.mipmap.xrqb2jd11);
                            } else {
                                // Reached for 100 and for anything outside 0..99, including
                                // negative values, so a full score gets its own image.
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
    public void onClick(View v) {
        // Only the back arrow is registered in initOnclick, so no other id reaches this switch.
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
