/*
 * Steps through the questions of one quiz review, fetched by the "id" extra, showing one question
 * per screen with the user's answer beside the correct one. reqQuestionData stores the question
 * list and its size in index, then setData renders one entry. Each entry gets its type label, its
 * title, the option list with correct and user answers marked through a fresh adapter, and the
 * analysis text when present. The up and down buttons move position within 0 to index-1 and call
 * setData again, so position is the only state linking navigation to the display.
 */
package cn.net.welnotro.activity.fourfrag.exam;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.net.welnotro.R;
import cn.net.welnotro.adapter.fourfrag.exam.ExamSeeCeYanAdapter;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.bean.fourfrag.exam.ExamSeeCeYanBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;
import cn.net.welnotro.util.zdyview.MyListView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ExamSeeCeYanActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backIv;
    private TextView numTv, allnumTv, typeTv, textTv, sureaTv, youaTv, answerTv,upTv, downTv;
    private RelativeLayout noRl;
    private MyListView listView;
    /**
     * Zero-based number of the question on screen; numTv shows it plus one.
     */
    private int position = 0;
    /**
     * Question count, taken from the fetched list's size and used as the upper bound for tv_down.
     */
    private int index = 0;
    private ExamSeeCeYanAdapter adapter;
    private List<ExamSeeCeYanBean.DetailListDTO> bean;

    @Override
    protected int setLayout() {
        return R.layout.activity_examseeceyan;
    }

    @Override
    protected void initView() {
        numTv = findViewById(R.id.tv_num);
        allnumTv = findViewById(R.id.tv_allnum);
        upTv = findViewById(R.id.tv_up);
        downTv = findViewById(R.id.tv_down);
        backIv = findViewById(R.id.iv_back);
        typeTv = findViewById(R.id.tv_type);
        textTv = findViewById(R.id.tv_text);
        listView = findViewById(R.id.lv_answer);
        sureaTv = findViewById(R.id.tv_surea);
        youaTv = findViewById(R.id.tv_youa);
        noRl = findViewById(R.id.rl_no);
        answerTv = findViewById(R.id.tv_answer);
    }

    @Override
    protected void initData() {
        reqQuestionData();
    }

    /**
     * 获取试卷题目
     */
    public void reqQuestionData() {
        // A missing "id" extra sends -1 as the quiz id.
        RetrofitFactory.getInstence().API().getExamSeeCeYan(getIntent().getIntExtra("id", -1))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ExamSeeCeYanBean>() {
                    @Override
                    protected void onSuccess(ExamSeeCeYanBean bean) throws Exception {
                        ExamSeeCeYanActivity.this.bean = bean.getDetailList();
                        index = ExamSeeCeYanActivity.this.bean.size();
                        // The first question is shown at once, which matches position's starting
                        // value of 0.
                        setData(0);
                    }
                }.setToastMsg(false));
    }

    /**
     * 设置显示答题界面
     */
    private void setData(int i) {
        numTv.setText(i + 1 + "");
        allnumTv.setText("/" + index);
        // The type is compared as text: 1 gives the single-choice label, 2 multiple-choice and 4
        // true/false; any other value leaves typeTv showing its previous text.
        if ((bean.get(i).getBasicType()+"").equals("1")) {
            typeTv.setText("【单选题】");
        } else if ((bean.get(i).getBasicType()+"").equals("2")) {
            typeTv.setText("【多选题】");
        } else if ((bean.get(i).getBasicType()+"").equals("4")) {
            typeTv.setText("【判断题】");
        }
        textTv.setText((i + 1) + "、" + bean.get(i).getQuestionTitle());
        // A new adapter is built for every question, so no option state carries over from the
        // previous question.
        adapter = new ExamSeeCeYanAdapter(this);
        listView.setAdapter(adapter);
        listView.setVisibility(View.VISIBLE);
        adapter.setList(bean.get(i).getOptions());
        adapter.setSure(bean.get(i).getCorrectAnswer());
        adapter.setYou(bean.get(i).getUserAnswer());
        sureaTv.setText(bean.get(i).getCorrectAnswer());

        String answerAnalyze = bean.get(i).getAnswerAnalyze();
        // The analysis row is hidden when the text is null or empty, so a question without
        // analysis does not keep the previous question's text.
        if (!TextUtils.isEmpty(answerAnalyze)) {
            answerTv.setText("答案解析："+bean.get(i).getAnswerAnalyze());
            answerTv.setVisibility(View.VISIBLE);
        } else {
            answerTv.setVisibility(View.GONE);
        }
        // An empty user answer shows a not-yet-answered label instead of a blank.
        if (bean.get(i).getUserAnswer().equals("")){
            youaTv.setText("尚未作答");
        }else {
            youaTv.setText(bean.get(i).getUserAnswer());
        }
    }

    @Override
    protected void initOnclick() {
        upTv.setOnClickListener(this);
        downTv.setOnClickListener(this);
        backIv.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_up:
                // At position 0 a first-question toast is shown and nothing moves.
                if (position == 0) {
                    Toast.makeText(ExamSeeCeYanActivity.this, "当前已是第一题", Toast.LENGTH_SHORT).show();
                } else {
                    position -= 1;
                    setData(position);
                }
                break;
            case R.id.tv_down:
                // With 10 questions index is 10, so position 9 is the last and a further tap only
                // shows a last-question toast.
                if (position == index - 1) {
                    Toast.makeText(ExamSeeCeYanActivity.this, "当前已是最后一题", Toast.LENGTH_SHORT).show();
                } else {
                    position += 1;
                    setData(position);
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key press is reported as unhandled, and the superclass handler is never called.
        return false;
    }
}
