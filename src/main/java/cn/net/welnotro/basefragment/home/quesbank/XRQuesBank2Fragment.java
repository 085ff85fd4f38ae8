/*
 * Shows one objective question with only its correct answer, reusing the layout of the
 * answered-review view but hiding the user's-answer label and never filling in a user answer. The
 * question comes from the "data" argument and is numbered by its own seq; "num" and "size" decide
 * whether the previous and next controls show, and those controls send an "UP" or "DOWN" broadcast
 * rather than changing pages directly.
 */
package cn.net.welnotro.basefragment.home.quesbank;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseFragment;
import cn.net.welnotro.baseadapter.home.quesbank.XRQuesBank2Adapter;
import cn.net.welnotro.basebean.home.XRQB1Bean;
import cn.net.welnotro.utils.MyListView;

public class XRQuesBank2Fragment extends BaseFragment implements View.OnClickListener{
    /**
     * youTv is bound only to be hidden; youATv is bound but never written here.
     */
    private TextView typeTv, textTv, youTv, youATv, sureATv, upTv,downTv,answerTv,bbhTv;
    private MyListView listView;
    private XRQuesBank2Adapter adapter;
    private RelativeLayout noRl;
    private XRQB1Bean.QuestionListBean bean;

    @Override
    public int getLayoutId() {
        // Same layout as the answered-review view, so every id bound below must exist in it.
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
        youTv = (TextView) bindView(R.id.tv_you);
        youATv = (TextView) bindView(R.id.tv_youa);
        sureATv = (TextView) bindView(R.id.tv_surea);
        noRl = (RelativeLayout) bindView(R.id.rl_no);
        upTv = (TextView) bindView(R.id.tv_up);
        downTv = (TextView) bindView(R.id.tv_down);
        answerTv = (TextView) bindView(R.id.tv_answer);
        bbhTv = (TextView) bindView(R.id.tv_bbh);
    }

    private void initData() {
         // Hides the user's-answer label since this view has no user answer to show.
         youTv.setVisibility(View.GONE);
        bean = (XRQB1Bean.QuestionListBean) getArguments().getSerializable("data");
        // Codes 1, 2 and 4 get the single choice, multiple choice and true/false labels; the ""
        // prefix compares as text whatever getBasicType returns, and other codes keep the layout's
        // text.
        if (("" + bean.getBasicType()).equals("1")) {
            typeTv.setText("【单选题】");
        } else if (("" + bean.getBasicType()).equals("2")) {
            typeTv.setText("【多选题】");
        } else if (("" + bean.getBasicType()).equals("4")) {
            typeTv.setText("【判断题】");
        }
        // Numbered from seq rather than from a position argument, so seq 3 shows as "3、" before
        // the title.
        textTv.setText(bean.getSeq() + "、" + bean.getQuestionTitle());
        bbhTv.setText("版本号:"+bean.getVersionNo());


        adapter = new XRQuesBank2Adapter(getContext());
        listView.setAdapter(adapter);
        adapter.setList(bean.getQuestionOptionList());

        noRl.setVisibility(View.VISIBLE);
        sureATv.setText(bean.getQuestionAnswer());
        // Only the correct answer reaches the adapter, so the option rows can mark just that one;
        // notifyDataSetChanged then redraws them.
        adapter.setSureA(bean.getQuestionAnswer());
        adapter.notifyDataSetChanged();

        // num equal to seq hides the next control and seq 1 hides the previous one; e.g. with num
        // 4, seq 4 shows only previous and seq 2 shows both.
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

        // An empty or null analysis is removed with GONE rather than shown blank.
        if (!TextUtils.isEmpty(bean.getAnswerAnalyze())) {
            answerTv.setText("答案解析："+bean.getAnswerAnalyze());
        }else {
            answerTv.setVisibility(View.GONE);
        }

        // With "size" 1 both controls are hidden whatever the checks above chose, so this must run
        // last.
        if (getArguments().getInt("size")==1){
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
        // Both controls only broadcast their action string; paging happens wherever that broadcast
        // is received.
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
