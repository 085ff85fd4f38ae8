/*
 * Renders each IndexTrainBean as a training row with a course-type badge, thumbnail, name, buyer
 * count, per-person price and place. Tapping the row opens IndexTrainDetailActivity with the bean
 * as the "indexTrainBean" extra.
 */
package cn.net.welnotro.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.IndexTrainDetailActivity;
import cn.net.welnotro.bean.IndexTrainBean;
import cn.net.welnotro.utils.ImageLoaderUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class IndexMoreTrainAdapter extends BaseQuickAdapter<IndexTrainBean, BaseViewHolder> {

    private Activity mContext;

    public IndexMoreTrainAdapter(Activity context, int layoutResId, List<IndexTrainBean> data) {
        super(layoutResId, data);
        this.mContext=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final IndexTrainBean item) {
        // Only course types 0 and 1 set a badge. Other values show no badge.
        if (item.getCourseType() == 0) {
            helper.setImageResource(R.id.jiaobiao, R.mipmap.home_list_jingpinsign);
        } else if (item.getCourseType() == 1) {
            helper.setImageResource(R.id.jiaobiao, R.mipmap.home_list_vipsign);
        } else {
            // Recycled rows would otherwise keep the badge of a previous item, so it is cleared
            // here.
            helper.setImageDrawable(R.id.jiaobiao, null);
        }

        String url=item.getThumbnailUrl();
        ImageLoaderUtil.setImageUrl(url, (SimpleDraweeView) helper.getView(R.id.img_train));
        helper.setText(R.id.txt_train_name,item.getProductName());
        // Count and price get fixed suffixes, e.g. 12 buyers shows "12人购买" and a price of 800
        // shows "￥800/人".
        helper.setText(R.id.txt_train_number,item.getBuyCount()+"人购买");
        helper.setText(R.id.txt_train_price,"￥"+item.getBasicPrice()+"/人");
        // The place is the province and city joined by a hyphen after a label. Because string
        // concatenation prints null as "null", a missing name shows as that word.
        helper.setText(R.id.txt_train_address,"地点："+item.getProvinceName()+"-"+item.getCityName());
        helper.getView(R.id.rl_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext, IndexTrainDetailActivity.class);
                intent.putExtra("indexTrainBean",item);
                mContext.startActivity(intent);
            }
        });
    }

}
