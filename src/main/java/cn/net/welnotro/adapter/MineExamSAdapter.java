/*
 * Binds each mock-exam row with its title, end time, score and linked course name, and decides for
 * each row whether the start button, the record button and the score show. The start button opens
 * the exam screen and then sends a broadcast with action "LONG". The record button opens the
 * record screen. Both buttons pass the row bean as "examDetail" with id 0.
 */
package cn.net.welnotro.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.ExamRecordActivity;
import cn.net.welnotro.bean.MineExamSBean;
import cn.net.welnotro.newactivity.exam.ExamActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 我的模拟考试X
 */
public class MineExamSAdapter extends BaseQuickAdapter<MineExamSBean.RowsBean, BaseViewHolder> {
    private Activity mContext;
    private int mStatus;

    public MineExamSAdapter(Activity context, int layoutResId, List<MineExamSBean.RowsBean> data, int status) {
        super(layoutResId, data);
        mContext = context;
        mStatus = status;
    }

    @Override
    protected void convert(BaseViewHolder helper, MineExamSBean.RowsBean item) {
        helper.setText(R.id.txt_exam_name, item.getExamTitle());
        helper.setText(R.id.txt_exam_time, item.getEndTime());
        // Exam count is cast to int before it becomes text, so any fraction is dropped.
        helper.setText(R.id.txt_exam_number, (int) item.getExamCount() + "");
        helper.getView(R.id.ll_exam_number).setVisibility(View.GONE);
        // A score of -1 marks an exam not yet taken and shows a label instead of a number; any
        // other value gets the points suffix, e.g. 85 gives "85分".
        if (item.getScore() == -1) {
            helper.setText(R.id.txt_exam_fen, "未考试");
        } else {
            helper.setText(R.id.txt_exam_fen, item.getScore() + "分");
        }
        // Start shows only when status is 1 and attempts remain; status 1 with 0 left hides it,
        // and so does any other status.
        if (item.getStatus() == 1) {
            if (item.getSurplusCount() > 0) {
                helper.getView(R.id.txt_start_exam).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.txt_start_exam).setVisibility(View.GONE);
            }

        } else {
            helper.getView(R.id.txt_start_exam).setVisibility(View.GONE);
        }

        helper.setText(R.id.txt_start_exam,"开始测验");
        helper.setText(R.id.txt_exam_record,"查看考试");
        helper.setText(R.id.txt_exam_gln,"关联课程:");
        helper.setText(R.id.txt_exam_gl,item.getCourseName());
        helper.getView(R.id.txt_exam_record).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ExamRecordActivity.class);
                    intent.putExtra("id", 0);
                intent.putExtra("examDetail", item);
                mContext.startActivity(intent);
            }
        });

        helper.getView(R.id.txt_start_exam).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(mContext, ExamActivity.class);
                intent.putExtra("from", 1);
                intent.putExtra("id", 0);
                intent.putExtra("examDetail", item);
                mContext.startActivity(intent);
                // Sent right after the start request, to any receiver registered for action
                // "LONG".
                mContext.sendBroadcast(new Intent("LONG"));

            }
        });

        // Record stays hidden when all three view flags are 0; otherwise it shows only when the
        // remaining count is below the total, so 3 of 3 left hides it and 2 of 3 shows it.
        if (item.getIsAllowViewAnswer() == 0 && item.getIsAllowViewResult() == 0 && item.getIsAllowViewRight() == 0) {
            helper.getView(R.id.txt_exam_record).setVisibility(View.GONE);
        } else {
            if (item.getSurplusCount() >= item.getExamCount()) {
                helper.getView(R.id.txt_exam_record).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.txt_exam_record).setVisibility(View.VISIBLE);
            }

        }

        /**
         *是否允许显示成绩
         */
        if (item.getIsAllowViewResult() == 0) {
            // INVISIBLE keeps the score's space in the layout, so the row does not shift when
            // results are hidden.
            helper.getView(R.id.txt_exam_fen).setVisibility(View.INVISIBLE);

        } else {
            helper.getView(R.id.txt_exam_fen).setVisibility(View.VISIBLE);

        }


    }
}
