/*
 * Binds finished downloads to rows: the thumbnail and courseware name come from the download's
 * bean, and maxSize is shown with an "M" suffix.
 */
package cn.net.welnotro.adapter;

import cn.net.welnotro.R;
import cn.net.welnotro.download.DownloadInfo;
import cn.net.welnotro.utils.ImageLoaderUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class MineCacheLoadedAdapter extends BaseQuickAdapter<DownloadInfo, BaseViewHolder> {
    public MineCacheLoadedAdapter(int layoutResId, List<DownloadInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DownloadInfo item) {
        // ImageLoaderUtil loads the thumbnail into a Fresco SimpleDraweeView rather than through
        // Glide.
        ImageLoaderUtil.setImageUrl(item.getDownBean().getThumbnailUrl(), ((SimpleDraweeView) helper.getView(R.id.img_video_url)));
        helper.setText(R.id.txt_name, item.getDownBean().getCoursewareName());
        helper.setText(R.id.txt_size, item.getMaxSize() + "M");
    }
}
