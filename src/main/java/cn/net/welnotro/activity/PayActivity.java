/*
 * Shows the amount due for an order and lets the user pay through either WeChat Pay or Alipay.
 * onCreate reads the OrderBean from the intent, stores it with SPManager, shows the total and
 * makes the two checkboxes mutually exclusive. The pay button asks the presenter for payment
 * parameters with a channel code. The presenter answers through setView, which starts the SDK call
 * for whichever box is checked at that moment. The Alipay result comes back through mHandler on
 * the main thread and picks which result screen to open.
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

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseApplication;
import cn.net.welnotro.base.BaseMvpActivity;
import cn.net.welnotro.baseactivity.PayBookResultActivity;
import cn.net.welnotro.bean.OrderBean;
import cn.net.welnotro.bean.PayBean;
import cn.net.welnotro.bean.PayResult;
import cn.net.welnotro.contract.PayActivityContract;
import cn.net.welnotro.controller.SPManager;
import cn.net.welnotro.presenterimpl.PayActivityImpl;
import cn.net.welnotro.utils.ToastUtil;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.math.BigDecimal;
import java.util.Map;

/**
 * 订单支付
 *
 */
public class PayActivity extends BaseMvpActivity<PayActivityContract.IPayPresenter>
        implements PayActivityContract.IPayView {
    // 支付宝APPID
    public static final String ZHIFUBAOAPPID = "YOUR_ALIPAY_APP_ID";

    /**
     * The what value that the Alipay worker thread puts on its Message and that mHandler matches
     * on.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * These view fields have no private modifier so the binding class in this package can assign
     * them; they stay null until binding has run.
     */
    RelativeLayout mRlWechat;
    RelativeLayout mRlZhifubao;
    CheckBox mCheckWechat;
    CheckBox mCheckZhifubao;
    TextView mTxtPay;
    TextView mTxtTotal;
    private OrderBean mOrderBean;
    /**
     * Set only in setView and read by payWechat and payZhifubao on worker threads, so a payment
     * cannot start before the presenter has delivered it.
     */
    private PayBean mPayBean;

    @Override
    protected PayActivityContract.IPayPresenter createPresenter() {
        return new PayActivityImpl();
    }

    @Override
    protected void seTitleView() {
        super.seTitleView();
        // The title is set only when isShowTitle() is true; here that is always the case.
        if (isShowTitle()) {
            setTitleName("订单支付");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The "orderBean" extra is required: a null value would fail with a NullPointerException
        // on the BigDecimal line below.
        mOrderBean = (OrderBean) getIntent().getSerializableExtra("orderBean");
        SPManager.getInstance(BaseApplication.getContext()).setObject("orderBean", mOrderBean);

        // The amount due is the total price minus the amount already paid, rounded HALF_UP to two
        // places. For example, 10.5 − 0.125 = 10.375 becomes 10.38.
        BigDecimal bigTotal = new BigDecimal(mOrderBean.getTotalPrice() - mOrderBean.getPaymentAmount());
        double mTotal = bigTotal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        // A non-zero getPrice() replaces the computed total. Both are doubles joined to the
        // string, so a total of 10 shows as "¥10.0".
        mTxtTotal.setText("¥" + (mOrderBean.getPrice() == 0 ? mTotal : mOrderBean.getPrice()));

        // Checking one box unchecks the other, so at most one channel can be selected; unchecking
        // a box leaves the other unchanged, so neither may end up selected.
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

    @Override
    public void setView(PayBean payBean) {
        // Called by the presenter with the server's payment parameters. The branch follows the
        // checkbox state now, which the user may have changed since reqPay was sent.
        mPayBean = payBean;
        if (mCheckWechat.isChecked()) {
            // 微信支付
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    payWechat();
                }
            });
            thread.start();
        } else if (mCheckZhifubao.isChecked()) {
            // 支付宝支付
            payZhifubao();
        } else {
            // Reached when the user cleared both boxes after pressing pay, so the returned
            // parameters go unused.
            ToastUtil.showCenter("请选择支付方式");
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay;
    }

    @Override
    public boolean isShowTitle() {
        return true;
    }


    /**
     * The single click handler for the views bound by PayActivity_ViewBinding; it tells them apart
     * by view id.
     */
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.rl_wechat:
                // The other box is cleared before this one is set, and the checkbox listeners
                // enforce the same exclusion.
                mCheckZhifubao.setChecked(false);
                mCheckWechat.setChecked(true);
                break;
            case R.id.rl_zhifubao:
                mCheckZhifubao.setChecked(true);
                mCheckWechat.setChecked(false);
                break;
            case R.id.txt_pay:
                if (mCheckWechat.isChecked()) {
                    // The presenter gets channel code 1 when WeChat is selected and 4 when Alipay
                    // is selected; with neither selected, no request is made.
                    mPresenter.reqPay(mOrderBean, 1);
                } else if (mCheckZhifubao.isChecked()) {
                    mPresenter.reqPay(mOrderBean, 4);
                } else {
                    ToastUtil.showCenter("请选择支付方式");
                }
                break;
        }
    }

    /**
     * 微信支付
     */
    private void payWechat() {
        IWXAPI mWxApi;
        // The app id is registered with the WeChat API before sending, and the request's own appId
        // comes from the server's parameters.
        mWxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        mWxApi.registerApp("YOUR_WECHAT_APP_ID");
        PayReq request = new PayReq();
        // Each signed field is copied from the server's WeChat parameters, so they must all come
        // from the same prepay response or the signature will not match.
        request.appId = mPayBean.getWeixinParmeter().getAppid();
        request.partnerId = mPayBean.getWeixinParmeter().getMch_id();
        request.prepayId = mPayBean.getWeixinParmeter().getPrepay_id();
        request.nonceStr = mPayBean.getWeixinParmeter().getNonce_str();
        request.timeStamp = mPayBean.getWeixinParmeter().getTimestamp();
        // The package value is a fixed literal, not a server field.
        request.packageValue = "Sign=WXPay";
        request.sign = mPayBean.getWeixinParmeter().getSign();
        mWxApi.sendReq(request);
    }

    /**
     * 支付宝支付
     */
    private void payZhifubao() {
        // Alipay's PayTask.payV2 blocks until the user finishes in the Alipay UI, so it runs on
        // its own thread and hands its result to the main thread through mHandler.
        final Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(PayActivity.this);
                // The second argument true asks the SDK to show its loading indicator. The
                // returned map is passed to PayResult without being read here.
                Map<String, String> result = alipay.payV2(mPayBean.getAlipayParmeter(), true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, which is
     * the main thread, so startActivity in handleMessage runs there.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    // Only the status decides where to go next; resultInfo is read but not used.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        if (mOrderBean.getProductType()==2 || mOrderBean.getProductType()==4 || mOrderBean.getProductType()==6){
                            Intent intent = new Intent(PayActivity.this, PayBookResultActivity.class);

                            startActivity(intent);
                        }else {

                            Intent intent = new Intent(PayActivity.this, ZhiFuBaoPayResultActivity.class);
                            intent.putExtra("resultStatus", 1);
                            intent.putExtra("OrderBean", mOrderBean);
                            startActivity(intent);
                        }


                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        Intent intent = new Intent(PayActivity.this, ZhiFuBaoPayResultActivity.class);
                        intent.putExtra("resultStatus", 0);
                        intent.putExtra("OrderBean", mOrderBean);
                        startActivity(intent);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

}
