/*
 * Shows the payment success screen. It loads a QR code image with Glide and shows a WeChat account
 * when the launching intent supplies both, and otherwise hides both views. A button opens
 * MainActivity with a fromType extra.
 */
package cn.net.welnotro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.net.welnotro.R;

import com.bumptech.glide.Glide;

public class PaySuccessActivity extends AppCompatActivity {
    /**
     * Filled by ButterKnife.bind in onCreate, so none of these may be used before that call.
     */
    ImageView mWexinimg;
    TextView mWechatcode;
    Button mBeginsutdy;
    TextView mTextxt;
    TextView mTextxtx;
    TextView mTextxtx2;
    View mViewview;
    LinearLayout mLll;
    ImageView mImgimg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_success);
        // Must come after setContentView, because binding looks up views in the content that was
        // just set.
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        Intent intent = getIntent();
        String qrCodeImageUrl = intent.getStringExtra("qrCodeImageUrl");
        String wechatNumber = intent.getStringExtra("wechatNumber");
        int[] productType = intent.getIntArrayExtra("productType");
        // Both extras must be present to show either view; if either is null, the image and the
        // number are both hidden.
        if (qrCodeImageUrl != null && wechatNumber != null) {
            Glide.with(this)
                    .load(qrCodeImageUrl)
                    .into(mWexinimg);

            mWechatcode.setText(wechatNumber);
        } else {
            mWexinimg.setVisibility(View.GONE);
            mWechatcode.setVisibility(View.GONE);
        }


        // Each press starts a new MainActivity with fromType "course_detail". This activity is not
        // finished, so it stays on the back stack.
        mBeginsutdy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PaySuccessActivity.this, MainActivity.class);
                intent.putExtra("fromType", "course_detail");
                startActivity(intent);
            }
        });
    }


}
