package cn.net.welnotro.base;

/**
 * Values kept for the running app.
 */
public class App {

    /**
     * The VIP id a link opened the app with ("vipid" of the link).
     */
    private static String id;

    public static void setId(String vipId) {
        id = vipId;
    }
}
