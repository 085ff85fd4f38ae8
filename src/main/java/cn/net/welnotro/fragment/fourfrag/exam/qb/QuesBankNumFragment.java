/*
 * Shows one practice question passed in the "data" argument and lets the user answer it, then
 * reveals the result. While unanswered, tapping options marks them checked on the bean's option
 * objects, and the nav buttons are hidden. The confirm button joins the checked options' serial
 * numbers into the bean's own answer and sets its sure flag. It then switches the screen to review
 * mode: correct answer, highlighted options, analysis and up/down buttons. Moving between
 * questions is done only by sending "UP" or "DOWN" broadcasts, and ending practice finishes the
 * activity.
 */
package cn.net.welnotro.fragment.fourfrag.exam.qb;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.adapter.onefrag.xrqb.XRQuesBankAdapter;
import cn.net.welnotro.base.BaseFragment;
import cn.net.welnotro.bean.onefrag.xrqb.XRQB1Bean;
import cn.net.welnotro.util.zdyview.MyListView;

public class QuesBankNumFragment extends BaseFragment implements View.OnClickListener {
    private TextView typeTv, textTv;
    private MyListView listView;
    private XRQuesBankAdapter adapter;
    private TextView sureTv;
    private TextView youATv, sureATv, upTv, downTv, answerTv, bbhTv;
    private RelativeLayout noRl;
    /**
     * The question being shown; its sure flag decides whether the screen is in answering or review
     * mode, and its options' check flags hold the live selection that the confirm button reads.
     */
    private XRQB1Bean.QuestionListBean bean;

