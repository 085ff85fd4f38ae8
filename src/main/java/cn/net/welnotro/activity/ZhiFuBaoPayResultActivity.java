/*
 * Shows the result of a payment, chosen by the int extra "resultStatus", where 1 or a missing
 * extra means success. On success it builds a contact block from the OrderBean extra: a QR image
 * loaded with Glide, a WeChat number, or both, hiding whatever is empty. Leaving through leftRl or
 * the begin-study button can open MainActivity and broadcast action "P" with the order's product
 * type as "index". On failure leftRl just closes the screen. Most view fields are filled by
 * ZhiFuBaoPayResultActivity_ViewBinding; allRl is looked up in initView.
 */
package cn.net.welnotro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseApplication;
import cn.net.welnotro.base.BaseMvpActivity;
import cn.net.welnotro.bean.OrderBean;
import cn.net.welnotro.contract.WXPayEntryActivityContract;
import cn.net.welnotro.presenterimpl.WXPayEntryActivityImpl;

import com.bumptech.glide.Glide;

public class ZhiFuBaoPayResultActivity extends BaseMvpActivity<WXPayEntryActivityContract.IWXPayEntryPresenter> implements WXPayEntryActivityContract.IWXPayEntryView{
    private static final String TAG = "ZhiFuBaoPayResultActivity";
    TextView mTxtStatus;
    ImageView mImgimg;
    TextView mTextxt;
    View mViewview;
    TextView mTextxtx;
    TextView mTextxtx2;
    ImageView mWexinimg;
    TextView mWechatcode;
    LinearLayout mLll;
    Button mBeginsutdy;
    RelativeLayout mRltstatus;
    RelativeLayout mRltlt;
    TextView mWechatcodename;
    /**
     * 1 means success and any other value means failure; it is read once in onCreate.
     */
    private int mResultStatus;

    @Override
    protected void seTitleView() {
        super.seTitleView();
        if(isShowTitle()){
            // Uses the same default of 1 as onCreate, so a missing extra gives the success title.
            setTitleName(getIntent().getIntExtra("resultStatus", 1) == 1 ? "支付成功" : "支付失败");
        }
    }

    /**
     * 创建P层对象，有则传入对应的
     */
    @Override
    protected WXPayEntryActivityContract.IWXPayEntryPresenter createPresenter() {
        return new WXPayEntryActivityImpl();
    }

    /**
     * The outer rl_all container, hidden on success only when the order has neither a QR URL nor a
     * WeChat number.
     */
    private RelativeLayout allRl;

    @Override
    protected void initView() {
        super.initView();
        allRl = (RelativeLayout) findViewById(R.id.rl_all);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Declared final so that both click listeners can capture it.
        final OrderBean orderBean = (OrderBean) getIntent().getSerializableExtra("OrderBean");
        leftRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Failure is detected from the status text, which the failure branch below sets to
                // exactly this string; any other text takes the success path.
                if (mTxtStatus.getText().toString().equals("支付失败！")) {
                    finish();
                } else {
                    // BaseApplication.mIsToLearn decides where a successful payment leads. When
                    // true it opens MainActivity with fromType "course_detail" and broadcasts, and
                    // this screen stays open. When false it opens MineOrderActivity and finishes
                    // this screen.
                    if(BaseApplication.mIsToLearn) {
                        Intent intent = new Intent(ZhiFuBaoPayResultActivity.this, MainActivity.class);
                        intent.putExtra("fromType", "course_detail");
                        startActivity(intent);
                        if (orderBean != null) {
                            Intent intent1 = new Intent();
                            // The product type is sent as a string, so a product type of 2 is sent
                            // as "2".
                            intent1.putExtra("index", "" + orderBean.getProductType());
                            intent1.setAction("P");
                            sendBroadcast(intent1);
                        }
                    } else {
                        Intent intent = new Intent(ZhiFuBaoPayResultActivity.this, MineOrderActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
            }
        });

        mResultStatus = getIntent().getIntExtra("resultStatus", 1);
        if (mResultStatus == 1) {
            mRltstatus.setVisibility(View.GONE);
            mRltlt.setVisibility(View.VISIBLE);

            // There are four cases. Both values empty hides the block and its labels. Only the URL
            // empty hides the image and shows the number. Only the number empty hides the number
            // and its label and loads the image. Neither empty shows both.
            if (TextUtils.isEmpty(orderBean.getQrCodeImageUrl()) && TextUtils.isEmpty(orderBean.getWechatNumber())) {
                allRl.setVisibility(View.GONE);
                mWexinimg.setVisibility(View.GONE);
                mWechatcode.setVisibility(View.GONE);
                mWechatcodename.setVisibility(View.GONE);
            } else if (TextUtils.isEmpty(orderBean.getQrCodeImageUrl())) {
                mWexinimg.setVisibility(View.GONE);
                mWechatcode.setText(orderBean.getWechatNumber());
            } else if (TextUtils.isEmpty(orderBean.getWechatNumber())) {
                mWechatcode.setVisibility(View.GONE);
                mWechatcodename.setVisibility(View.GONE);
                Glide.with(this).load(orderBean.getQrCodeImageUrl()).into(mWexinimg);
            } else {
                Glide.with(this).load(orderBean.getQrCodeImageUrl()).into(mWexinimg);
                mWechatcode.setText(orderBean.getWechatNumber());

            }

            // Does the same as the mIsToLearn-true branch of leftRl, whatever that flag's value,
            // and always sends the broadcast.
            mBeginsutdy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ZhiFuBaoPayResultActivity.this, MainActivity.class);
                    intent.putExtra("fromType", "course_detail");
                    startActivity(intent);

                    Intent intent1 = new Intent();
                    intent1.putExtra("index", "" + orderBean.getProductType());
                    intent1.setAction("P");
                    sendBroadcast(intent1);
                }
            });
            Log.i(TAG, "onCreate: " + orderBean.getWechatNumber());
        } else {
            // Failure shows the status panel with the text that leftRl's listener checks, and
            // hides the success panel.
            mRltstatus.setVisibility(View.VISIBLE);
            mRltlt.setVisibility(View.GONE);
            mTxtStatus.setText("支付失败！");
        }
    }

    /**
     * 获取Layout的布局资源
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_wxpay_entry;
    }

    @Override
    public boolean isShowTitle() {
        return true;
    }


}
