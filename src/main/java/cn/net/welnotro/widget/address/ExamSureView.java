/*
 * Bottom dialog that summarises saved answers: a grid lists every answer, and two counters show
 * how many have non-empty content out of the total. Tapping a grid cell reports its position
 * through ExamBack and closes the dialog. The confirm text reports whether every answer is filled,
 * without closing.
 */
package cn.net.welnotro.widget.address;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.newadapter.ExamSureAdapter;
import cn.net.welnotro.retrofit.SaveAnswerBean;

public class ExamSureView extends Dialog {
    private TextView numTv;
    private TextView allnumTv;
    private TextView sureTv;
    private Context mContext;

   private ExamBack examBack;
    private SaveAnswerBean saveAnswerBean;
    private ExamSureAdapter adapter;
    private GridView gridView;

    /**
     * The answers bean is read in onCreate, so it and its answer list must be non-null by the time
     * the dialog is shown.
     */
    public ExamSureView(Context context, int theme,SaveAnswerBean saveAnswerBean) {
        super(context, theme);
        this.mContext = context;
        this.saveAnswerBean=saveAnswerBean;
    }

    public ExamBack getExamBack() {
        return examBack;
    }

    public void setExamBack(ExamBack examBack) {
        this.examBack = examBack;
    }
    /**
     * Starts true and is only set false inside the confirm handler.
     */
    private boolean aBoolean=true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_examsure);

        Window window = this.getWindow();
        Display d = window.getWindowManager().getDefaultDisplay();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams p = window.getAttributes();
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Height is 60% of the display height, e.g. 1920 px gives 1152.
        p.height = (int) (d.getHeight() * 0.6);
        window.setAttributes(p);
        window.setWindowAnimations(R.style.PickerAnim);

        numTv=findViewById(R.id.tv_num);
        allnumTv=findViewById(R.id.tv_allnum);
        sureTv=findViewById(R.id.tv_sure);

        gridView=findViewById(R.id.gv_examsure);

        adapter=new ExamSureAdapter(mContext);
        gridView.setAdapter(adapter);

        adapter.setList(saveAnswerBean.getAnswers());
        allnumTv.setText(""+saveAnswerBean.getAnswers().size());
        // Counts answers whose content is not the empty string, e.g. 10 answers with 3 blank show
        // 7 of 10.
        int num=0;
        for(int i=0;i<saveAnswerBean.getAnswers().size();i++){
            if (!saveAnswerBean.getAnswers().get(i).getContent().equals("")){
                num++;
            }
        }
        numTv.setText(""+num);



        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The callback is optional here, and the dialog closes even if none is set.
                if (examBack!=null){
                    examBack.getExamBack(position);
                }

                dismiss();


            }
        });

        sureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (examBack!=null){
                    // Any blank answer makes the flag false. The dialog stays open, so the caller
                    // decides what follows.
                    for(int i=0;i<saveAnswerBean.getAnswers().size();i++){
                        if (saveAnswerBean.getAnswers().get(i).getContent().equals("")){
                            aBoolean=false;
                        }
                    }
                    examBack.getExamSave(aBoolean);
                }



            }
        });

    }

    public interface  ExamBack{
        void getExamBack(int position);
        /**
         * Receives the flag from the confirm handler: true only when no blank answer was found.
         */
        void getExamSave(boolean a);
    }

}
