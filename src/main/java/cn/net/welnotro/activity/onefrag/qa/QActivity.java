/*
 * Lets the user ask a question by picking a category, typing a title and submitting. The category
 * comes back from the type screen through onActivityResult with result code 4004, which sets both
 * the id sent to the server and the label shown. Until then the label still shows its prompt, and
 * submitting is refused. A flag blocks repeat submissions while one is pending. On success the
 * screen opens the upload-success screen with the title, broadcasts "RUSHQ" so listening screens
 * reload, and closes.
 */
package cn.net.welnotro.activity.onefrag.qa;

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
import cn.net.welnotro.bean.onefrag.qa.QATitleBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//提问
public class QActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backIv;
    private TextView sureTv;
    private TextView typeTv;
    private LinearLayout typeLl;
    private EditText textEt;
    private TextView numTv;
    /**
     * Category names, filled by the fetch in initData in the same order as the server's list.
     */
    private List<String> list = new ArrayList<>();
    /**
     * Category id sent as askCategoryID. It starts at "-1" and changes only on a 4004 result from
     * the type screen.
     */
    private String id = "-1";
    private List<QATitleBean> qaTitleBeans = new ArrayList<>();
    /**
     * True while a new submission may start. It is cleared on submit and set back only when the
     * server reports an error code.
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
                    protected void onSuccess(List<QATitleBean> o) throws Exception {
                        list.clear();
                        qaTitleBeans.clear();
                        // After clearing, the field is pointed at the server's list, and list gets
                        // one category name per entry.
                        qaTitleBeans = o;
                        for (int i = 0; i < o.size(); i++) {
                            list.add(o.get(i).getCategoryName());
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
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                numTv.setText(textEt.getText().toString().length() + "");
                // Warns only when the length is exactly 49.
                if (textEt.getText().toString().length() == 49) {
                    Toast.makeText(QActivity.this, "标题最多输入49个字", Toast.LENGTH_SHORT).show();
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
                // This check compares the label with its prompt text, so the string here must
                // match the label's initial text in the layout.
                if (typeTv.getText().toString().equals("请选择提问类型")) {
                    Toast.makeText(this, "请选择问题类别", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(textEt.getText().toString())) {
                    Toast.makeText(this, "请输入标题", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Titles of 1 to 4 characters are refused here; 5 or more go on.
                if (textEt.getText().toString().length() < 5) {
                    Toast.makeText(this, "标题需要大于5个字", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (up) {
                    up = false;
                    Map<String, String> map = new HashMap<>();
                    map.put("askCategoryID", id);
                    map.put("title", textEt.getText().toString());
                    // askText is always sent empty, so the title alone carries the question.
                    map.put("askText", "");
                    RetrofitFactory.getInstence().API()
                            .postAsk(map)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseObserver<Object>() {
                                @Override
                                protected void onSuccess(Object o) throws Exception {
                                    Intent intent = new Intent(QActivity.this, UpSuccessActivity.class);
                                    // The title is read from the field again when the call
                                    // succeeds.
                                    intent.putExtra("title", textEt.getText().toString());
                                    startActivity(intent);
                                    sendBroadcast(new Intent("RUSHQ"));
                                    finish();
                                }

                                @Override
                                protected void onCodeError(int code, String msg) throws Exception {
                                    super.onCodeError(code, msg);
                                    // Re-enables submit so the user can retry after the server
                                    // rejects the request.
                                    up = true;
                                }
                            });
                }

                break;

            case R.id.ll_type:
                Intent intent = new Intent(this, QTypeActivity.class);
                // The reply is recognised by result code 4004 in onActivityResult, not by this
                // request code.
                startActivityForResult(intent, 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 4004 is the code the type screen sets when a category is confirmed. Any other result,
        // such as going back, leaves id and label unchanged.
        if (resultCode == 4004) {
            id = data.getStringExtra("id");
            typeTv.setText(data.getStringExtra("name"));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_q;
    }
}
