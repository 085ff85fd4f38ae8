/*
 * Posts a remark on one answer when the right-hand title button is tapped. The answer id comes
 * from the launching intent's "id" string extra, and the text comes from the single input field.
 * On success it broadcasts "RUSHQ", which the question detail screen uses to reload its answers,
 * and then finishes. The back icon only finishes.
 */
package cn.net.welnotro.activity.onefrag.qa;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

//评论
public class CommentActivity extends BaseActivity implements View.OnClickListener {
    private TextView rightTv;
    private ImageView backIv;
    private EditText commentEt;
    @Override
    protected void initView() {
        rightTv = findViewById(R.id.tv_right);
        backIv = findViewById(R.id.iv_back);
        commentEt = findViewById(R.id.et_comment);
    }

    /**
     * Nothing to load here, because everything the remark needs is read at submit time.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void initOnclick() {
        rightTv.setOnClickListener(this);
        backIv.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.tv_right:
                Map<String, String> map = new HashMap<>();
                // The id is read from the intent on each press rather than cached. The remark text
                // is sent as typed, with no length check.
                map.put("answerID", getIntent().getStringExtra("id"));
                map.put("remarkText", commentEt.getText().toString());
                RetrofitFactory.getInstence().API()
                        .postSaveRemark(map)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<Object>() {
                            @Override
                            protected void onSuccess(Object o) throws Exception {
                                sendBroadcast(new Intent("RUSHQ"));
                                finish();
                            }
                        });
                break;
        }
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_comment;
    }
}
