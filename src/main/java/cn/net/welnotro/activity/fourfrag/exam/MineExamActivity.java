/*
 * Hosts two exam-list fragments in a ViewPager under a two-button RadioGroup, and shows a detail
 * panel for one exam when a "CEYAN" broadcast arrives. The pager and the radio group keep each
 * other in step: selecting a page checks the button at the same child index, and checking a button
 * moves the pager and swaps which of oneV and twoV is visible. CeYanReceiver stores the broadcast
 * exam in mineExamBean and fills the panel. The panel's buttons then start the record screen or
 * the exam screen, passing that bean. The receiver is registered in initData and unregistered in
 * onDestroy.
 */
package cn.net.welnotro.activity.fourfrag.exam;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.bean.fourfrag.exam.MineExamSBean;
import cn.net.welnotro.fragment.fourfrag.exam.MineExamFragment1;
import cn.net.welnotro.fragment.fourfrag.exam.MineExamFragment2;

import java.util.ArrayList;
import java.util.List;

public class MineExamActivity extends BaseActivity implements View.OnClickListener {
    private TextView titleTv;
    private ImageView backIv;

    private RadioGroup mRgTitle;
    private ViewPager mViewPager;

    private RelativeLayout ceyanLl;
    private View ceyanV, oneV, twoV;
    private TextView ceyanTv1, ceyanTv2, ceyanTv3, ceyanTv4, ceyanTv5, ceyanTv6;
    /**
     * Null until the first broadcast and set only by CeYanReceiver. The tv_ceyan5 and tv_ceyan6
     * handlers pass it on as the "examDetail" extra.
     */
    private MineExamSBean.RowsBean mineExamBean;
    private CeYanReceiver receiver;

    @Override
    protected int setLayout() {
        return R.layout.activity_mine_exam;
    }

    @Override
    protected void initView() {
        titleTv = findViewById(R.id.tv_title);
        backIv = findViewById(R.id.iv_back);

        mRgTitle = findViewById(R.id.rg_title);
        mViewPager = findViewById(R.id.viewpager_data);

        ceyanLl = findViewById(R.id.ll_ceyan);
        ceyanV = findViewById(R.id.view_ceyan);
        ceyanTv1 = findViewById(R.id.tv_ceyan1);
        ceyanTv2 = findViewById(R.id.tv_ceyan2);
        ceyanTv3 = findViewById(R.id.tv_ceyan3);
        ceyanTv4 = findViewById(R.id.tv_ceyan4);
        ceyanTv5 = findViewById(R.id.tv_ceyan5);
        ceyanTv6 = findViewById(R.id.tv_ceyan6);
        oneV = findViewById(R.id.view_one);
        twoV = findViewById(R.id.view_two);
    }

    @Override
    protected void initData() {
        titleTv.setText("我的考试");
        List<Fragment> list = new ArrayList<>();
        list.add(new MineExamFragment1());
        list.add(new MineExamFragment2());
        // Returns the two prebuilt fragments from list, so page 0 is MineExamFragment1 and page 1
        // is MineExamFragment2.
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return list.get(i);
            }

            @Override
            public int getCount() {
                return list.size();
            }
        });

        // Listens for the "CEYAN" action. RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent
        // from this app.
        receiver = new CeYanReceiver();
        IntentFilter intentFilter = new IntentFilter("CEYAN");
        registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void initOnclick() {
        backIv.setOnClickListener(this);
        ceyanV.setOnClickListener(this);
        ceyanTv5.setOnClickListener(this);
        ceyanTv6.setOnClickListener(this);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            // Assumes the RadioGroup children are RadioButtons in page order. Checking one fires
            // the checked-change listener below, which sets the page already shown and updates the
            // indicator views.
            @Override
            public void onPageSelected(int i) {
                ((RadioButton) mRgTitle.getChildAt(i)).setChecked(true);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        mRgTitle.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // rb_examing maps to page 0 and rb_examed to page 1. Exactly one of oneV and twoV
                // is left visible to match the page.
                switch (i) {
                    case R.id.rb_examing:
                        mViewPager.setCurrentItem(0);
                        oneV.setVisibility(View.VISIBLE);
                        twoV.setVisibility(View.INVISIBLE);
                        break;
                    case R.id.rb_examed:
                        mViewPager.setCurrentItem(1);
                        oneV.setVisibility(View.INVISIBLE);
                        twoV.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_ceyan5:
                // Opens the record screen only while the answer button is visible. The receiver
                // hides this button when the exam's isAllowViewAnswer flag is 0.
                if (ceyanTv5.getVisibility() == View.VISIBLE) {
                    Intent intent = new Intent(this, ExamRecordActivity.class);
                    intent.putExtra("id", 0);
                    intent.putExtra("examDetail", mineExamBean);
                    startActivity(intent);
                }
                break;
            // Unlike tv_ceyan5, there is no visibility check here. It passes "from" 1 along with
            // id 0 and the stored exam.
            case R.id.tv_ceyan6:
                Intent intent = new Intent(this, ExamActivity.class);
                intent.putExtra("from", 1);
                intent.putExtra("id", 0);
                intent.putExtra("examDetail", mineExamBean);
                startActivity(intent);
                break;
            // Tapping this view hides the detail panel again.
            case R.id.view_ceyan:
                ceyanLl.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver call in initData.
        unregisterReceiver(receiver);
    }

    class CeYanReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            mineExamBean = (MineExamSBean.RowsBean) intent.getSerializableExtra("examDetail");
            // A flag of 0 hides the control and any other value shows it. The score view tv_ceyan4
            // follows isAllowViewResult in the same way.
            if (mineExamBean.getIsAllowViewAnswer() == 0) {
                ceyanTv5.setVisibility(View.GONE);
            } else {
                ceyanTv5.setVisibility(View.VISIBLE);
            }

            if (mineExamBean.getIsAllowViewResult() == 0) {
                ceyanTv4.setVisibility(View.GONE);
            } else {
                ceyanTv4.setVisibility(View.VISIBLE);
            }

            ceyanTv1.setText(mineExamBean.getExamTitle());
            ceyanTv2.setText(mineExamBean.getStartTime());
            ceyanTv3.setText(mineExamBean.getEndTime());
            // A negative score is shown as "0". For example, -1 displays "0" and 85 displays "85".
            if (mineExamBean.getScore() < 0) {
                ceyanTv4.setText("0");
            } else {
                ceyanTv4.setText(mineExamBean.getScore() + "");
            }
            // The panel becomes visible only after every field is filled.
            ceyanLl.setVisibility(View.VISIBLE);
            ceyanLl.setBackgroundColor(Color.WHITE);
        }
    }
}
