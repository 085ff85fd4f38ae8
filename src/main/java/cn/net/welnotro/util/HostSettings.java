package cn.net.welnotro.util;

/**
 * The one place that says where the app's servers are. The hosts the code names are the
 * defaults; the system properties "welnotro.http" (for http and https addresses) and
 * "welnotro.ws" (for websocket addresses), such as "http://127.0.0.1:8080", point them at
 * another server, keeping the path.
 */
public final class HostSettings {

    private HostSettings() {
    }

    public static String url(String url) {
        int hostStart = url.indexOf("://") + 3;
        String base = System.getProperty(url.startsWith("ws") ? "welnotro.ws" : "welnotro.http");
        if (base == null || base.isEmpty() || hostStart < 3) {
            return url;
        }
        int pathStart = url.indexOf('/', hostStart);
        return base + (pathStart < 0 ? "/" : url.substring(pathStart));
    }
}
