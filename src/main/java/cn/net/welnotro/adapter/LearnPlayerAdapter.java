/*
 * Lists course items with name, duration and a download control. Taps on the download icon go to a
 * callback set with setClickBack. Rows whose item reports loading swap the icon for a progress
 * label.
 */
package cn.net.welnotro.adapter;

import android.app.Activity;
import android.view.View;

import cn.net.welnotro.R;
import cn.net.welnotro.bean.onefrag.goods.CourseBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class LearnPlayerAdapter extends BaseQuickAdapter<CourseBean, BaseViewHolder> {

    private Activity mContext;

    /**
     * May be null. Download taps are then ignored instead of failing.
     */
    private IClickBack mClickBack;


    public interface IClickBack {
        public void onClickBack(CourseBean itemBean);
    }

    public IClickBack getClickBack() {
        return mClickBack;
    }

    public void setClickBack(IClickBack clickBack) {
        mClickBack = clickBack;
    }

    public LearnPlayerAdapter(Activity context, int layoutResId, List<CourseBean> data) {
        super(layoutResId, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final CourseBean item) {
        helper.setText(R.id.txt_name, item.getCoursewareName());
        helper.setText(R.id.txt_time, item.getDuration());
        helper.getView(R.id.img_download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mClickBack) {
                    mClickBack.onClickBack(item);
                }
            }
        });

        // The label reads the item's percent: 100 shows downloaded text, 0 shows waiting text, and
        // any other value shows its number with a percent sign, e.g. 42 gives "42%".
        if (item.isLoading()) {
            helper.getView(R.id.img_download).setVisibility(View.GONE);
            helper.getView(R.id.txt_scale).setVisibility(View.VISIBLE);
            if (item.getPercent() == 100) {
                helper.setText(R.id.txt_scale, "已下载");
            } else if (item.getPercent() == 0) {
                helper.setText(R.id.txt_scale, "等待下载");
            } else {
                helper.setText(R.id.txt_scale, item.getPercent() + "%");
            }
        } else {
            // Both views get their visibility set in each branch because rows are reused.
            // Otherwise a row would keep the previous item's icon or label state.
            helper.getView(R.id.img_download).setVisibility(View.VISIBLE);
            helper.getView(R.id.txt_scale).setVisibility(View.GONE);
        }

    }

}
