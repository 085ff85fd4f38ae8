/*
 * Shows one answered question read-only. `initData` reads the question bean and its index from the
 * fragment arguments and fills the type label, numbered title, version, options and both answer
 * texts. It then decides which of the up and down controls to show. Tapping either control only
 * sends an UP or DOWN broadcast, so moving between questions is left to whichever receiver handles
 * those actions.
 */
package cn.net.welnotro.fragment.onefrag.xrqb;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.adapter.onefrag.xrqb.XRQuesBank1Adapter;
import cn.net.welnotro.base.BaseFragment;
import cn.net.welnotro.bean.onefrag.xrqb.XRQB1Bean;
import cn.net.welnotro.util.zdyview.MyListView;

public class XRQuesBank1Fragment extends BaseFragment implements View.OnClickListener{
    private TextView textTv,typeTv;
    private MyListView listView;
    private XRQuesBank1Adapter adapter;
    private XRQB1Bean.QuestionListBean bean;
    private TextView upTv,downTv;
    private TextView youATv,sureATv,answerTv,bbhTv;
    private RelativeLayout noRl;

    @Override
    protected void initView() {
        typeTv = bindView(R.id.tv_type);
        textTv = bindView(R.id.tv_text);
        listView = bindView(R.id.lv_answer);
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
        // Relies on `initView` having already bound every view. The "data" argument must hold a
        // `QuestionListBean`, because every later line dereferences `bean`.
        bean = (XRQB1Bean.QuestionListBean) getArguments().getSerializable("data");
        // `basicType` is turned into a string before comparing. Only 1, 2 and 4 (single choice,
        // multiple choice, true/false) set a label; any other value leaves the layout's own text.
        if (("" + bean.getBasicType()).equals("1")){
            typeTv.setText("【单选题】");
        }else if (("" + bean.getBasicType()).equals("2")){
            typeTv.setText("【多选题】");
        }else if (("" + bean.getBasicType()).equals("4")){
            typeTv.setText("【判断题】");
        }

        // The shown number comes from the zero-based "nums" argument, so nums 0 prints "1、" before
        // the title.
        textTv.setText((getArguments().getInt("nums")+1)+"、"+bean.getQuestionTitle());
        bbhTv.setText("版本号:"+bean.getVersionNo());
        adapter = new XRQuesBank1Adapter(getContext());
        listView.setAdapter(adapter);
        adapter.setList(bean.getQuestionOptionList());
        noRl.setVisibility(View.VISIBLE);
        youATv.setText(bean.getAnswer());
        sureATv.setText(bean.getQuestionAnswer());
        // The adapter gets the same two answer strings as the text views, and
        // `notifyDataSetChanged` redraws the options with them.
        adapter.setYouA(bean.getAnswer());
        adapter.setSureA(bean.getQuestionAnswer());
        adapter.notifyDataSetChanged();
        // Down is hidden when the "num" argument equals this question's seq, and up is hidden when
        // seq is 1. For example, with num 5, seq 5 shows only up, seq 1 shows only down and seq 3
        // shows both.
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
        if (!TextUtils.isEmpty(bean.getAnswerAnalyze())){
            answerTv.setText("答案解析："+bean.getAnswerAnalyze());
        }else {
            answerTv.setVisibility(View.GONE);
        }
        // Runs after the seq checks so that a one-question set hides both controls whatever those
        // checks chose.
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
