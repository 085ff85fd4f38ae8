/*
 * Manages the account's links: WeChat bind and unbind, phone binding through a popup with an SMS
 * code, and account cancellation through a confirmation dialog. initData registers for EventBus
 * events, loads the stored user, and fetches the server user to set the WeChat label. That label's
 * text then decides whether a tap binds or unbinds. A bind first starts the WeChat login; the
 * server bind is sent later from onMessageEvent when a WXUserInfo event arrives. Phone binding
 * chains three requests: send code, check code, bind phone. Cancellation clears local session data
 * and closes the screen.
 */
package cn.net.welnotro.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseApplication;
import cn.net.welnotro.base.BaseMvpActivity;
import cn.net.welnotro.base.MvpPresenter;
import cn.net.welnotro.baseactivity.meactivity.set.CancellationActivity;
import cn.net.welnotro.bean.CheckCodeBean;
import cn.net.welnotro.bean.UserBean;
import cn.net.welnotro.controller.SPManager;
import cn.net.welnotro.controller.UserInfoController;
import cn.net.welnotro.retrofit.BaseNewObserver;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.HttpPackageParams;
import cn.net.welnotro.retrofit.RetrofitFactory;
import cn.net.welnotro.utils.ToastUtil;
import cn.net.welnotro.utils.WxShareAndLoginUtils;
import cn.net.welnotro.wxapi.WXUserInfo;

