/*
 * Shows the result of one finished exam, built from the ExamRecordBean passed as the "examRecord"
 * extra. initData sets the score, submission time and visibility from that record, then
 * reqQuestionData fetches the paper detail: its questions fill the answer-card grid and the whole
 * bean is kept. Tapping a card or the all-questions link opens WrongAnalysisActivity with that
 * stored bean. The wrong-answers link instead makes a second request through noData and opens the
 * screen only if that request returns questions.
 */
package cn.net.welnotro.newactivity.exam;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.bean.ExamRecordBean;
import cn.net.welnotro.bean.QuestionBean;
import cn.net.welnotro.newadapter.qa.ExamCardAdapter;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ExamDetailActivity extends BaseActivity implements View.OnClickListener {

    private TextView fenTv;
    private TextView timeTv;
    private TextView usetimeTv;
    private TextView noTv;
    private TextView allnoTv;
    private GridView gridView;
    private ExamCardAdapter adapter;
    private TextView nameTv;
    /**
     * Paper detail from the request with -1; it is set only when that response arrives, and grid
     * clicks and the all-questions link pass it on.
     */
    private QuestionBean bean;
    private LinearLayout noLl;
    private LinearLayout bgLl;
    private LinearLayout fenLl;

    @Override
    public boolean isShowTitle() {
        return true;
    }
    @Override
    protected void initView() {
        fenTv=(TextView)findViewById(R.id.tv_fen);
        timeTv=(TextView)findViewById(R.id.tv_time);
        usetimeTv=(TextView)findViewById(R.id.tv_usetime);
        noTv=(TextView)findViewById(R.id.tv_no);
        allnoTv=(TextView)findViewById(R.id.tv_allno);
        gridView=(GridView)findViewById(R.id.gv_examdetail);
        nameTv=(TextView)findViewById(R.id.tv_name);
        noLl=(LinearLayout)findViewById(R.id.ll_no);
        bgLl=(LinearLayout)findViewById(R.id.ll_bg);
        fenLl=(LinearLayout)findViewById(R.id.ll_fen);
    }

    @Override
    protected void initData() {
        setTitleName("考试详情");

        adapter=new ExamCardAdapter(this);
        gridView.setAdapter(adapter);
        // The same endpoint is called again by noData with 0 as the last argument; this first
        // call, with -1, supplies the grid and the stored bean.
        reqQuestionData((ExamRecordBean)getIntent().getSerializableExtra("examRecord"),-1);


        // An isAllowViewResult of 0 hides the score block and switches to the alternate
        // background; any other value shows the score.
        if(((ExamRecordBean)getIntent().getSerializableExtra("examRecord")).getIsAllowViewResult()==0){
            fenLl.setVisibility(View.GONE);
            bgLl.setBackground(getDrawable(R.mipmap.examdetailbg3));
        }else{
            fenLl.setVisibility(View.VISIBLE);
            bgLl.setBackground(getDrawable(R.mipmap.examdetailbg1));
        }
        // isAllowViewRight sets both the wrong-answers row visibility and the adapter index (0 or
        // 1), which grid clicks forward as the "indexs" extra to every question page.
        if(((ExamRecordBean)getIntent().getSerializableExtra("examRecord")).getIsAllowViewRight()==0){
            noLl.setVisibility(View.GONE);
            adapter.setIndex(0);
        }else{
            noLl.setVisibility(View.VISIBLE);
            adapter.setIndex(1);
        }

        // Score and submission time come straight from the record; time used and paper title are
        // filled in later from the network response.
        fenTv.setText(""+((ExamRecordBean)getIntent().getSerializableExtra("examRecord")).getScore());
        timeTv.setText("交卷时间:"+((ExamRecordBean)getIntent().getSerializableExtra("examRecord")).getCreateTime());

    }

    @Override
    protected void initOnclick() {
        noTv.setOnClickListener(this);
        allnoTv.setOnClickListener(this);

        // The grid position matches the flattened list built in reqQuestionData, which
        // WrongAnalysisActivity rebuilds from the same bean in the same order, so the pager opens
        // on the tapped question.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(ExamDetailActivity.this,WrongAnalysisActivity.class);
                intent.putExtra("index",position);
                intent.putExtra("indexs",adapter.getIndex());
                intent.putExtra("bean",bean);
                startActivity(intent);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_examdetail;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The screen is not opened here: a fresh request with 0 is made and noData's callback
            // decides.
            case R.id.tv_no:
               noData((ExamRecordBean) getIntent().getSerializableExtra("examRecord"),0);
                break;
            // No "index" or "indexs" extras are set, so WrongAnalysisActivity starts on the first
            // page and its pages receive -1 for indexs.
            case R.id.tv_allno:
                Intent intent = new Intent(ExamDetailActivity.this, WrongAnalysisActivity.class);
                intent.putExtra("bean", bean);
                startActivity(intent);
                break;
        }
    }

    /**
     * Runs on the IO scheduler and delivers on the main thread, so the callback may update views;
     * only onSuccess is overridden here.
     */
    public void reqQuestionData(ExamRecordBean record, int no) {

        RetrofitFactory.getInstence().API()
                .getExamRecordDetail(record.getExamID(), record.getPaperID(), record.getPaperNo(), record.getUserPaperID(),no)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<QuestionBean>() {
                    @Override
                    protected void onSuccess(QuestionBean bean) throws Exception {
                        usetimeTv.setText("用       时:" + bean.getAnswerTime());
                        nameTv.setText(bean.getPaperTitle());

                        // Flattens types in order, then questions within each type; for example
                        // types holding 3 and 2 questions give 5 cards at positions 0 to 4.
                        List<QuestionBean.QuestionTypeListBean.QuestionListBean> list = new ArrayList<>();
                        list.clear();
                        for (int i = 0; i < bean.getQuestionTypeList().size(); i++) {
                            for (int j = 0; j < bean.getQuestionTypeList().get(i).getQuestionList().size(); j++) {
                                list.add(bean.getQuestionTypeList().get(i).getQuestionList().get(j));
                            }
                        }
                        adapter.setList(list);
                        // Set in the same main-thread callback as setList, so any card click is
                        // handled after bean holds this response.
                        ExamDetailActivity.this.bean = bean;
                    }
                });
    }

    /**
     * Same request as reqQuestionData but with the value passed in; the response is not stored,
     * only used to decide whether to open the analysis screen.
     */
    public void noData(ExamRecordBean record, int no) {

        RetrofitFactory.getInstence().API()
                .getExamRecordDetail(record.getExamID(), record.getPaperID(), record.getPaperNo(), record.getUserPaperID(),no)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<QuestionBean>() {
                    @Override
                    protected void onSuccess(QuestionBean bean) throws Exception {
                        // An empty type list leaves nothing to page through, so a full-marks toast
                        // is shown instead of opening the pager.
                        if (bean.getQuestionTypeList().size() == 0) {
                            Toast.makeText(ExamDetailActivity.this,"您的考试得分为满分，暂无错题",Toast.LENGTH_SHORT).show();
                        } else {
                            Intent intent=new Intent(ExamDetailActivity.this,WrongAnalysisActivity.class);
                            intent.putExtra("bean",bean);
                            startActivity(intent);
                        }
                    }
                });
    }
}
