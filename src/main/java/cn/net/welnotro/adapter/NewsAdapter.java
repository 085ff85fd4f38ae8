/*
 * Binds each notice row with its page name and update time. Tapping the row opens the detail
 * screen for that notice, passing the bean as "newsDetail".
 */
package cn.net.welnotro.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.onefrag.information.NewsDetailActivity;
import cn.net.welnotro.bean.onefrag.information.HotNewsDetailBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 通知
 */
public class NewsAdapter extends BaseQuickAdapter<HotNewsDetailBean, BaseViewHolder> {
    private Activity mContext;

    public NewsAdapter(Activity context, int layoutResId, List<HotNewsDetailBean> data) {
        super(layoutResId, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, HotNewsDetailBean item) {
        helper.setText(R.id.txt_news_name, item.getPageName());
        helper.setText(R.id.txt_news_date, item.getUpdateTime());
        // The listener is set again on each bind, so a recycled row always opens the notice it now
        // shows.
        helper.getView(R.id.rl_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, NewsDetailActivity.class);
                intent.putExtra("newsDetail", item);
                mContext.startActivity(intent);
            }
        });
    }
}