import com.hyphenate.chat.ChatClient;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccountManagementActivity extends BaseMvpActivity implements View.OnClickListener {

    /**
     * Its text ("绑定" or "解绑") is the only bind state the click handler reads, so every bind or
     * unbind result must update it.
     */
    private TextView weixin_band;
    private TextView phoneTv;
    private TextView cancellationTv;
    /**
     * Holds the phone-binding popup. The cancellation branch of onClick declares a local of the
     * same name, which hides this field there.
     */
    private PopupWindow popupWindow;
    /**
     * Countdown seconds for the verification-code button. It is set back to 10 on each tap and
     * when the countdown ends.
     */
    private int time = 10;
    /**
     * One handler serves the whole countdown, so removing its callbacks stops any earlier
     * countdown before a new one starts.
     */
    private final Handler handler = new Handler();
    private ImageView mOpeanClassDetete;
    private TextView mOpeanClassYes;
    private EditText mOpeanClassEditCode;
    private EditText mOpeanClassEditLifeCode;
    private TextView codeTv;
    /**
     * Read from SharedPreferences in initData. onMessageEvent takes the user ID from it, so it
     * must be loaded before a WeChat result arrives.
     */
    private UserBean mUserBean;
    private String str = "";

    @Override
    protected MvpPresenter createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_accountmanagement;
    }

    @Override
    public boolean isShowTitle() {
        return true;
    }

    @Override
    protected void seTitleView() {
        super.seTitleView();
        if (isShowTitle()) {
            setTitleName("帐号绑定管理");
        }
    }

    @Override
    protected void initView() {
        weixin_band = findViewById(R.id.weixin_band);
        phoneTv = findViewById(R.id.tv_account_phone);
        cancellationTv = findViewById(R.id.tv_cancellation);
    }

    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
        // The stored user is loaded before the network call, so the user ID is ready for a later
        // bind without waiting on the server.
        mUserBean=SPManager.getInstance(BaseApplication.getContext()).getObject("userBean", UserBean.class);
        // The label comes from the server's copy of the user. An empty or null WeChat login ID
        // shows "绑定" (bind); anything else shows "解绑" (unbind).
        RetrofitFactory.getInstence().API().getUserInfo().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<UserBean>() {
            @Override
            protected void onSuccess(UserBean userBean) throws Exception {
                if(TextUtils.isEmpty(userBean.getWxThirdLoginID())){
                    weixin_band.setText("绑定");
                }else{
                    weixin_band.setText("解绑");
                }
            }
        });
    }

    @Override
    protected void initOnclick() {
        phoneTv.setOnClickListener(this);
        weixin_band.setOnClickListener(this);
        cancellationTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_account_phone:
                initPopupWindowdata();
                break;
            case R.id.weixin_band:
                // The label is the bind state. It is set here by initData, getUnBind and
                // onMessageEvent, so a failed request leaves the label, and the next tap's action,
                // unchanged.
                if(weixin_band.getText().toString().equals("绑定")){
                    getBind();
                }else{
                    getUnBind();
                }
                break;
            case R.id.tv_cancellation:
                // Dims the window to half opacity while the dialog is up. The dismiss listener
                // restores full opacity however the dialog closes.
                bgAlpha(0.5f);

                // A fresh local dialog is built on every tap. The listeners below capture this
                // local, not the field.
                PopupWindow popupWindow = new PopupWindow();
                popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setContentView(LayoutInflater.from(this).inflate(R.layout.dialog_cancellation, null));
                popupWindow.setBackgroundDrawable(new ColorDrawable(0));
                popupWindow.setOutsideTouchable(true);
                popupWindow.setFocusable(true);
                popupWindow.showAtLocation(cancellationTv, Gravity.CENTER, 0, 0);
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        bgAlpha(1f);

                    }
                });
                TextView textTv =  popupWindow.getContentView().findViewById(R.id.tv_text);
                str ="我已阅读并同意<font color='#1FA2F8'>《注销账号用户需知》";
                textTv.setText(Html.fromHtml(str));
                TextView sureTv = popupWindow.getContentView().findViewById(R.id.tv_sure);
                TextView noTv = popupWindow.getContentView().findViewById(R.id.tv_no);
                final ImageView sureIv = popupWindow.getContentView().findViewById(R.id.iv_check);
                // Each opening starts unticked, so a tick from an earlier opening cannot confirm
                // cancellation.
                ischeck = false;
                sureIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // ischeck is a field and is reset each time the dialog is rebuilt, so
                        // only a tick from this opening counts here.
                        if(!ischeck){
                            sureIv.setImageResource(R.mipmap.zhuxiaoicon2);
                            ischeck= true;
                        }else{
                            sureIv.setImageResource(R.mipmap.zhuxiaoicon1);
                            ischeck = false;
                        }
                    }
                });
                // Tapping the agreement text opens the cancellation notice screen; the dialog
                // stays open behind it.
                textTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(AccountManagementActivity.this, CancellationActivity.class);
                        startActivity(intent);
                    }
                });
                sureTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Unticked: the tick icon switches to a third image as a prompt and
                        // nothing is sent. The cancellation request goes out only after the box is
                        // ticked.
                        if(!ischeck){
                            sureIv.setImageResource(R.mipmap.zhuxiaoicon3);

                        }else{

                            RetrofitFactory.getInstence().API().getCancellation().subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new BaseObserver<Object>(){
                                        @Override
                                        protected void onSuccess(Object o) throws Exception {
                                            // The user and token are read before the keys below
                                            // are deleted, because the alias removal needs the
                                            // user ID and the token check.
                                            UserBean mUserBean = SPManager.getInstance(BaseApplication.getContext()).getObject("userBean", UserBean.class);
                                            UserInfoController.getInstance().callAll();
                                            PushAgent mPushAgent = PushAgent.getInstance(AccountManagementActivity.this);
                                            String token = SPManager.getInstance(BaseApplication.getContext()).getValue("token", String.class);
                                            // The push alias, the user ID under the type "CEI", is
                                            // removed only when a token is stored; its callback
                                            // result is ignored.
                                            if (!TextUtils.isEmpty(token))
                                                mPushAgent.deleteAlias(String.valueOf(mUserBean.getUserID()), "CEI", new UTrack.ICallBack() {
                                                    @Override
                                                    public void onMessage(boolean b, String s) {

                                                    }
                                                });
                                            // Chat logout results are ignored, so local cleanup
                                            // runs whether or not it succeeds.
                                            ChatClient.getInstance().logout(true, new com.hyphenate.helpdesk.callback.Callback() {
                                                @Override
                                                public void onSuccess() {

                                                }

                                                @Override
                                                public void onError(int code, String error) {

                                                }

                                                @Override
                                                public void onProgress(int progress, String status) {

                                                }
                                            });
                                            // Deletes the session token, the cached user and the
                                            // two download records, then closes the dialog and the
                                            // screen.
                                            SPManager.getInstance(AccountManagementActivity.this).deleteKey("token");
                                            SPManager.getInstance(AccountManagementActivity.this).deleteKey("userBean");
                                            SPManager.getInstance(AccountManagementActivity.this).deleteKey("Downloaded");
                                            SPManager.getInstance(AccountManagementActivity.this).deleteKey("Downloading");
                                            popupWindow.dismiss();
                                            finish();
                                        }
                                    }.setToastMsg(false));
                        }
                    }
                });
                noTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popupWindow.dismiss();
                    }
                });
                break;
        }
    }

    /**
     * Registers the WeChat API and starts the WeChat login with this activity. Nothing is sent to
     * the server here; the bind request goes out in onMessageEvent.
     */
    private void getBind() {
      WxShareAndLoginUtils.getWXAPI(BaseApplication.getContext());
      WxShareAndLoginUtils.WxLogin(this);
        
    }

    private void getUnBind() {
        // Unbinds with type 2, the same type value that onMessageEvent sends when binding. On
        // success the label flips back to bind.
        RetrofitFactory.getInstence().API().getWXUnBind(2).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>(){
                    @Override
                    protected void onSuccess(Object o) throws Exception {
                        weixin_band.setText("绑定");
                    }
                });
    }

        /**
         * Shared by the cancellation dialog's tick listener and confirm listener; reset on each
         * opening.
         */
        private boolean ischeck;

        /**
         * Builds a new phone popup on each call and points the field views at its widgets, so the
         * listeners always act on the latest popup.
         */
        private void initPopupWindowdata () {
            bgAlpha(0.5f);
            popupWindow = new PopupWindow();
            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setContentView(LayoutInflater.from(BaseApplication.getContext()).inflate(R.layout.popupwindow_phone, null));
            popupWindow.setBackgroundDrawable(new ColorDrawable(0));
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.showAtLocation(phoneTv, Gravity.CENTER, 0, 0);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    bgAlpha(1f);
                }
            });
            mOpeanClassDetete = popupWindow.getContentView().findViewById(R.id.opeanclass_delete);
            // Despite its name, this box holds the phone number. Its text is sent for the code
            // request, checked together with the code from mOpeanClassEditLifeCode, and then
            // bound.
            mOpeanClassEditCode = popupWindow.getContentView().findViewById(R.id.opeanclass_editCode);
            mOpeanClassEditLifeCode = popupWindow.getContentView().findViewById(R.id.opeanclass_editLifeCode);
            mOpeanClassYes = popupWindow.getContentView().findViewById(R.id.opeanclass_yes);
            codeTv = popupWindow.getContentView().findViewById(R.id.opeanclass_code);
            mOpeanClassDetete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popupWindow.dismiss();
                }
            });
            codeTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The button is disabled until the countdown reaches zero, which blocks repeat
                    // requests.
                    codeTv.setEnabled(false);
                    handler.removeCallbacksAndMessages(null);
                    // Trace: time starts at 10. Each second it drops by one and the button shows
                    // "9S", "8S" ... "1S". On the tenth tick it reaches 0, the label returns to
                    // "发送验证码" and the button is enabled again.
                    time = 10;
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The runnable reposts itself first. The end branches then cancel that
                            // repost with removeCallbacks, which stops the loop.
                            handler.postDelayed(this, 1000);//这里是一秒更新一次
                            time = time - 1;
                            // Below zero, the timer stops and the count resets, but the button is
                            // not enabled again and its label is left as it is.
                            if (time < 0) {
                                handler.removeCallbacks(this);
                                time = 10;
                                // handler自带方法实现定时器
                            } else if (time == 0) {
                                handler.removeCallbacks(this);
                                time = 10;
                                codeTv.setText("发送验证码");
                                codeTv.setEnabled(true);

                            } else {
                                String stime = String.valueOf(time) + "S";
                                codeTv.setText(String.valueOf(stime));
                            }
                        }
                    }, 1000);
                    // The code request is sent right away and runs alongside the countdown. Its
                    // response is ignored.
                    RetrofitFactory.getInstence().API().postCode(HttpPackageParams.PostCode(mOpeanClassEditCode.getText().toString()))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseObserver<CheckCodeBean>() {
                                @Override
                                protected void onSuccess(CheckCodeBean codeBean) throws Exception {

                                }
                            });
                }
            });
            mOpeanClassYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Checks the phone and code together. Only on success is the phone bound, and
                    // the phone text is read again at that moment, so an edit made in between
                    // changes the number that gets bound.
                    RetrofitFactory.getInstence().API().postCheckCode(HttpPackageParams.PostCheckCode(mOpeanClassEditCode.getText().toString(), mOpeanClassEditLifeCode.getText().toString()))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseObserver<String>() {
                                @Override
                                protected void onSuccess(String s) throws Exception {
                                    postBindPhone(mOpeanClassEditCode.getText().toString());
                                }
                            });
                }
            });
        }

        private void postBindPhone (String phone){
            // On success the phone popup is closed. On failure it stays open so the user can
            // retry.
            RetrofitFactory.getInstence().API().postBindPhone(HttpPackageParams.PostBindPhone(phone))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<String>() {
                        @Override
                        protected void onSuccess(String s) throws Exception {
                            popupWindow.dismiss();
                        }
                    });
        }


        //改变背景颜色
        private void bgAlpha ( float g){
            // 0.5 dims the screen while a popup is shown and 1 restores it. FLAG_DIM_BEHIND is
            // added on every call and is never cleared here.
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.alpha = g;
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            getWindow().setAttributes(layoutParams);
        }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the register call in initData, so WeChat results arriving after onStop are
        // not delivered here.
        EventBus.getDefault().unregister(this);
    }
    /**
     * Receives the WeChat login result on the main thread and sends the bind: type "2", the
     * unionid as the credential, and the stored user's ID.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WXUserInfo mWXUserInfo) {
        //得到微信返回的数据
        Map<String, String> params = new HashMap<>();
        params.put("type", "2");
        params.put("credential", mWXUserInfo.getUnionid());
        params.put("userID", "" + mUserBean.getUserID());
        RetrofitFactory.getInstence().API().postWXBind(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseNewObserver<Object>() {
            @Override
            protected void onSuccess(Object o) throws Exception {
                weixin_band.setText("解绑");
            }
            // A server error code does not change the label; its message is shown as a centered
            // toast.
            @Override
            protected void onCodeErrorr(int code, String m) throws Exception {
                ToastUtil.showCenter(m);
            }
        });
       }
    }
