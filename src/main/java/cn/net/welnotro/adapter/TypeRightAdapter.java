/*
 * Lists the child entries of a course category, showing each entry's series name in txt_name.
 */
package cn.net.welnotro.adapter;

import android.app.Activity;
import androidx.annotation.Nullable;

import cn.net.welnotro.R;
import cn.net.welnotro.bean.onefrag.goods.CourseClassifyBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class TypeRightAdapter extends BaseQuickAdapter<CourseClassifyBean.ChildrenListBean, BaseViewHolder> {
    private Activity mContext;

    /**
     * The row layout and initial list go to BaseQuickAdapter, and the activity is only stored.
     */
    public TypeRightAdapter(Activity context, int layoutResId, @Nullable List<CourseClassifyBean.ChildrenListBean> data) {
        super(layoutResId, data);
        this.mContext=context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CourseClassifyBean.ChildrenListBean item) {
        // Only the series name is bound, and the entry's other fields are not shown.
        baseViewHolder.setText(R.id.txt_name,item.getSeriesName());
    }
}
