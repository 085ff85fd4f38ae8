/*
 * Shows one exam question from the fragment arguments and lets the user pick answers. initUI binds
 * the views before filling them, so initData always runs against bound views. The arguments must
 * carry the question under "data" and its display number under "index". Each tap changes the check
 * flags on the adapter's items in place, and notifyDataSetChanged then redraws the list.
 */
package cn.net.welnotro.newfragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseFragment;
import cn.net.welnotro.bean.QuestionBean;
import cn.net.welnotro.newadapter.ExamAdapter;

public class ExamFragment extends BaseFragment {
    private TextView typeTv,textTv;
    private QuestionBean.QuestionTypeListBean.QuestionListBean bean;
    private ListView listView;
    private ExamAdapter adapter;

    @Override
    public void initUI() {
        initView();
        initData();
    }

    private void initView() {
        typeTv = bindView(R.id.tv_type);
        textTv = bindView(R.id.tv_text);
        listView = bindView(R.id.lv_answer);
    }

    private void initData() {
        bean=(QuestionBean.QuestionTypeListBean.QuestionListBean) getArguments().getSerializable("data");
        // The type code is turned into a string before comparing. Codes 1, 2 and 4 each get a
        // bracketed label, and any other code leaves the label as laid out.
        if((bean.getBasicType()+"").equals("1")){
            typeTv.setText("【单选题】");
        }else if((bean.getBasicType()+"").equals("2")) {
            typeTv.setText("【多选题】");
        }else if((bean.getBasicType()+"").equals("4")) {
            typeTv.setText("【判断题】");
        }
        // For example, index "3" gives "3、" followed by the question title.
        textTv.setText(getArguments().getString("index")+"、"+bean.getQuestionTitle());

        adapter=new ExamAdapter(getContext());
        listView.setAdapter(adapter);
        adapter.setList(bean.getOptionList());

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                // single choice and true/false: only one option may be checked; otherwise toggle
                if (bean.getBasicType() == 1 || bean.getBasicType() == 4) {
                    // Tapping row 2 of four options sets rows 0, 1 and 3 to false and row 2 to
                    // true, so exactly one stays checked.
                    for (int x = 0; x < adapter.getList().size(); x++) {
                        if (i == x) {
                            adapter.getList().get(i).setCheck(true);
                        } else {
                            adapter.getList().get(x).setCheck(false);
                        }
                    }
                } else {
                    // Every type other than 1 and 4 flips only the tapped row, so a second tap
                    // unchecks it.
                    if(adapter.getList().get(i).isCheck()){
                        adapter.getList().get(i).setCheck(false);
                    }else{
                        adapter.getList().get(i).setCheck(true);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_exam;
    }
}
