/*
 * Collects a remark and submits it for the item whose id arrives as the String extra "id". The
 * right-hand text view posts the typed text. On success it broadcasts "RUSHQ" so listeners
 * refresh, then closes. The back icon closes without sending.
 */
package cn.net.welnotro.newactivity.qa;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.HttpPackageParams;
import cn.net.welnotro.retrofit.RetrofitFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CommentActivity extends BaseActivity implements View.OnClickListener {
    private TextView rightTv;
    private ImageView backIv;
    private EditText commentEt;

    @Override
    public int getLayoutId() {
        return R.layout.activity_comment;
    }

    @Override
    public boolean isShowTitle() {
        // The shared title bar is hidden, so the layout's own back icon and right-hand view act as
        // the header.
        return false;
    }

    @Override
    protected void initView() {
        rightTv = findViewById(R.id.tv_right);
        backIv = findViewById(R.id.iv_back);
        commentEt = findViewById(R.id.et_comment);
    }

    @Override
    protected void initOnclick() {
        rightTv.setOnClickListener(this);
        backIv.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                // The text is sent as typed, with no check for empty input in this method; a
                // missing "id" extra is passed as null.
                RetrofitFactory.getInstence().API()
                        .postSaveRemark(HttpPackageParams.PostSaveRemark(getIntent().getStringExtra("id"), commentEt.getText().toString()))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<Object>() {
                            @Override
                            protected void onSuccess(Object beans) throws Exception {
                                // Broadcasting before finish lets the screen registered for
                                // "RUSHQ" reload and show the new remark.
                                sendBroadcast( new Intent("RUSHQ"));
                                finish();
                            }
                        });
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

}
