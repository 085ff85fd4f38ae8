/*
 * Change-password screen. Three text watchers copy the old password, the new password and the
 * repeated new password into string fields as the user types. The complete button checks those
 * copies before asking the presenter to change the password. On success, setChangeSuccess removes
 * the stored token, user data and download entries, calls UserInfoController's callAll, and closes
 * the screen.
 */
package cn.net.welnotro.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseMvpActivity;
import cn.net.welnotro.contract.ChangePwdActivityContract;
import cn.net.welnotro.controller.SPManager;
import cn.net.welnotro.controller.UserInfoController;
import cn.net.welnotro.presenterimpl.ChangePwdActivityImpl;
import cn.net.welnotro.utils.ToastUtil;

public class MineChangePwdActivity extends BaseMvpActivity<ChangePwdActivityContract.IChangePwdPresenter> implements ChangePwdActivityContract.IChangePwdView {

    EditText mEdtOldPwd;
    EditText mEdtNewPwd;
    EditText mEdtAgainPwd;


    /**
     * They start empty so checkAble reports a missing entry for a field that was never edited;
     * after that the watchers keep them equal to the field text.
     */
    private String mOldPwd = "";
    private String mNewPwd = "";
    private String mNewPwdConfirm = "";

    @Override
    protected ChangePwdActivityContract.IChangePwdPresenter createPresenter() {
        return new ChangePwdActivityImpl();
    }

    @Override
    protected void seTitleView() {
        super.seTitleView();
        if (isShowTitle()) {
            setTitleName(getResources().getString(R.string.mine_change_pwd));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       initEditChange();
    }

    public void onClickView(View v) {
        switch (v.getId()) {
            case R.id.txt_complete:
                // Only the old and new passwords go to the presenter; the confirmation is used
                // only for the local match check.
                if (checkAble()) {
                    mPresenter.reqChangePwd(mOldPwd, mNewPwd);
                }

                break;
        }
    }

    private void initEditChange() {
        mEdtOldPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Copies the full current text on every edit, not only the changed part.
                mOldPwd = s.toString();

            }
        });
        mEdtNewPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mNewPwd = s.toString();
            }
        });
        mEdtAgainPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mNewPwdConfirm = s.toString();
            }
        });
    }

    /**
     * 检测三个文本框是否满足条件
     *
     * @return
     */
    private boolean checkAble() {
        // The checks run in order and stop at the first failure, so only one toast appears: old
        // empty, then new empty, then confirmation empty, then mismatch. For example, new "abc"
        // with confirmation "abd" passes the first three checks and fails the match.
        if (mOldPwd.equals("")) {
            ToastUtil.showCenter("请输入密码");
            return false;
        }
        if (mNewPwd.equals("")) {
            ToastUtil.showCenter("请输入新密码");
            return false;
        }

        if (mNewPwdConfirm.equals("")) {
            ToastUtil.showCenter("请再输入新密码");
            return false;
        }

        // The comparison is exact and case-sensitive; the old password is never compared with the
        // new one.
        if (!mNewPwd.equals(mNewPwdConfirm)) {
            ToastUtil.showCenter("请保持两次输入的新密码一致");
            return false;
        }
        return true;
    }

    /**
     * 密码修改成功
     */
    @Override
    public void setChangeSuccess() {
        /*清除登录标志*/
        SPManager.getInstance(this).deleteKey("token");
        SPManager.getInstance(this).deleteKey("userBean");
        SPManager.getInstance(this).deleteKey("Downloaded");
        SPManager.getInstance(this).deleteKey("Downloading");

        // Runs after the keys are removed, so anything it reads from SPManager no longer finds
        // them.
        UserInfoController.getInstance().callAll();
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_pwd;
    }

    @Override
    public boolean isShowTitle() {
        return true;
    }
}
