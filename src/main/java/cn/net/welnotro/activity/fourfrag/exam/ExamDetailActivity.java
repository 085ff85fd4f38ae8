/*
 * Shows the result of one finished exam attempt. The ExamRecordBean in the "examRecord" extra
 * supplies the score and submit time, and reqQuestionData fetches the per-question answer sheet
 * into a grid of question cards. The record's isAllowViewResult and isAllowViewRight flags decide
 * whether the score panel and the wrong-question row are shown, and which index the card adapter
 * uses. The fetched QuestionBean is kept in a field and handed to WrongAnalysisActivity when a
 * card or the analysis button is tapped. The wrong-question button runs a second request with
 * wrong set to 0 and opens that screen only if the result has question types.
 */
package cn.net.welnotro.activity.fourfrag.exam;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.net.welnotro.R;
import cn.net.welnotro.adapter.fourfrag.exam.ExamCardAdapter;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.bean.fourfrag.exam.ExamRecordBean;
import cn.net.welnotro.bean.fourfrag.exam.QuestionBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ExamDetailActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backIv;
    private TextView titleTv,fenTv,timeTv,usetimeTv,noTv,allnoTv,nameTv;
    private GridView gridView;
    private ExamCardAdapter adapter;
    private LinearLayout noLl,bgLl,fenLl;
    /**
     * Full answer sheet from the last successful reqQuestionData call; it is what each card tap
     * and the tv_allno button pass to WrongAnalysisActivity as the "bean" extra.
     */
    private QuestionBean bean;

    @Override
    protected int setLayout() {
        return R.layout.activity_examdetail;
    }

    @Override
    protected void initView() {
        titleTv = findViewById(R.id.tv_title);
        backIv = findViewById(R.id.iv_back);
        fenTv = findViewById(R.id.tv_fen);
        timeTv = findViewById(R.id.tv_time);
        usetimeTv = findViewById(R.id.tv_usetime);
        noTv = findViewById(R.id.tv_no);
        allnoTv = findViewById(R.id.tv_allno);
        gridView = findViewById(R.id.gv_examdetail);
        nameTv = findViewById(R.id.tv_name);
        noLl = findViewById(R.id.ll_no);
        bgLl = findViewById(R.id.ll_bg);
        fenLl = findViewById(R.id.ll_fen);
    }

    @Override
    protected void initData() {
        titleTv.setText("考试详情");
        adapter = new ExamCardAdapter(ExamDetailActivity.this);
        gridView.setAdapter(adapter);
        // The request goes out before the flags below are applied, but its callback only fills
        // text and the card list, so the order does not affect the layout; -1 is the wrong value
        // used for the grid, whereas noData sends 0.
        reqQuestionData((ExamRecordBean) getIntent().getSerializableExtra("examRecord"),-1);
        // A flag of 0 hides the score panel and switches to the examdetailbg3 background; any
        // other value shows the panel over examdetailbg1.
        if (((ExamRecordBean) getIntent().getSerializableExtra("examRecord")).getIsAllowViewResult()==0){
            fenLl.setVisibility(View.GONE);
            bgLl.setBackground(getDrawable(R.mipmap.examdetailbg3));
        }else {
            fenLl.setVisibility(View.VISIBLE);
            bgLl.setBackground(getDrawable(R.mipmap.examdetailbg1));
        }
        // The adapter index set here (0 when wrong answers may not be viewed, 1 otherwise) is
        // later forwarded as the "indexs" extra on each card tap.
        if (((ExamRecordBean) getIntent().getSerializableExtra("examRecord")).getIsAllowViewRight()==0){
            noLl.setVisibility(View.GONE);
            adapter.setIndex(0);
        }else {
            noLl.setVisibility(View.VISIBLE);
            adapter.setIndex(1);
        }
        fenTv.setText(""+((ExamRecordBean) getIntent().getSerializableExtra("examRecord")).getScore());
        timeTv.setText("交卷时间:"+((ExamRecordBean) getIntent().getSerializableExtra("examRecord")).getCreateTime());
    }

    @Override
    protected void initOnclick() {
        noTv.setOnClickListener(this);
        allnoTv.setOnClickListener(this);
        backIv.setOnClickListener(this);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is the card's place in the flattened list built in reqQuestionData; for
                // example, after a first type of 4 questions, the third question of the second
                // type is position 6.
                Intent intent=new Intent(ExamDetailActivity.this,WrongAnalysisActivity.class);
                intent.putExtra("index",position);
                intent.putExtra("indexs",adapter.getIndex());
                intent.putExtra("bean",bean);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //返回键
            case R.id.iv_back:
                finish();
                break;
            //查看错题
            case R.id.tv_no:
                // Unlike tv_allno, this does not reuse the cached bean: it fetches again with
                // wrong set to 0 and lets noData decide whether to open the analysis screen.
                noData((ExamRecordBean) getIntent().getSerializableExtra("examRecord"),0);
                break;
            //查看解析
            case R.id.tv_allno:
                Intent intent = new Intent(ExamDetailActivity.this, WrongAnalysisActivity.class);
                intent.putExtra("bean",bean);
                startActivity(intent);
                break;
        }
    }


    /**
     * 获取试卷答题情况
     */
    public void reqQuestionData(ExamRecordBean bean,int wrong) {
        // The call runs on an IO thread and delivers to the main thread, so onSuccess can update
        // views directly.
        RetrofitFactory.getInstence().API().getExamRecordDetail(bean.getExamID(),bean.getPaperID(),bean.getPaperNo(),bean.getUserPaperID(),wrong)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<QuestionBean>() {
                    @Override
                    protected void onSuccess(QuestionBean bean) throws Exception {
                        usetimeTv.setText("用       时:"+bean.getAnswerTime());
                        nameTv.setText(bean.getPaperTitle());
                        List<QuestionBean.QuestionTypeListBean.QuestionListBean> list = new ArrayList<>();
                        list.clear();
                        // Question types are flattened in order into one list, so grid positions
                        // run on across types; types of 3 and 2 questions give 5 cards, positions
                        // 0 to 4.
                        for (int i = 0; i < bean.getQuestionTypeList().size(); i++) {
                            for (int j = 0; j < bean.getQuestionTypeList().get(i).getQuestionList().size(); j++) {
                                list.add(bean.getQuestionTypeList().get(i).getQuestionList().get(j));
                            }
                        }
                        adapter.setList(list);
                        ExamDetailActivity.this.bean = bean;
                    }
                });
    }

    /**
     * 获取错题查看数据
     */
    public void noData(ExamRecordBean bean,int wrong) {
        RetrofitFactory.getInstence().API().getExamRecordDetail(bean.getExamID(),bean.getPaperID(),bean.getPaperNo(),bean.getUserPaperID(),wrong)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<QuestionBean>() {
                    @Override
                    protected void onSuccess(QuestionBean bean) throws Exception {
                        // An empty type list from the wrong-only request counts as a perfect score
                        // and only shows a toast saying there are no wrong questions; otherwise
                        // this wrong-only sheet, not the cached full one, is passed on.
                        if (bean.getQuestionTypeList().size()==0){
                            Toast.makeText(ExamDetailActivity.this, "您的考试得分为满分，暂无错题", Toast.LENGTH_SHORT).show();
                        }else {
                            Intent intent=new Intent(ExamDetailActivity.this,WrongAnalysisActivity.class);
                            intent.putExtra("bean",bean);
                            startActivity(intent);
                        }

                    }
                });
    }
}
