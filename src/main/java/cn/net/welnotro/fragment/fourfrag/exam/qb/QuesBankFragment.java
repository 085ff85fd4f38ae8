/*
 * Presents one practice question from the "data" argument, lets the user select options and
 * confirm, and then shows the user's answer, the correct answer and any analysis. The bean's
 * isSure flag drives both initData, which redraws an answered question in its final state, and the
 * click handlers, which lock the list once the flag is set. Confirming writes the joined answer
 * back onto the bean. Pressing the button again asks the hosting QuesBankDetail1Activity to save
 * before finishing it. The up and down buttons only broadcast "UP" and "DOWN".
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
import cn.net.welnotro.activity.fourfrag.exam.qb.QuesBankDetail1Activity;
import cn.net.welnotro.adapter.fourfrag.exam.QuesBankAdapter;
import cn.net.welnotro.base.BaseFragment;
import cn.net.welnotro.bean.fourfrag.exam.QuesBankBean;
import cn.net.welnotro.util.zdyview.MyListView;

public class QuesBankFragment extends BaseFragment implements View.OnClickListener {

    private TextView typeTv;
    private TextView textTv;
    private MyListView listView;
    private TextView sureTv;
    private QuesBankAdapter adapter;
    /**
     * Taken from the "data" argument in initData. Its sure flag and meAnswer are written on
     * confirmation and read by initData and the list handler.
     */
    private QuesBankBean.QuestionListBean bean;
    private TextView youATv;
    private TextView sureATv;
    /**
     * Result panel with the user's and the correct answer, hidden until the question is answered.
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
        return R.layout.frag_quesbank;
    }

    @Override
    protected void initData() {
        bbhTv.setVisibility(View.GONE);
        // Requires an arguments bundle with a "data" entry; without the bundle this line fails
        // with NullPointerException.
        bean = (QuesBankBean.QuestionListBean) getArguments().getSerializable("data");
        // Compared as text, so a type code other than 1, 2 or 4 leaves the label at its layout
        // default.
        if (("" + bean.getBasicType()).equals("1")) {//1-单选 2-多选4-判断
            typeTv.setText("【单选题】");
        } else if (("" + bean.getBasicType()).equals("2")) {
            typeTv.setText("【多选题】");
        } else if (("" + bean.getBasicType()).equals("4")) {
            typeTv.setText("【判断题】");
        }
        textTv.setText(bean.getSeq() + "、" + bean.getQuestionTitle());

        adapter = new QuesBankAdapter(getContext());
        listView.setAdapter(adapter);
        adapter.setList(bean.getQuestionOptionList());
        // For an answered question the finish button, the result panel, the answers given to the
        // adapter and the navigation buttons are restored exactly as onClick leaves them.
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
            // Only up can show when seq equals the "num" argument. For example, seq 4 with num 4
            // shows up only, seq 1 with num 1 hides both, seq 1 with num 4 shows down only, and
            // seq 2 with num 4 shows both.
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

            // A null or empty analysis hides the analysis line.
            if (!TextUtils.isEmpty(bean.getAnswerAnalyze())) {
                answerTv.setText("答案解析：" + bean.getAnswerAnalyze());
            } else {
                answerTv.setVisibility(View.GONE);
            }

        } else {
            // An unanswered question shows the blue confirm button, keeps the result panel hidden
            // and shows no navigation until the answer is confirmed.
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
                // A confirmed question ignores taps, so the submitted selection cannot be edited
                // afterwards.
                if (bean.isSure()) {
                    return;
                }
                // Single choice (1) and true/false (4) clear every other option, so exactly one
                // stays checked. Multiple choice flips only the tapped option.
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
                // Refresh the rows so the new check states are drawn.
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sure:
                // Confirming, or finishing, needs at least one checked option; otherwise only the
                // toast appears.
                boolean bs = false;
                for (int i = 0; i < bean.getQuestionOptionList().size(); i++) {
                    if (bean.getQuestionOptionList().get(i).isCheck()) {
                        bs = true;
                    }
                }
                if (bs == false) {
                    Toast.makeText(getContext(), "请选择答案", Toast.LENGTH_SHORT).show();
                } else {
                    // A second press after confirming saves through the hosting activity and then
                    // closes it. Because of the cast, this fragment must be hosted by
                    // QuesBankDetail1Activity, or the press fails with ClassCastException.
                    if (sureTv.getText().toString().equals("结束练习")) {
                        ((QuesBankDetail1Activity) getActivity()).saveQues();
                        getActivity().finish();
                    } else {
                        // Setting the flag first locks the option list for any later tap.
                        bean.setSure(true);
                        String daan = "";
                        // Joins the serial numbers of the checked options with commas in list
                        // order; for example, serial numbers B and D give "B,D," and the trailing
                        // comma is removed to leave "B,D".
                        for (int i = 0; i < bean.getQuestionOptionList().size(); i++) {
                            if (bean.getQuestionOptionList().get(i).isCheck()) {
                                daan += bean.getQuestionOptionList().get(i).getSerialNumber() + ",";
                            }
                        }
                        if (daan.endsWith(",")) {
                            daan = daan.substring(0, daan.length() - 1);
                        }

                        // Kept on the bean so a later initData shows this answer in its answered
                        // branch.
                        bean.setMeAnswer(daan);

                        sureTv.setText("结束练习");
                        sureTv.setBackground(getContext().getResources().getDrawable(R.drawable.shape_25_fa3232));
                        noRl.setVisibility(View.VISIBLE);

                        youATv.setText(bean.getMeAnswer());
                        sureATv.setText(bean.getAnswer());

                        // The adapter gets both answers so it can mark the user's choice against
                        // the correct one.
                        adapter.setSure(true);
                        adapter.setYouA(bean.getMeAnswer());
                        adapter.setSureA(bean.getAnswer());
                        adapter.notifyDataSetChanged();
                        if (!TextUtils.isEmpty(bean.getAnswerAnalyze())) {
                            answerTv.setText("答案解析：" + bean.getAnswerAnalyze());
                        } else {
                            answerTv.setVisibility(View.GONE);
                        }

                        // Navigation follows the same seq and "num" rule as initData.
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
                // The receiver of the "UP" broadcast handles moving to the previous question; this
                // fragment only signals it.
                getContext().sendBroadcast(new Intent("UP"));
                break;
            case R.id.tv_down:
                getContext().sendBroadcast(new Intent("DOWN"));
                break;
        }
    }
}
