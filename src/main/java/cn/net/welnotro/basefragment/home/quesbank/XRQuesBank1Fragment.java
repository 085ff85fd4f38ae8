/*
 * Shows one answered objective question for review: its type label, numbered title, version
 * number, option list, the user's answer beside the correct one, and an answer analysis when
 * present. All data comes from the fragment arguments: the question under "data", its zero-based
 * position under "nums", plus "num" and "size", which decide whether the previous and next
 * controls show. Those controls do not change pages themselves; they send an "UP" or "DOWN"
 * broadcast.
 */
package cn.net.welnotro.basefragment.home.quesbank;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseFragment;
import cn.net.welnotro.baseadapter.home.quesbank.XRQuesBank1Adapter;
import cn.net.welnotro.basebean.home.XRQB1Bean;
import cn.net.welnotro.utils.MyListView;

/**
 * 客观题单选+多选+判断
 */
public class XRQuesBank1Fragment extends BaseFragment implements View.OnClickListener {
    private TextView typeTv, textTv, youATv, sureATv, upTv, downTv, answerTv,bbhTv;
    private MyListView listView;
    private XRQuesBank1Adapter adapter;
    private RelativeLayout noRl;
    private XRQB1Bean.QuestionListBean bean;

    @Override
    public int getLayoutId() {
        return R.layout.frag_quesbank1;
    }

    @Override
    public void initUI() {
        initView();
        initData();
        initOnclick();
    }

    private void initView() {
        typeTv = (TextView) bindView(R.id.tv_type);
        textTv = (TextView) bindView(R.id.tv_text);
        listView = (MyListView) bindView(R.id.lv_answer);
        youATv = (TextView) bindView(R.id.tv_youa);
        sureATv = (TextView) bindView(R.id.tv_surea);
        noRl = (RelativeLayout) bindView(R.id.rl_no);
        upTv = (TextView) bindView(R.id.tv_up);
        downTv = (TextView) bindView(R.id.tv_down);
        answerTv = (TextView) bindView(R.id.tv_answer);
        bbhTv = (TextView) bindView(R.id.tv_bbh);
    }

    private void initData() {
        bean = (XRQB1Bean.QuestionListBean) getArguments().getSerializable("data");
        // Prefixing "" turns the type into text, so the check works whatever type getBasicType
        // returns; codes 1, 2 and 4 get the single choice, multiple choice and true/false labels,
        // and any other code leaves the label as the layout sets it.
        if (("" + bean.getBasicType()).equals("1")) {
            typeTv.setText("【单选题】");
        } else if (("" + bean.getBasicType()).equals("2")) {
            typeTv.setText("【多选题】");
        } else if (("" + bean.getBasicType()).equals("4")) {
            typeTv.setText("【判断题】");
        }
        // Numbered from the zero-based "nums" argument, so nums 0 shows as "1、" before the title.
        textTv.setText((getArguments().getInt("nums") + 1) + "、" + bean.getQuestionTitle());
        bbhTv.setText("版本号:"+bean.getVersionNo());

        adapter = new XRQuesBank1Adapter(getContext());
        listView.setAdapter(adapter);
        adapter.setList(bean.getQuestionOptionList());

        // The answer area is shown on every question.
        noRl.setVisibility(View.VISIBLE);
        youATv.setText(bean.getAnswer());
        sureATv.setText(bean.getQuestionAnswer());
        // The adapter gets both answers so each option row can be marked against them;
        // notifyDataSetChanged redraws the rows after setList and these setters.
        adapter.setYouA(bean.getAnswer());
        adapter.setSureA(bean.getQuestionAnswer());
        adapter.notifyDataSetChanged();

        // When the "num" argument equals this question's seq no next control is shown, and seq 1
        // never shows a previous control; e.g. with num 5, seq 1 shows only next, seq 3 shows both
        // and seq 5 shows only previous.
        if (getArguments().getInt("num") == bean.getSeq()) {
            if (bean.getSeq() == 1) {
                upTv.setVisibility(View.INVISIBLE);
                downTv.setVisibility(View.INVISIBLE);
            } else {
                upTv.setVisibility(View.VISIBLE);
                downTv.setVisibility(View.INVISIBLE);
            }

        } else {
            if (bean.getSeq() == 1) {
                upTv.setVisibility(View.INVISIBLE);
                downTv.setVisibility(View.VISIBLE);
            } else {
                upTv.setVisibility(View.VISIBLE);
                downTv.setVisibility(View.VISIBLE);
            }
        }

        // An empty or null analysis removes the view with GONE so it takes no space.
        if (!TextUtils.isEmpty(bean.getAnswerAnalyze())) {
            answerTv.setText("答案解析：" + bean.getAnswerAnalyze());
        }else {
            answerTv.setVisibility(View.GONE);
        }

        // A single-question set hides both controls, overriding the choice made above, so this
        // check must stay after it.
        if (getArguments().getInt("size") == 1) {
            upTv.setVisibility(View.INVISIBLE);
            downTv.setVisibility(View.INVISIBLE);
        }
    }

    private void initOnclick() {
        upTv.setOnClickListener(this);
        downTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each control sends an implicit broadcast whose action string, "DOWN" or "UP", is its
        // only payload.
        switch (v.getId()) {
            case R.id.tv_down:
                getContext().sendBroadcast(new Intent("DOWN"));
                break;
            case R.id.tv_up:
                getContext().sendBroadcast(new Intent("UP"));
                break;
        }
    }
}
