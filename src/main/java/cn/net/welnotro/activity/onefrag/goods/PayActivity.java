/*
 * Pays for the order passed in the launching intent through either WeChat or Alipay. initData
 * reads the order, stores it and a "vipType" value through SPManager, and shows the amount due.
 * The pay button maps the checked box to channel 1 or 4 and calls reqPay. reqPay records the
 * channel and fetches the channel parameters from the server. setView then starts the matching SDK
 * off the main thread. The Alipay result comes back through mHandler and leads to a result screen
 * chosen by status and product type; for WeChat this class only sends the request.
 */
package cn.net.welnotro.activity.onefrag.goods;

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
import cn.net.welnotro.bean.onefrag.goods.OrderBean;
import cn.net.welnotro.bean.onefrag.goods.PayBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;
import cn.net.welnotro.util.PayBookResultActivity;
import cn.net.welnotro.util.PayResult;
import cn.net.welnotro.util.SPManager;
import cn.net.welnotro.util.ZhiFuBaoPayResultActivity;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.Map;

public class PayActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backIv;
    private TextView titleTv;
    private RelativeLayout wechatRl;
    private RelativeLayout zhifubaoRl;
    private CheckBox wechatCb;
    private CheckBox zhifubaoCb;
    private TextView totalTv;
    private TextView payTv;
    /**
     * Set once in initData from the "orderBean" extra and read by the pay click and the Alipay
     * result handler.
     */
    private OrderBean mOrderBean;
    /**
     * Stored by setView before either payment thread reads it.
     */
    private PayBean mPayBean;
    /**
     * Channel recorded by reqPay (1 for WeChat, 4 for Alipay) and read by setView when the server
     * response arrives.
     */
    private int mPayType;
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Created while the activity is being constructed on the main thread, so results posted from
     * the Alipay thread are handled on the main thread.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // Determine the resultStatus as 9000 and succeeded
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Product types 2, 4 and 6 go to the book result screen with no extras;
                        // every other type gets the status flag and the order.
                        if (mOrderBean.getProductType()==2||mOrderBean.getProductType()==4||mOrderBean.getProductType()==6){
                            // Successful payment
                            Intent intent = new Intent(PayActivity.this, PayBookResultActivity.class);
                            startActivity(intent);
                        }else {
                            // Successful payment
                            Intent intent = new Intent(PayActivity.this, ZhiFuBaoPayResultActivity.class);
                            intent.putExtra("resultStatus", 1);
                            intent.putExtra("OrderBean", mOrderBean);
                            startActivity(intent);
                        }
                    } else {
                        // Payment failed
                        Intent intent = new Intent(PayActivity.this, ZhiFuBaoPayResultActivity.class);
                        // Every status other than the success code leads here with status 0.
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

    public static final String ZHIFUBAOAPPID="YOUR_ALIPAY_APP_ID";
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
        titleTv.setText("订单支付");
        mOrderBean = (OrderBean) getIntent().getSerializableExtra("orderBean");
        SPManager.getInstance(BaseApplication.getContext()).setObject("orderBean",mOrderBean);
        SPManager.getInstance(BaseApplication.getContext()).setObject("vipType","dingdan");

        // Amount still due is the total price minus the amount already paid, worked in BigDecimal
        // and rounded half-up to two decimals. For example, 100.0 minus 30.555 gives 69.445, which
        // rounds to 69.45.
        BigDecimal bigDecimal= BigDecimal.valueOf(mOrderBean.getTotalPrice()).subtract(BigDecimal.valueOf(mOrderBean.getPaymentAmount()))
                .setScale(2,BigDecimal.ROUND_HALF_UP);
        double total = bigDecimal.doubleValue();
        // A non-zero price is shown as it is; otherwise the computed remainder is shown. For
        // example, price 0.0, total 100 and paid 30 displays "¥70.0".
        totalTv.setText("¥"+(mOrderBean.getPrice()!=0.0?mOrderBean.getPrice():total));
    }

    @Override
    protected void initOnclick() {
        backIv.setOnClickListener(this);
        payTv.setOnClickListener(this);
        wechatRl.setOnClickListener(this);
        zhifubaoRl.setOnClickListener(this);
        // The two checkbox listeners only clear the other box when one is checked, so unchecking a
        // box can leave both boxes unchecked.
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
        switch (v.getId()){
            case R.id.iv_back:
                finish();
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
                // WeChat maps to channel 1 and Alipay to channel 4; with neither checked, only a
                // toast is shown.
                if (wechatCb.isChecked()){
                    reqPay(mOrderBean,1);
                }else if (zhifubaoCb.isChecked()){
                   reqPay(mOrderBean,4);
                }else {
                    Toast.makeText(this,"请选择支付方式",Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }
    /**
     * Fetches the channel parameters for the order. setView starts the channel that was requested
     * here.
     */
    public void reqPay(OrderBean mOrderBean,int payType){
        // Recorded before the request so setView, which runs when the response arrives, knows
        // which SDK to start.
        mPayType=payType;
        RetrofitFactory.getInstence().API()
                .getPayBean(mOrderBean.getOrderID(),payType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<PayBean>() {
                    @Override
                    protected void onSuccess(PayBean s) throws Exception {
                       setView(s);
                    }
                });
    }
    /**
     * Starts the payment with the selected channel.
     *
     * @param mPayBean payment parameters returned by the server
     */
    public void setView(PayBean mPayBean) {
        this.mPayBean=mPayBean;
        if (mPayType==1){
            // The WeChat request is built and sent on a new background thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    payWechat();
                }
            }).start();
        }else if (mPayType==4){
            payZhifubao();
        }else {
            Toast.makeText(this,"请选择支付方式",Toast.LENGTH_SHORT).show();
        }
    }

    private void payWechat(){
        // The API object is created and the app ID registered before the request is sent.
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");

        PayReq request = new PayReq();
        // Every field except the package value comes from the server's WeChat parameters,
        // including the signature.
        request.appId=mPayBean.getWeixinParmeter().getAppid();
        request.partnerId=mPayBean.getWeixinParmeter().getMch_id();
        request.prepayId= mPayBean.getWeixinParmeter().getPrepay_id();
        request.nonceStr= mPayBean.getWeixinParmeter().getNonce_str();
        request.timeStamp= mPayBean.getWeixinParmeter().getTimestamp();
        // Fixed package value used by WeChat app-pay requests.
        request.packageValue = "Sign=WXPay";
        request.sign=mPayBean.getWeixinParmeter().getSign();
        api.sendReq(request);
    }
    private void payZhifubao(){
        final Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(PayActivity.this);
                // payV2 blocks until the Alipay flow finishes, which is why it runs on its own
                // thread; true asks the SDK to show its loading indicator.
                Map<String, String> result = alipay.payV2(mPayBean.getAlipayParmeter(), true);
                // The result map is handed to mHandler so the outcome is processed on the main
                // thread.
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


}
