package cn.net.welnotro.stubserver;

/**
 * Endpoints of home content and community: news, laws, law library, special training, certificates, question bank, Q&A, messages.
 */
final class ContentApi {

    private ContentApi() {
    }

    static void register(StubServer s) {
    }
}
