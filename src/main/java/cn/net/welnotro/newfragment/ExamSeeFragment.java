/*
 * Shows an already answered question for review, with its type label, numbered title, options,
 * correct answer and the user's answer, plus an analysis when one exists. The "indexs" argument
 * drives both this fragment and the adapter. Zero hides the answer block here, and the same value
 * goes to the adapter along with the right and given answers before it receives the options.
 */
package cn.net.welnotro.newfragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseFragment;
import cn.net.welnotro.bean.QuestionBean;
import cn.net.welnotro.newadapter.ExamSeeAdapter;
import cn.net.welnotro.utils.MyListView;

public class ExamSeeFragment extends BaseFragment{
    private TextView typeTv,textTv,answerTv,sureaTv,youaTv;
    private QuestionBean.QuestionTypeListBean.QuestionListBean bean;
    private MyListView listView;
    private ExamSeeAdapter adapter;
    private RelativeLayout noRl;

    @Override
    public void initUI() {
        initView();
        initData();
    }

    private void initView() {
        typeTv = bindView(R.id.tv_type);
        textTv = bindView(R.id.tv_text);
        listView = bindView(R.id.lv_answer);
        sureaTv = bindView(R.id.tv_surea);
        youaTv = bindView(R.id.tv_youa);
        noRl = bindView(R.id.rl_no);
        answerTv = bindView(R.id.tv_answer);
    }

    private void initData() {
        bean=(QuestionBean.QuestionTypeListBean.QuestionListBean) getArguments().getSerializable("data");
        // Codes other than 1, 2 and 4 leave the label as laid out.
        if((bean.getBasicType()+"").equals("1")){
            typeTv.setText("【单选题】");
        }else if((bean.getBasicType()+"").equals("2")) {
            typeTv.setText("【多选题】");
        }else if((bean.getBasicType()+"").equals("4")) {
            typeTv.setText("【判断题】");
        }
        // Visibility is set before the analysis check below. That way an empty analysis still
        // hides answerTv even when indexs is nonzero.
        if (getArguments().getInt("indexs")==0){
            noRl.setVisibility(View.GONE);
            answerTv.setVisibility(View.GONE);
        }else{
            noRl.setVisibility(View.VISIBLE);
            answerTv.setVisibility(View.VISIBLE);
        }
        textTv.setText(getArguments().getString("index")+"、"+bean.getQuestionTitle());

        adapter=new ExamSeeAdapter(getContext());
        listView.setAdapter(adapter);
        // The adapter gets the index and both answers before setList hands it the option list.
        adapter.setIndex(getArguments().getInt("indexs"));
        adapter.setSure(bean.getRightAnswer());
        adapter.setYou(bean.getAnswer());
        adapter.setList(bean.getOptionList());
        sureaTv.setText(bean.getRightAnswer());
        if (!TextUtils.isEmpty(bean.getAnswerAnalyze())){
            answerTv.setText("答案解析："+bean.getAnswerAnalyze());
        }else{
            answerTv.setVisibility(View.GONE);
        }

        // An empty answer string means the question was not answered, so a placeholder is shown
        // instead of a blank.
        if (bean.getAnswer().equals("")){
            youaTv.setText("尚未作答");
        }else{
            youaTv.setText(bean.getAnswer());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_examsee;
    }
}
