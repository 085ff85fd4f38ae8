/*
 * Shows and changes the account's bindings: WeChat bind or unbind, phone binding through an SMS
 * code popup, and account cancellation through a confirmation popup. initData loads the cached
 * user and asks the server whether a WeChat ID is linked, and the resulting label text ("绑定" or
 * "解绑") later decides which WeChat call a tap makes. Binding starts a WeChat login whose result
 * comes back as a sticky WXUserInfo EventBus event, so the activity registers in onStart and
 * unregisters in onStop. The phone popup sends a code, checks it, and only after a successful
 * check posts the bind request.
 */
package cn.net.welnotro.activity.fourfrag.set;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.base.BaseApplication;
import cn.net.welnotro.bean.UserBean;
import cn.net.welnotro.bean.fourfrag.set.CheckCodeBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;
import cn.net.welnotro.util.SPManager;
import cn.net.welnotro.wxapi.WXUserInfo;
import cn.net.welnotro.wxapi.WxShareAndLoginUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccountManagementActivity extends BaseActivity implements View.OnClickListener {


    private TextView weixin_band;
    private ImageView backIv;
    private TextView titleTv;
    private TextView phoneTv;
    private TextView cancellationTv;
    private PopupWindow popupWindow;
    private TextView codeTv;
    private EditText mOpeanClassEditCode;
    private EditText mOpeanClassEditLifeCode;
    private ImageView mOpeanClassDetete;
    private TextView mOpeanClassYes;
    /**
     * Posts the once-per-second countdown runnable for the code button on the main thread.
     */
    private final Handler handler = new Handler();
    /**
     * Seconds left in the code countdown; it counts 10 down to 0 and is reset to 10 when a
     * countdown stops.
     */
    private int time = 10;
    /**
     * Cached user from SPManager; its user ID is sent with the WeChat bind request in
     * onMessageEvent.
     */
    private UserBean mUserBean;

    @Override
    protected void onStart() {
        super.onStart();
        // A sticky WXUserInfo posted while this activity was stopped is delivered as soon as it
        // registers here.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initView() {
        titleTv = findViewById(R.id.tv_title);
        backIv = findViewById(R.id.iv_back);
        weixin_band = findViewById(R.id.weixin_band);
        phoneTv = findViewById(R.id.tv_account_phone);
        cancellationTv = findViewById(R.id.tv_cancellation);
    }

    @Override
    protected void initData() {
        titleTv.setText("帐号绑定管理");
        // The cached user is read here because onMessageEvent needs its user ID, while the network
        // result below only sets the label.
        mUserBean = SPManager.getInstance(BaseApplication.getContext()).getObject("userBean", UserBean.class);
        RetrofitFactory.getInstence().API().getUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<UserBean>() {
                    @Override
                    protected void onSuccess(UserBean userBean) throws Exception {
                        // An empty or null WeChat login ID means nothing is linked, so the label
                        // offers binding; any other value offers unbinding.
                        if (TextUtils.isEmpty(userBean.getWxThirdLoginID())) {
                            weixin_band.setText("绑定");
                        } else {
                            weixin_band.setText("解绑");
                        }
                    }
                });
    }

    @Override
    protected void initOnclick() {
        backIv.setOnClickListener(this);
        phoneTv.setOnClickListener(this);
        weixin_band.setOnClickListener(this);
        cancellationTv.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancellation:
                // Dims the screen behind the dialog; the dismiss listener below restores it with
                // bgAlpha(1f).
                bgAlpha(0.5f);
                // This local popup is separate from the popupWindow field, so the cancellation
                // dialog and the phone popup do not replace each other.
                final PopupWindow popupWindow = new PopupWindow();
                popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

                View mView = LayoutInflater.from(this).inflate(R.layout.dialog_cancellation, null);
                popupWindow.setContentView(mView);

                // A transparent background together with setOutsideTouchable lets a tap outside
                // the dialog dismiss it, which also runs the dismiss listener.
                popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
                popupWindow.setOutsideTouchable(true);
                popupWindow.setFocusable(true);

                //显示PopupWindow
                popupWindow.showAtLocation(cancellationTv, Gravity.CENTER, 0, 0);
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        bgAlpha(1f);
                    }
                });

                final TextView tvText = (TextView) popupWindow.getContentView().findViewById(R.id.tv_text);
                agreementStr = "我已阅读并同意<font color='#1FA2F8'>《注销账号用户需知》";
                tvText.setText(Html.fromHtml(agreementStr));
                TextView tvSure = (TextView) popupWindow.getContentView().findViewById(R.id.tv_sure);
                TextView tvNo = (TextView) popupWindow.getContentView().findViewById(R.id.tv_no);
                final ImageView sureIv = (ImageView) popupWindow.getContentView().findViewById(R.id.iv_check);
                // ischeck is a field, so it is cleared each time a new dialog opens to match the
                // unchecked icon.
                ischeck = false;
                sureIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!ischeck) {
                            sureIv.setImageResource(R.mipmap.zhuxiaoicon2);
                            ischeck = true;
                        } else {
                            sureIv.setImageResource(R.mipmap.zhuxiaoicon1);
                            ischeck = false;
                        }
                    }
                });
                // Tapping the agreement text opens the notice screen without closing the dialog.
                tvText.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(AccountManagementActivity.this, CancellationActivity.class);
                        startActivity(intent);

                    }
                });

                tvSure.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // When the box is not checked, no request is sent and only the checkbox
                        // icon is changed.
                        if (!ischeck) {
                            sureIv.setImageResource(R.mipmap.zhuxiaoicon3);
                        } else {
                            RetrofitFactory.getInstence().API()
                                    .getCancellation()
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new BaseObserver<Object>() {
                                        @Override
                                        protected void onSuccess(Object o) throws Exception {
                                            // After the server confirms cancellation, the stored
                                            // token and user are deleted and the screen closes.
                                            UserBean object = SPManager.getInstance(BaseApplication.getContext()).getObject("userBean", UserBean.class);
                                            SPManager.getInstance(AccountManagementActivity.this).deleteKey("token");
                                            SPManager.getInstance(AccountManagementActivity.this).deleteKey("userBean");
                                            popupWindow.dismiss();
                                            finish();

                                        }
                                    }.setToastMsg(false));

                        }

                    }
                });
                tvNo.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                    }
                });
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_account_phone:
                initPopupWindowdata();

                break;
            case R.id.weixin_band:

                // The label text set in initData, getUnBind or onMessageEvent is the only state
                // that decides between binding and unbinding.
                if (weixin_band.getText().toString().equals("绑定")) {
                    getBind();
                } else {
                    getUnBind();
                }
                break;
            default:
                break;
        }
    }

    private void getBind() {
        // The result of the WeChat login is not returned here; it arrives later through
        // onMessageEvent.
        WxShareAndLoginUtils.getWXAPI(BaseApplication.getContext());
        WxShareAndLoginUtils.WxLogin(this);
    }

    private void getUnBind() {
        RetrofitFactory.getInstence().API()
                .getWXUnBind(2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(Object o) throws Exception {
                        // On success the label is switched back, so the next tap starts binding
                        // again.
                        weixin_band.setText("绑定");
                    }
                });
    }

    private void initPopupWindowdata() {
        bgAlpha(0.5f);
        // Kept in a field so postBindPhone can dismiss this popup once the bind succeeds.
        popupWindow = new PopupWindow();
        //设置窗口宽高
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置窗口视图
        View mView = LayoutInflater.from(BaseApplication.getContext()).inflate(R.layout.popup_phone, null);
        popupWindow.setContentView(mView);
        //设置背景
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        //设置外部可点击，这样在外部点击的时候可以关闭弹窗
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        //显示PopupWindow
        popupWindow.showAtLocation(phoneTv, Gravity.CENTER, 0, 0);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                bgAlpha(1f);
            }
        });
        // The inputs are looked up in the popup's own content view, and their fields are replaced
        // each time the popup opens.
        mOpeanClassDetete = popupWindow.getContentView().findViewById(R.id.opeanclass_delete);
        mOpeanClassEditCode = popupWindow.getContentView().findViewById(R.id.opeanclass_editCode);
        mOpeanClassEditLifeCode = popupWindow.getContentView().findViewById(R.id.opeanclass_editLifeCode);
        mOpeanClassYes = popupWindow.getContentView().findViewById(R.id.opeanclass_yes);
        codeTv = popupWindow.getContentView().findViewById(R.id.opeanclass_code);
        mOpeanClassDetete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        codeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button stays disabled until the countdown reaches 0, so a second countdown
                // runnable cannot start meanwhile.
                codeTv.setEnabled(false);
                //每秒倒计时一次，结束后恢复按钮文字
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The runnable reposts itself first, so each stopping branch must remove
                        // that repost. For example, time 10 becomes 9 and shows "9S" after one
                        // second, and after ten seconds it reaches 0, restores "发送验证码" and
                        // re-enables the button.
                        handler.postDelayed(this, 1000);
                        time--;
                        // If time ever falls below zero, the loop stops and time is reset without
                        // changing the button.
                        if (time < 0) {
                            handler.removeCallbacks(this);
                            time = 10;
                        } else if (time == 0) {
                            handler.removeCallbacks(this);
                            time = 10;
                            codeTv.setText("发送验证码");
                            codeTv.setEnabled(true);
                        } else {
                            String timeStr = time + "S";
                            codeTv.setText(timeStr);
                        }
                    }
                }, 1000);
                // The request is sent at once with whatever is typed, while the countdown runs on
                // its own, and the response body is not used.
                Map<String, String> map = new HashMap<>();
                map.put("phone", mOpeanClassEditCode.getText().toString());
                RetrofitFactory.getInstence().API().postCode(map)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<CheckCodeBean>() {
                            @Override
                            protected void onSuccess(CheckCodeBean checkCodeBean) throws Exception {

                            }
                        });
            }
        });

        mOpeanClassYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields are read at the moment of the tap, and the bind is only posted from
                // this check's success callback.
                Map<String, String> map = new HashMap<>();
                map.put("phone", mOpeanClassEditCode.getText().toString());
                map.put("code", mOpeanClassEditLifeCode.getText().toString());
                RetrofitFactory.getInstence().API().postCheckCode(map)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<String>() {
                            @Override
                            protected void onSuccess(String s) throws Exception {
                                // Reads the number field again when the response arrives, so an
                                // edit made during the check changes the number that is bound.
                                postBindPhone(mOpeanClassEditCode.getText().toString());

                            }
                        });

            }
        });


    }

    private void postBindPhone(String number) {
        Map<String, String> map = new HashMap<>();
        map.put("phone", number);
        RetrofitFactory.getInstence().API().postBindPhone(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void onSuccess(String s) throws Exception {
                        // Closes the phone popup through the field set in initPopupWindowdata.
                        popupWindow.dismiss();

                    }
                   @Override
                    protected void onCodeError(int code, String msg) throws Exception {
                        super.onCodeError(code, msg);
                       // Server error messages are shown to the user as well as passed to the base
                       // handling.
                       Toast.makeText(AccountManagementActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);//反注册EventBus
    }


    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)//声明订阅者处理方法，WXUserInfo是事件，threadMode控制方法的线程
    public void onMessageEvent(WXUserInfo wxUserInfo) {
        Map<String, String> map = new HashMap<>();

        map.put("type", "2");
        map.put("credential", wxUserInfo.getUnionid());
        map.put("userID", mUserBean.getUserID() + "");
        RetrofitFactory.getInstence().API().postWXBind(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(Object o) throws Exception {
                        weixin_band.setText("解绑");

                    }
                });
        // Removing the sticky event stops it from being delivered again at the next onStart
        // registration, which would repeat the bind.
        EventBus.getDefault().removeStickyEvent(wxUserInfo);
    }


    @Override
    protected int setLayout() {
        return R.layout.activity_accountmanagement;
    }

    private String agreementStr = "";
    /**
     * Checkbox state of the cancellation dialog; the confirm button sends the cancellation request
     * only while this is true.
     */
    private boolean ischeck = false;
}
