/*
 * Shows one already answered question read-only, passed in "data", with the stored answer, the
 * correct answer and any analysis. It has no confirm button and no option click handler, so
 * initData draws the final state at once. Only the up and down buttons react, by sending "UP" and
 * "DOWN" broadcasts. The question number and the navigation buttons depend on the "num", "nums"
 * and "size" arguments rather than on the bean.
 */
package cn.net.welnotro.fragment.fourfrag.exam.qb;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.adapter.fourfrag.exam.QuesBankCTAdapter;
import cn.net.welnotro.base.BaseFragment;
import cn.net.welnotro.bean.fourfrag.exam.CTQBBean;
import cn.net.welnotro.util.zdyview.MyListView;

public class QuesBankCTFragment extends BaseFragment implements View.OnClickListener {

    private TextView typeTv;
    private TextView textTv;
    private MyListView listView;
    private QuesBankCTAdapter adapter;
    private CTQBBean bean;
    /**
     * Bound in initView but not otherwise used here.
     */
    private TextView youTv;
    private TextView youATv;
    private TextView sureATv;
    private RelativeLayout noRl;
    private TextView upTv;
    private TextView downTv;
    private TextView answerTv;
    private TextView bbhTv;//版本号

    @Override
    protected void initView() {
        typeTv = (TextView) bindView(R.id.tv_type);
        textTv = (TextView) bindView(R.id.tv_text);
        listView = (MyListView) bindView(R.id.lv_answer);
        youTv = (TextView) bindView(R.id.tv_you);
        youATv = (TextView) bindView(R.id.tv_youa);
        sureATv = (TextView) bindView(R.id.tv_surea);
        noRl = (RelativeLayout) bindView(R.id.rl_no);
        upTv = (TextView) bindView(R.id.tv_up);
        downTv = (TextView) bindView(R.id.tv_down);
        answerTv = (TextView) bindView(R.id.tv_answer);
        bbhTv = (TextView) bindView(R.id.tv_bbh);
    }

    @Override
    protected int setLayout() {
        return R.layout.frag_quesbank1;
    }

    @Override
    protected void initData() {
        bbhTv.setVisibility(View.GONE);//版本号不显示
        bean = (CTQBBean) getArguments().getSerializable("data");
        if (("" + bean.getBasicType()).equals("1")) {//1-单选 2-多选4-判断
            typeTv.setText("【单选题】");
        } else if (("" + bean.getBasicType()).equals("2")) {
            typeTv.setText("【多选题】");
        } else if (("" + bean.getBasicType()).equals("4")) {
            typeTv.setText("【判断题】");
        }
        // The shown number comes from the "num" argument, not from the bean.
        textTv.setText(getArguments().getInt("num") + "、" + bean.getQuestionTitle());

        adapter = new QuesBankCTAdapter(getContext());
        listView.setAdapter(adapter);
        adapter.setList(bean.getQuestionOptionList());

        // The result panel is always visible here, because every question in this view is already
        // answered.
        noRl.setVisibility(View.VISIBLE);

        // The bean's answer is shown as the user's answer and its questionAnswer as the correct
        // one; the adapter gets both so it can mark the options.
        youATv.setText(bean.getAnswer());
        sureATv.setText(bean.getQuestionAnswer());

        adapter.setYouA(bean.getAnswer());
        adapter.setSureA(bean.getQuestionAnswer());
        adapter.notifyDataSetChanged();
        // When num equals nums only up can show. num 1 of 1 hides both, num 1 of 6 shows down
        // only, num 6 of 6 shows up only, and num 3 of 6 shows both.
        if (getArguments().getInt("num") == getArguments().getInt("nums")) {
            if (getArguments().getInt("num") == 1) {//只有1道题
                upTv.setVisibility(View.INVISIBLE);
                downTv.setVisibility(View.INVISIBLE);
            } else {
                upTv.setVisibility(View.VISIBLE);
                downTv.setVisibility(View.INVISIBLE);
            }
        } else {
            if (getArguments().getInt("num") == 1) {//第一题
                upTv.setVisibility(View.INVISIBLE);
                downTv.setVisibility(View.VISIBLE);
            } else {
                upTv.setVisibility(View.VISIBLE);
                downTv.setVisibility(View.VISIBLE);
            }
        }

        if (!TextUtils.isEmpty(bean.getAnswerAnalyze())) {
            answerTv.setText("答案解析：" + bean.getAnswerAnalyze());
        } else {
            answerTv.setVisibility(View.GONE);
        }
        // Runs after the num and nums check, so a size of 1 hides both buttons whatever that check
        // decided.
        if (getArguments().getInt("size") == 1) {//只有1道题
            upTv.setVisibility(View.INVISIBLE);
            downTv.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void initEvent() {
        // Only navigation is wired; the option list gets no click handler, so options cannot be
        // changed.
        upTv.setOnClickListener(this);
        downTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_up:
                getContext().sendBroadcast(new Intent("UP"));
                break;
            case R.id.tv_down:
                getContext().sendBroadcast(new Intent("DOWN"));
                break;
        }
    }
}
