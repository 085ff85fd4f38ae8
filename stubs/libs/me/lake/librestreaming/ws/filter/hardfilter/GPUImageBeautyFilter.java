/*
 * Stand-in for me.lake.librestreaming.ws.filter.hardfilter.GPUImageBeautyFilter of the
 * librestreaming "ws" wrapper (not served by the registry); plain stand-in. The skin-smoothing
 * filter, as a GPUImage filter (served gpuimage-library) with the default pass-through shaders.
 */
package me.lake.librestreaming.ws.filter.hardfilter;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class GPUImageBeautyFilter extends GPUImageFilter {
}
