/*
 * Shows a list of search strings, one per row, setting each as the text of the txt_search view in
 * the row layout passed to the constructor.
 */
package cn.net.welnotro.adapter;

import android.support.annotation.Nullable;

import cn.net.welnotro.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SearchAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public SearchAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String item) {
        baseViewHolder.setText(R.id.txt_search,item);
    }
}
