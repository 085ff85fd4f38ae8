/*
 * Lets the user write an answer to a question handed over by the caller, keeps a live character
 * count, and posts the answer once it has at least eight characters. initView binds the views,
 * initData reads the question from the "bean" extra and fills the header, and initOnclick wires
 * the back and submit buttons and the text watcher; initData and initOnclick need the views bound
 * first. After a successful post it broadcasts "RUSHQ" so an open question detail screen reloads
 * its answers, then closes.
 */
package cn.net.welnotro.baseactivity.findactivity;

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
import cn.net.welnotro.newbean.qa.QAListBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.HttpPackageParams;
import cn.net.welnotro.retrofit.RetrofitFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class AnswerActivity extends BaseActivity implements View.OnClickListener {


    private ImageView backIv;
    private TextView sureTv,titleTv,seeTv,timeTv,numTv;
    private EditText textEt;
    /**
     * Question being answered, read from the "bean" extra; its ask ID is sent along with the
     * answer text.
     */
    private QAListBean.RowsBean bean;

    @Override
    protected void initView() {
    titleTv=findViewById(R.id.tv_qadetail_title);
        backIv = findViewById(R.id.iv_back);
        sureTv = findViewById(R.id.tv_sure);
        seeTv = findViewById(R.id.tv_see);
        timeTv = findViewById(R.id.tv_time);
        textEt = findViewById(R.id.et_text);
        numTv = findViewById(R.id.tv_num);
    }

    @Override
    protected void initData() {
       // The caller must put a serialized QAListBean.RowsBean under "bean"; QADetailActivity does
       // this before starting this screen.
       bean = (QAListBean.RowsBean) getIntent().getSerializableExtra("bean");
        titleTv.setText("\r\r\r\r\r\r\r\r\r"+bean.getTitle());
        // The viewing count is cast to int before the 次 suffix is added.
        seeTv.setText((int) bean.getViewingCount()+"次");
        timeTv.setText(bean.getAskTime());


    }

    @Override
    protected void initOnclick() {
        backIv.setOnClickListener(this);
        sureTv.setOnClickListener(this);
        textEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The counter is refreshed after every edit, but the warning fires only when the
                // length is exactly 200, not above it.
                numTv.setText(textEt.getText().toString().length()+"");
                if (textEt.getText().toString().length() == 200) {
                    Toast.makeText(AnswerActivity.this,"内容最多输入200个字",Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_sure:
                // The length must exceed 7, so 8 characters is the minimum the toast names; a
                // 7-character answer is rejected here and no request is sent.
                if (textEt.getText().toString().length()>7) {
                    // The ask ID goes as a string with the answer text; the request runs on the IO
                    // scheduler and the callback on the main thread, where the activity may be
                    // touched.
                    RetrofitFactory.getInstence().API()
                            .postSaveAnswer(HttpPackageParams.PostSaveAnswer(textEt.getText().toString(),bean.getAskID()+""))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())

                            .subscribe(new BaseObserver<Object>() {
                                @Override
                                protected void onSuccess(Object o) throws Exception {
                                    // "RUSHQ" is the action QADetailActivity's receiver listens
                                    // for, so the detail screen refetches its answer list.
                                    sendBroadcast(new Intent("RUSHQ"));
                                    finish();
                                }
                            });
                }else {
                    Toast.makeText(this,"回答答案至少8个字",Toast.LENGTH_SHORT).show();
                }

                break;
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_answer;
    }

    @Override
    public boolean isShowTitle() {
        return false;
    }
}
