/*
 * Shows one question from the "data" argument in read-only review form, with the correct answer,
 * highlighted options and analysis shown at once. It has no answering step. The "num", "nums" and
 * "size" arguments decide which nav buttons appear, and up/down presses are sent out as "UP" and
 * "DOWN" broadcasts.
 */
package cn.net.welnotro.fragment.fourfrag.exam.qb;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.adapter.fourfrag.exam.QuesBankSCAdapter;
import cn.net.welnotro.base.BaseFragment;
import cn.net.welnotro.bean.fourfrag.exam.SCQBBean;
import cn.net.welnotro.util.zdyview.MyListView;

public class QuesBankSCFragment extends BaseFragment implements View.OnClickListener {

    private TextView typeTv, textTv;
    private MyListView listView;
    private QuesBankSCAdapter adapter;
    private TextView youTv;
    private TextView youATv, sureATv, upTv, downTv, answerTv, bbhTv;
    private RelativeLayout noRl;
    private SCQBBean bean;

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
        bbhTv.setVisibility(View.GONE);
        // The "your answer" label is hidden, since this screen shows only the correct answer.
        youTv.setVisibility(View.GONE);
        bean = (SCQBBean) getArguments().getSerializable("data");
        if (("" + bean.getBasicType()).equals("1")) {
            typeTv.setText("【单选题】");
        } else if (("" + bean.getBasicType()).equals("2")) {
            typeTv.setText("【多选题】");
        } else if (("" + bean.getBasicType()).equals("4")) {
            typeTv.setText("【判断题】");
        }
        // The displayed number comes from the "num" argument, not from the bean.
        textTv.setText(getArguments().getInt("num") + "、" + bean.getQuestionTitle());
        adapter = new QuesBankSCAdapter(getContext());
        listView.setAdapter(adapter);
        adapter.setList(bean.getQuestionOptionList());
        // The answer panel is shown up front, and only the correct answer is passed to the
        // adapter.
        noRl.setVisibility(View.VISIBLE);
        sureATv.setText(bean.getAnswer());
        adapter.setSureA(bean.getAnswer());
        adapter.notifyDataSetChanged();
        // "nums" acts as the last question's number: num equal to nums hides down, and num 1 hides
        // up. For example, num 3 and nums 3 shows only up.
        if (getArguments().getInt("num") == getArguments().getInt("nums")) {
            if (getArguments().getInt("num") == 1) {
                upTv.setVisibility(View.INVISIBLE);
                downTv.setVisibility(View.INVISIBLE);
            } else {
                upTv.setVisibility(View.VISIBLE);
                downTv.setVisibility(View.INVISIBLE);
            }
        } else {
            if (getArguments().getInt("num") == 1) {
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
        // Runs after the rule above and overrides it: with a "size" of 1, both nav buttons are
        // hidden whatever num and nums say.
        if (getArguments().getInt("size") == 1) {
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
    public void onClick(View view) {
        // Paging is left to whatever receives these broadcasts; the fragment itself does not
        // change pages.
        switch (view.getId()) {
            case R.id.tv_up:
                getContext().sendBroadcast(new Intent("UP"));
                break;
            case R.id.tv_down:
                getContext().sendBroadcast(new Intent("DOWN"));
                break;
        }
    }

    @Override
    protected int setLayout() {
        return R.layout.frag_quesbank1;
    }
}
