package cn.net.welnotro.stubserver;

/**
 * Endpoints of the learn and VIP tabs: my courses, progress, classes, student-status forms, sign-in, live and VR courses.
 */
final class LearnApi {

    private LearnApi() {
    }

    static void register(StubServer s) {
    }
}
