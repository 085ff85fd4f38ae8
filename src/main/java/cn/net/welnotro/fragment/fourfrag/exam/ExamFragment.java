/*
 * Shows one exam question taken from the serialized question bean in the fragment arguments, and
 * writes the user's answer back into that same bean. initData picks one input view by the
 * question's basic type: a list of blanks for type 5, a text box for type 6, and a tappable option
 * list for every other type. Blank and text answers are stored with setTkjd, while option choices
 * live as check flags on the adapter's option items. initData uses the views bound in initView, so
 * initView has to run first.
 */
package cn.net.welnotro.fragment.fourfrag.exam;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.net.welnotro.R;
import cn.net.welnotro.adapter.fourfrag.exam.ExamAdapter;
import cn.net.welnotro.adapter.fourfrag.exam.ExamTkAdapter;
import cn.net.welnotro.base.BaseFragment;
import cn.net.welnotro.bean.fourfrag.exam.QuestionBean;
import cn.net.welnotro.util.zdyview.MyListView;

import java.util.ArrayList;
import java.util.List;

public class ExamFragment extends BaseFragment {
    private TextView typeTv;
    private TextView textTv;
    private MyListView listView;
    private ExamAdapter adapter;
    /**
     * Question shown by this page; the text and blank handlers write the user's answer into it.
     */
    private QuestionBean.QuestionTypeListBean.QuestionListBean bean;
    private LinearLayout jdLl;
    private TextView jdTv;
    private EditText jdEt;
    private MyListView tkLv;
    /**
     * Rows for the blanks of a type 5 question, one row per blank.
     */
    private List<String> list = new ArrayList<>();
    private ExamTkAdapter tkAdapter;

    @Override
    protected int setLayout() {
        return R.layout.frag_exam;
    }

    @Override
    protected void initView() {
        typeTv = bindView(R.id.tv_type);
        textTv = bindView(R.id.tv_text);
        listView = bindView(R.id.lv_answer);
        jdLl = bindView(R.id.ll_jd);
        jdTv = bindView(R.id.tv_jd);
        jdEt = bindView(R.id.et_jd);
        tkLv = bindView(R.id.lv_tk);
    }

    @Override
    protected void initData() {
        // The "data" argument must hold a Serializable question bean of this type.
        bean = (QuestionBean.QuestionTypeListBean.QuestionListBean) getArguments().getSerializable("data");
        // The code is turned into a string for comparison; only codes 1, 2, 4, 6 and 5 get a
        // bracketed label, and any other code leaves typeTv unchanged.
        if ((bean.getBasicType() + "").equals("1")) {
            typeTv.setText("【单选题】");
        } else if ((bean.getBasicType() + "").equals("2")) {
            typeTv.setText("【多选题】");
        } else if ((bean.getBasicType() + "").equals("4")) {
            typeTv.setText("【判断题】");
        } else if ((bean.getBasicType() + "").equals("6")) {
            typeTv.setText("【简答题】");
        } else if ((bean.getBasicType() + "").equals("5")) {
            typeTv.setText("【填空题】");
        }


        // Prefixes the title with the "index" argument, so index "3" gives "3、" followed by the
        // title.
        textTv.setText(getArguments().getString("index") + "、" + bean.getQuestionTitle());
        adapter = new ExamAdapter(getContext());
        listView.setAdapter(adapter);

        //填空题
        tkAdapter = new ExamTkAdapter(getContext());
        tkLv.setAdapter(tkAdapter);

        // Emptied first so the list holds only this question's blanks.
        list.clear();
        if ((bean.getBasicType() + "").equals("5")) {
            listView.setVisibility(View.GONE);
            jdLl.setVisibility(View.GONE);
            tkLv.setVisibility(View.VISIBLE);
            // Adds the bean's answer once per blank, so an answer count of 3 gives three rows with
            // the same starting text, and a count of 0 gives an empty list.
            for (int i = 0; i < bean.getAnswerCount(); i++) {
                list.add(bean.getAnswer());
            }
            tkAdapter.setList(list);

            // Whatever string the adapter reports is stored on the bean as the fill-in answer.
            tkAdapter.setTkSting(new ExamTkAdapter.TkSting() {
                @Override
                public void TkAdd(String str) {
                    bean.setTkjd(str);
                }
            });


        } else if ((bean.getBasicType() + "").equals("6")) {//简答
            listView.setVisibility(View.GONE);
            jdLl.setVisibility(View.VISIBLE);
            tkLv.setVisibility(View.GONE);

            jdEt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Caps the answer at 500 characters. Pasting 520 characters cuts the text to
                    // the first 500, moves the cursor to the end and shows a toast, and the bean
                    // is not updated on that pass.
                    if (jdEt.getText().toString().length() > 500) {
                        jdEt.setText(s.toString().substring(0, 500));
                        jdEt.setSelection(500);
                        Toast.makeText(getContext(), "字数超出限制", Toast.LENGTH_SHORT).show();
                    } else {
                        bean.setTkjd(jdEt.getText().toString());
                    }
                    // The counter shows the length after any trimming.
                    jdTv.setText(jdEt.getText().toString().length() + "");
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        } else {
            listView.setVisibility(View.VISIBLE);
            jdLl.setVisibility(View.GONE);
            tkLv.setVisibility(View.GONE);

            adapter.setList(bean.getOptionList());
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Types 1 and 4 allow one choice: the tapped item is checked and every other
                    // item is cleared. Tapping item 2 of 4 leaves only item 2 checked, and tapping
                    // it again keeps it checked.
                    if (bean.getBasicType()==1||bean.getBasicType()==4){
                        for (int i = 0; i < adapter.getList().size(); i++) {
                            if (position==i){
                                adapter.getList().get(position).setCheck(true);
                            }else {
                                adapter.getList().get(i).setCheck(false);
                            }
                        }
                    }else {
                        // Every other type toggles just the tapped item, so several options can
                        // stay checked.
                        if (adapter.getList().get(position).isCheck()) {
                            adapter.getList().get(position).setCheck(false);
                        } else {
                            adapter.getList().get(position).setCheck(true);
                        }
                    }
                    // Redraws the list so the new check states show.
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    protected void initEvent() {

    }

}
