/*
 * Runs one practice question in two states kept on the bean's sure flag. Before confirmation the
 * user picks options while the answer area and paging controls are hidden. After confirmation the
 * user's answer, the correct answer and the analysis appear, and the button turns into ending the
 * practice. `initData` draws whichever state the bean already carries, the item listener edits
 * option check flags, and `onClick` turns those flags into the user's answer string and switches
 * state. Paging is signalled through UP and DOWN broadcasts.
 */
package cn.net.welnotro.fragment.onefrag.xrqb;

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

public class XRQuesBankFragment extends BaseFragment implements View.OnClickListener{
    /**
     * `sureTv` is the confirm button, and its text also marks the current state, because `onClick`
     * compares it against a literal.
     */
    private TextView textTv,typeTv,sureTv;
    private MyListView listView;
    private XRQuesBankAdapter adapter;
    private XRQB1Bean.QuestionListBean bean;
    private TextView upTv,downTv;
    private TextView youATv,sureATv,answerTv,bbhTv;
    private RelativeLayout noRl;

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
        // Relies on `initView` having bound the views, and on the "data" argument holding the
        // question bean.
        bean = (XRQB1Bean.QuestionListBean) getArguments().getSerializable("data");
        if (("" + bean.getBasicType()).equals("1")){
            typeTv.setText("【单选题】");
        }else if (("" + bean.getBasicType()).equals("2")){
            typeTv.setText("【多选题】");
        }else if (("" + bean.getBasicType()).equals("4")){
            typeTv.setText("【判断题】");
        }

        textTv.setText(bean.getSeq()+"、"+bean.getQuestionTitle());
        adapter = new XRQuesBankAdapter(getContext());
        listView.setAdapter(adapter);
        // The item listener writes check flags through `adapter.getList()`, while `onClick` reads
        // them from `bean.getQuestionOptionList()`. Confirmation only sees the user's picks if
        // both hold the same option objects.
        adapter.setList(bean.getQuestionOptionList());
        bbhTv.setText("版本号:"+bean.getVersionNo());
        // A bean that is already confirmed is redrawn answered. `getMeAnswer` is shown as the
        // user's answer and `getAnswer` as the correct one, with the same paging rule that applies
        // right after confirming.
        if (bean.isSure()){
            sureTv.setText("结束练习");
            sureTv.setBackground(getContext().getResources().getDrawable(R.drawable.shape_25_fa3232));
            noRl.setVisibility(View.VISIBLE);
            youATv.setText(bean.getMeAnswer());
            sureATv.setText(bean.getAnswer());
            adapter.setSure(bean.isSure());
            adapter.setYouA(bean.getMeAnswer());
            adapter.setSureA(bean.getAnswer());
            adapter.notifyDataSetChanged();
            // Down is hidden when "num" equals seq, and up is hidden when seq is 1. For example,
            // with num 6, seq 6 shows only up, seq 1 only down and seq 4 both.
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
        }else {
            // Unconfirmed state: the answer area is INVISIBLE, so it keeps its space, and both
            // paging controls are hidden, so the user must confirm before moving on.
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
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Once confirmed, option taps are ignored and the selection is frozen.
                if (bean.isSure()) {
                    return;
                }
                // Types 1 and 4 allow one choice: the tapped option is checked and every other
                // option is cleared, so tapping a checked option keeps it checked. Any other type
                // toggles only the tapped option, which allows several checks.
                if (bean.getBasicType() == 1 || bean.getBasicType() == 4){
                    for (int i=0;i<adapter.getList().size();i++){
                        if (position == i){
                            adapter.getList().get(position).setCheck(true);
                        }else {
                            adapter.getList().get(i).setCheck(false);
                        }
                    }
                }else {
                    if (adapter.getList().get(position).isCheck()){
                        adapter.getList().get(position).setCheck(false);
                    }else {
                        adapter.getList().get(position).setCheck(true);
                    }
                }
                // Redraws the list so the new check marks appear.
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected int setLayout() {
        return R.layout.frag_xrquesbank;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_sure:
                // Any single checked option passes. With none, a toast asks for an answer and
                // nothing else happens, and this check also runs before the end-practice tap.
                boolean isSure = false;
                for (int i=0;i<bean.getQuestionOptionList().size();i++){
                    if (bean.getQuestionOptionList().get(i).isCheck()){
                        isSure = true;
                    }
                }
                if (!isSure){
                    Toast.makeText(getContext(),"请选择答案",Toast.LENGTH_SHORT).show();
                    break;
                }
                // The button text doubles as the state. Once it reads the end-practice label, a
                // tap closes the hosting activity, so this literal must match the one set on
                // confirmation and in `initData`.
                if (sureTv.getText().toString().equals("结束练习")){
                    getActivity().finish();
                }else {
                    // The bean is marked confirmed so the item listener, and any later `initData`
                    // reading this bean, treat the question as answered.
                    bean.setSure(true);
                    String meAn = "";
                    // Collects the checked options' serial numbers in list order, each followed by
                    // a comma. For example, checks on serial numbers 1 and 3 give "1,3,", and the
                    // trim below makes it "1,3".
                    for (int i=0;i<bean.getQuestionOptionList().size();i++){
                        if (bean.getQuestionOptionList().get(i).isCheck()){
                            meAn = meAn + bean.getQuestionOptionList().get(i).getSerialNumber()+",";
                        }
                    }
                    if (meAn.endsWith(",")){
                        meAn = meAn.substring(0,meAn.length()-1);
                    }
                    bean.setMeAnswer(meAn);
                    sureTv.setText("结束练习");
                    sureTv.setBackground(getContext().getResources().getDrawable(R.drawable.shape_25_fa3232));
                    noRl.setVisibility(View.VISIBLE);
                    youATv.setText(bean.getMeAnswer());
                    sureATv.setText(bean.getAnswer());
                    // The adapter gets the confirmed flag and both answers before redrawing, so
                    // the options can be marked against them.
                    adapter.setSure(true);
                    adapter.setYouA(bean.getMeAnswer());
                    adapter.setSureA(bean.getAnswer());
                    adapter.notifyDataSetChanged();
                    // An empty or null analysis removes the analysis view (GONE) instead of
                    // showing an empty label.
                    if (!TextUtils.isEmpty(bean.getAnswerAnalyze())){
                        answerTv.setText("答案解析："+bean.getAnswerAnalyze());
                    }else {
                        answerTv.setVisibility(View.GONE);
                    }
                    // Same paging rule as in `initData`: "num" equal to seq hides down, and seq 1
                    // hides up.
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
                }
                break;
            case R.id.tv_down:
                // Paging is not done here; only an implicit broadcast with action DOWN or UP is
                // sent.
                getContext().sendBroadcast(new Intent("DOWN"));
                break;
            case R.id.tv_up:
                getContext().sendBroadcast(new Intent("UP"));
                break;
        }
    }
}
