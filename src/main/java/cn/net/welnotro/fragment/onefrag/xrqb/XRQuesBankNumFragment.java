/*
 * Shows one practice question from a serialized bean passed in the fragment arguments, lets the
 * user pick options, and reveals the correct answer and analysis after confirmation. initData and
 * initEvent use the views that initView binds. The bean's sure flag is the shared state: while it
 * is false, option taps change the check marks on the options. Once the confirm button sets it,
 * taps are ignored and the result row, analysis and navigation buttons appear. Moving between
 * questions is only requested through broadcasts.
 */
package cn.net.welnotro.fragment.onefrag.xrqb;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.adapter.onefrag.xrqb.XRQuesBankAdapter;
import cn.net.welnotro.base.BaseFragment;
import cn.net.welnotro.bean.onefrag.xrqb.XRQB1Bean;
import cn.net.welnotro.util.zdyview.MyListView;

public class XRQuesBankNumFragment extends BaseFragment implements View.OnClickListener {


    private TextView typeTv;
    private TextView textTv;
    private MyListView listView;
    private TextView sureTv;
    private TextView youATv;
    private TextView sureATv;
    private RelativeLayout noRl;
    private TextView upTv;
    private TextView downTv;
    /**
     * The question shown. Its sure and meAnswer fields are written here, and initData reads them
     * back to restore the answered layout.
     */
    private XRQB1Bean.QuestionListBean bean;
    private TextView answerTv;
    private XRQuesBankAdapter adapter;
    private TextView bbhTv;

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
    protected void initData() {
        // Arguments must carry a Serializable under "data" and an int under "num", and a missing
        // "data" makes the following calls throw. "num" is compared with the question's seq: when
        // they are equal, the down button stays hidden.
        bean = (XRQB1Bean.QuestionListBean) getArguments().getSerializable("data");

        // Maps type codes 1, 2 and 4 to single-choice, multiple-choice and true/false labels. Any
        // other code leaves the label as the layout set it.
        if ((bean.getBasicType() + "").equals("1")) {
            typeTv.setText("【单选题】");
        } else if ((bean.getBasicType() + "").equals("2")) {
            typeTv.setText("【多选题】");
        } else if ((bean.getBasicType() + "").equals("4")) {
            typeTv.setText("【判断题】");
        }

        textTv.setText(bean.getSeq() + "、" + bean.getQuestionTitle());


        adapter = new XRQuesBankAdapter(getContext());
        listView.setAdapter(adapter);
        // Check marks are set on adapter.getList() items but read from
        // bean.getQuestionOptionList() at confirm time, so both must refer to the same option
        // objects.
        adapter.setList(bean.getQuestionOptionList());

        bbhTv.setText("版本号:" + bean.getVersionNo());

        // Already answered: this rebuilds the same result layout that the confirm branch of
        // onClick builds, so the two blocks must be kept in step.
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

            // Up is hidden on seq 1, and down is hidden when seq equals "num". For example, with
            // num 10, seq 1 shows only down and seq 10 shows only up; with num 1 and seq 1, both
            // stay hidden.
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
                // After confirmation the choice is frozen.
                if (bean.isSure()) {
                    return;
                }
                // Codes 1 and 4 act like radio buttons: tapping position 2 of four options checks
                // index 2 and clears 0, 1 and 3. Other codes, including 2, toggle only the tapped
                // option.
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

                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.tv_sure:
                // The button's label doubles as its mode. After confirmation it shows the
                // end-practice text, and a click leaves the screen instead of grading.
                if (sureTv.getText().toString().equals("结束练习")) {
                    // On the question whose seq equals "num", a centered popup asks how to leave.
                    // Otherwise the host activity simply finishes.
                    if (getArguments().getInt("num") == bean.getSeq()) {
                        // Dims the background. The dismiss listener restores alpha to 1 however
                        // the popup closes.
                        bgAlpha(0.5f);

                        final PopupWindow popupWindow = new PopupWindow();
                        popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
                        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
                        popupWindow.setContentView(LayoutInflater.from(getContext()).inflate(R.layout.popup_xrqb, null));

                        // A transparent background, together with outside-touchable and focusable,
                        // lets a tap outside the popup or the back key dismiss it.
                        ColorDrawable dw = new ColorDrawable(0x0000000);
                        popupWindow.setBackgroundDrawable(dw);
                        popupWindow.setOutsideTouchable(true);
                        popupWindow.setFocusable(true);
                        popupWindow.showAtLocation(sureTv, Gravity.CENTER, 0, 0);
                        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                bgAlpha(1f);
                            }
                        });

                        TextView sureDialogTv = popupWindow.getContentView().findViewById(R.id.tv_sure);
                        TextView noDialogTv = popupWindow.getContentView().findViewById(R.id.tv_no);
                        // Both choices finish the host activity. Only the tv_no choice first
                        // broadcasts the "close" action.
                        sureDialogTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getActivity().finish();
                                popupWindow.dismiss();
                            }
                        });

                        noDialogTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getContext().sendBroadcast(new Intent("close"));
                                getActivity().finish();
                                popupWindow.dismiss();
                            }
                        });

                    } else {
                        getActivity().finish();
                    }

                } else {

                    // Grading: the answer is recorded in the bean before the views are updated.
                    bean.setSure(true);

                    String selectList = "";

                    // Joins the serial numbers of checked options with commas in list order, then
                    // trims the trailing comma. Options with serials 1 and 3 checked give "1,3";
                    // no selection gives an empty string.
                    for (int i = 0; i < bean.getQuestionOptionList().size(); i++) {
                        if (bean.getQuestionOptionList().get(i).isCheck()) {
                            selectList = selectList + bean.getQuestionOptionList().get(i).getSerialNumber() + ",";
                        }
                    }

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
                // Navigation is only requested by broadcasting "UP" or "DOWN". This fragment does
                // not swap questions itself.
                getContext().sendBroadcast(new Intent("UP"));
                break;

            case R.id.tv_down:
                getContext().sendBroadcast(new Intent("DOWN"));
                break;

            default:
                break;
        }
    }

    @Override
    protected int setLayout() {
        return R.layout.frag_xrquesbank;
    }
}
