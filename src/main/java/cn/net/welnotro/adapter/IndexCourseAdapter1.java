/*
 * Binds course cards with a badge, thumbnail, name, buy and like counts and price. A row tap
 * always opens IndexCourseDetailActivity with the CourseBean. When the item carries an activity
 * with a category name, a share view shows the activity abbreviation. A tap on that view is handed
 * to the IClickBack registered through setClickBack. Without a callback, the share tap does
 * nothing.
 */
package cn.net.welnotro.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.IndexCourseDetailActivity;
import cn.net.welnotro.bean.onefrag.goods.CourseBean;
import cn.net.welnotro.utils.ImageLoaderUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class IndexCourseAdapter1 extends BaseQuickAdapter<CourseBean, BaseViewHolder> {
    private Activity mContext;

    public IClickBack getClickBack() {
        return mClickBack;
    }

    public void setClickBack(IClickBack clickBack) {
        mClickBack = clickBack;
    }

    public IndexCourseAdapter1(Activity context, int layoutResId, List<CourseBean> data) {
        super(layoutResId, data);
        mContext = context;
    }

    /**
     * Null until setClickBack is called. onClick reads it at tap time, so it can be set before or
     * after rows are bound.
     */
    private IClickBack mClickBack;

    @Override
    protected void convert(BaseViewHolder helper, CourseBean item) {
        // Only types 0 and 1 set a badge. Any other type shows no badge.
        if (item.getCourseType() == 0) {
            //精品课
            helper.setImageResource(R.id.jiaobiao, R.mipmap.home_list_jingpinsign);
        } else if (item.getCourseType() == 1) {
            //VIP课
            helper.setImageResource(R.id.jiaobiao, R.mipmap.home_list_vipsign);
        } else {
            // Clearing the image matters for recycled rows, which would otherwise keep the badge
            // of the row they showed last.
            helper.setImageDrawable(R.id.jiaobiao, null);
        }
        ImageLoaderUtil.setImageUrl(item.getThumbnailUrl(), (SimpleDraweeView) helper.getView(R.id.img_video_url));
        helper.setText(R.id.txt_video_name, item.getProductName());
        helper.setText(R.id.txt_buy_number, item.getBuyCount() + "人购买");
        helper.setText(R.id.txt_like_number, item.getLikeCount() + "人喜欢");
        helper.setText(R.id.txt_video_price, "￥" + item.getBasicPrice());
        helper.getView(R.id.rl_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, IndexCourseDetailActivity.class);
                intent.putExtra("courseBean", item);
                mContext.startActivity(intent);
            }
        });
        // The check uses the category name, while the label shows the abbreviation, so both fields
        // feed this view.
        if (item.getActivityMap() != null && item.getActivityMap().getActivityCategoryName() != null) {
            helper.getView(R.id.txt_share).setVisibility(View.VISIBLE);
            helper.setText(R.id.txt_share, item.getActivityMap().getActivityAbbreviation());
            helper.getView(R.id.txt_share).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClickBack != null) {
                        mClickBack.onClickBack(item);
                    }
                }
            });
        } else {
            // Hidden here so that a recycled row from an activity item does not keep showing its
            // share label.
            helper.getView(R.id.txt_share).setVisibility(View.GONE);
        }
    }

    /**
     * Lets the host react to a share tap, receiving the CourseBean of the tapped row.
     */
    public interface IClickBack {
        void onClickBack(CourseBean courseBean);
    }
}
