/*
 * Pages through a paper's questions one at a time, using the QuestionBean passed as the "bean"
 * extra. initData flattens the question types into one list, builds one ExamSeeFragment per
 * question and opens the pager at the page given by the "index" extra. The up and down links and
 * the page listener then keep the position field, the counter and the link visibility in step.
 */
package cn.net.welnotro.newactivity.exam;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.bean.QuestionBean;
import cn.net.welnotro.newadapter.ViewPagerNoAdapter;
import cn.net.welnotro.newfragment.ExamSeeFragment;

import java.util.ArrayList;
import java.util.List;

public class WrongAnalysisActivity extends BaseActivity implements View.OnClickListener {
    private TextView numTv;
    private TextView allnumTv;
    private ViewPager viewPager;
    private TextView upTv;
    private TextView downTv;
    private ViewPagerNoAdapter adapter;
    private List<Fragment> fragments;
    /**
     * Incremented once per fragment built, so after initData it equals the question count and
     * serves as the page total.
     */
    private int index=0;

    private List<QuestionBean.QuestionTypeListBean.QuestionListBean> list=new ArrayList<>();
    /**
     * Current page; set from the extra at start, then by onPageSelected, and read by the up and
     * down clicks.
     */
    private int position;
    private QuestionBean bean;
    private ExamSeeFragment seeFragment;

    /**
     * Whatever name is passed, the second call runs last, so this screen ends up with the fixed
     * analysis title.
     */
    @Override
    protected void setTitleName(String titleName) {
        super.setTitleName(titleName);
        super.setTitleName("错题解析");
    }

    @Override
    protected void initView() {
        numTv = (TextView) findViewById(R.id.tv_num);
        allnumTv = (TextView) findViewById(R.id.tv_allnum);
        viewPager = (ViewPager) findViewById(R.id.vp_exam);
        upTv = (TextView) findViewById(R.id.tv_up);
        downTv = (TextView) findViewById(R.id.tv_down);
    }

    @Override
    protected void initData() {
        bean=(QuestionBean)getIntent().getSerializableExtra("bean");

        adapter=new ViewPagerNoAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        fragments=new ArrayList<>();
        fragments.clear();
        for(int i=0;i<bean.getQuestionTypeList().size();i++){
            for(int j=0;j<bean.getQuestionTypeList().get(i).getQuestionList().size();j++){
                // Each question is given its section's basic type, so the single question handed
                // to its fragment carries it.
                bean.getQuestionTypeList().get(i).getQuestionList().get(j).setBasicType(bean.getQuestionTypeList().get(i).getBasicType());
                list.add(bean.getQuestionTypeList().get(i).getQuestionList().get(j));
            }
        }

        for(int i=0;i<list.size();i++){
            seeFragment=new ExamSeeFragment();
            Bundle data = new Bundle();
            data.putSerializable("data",list.get(i));
            // Incremented before use, so labels are 1-based: the first question gets "1".
            index++;
            data.putString("index",""+index);
            // The value is -1 when the caller set no "indexs", as the all-questions link in
            // ExamDetailActivity does.
            data.putInt("indexs",getIntent().getIntExtra("indexs",-1));
            seeFragment.setArguments(data);
            fragments.add(seeFragment);
        }
        // Example: with extra index 2 and 3 questions this shows "3", the total shows "/3", up is
        // visible and down is hidden since 2 equals 3 - 1.
        numTv.setText(""+(getIntent().getIntExtra("index",0)+1));
        // Set from the extra here so the up and down clicks work before any page change is
        // reported.
        position=getIntent().getIntExtra("index",0);
        allnumTv.setText("/"+index);
        adapter.setFragments(fragments);
        // false jumps to the starting page without the slide animation.
        viewPager.setCurrentItem(getIntent().getIntExtra("index",0),false);

        if(getIntent().getIntExtra("index",0)==0){
            upTv.setVisibility(View.INVISIBLE);
        }else{
            upTv.setVisibility(View.VISIBLE);
        }
        if(getIntent().getIntExtra("index",0)==list.size()-1){
            downTv.setVisibility(View.INVISIBLE);
        }else{
            downTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initOnclick() {
        upTv.setOnClickListener(this);
        downTv.setOnClickListener(this);
        // Page changes made by swiping or by the links' setCurrentItem calls both arrive here,
        // keeping position and the counter current.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if(position==0) {
                    upTv.setVisibility(View.INVISIBLE);
                }else{
                    upTv.setVisibility(View.VISIBLE);
                }
                // index - 1 is the last page; the down click applies the same test.
                if(position==index-1){
                    downTv.setVisibility(View.INVISIBLE);
                }else{
                    downTv.setVisibility(View.VISIBLE);
                }
                WrongAnalysisActivity.this.position=position;
                numTv.setText(""+(position+1));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wronganalysis;
    }

    @Override
    public boolean isShowTitle() {
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_up:
                // Each branch moves one page without animation, and the page listener then updates
                // position and the counter.
                if(position==0){
                   Toast.makeText(this,"当前已是第一题",Toast.LENGTH_SHORT).show();
                }else{
                    viewPager.setCurrentItem(position-1,false);
                }
                break;
            case R.id.tv_down:
                if(position==index-1){
                    Toast.makeText(this,"当前已是最后一题",Toast.LENGTH_SHORT).show();
                }else{
                    viewPager.setCurrentItem(position+1,false);
                }
                break;
        }
    }
}
