/*
 * Converts sizes in dp to pixels for the current screen.
 */
package cn.net.welnotro.util;

import android.content.Context;

/**
 * 界面尺寸换算。
 */
public class AppUtil {

    /**
     * dp 换成 px（按屏幕密度，四舍五入）。
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 before truncating, so the result rounds to the nearest pixel. At density 2.75,
        // 10 dp gives 27.5 + 0.5, which becomes 28.
        return (int) (dpValue * scale + 0.5f);
    }
}
