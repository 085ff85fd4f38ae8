package cn.net.welnotro.stubserver;

/**
 * Endpoints of exams and study data: exams, records, quizzes, leaderboards, class question bank, reports.
 */
final class ExamApi {

    private ExamApi() {
    }

    static void register(StubServer s) {
    }
}
