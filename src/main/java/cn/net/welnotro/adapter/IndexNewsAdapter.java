/*
 * Lists news items by title only. A tap on any row opens VideoPlayerActivity with no extras, so
 * the opened screen receives nothing about which item was tapped.
 */
package cn.net.welnotro.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.VideoPlayerActivity;
import cn.net.welnotro.bean.IndexNewsBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class IndexNewsAdapter extends BaseQuickAdapter<IndexNewsBean.NewsBean, BaseViewHolder> {

    private Activity mContext;

    public IndexNewsAdapter(Activity context, int layoutResId, List<IndexNewsBean.NewsBean> data) {
        super(layoutResId, data);
        this.mContext=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, IndexNewsBean.NewsBean bean) {
        helper.setText(R.id.txt_title,bean.getTitle());

        helper.getView(R.id.rl_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext,VideoPlayerActivity.class);
                mContext.startActivity(intent);
            }
        });
    }

}
