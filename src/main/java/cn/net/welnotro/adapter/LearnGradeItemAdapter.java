/*
 * Binds study records to rows that show a thumbnail, product name and close time, and decides per
 * row whether a school-roll button and an exam button appear. When the type passed at construction
 * is 1, both buttons are hidden; otherwise each item's flags decide. Click listeners are attached
 * on every bind, so a recycled row opens screens for the item it currently shows. The exam button
 * picks one of two exam screens from the item's school-roll status.
 */
package cn.net.welnotro.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.net.welnotro.R;
import cn.net.welnotro.bean.fourfrag.exam.MineExamBean;
import cn.net.welnotro.activity.fourfrag.exam.ClassExamXueJiActivity;
import cn.net.welnotro.activity.threefrag.ClassXueJiActivity;
import cn.net.welnotro.activity.fourfrag.exam.ExamActivity;
import cn.net.welnotro.bean.fourfrag.exam.StudyAllBean;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class LearnGradeItemAdapter extends BaseQuickAdapter<StudyAllBean.RowsBean, BaseViewHolder> {

    /**
     * Context used for Glide and for starting activities. This private field hides the mContext
     * that the base adapter declares.
     */
    private Context mContext;

    /**
     * Display mode: 1 hides both action buttons for every row, and any other value lets the item
     * flags decide.
     */
    private int type;

    public LearnGradeItemAdapter(int layoutResId, List<StudyAllBean.RowsBean> data, Context context, int type) {
        super(layoutResId, data);
        this.mContext = context;
        this.type = type;
    }


    @Override
    protected void convert(BaseViewHolder helper, final StudyAllBean.RowsBean item) {

        Glide.with(mContext).load(item.getThumbnailUrl()).into((RoundedImageView) helper.getView(R.id.img_video_url));
        helper.setText(R.id.txt_video_name, item.getProductName());
        helper.setText(R.id.txt_end_time, "结课时间:" + item.getCloseTime());

        if (type == 1) {
            helper.getView(R.id.txt_start_exam).setVisibility(View.GONE);
            helper.getView(R.id.txt_start_xuexi).setVisibility(View.GONE);
        } else {
            // The school-roll button needs both flags at 1; for example, need 1 with has 0 hides
            // it.
            if (item.getIsNeedSchoolRoll() == 1 && item.getIsHasSchoolRoll() == 1) {
                helper.getView(R.id.txt_start_xuexi).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.txt_start_xuexi).setVisibility(View.GONE);
            }

            // Only an isHaveExam of exactly 0 hides the exam button; any other value shows it.
            if (item.getIsHaveExam() == 0) {
                helper.getView(R.id.txt_start_exam).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.txt_start_exam).setVisibility(View.VISIBLE);
            }
        }
        helper.getView(R.id.txt_start_xuexi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ClassXueJiActivity.class);
                intent.putExtra("from", 2);
                intent.putExtra("courseBean", item);
                mContext.startActivity(intent);

            }
        });
        helper.getView(R.id.txt_start_exam).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // With no school roll (0), ClassExamXueJiActivity receives the study row and an
                // exam detail that also carries objectID as the class ID. Any other value opens
                // ExamActivity directly, with only the exam ID, paper ID, time limit and cut
                // count.
                if (item.getIsHasSchoolRoll() == 0) {
                    Intent intent1 = new Intent(mContext, ClassExamXueJiActivity.class);
                    intent1.putExtra("courseBean", item);
                    MineExamBean.RowsBean rowsBean = new MineExamBean.RowsBean();
                    rowsBean.setExamID(item.getExamID());
                    rowsBean.setPaperID(item.getPaperID());
                    rowsBean.setLimitTime(item.getLimitTime());
                    rowsBean.setCutCount(item.getCutCount());
                    rowsBean.setEclassID(item.getObjectID());
                    intent1.putExtra("examDetail", rowsBean);
                    mContext.startActivity(intent1);
                } else {
                    Intent intent = new Intent(mContext, ExamActivity.class);
                    MineExamBean.RowsBean rowsBean = new MineExamBean.RowsBean();
                    rowsBean.setExamID(item.getExamID());
                    rowsBean.setPaperID(item.getPaperID());
                    rowsBean.setLimitTime(item.getLimitTime());
                    rowsBean.setCutCount(item.getCutCount());
                    intent.putExtra("examDetail", rowsBean);
                    mContext.startActivity(intent);

                    // After the exam screen starts, a "LONG" broadcast is sent, the same action
                    // LearnItemAdapter sends after an extension, so any receiver registered for it
                    // reacts.
                    mContext.sendBroadcast(new Intent("LONG"));
                }


            }
        });
    }

}
