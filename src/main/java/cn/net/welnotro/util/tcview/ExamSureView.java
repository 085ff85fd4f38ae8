/*
 * Shows an answer summary sheet where each answer's text is in content and the completeness check
 * depends on the question type. The grid lists each answer, tv_num shows how many have text and
 * tv_allnum the total. A cell tap returns its position through getExamBack and closes the sheet;
 * tv_sure validates every answer and reports the result through getExamSave without closing. Type
 * 5 content is split on "、" and every part must be non-empty.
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
import cn.net.welnotro.adapter.fourfrag.exam.ExamSureAdapter;
import cn.net.welnotro.bean.fourfrag.exam.SaveAnswerBean;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public class ExamSureView extends Dialog {
    private Context mContext;
    private TextView numTv,allnumTv,sureTv,upTv,downTv;
    private GridView gridView;
    private boolean aBoolean=true;
    private ExamSureAdapter adapter;
    private ExamBack examBack;
    private SaveAnswerBean saveAnswerBean;

    public ExamBack getExamBack() {
        return examBack;
    }

    public void setExamBack(ExamBack examBack) {
        this.examBack = examBack;
    }
    public ExamSureView(Context context, int themeResId, SaveAnswerBean saveAnswerBean) {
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
        // Height is 60% of the display height, e.g. 1200 px on a 2000 px display.
        p.height = (int) (d.getHeight() * 0.6);
        window.setAttributes(p);  //设置生效
        window.setWindowAnimations(R.style.PickerAnim);
        numTv=findViewById(R.id.tv_num);
        allnumTv=findViewById(R.id.tv_allnum);
        sureTv=findViewById(R.id.tv_sure);
        gridView=findViewById(R.id.gv_examsure);
        adapter=new ExamSureAdapter(mContext);
        gridView.setAdapter(adapter);
        adapter.setList(saveAnswerBean.getAnswers());
        allnumTv.setText(""+saveAnswerBean.getAnswers().size());
        int n=0;
        for (int i=0;i<saveAnswerBean.getAnswers().size();i++){
            // Counts content that is non-null, non-empty and not the text "null"; e.g. contents
            // "B", "" and null give n = 1 of 3.
            if(saveAnswerBean.getAnswers().get(i).getContent()==null||saveAnswerBean.getAnswers().get(i).getContent().equals("")
            ||TextUtils.isEmpty(saveAnswerBean.getAnswers().get(i).getContent())||saveAnswerBean.getAnswers().get(i).getContent().equals("null")){

            }else {
                n++;
            }
        }
        numTv.setText(""+n);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(examBack!=null)
                    examBack.getExamBack(position);
                dismiss();
            }
        });
        sureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(examBack!=null){
                    for (int i=0;i<saveAnswerBean.getAnswers().size();i++){
                        // A null content fails for any type and is checked first, so the later
                        // calls on content cannot throw.
                        if (saveAnswerBean.getAnswers().get(i).getContent()==null){
                            aBoolean=false;
                        }else if (saveAnswerBean.getAnswers().get(i).getType()==5){
                            // String.split drops trailing empty parts, so "a、b、" yields [a, b] and
                            // only the endsWith check below catches it, while "a、、b" yields an
                            // empty middle part that the loop catches.
                            List list = Arrays.stream(saveAnswerBean.getAnswers().get(i).getContent().split("、")).collect(Collectors.toList());
                            for (int k=0;k<list.size();k++){
                                if(TextUtils.isEmpty((CharSequence) list.get(k)))
                                    aBoolean=false;
                            }
                            // a blank at the start or end leaves a leading or trailing separator
                            if (saveAnswerBean.getAnswers().get(i).getContent().startsWith("、")
                            ||saveAnswerBean.getAnswers().get(i).getContent().endsWith("、")){
                                aBoolean=false;
                            }
                        }else {
                            // Other types fail only on exactly empty content; whitespace-only text
                            // passes.
                            if (saveAnswerBean.getAnswers().get(i).getContent().equals("")){
                                aBoolean=false;
                            }
                        }
                    }
                    // Reported once after all answers are checked; e.g. content "a、b" of type 5
                    // plus "C" of another type leaves the flag true.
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
