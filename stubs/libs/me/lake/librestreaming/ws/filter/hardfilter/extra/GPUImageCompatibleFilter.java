/*
 * Stand-in for me.lake.librestreaming.ws.filter.hardfilter.extra.GPUImageCompatibleFilter of the
 * librestreaming "ws" wrapper (not served by the registry); plain stand-in. Wraps a GPUImage filter
 * so that it can be used as a librestreaming filter.
 */
package me.lake.librestreaming.ws.filter.hardfilter.extra;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import me.lake.librestreaming.filter.hardvideofilter.BaseHardVideoFilter;

public class GPUImageCompatibleFilter<T extends GPUImageFilter> extends BaseHardVideoFilter {

    private final T filter;

    public GPUImageCompatibleFilter(T filter) {
        this.filter = filter;
    }
}
