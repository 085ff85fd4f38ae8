/*
 * Shows one practice question passed in the "data" argument, lets the user pick options and
 * confirm, and then shows their answer, the correct answer and any analysis. initView binds the
 * views and initData fills them from the question bean. initEvent wires the option list and the
 * three buttons, whose handlers rely on the bean and adapter set in initData. The bean's isSure
 * flag is the shared state: while it is false, options can be selected and the button submits;
 * once it is true, the list is locked and the result panel is shown. The up and down buttons only
 * send "UP" and "DOWN" broadcasts.
 */
package cn.net.welnotro.fragment.fourfrag.exam.qb;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.net.welnotro.R;
import cn.net.welnotro.adapter.onefrag.xrqb.XRQuesBankAdapter;
import cn.net.welnotro.base.BaseFragment;
import cn.net.welnotro.bean.onefrag.xrqb.XRQB1Bean;
import cn.net.welnotro.util.zdyview.MyListView;

public class QuesBank6Fragment extends BaseFragment implements View.OnClickListener{

    private TextView typeTv;
    private TextView textTv;
    private MyListView listView;
    private TextView sureTv;
    private XRQuesBankAdapter adapter;
    /**
     * Set in initData from the "data" argument. onClick writes its sure flag and meAnswer when the
     * answer is confirmed, and the list click handler reads the sure flag to lock selection.
     */
    private XRQB1Bean.QuestionListBean bean;
    private TextView youATv;
    private TextView sureATv;
    /**
     * Result panel holding the two answer texts; it stays invisible until the question is
     * answered.
     */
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
        sureTv = (TextView) bindView(R.id.tv_sure);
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
        return R.layout.frag_xrquesbank;
    }

    @Override
    protected void initData() {
        bbhTv.setVisibility(View.GONE);
        // The fragment must be created with arguments carrying a "data" question bean; without an
        // arguments bundle this line fails with NullPointerException.
        bean = (XRQB1Bean.QuestionListBean) getArguments().getSerializable("data");
        // The type code is turned into a string before comparing, so any code other than 1, 2 or 4
        // leaves the type label at its layout default.
        if (("" + bean.getBasicType()).equals("1")) {//1-单选 2-多选4-判断
            typeTv.setText("【单选题】");
        } else if (("" + bean.getBasicType()).equals("2")) {
            typeTv.setText("【多选题】");
        } else if (("" + bean.getBasicType()).equals("4")) {
            typeTv.setText("【判断题】");
        }
        textTv.setText(""+bean.getSeq() + "、" + bean.getQuestionTitle());

        adapter = new XRQuesBankAdapter(getContext());
        listView.setAdapter(adapter);
        adapter.setList(bean.getQuestionOptionList());
        // The version label is filled even though it was hidden just above, so it only appears if
        // something makes it visible again.
        bbhTv.setText("版本号:" + bean.getVersionNo());
        // An already answered question is redrawn in its final state: the button becomes the
        // finish button, the result panel appears, and the adapter is given both answers so it can
        // mark them.
        if (bean.isSure()) {
            sureTv.setText("结束练习");
            sureTv.setBackground(getContext().getResources().getDrawable(R.drawable.shape_25_fa3232));
            noRl.setVisibility(View.VISIBLE);

            youATv.setText(bean.getMeAnswer());
            sureATv.setText(bean.getAnswer());

            adapter.setSure(bean.isSure());
            adapter.setYouA(bean.getMeAnswer());
            adapter.setSureA(bean.getAnswer());
            adapter.notifyDataSetChanged();
            // When seq equals the "num" argument only the up button can show. For example, seq 5
            // with num 5 shows up only, seq 1 with num 1 hides both, seq 1 with num 5 shows down
            // only, and seq 3 with num 5 shows both.
            if (getArguments().getInt("num") == bean.getSeq()) {
                if (bean.getSeq() == 1) {//只有1道题
                    upTv.setVisibility(View.INVISIBLE);
                    downTv.setVisibility(View.INVISIBLE);
                } else {
                    upTv.setVisibility(View.VISIBLE);
                    downTv.setVisibility(View.INVISIBLE);
                }
            } else {
                if (bean.getSeq() == 1) {//第一题
                    upTv.setVisibility(View.INVISIBLE);
                    downTv.setVisibility(View.VISIBLE);
                } else {
                    upTv.setVisibility(View.VISIBLE);
                    downTv.setVisibility(View.VISIBLE);
                }
            }

            // An empty or null analysis hides the analysis text instead of showing the bare label.
            if (!TextUtils.isEmpty(bean.getAnswerAnalyze())) {
                answerTv.setText("答案解析：" + bean.getAnswerAnalyze());
            } else {
                answerTv.setVisibility(View.GONE);
            }

        } else {
            // An unanswered question gets the blue confirm button, a hidden result panel, a
            // selectable list and no navigation buttons until it is confirmed.
            sureTv.setText("确   定");
            sureTv.setBackground(getContext().getResources().getDrawable(R.drawable.shape_25_3c83cc));
            noRl.setVisibility(View.INVISIBLE);
            adapter.setSure(false);
            upTv.setVisibility(View.INVISIBLE);
            downTv.setVisibility(View.INVISIBLE);
        }


    }

    @Override
    protected void initEvent() {
        sureTv.setOnClickListener(this);
        upTv.setOnClickListener(this);
        downTv.setOnClickListener(this);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Once the answer is confirmed, taps on options are ignored, so the shown
                // selection stays what was submitted.
                if (bean.isSure()) {
                    return;
                }
                // Types 1 and 4 behave like radio buttons: tapping position 2 of four options
                // leaves only option 2 checked. Any other type, including 2, toggles just the
                // tapped option, so several can be checked.
                if (bean.getBasicType() == 1 || bean.getBasicType() == 4) {
                    for (int i = 0; i < adapter.getList().size(); i++) {
                        if (position == i) {
                            adapter.getList().get(position).setCheck(true);
                        } else {
                            adapter.getList().get(i).setCheck(false);
                        }
                    }
                } else {
                    if (adapter.getList().get(position).isCheck()) {
                        adapter.getList().get(position).setCheck(false);
                    } else {
                        adapter.getList().get(position).setCheck(true);
                    }
                }
                // Redraw so the changed check marks show.
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sure:
                // bs becomes true if at least one option in the bean's list is checked. With none
                // checked the button only shows a toast, whichever state it is in.
                boolean bs = false;
                for (int i = 0; i < bean.getQuestionOptionList().size(); i++) {
                    if (bean.getQuestionOptionList().get(i).isCheck()) {
                        bs = true;
                    }
                }
                if (bs == false) {
                    Toast.makeText(getContext(), "请选择答案", Toast.LENGTH_SHORT).show();
                } else {
                    // The button text doubles as state: after confirmation it reads "结束练习", and a
                    // second press closes the hosting activity instead of submitting again.
                    if (sureTv.getText().toString().equals("结束练习")) {
                        getActivity().finish();
                    } else {
                        // Mark the question answered first, so the list handler stops accepting
                        // taps.
                        bean.setSure(true);
                        String daan = "";
                        // Builds the user's answer from the serial numbers of the checked options
                        // in list order, comma separated. For example, checked options with serial
                        // numbers A and C give "A,C,", and the trailing comma is then cut to
                        // "A,C".
                        for (int i = 0; i < bean.getQuestionOptionList().size(); i++) {
                            if (bean.getQuestionOptionList().get(i).isCheck()) {
                                daan += bean.getQuestionOptionList().get(i).getSerialNumber() + ",";
                            }
                        }
                        if (daan.endsWith(",")) {
                            daan = daan.substring(0, daan.length() - 1);
                        }

                        // Stored on the bean so initData's answered branch can show the same
                        // answer.
                        bean.setMeAnswer(daan);

                        sureTv.setText("结束练习");
                        sureTv.setBackground(getContext().getResources().getDrawable(R.drawable.shape_25_fa3232));
                        noRl.setVisibility(View.VISIBLE);

                        youATv.setText(bean.getMeAnswer());
                        sureATv.setText(bean.getAnswer());

                        // Mirrors the answered branch of initData, so a freshly confirmed question
                        // looks the same as one that was loaded already answered.
                        adapter.setSure(true);
                        adapter.setYouA(bean.getMeAnswer());
                        adapter.setSureA(bean.getAnswer());
                        adapter.notifyDataSetChanged();
                        if (!TextUtils.isEmpty(bean.getAnswerAnalyze())) {
                            answerTv.setText("答案解析：" + bean.getAnswerAnalyze());
                        } else {
                            answerTv.setVisibility(View.GONE);
                        }

                        // Same navigation rule as in initData, applied now that the question is
                        // answered.
                        if (getArguments().getInt("num") == bean.getSeq()) {
                            if (bean.getSeq() == 1) {
                                upTv.setVisibility(View.INVISIBLE);
                                downTv.setVisibility(View.INVISIBLE);
                            } else {
                                upTv.setVisibility(View.VISIBLE);
                                downTv.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            if (bean.getSeq() == 1) {//第一题
                                upTv.setVisibility(View.INVISIBLE);
                                downTv.setVisibility(View.VISIBLE);
                            } else {
                                upTv.setVisibility(View.VISIBLE);
                                downTv.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                }
                break;
            case R.id.tv_up:
                // Moving between questions is left to whatever receives the "UP" broadcast; this
                // fragment does not change question itself.
                getContext().sendBroadcast(new Intent("UP"));
                break;
            case R.id.tv_down:
                getContext().sendBroadcast(new Intent("DOWN"));
                break;
        }
    }
}
