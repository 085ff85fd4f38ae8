/*
 * Pays for a coin order, passed in as the Serializable extra "bean", by WeChat Pay or Alipay.
 * initData shows the order's pay price and caches an empty OrderBean and the vipType "xierb"
 * through SPManager. The pay button asks the server for signed payment parameters for the order
 * id, using type "1" for the WeChat box or "4" for the Alipay box, and then hands them to the
 * matching SDK. The Alipay result returns from a worker thread through mHandler. On status "9000"
 * the handler sets LawIsMember to 1 on the cached "userBean" and opens the success screen; on any
 * other status it opens the Alipay result screen with status 0.
 */
package cn.net.welnotro.activity.onefrag.ghk;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.base.BaseApplication;
import cn.net.welnotro.bean.UserBean;
import cn.net.welnotro.bean.fourfrag.order.VipBuyBean;
import cn.net.welnotro.bean.fourfrag.order.VipPayBean;
import cn.net.welnotro.bean.onefrag.goods.OrderBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;
import cn.net.welnotro.util.PayResult;
import cn.net.welnotro.util.SPManager;
import cn.net.welnotro.util.ZhiFuBaoPayResultActivity;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class GHKConisPayActivity extends BaseActivity implements View.OnClickListener {
    public static final String ZHIFUBAOAPPID = "YOUR_ALIPAY_APP_ID";
    private ImageView backIv;
    private TextView titleTv;
    private TextView totalTv;
    private TextView payTv;
    private RelativeLayout wechatRl;
    private RelativeLayout zhifubaoRl;
    private CheckBox wechatCb;
    private CheckBox zhifubaoCb;
    /**
     * Read once in initData. Its pay price is shown, and its order id is sent with each pay
     * request.
     */
    private VipBuyBean buyBean;
    /**
     * Message code that tags Alipay results posted to mHandler, so handleMessage ignores any other
     * message.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * The Handler is built while the activity is constructed on the main thread, so results posted
     * from the payment thread are handled there and can start activities.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SDK_PAY_FLAG) {
                // msg.obj is the map returned by PayTask.payV2 in payZhifubao.
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    // Expects a profile cached earlier under "userBean", as
                    // GHKCompilationDetailActivity does. The updated copy is written back so later
                    // reads see LawIsMember 1.
                    UserBean userBean = SPManager.getInstance(GHKConisPayActivity.this).getObject("userBean", UserBean.class);
                    userBean.setLawIsMember(1);
                    SPManager.getInstance(BaseApplication.getContext()).setObject("userBean", userBean);
                    Intent intent = new Intent(GHKConisPayActivity.this, GHKCoinsSuccessActivity.class);
                    intent.putExtra("fromType", "course_details");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(GHKConisPayActivity.this, ZhiFuBaoPayResultActivity.class);
                    intent.putExtra("resultStatus", 0);
                    startActivity(intent);
                }
            }
        }
    };
    @Override
    protected int setLayout() {
        return R.layout.activity_pay;
    }

    @Override
    protected void initView() {
        titleTv = findViewById(R.id.tv_title);
        totalTv = findViewById(R.id.tv_total);
        payTv = findViewById(R.id.tv_pay);
        wechatRl = findViewById(R.id.rl_wechat);
        zhifubaoRl = findViewById(R.id.rl_zhifubao);
        wechatCb = findViewById(R.id.cb_wechat);
        zhifubaoCb = findViewById(R.id.cb_zhifubao);
        backIv = findViewById(R.id.iv_back);
    }

    @Override
    protected void initData() {
        titleTv.setText("支付中心");
        buyBean = (VipBuyBean) getIntent().getSerializableExtra("bean");
        // Before payment starts, an OrderBean with an empty QR code URL and WeChat number is
        // cached under "orderBean", replacing any earlier value at that key.
        OrderBean orderBean = new OrderBean();
        orderBean.setQrCodeImageUrl("");
        orderBean.setWechatNumber("");
        SPManager.getInstance(BaseApplication.getContext()).setObject("orderBean", orderBean);
        SPManager.getInstance(BaseApplication.getContext()).setObject("vipType", "xierb");
        totalTv.setText("¥" + buyBean.getPayPrice());
    }

    @Override
    protected void initOnclick() {
        backIv.setOnClickListener(this);
        payTv.setOnClickListener(this);
        wechatRl.setOnClickListener(this);
        zhifubaoRl.setOnClickListener(this);
        // The two listeners keep the boxes exclusive: checking one clears the other. Unchecking a
        // box leaves both clear, which the pay button reports with a toast.
        wechatCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    zhifubaoCb.setChecked(false);
                }
            }
        });
        zhifubaoCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    wechatCb.setChecked(false);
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
            case R.id.rl_wechat:
                // Tapping a row selects its box directly, and the listeners then clear the other
                // one.
                zhifubaoCb.setChecked(false);
                wechatCb.setChecked(true);
                break;
            case R.id.rl_zhifubao:
                zhifubaoCb.setChecked(true);
                wechatCb.setChecked(false);
                break;
            case R.id.tv_pay:
                // The WeChat box is checked first. With neither box checked, a toast asks for a
                // method and no request is sent.
                if (wechatCb.isChecked()) {
                    vipPay("1");
                } else if (zhifubaoCb.isChecked()) {
                    vipPay("4");
                } else {
                    Toast.makeText(this, "请选择支付方式", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * The order id is converted to long for the request. The success branch dispatches on the same
     * type string that was sent.
     */
    private void vipPay(final String type) {
        RetrofitFactory.getInstence().API()
                .getGHKCoinsPay((long) buyBean.getOrderID(), type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<VipPayBean>() {
                    @Override
                    protected void onSuccess(final VipPayBean orderBean) throws Exception {
                        if ("1".equals(type)) {
                            // The WeChat launch runs on a new thread, while the Alipay path starts
                            // its own thread inside payZhifubao.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    payWechat(orderBean);
                                }
                            }).start();
                        } else if ("4".equals(type)) {
                            payZhifubao(orderBean);
                        } else {
                            Toast.makeText(GHKConisPayActivity.this, "请选择支付方式", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Registers the app id with the WeChat SDK and sends a PayReq built from the server's
     * weixinParmeter. No code in this class receives the WeChat result.
     */
    private void payWechat(VipPayBean orderBean) {
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
        PayReq req = new PayReq();
        req.appId = orderBean.getWeixinParmeter().getAppid(); //微信开放平台审核通过的应用APPID
        req.partnerId = orderBean.getWeixinParmeter().getMch_id(); //微信支付分配的商户号
        req.prepayId = orderBean.getWeixinParmeter().getPrepay_id(); //预支付订单
        req.nonceStr = orderBean.getWeixinParmeter().getNonce_str(); //随机串，防重本发
        req.timeStamp = orderBean.getWeixinParmeter().getTimestamp(); //时间戳，防重发
        req.packageValue = "Sign=WXPay"; //扩展字段，这里固定填接WXPay
        req.sign = orderBean.getWeixinParmeter().getSign();
        api.sendReq(req);
    }

    /**
     * payV2 blocks until the user finishes in Alipay, so it runs on a new thread. Its second
     * argument, true, lets the SDK show a loading view. The result map is posted to mHandler as
     * SDK_PAY_FLAG so it is handled on the main thread.
     */
    private void payZhifubao(final VipPayBean orderBean) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask payTask = new PayTask(GHKConisPayActivity.this);
                String orderInfo = orderBean.getAlipayParmeter();
                Map<String, String> result = payTask.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}
