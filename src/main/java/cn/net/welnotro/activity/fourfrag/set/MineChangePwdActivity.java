/*
 * Collects the old password and the new one twice, checks them when the complete button is tapped,
 * and posts both to the change-password endpoint after passing each through MD5Util. A text
 * watcher copies each field into a string field, so checkAble and reqChangePwd read those copies
 * rather than the views. On success the saved token and userBean are removed and the screen
 * closes, which leaves the user signed out. initView must run before initData and initOnclick,
 * because both use the views it finds.
 */
package cn.net.welnotro.activity.fourfrag.set;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;
import cn.net.welnotro.util.MD5Util;
import cn.net.welnotro.util.SPManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class MineChangePwdActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleTv;
    private ImageView backIv;
    private TextView completeTv;
    private EditText mEdtOldPwd, mEdtNewPwd, mEdtAgainPwd;
    /**
     * These start as empty strings rather than null, so the equals("") tests in checkAble work
     * before any typing. Each one changes only when its watcher fires.
     */
    private String mOldPwd = "", mNewPwd = "", mNewPwdConfirm = "";


    @Override
    protected int setLayout() {
        return R.layout.activity_change_pwd;
    }

    @Override
    protected void initView() {
        titleTv = findViewById(R.id.tv_title);
        backIv = findViewById(R.id.iv_back);
        completeTv = findViewById(R.id.txt_complete);
        mEdtOldPwd = findViewById(R.id.edt_old_pwd);
        mEdtNewPwd = findViewById(R.id.edt_new_pwd);
        mEdtAgainPwd = findViewById(R.id.edt_pwd_again);
    }

    @Override
    protected void initData() {
        titleTv.setText("修改密码");
        // The watchers are attached here because the EditText fields only exist after initView.
        initEditChange();
    }

    @Override
    protected void initOnclick() {
        backIv.setOnClickListener(this);
        completeTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.txt_complete:
                // The request is sent only when checkAble passes. Otherwise checkAble has already
                // shown a toast naming the field that failed.
                if (checkAble()) {
                    reqChangePwd(mOldPwd, mNewPwd);
                }
                break;
        }
    }

    /**
     * Both values go through MD5Util.MD5Encode with "utf-8" and are stored under "password" and
     * "newPassword", so the map holds no plain text. The call runs on the io scheduler and is
     * observed on the main thread, so setChangeSuccess can finish the activity directly. Errors
     * are left to BaseObserver.
     */
    public void reqChangePwd(String old, String newpwd) {
        Map<String, String> map = new HashMap();
        map.put("password", MD5Util.MD5Encode(old, "utf-8"));
        map.put("newPassword", MD5Util.MD5Encode(newpwd, "utf-8"));
        RetrofitFactory.getInstence().API()
                .postChangePwd(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void onSuccess(String string) throws Exception {
                        setChangeSuccess();
                    }
                });
    }

    /**
     * Only afterTextChanged does any work. The other two callbacks are required by TextWatcher and
     * stay empty.
     */
    private void initEditChange() {
        mEdtOldPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                mOldPwd = editable.toString();
            }
        });
        mEdtNewPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                mNewPwd = editable.toString();
            }
        });

        mEdtAgainPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                mNewPwdConfirm = editable.toString();
            }
        });
    }

    /**
     * The checks run in this order: old password non-empty, new non-empty, confirmation non-empty,
     * then new equals confirmation. The first failure shows one toast and returns false. Example:
     * old "a", new "b", confirm "c" passes all three emptiness checks and stops at the match
     * check. A field holding only spaces counts as non-empty.
     */
    private boolean checkAble() {
        if (mOldPwd.equals("")) {
            Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (mNewPwd.equals("")) {
            Toast.makeText(this, "请输入新密码", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (mNewPwdConfirm.equals("")) {
            Toast.makeText(this, "请再输入新密码", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!mNewPwd.equals(mNewPwdConfirm)) {
            Toast.makeText(this, "请保持两次输入的新密码一致", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    /**
     * Deleting "token" and "userBean" from SPManager clears the saved session, so after a password
     * change the user has to log in again.
     */
    public void setChangeSuccess() {
        SPManager.getInstance(MineChangePwdActivity.this)
                .deleteKey("token");
        SPManager.getInstance(MineChangePwdActivity.this)
                .deleteKey("userBean");
        finish();
    }

}
