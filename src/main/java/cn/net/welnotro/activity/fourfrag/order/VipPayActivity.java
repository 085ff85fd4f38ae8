/*
 * Takes a VIP purchase passed in as a VipBuyBean extra, shows its price, and lets the user pay
 * with WeChat Pay or Alipay. The pay button turns the checked box into a payWay code: "1" for
 * WeChat, "4" for Alipay. It then asks the server for payment parameters for the order ID. WeChat
 * parameters are sent through the WeChat SDK on a new thread. Alipay parameters go to
 * PayTask.payV2 on a background thread, and its result comes back to the main thread through
 * mHandler. On a 9000 status the cached userBean is marked as a member, and the next screen
 * depends on the "type" extra.
 */
package cn.net.welnotro.activity.fourfrag.order;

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
import cn.net.welnotro.activity.MainActivity;
import cn.net.welnotro.activity.onefrag.ghk.GHKVipSuccessActivity;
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

public class VipPayActivity extends BaseActivity implements View.OnClickListener{

    public static final String ZHIFUBAOAPPID = "ALIPAY_APP_ID";
    /**
     * The what code that payZhifubao's worker puts on its Message, so handleMessage can tell it
     * apart from other messages.
     */
    private static final int SDK_PAY_FLAG = 1;

    private TextView titleTv;
    private TextView totalTv;
    private TextView payTv;
    private RelativeLayout wechatRl;
    private RelativeLayout zhifubaoRl;
    private CheckBox wechatCb;
    private CheckBox zhifubaoCb;
    private ImageView backIv;
    private VipBuyBean buyBean;

    /**
     * The Handler is created while the activity is constructed on the main thread, so it is bound
     * to the main looper. handleMessage therefore runs on the UI thread and can start activities,
     * even though payV2 returns on a worker thread.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();// 同步调用的结果
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
                        // The cached user is read, given isMember 1, and written back under the
                        // same "userBean" key, so later reads of the cached user see the
                        // membership.
                        UserBean bean = SPManager.getInstance(VipPayActivity.this).getObject("userBean", UserBean.class);
                        bean.setIsMember(1);

                        SPManager.getInstance(BaseApplication.getContext()).setObject("userBean", bean);
                        // The "type" extra, also cached as "vipType" in initData, picks the
                        // follow-up screen. "ghk" opens GHKVipSuccessActivity and any other value
                        // opens MainActivity. Both intents carry fromType "course_details".
                        if (getIntent().getStringExtra("type").equals("ghk")){
                            Intent intent = new Intent(VipPayActivity.this, GHKVipSuccessActivity.class);
                            intent.putExtra("fromType","course_details");
                            startActivity(intent);
                        }else {
                            Intent intent = new Intent(VipPayActivity.this, MainActivity.class);
                            intent.putExtra("fromType","course_details");
                            startActivity(intent);
                        }


                    } else {
                        // Every status other than 9000 leads to the same screen,
                        // ZhiFuBaoPayResultActivity with resultStatus 0.
                        Intent intent = new Intent(VipPayActivity.this, ZhiFuBaoPayResultActivity.class);
                        intent.putExtra("resultStatus", 0);
                        startActivity(intent);
                    }
                    break;
                }
                default:
                    break;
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
        // The caller must pass a VipBuyBean under "bean". Its pay price is shown below, and its
        // order ID is what vipPay sends.
        buyBean = (VipBuyBean) getIntent().getSerializableExtra("bean");
        // An OrderBean with an empty QR code URL and WeChat number is cached as "orderBean". It
        // replaces whatever that key held before this payment.
        OrderBean bean = new OrderBean();
        bean.setQrCodeImageUrl("");
        bean.setWechatNumber("");
        SPManager.getInstance(BaseApplication.getContext()).setObject("orderBean",bean);
        SPManager.getInstance(BaseApplication.getContext()).setObject("vipType",getIntent().getStringExtra("type"));
        totalTv.setText("¥"+buyBean.getPayPrice());
    }

    @Override
    protected void initOnclick() {
        backIv.setOnClickListener(this);
        payTv.setOnClickListener(this);
        wechatRl.setOnClickListener(this);
        zhifubaoRl.setOnClickListener(this);
        // These two listeners keep the boxes mutually exclusive: checking one unchecks the other,
        // so at most one is checked when the pay button reads them. Unchecking fires the other
        // listener with false, which does nothing, so they don't loop.
        wechatCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    zhifubaoCb.setChecked(false);
                }
            }
        });
        zhifubaoCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    wechatCb.setChecked(false);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
            case R.id.rl_wechat:
                zhifubaoCb.setChecked(false);
                wechatCb.setChecked(true);
                break;
            case R.id.rl_zhifubao:
                zhifubaoCb.setChecked(true);
                wechatCb.setChecked(false);
                break;
            case R.id.tv_pay:
                // Because the boxes are exclusive, only one branch can match. With neither
                // checked, no request is made and a toast asks the user to pick a payment method.
                if (wechatCb.isChecked()){
                    vipPay("1");
                }else if (zhifubaoCb.isChecked()){
                    vipPay("4");
                }else {
                    Toast.makeText(this, "请选择支付方式", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private void vipPay(String payWay){
        // The order ID is cast to long for the request. subscribeOn(io) keeps the network call off
        // the UI thread, and observeOn(mainThread) delivers onSuccess back on it.
        RetrofitFactory.getInstence().API()
                .getVipPay((long) buyBean.getOrderID(),payWay)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<VipPayBean>(){

                    @Override
                    protected void onSuccess(VipPayBean payBean) throws Exception {
                        if("1".equals(payWay)){
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    payWechat(payBean);
                                }
                            }).start();

                        }else if ("4".equals(payWay)){
                            payZhifubao(payBean);
                        }else {
                            Toast.makeText(VipPayActivity.this, "请选择支付方式", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    private void payWechat(VipPayBean vipPayBean){
        // The IWXAPI is created and registered on every payment before sendReq. Each PayReq field
        // is copied from the server's weixinParmeter, except packageValue, which is the fixed
        // "Sign=WXPay" value the WeChat app payment API requires.
        IWXAPI api = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID");
        api.registerApp("WECHAT_APP_ID");
        PayReq request = new PayReq();
        request.appId = vipPayBean.getWeixinParmeter().getAppid();
        request.partnerId = vipPayBean.getWeixinParmeter().getMch_id();
        request.prepayId= vipPayBean.getWeixinParmeter().getPrepay_id();
        request.nonceStr= vipPayBean.getWeixinParmeter().getNonce_str();
        request.timeStamp= vipPayBean.getWeixinParmeter().getTimestamp();
        request.packageValue = "Sign=WXPay";
        request.sign = vipPayBean.getWeixinParmeter().getSign();
        api.sendReq(request);
    }

    private void payZhifubao(final VipPayBean vipPayBean){
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(VipPayActivity.this);
                // payV2 blocks until the user finishes in Alipay, which is why it runs on
                // payThread. The true argument asks the SDK to show its loading indicator.
                Map<String, String> result = alipay.payV2(vipPayBean.getAlipayParmeter(), true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 在后台线程调用支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}
