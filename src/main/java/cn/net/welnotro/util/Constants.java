/*
 * Holds shared string constants, plus a few static fields that any code can change at runtime.
 */
package cn.net.welnotro.util;

public class Constants {

    public static final String TOKEN = "token";

    public static final String sp_name="xier";

    public static final String userBean="userBean";

    public static final String orderBean="orderBean";


    public static final String TAG_DOWNLOADING = "Downloading";
    public static final String TAG_DOWNLOADED = "Downloaded";


    public static final String SERACH_HISTORY = "searchHistory";

    /**
     * Unlike the final strings above, these two keys are not final and can be reassigned.
     */
    public static String SP_IS_FIRST_START = "spIsFirstStart";
    public static String SP_IS_FIRST_STARTS = "spIsFirstStarts";

    /**
     * These values reset to true and 1 on each process start, because static fields hold no value
     * across runs.
     */
    public static boolean IS_FIRST_START = true;
    public static int START_TAG = 1;
}
