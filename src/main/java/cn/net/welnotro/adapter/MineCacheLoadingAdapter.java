/*
 * Binds in-progress downloads to rows with a thumbnail, progress bar, current speed and total
 * size, and reformats the speed on every bind.
 */
package cn.net.welnotro.adapter;

import cn.net.welnotro.R;
import cn.net.welnotro.download.DownloadInfo;
import cn.net.welnotro.utils.ImageLoaderUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.text.DecimalFormat;
import java.util.List;

public class MineCacheLoadingAdapter extends BaseQuickAdapter<DownloadInfo, BaseViewHolder> {

    /**
     * Created once in the constructor and reused for every row; the "0.00" pattern always prints
     * two decimals.
     */
    private DecimalFormat decimalFormat;

    public MineCacheLoadingAdapter(int layoutResId, List<DownloadInfo> datas) {
        super(layoutResId, datas);
        decimalFormat = new DecimalFormat("0.00");
    }

    @Override
    protected void convert(BaseViewHolder helper, DownloadInfo item) {
        ImageLoaderUtil.setImageUrl(item.getDownBean().getThumbnailUrl(), ((SimpleDraweeView) helper.getView(R.id.img_video_url)));
        helper.setProgress(R.id.pb_rate, item.getProgress());
        // Speed is taken as KB/s and switches to MB/s only above 1024: 2048 gives "2.00MB/s",
        // while exactly 1024 gives "1024.00KB/s".
        if (item.getSpeed() > 1024) {
            helper.setText(R.id.txt_speed, decimalFormat.format(item.getSpeed() / 1024f) + "MB/s");
        } else {
            helper.setText(R.id.txt_speed, decimalFormat.format(item.getSpeed()) + "KB/s");
        }

        helper.setText(R.id.txt_size, item.getMaxSize() + "M");
    }
}
