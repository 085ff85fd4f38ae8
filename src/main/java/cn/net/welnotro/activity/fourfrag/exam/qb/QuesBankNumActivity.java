/*
 * Lets the user pick how many questions to practise (10, 20, 30 or 40) and then opens one of two
 * detail screens. Each of the four option buttons stores its count in i and repaints all four, so
 * only the tapped one shows white text on the blue shape. Confirm reads i together with the
 * launching intent's extras. A receiver for the "close" action is registered in initData and
 * unregistered in onDestroy, so any sender of that broadcast can finish this screen.
 */
package cn.net.welnotro.activity.fourfrag.exam.qb;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseActivity;

public class QuesBankNumActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleTv;
    private ImageView backIv;
    private TextView oneTv, twoTv, threeTv, fourTv,sureTv;

    /**
     * Selected question count. It stays 0 until an option is tapped, and the confirm button treats
     * 0 as no choice.
     */
    private int i = 0;
    private Close close;

    @Override
    protected int setLayout() {
        return R.layout.activity_xrquesbanknum;
    }

    @Override
    protected void initView() {
        titleTv = findViewById(R.id.tv_title);
        backIv = findViewById(R.id.iv_back);
        oneTv = findViewById(R.id.tv_one);
        twoTv = findViewById(R.id.tv_two);
        threeTv = findViewById(R.id.tv_three);
        fourTv = findViewById(R.id.tv_four);
        sureTv = findViewById(R.id.tv_sure);
    }

    @Override
    protected void initData() {
        titleTv.setText("西尔题库");

        close = new Close();
        IntentFilter filter = new IntentFilter("close");
        // The action string "close" is the only filter, and this registration is paired with the
        // unregisterReceiver call in onDestroy.
        registerReceiver(close,filter);

    }


    @Override
    protected void initOnclick() {
        oneTv.setOnClickListener(this);
        twoTv.setOnClickListener(this);
        backIv.setOnClickListener(this);
        threeTv.setOnClickListener(this);
        fourTv.setOnClickListener(this);
        sureTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
            case R.id.tv_one:
                // tv_one selects 10, and the others follow in steps of 10 (tv_two 20, tv_three 30,
                // tv_four 40). Each case resets the other three buttons to grey 0xFFBFBFBF text on
                // the shape_xyj_grayn background.
                i = 10;
                oneTv.setTextColor(Color.WHITE);
                oneTv.setBackground(getResources().getDrawable(R.drawable.shape_yj_blue));
                twoTv.setTextColor(0xFFBFBFBF);
                twoTv.setBackground(getResources().getDrawable(R.drawable.shape_xyj_grayn));
                threeTv.setTextColor(0xFFBFBFBF);
                threeTv.setBackground(getResources().getDrawable(R.drawable.shape_xyj_grayn));
                fourTv.setTextColor(0xFFBFBFBF);
                fourTv.setBackground(getResources().getDrawable(R.drawable.shape_xyj_grayn));
                break;
            case R.id.tv_two:
                i = 20;
                oneTv.setTextColor(0xFFBFBFBF);
                oneTv.setBackground(getResources().getDrawable(R.drawable.shape_xyj_grayn));
                twoTv.setTextColor(Color.WHITE);
                twoTv.setBackground(getResources().getDrawable(R.drawable.shape_yj_blue));
                threeTv.setTextColor(0xFFBFBFBF);
                threeTv.setBackground(getResources().getDrawable(R.drawable.shape_xyj_grayn));
                fourTv.setTextColor(0xFFBFBFBF);
                fourTv.setBackground(getResources().getDrawable(R.drawable.shape_xyj_grayn));
                break;
            case R.id.tv_three:
                i = 30;
                oneTv.setTextColor(0xFFBFBFBF);
                oneTv.setBackground(getResources().getDrawable(R.drawable.shape_xyj_grayn));
                twoTv.setTextColor(0xFFBFBFBF);
                twoTv.setBackground(getResources().getDrawable(R.drawable.shape_xyj_grayn));
                threeTv.setTextColor(Color.WHITE);
                threeTv.setBackground(getResources().getDrawable(R.drawable.shape_yj_blue));
                fourTv.setTextColor(0xFFBFBFBF);
                fourTv.setBackground(getResources().getDrawable(R.drawable.shape_xyj_grayn));
                break;
            case R.id.tv_four:
                i = 40;
                oneTv.setTextColor(0xFFBFBFBF);
                oneTv.setBackground(getResources().getDrawable(R.drawable.shape_xyj_grayn));
                twoTv.setTextColor(0xFFBFBFBF);
                twoTv.setBackground(getResources().getDrawable(R.drawable.shape_xyj_grayn));
                threeTv.setTextColor(0xFFBFBFBF);
                threeTv.setBackground(getResources().getDrawable(R.drawable.shape_xyj_grayn));
                fourTv.setTextColor(Color.WHITE);
                fourTv.setBackground(getResources().getDrawable(R.drawable.shape_yj_blue));
                break;
            case R.id.tv_sure:
                // With no option tapped, a toast asks the user to choose a count and nothing
                // opens.
                if (i==0){
                    Toast.makeText(QuesBankNumActivity.this,"请选择数量",Toast.LENGTH_SHORT).show();
                }else {
                    // An "id" extra of 1 opens QuesBankDetail2Activity; any other value, including
                    // a missing extra read as 0, opens QuesBankDetail3Activity. Both receive the
                    // count as "num" and the caller's "ids" extra as "id". Example: id 1 with
                    // tv_three tapped opens Detail2 with num 30.
                    if (getIntent().getIntExtra("id",0)==1){
                        Intent intent = new Intent(QuesBankNumActivity.this, QuesBankDetail2Activity.class);
                        intent.putExtra("num",i);
                        intent.putExtra("id",getIntent().getIntExtra("ids",0));
                        startActivity(intent);
                    }else {
                        Intent intent = new Intent(QuesBankNumActivity.this, QuesBankDetail3Activity.class);
                        intent.putExtra("num",i);
                        intent.putExtra("id",getIntent().getIntExtra("ids",0));
                        startActivity(intent);
                    }

                }


                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the receiver registered in initData so that "close" broadcasts no longer reach
        // this activity.
        unregisterReceiver(close);
    }

    /**
     * Finishes the activity on any broadcast matching the "close" filter, without reading the
     * intent's contents.
     */
    class Close extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }

}
