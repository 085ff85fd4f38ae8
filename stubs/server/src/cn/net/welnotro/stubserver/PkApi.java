package cn.net.welnotro.stubserver;

/**
 * Endpoints of the knowledge contest (PK): contests, levels, history, rankings.
 */
final class PkApi {

    private PkApi() {
    }

    static void register(StubServer s) {
    }
}
