/*
 * Lets a user answer one question. The question bean arrives in the launching intent under "bean",
 * and its title, view count and ask time fill the header. The typed answer is posted together with
 * the question's askID. A length counter updates on every edit, and submitting needs more than
 * seven characters. After a successful save the screen broadcasts the "RUSHQ" action, which the
 * question detail screen listens for so it can reload its answers, and then closes.
 */
package cn.net.welnotro.activity.onefrag.qa;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.bean.onefrag.qa.QAListBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

//回答
public class AnswerActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backIv;
    private TextView titleTv;
    private TextView numTv;
    private TextView seeTv;
    private TextView timeTv;
    private TextView sureTv;
    private EditText textEt;
    /**
     * Set in initData from the "bean" intent extra, and read again on submit for its askID. The
     * activity must therefore be started with that extra, or the getter calls in initData throw on
     * a null bean.
     */
    private QAListBean.RowsBean bean;

    @Override
    protected void initView() {
        titleTv = findViewById(R.id.tv_qadetail_title);
        backIv = findViewById(R.id.iv_back);
        sureTv = findViewById(R.id.tv_sure);
        seeTv = findViewById(R.id.tv_see);
        timeTv = findViewById(R.id.tv_time);
        textEt = findViewById(R.id.et_text);
        numTv = findViewById(R.id.tv_num);
    }


    @Override
    protected void initData() {
        bean = (QAListBean.RowsBean) getIntent().getSerializableExtra("bean");
        titleTv.setText("\r\r\r\r\r\r\r\r\r" + bean.getTitle());
        // The view count is cast to int before the suffix is appended, so any fractional part is
        // dropped from the text.
        seeTv.setText((int) bean.getViewingCount() + "次");
        timeTv.setText(bean.getAskTime());
    }

    @Override
    protected void initOnclick() {
        backIv.setOnClickListener(this);
        sureTv.setOnClickListener(this);
        textEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Refreshes the character count after each change. The toast fires only when the
                // length equals 200, so it shows as that count is reached, not on every edit
                // beyond it.
                numTv.setText(textEt.getText().toString().length() + "");
                if (textEt.getText().toString().length() == 200) {
                    Toast.makeText(AnswerActivity.this, "内容最多输入200个字", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.tv_sure:
                // The answer needs at least 8 characters. Seven characters go to the toast below;
                // eight are sent.
                if (textEt.getText().toString().length()>7) {
                    Map<String,String> map=new HashMap<>();
                    map.put("answerText",textEt.getText().toString());
                    // Appending to an empty string stores the askID as text, which the string-only
                    // map requires.
                    map.put("askID",bean.getAskID()+"");
                    RetrofitFactory.getInstence().API()
                            .postSaveAnswer(map)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseObserver<Object>() {
                                @Override
                                protected void onSuccess(Object o) throws Exception {
                                    // Tells any receiver registered for "RUSHQ", such as the open
                                    // detail screen, to refetch before this screen closes.
                                    sendBroadcast(new Intent("RUSHQ"));
                                    finish();
                                }
                            });
                }else {
                    Toast.makeText(this, "回答答案至少8个字", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_answer;
    }

}
