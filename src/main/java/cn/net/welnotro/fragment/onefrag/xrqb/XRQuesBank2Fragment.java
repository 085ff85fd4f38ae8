/*
 * Shows one question in a view-only form that reveals only the correct answer. The `tv_you` view
 * is hidden and the user-answer text is never filled. The question bean and the "num" and "size"
 * arguments decide the title, options, analysis and which up/down controls appear. Paging is only
 * signalled through UP and DOWN broadcasts.
 */
package cn.net.welnotro.fragment.onefrag.xrqb;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.adapter.onefrag.xrqb.XRQuesBank2Adapter;
import cn.net.welnotro.base.BaseFragment;
import cn.net.welnotro.bean.onefrag.xrqb.XRQB1Bean;
import cn.net.welnotro.util.zdyview.MyListView;

public class XRQuesBank2Fragment extends BaseFragment implements View.OnClickListener{
    private TextView textTv,typeTv;
    private MyListView listView;
    private XRQuesBank2Adapter adapter;
    private XRQB1Bean.QuestionListBean bean;
    private TextView upTv,downTv;
    private TextView youTv,youATv,sureATv,answerTv,bbhTv;
    private RelativeLayout noRl;

    @Override
    protected void initView() {
        typeTv = bindView(R.id.tv_type);
        textTv = bindView(R.id.tv_text);
        listView = bindView(R.id.lv_answer);
        youTv = bindView(R.id.tv_you);
        youATv = bindView(R.id.tv_youa);
        sureATv = bindView(R.id.tv_surea);
        noRl = bindView(R.id.rl_no);
        upTv = bindView(R.id.tv_up);
        downTv = bindView(R.id.tv_down);
        answerTv = bindView(R.id.tv_answer);
        bbhTv = bindView(R.id.tv_bbh);
    }

    @Override
    protected void initData() {
        // Hidden first, so only the correct-answer text remains; `youATv` is bound but stays
        // unset.
        youTv.setVisibility(View.GONE);
        bean = (XRQB1Bean.QuestionListBean) getArguments().getSerializable("data");
        if (("" + bean.getBasicType()).equals("1")){
            typeTv.setText("【单选题】");
        }else if (("" + bean.getBasicType()).equals("2")){
            typeTv.setText("【多选题】");
        }else if (("" + bean.getBasicType()).equals("4")){
            typeTv.setText("【判断题】");
        }

        // Numbered from the bean's seq rather than an argument, so seq 3 prints "3、" followed by
        // the title.
        textTv.setText(bean.getSeq()+"、"+bean.getQuestionTitle());
        bbhTv.setText("版本号:"+bean.getVersionNo());
        adapter = new XRQuesBank2Adapter(getContext());
        listView.setAdapter(adapter);
        adapter.setList(bean.getQuestionOptionList());
        noRl.setVisibility(View.VISIBLE);
        sureATv.setText(bean.getQuestionAnswer());

        // Only the correct answer reaches the adapter, which then redraws the options against it.
        adapter.setSureA(bean.getQuestionAnswer());
        adapter.notifyDataSetChanged();
        // Down is hidden when "num" equals seq, and up is hidden when seq is 1. For example, with
        // num 4, seq 4 shows only up, seq 1 only down and seq 2 both.
        if (getArguments().getInt("num") == bean.getSeq()){
            if (bean.getSeq() == 1){
                upTv.setVisibility(View.INVISIBLE);
                downTv.setVisibility(View.INVISIBLE);
            }else {
                upTv.setVisibility(View.VISIBLE);
                downTv.setVisibility(View.INVISIBLE);
            }
        }else {
            if (bean.getSeq() == 1){
                upTv.setVisibility(View.INVISIBLE);
                downTv.setVisibility(View.VISIBLE);
            }else {
                upTv.setVisibility(View.VISIBLE);
                downTv.setVisibility(View.VISIBLE);
            }
        }
        // An empty or null analysis removes the analysis view entirely (GONE) instead of showing a
        // bare label.
        if (!TextUtils.isEmpty(bean.getAnswerAnalyze())){
            answerTv.setText("答案解析："+bean.getAnswerAnalyze());
        }else {
            answerTv.setVisibility(View.GONE);
        }
        // Checked last so that a single-question set hides both controls regardless of the seq
        // checks.
        if (  getArguments().getInt("size") == 1){
            upTv.setVisibility(View.INVISIBLE);
            downTv.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void initEvent() {
        upTv.setOnClickListener(this);
        downTv.setOnClickListener(this);
    }

    @Override
    protected int setLayout() {
        // Shares `frag_xrquesbank1` with `XRQuesBank1Fragment`, so every id bound in `initView`
        // must exist in that layout.
        return R.layout.frag_xrquesbank1;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_down:
                getContext().sendBroadcast(new Intent("DOWN"));
                break;
            case R.id.tv_up:
                getContext().sendBroadcast(new Intent("UP"));
                break;
        }
    }
}
