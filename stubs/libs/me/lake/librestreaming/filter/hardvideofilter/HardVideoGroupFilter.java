/*
 * Stand-in for me.lake.librestreaming.filter.hardvideofilter.HardVideoGroupFilter of
 * librestreaming (not served by the registry); plain stand-in. Several filters applied in order.
 */
package me.lake.librestreaming.filter.hardvideofilter;

import java.util.ArrayList;
import java.util.List;

public class HardVideoGroupFilter extends BaseHardVideoFilter {

    private final List<BaseHardVideoFilter> filters;

    public HardVideoGroupFilter(List<BaseHardVideoFilter> filters) {
        this.filters = new ArrayList<>(filters);
    }
}
