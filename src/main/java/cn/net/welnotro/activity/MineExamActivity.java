/*
 * Shows the user's exams on two pages, one for each MineExamFragment type, switched by a swipe or
 * by the title radio group, and keeps the pager and the radio group in step. A broadcast with
 * action "CEYAN" that carries a MineExamSBean fills in an overlay with the exam's title, times and
 * score, then shows it. Two overlay buttons start ExamRecordActivity or ExamActivity and pass that
 * same bean. The receiver is registered in inits() and unregistered in onDestroy(). The bean it
 * stores in mineExamBean is what the buttons pass on.
 */
package cn.net.welnotro.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseMvpActivity;
import cn.net.welnotro.bean.MineExamSBean;
import cn.net.welnotro.contract.MineExamContract;
import cn.net.welnotro.fragment.MineExamFragment;
import cn.net.welnotro.presenterimpl.MineExamActivityImpl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的考试
 */
public class MineExamActivity extends BaseMvpActivity<MineExamContract.IMineExamPresenter>
        implements MineExamContract.IMineExamView {

    /**
     * The order of the buttons in this group must match the page order, because onPageSelected
     * checks the child at the page index.
     */
    @BindView(R.id.rg_title)
    RadioGroup mRgTitle;
    @BindView(R.id.rb_examing)
    RadioButton mRbClass;
    @BindView(R.id.rb_examed)
    RadioButton mRbGrade;
    @BindView(R.id.viewpager_data)
    ViewPager mViewPager;
    /**
     * Overlay that CeYanReceiver fills and shows; tapping ceyanV hides it.
     */
    @BindView(R.id.ll_ceyan)
    RelativeLayout ceyanLl;
    @BindView(R.id.tv_ceyan1)
    TextView ceyanTv1;
    @BindView(R.id.tv_ceyan2)
    TextView ceyanTv2;
    @BindView(R.id.tv_ceyan3)
    TextView ceyanTv3;
    @BindView(R.id.tv_ceyan4)
    TextView ceyanTv4;
    @BindView(R.id.tv_ceyan5)
    TextView ceyanTv5;
    @BindView(R.id.tv_ceyan6)
    TextView ceyanTv6;
    @BindView(R.id.view_ceyan)
    View ceyanV;

    /**
     * Created and registered in inits(); onDestroy unregisters this same instance.
     */
    private CeYanReceiver receiver;
    /**
     * Last exam received by CeYanReceiver and passed to the activities opened from the overlay; it
     * stays null until a broadcast arrives.
     */
    MineExamSBean mineExamBean;

    @Override
    protected MineExamContract.IMineExamPresenter createPresenter() {
        return new MineExamActivityImpl();
    }

    @Override
    protected void seTitleView() {
        super.seTitleView();

        if (isShowTitle()) {
            setTitleName(getResources().getString(R.string.mine_exam));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initRadioGroup();
        initViewPager();
        // Tapping ceyanV closes the overlay, and the received exam stays in mineExamBean.
        ceyanV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ceyanLl.setVisibility(View.GONE);
            }
        });
        ceyanTv5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Acts only while the answer button is shown, which is when the received exam has
                // a nonzero isAllowViewAnswer.
                if (ceyanTv5.getVisibility() == View.VISIBLE) {
                    Intent intent = new Intent(MineExamActivity.this, ExamRecordActivity.class);
                    intent.putExtra("id", 0);
                    intent.putExtra("examDetail", mineExamBean);
                    startActivity(intent);
                }
            }
        });
        ceyanTv6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes from=1 to ExamActivity along with id 0 and the current exam.
                Intent intent = new Intent(MineExamActivity.this, ExamActivity.class);
                intent.putExtra("from", 1);
                intent.putExtra("id", 0);
                intent.putExtra("examDetail", mineExamBean);
                startActivity(intent);
            }
        });
    }

    private void initRadioGroup() {
        mRgTitle.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                // Maps buttons to pages: rb_examing goes to page 0 and rb_examed goes to page 1.
                switch (id) {
                    case R.id.rb_examed:
                        mViewPager.setCurrentItem(1);
                        break;
                    case R.id.rb_examing:
                        mViewPager.setCurrentItem(0);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void initViewPager() {
        final List<Fragment> list = new ArrayList<>();
        // Page 0 holds the type 1 fragment and page 1 holds the type 2 fragment; the adapter hands
        // back these same instances from the list.
        list.add(new MineExamFragment().setType(1));
        list.add(new MineExamFragment().setType(2));

        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return list.get(i);
            }

            @Override
            public int getCount() {
                return list.size();
            }
        };
        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Checking the matching button fires onCheckedChanged, which calls setCurrentItem with
            // the page already shown, so the two listeners do not keep triggering each other.
            @Override
            public void onPageSelected(int position) {
                ((RadioButton) mRgTitle.getChildAt(position)).setChecked(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void inits() {
        super.inits();

        receiver = new CeYanReceiver();
        IntentFilter filter = new IntentFilter("CEYAN");
        // API 33 and later use the overload that takes a flags value; older releases use the
        // two-argument form.
        if (Build.VERSION.SDK_INT >= 33) {
            // 0x4 is Context.RECEIVER_NOT_EXPORTED
            registerReceiver(receiver, filter, 0x4);
        } else {
            registerReceiver(receiver, filter);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Relies on inits() having created and registered receiver.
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

    class CeYanReceiver extends BroadcastReceiver {
        @Override
        @SuppressLint("WrongConstant")
        public void onReceive(Context context, Intent intent) {
            Serializable extra;
            try {
                // Reading the extra can throw when it cannot be deserialized; such broadcasts are
                // ignored.
                extra = intent.getSerializableExtra("examDetail");
            } catch (RuntimeException e) {
                return;
            }
            // Also rejects a missing extra, since null is not an instance of MineExamSBean.
            if (!(extra instanceof MineExamSBean)) {
                return;
            }
            mineExamBean = (MineExamSBean) extra;
            // An isAllowViewAnswer of 0 hides the answer button ceyanTv5 and any other value shows
            // it; isAllowViewResult does the same for the score text ceyanTv4.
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
            // Appending an empty string turns the score into text before it is shown.
            ceyanTv4.setText(mineExamBean.getScore() + "");
            // The overlay is shown only after every field has been filled, with a white
            // background.
            ceyanLl.setVisibility(View.VISIBLE);
            ceyanLl.setBackgroundColor(Color.WHITE);
        }
    }
}
