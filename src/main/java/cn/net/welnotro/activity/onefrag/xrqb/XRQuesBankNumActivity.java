/*
 * Lets the user choose how many questions to practise, 10, 20, 30 or 40, and then opens one of two
 * detail screens with that number. Each option button sets count and restyles all four buttons so
 * that only the chosen one is highlighted. The "id" extra of the launching intent decides which
 * screen opens. A receiver for the "close" broadcast action finishes this screen, so other screens
 * can close it; it is registered in initData and unregistered in onDestroy.
 */
package cn.net.welnotro.activity.onefrag.xrqb;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseActivity;

public class XRQuesBankNumActivity extends BaseActivity implements View.OnClickListener {
    private TextView titleTv;
    private ImageView backIv;

    private TextView oneTv, twoTv, threeTv, fourTv;
    private TextView sureTv;

    /**
     * 0 means no amount has been picked; confirm then shows a prompt instead of opening a screen.
     */
    private int count = 0;

    @Override
    protected void initView() {
        titleTv = (TextView) findViewById(R.id.tv_title);
        backIv = (ImageView) findViewById(R.id.iv_back);
        oneTv = (TextView) findViewById(R.id.tv_one);
        twoTv = (TextView) findViewById(R.id.tv_two);
        threeTv = (TextView) findViewById(R.id.tv_three);
        fourTv = (TextView) findViewById(R.id.tv_four);
        sureTv = (TextView) findViewById(R.id.tv_sure);

    }

    @Override
    protected void initData() {
        titleTv.setText("西尔题库");

        // The same receiver instance has to be handed to unregisterReceiver in onDestroy, which is
        // why it is kept in the close field.
        close = new Close();
        IntentFilter intentFilter = new IntentFilter("close");
        registerReceiver(close, intentFilter);
    }

    @Override
    protected void initOnclick() {
        backIv.setOnClickListener(this);
        oneTv.setOnClickListener(this);
        twoTv.setOnClickListener(this);
        threeTv.setOnClickListener(this);
        fourTv.setOnClickListener(this);
        sureTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_one:
                // Every case restyles all four buttons, white text on the blue shape for the
                // chosen one and grey text on the grey shape for the rest, so the previous choice
                // is cleared whichever button it was.
                count = 10;
                oneTv.setTextColor(0xFFFFFFFF);
                oneTv.setBackground(getResources().getDrawable(R.drawable.shape_yj_blue));
                twoTv.setTextColor(0xFFBFBFBF);
                twoTv.setBackground(getResources().getDrawable(R.drawable.shape_xyj_grayn));
                threeTv.setTextColor(0xFFBFBFBF);
                threeTv.setBackground(getResources().getDrawable(R.drawable.shape_xyj_grayn));
                fourTv.setTextColor(0xFFBFBFBF);
                fourTv.setBackground(getResources().getDrawable(R.drawable.shape_xyj_grayn));
                break;
            case R.id.tv_two:
                count = 20;
                oneTv.setTextColor(0xFFBFBFBF);
                oneTv.setBackground(getResources().getDrawable(R.drawable.shape_xyj_grayn));
                twoTv.setTextColor(0xFFFFFFFF);
                twoTv.setBackground(getResources().getDrawable(R.drawable.shape_yj_blue));
                threeTv.setTextColor(0xFFBFBFBF);
                threeTv.setBackground(getResources().getDrawable(R.drawable.shape_xyj_grayn));
                fourTv.setTextColor(0xFFBFBFBF);
                fourTv.setBackground(getResources().getDrawable(R.drawable.shape_xyj_grayn));
                break;
            case R.id.tv_three:
                count = 30;
                oneTv.setTextColor(0xFFBFBFBF);
                oneTv.setBackground(getResources().getDrawable(R.drawable.shape_xyj_grayn));
                twoTv.setTextColor(0xFFBFBFBF);
                twoTv.setBackground(getResources().getDrawable(R.drawable.shape_xyj_grayn));
                threeTv.setTextColor(0xFFFFFFFF);
                threeTv.setBackground(getResources().getDrawable(R.drawable.shape_yj_blue));
                fourTv.setTextColor(0xFFBFBFBF);
                fourTv.setBackground(getResources().getDrawable(R.drawable.shape_xyj_grayn));
                break;
            case R.id.tv_four:
                count = 40;
                oneTv.setTextColor(0xFFBFBFBF);
                oneTv.setBackground(getResources().getDrawable(R.drawable.shape_xyj_grayn));
                twoTv.setTextColor(0xFFBFBFBF);
                twoTv.setBackground(getResources().getDrawable(R.drawable.shape_xyj_grayn));
                threeTv.setTextColor(0xFFBFBFBF);
                threeTv.setBackground(getResources().getDrawable(R.drawable.shape_xyj_grayn));
                fourTv.setTextColor(0xFFFFFFFF);
                fourTv.setBackground(getResources().getDrawable(R.drawable.shape_yj_blue));
                break;
            case R.id.tv_sure:
                if (count == 0) {
                    Toast.makeText(this, "请选择数量", Toast.LENGTH_SHORT).show();
                } else {
                    // An "id" of 1 opens Detail2; any other value, including a missing extra,
                    // which reads as 0, opens Detail3. Both receive count as "num", for example 30
                    // after the third button.
                    if (getIntent().getIntExtra("id", 0) == 1) {
                        Intent intent = new Intent(this, XRQuesBankDetail2Activity.class);
                        intent.putExtra("num", count);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(this, XRQuesBankDetail3Activity.class);
                        intent.putExtra("num", count);
                        startActivity(intent);
                    }
                }
                break;
        }
    }

    /**
     * Finishes the activity on any broadcast that matches the "close" filter, without reading the
     * intent's contents.
     */
    class Close extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }

    private Close close;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in initData; the receiver stays active for the
        // whole life of the screen, including while the detail screens it opens are in front.
        unregisterReceiver(close);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_xrquesbanknum;
    }
}
