/*
 * Shows one row per exam record: an ordinal line built from getSeNumber (3 becomes "第3次考试") and
 * the record's creation time.
 */
package cn.net.welnotro.adapter;

import cn.net.welnotro.R;
import cn.net.welnotro.bean.fourfrag.exam.ExamRecordBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ExamRecordAdapter extends BaseQuickAdapter<ExamRecordBean, BaseViewHolder> {
    /**
     * Holds the same list reference that was handed to the base adapter.
     */
    private List<ExamRecordBean> mDataList;
    public ExamRecordAdapter(int layoutResId, List<ExamRecordBean> data) {
        super(layoutResId, data);
        mDataList = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, ExamRecordBean item) {
        helper.setText(R.id.txt_number, "第" + item.getSeNumber() + "次考试");
        helper.setText(R.id.txt_exam_time, item.getCreateTime());
    }

}