    @Override
    protected void initView() {
        typeTv = bindView(R.id.tv_type);
        textTv = bindView(R.id.tv_text);
        listView = bindView(R.id.lv_answer);
        sureTv = bindView(R.id.tv_sure);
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
        bean = (XRQB1Bean.QuestionListBean) getArguments().getSerializable("data");
        // The type is turned into a string before comparing, so the check works whatever numeric
        // type the getter returns; any value other than 1, 2 or 4 leaves the type label as the
        // layout set it.
        if (("" + bean.getBasicType()).equals("1")) {
            typeTv.setText("【单选题】");
        } else if (("" + bean.getBasicType()).equals("2")) {
            typeTv.setText("【多选题】");
        } else if (("" + bean.getBasicType()).equals("4")) {
            typeTv.setText("【判断题】");
        }
        textTv.setText(bean.getSeq() + "、" + bean.getQuestionTitle());
        adapter = new XRQuesBankAdapter(getContext());
        listView.setAdapter(adapter);
        adapter.setList(bean.getQuestionOptionList());
        bbhTv.setText("版本号:" + bean.getVersionNo());
        // The review branch sets the same views as the confirm path in onClick, so both ways of
        // reaching review mode look alike.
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
            // The "num" argument is treated as the last question's number: matching seq hides
            // "down", and seq 1 hides "up". For example, num 10 and seq 10 shows only up, num 10
            // and seq 1 shows only down, and num 1 and seq 1 hides both.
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
            if (!TextUtils.isEmpty(bean.getAnswerAnalyze())) {
                answerTv.setText("答案解析：" + bean.getAnswerAnalyze());
            } else {
                answerTv.setVisibility(View.GONE);
            }
        } else {
            // In answering mode both nav buttons are hidden, so the user must confirm before
            // moving on.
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
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Taps after confirming are ignored, so the recorded answer and the highlighted
                // options cannot drift apart.
                if (bean.isSure()) {
                    return;
                }
                // Types 1 and 4 behave like radio buttons: the tapped option is checked and every
                // other one cleared. Any other type, such as 2, only toggles the tapped option, so
                // several can stay checked.
                if (bean.getBasicType() == 1 || bean.getBasicType() == 4) {
                    for (int j = 0; j < adapter.getList().size(); j++) {
                        if (i == j) {
                            adapter.getList().get(i).setCheck(true);
                        } else {
                            adapter.getList().get(j).setCheck(false);
                        }
                    }
                } else {
                    if (adapter.getList().get(i).isCheck()) {
                        adapter.getList().get(i).setCheck(false);
                    } else {
                        adapter.getList().get(i).setCheck(true);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The sure button's label doubles as its state: once it reads "结束练习" a press ends
        // practice, otherwise it confirms the answer.
        switch (view.getId()) {
            case R.id.tv_sure:
                if (sureTv.getText().toString().equals("结束练习")) {
                    // On the last question a popup offers two ways out; both finish the activity,
                    // and tv_no also sends a "close" broadcast first.
                    if (getArguments().getInt("num") == bean.getSeq()) {
                        // The background is dimmed to half while the popup shows, and the dismiss
                        // listener restores it to 1, so every way of closing the popup undims it.
                        bgAlpha(0.5f);
                        PopupWindow popupWindow = new PopupWindow();
                        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                        popupWindow.setContentView(LayoutInflater.from(getContext()).inflate(R.layout.popup_xrqb, null));
                        // A transparent background together with outside touch lets a tap outside
                        // close the popup, and focusable lets it take key events such as back.
                        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
                        popupWindow.setOutsideTouchable(true);
                        popupWindow.setFocusable(true);
                        popupWindow.showAtLocation(sureTv, Gravity.CENTER, 0, 0);
                        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                bgAlpha(1f);
                            }
                        });
                        // This local shadows the field of the same name and refers to the popup's
                        // own tv_sure button.
                        TextView sureTv = popupWindow.getContentView().findViewById(R.id.tv_sure);
                        TextView noTv = popupWindow.getContentView().findViewById(R.id.tv_no);
                        sureTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                getActivity().finish();
                                popupWindow.dismiss();
                            }
                        });
                        noTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                getContext().sendBroadcast(new Intent("close"));
                                getActivity().finish();
                                popupWindow.dismiss();
                            }
                        });
                    } else {
                        // Before the last question, ending practice just finishes the activity
                        // without asking.
                        getActivity().finish();
                    }
                } else {
                    // The sure flag is set first, so option taps are ignored from here on.
                    bean.setSure(true);
                    String selectList = "";
                    // Checked options are joined in list order; for example, options with serial
                    // numbers A and C checked give "A,C," and, after trimming, "A,C".
                    for (int i = 0; i < bean.getQuestionOptionList().size(); i++) {
                        if (bean.getQuestionOptionList().get(i).isCheck()) {
                            selectList = selectList + bean.getQuestionOptionList().get(i).getSerialNumber() + ",";
                        }
                    }
                    // Drops the trailing comma; with nothing checked the string stays empty and
                    // meAnswer becomes "".
                    if (selectList.endsWith(",")) {
                        selectList = selectList.substring(0, selectList.length() - 1);
                    }
                    bean.setMeAnswer(selectList);
                    sureTv.setText("结束练习");
                    sureTv.setBackground(getContext().getResources().getDrawable(R.drawable.shape_25_fa3232));
                    noRl.setVisibility(View.VISIBLE);
                    youATv.setText(bean.getMeAnswer());
                    sureATv.setText(bean.getAnswer());
                    adapter.setSure(true);
                    adapter.setYouA(bean.getMeAnswer());
                    adapter.setSureA(bean.getAnswer());
                    adapter.notifyDataSetChanged();
                    if (!TextUtils.isEmpty(bean.getAnswerAnalyze())) {
                        answerTv.setText("答案解析：" + bean.getAnswerAnalyze());
                    } else {
                        answerTv.setVisibility(View.GONE);
                    }
                    // Same nav rule as in initData: num equal to seq hides down, and seq 1 hides
                    // up.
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
                }
                break;
            case R.id.tv_up:
                // Nav buttons only broadcast plain action intents; this fragment never changes
                // pages itself.
                getContext().sendBroadcast(new Intent("UP"));
                break;
            case R.id.tv_down:
                getContext().sendBroadcast(new Intent("DOWN"));
                break;
        }
    }

    @Override
    protected int setLayout() {
        return R.layout.frag_xrquesbank;
    }
}
