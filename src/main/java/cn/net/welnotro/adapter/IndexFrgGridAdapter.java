/*
 * Shows each CourseSeriesBean as a grid cell with an icon and a navigation name. Tapping the cell
 * opens IndexMoreCourseActivity with the whole bean as the "indexTitle" extra.
 */
package cn.net.welnotro.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.IndexMoreCourseActivity;
import cn.net.welnotro.bean.CourseSeriesBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class IndexFrgGridAdapter extends BaseQuickAdapter<CourseSeriesBean, BaseViewHolder> {

    private Activity mContext;

    public IndexFrgGridAdapter(Activity context, int layoutResId, List<CourseSeriesBean> data) {
        super(layoutResId, data);
        this.mContext=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final CourseSeriesBean item) {
        // getUrlId must return a drawable resource id, not a web address, because setImageResource
        // loads the image from the app's own resources.
        helper.setImageResource(R.id.img_grid_item,item.getUrlId());
        helper.setText(R.id.txt_grid_item,item.getNavigationName());
        helper.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext, IndexMoreCourseActivity.class);
                intent.putExtra("indexTitle",item);
                mContext.startActivity(intent);
            }
        });
    }

}
