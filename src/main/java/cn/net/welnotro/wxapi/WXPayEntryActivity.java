/*
 * Shows the outcome of a WeChat payment and routes the user onward. initData takes the order from
 * the intent or, failing that, from the object stored under "orderBean". It then hands the intent
 * to the WeChat API so onResp can report the result, and fills the contact area with the order's
 * QR image and WeChat number. onResp switches panels on success or writes the failure texts, and
 * initData and the back button later compare against those texts. Several exits open MainActivity
 * and broadcast action "P" with the product type as "index"; BaseApplication.mIsToLearn picks
 * between exits.
 */
package cn.net.welnotro.wxapi;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.MainActivity;
import cn.net.welnotro.activity.onefrag.ghk.GHKCoinsSuccessActivity;
import cn.net.welnotro.activity.onefrag.ghk.GHKVipSuccessActivity;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.base.BaseApplication;
import cn.net.welnotro.bean.UserBean;
import cn.net.welnotro.bean.onefrag.goods.OrderBean;
import cn.net.welnotro.util.PayBookResultActivity;
import cn.net.welnotro.util.SPManager;

import com.bumptech.glide.Glide;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler, View.OnClickListener {

    private static final String TAG = "WXPayEntryActivity";
    private IWXAPI api;
    private TextView statusTv,wechatCodeTv,titleTv,wechatNameTv;
    private RelativeLayout statusRl,ltRl,allRl;
    private ImageView wechatIv,backIv;
    private Button studyBtn;
    /**
     * Comes from the int extra "fromType" and is 0 when that extra is absent. Only the value 1
     * changes the layout in initData.
     */
    private int mFromType;
    /**
     * Read from the "OrderBean" extra, falling back to the copy saved in SPManager. Every later
     * branch reads this field.
     */
    private OrderBean orderBean;


    @Override
    protected int setLayout() {
        return R.layout.activity_wxpay_entry;
    }

    @Override
    protected void initView() {
        titleTv = findViewById(R.id.tv_title);
        backIv = (ImageView) findViewById(R.id.iv_back);
        statusRl = (RelativeLayout) findViewById(R.id.rl_status);
        statusTv = (TextView) findViewById(R.id.tv_status);
        ltRl = (RelativeLayout) findViewById(R.id.rl_lt);
        wechatIv = (ImageView) findViewById(R.id.iv_wechat);
        wechatNameTv = findViewById(R.id.tv_wechatname);
        wechatCodeTv = (TextView) findViewById(R.id.tv_wechatcode);
        studyBtn = (Button) findViewById(R.id.btn_sutdy);
        allRl = (RelativeLayout) findViewById(R.id.rl_all);
    }

    @Override
    protected void initData() {
        titleTv.setText("支付成功");
        mFromType = getIntent().getIntExtra("fromType", 0);
        orderBean = (OrderBean) getIntent().getSerializableExtra("OrderBean");
        if (orderBean == null) {
            orderBean = SPManager.getInstance(BaseApplication.getContext()).getObject("orderBean", OrderBean.class);
        }
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        // handleIntent delivers the payment response to onResp, which may change statusTv before
        // the checks below read it.
        api.handleIntent(getIntent(), this);
        // There are four cases. With neither QR URL nor number, the whole contact block is hidden.
        // With a number only, the image is hidden and the number goes in wechatNameTv. With a QR
        // only, the image loads and both text views are hidden. With both, the image loads and the
        // number goes in wechatCodeTv, so the number lands in a different view depending on
        // whether a QR image exists.
        if (  ( TextUtils.isEmpty(orderBean.getQrCodeImageUrl())) && ( TextUtils.isEmpty(orderBean.getWechatNumber()) )){
            allRl.setVisibility(View.GONE);
            wechatIv.setVisibility(View.GONE);
            wechatCodeTv.setVisibility(View.GONE);
            wechatNameTv.setVisibility(View.GONE);
        }else{
            if (TextUtils.isEmpty(orderBean.getQrCodeImageUrl())){
                wechatIv.setVisibility(View.GONE);
                wechatNameTv.setText(orderBean.getWechatNumber());
            }else{
                if (TextUtils.isEmpty(orderBean.getWechatNumber())){
                    wechatCodeTv.setVisibility(View.GONE);
                    wechatNameTv.setVisibility(View.GONE);
                    Glide.with(this).load(orderBean.getQrCodeImageUrl()).into(wechatIv);
                }else{
                    Glide.with(this).load(orderBean.getQrCodeImageUrl()).into(wechatIv);
                    wechatCodeTv.setText(orderBean.getWechatNumber());
                }
            }
        }
        // The text equals "支付失败！" only after onResp has reported a failed payment. On success, or
        // when no response came through the intent, the routing below runs.
        if (!statusTv.getText().toString().equals("支付失败！")){
            if (orderBean != null) {
                // Product types 2, 4 and 6 go straight to PayBookResultActivity. Any other type
                // waits for the study button.
                if (orderBean.getProductType() == 2 || orderBean.getProductType() == 4 || orderBean.getProductType()==6) {
                    startActivity(new Intent(this,PayBookResultActivity.class));
                    finish();
                }else{
                    // The study button opens MainActivity with fromType "course_detail" and
                    // broadcasts action "P". For product type 3, the "index" extra is the string
                    // "3".
                    studyBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(WXPayEntryActivity.this,MainActivity.class);
                            intent.putExtra("fromType","course_detail");
                            startActivity(intent);
                            Intent intent2 = new Intent();
                            intent2.putExtra("index",""+orderBean.getProductType());
                            intent2.setAction("P");
                            sendBroadcast(intent2);
                            finish();
                        }
                    });
                }
            } else {
                // With no order, the stored user is marked as a member (isMember 1) and saved back
                // before MainActivity opens with fromType "course_details".
                UserBean userBean = SPManager.getInstance(BaseApplication.getContext()).getObject("userBean", UserBean.class);
                userBean.setIsMember(1);
                SPManager.getInstance(BaseApplication.getContext()).setObject("userBean", userBean);
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("fromType", "course_details");
                startActivity(intent);
                finish();
            }
        }
        // fromType 1 swaps the status panel for the lt panel and sets a new study-button listener,
        // replacing any listener set above.
        if (mFromType == 1) {
            statusRl.setVisibility(View.GONE);
            ltRl.setVisibility(View.VISIBLE);
            studyBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(WXPayEntryActivity.this,MainActivity.class);
                    intent.putExtra("fromType","course_detail");
                    startActivity(intent);
                    Intent intent2 = new Intent();
                    intent2.putExtra("index",""+orderBean.getProductType());
                    intent2.setAction("P");
                    sendBroadcast(intent2);
                    finish();
                }
            });
            // This test checks for null, not emptiness, so an empty but non-null number still
            // takes the branch that loads and shows the contact.
            if ((orderBean != null) && (orderBean.getQrCodeImageUrl()!=null) && (orderBean.getWechatNumber()!=null)) {
                Glide.with(this).load(orderBean.getQrCodeImageUrl()).into(wechatIv);
                wechatCodeTv.setText(orderBean.getWechatNumber());
            } else {
                wechatIv.setVisibility(View.GONE);
                wechatCodeTv.setVisibility(View.GONE);
                wechatNameTv.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void initOnclick() {
        // The back icon is the only view registered here with this activity as its listener.
        backIv.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_back:
                // After a failed payment, the back icon just closes the screen, with no routing or
                // broadcast.
                if (statusTv.getText().toString().equals("支付失败！")){
                  finish();
                }else{
                    // This follows the same path as the null-order case in initData: the member
                    // flag is saved, then MainActivity opens with "course_details".
                    if (orderBean == null) {
                        UserBean userBean = SPManager.getInstance(BaseApplication.getContext()).getObject("userBean", UserBean.class);
                        userBean.setIsMember(1);
                        SPManager.getInstance(BaseApplication.getContext()).setObject("userBean", userBean);
                        Intent intent = new Intent(this, MainActivity.class);
                        intent.putExtra("fromType", "course_details");
                        startActivity(intent);
                        finish();
                    } else {
                        // mIsToLearn decides whether back leads to MainActivity with the "P"
                        // broadcast or just closes the screen.
                        if (BaseApplication.mIsToLearn) {
                            Intent intent = new Intent(this,MainActivity.class);
                            intent.putExtra("fromType","course_detail");
                            startActivity(intent);
                            Intent intent2 = new Intent();
                            intent2.putExtra("index",""+orderBean.getProductType());
                            intent2.setAction("P");
                            sendBroadcast(intent2);
                            finish();
                        } else {
                            finish();
                        }
                    }
                }
                break;
            default:
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent, and handleIntent dispatches its payment
        // response to onResp again.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        //回调类型为5即支付回调
        if(resp.getType()==5)
        {
            // An errCode of 0 means success. Any other errCode, such as a cancel, shows the
            // failure texts.
            if(resp.errCode==0)
            {
                if (BaseApplication.mIsToLearn){
                    // The stored "vipType" picks the success screen. "ghk" opens
                    // GHKVipSuccessActivity and "xierb" opens GHKCoinsSuccessActivity. Any other
                    // value leaves this screen open and unchanged.
                    if (SPManager.getInstance(BaseApplication.getContext()).getObject("vipType",String.class).equals("ghk")){
                        startActivity(new Intent(this, GHKVipSuccessActivity.class));
                        finish();
                    }else if(SPManager.getInstance(BaseApplication.getContext()).getObject("vipType",String.class).equals("xierb")){
                        startActivity(new Intent(this, GHKCoinsSuccessActivity.class));
                        finish();
                    }
                }else{
                    statusRl.setVisibility(View.GONE);
                    ltRl.setVisibility(View.VISIBLE);
                    // Unlike the other study-button listeners, this one sends no "P" broadcast.
                    studyBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(WXPayEntryActivity.this,MainActivity.class);
                            intent.putExtra("fromType","course_detail");
                            startActivity(intent);
                            finish();
                        }
                    });
                    if ((orderBean != null) && (orderBean.getQrCodeImageUrl()!=null) && (orderBean.getWechatNumber()!=null)) {
                        Glide.with(this).load(orderBean.getQrCodeImageUrl()).into(wechatIv);
                        wechatCodeTv.setText(orderBean.getWechatNumber());
                    } else {
                        wechatIv.setVisibility(View.GONE);
                        wechatCodeTv.setVisibility(View.GONE);
                        wechatNameTv.setVisibility(View.GONE);
                    }
                }
            }
            else
            {
                // The back button and initData compare against these texts to recognise a failed
                // payment.
                statusRl.setVisibility(View.VISIBLE);
                ltRl.setVisibility(View.GONE);
                titleTv.setText("支付失败");
                statusTv.setText("支付失败！");
            }
        }
    }

    /**
     * Only delegates to the superclass.
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }
}
