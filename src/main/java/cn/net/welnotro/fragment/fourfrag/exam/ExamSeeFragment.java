/*
 * Shows one question as read-only, with its correct answer, the user's answer and, when present,
 * an answer analysis. The integer argument "indexs" controls the answer area: 0 hides it, and for
 * choice questions the value is also passed to the adapter along with the correct and given
 * answers, which the adapter uses to mark the options. Types 5 and 6 have no option data and show
 * only the correct answer text.
 */
package cn.net.welnotro.fragment.fourfrag.exam;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.adapter.fourfrag.exam.ExamSeeAdapter;
import cn.net.welnotro.base.BaseFragment;
import cn.net.welnotro.bean.fourfrag.exam.QuestionBean;
import cn.net.welnotro.util.zdyview.MyListView;

public class ExamSeeFragment extends BaseFragment {
    private TextView typeTv;
    private TextView textTv;
    private MyListView listView;
    private ExamSeeAdapter adapter;
    private QuestionBean.QuestionTypeListBean.QuestionListBean bean;
    private TextView sureaTv;
    private TextView youaTv;
    private RelativeLayout noRl;
    private TextView answerTv;

    @Override
    protected int setLayout() {
        return R.layout.frag_examsee;
    }

    @Override
    protected void initView() {
        typeTv = bindView(R.id.tv_type);
        textTv = bindView(R.id.tv_text);
        listView = bindView(R.id.lv_answer);
        sureaTv = bindView(R.id.tv_surea);
        youaTv = bindView(R.id.tv_youa);
        noRl = bindView(R.id.rl_no);
        answerTv = bindView(R.id.tv_answer);
    }

    @Override
    protected void initData() {
        bean = (QuestionBean.QuestionTypeListBean.QuestionListBean) getArguments().getSerializable("data");
        if ((bean.getBasicType() + "").equals("1")) {
            typeTv.setText("【单选题】");
        } else if ((bean.getBasicType() + "").equals("2")) {
            typeTv.setText("【多选题】");
        } else if ((bean.getBasicType() + "").equals("4")) {
            typeTv.setText("【判断题】");
        } else if ((bean.getBasicType() + "").equals("5")) {
            typeTv.setText("【填空题】");
        } else if ((bean.getBasicType() + "").equals("6")) {
            typeTv.setText("【简答题】");
        }

        // Bundle.getInt returns 0 for a missing key, so leaving out "indexs" hides the answer
        // area.
        if (getArguments().getInt("indexs") == 0) {
            noRl.setVisibility(View.GONE);
            answerTv.setVisibility(View.GONE);
        } else {
            noRl.setVisibility(View.VISIBLE);
            answerTv.setVisibility(View.VISIBLE);
        }
        textTv.setText(getArguments().getString("index") + "、" + bean.getQuestionTitle());
        adapter = new ExamSeeAdapter(getContext());
        listView.setAdapter(adapter);

        // Fill-in and short-answer questions have no options, so the adapter gets no data and only
        // the right answer text is set.
        if (bean.getBasicType() == 5 || bean.getBasicType() == 6) {
            sureaTv.setText(bean.getRightAnswer());
        } else {
            adapter.setIndex(getArguments().getInt("indexs"));
            adapter.setSure(bean.getRightAnswer());
            adapter.setYou(bean.getAnswer());
            adapter.setList(bean.getOptionList());
            sureaTv.setText(bean.getRightAnswer());
        }

        // The analysis is shown with a label prefix only when it is non-empty. Otherwise answerTv
        // is hidden, even when "indexs" made it visible.
        if (!TextUtils.isEmpty(bean.getAnswerAnalyze())) {
            answerTv.setText("答案解析：" + bean.getAnswerAnalyze());
        } else {
            answerTv.setVisibility(View.GONE);
        }

        // An empty user answer shows a "not yet answered" placeholder instead of a blank.
        if (bean.getAnswer().equals("")) {
            youaTv.setText("尚未作答");
        } else {
            youaTv.setText(bean.getAnswer());
        }
    }

    @Override
    protected void initEvent() {

    }
}
