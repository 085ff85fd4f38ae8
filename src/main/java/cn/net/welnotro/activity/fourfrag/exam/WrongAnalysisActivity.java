/*
 * Pages through the questions of a QuestionBean passed as the "bean" extra, with one
 * ExamSeeFragment per question, previous and next buttons, and an "n/total" counter. initData
 * flattens the typed question groups into list, builds the fragments and opens the pager at the
 * "index" extra. The field index ends as the question total, and position tracks the current page.
 * The page listener and the click handler both use these two fields to show or hide the buttons
 * and to stop at either end.
 */
package cn.net.welnotro.activity.fourfrag.exam;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.net.welnotro.R;
import cn.net.welnotro.adapter.onefrag.xrqb.ViewPagerNoAdapter;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.bean.fourfrag.exam.QuestionBean;
import cn.net.welnotro.fragment.fourfrag.exam.ExamSeeFragment;

import java.util.ArrayList;
import java.util.List;

public class WrongAnalysisActivity extends BaseActivity implements View.OnClickListener{
    private TextView titleTv,numTv,allnumTv;
    private ImageView backIv;
    private ViewPager viewPager;
    private ViewPagerNoAdapter adapter;

    private ExamSeeFragment seeFragment;
    private List<Fragment> fragments;

    private TextView upTv, downTv;

    /**
     * The 0-based current page. It starts from the "index" extra and is updated in onPageSelected.
     */
    private int position;
    /**
     * Incremented once per fragment built, so after initData it equals list.size() and serves as
     * the question total.
     */
    private int index = 0;
    private QuestionBean bean;
    private List<QuestionBean.QuestionTypeListBean.QuestionListBean> list = new ArrayList<>();

    @Override
    protected int setLayout() {
        return R.layout.activity_wronganalysis;
    }

    @Override
    protected void initView() {
        titleTv = findViewById(R.id.tv_title);
        backIv = findViewById(R.id.iv_back);

        numTv = findViewById(R.id.tv_num);
        allnumTv = findViewById(R.id.tv_allnum);
        viewPager = findViewById(R.id.vp_exam);

        upTv = findViewById(R.id.tv_up);
        downTv = findViewById(R.id.tv_down);
    }

    @Override
    protected void initData() {
        titleTv.setText("错题解析");
        bean = (QuestionBean) getIntent().getSerializableExtra("bean");

        adapter = new ViewPagerNoAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);

        fragments = new ArrayList<>();
        fragments.clear();
        for (int i = 0; i < bean.getQuestionTypeList().size(); i++) {
            for (int j = 0; j < bean.getQuestionTypeList().get(i).getQuestionList().size(); j++) {
                // Copies each group's basic type onto its questions before flattening, so each
                // fragment gets its type without the group. list keeps group order, then question
                // order within each group.
                bean.getQuestionTypeList().get(i).getQuestionList().get(j).setBasicType(bean.getQuestionTypeList().get(i).getBasicType());
                list.add(bean.getQuestionTypeList().get(i).getQuestionList().get(j));
            }
        }
        for(int i = 0;i<list.size();i++){
            seeFragment = new ExamSeeFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("data",list.get(i));
            // A 1-based question number passed as a string. Because of the pre-increment, the
            // first fragment gets "1".
            bundle.putString("index",(++index)+"");
            // The "indexs" extra is forwarded unchanged to every fragment, or -1 if it is absent.
            bundle.putInt("indexs",getIntent().getIntExtra("indexs",-1));
            seeFragment.setArguments(bundle);
            fragments.add(seeFragment);
        }
        // The counter is 1-based: an "index" extra of 4 shows "5", and the default 0 shows "1".
        numTv.setText(getIntent().getIntExtra("index",0)+1+"");
        position = getIntent().getIntExtra("index",0);
        // With 12 questions the total reads "/12".
        allnumTv.setText("/"+index);

        adapter.setFragments(fragments);
        // Jumps without animation. The buttons for this starting page are set directly below, and
        // the page listener handles later moves.
        viewPager.setCurrentItem(getIntent().getIntExtra("index",0),false);

        if(getIntent().getIntExtra("index",0) == 0){
            upTv.setVisibility(View.INVISIBLE);
        }else {
            upTv.setVisibility(View.VISIBLE);
        }

        // With a single question, index 0 equals list.size()-1, so both buttons are hidden.
        if(getIntent().getIntExtra("index",0) == list.size()-1){
            downTv.setVisibility(View.INVISIBLE);
        }else {
            downTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initOnclick() {
        backIv.setOnClickListener(this);
        upTv.setOnClickListener(this);
        downTv.setOnClickListener(this);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    upTv.setVisibility(View.INVISIBLE);
                } else {
                    upTv.setVisibility(View.VISIBLE);
                }

                // The last page is index - 1. With 12 questions, page 11 hides the next button.
                if (position == index - 1) {
                    downTv.setVisibility(View.INVISIBLE);
                } else {
                    downTv.setVisibility(View.VISIBLE);
                }

                // The qualifier is needed because the parameter shadows the field, and the field
                // is what onClick reads.
                WrongAnalysisActivity.this.position = position;
                numTv.setText("" + (position + 1));

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_up:
                // Shows a toast at either end. Otherwise it moves one page without animation, and
                // onPageSelected then updates position and the counter.
                if (position == 0) {
                    Toast.makeText(this, "当前已是第一题", Toast.LENGTH_SHORT).show();
                } else {
                    viewPager.setCurrentItem(position - 1, false);
                }
                break;
            case R.id.tv_down:
                if (position == index - 1) {
                    Toast.makeText(this, "当前已是最后一题", Toast.LENGTH_SHORT).show();
                } else {
                    viewPager.setCurrentItem(position + 1, false);
                }
                break;
        }
    }
}
