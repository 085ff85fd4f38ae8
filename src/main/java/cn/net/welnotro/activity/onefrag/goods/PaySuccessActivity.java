/*
 * Confirmation screen shown after payment. BaseActivity takes the layout from setLayout, then
 * initView binds the widgets, initData fills them from the launching Intent, and initOnclick wires
 * the one button.
 */
package cn.net.welnotro.activity.onefrag.goods;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.MainActivity;
import cn.net.welnotro.base.BaseActivity;

import com.bumptech.glide.Glide;

public class PaySuccessActivity extends BaseActivity implements View.OnClickListener {

    private Button mBeginsutdy;

    @Override
    protected int setLayout() {
        return R.layout.activity_pay_success;
    }
    private ImageView mImgimg;
    private ImageView mWexinimg;
    private TextView mTextxt;
    private TextView mTextxtx;
    private TextView mTextxtx2;
    private TextView mWechatcode;
    private LinearLayout mLll;
    private View mViewview;

    @Override
    protected void initView() {
        mImgimg = findViewById(R.id.imgimg);
        mWexinimg = findViewById(R.id.wexinimg);
        mTextxt = findViewById(R.id.textxt);
        mTextxtx = findViewById(R.id.textxtx);
        mTextxtx2 = findViewById(R.id.textxtx2);
        mWechatcode = findViewById(R.id.wechatcode);
        mBeginsutdy = findViewById(R.id.beginsutdy);
        mLll = findViewById(R.id.lll);
        mViewview = findViewById(R.id.viewview);

    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        String qrCodeImageUrl = intent.getStringExtra("qrCodeImageUrl");
        String wechatNumber = intent.getStringExtra("wechatNumber");
        int[] productType = intent.getIntArrayExtra("productType");
        // Both extras must be present. If either is missing, the QR image and the number are
        // hidden together, so neither is ever shown alone.
        if (qrCodeImageUrl != null && wechatNumber != null){
            Glide.with(this).load(qrCodeImageUrl).into(mWexinimg);
            mWechatcode.setText(wechatNumber);
        }else {
            mWexinimg.setVisibility(View.GONE);
            mWechatcode.setVisibility(View.GONE);
        }



    }

    @Override
    protected void initOnclick() {
        mBeginsutdy.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // This is the only view given this listener. It opens MainActivity with the fromType extra
        // set to course_detail.
        if (v.getId() == R.id.beginsutdy){
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("fromType","course_detail");
            startActivity(intent);
        }

    }
}
