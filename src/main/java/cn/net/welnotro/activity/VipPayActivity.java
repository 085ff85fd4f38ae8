/*
 * Pays for a VIP order received as a VipBuyBean extra. The user picks WeChat or Alipay with two
 * checkboxes kept mutually exclusive, and vipPay asks the server for payment parameters for that
 * order and hands them to the chosen SDK. Alipay's blocking call runs on a worker thread, and its
 * result returns through mHandler on the main thread. There a success marks the cached user as a
 * member and opens MainActivity.
 */
package cn.net.welnotro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.base.BaseApplication;
import cn.net.welnotro.bean.PayResult;
import cn.net.welnotro.bean.UserBean;
import cn.net.welnotro.bean.VipBuyBean;
import cn.net.welnotro.bean.VipPayBean;
import cn.net.welnotro.controller.SPManager;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;
import cn.net.welnotro.utils.ToastUtil;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class VipPayActivity extends BaseActivity {

    private VipBuyBean buyBean;
    @BindView(R.id.rl_wechat)
    RelativeLayout mRlWechat;
    @BindView(R.id.rl_zhifubao)
    RelativeLayout mRlZhifubao;
    @BindView(R.id.checkbox_wechat)
    CheckBox mCheckWechat;
    @BindView(R.id.checkbox_zhifubao)
    CheckBox mCheckZhifubao;
    @BindView(R.id.txt_total)
    TextView mTxtTotal;
    @BindView(R.id.txt_pay)
    TextView mTxtPay;

    @Override
    protected void seTitleView() {
        super.seTitleView();
        if (isShowTitle()) {
            setTitleName("支付中心");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The starting intent must carry a VipBuyBean under "bean", and mTxtTotal must already be
        // bound when super.onCreate returns; without the extra buyBean is null and the next line
        // throws.
        buyBean = (VipBuyBean) getIntent().getSerializableExtra("bean");
        mTxtTotal.setText("¥" + buyBean.getPayPrice());
        // Checking one box clears the other, while unchecking does nothing, so both may end up
        // clear; the pay branch reports that case with a toast.
        mCheckWechat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mCheckZhifubao.setChecked(false);
                }
            }
        });
        mCheckZhifubao.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mCheckWechat.setChecked(false);

                }
            }
        });
    }

    /**
     * Tapping a row checks its box and unchecks the other, so a row tap and a box tap reach the
     * same state.
     */
    @OnClick({R.id.rl_wechat, R.id.rl_zhifubao, R.id.txt_pay})
    public void onClickView(View v) {
        switch (v.getId()) {
            case R.id.rl_wechat:
                mCheckZhifubao.setChecked(false);
                mCheckWechat.setChecked(true);
                break;
            case R.id.rl_zhifubao:
                mCheckZhifubao.setChecked(true);
                mCheckWechat.setChecked(false);
                break;
            case R.id.txt_pay:
                // WeChat is sent as pay type "1" and Alipay as "4"; with neither checked, no
                // request is made.
                if (mCheckWechat.isChecked()) {
                    vipPay("1");
                }
                else if (mCheckZhifubao.isChecked()) {
                    vipPay("4");
                }
                else {
                    ToastUtil.showCenter("请选择支付方式");
                }
                break;
        }
    }

    private void vipPay(String payType) {

        RetrofitFactory.getInstence().API()

                .getVipPay(buyBean.getOrderID(), payType)

                .subscribeOn(Schedulers.io())

                .observeOn(AndroidSchedulers.mainThread())

                .subscribe(new BaseObserver<VipPayBean>() {

                    @Override

                    protected void onSuccess(final VipPayBean orderBean) throws Exception {

                        // The method is chosen again from the boxes when the reply arrives, so a
                        // change made while the request was in flight decides which SDK gets the
                        // parameters; if both are clear, the toast is shown instead.
                        if (mCheckWechat.isChecked()) {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    payWechat(orderBean);
                                }
                            }).start();
                        }
                        else if (mCheckZhifubao.isChecked()) {

                            payZhifubao(orderBean);
                        }
                        else {
                            ToastUtil.showCenter("请选择支付方式");
                        }

                    }

                });

    }

    /**
     * Copies the server's WeChat parameters into a PayReq and sends it through the registered
     * IWXAPI; packageValue is the fixed "Sign=WXPay" that a WeChat app payment request uses.
     */
    private void payWechat(VipPayBean orderBean) {
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");

        api.registerApp("YOUR_WECHAT_APP_ID");

        PayReq req = new PayReq();

        req.appId = orderBean.getWeixinParmeter().getAppid();

        req.partnerId = orderBean.getWeixinParmeter().getMch_id();

        req.prepayId = orderBean.getWeixinParmeter().getPrepay_id();

        req.nonceStr = orderBean.getWeixinParmeter().getNonce_str();

        req.timeStamp = orderBean.getWeixinParmeter().getTimestamp();

        req.packageValue = "Sign=WXPay";

        req.sign = orderBean.getWeixinParmeter().getSign();

        api.sendReq(req);
    }

    /**
     * Tag that mHandler matches to recognise an Alipay result message.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * payV2 blocks until the Alipay flow ends, so it runs on its own thread, and the result map is
     * posted to mHandler to be handled on the main thread.
     */
    private void payZhifubao(final VipPayBean orderBean) {
        Runnable payRunnable = new Runnable() {

            @Override

            public void run() {

                PayTask alipay = new PayTask(VipPayActivity.this);

                // Passing true lets the SDK show its loading view; the returned map holds the
                // status and result that PayResult reads.
                Map<String, String> result = alipay.payV2(orderBean.getAlipayParmeter(), true);

                Message msg = new Message();

                msg.what = SDK_PAY_FLAG;

                msg.obj = result;

                mHandler.sendMessage(msg);

            }

        };

        // 必须异步调用

        Thread payThread = new Thread(payRunnable);

        payThread.start();

    }

    public static final String ZHIFUBAOAPPID = "YOUR_ALIPAY_APP_ID";

    /**
     * Built with the no-argument Handler constructor during activity construction on the main
     * thread, so messages are handled on the main looper, where starting activities is allowed.
     */
    private Handler mHandler = new Handler() {

        @SuppressWarnings("unused")

        public void handleMessage(Message msg) {

            switch (msg.what) {

                case SDK_PAY_FLAG: {

                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);

                    String resultInfo = payResult.getResult();

                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为9000则代表支付成功

                    if (TextUtils.equals(resultStatus, "9000")) {

                        // Sets isMember to 1 on the stored user object and writes it back, so
                        // later reads of "userBean" see the membership; this relies on a stored
                        // user existing, since bean is used without a null check.
                        UserBean bean = SPManager.getInstance(VipPayActivity.this)
                                .getObject("userBean", UserBean.class);
                        bean.setIsMember(1);
                        SPManager.getInstance(BaseApplication.getContext())
                                .setObject("userBean", bean);


                        Intent intent = new Intent(VipPayActivity.this, MainActivity.class);

                        intent.putExtra("fromType", "course_details");

                        startActivity(intent);

                    }

                    else {

                        // Any status other than "9000", including a cancelled payment, opens the
                        // result screen with resultStatus 0.
                        Intent intent = new Intent(VipPayActivity.this, ZhiFuBaoPayResultActivity.class);

                        intent.putExtra("resultStatus", 0);

                        startActivity(intent);

                    }

                    break;

                }

            }

        }

    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay;
    }

    @Override
    public boolean isShowTitle() {
        return true;
    }
}
