/*
 * Lets the user score a course and write a review, then posts both to the server. The layout id,
 * the view lookups, the intent data and the click handlers are supplied through four overrides.
 * initData reads the course from the intent and shows its name. The confirm button checks the
 * rating, builds the request map and closes the screen once the server reports success.
 */
package cn.net.welnotro.activity.threefrag;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.bean.fourfrag.exam.StudyAllBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * 课程评价：看完课程后打分（1-5星）并填写评价，提交到 save_appraise。
 * 需要 "data"（StudyAllBean.RowsBean，课程）和 "type"（"1"/"2"，商品类型）。
 */
public class CourseRateActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backIv;
    private TextView titleTv;
    private TextView nameTv;
    private RatingBar rateRb;
    private EditText contentEt;
    private TextView sureTv;

    private StudyAllBean.RowsBean mItemBean;

    @Override
    protected int setLayout() {
        return R.layout.activity_courserate;
    }

    @Override
    protected void initView() {
        backIv = findViewById(R.id.iv_back);
        titleTv = findViewById(R.id.tv_title);
        nameTv = findViewById(R.id.tv_name);
        rateRb = findViewById(R.id.rb_rate);
        contentEt = findViewById(R.id.et_content);
        sureTv = findViewById(R.id.tv_sure);
    }

    @Override
    protected void initData() {
        // The "data" extra must hold a StudyAllBean.RowsBean, because the cast here and the
        // getProductName call below depend on it.
        mItemBean = (StudyAllBean.RowsBean) getIntent().getSerializableExtra("data");
        titleTv.setText("课程评价");
        nameTv.setText(mItemBean.getProductName());
    }

    @Override
    protected void initOnclick() {
        backIv.setOnClickListener(this);
        sureTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_sure:
                // An untouched RatingBar returns 0, so this check blocks the submit until at least
                // one star is chosen; only the toast appears and no request is sent.
                if (rateRb.getRating() < 1) {
                    Toast.makeText(this, "请选择评分", Toast.LENGTH_SHORT).show();
                    break;
                }
                Map<String, Object> map = new HashMap<>();
                // objectID is the course id narrowed to int, and type is passed through unchanged
                // from the "type" extra.
                map.put("objectID", (int) mItemBean.getCourseID());
                map.put("type", getIntent().getStringExtra("type"));
                // The float rating is truncated to an int, so a rating of 4.0 is sent as 4 and a
                // rating of 3.5 would be sent as 3.
                map.put("score", (int) rateRb.getRating());
                map.put("content", contentEt.getText().toString());
                // The request runs on the IO scheduler and its result is delivered on the main
                // thread, which the Toast and finish in onSuccess require.
                RetrofitFactory.getInstence().API()
                        .postSaveCourseRate(map)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<Object>() {
                            @Override
                            protected void onSuccess(Object o) throws Exception {
                                // Only success closes the screen; on any other outcome onSuccess
                                // is not called and the screen stays open.
                                Toast.makeText(CourseRateActivity.this, "评价成功", Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        });
                break;
        }
    }
}
