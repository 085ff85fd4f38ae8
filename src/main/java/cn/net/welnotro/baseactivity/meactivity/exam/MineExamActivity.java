/*
 * Shows the user's exams in two swipeable tabs and, when a "CEYAN" broadcast arrives, fills an
 * overlay panel with one exam's details. The two MineExamFragment pages (types 1 and 2) are kept
 * in step with a RadioGroup and two indicator views, in both directions. The broadcast's exam row
 * is stored, and the panel's buttons reuse it to open ExamRecordActivity or ExamActivity. The
 * receiver is registered in initData and unregistered in onDestroy. initData and initOnclick use
 * views found in initView, so initView must run first.
 */
package cn.net.welnotro.baseactivity.meactivity.exam;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.ExamRecordActivity;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.bean.MineExamSBean;
import cn.net.welnotro.fragment.MineExamFragment;
import cn.net.welnotro.newactivity.exam.ExamActivity;

import java.util.ArrayList;
import java.util.List;

public class MineExamActivity extends BaseActivity implements View.OnClickListener {
    private RadioGroup mRgTitle;
    private ViewPager mViewPager;
    private RelativeLayout ceyanLl;
    private View ceyanV;
    private TextView ceyanTv1, ceyanTv2, ceyanTv3, ceyanTv4, ceyanTv5, ceyanTv6;

    private View oneV, twoV;

    private CeYanReceiver receiver;
    /**
     * Row from the most recent "CEYAN" broadcast. It stays null until one arrives, and both launch
     * intents in onClick pass whatever it holds at that moment.
     */
    private MineExamSBean.RowsBean mineExamBean;

    @Override
    protected void seTitleView() {
        super.seTitleView();
        if (isShowTitle()) {
            setTitleName(getResources().getString(R.string.mine_exam));
        }
    }

    @Override
    protected void initView() {
        super.initView();
        mRgTitle = (RadioGroup) findViewById(R.id.rg_title);
        mViewPager = (ViewPager) findViewById(R.id.viewpager_data);
        ceyanLl = (RelativeLayout) findViewById(R.id.ll_ceyan);
        ceyanV = (View) findViewById(R.id.view_ceyan);
        ceyanTv1 = (TextView) findViewById(R.id.tv_ceyan1);
        ceyanTv2 = (TextView) findViewById(R.id.tv_ceyan2);
        ceyanTv3 = (TextView) findViewById(R.id.tv_ceyan3);
        ceyanTv4 = (TextView) findViewById(R.id.tv_ceyan4);
        ceyanTv5 = (TextView) findViewById(R.id.tv_ceyan5);
        ceyanTv6 = (TextView) findViewById(R.id.tv_ceyan6);
        oneV = findViewById(R.id.view_one);
        twoV = findViewById(R.id.view_two);
    }


    @Override
    protected void initData() {
        super.initData();
        // The adapter's getItem returns these same two instances. Index 0 is tied to rb_examing
        // and index 1 to rb_examed by the listeners in initOnclick.
        List<Fragment> list = new ArrayList<>();
        list.add(new MineExamFragment().setType(1));
        list.add(new MineExamFragment().setType(2));
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return list.get(position);
            }

            @Override
            public int getCount() {
                return list.size();
            }
        });
        receiver = new CeYanReceiver();
        // Only broadcasts with action "CEYAN" reach the receiver, and each one must carry a
        // MineExamSBean.RowsBean under the extra "examDetail".
        IntentFilter filter = new IntentFilter("CEYAN");
        registerAppReceiver(receiver, filter);

    }

    /**
     * On API 33 (TIRAMISU) and later, RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent
     * from within this app. Older versions register without a flag.
     */
    private void registerAppReceiver(BroadcastReceiver r, IntentFilter f) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(r, f, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(r, f);
        }
    }

    @Override
    protected void initOnclick() {
        super.initOnclick();
        ceyanV.setOnClickListener(this);
        ceyanTv5.setOnClickListener(this);//查看结果
        ceyanTv6.setOnClickListener(this);//答题
        // Selecting page i checks the RadioGroup child at index i. The cast requires the group's
        // children to be RadioButtons in the same order as the pages.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                ((RadioButton) mRgTitle.getChildAt(position)).setChecked(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        mRgTitle.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
                // Each tab moves the pager and shows only its own indicator view, either oneV or
                // twoV. An unmatched id changes nothing.
                switch (checkId) {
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
                }
            }
        });
    }

    class CeYanReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Each permission flag of 0 hides its button. isAllowViewAnswer controls the
            // view-answer button ceyanTv5, and isAllowViewResult controls the score view ceyanTv4.
            mineExamBean = (MineExamSBean.RowsBean) intent.getSerializableExtra("examDetail");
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
            // Negative scores are shown as "0". For example, -1 gives "0" and 85 gives "85".
            if (mineExamBean.getScore() < 0) {
                ceyanTv4.setText("0");
            } else {
                ceyanTv4.setText(mineExamBean.getScore() + "");
            }


            // The panel stays hidden until a broadcast fills it. Tapping view_ceyan hides it
            // again.
            ceyanLl.setVisibility(View.VISIBLE);
            ceyanLl.setBackgroundColor(Color.WHITE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_ceyan:
                ceyanLl.setVisibility(View.GONE);
                break;
            case R.id.tv_ceyan5:
                // Launches only while the button is visible, which is when the current exam allows
                // viewing answers.
                if (ceyanTv5.getVisibility() == View.VISIBLE) {
                    Intent intent = new Intent(MineExamActivity.this, ExamRecordActivity.class);
                    intent.putExtra("id", 0);
                    intent.putExtra("examDetail", mineExamBean);
                    startActivity(intent);
                }
                break;

            case R.id.tv_ceyan6:
                // Opens the exam with "from" set to 1, "id" set to 0 and the stored exam row.
                Intent in = new Intent(MineExamActivity.this, ExamActivity.class);
                in.putExtra("from", 1);
                in.putExtra("id", 0);
                in.putExtra("examDetail", mineExamBean);
                startActivity(in);
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData.
        unregisterReceiver(receiver);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_exam;
    }

    @Override
    public boolean isShowTitle() {
        return true;
    }

}
