/*
 * Binds one exam row from MineExamBean.RowsBean: title, end time, remaining attempts, score and
 * linked class, plus buttons whose visibility depends on the bean's flags. The buttons open the
 * question bank, the exam record or the exam itself. The exam goes through ClassExamXueJiActivity
 * first when a school roll is required and missing. The txt_exam_ceiyan button fetches rows for
 * the class and broadcasts the first one with the CEYAN action.
 */
package cn.net.welnotro.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.ExamRecordActivity;
import cn.net.welnotro.baseactivity.meactivity.exam.QuesBankListActivity;
import cn.net.welnotro.bean.MineExamBean;
import cn.net.welnotro.bean.MineExamSBean;
import cn.net.welnotro.newactivity.ClassExamXueJiActivity;
import cn.net.welnotro.newactivity.exam.ExamActivity;
import cn.net.welnotro.newbean.StudyAllBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MineExamAdapter extends BaseQuickAdapter<MineExamBean.RowsBean, BaseViewHolder> {

    private int mStatus;


    public MineExamAdapter(Activity context, int layoutResId, List<MineExamBean.RowsBean> data, int status) {
        super(layoutResId, data);
        mContext = context;
        mStatus = status;
    }

    /**
     * Activity passed to the constructor, used to start activities and send broadcasts.
     */
    private Activity mContext;

    @Override
    protected void convert(final BaseViewHolder helper, final MineExamBean.RowsBean item) {

        // The question-bank link shows for any value other than 0.
        if (item.getIsHaveQuestionBank() == 0) {
            helper.getView(R.id.txt_exam_quesbank).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.txt_exam_quesbank).setVisibility(View.VISIBLE);
        }

        helper.getView(R.id.txt_exam_quesbank).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext,QuesBankListActivity.class);
                // The exam id is narrowed to int before it is passed as id, so the receiver must
                // read it as an int extra.
                intent.putExtra("id", (int) item.getExamID());
                mContext.startActivity(intent);
            }
        });

        helper.setText(R.id.txt_exam_name, item.getExamTitle());
        helper.setText(R.id.txt_exam_time,item.getEndTime());
        // The cast makes the remaining count print without a decimal part.
        helper.setText(R.id.txt_exam_number, (int)item.getSurplusCount() + "");
        // A score of -1 marks an exam not yet taken and shows placeholder text instead of a
        // number.
        if(item.getScore() == -1){
            helper.setText(R.id.txt_exam_fen, "未考试");
        }else{
            helper.setText(R.id.txt_exam_fen, item.getScore() + "分");
        }
        if(item.getHaveTest() == 0){
            helper.getView(R.id.txt_exam_ceiyan).setVisibility(View.GONE);
        }else {
            helper.getView(R.id.txt_exam_ceiyan).setVisibility(View.VISIBLE);
        }
        helper.setText(R.id.txt_exam_gln, "关联班级:");
        helper.setText(R.id.txt_exam_gl, item.getClassName());
        // The record link needs at least one of the three view permissions and at least one used
        // attempt. With examCount 3 it stays hidden at surplusCount 3 and appears at 2.
        if (item.getIsAllowViewAnswer() == 0 && item.getIsAllowViewResult() == 0 && item.getIsAllowViewRight() == 0) {
            helper.getView(R.id.txt_exam_record).setVisibility(View.GONE);
        } else {
            if(item.getSurplusCount() >= item.getExamCount()){
                helper.getView(R.id.txt_exam_record).setVisibility(View.GONE);
            }else {
                helper.getView(R.id.txt_exam_record).setVisibility(View.VISIBLE);
            }

        }
        // Start is offered only for status 1 with attempts left; surplusCount 0 or any other
        // status hides it.
        if (item.getStatus() == 1) {
            if (!(item.getSurplusCount() > 0)) {
                helper.getView(R.id.txt_start_exam).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.txt_start_exam).setVisibility(View.VISIBLE);
            }
        } else {
            helper.getView(R.id.txt_start_exam).setVisibility(View.GONE);
        }

        helper.getView(R.id.txt_exam_record).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ExamRecordActivity.class);
                intent.putExtra("examDetail", item);
                mContext.startActivity(intent);
            }
        });
        helper.getView(R.id.txt_start_exam).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An exam that needs a school roll the user lacks goes first to
                // ClassExamXueJiActivity, which is given a StudyAllBean.RowsBean whose objectID is
                // the class id. Every other case starts ExamActivity with from=1 and then
                // broadcasts the LONG action.
                if(item.getIsNeedSchoolRoll() == 1){
                    if(item.getIsHasSchoolRoll() == 0){
                        Intent intent = new Intent(mContext, ClassExamXueJiActivity.class);
                        StudyAllBean.RowsBean courseBean = new StudyAllBean.RowsBean();
                        courseBean.setObjectID(item.getEclassID());
                        intent.putExtra("courseBean",courseBean);
                        intent.putExtra("examDetail", item);
                        mContext.startActivity(intent);
                    }else {
                        Intent intent = new Intent(mContext, ExamActivity.class);
                        intent.putExtra("from", 1);
                        intent.putExtra("examDetail", item);
                        mContext.startActivity(intent);
                        mContext.sendBroadcast(new Intent("LONG"));
                    }
                }else {
                    Intent intent = new Intent(mContext, ExamActivity.class);
                    intent.putExtra("from", 1);
                    intent.putExtra("examDetail", item);
                    mContext.startActivity(intent);
                    mContext.sendBroadcast(new Intent("LONG"));

                }
            }
        });

        // INVISIBLE rather than GONE keeps the score's space in the layout when results may not be
        // viewed.
        if(item.getIsAllowViewResult() == 0d){
            helper.getView(R.id.txt_exam_fen).setVisibility(View.INVISIBLE);
        }else {
            helper.getView(R.id.txt_exam_fen).setVisibility(View.VISIBLE);
        }

        helper.getView(R.id.txt_exam_ceiyan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request runs on the io scheduler and onSuccess runs on the main thread, so
                // the broadcast is sent from the UI thread; only the first returned row is sent.
                RetrofitFactory.getInstence().API().getSuiTang(item.getEclassID()).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<List<MineExamSBean.RowsBean>>() {
                    @Override
                    protected void onSuccess(List<MineExamSBean.RowsBean> rowsBeans) throws Exception {
                        Intent intent = new Intent();
                        intent.putExtra("examDetail",rowsBeans.get(0));
                        intent.setAction("CEYAN");
                        mContext.sendBroadcast(intent);
                    }
                });

            }
        });
    }
}
