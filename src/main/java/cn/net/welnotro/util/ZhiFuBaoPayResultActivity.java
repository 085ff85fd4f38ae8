/*
 * Displays a payment outcome taken from the Intent: a "resultStatus" int, where 1 or a missing
 * extra means success, and a serialized OrderBean. On success it hides the failure panel and shows
 * a contact panel, showing or hiding the QR image and account number depending on which of them
 * the order supplies. On failure it shows a failure message instead. The back arrow and study
 * button then route on that outcome and on BaseApplication.mIsToLearn, either opening MainActivity
 * with "fromType" and broadcasting the product type under action "P", or opening
 * MineOrderActivity.
 */
package cn.net.welnotro.util;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.MainActivity;
import cn.net.welnotro.activity.fourfrag.order.MineOrderActivity;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.base.BaseApplication;
import cn.net.welnotro.bean.onefrag.goods.OrderBean;

import com.bumptech.glide.Glide;

public class ZhiFuBaoPayResultActivity extends BaseActivity implements View.OnClickListener {


    private ImageView backIv;
    private TextView titleTv;
    private RelativeLayout statusRl;
    private RelativeLayout allRl;
    private TextView statusTv;
    private RelativeLayout ltRl;
    private ImageView wechatIv;
    private TextView wechatNameTv;
    private TextView wechatCodeTv;
    private Button studyBtn;
    /**
     * 1 means success and any other value means failure; set in initData and read again by the
     * study button.
     */
    private int mResultStatus;
    /**
     * Read from the "OrderBean" extra; the success branch of initData calls its getters, so a
     * success result needs this extra present.
     */
    private OrderBean orderBean;

    @Override
    protected int setLayout() {
        return R.layout.activity_wxpay_entry;
    }

    @Override
    protected void initView() {
        titleTv = findViewById(R.id.tv_title);
        backIv = findViewById(R.id.iv_back);
        statusRl = findViewById(R.id.rl_status);
        statusTv = findViewById(R.id.tv_status);
        ltRl = findViewById(R.id.rl_lt);
        wechatIv = findViewById(R.id.iv_wechat);
        wechatNameTv = findViewById(R.id.tv_wechatname);
        wechatCodeTv = findViewById(R.id.tv_wechatcode);
        studyBtn = findViewById(R.id.btn_sutdy);
        allRl = findViewById(R.id.rl_all);
    }

    @Override
    protected void initData() {
        // The title follows the result status, as statusTv does.
        titleTv.setText(getIntent().getIntExtra("resultStatus", 1) == 1 ? "支付成功" : "支付失败");
        orderBean = (OrderBean) getIntent().getSerializableExtra("OrderBean");
        // The default of 1 means an Intent without "resultStatus" is handled as a success.
        mResultStatus = getIntent().getIntExtra("resultStatus", 1);
        if (mResultStatus == 1) {
            statusRl.setVisibility(View.GONE);
            ltRl.setVisibility(View.VISIBLE);
            // Four cases: with neither a URL nor a number, the whole contact area is hidden; with
            // no URL, only the number shows; with no number, only the image shows; with both, both
            // show.
            if (TextUtils.isEmpty(orderBean.getQrCodeImageUrl()) && TextUtils.isEmpty(orderBean.getWechatNumber())) {
                allRl.setVisibility(View.GONE);
                wechatIv.setVisibility(View.GONE);
                wechatCodeTv.setVisibility(View.GONE);
                wechatNameTv.setVisibility(View.GONE);
            } else if (TextUtils.isEmpty(orderBean.getQrCodeImageUrl())) {
                wechatIv.setVisibility(View.GONE);
                wechatCodeTv.setText(orderBean.getWechatNumber());
            } else if (TextUtils.isEmpty(orderBean.getWechatNumber())) {
                wechatCodeTv.setVisibility(View.GONE);
                wechatNameTv.setVisibility(View.GONE);
                // Glide.with(this activity) ties the image load to this activity's lifecycle, so
                // the request stops when the screen is destroyed.
                Glide.with(ZhiFuBaoPayResultActivity.this).load(orderBean.getQrCodeImageUrl()).into(wechatIv);
            } else {
                Glide.with(ZhiFuBaoPayResultActivity.this).load(orderBean.getQrCodeImageUrl()).into(wechatIv);
                wechatCodeTv.setText(orderBean.getWechatNumber());
            }
        } else {
            statusRl.setVisibility(View.VISIBLE);
            ltRl.setVisibility(View.GONE);
            statusTv.setText("支付失败！");
        }
    }

    @Override
    protected void initOnclick() {
        backIv.setOnClickListener(this);
        studyBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Failure is detected by comparing the text that only the failure branch of
                // initData sets, so both strings must be kept identical.
                if (statusTv.getText().toString().equals("支付失败！")) {
                    finish();
                } else if (BaseApplication.mIsToLearn) {
                    Intent intent = new Intent(ZhiFuBaoPayResultActivity.this, MainActivity.class);
                    intent.putExtra("fromType", "course_detail");
                    startActivity(intent);

                    // The null check lets this branch still navigate when no OrderBean was passed;
                    // only the broadcast is skipped.
                    if (orderBean != null) {
                        Intent intent2 = new Intent();
                        // The product type is turned into a String by concatenation before it is
                        // sent as the "index" extra.
                        intent2.putExtra("index", orderBean.getProductType() + "");
                        // The broadcast has only an action and no target component, so it reaches
                        // whichever receivers are registered for "P".
                        intent2.setAction("P");
                        sendBroadcast(intent2);
                    }

                } else {
                    // 我的订单
                    startActivity(new Intent(ZhiFuBaoPayResultActivity.this, MineOrderActivity.class));
                    finish();
                }
                break;
            case R.id.btn_sutdy:
                // On a failed payment the study button does nothing.
                if (mResultStatus == 1) {
                    Intent intent = new Intent(ZhiFuBaoPayResultActivity.this, MainActivity.class);
                    intent.putExtra("fromType", "course_detail");
                    startActivity(intent);

                    Intent intent2 = new Intent();
                    // Calls orderBean without a null check, relying on the success path already
                    // requiring the extra.
                    intent2.putExtra("index", orderBean.getProductType() + "");
                    intent2.setAction("P");
                    sendBroadcast(intent2);
                }
                break;
        }
    }
}
