/*
 * Lets the user pick a question count of 10, 20, 30 or 40 from four buttons and then opens a
 * detail activity with that count. onClick stores the count in num and restyles the four buttons
 * so only the chosen one is highlighted; the confirm button forwards num to
 * XRQuesBankDetail2Activity when the launching intent's id extra is 1 and to
 * XRQuesBankDetail3Activity otherwise. A broadcast receiver registered in initData for the action
 * "close" finishes the activity, and onDestroy unregisters it.
 */
package cn.net.welnotro.baseactivity.homeactivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseActivity;

public class XRQuesBankNumActivity extends BaseActivity implements View.OnClickListener {
    private TextView oneTv,twoTv,threeTv,fourTv,sureTv;
    /**
     * 0 means no count chosen yet; each count button sets 10, 20, 30 or 40.
     */
    private int num=0;
    @Override
    protected void initView() {
        super.initView();
        oneTv=(TextView)findViewById(R.id.tv_one);
        twoTv=(TextView)findViewById(R.id.tv_two);
        threeTv=(TextView)findViewById(R.id.tv_three);
        fourTv=(TextView)findViewById(R.id.tv_four);
        sureTv=(TextView)findViewById(R.id.tv_sure);
    }

    @Override
    protected void initData() {
        super.initData();
        setTitleName("西尔题库");
        // Registers for the "close" action so another screen can finish this one by broadcast;
        // onDestroy unregisters this same instance.
        close=new Close();
        IntentFilter intentFilter=new IntentFilter("close");
        registerReceiver(close,intentFilter);
    }

    @Override
    protected void initOnclick() {
        super.initOnclick();
        oneTv.setOnClickListener(this);
        twoTv.setOnClickListener(this);
        threeTv.setOnClickListener(this);
        fourTv.setOnClickListener(this);
        sureTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_one:
                num=10;
                // Each case sets the tapped button to white text on the blue shape and the other
                // three to gray, so exactly one appears selected.
                oneTv.setTextColor(0xffffffff);
                oneTv.setBackground(getResources().getDrawable(R.drawable.shape_yj_blue));
                twoTv.setTextColor(0xffBFBFBF);
                twoTv.setBackground(getResources().getDrawable(R.drawable.shape_xyj_grayn));
                threeTv.setTextColor(0xffBFBFBF);
                threeTv.setBackground(getResources().getDrawable(R.drawable.shape_xyj_grayn));
                fourTv.setTextColor(0xffBFBFBF);
                fourTv.setBackground(getResources().getDrawable(R.drawable.shape_xyj_grayn));
                break;
            case R.id.tv_two:
                num=20;
                oneTv.setTextColor(0xffBFBFBF);
                oneTv.setBackground(getResources().getDrawable(R.drawable.shape_xyj_grayn));
                twoTv.setTextColor(0xffffffff);
                twoTv.setBackground(getResources().getDrawable(R.drawable.shape_yj_blue));
                threeTv.setTextColor(0xffBFBFBF);
                threeTv.setBackground(getResources().getDrawable(R.drawable.shape_xyj_grayn));
                fourTv.setTextColor(0xffBFBFBF);
                fourTv.setBackground(getResources().getDrawable(R.drawable.shape_xyj_grayn));
                break;
            case R.id.tv_three:
                num=30;
                oneTv.setTextColor(0xffBFBFBF);
                oneTv.setBackground(getResources().getDrawable(R.drawable.shape_xyj_grayn));
                twoTv.setTextColor(0xffBFBFBF);
                twoTv.setBackground(getResources().getDrawable(R.drawable.shape_xyj_grayn));
                threeTv.setTextColor(0xffffffff);
                threeTv.setBackground(getResources().getDrawable(R.drawable.shape_yj_blue));
                fourTv.setTextColor(0xffBFBFBF);
                fourTv.setBackground(getResources().getDrawable(R.drawable.shape_xyj_grayn));
                break;
            case R.id.tv_four:
                num=40;
                oneTv.setTextColor(0xffBFBFBF);
                oneTv.setBackground(getResources().getDrawable(R.drawable.shape_xyj_grayn));
                twoTv.setTextColor(0xffBFBFBF);
                twoTv.setBackground(getResources().getDrawable(R.drawable.shape_xyj_grayn));
                threeTv.setTextColor(0xffBFBFBF);
                threeTv.setBackground(getResources().getDrawable(R.drawable.shape_xyj_grayn));
                fourTv.setTextColor(0xffffffff);
                fourTv.setBackground(getResources().getDrawable(R.drawable.shape_yj_blue));
                break;
            case R.id.tv_sure:
                // num stays 0 until a count button is tapped, so confirming first only shows a
                // toast.
                if (num==0)
                    Toast.makeText(this,"请选择数量",Toast.LENGTH_SHORT).show();
                else {
                    // A missing id extra reads as 0, which routes to XRQuesBankDetail3Activity;
                    // only id 1 goes to XRQuesBankDetail2Activity.
                    if (getIntent().getIntExtra("id",0)==1){
                        Intent intent=new Intent(this,XRQuesBankDetail2Activity.class);
                        intent.putExtra("num",num);
                        startActivity(intent);
                    }else {
                        Intent intent=new Intent(this,XRQuesBankDetail3Activity.class);
                        intent.putExtra("num",num);
                        startActivity(intent);
                    }
                }
                break;
        }
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_xrquesbanknum;
    }

    @Override
    public boolean isShowTitle() {
        return true;
    }
    class Close extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any broadcast delivered here finishes the activity; the intent's contents are not
            // checked.
            finish();
        }
    }
    private Close close;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in initData so the receiver does not outlive the activity.
        unregisterReceiver(close);
    }
}
