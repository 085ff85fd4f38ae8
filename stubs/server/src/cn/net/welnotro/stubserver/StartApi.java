package cn.net.welnotro.stubserver;

/**
 * Endpoints of the start path: launch advert, home page, VIP zone, version check, Me-tab summary.
 */
final class StartApi {

    private StartApi() {
    }

    static void register(StubServer s) {
    }
}
