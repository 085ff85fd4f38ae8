/*
 * Lets the user post a new question: choose a category through QTypeActivity, type a title of at
 * least five characters under a live count, and submit. initData also loads the category list into
 * list and qaTitleBeans. The chosen category id comes back through onActivityResult and is sent
 * with the title by postAsk, while the up flag stops repeat submits during a request. On success
 * it opens UpSuccessActivity with the title, broadcasts "RUSHQ" and closes.
 */
package cn.net.welnotro.baseactivity.findactivity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.newbean.qa.QATitleBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.HttpPackageParams;
import cn.net.welnotro.retrofit.RetrofitFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class QActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backIv;
    private TextView sureTv, typeTv, numTv;
    private LinearLayout typeLl;
    private EditText textEt;
    private List<String> list = new ArrayList<>();
    /**
     * Category id sent with the question; stays "-1" until QTypeActivity returns a choice, and
     * submit is blocked until then through the type label check.
     */
    private String id = "-1";

    private List<QATitleBean> qaTitleBeans = new ArrayList<>();

    /**
     * True while a submit may start; cleared when a post is sent and set back only in onCodeError,
     * so repeated taps send at most one request at a time.
     */
    private boolean up = true;
    @Override
    protected void initView() {
        backIv = findViewById(R.id.iv_back);
        sureTv = findViewById(R.id.tv_sure);
        typeTv = findViewById(R.id.tv_type);
        textEt = findViewById(R.id.et_q_text);
        numTv = findViewById(R.id.tv_num);
        typeLl = findViewById(R.id.ll_type);
    }

    @Override
    protected void initData() {
        RetrofitFactory.getInstence().API()
                .getQATitle()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<QATitleBean>>() {
                    @Override
                    protected void onSuccess(List<QATitleBean> title) throws Exception {
                        list.clear();
                        qaTitleBeans.clear();
                        qaTitleBeans = title;
                        for (int i = 0; i < title.size(); i++) {
                            // list receives the category names in the same order as qaTitleBeans.
                            list.add(title.get(i).getCategoryName());
                        }
                    }
                });
    }

    @Override
    protected void initOnclick() {
        backIv.setOnClickListener(this);
        sureTv.setOnClickListener(this);
        typeLl.setOnClickListener(this);
        textEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                numTv.setText(textEt.getText().toString().length()+"");
                // The warning fires only at exactly 49 characters.
                if (textEt.getText().toString().length() == 49) {
                    Toast.makeText(QActivity.this,"标题最多输入49个字",Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_type:
                // Request code 1 is not checked on return; onActivityResult looks at the result
                // code only.
                startActivityForResult(new Intent(this, QTypeActivity.class),1);
                break;
            case R.id.iv_back:
                finish();

                break;
            case R.id.tv_sure:
                // Checks run in order: a category chosen (the label no longer shows the
                // placeholder), a non-empty title, then a length of at least 5; a 4-character
                // title fails the third check, while 5 characters passes.
                if (typeTv.getText().toString().equals("请选择提问类型")) {
                    Toast.makeText(QActivity.this, "请选择问题类别", Toast.LENGTH_SHORT).show();
                }else if(TextUtils.isEmpty(textEt.getText().toString())){
                    Toast.makeText(QActivity.this, "请输入标题", Toast.LENGTH_SHORT).show();
                }else if (textEt.getText().toString().length()<5){
                    Toast.makeText(QActivity.this, "标题需要大于5个字", Toast.LENGTH_SHORT).show();
                }else {
                    if (up) {
                        up = false;
                        // postAsk gets the category id, the title and an empty third argument.
                        RetrofitFactory.getInstence().API()
                                .postAsk(HttpPackageParams.PostAsk(id,textEt.getText().toString(),""))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BaseObserver<Object>() {
                                    @Override
                                    protected void onSuccess(Object o) throws Exception {
                                        Intent intent = new Intent(QActivity.this,UpSuccessActivity.class);
                                        // The title is read before finish so the success screen
                                        // shows the text that was posted.
                                        intent.putExtra("title",textEt.getText().toString());
                                        startActivity(intent);
                                        sendBroadcast(new Intent("RUSHQ"));
                                        finish();
                                    }

                                    @Override
                                    protected void onCodeError(int code, String msg) throws Exception {
                                        super.onCodeError(code, msg);
                                        // A server error code makes submit usable again for a
                                        // retry; on success the screen finishes instead.
                                        up = true;
                                    }
                                });


                    }
                }
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 4004 is the result code QTypeActivity sets with the chosen category
        if (resultCode == 4004) {
            // Both extras are present here because QTypeActivity sends 4004 only with an intent
            // holding name and id.
            id = data.getStringExtra("id");
            typeTv.setText(data.getStringExtra("name"));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_q;
    }

    @Override
    public boolean isShowTitle() {
        return false;
    }
}
