/*
 * Shows a bottom sheet summarising a set of answers: a grid with one cell per question, the
 * answered count and the total. Tapping a cell passes its position to ExamBack.getExamBack and
 * closes the sheet; the tv_sure button instead checks every answer and reports through getExamSave
 * whether all are filled, leaving the sheet open. The bean passed to the constructor is read in
 * onCreate, so it must carry a non-null answers list by then.
 */
package cn.net.welnotro.util.tcview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.adapter.fourfrag.exam.ExamCeYanSureAdapter;
import cn.net.welnotro.bean.fourfrag.exam.SaveCenYanAnswerBean;

public class ExamCeYanSureView extends Dialog {
    private Context mContext;
    private TextView numTv,allnumTv,sureTv,upTv,downTv;
    private GridView gridView;
    /**
     * Result passed to getExamSave; it starts true and each empty answer found by the sure handler
     * sets it false.
     */
    private boolean aBoolean=true;
    private ExamCeYanSureAdapter adapter;
    private ExamBack examBack;
    private SaveCenYanAnswerBean saveAnswerBean;

    public ExamBack getExamBack() {
        return examBack;
    }

    public void setExamBack(ExamBack examBack) {
        this.examBack = examBack;
    }
    public ExamCeYanSureView(Context context, int themeResId, SaveCenYanAnswerBean saveAnswerBean) {
        super(context, themeResId);
        mContext = context;
        this.saveAnswerBean=saveAnswerBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_examsure);
        Window window = getWindow();
        Display d = window.getWindowManager().getDefaultDisplay();   //为获取屏幕宽、高
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams p = window.getAttributes();  //获取对话框当前的参数值
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = (int) (d.getHeight() * 0.6);
        window.setAttributes(p);  //设置生效
        window.setWindowAnimations(R.style.PickerAnim);
        numTv=findViewById(R.id.tv_num);
        allnumTv=findViewById(R.id.tv_allnum);
        sureTv=findViewById(R.id.tv_sure);
        gridView=findViewById(R.id.gv_examsure);
        adapter=new ExamCeYanSureAdapter(mContext);
        gridView.setAdapter(adapter);
        adapter.setList(saveAnswerBean.getAnswers());
        // The total equals the answer list size, e.g. 10 questions shows 10.
        allnumTv.setText(""+saveAnswerBean.getAnswers().size());
        int n=0;
        for (int i=0;i<saveAnswerBean.getAnswers().size();i++){
            // An answer counts only if userAnswer is non-null, non-empty and not the text "null";
            // e.g. answers "A", "", null and "null" give n = 1.
            if(saveAnswerBean.getAnswers().get(i).getUserAnswer()==null||saveAnswerBean.getAnswers().get(i).getUserAnswer().equals("")
            ||TextUtils.isEmpty(saveAnswerBean.getAnswers().get(i).getUserAnswer())||saveAnswerBean.getAnswers().get(i).getUserAnswer().equals("null")){

            }else {
                n++;
            }
        }
        numTv.setText(""+n);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid position matches the answer's index in the list, so the caller receives
                // the index of the tapped question.
                if(examBack!=null)
                    examBack.getExamBack(position);
                dismiss();
            }
        });
        sureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a callback the press does nothing, and nothing in this handler dismisses
                // the sheet.
                if(examBack!=null){
                    for (int i=0;i<saveAnswerBean.getAnswers().size();i++){
                        if (TextUtils.isEmpty(saveAnswerBean.getAnswers().get(i).getUserAnswer())){
                            // Any null or empty userAnswer makes getExamSave receive false.
                            aBoolean=false;
                        }
                    }
                    examBack.getExamSave(aBoolean);
                }
            }
        });
    }
    public interface ExamBack{
        void getExamBack(int poistion);
        void getExamSave(boolean aBoolean);
    }
}
