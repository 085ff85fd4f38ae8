package cn.net.welnotro.stubserver;

import static cn.net.welnotro.stubserver.Store.num;
import static cn.net.welnotro.stubserver.Store.str;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.imageio.ImageIO;

/**
 * Endpoints of exams and study data: exams, records, quizzes, leaderboards, class question bank, reports.
 *
 * Tables: "exams" (an exam of a class, list 1, or of one of its courses, list 2, with the users it is
 * set for), "papers" (questions grouped by type, each with its key "rightAnswer" and its "score"),
 * "paperRecords" (a submitted exam: answers, score, counts), "quizzes" / "quizQuestions" /
 * "quizRecords" (a class's 随堂测验), "questionBanks" / "qbCategories" / "qbQuestions" (a class's
 * question bank) with "qbAnswers", "qbCollects" and "qbSessions" (practice), "studyClasses" (a
 * class's courses) and "studyLogs" (minutes studied on a day: "date", or "daysAgo" counted from
 * today). Read from other areas: "userXueji" (student-status forms) and "studySchedules" (study
 * intervals the player saved) of learn, "userStudies" (what a user studies) of catalogue.
 */
final class ExamApi {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter WEEK = DateTimeFormatter.ofPattern("yyyy.MM.dd");
    /** Practice questions come in pages of this many (the practice screens page by 50). */
    private static final int QB_PAGE = 50;

    private ExamApi() {
    }

    static void register(StubServer s) {
        // ---- exams (M15, M16)
        s.get("/cei/search_user_paper_list", r -> examPage(r, 1));
        s.get("/cei/search_course_user_paper_list", r -> examPage(r, 2));
        s.get("/cei/get_user_use_exam_count", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> e = exam(r, r.num("examID", -1));
            Map<String, Object> v = new LinkedHashMap<>();
            v.put("result", status(e) == 1 && surplus(r.store, e, u) > 0);
            return v;
        });
        s.get("/cei/get_paper_question", r -> {
            r.user();
            exam(r, r.num("examID", -1));
            Map<String, Object> p = paper(r, r.num("paperID", -1));
            Map<String, Object> out = paperHead(p);
            List<Object> types = new ArrayList<>();
            for (Map<String, Object> t : list(p.get("questionTypeList"))) {
                List<Object> qs = new ArrayList<>();
                for (Map<String, Object> q : list(t.get("questionList"))) {
                    Map<String, Object> c = Store.copy(q);
                    c.remove("rightAnswer");
                    c.remove("answerAnalyze");
                    c.remove("score");
                    qs.add(c);
                }
                types.add(type(t, qs));
            }
            out.put("questionTypeList", types);
            return out;
        });
        s.post("/cei/save_user_paper_answer", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> common = map(r.body.get("commonData"));
            Map<String, Object> e = exam(r, num(common.get("examID")));
            if (status(e) != 1) {
                throw new StubServer.ApiError(7002, "当前不在考试时间内");
            }
            if (surplus(r.store, e, u) <= 0) {
                throw new StubServer.ApiError(7001, "当前无考试次数");
            }
            Map<String, Object> p = paper(r, num(common.get("paperID")));
            Map<String, String> given = new LinkedHashMap<>();
            for (Map<String, Object> a : list(r.body.get("answers"))) {
                given.put(String.valueOf(num(a.get("questionID"))), a.get("content") == null ? "" : a.get("content").toString());
            }
            List<Object> answers = new ArrayList<>();
            long score = 0;
            long right = 0;
            long wrong = 0;
            for (Map<String, Object> t : list(p.get("questionTypeList"))) {
                for (Map<String, Object> q : list(t.get("questionList"))) {
                    String content = given.getOrDefault(String.valueOf(num(q.get("questionID"))), "");
                    Map<String, Object> a = new LinkedHashMap<>();
                    a.put("questionID", q.get("questionID"));
                    a.put("content", content);
                    answers.add(a);
                    if (isRight(num(t.get("basicType")), content, str(q.get("rightAnswer")))) {
                        score += num(q.get("score"));
                        right++;
                    } else {
                        wrong++;
                    }
                }
            }
            Map<String, Object> rec = new LinkedHashMap<>();
            rec.put("userID", u.get("userID"));
            rec.put("examID", e.get("examID"));
            rec.put("paperID", p.get("paperID"));
            rec.put("paperNo", p.get("paperNo"));
            rec.put("score", score);
            rec.put("rightCount", right);
            rec.put("wrongCount", wrong);
            rec.put("answerTime", num(common.get("answerTime")));
            rec.put("createTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm")));
            rec.put("answers", answers);
            r.store.insert("paperRecords", rec, "userPaperID");
            Map<String, Object> v = new LinkedHashMap<>();
            v.put("userPaperID", rec.get("userPaperID"));
            v.put("score", score);
            return v;
        });
        s.get("/cei/get_user_paper_record_list", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> e = exam(r, r.num("examID", -1));
            List<Object> out = new ArrayList<>();
            int n = 0;
            for (Map<String, Object> rec : records(r.store, e, u)) {
                Map<String, Object> v = new LinkedHashMap<>();
                for (String k : new String[] {"userPaperID", "paperID", "paperNo", "score", "createTime", "examID"}) {
                    v.put(k, rec.get(k));
                }
                v.put("seNumber", ++n);
                for (String k : new String[] {"isAllowViewRight", "isAllowViewAnswer", "isAllowViewResult"}) {
                    v.put(k, e.get(k));
                }
                out.add(v);
            }
            return out;
        });
        s.get("/cei/get_user_paper_answer", r -> {
            r.user();
            Map<String, Object> rec = r.own("paperRecords", "userPaperID", r.num("userPaperID", -1), 404, "考试记录不存在");
            long only = r.num("isRight", -1);
            Map<String, String> given = new LinkedHashMap<>();
            for (Map<String, Object> a : list(rec.get("answers"))) {
                given.put(String.valueOf(num(a.get("questionID"))), str(a.get("content")));
            }
            Map<String, Object> p = paper(r, num(rec.get("paperID")));
            Map<String, Object> out = paperHead(p);
            long secs = num(rec.get("answerTime"));
            out.put("answerTime", secs / 60 + "分" + secs % 60 + "秒");
            List<Object> types = new ArrayList<>();
            for (Map<String, Object> t : list(p.get("questionTypeList"))) {
                List<Object> qs = new ArrayList<>();
                for (Map<String, Object> q : list(t.get("questionList"))) {
                    Map<String, Object> c = Store.copy(q);
                    c.remove("score");
                    String content = given.getOrDefault(String.valueOf(num(q.get("questionID"))), "");
                    int right = isRight(num(t.get("basicType")), content, str(q.get("rightAnswer"))) ? 1 : 0;
                    c.put("answer", content);
                    c.put("isRight", right);
                    if (only < 0 || only == right) {
                        qs.add(c);
                    }
                }
                if (!qs.isEmpty()) {
                    types.add(type(t, qs));
                }
            }
            out.put("questionTypeList", types);
            return out;
        });

        // ---- class quizzes (M17, M18) and leaderboards (M19)
        s.get("/cei/get_config", r -> {
            r.user();
            Map<String, Object> q = r.store.find("quizzes", "eclassID", r.num("eclassId", -1));
            Map<String, Object> v = new LinkedHashMap<>();
            v.put("isActive", q == null ? 0 : num(q.get("isActive")));
            return v;
        });
        s.post("/cei/start_exam", r -> {
            r.user();
            Map<String, Object> q = activeQuiz(r);
            List<Object> data = new ArrayList<>();
            for (Map<String, Object> qq : quizQuestions(r.store, q)) {
                Map<String, Object> c = Store.copy(qq);
                c.remove("correctAnswer");
                c.remove("answerAnalyze");
                data.add(c);
            }
            Map<String, Object> v = new LinkedHashMap<>();
            v.put("timeLimit", q.get("timeLimit"));
            v.put("data", data);
            return v;
        });
        s.post("/cei/submit_exam", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> q = activeQuiz(r);
            Map<String, String> given = new LinkedHashMap<>();
            for (Map<String, Object> a : list(r.body.get("answers"))) {
                given.put(String.valueOf(num(a.get("questionId"))), str(a.get("userAnswer")));
            }
            List<Object> answers = new ArrayList<>();
            int total = 0;
            int correct = 0;
            for (Map<String, Object> qq : quizQuestions(r.store, q)) {
                String a = given.getOrDefault(String.valueOf(num(qq.get("questionId"))), "");
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("questionId", qq.get("questionId"));
                m.put("userAnswer", a);
                answers.add(m);
                total++;
                if (isRight(num(qq.get("basicType")), a, str(qq.get("correctAnswer")))) {
                    correct++;
                }
            }
            Map<String, Object> rec = new LinkedHashMap<>();
            rec.put("userID", u.get("userID"));
            rec.put("userName", userName(u));
            rec.put("cityName", str(u.get("cityName")));
            rec.put("eclassID", q.get("eclassID"));
            rec.put("examID", r.num("examId", -1));
            rec.put("score", total == 0 ? 0 : Math.round(100.0 * correct / total));
            rec.put("correctCount", correct);
            rec.put("totalCount", total);
            rec.put("accuracy", percent(correct, total));
            rec.put("durationSeconds", r.num("durationSeconds", 0));
            rec.put("examDate", LocalDateTime.now().format(TIME));
            rec.put("answers", answers);
            r.store.insert("quizRecords", rec, "id");
            Map<String, Object> v = new LinkedHashMap<>();
            for (String k : new String[] {"accuracy", "durationSeconds", "correctCount", "totalCount"}) {
                v.put(k, rec.get(k));
            }
            return v;
        });
        s.get("/cei/get_course_of_eclass_paper", r -> {
            Map<String, Object> u = r.user();
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> e : exams(r.store, u, 2)) {
                if (Store.same(e.get("eclassID"), r.num("eclassID", -1))) {
                    out.add(examRow(r.store, e, u));
                }
            }
            return out;
        });
        s.get("/cei/getExamRecordList", r -> {
            Map<String, Object> u = r.user();
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> rec : quizRecords(r.store, r.num("eclassId", -1))) {
                if (Store.same(rec.get("userID"), u.get("userID"))) {
                    Map<String, Object> v = new LinkedHashMap<>();
                    v.put("id", rec.get("id"));
                    v.put("score", rec.get("score"));
                    v.put("examDate", rec.get("examDate"));
                    rows.add(v);
                }
            }
            Map<String, Object> v = new LinkedHashMap<>();
            v.put("rows", Req.page(rows, r.num("pageNo", 1), r.num("pageSize", 10)));
            return v;
        });
        s.get("/cei/getExamRecordDetail", r -> {
            r.user();
            Map<String, Object> rec = r.own("quizRecords", "id", r.num("recordId", -1), 404, "测验记录不存在");
            List<Object> detail = new ArrayList<>();
            for (Map<String, Object> a : list(rec.get("answers"))) {
                Map<String, Object> qq = r.store.find("quizQuestions", "questionId", a.get("questionId"));
                Map<String, Object> d = new LinkedHashMap<>();
                for (String k : new String[] {"basicType", "questionTitle", "correctAnswer", "answerAnalyze", "options"}) {
                    d.put(k, qq.get(k));
                }
                d.put("userAnswer", str(a.get("userAnswer")));
                detail.add(d);
            }
            Map<String, Object> v = new LinkedHashMap<>();
            v.put("detailList", detail);
            return v;
        });
        s.get("/cei/getPersonalRankWithPage", r -> {
            r.user();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> best : bestQuizRecords(r.store, r.num("eclassId", -1))) {
                Map<String, Object> v = new LinkedHashMap<>();
                for (String k : new String[] {"userName", "score", "accuracy", "durationSeconds"}) {
                    v.put(k, best.get(k));
                }
                rows.add(v);
            }
            Map<String, Object> v = new LinkedHashMap<>();
            v.put("rows", Req.page(rows, r.num("pageNo", 1), r.num("pageSize", 10)));
            return v;
        });
        s.get("/cei/get_city_rank", r -> {
            r.user();
            Map<String, List<Map<String, Object>>> byCity = new LinkedHashMap<>();
            for (Map<String, Object> best : bestQuizRecords(r.store, r.num("eclassId", -1))) {
                byCity.computeIfAbsent(str(best.get("cityName")), k -> new ArrayList<>()).add(best);
            }
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map.Entry<String, List<Map<String, Object>>> c : byCity.entrySet()) {
                long score = 0;
                long correct = 0;
                long questions = 0;
                long duration = 0;
                for (Map<String, Object> b : c.getValue()) {
                    score += num(b.get("score"));
                    correct += num(b.get("correctCount"));
                    questions += num(b.get("totalCount"));
                    duration += num(b.get("durationSeconds"));
                }
                int players = c.getValue().size();
                Map<String, Object> v = new LinkedHashMap<>();
                v.put("cityName", c.getKey());
                v.put("totalScore", score);
                v.put("regionScore", score / players);
                v.put("regionTotalCorrect", correct);
                v.put("playerTotalCorrect", Math.round((double) correct / players));
                v.put("avgAccuracy", percent(correct, questions) + "%");
                v.put("avgDuration", Math.round((double) duration / players));
                out.add(v);
            }
            out.sort(Comparator.comparingLong((Map<String, Object> m) -> -num(m.get("totalScore"))));
            for (int i = 0; i < out.size(); i++) {
                out.get(i).put("rank", i + 1);
            }
            return out;
        });

        // ---- class question bank (M20) and its report (M21)
        s.get("/cei/search_question_category", r -> {
            r.user();
            return categories(r, bank(r, r.num("examID", -1)));
        });
        s.get("/cei/get_question_bank_id_by_exam_id", r -> {
            r.user();
            Map<String, Object> v = new LinkedHashMap<>();
            v.put("questionBankID", bank(r, r.num("examID", -1)).get("questionBankID"));
            return v;
        });
        s.get("/cei/get_question_bank", r -> {
            Map<String, Object> u = r.user();
            return idAsText(aimedPage(r.store, u, categoryQuestions(r), r.num("questionID", -1)));
        });
        s.get("/cei/get_quesiton_bank_trun_page", r -> {
            Map<String, Object> u = r.user();
            long page = r.num("pageNo", 1);
            return idAsText(qbPage(r.store, u, categoryQuestions(r), page, (int) (page - 1) * QB_PAGE));
        });
        s.post("/cei/save_user_class_question_bank_answer", r -> {
            Map<String, Object> u = r.user();
            long examID = r.num("examID", -1);
            // the other version's practice screen (QuesBankDetailActivity) names the bank by its questionBankID only
            Map<String, Object> bank = examID < 0 ? r.store.find("questionBanks", "questionBankID", r.num("questionBankID", -1)) : null;
            if (bank == null) {
                bank = bank(r, examID);
            } else {
                examID = num(bank.get("examID"));
            }
            for (Map<String, Object> a : list(r.body.get("answers"))) {
                Map<String, Object> q = r.store.find("qbQuestions", "questionID", num(a.get("questionID")));
                if (q == null || !Store.same(q.get("questionBankID"), bank.get("questionBankID"))) {
                    continue;
                }
                saveAnswer(r.store, u, examID, q, str(a.get("answer")));
            }
            return savePractice(r, u, bank.get("questionBankID"));
        });
        s.post("/cei/save_user_collec_class_question_bank_topic", r -> toggleStar(r, r.user(), r.num("questionID", -1)));
        s.get("/cei/get_user_class_question_bank_wrong_question_list", r -> {
            Map<String, Object> u = r.user();
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> q : r.store.where("qbQuestions", "questionBankID", r.num("questionBankID", -1))) {
                Map<String, Object> last = lastAnswer(r.store, u, q.get("questionID"));
                if (last != null && num(last.get("isRight")) == 0) {
                    Map<String, Object> v = qbView(r.store, u, q);
                    v.put("questionAnswer", q.get("answer"));
                    v.put("answer", last.get("answer"));
                    out.add(v);
                }
            }
            return out;
        });
        s.get("/cei/get_user_class_question_bank_collect", r -> {
            Map<String, Object> u = r.user();
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> c : r.store.where("qbCollects", "userID", u.get("userID"), "questionBankID", r.num("questionBankID", -1))) {
                out.add(qbView(r.store, u, r.store.find("qbQuestions", "questionID", c.get("questionID"))));
            }
            return out;
        });
        s.get("/cei/get_user_question_bank_class", r -> {
            Map<String, Object> u = r.user();
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> b : r.store.table("questionBanks")) {
                Map<String, Object> e = r.store.find("exams", "examID", b.get("examID"));
                if (e == null || !enrolled(e, u)) {
                    continue;
                }
                Map<String, Object> v = Store.copy(b);
                v.remove("examID");
                v.put("userID", u.get("userID"));
                v.put("learningMap", report(r.store, u, b));
                out.add(v);
            }
            return out;
        });

        // ---- weekly study data (M27) and study centre (M28)
        s.get("/cei/front/get_learn_query_time", r -> {
            r.user();
            LocalDate monday = LocalDate.now().with(DayOfWeek.MONDAY);
            List<Object> weeks = new ArrayList<>();
            for (int i = 0; i < 4; i++) {
                LocalDate m = monday.minusWeeks(i);
                weeks.add(m.format(WEEK) + "-" + m.plusDays(6).format(WEEK));
            }
            Map<String, Object> v = new LinkedHashMap<>();
            v.put("list", weeks);
            return v;
        });
        s.get("/cei/get_week_user_study_learning_achievement", r -> {
            Map<String, Object> u = r.user();
            List<Map<String, Object>> logs = weekLogs(r, u);
            long total = 0;
            long today = 0;
            Set<LocalDate> days = new HashSet<>();
            Map<Object, Map<String, Object>> items = new LinkedHashMap<>();
            Map<Object, Long> minutes = new LinkedHashMap<>();
            for (Map<String, Object> l : logs) {
                total += num(l.get("minutes"));
                days.add(date(l));
                Object key = l.get("userStudyID");
                items.putIfAbsent(key, l);
                minutes.merge(key, num(l.get("minutes")), Long::sum);
            }
            for (Map<String, Object> l : studyTime(r.store, u)) {
                if (date(l).equals(LocalDate.now())) {
                    today += num(l.get("minutes"));
                }
            }
            List<Object> keys = new ArrayList<>(items.keySet());
            keys.sort(Comparator.comparingLong(k -> -minutes.get(k)));
            List<Object> map = new ArrayList<>();
            for (Object k : keys.subList(0, Math.min(3, keys.size()))) {
                Map<String, Object> v = Store.copy(items.get(k));
                for (String f : new String[] {"userID", "daysAgo", "date", "minutes", "courseID", "eclassID"}) {
                    v.remove(f);
                }
                v.put("learnedTime", minutes.get(k));
                map.add(v);
            }
            Map<String, Object> v = new LinkedHashMap<>();
            v.put("totalStudyTime", String.valueOf(total));
            v.put("learnTodayminute", today);
            v.put("learnDay", days.size());
            v.put("learnCourseCount", items.size());
            v.put("studyMapList", map);
            return v;
        });
        s.get("/cei/get_week_user_study_image", r -> {
            Map<String, Object> u = r.user();
            long[] perDay = new long[7];
            LocalDate monday = weekStart(r);
            for (Map<String, Object> l : weekLogs(r, u)) {
                perDay[(int) (date(l).toEpochDay() - monday.toEpochDay())] += num(l.get("minutes"));
            }
            String name = "study-" + u.get("userID") + "-" + monday.format(DAY) + ".png";
            r.store.files.put(name, weekImage(perDay));
            Map<String, Object> v = new LinkedHashMap<>();
            v.put("image", r.server.httpBase() + "/cei/study_report_image?name=" + name);
            return v;
        });
        s.get("/cei/study_report_image", r -> {
            byte[] png = r.store.files.get(String.valueOf(r.param("name")));
            if (png == null) {
                throw new StubServer.ApiError(404, "图片不存在");
            }
            return new StubServer.Raw("image/png", png);
        });
        s.get("/cei/get_learning_class_list", r -> {
            Map<String, Object> u = r.user();
            Map<Long, Object> classes = new LinkedHashMap<>();
            for (Map<String, Object> st : r.store.where("userStudies", "userID", u.get("userID"))) {
                Map<String, Object> c = st.get("eclassID") == null ? null : r.store.find("studyClasses", "eclassID", st.get("eclassID"));
                if (c != null && !classes.containsKey(num(c.get("eclassID")))) {
                    Map<String, Object> v = Store.copy(c);
                    v.remove("courses");
                    v.put("userStudyID", st.get("userStudyID"));
                    classes.put(num(c.get("eclassID")), v);
                }
            }
            return new ArrayList<>(classes.values());
        });
        s.get("/cei/get_learning_class_detail", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> c = r.store.find("studyClasses", "eclassID", r.num("eclassID", -1));
            if (c == null || !inClass(r.store, u, c.get("eclassID"))) {
                throw new StubServer.ApiError(404, "班级不存在");
            }
            Set<Long> learned = new HashSet<>();
            for (Map<String, Object> l : studyTime(r.store, u)) {
                learned.add(num(l.get("courseID")));
            }
            List<Map<String, Object>> courses = list(c.get("courses"));
            int learnCount = 0;
            List<Object> courseList = new ArrayList<>();
            for (Map<String, Object> course : courses) {
                if (learned.contains(num(course.get("courseID")))) {
                    learnCount++;
                }
                Map<String, Object> v = new LinkedHashMap<>();
                v.put("courseName", course.get("courseName"));
                v.put("thumbnailUrl", course.get("thumbnailUrl"));
                courseList.add(v);
            }
            List<Object> examList = new ArrayList<>();
            long best = 0;
            boolean fullMark = false;
            for (Map<String, Object> e : exams(r.store, u, 1)) {
                if (!Store.same(e.get("eclassID"), c.get("eclassID"))) {
                    continue;
                }
                Map<String, Object> top = null;
                for (Map<String, Object> rec : records(r.store, e, u)) {
                    if (top == null || num(rec.get("score")) > num(top.get("score"))) {
                        top = rec;
                    }
                }
                if (top == null) {
                    continue;
                }
                long sum = 0;
                long time = 0;
                List<Map<String, Object>> all = r.store.where("paperRecords", "examID", e.get("examID"));
                for (Map<String, Object> rec : all) {
                    sum += num(rec.get("score"));
                    time += num(rec.get("answerTime"));
                }
                Map<String, Object> v = new LinkedHashMap<>();
                v.put("examName", e.get("examTitle"));
                v.put("questionsCount", num(top.get("rightCount")) + num(top.get("wrongCount")));
                v.put("rightCount", top.get("rightCount"));
                v.put("wrongCount", top.get("wrongCount"));
                v.put("score", top.get("score"));
                v.put("average", String.valueOf(Math.round((double) sum / all.size())));
                v.put("examTime", duration(num(top.get("answerTime"))));
                v.put("averageTime", duration(Math.round((double) time / all.size())));
                examList.add(v);
                best = Math.max(best, num(top.get("score")));
                fullMark |= num(top.get("score")) >= fullScore(r.store, e);
            }
            Map<String, Object> v = new LinkedHashMap<>();
            v.put("isHasGuard", !courses.isEmpty() && learnCount == courses.size() ? 1 : 0);
            v.put("isHasFullMark", fullMark ? 1 : 0);
            v.put("courseCount", courses.size());
            v.put("learnCount", learnCount);
            v.put("schedule", best);
            v.put("courseList", courseList);
            v.put("examList", examList);
            return v;
        });
    }

    // ---- exams

    private static Map<String, Object> examPage(Req r, int list) {
        Map<String, Object> u = r.user();
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> e : exams(r.store, u, list)) {
            rows.add(examRow(r.store, e, u));
        }
        return r.paged(rows);
    }

    /** The exams of a list (1 class exams, 2 course exams) set for the user. */
    private static List<Map<String, Object>> exams(Store store, Map<String, Object> u, int list) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> e : store.where("exams", "list", list)) {
            if (enrolled(e, u)) {
                out.add(e);
            }
        }
        return out;
    }

    /** An exam row as the lists show it, with the user's state: attempts left, best score, roll. */
    private static Map<String, Object> examRow(Store store, Map<String, Object> e, Map<String, Object> u) {
        Map<String, Object> v = Store.copy(e);
        v.remove("userIDs");
        v.remove("list");
        List<Map<String, Object>> recs = records(store, e, u);
        long best = -1;
        for (Map<String, Object> rec : recs) {
            best = Math.max(best, num(rec.get("score")));
        }
        boolean roll = hasRoll(store, e, u);
        v.put("userID", u.get("userID"));
        v.put("status", status(e));
        v.put("score", best);
        v.put("haveScore", recs.isEmpty() ? 0 : 1);
        v.put("paperCount", recs.size());
        v.put("surplusCount", surplus(store, e, u));
        v.put("isHasSchoolRoll", roll ? 1 : 0);
        v.put("has_school_roll", roll);
        v.put("isHaveQuestionBank", store.find("questionBanks", "examID", e.get("examID")) == null ? 2 : 1);
        boolean test = false;
        for (Map<String, Object> c : exams(store, u, 2)) {
            test |= Store.same(c.get("eclassID"), e.get("eclassID"));
        }
        v.put("haveTest", test ? 1 : 0);
        return v;
    }

    /** Whether the user has filled in the class's student-status form (the learn area's "userXueji"). */
    private static boolean hasRoll(Store store, Map<String, Object> e, Map<String, Object> u) {
        return store.find("userXueji", "userID", u.get("userID"), "eclassID", e.get("eclassID")) != null;
    }

    /** 0 not started, 1 open now, 2 ended. */
    private static int status(Map<String, Object> e) {
        LocalDateTime now = LocalDateTime.now();
        if (now.isBefore(LocalDateTime.parse(str(e.get("startTime")), TIME))) {
            return 0;
        }
        return now.isAfter(LocalDateTime.parse(str(e.get("endTime")), TIME)) ? 2 : 1;
    }

    private static long surplus(Store store, Map<String, Object> e, Map<String, Object> u) {
        return Math.max(0, num(e.get("examCount")) - records(store, e, u).size());
    }

    private static List<Map<String, Object>> records(Store store, Map<String, Object> e, Map<String, Object> u) {
        return store.where("paperRecords", "examID", e.get("examID"), "userID", u.get("userID"));
    }

    private static Map<String, Object> exam(Req r, long examID) {
        Map<String, Object> e = r.store.find("exams", "examID", examID);
        if (e == null || !enrolled(e, r.user())) {
            throw new StubServer.ApiError(404, "考试不存在");
        }
        return e;
    }

    private static Map<String, Object> paper(Req r, long paperID) {
        Map<String, Object> p = r.store.find("papers", "paperID", paperID);
        if (p == null) {
            throw new StubServer.ApiError(404, "试卷不存在");
        }
        return p;
    }

    private static Map<String, Object> paperHead(Map<String, Object> p) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("paperID", p.get("paperID"));
        out.put("paperNo", p.get("paperNo"));
        out.put("paperTitle", p.get("paperTitle"));
        return out;
    }

    private static Map<String, Object> type(Map<String, Object> t, List<Object> questions) {
        Map<String, Object> v = new LinkedHashMap<>();
        v.put("basicType", t.get("basicType"));
        v.put("questionList", questions);
        return v;
    }

    private static long fullScore(Store store, Map<String, Object> e) {
        long full = 0;
        for (Map<String, Object> t : list(store.find("papers", "paperID", e.get("paperID")).get("questionTypeList"))) {
            for (Map<String, Object> q : list(t.get("questionList"))) {
                full += num(q.get("score"));
            }
        }
        return full;
    }

    /**
     * Scores one answer against its key. Choices (1, 2, 4): the chosen serial numbers ("A,C") are
     * the key's ("A、C"). Blanks (5): each blank ("、" between them) equals its key. Short answer
     * (6): the text holds every key point of the key ("、" between them).
     */
    static boolean isRight(long basicType, String given, String key) {
        if (given == null || given.isEmpty() || key == null) {
            return false;
        }
        if (basicType == 5) {
            return Arrays.asList(trimAll(given.split("、", -1))).equals(Arrays.asList(trimAll(key.split("、", -1))));
        }
        if (basicType == 6) {
            for (String point : key.split("、")) {
                if (!given.contains(point.trim())) {
                    return false;
                }
            }
            return true;
        }
        return new TreeSet<>(Arrays.asList(trimAll(given.split(",")))).equals(new TreeSet<>(Arrays.asList(trimAll(key.split("、")))));
    }

    private static String[] trimAll(String[] parts) {
        for (int i = 0; i < parts.length; i++) {
            parts[i] = parts[i].trim();
        }
        return parts;
    }

    // ---- quizzes

    private static Map<String, Object> activeQuiz(Req r) {
        Map<String, Object> q = r.store.find("quizzes", "eclassID", r.num("eclassId", -1));
        if (q == null || num(q.get("isActive")) != 1) {
            throw new StubServer.ApiError(400, "当前考试未开启");
        }
        return q;
    }

    private static List<Map<String, Object>> quizQuestions(Store store, Map<String, Object> quiz) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object id : (List<?>) quiz.get("questionIds")) {
            out.add(store.find("quizQuestions", "questionId", id));
        }
        return out;
    }

    private static List<Map<String, Object>> quizRecords(Store store, long eclassID) {
        return store.where("quizRecords", "eclassID", eclassID);
    }

    /** Each user's best record of the class's quiz, best first (score, then less time). */
    private static List<Map<String, Object>> bestQuizRecords(Store store, long eclassID) {
        Map<String, Map<String, Object>> best = new LinkedHashMap<>();
        Comparator<Map<String, Object>> order = Comparator
                .comparingLong((Map<String, Object> m) -> -num(m.get("score")))
                .thenComparingLong(m -> num(m.get("durationSeconds")));
        for (Map<String, Object> rec : quizRecords(store, eclassID)) {
            best.merge(String.valueOf(num(rec.get("userID"))), rec, (a, b) -> order.compare(a, b) <= 0 ? a : b);
        }
        List<Map<String, Object>> out = new ArrayList<>(best.values());
        out.sort(order);
        return out;
    }

    /** A share in percent with at most two decimals: 2 of 3 gives "66.67", 3 of 3 gives "100". */
    private static String percent(long part, long whole) {
        if (whole == 0) {
            return "0";
        }
        return new BigDecimal(100.0 * part / whole).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    // ---- question bank

    /** The question bank of a class exam (404 when it has none). */
    static Map<String, Object> bank(Req r, long examID) {
        Map<String, Object> b = r.store.find("questionBanks", "examID", examID);
        if (b == null) {
            throw new StubServer.ApiError(404, "该考试没有题库");
        }
        return b;
    }

    /** The class bank's questions of the request's category pair, in order. */
    private static List<Map<String, Object>> categoryQuestions(Req r) {
        long one = r.num("categoryID", -1);
        long two = r.num("sonCategoryID", -1);
        return bankQuestions(r.store, bank(r, r.num("examID", -1)),
                q -> Store.same(q.get("categoryID"), one) && Store.same(q.get("sonCategoryID"), two));
    }

    /** The questions of a bank, in order, that pass the filter. */
    static List<Map<String, Object>> bankQuestions(Store store, Map<String, Object> bank, java.util.function.Predicate<Map<String, Object>> keep) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> q : store.where("qbQuestions", "questionBankID", bank.get("questionBankID"))) {
            if (keep.test(q)) {
                out.add(q);
            }
        }
        out.sort(Comparator.comparingLong(q -> num(q.get("questionID"))));
        return out;
    }

    /** The categories of a bank under the request's parentID (0: the first level), as the category lists show them. */
    static List<Object> categories(Req r, Map<String, Object> bank) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> c : r.store.where("qbCategories", "questionBankID", bank.get("questionBankID"),
                "parentID", r.num("parentID", 0))) {
            out.add(Store.pick(c, "categoryID", "categoryName"));
        }
        return out;
    }

    /** The page holding the question asked for (the first question when it is not in the list). */
    static Map<String, Object> aimedPage(Store store, Map<String, Object> u, List<Map<String, Object>> qs, long questionID) {
        int target = 0;
        for (int i = 0; i < qs.size(); i++) {
            if (Store.same(qs.get(i).get("questionID"), questionID)) {
                target = i;
            }
        }
        return qbPage(store, u, qs, target / QB_PAGE + 1, target);
    }

    /** One page of practice questions, numbered (seq) from 1 across pages; target: index aimed at (-1: the page's first). */
    static Map<String, Object> qbPage(Store store, Map<String, Object> u, List<Map<String, Object>> qs, long page, int target) {
        int from = (int) (page - 1) * QB_PAGE;
        if (target < 0) {
            target = Math.min(from, Math.max(0, qs.size() - 1));
        }
        List<Object> list = new ArrayList<>();
        for (int i = from; i < qs.size() && i < from + QB_PAGE; i++) {
            Map<String, Object> v = qbView(store, u, qs.get(i));
            v.put("seq", i + 1);
            list.add(v);
        }
        Map<String, Object> v = new LinkedHashMap<>();
        v.put("pageNo", page);
        v.put("totalPageNo", Math.max(1, (qs.size() + QB_PAGE - 1) / QB_PAGE));
        v.put("totalCount", qs.size());
        v.put("targetSeq", qs.isEmpty() ? 0 : target + 1);
        v.put("targetQuestionID", qs.isEmpty() ? -1 : qs.get(target).get("questionID"));
        v.put("questionList", list);
        return v;
    }

    /** A practice page of a class bank, whose screens take the aimed question's ID as text. */
    private static Map<String, Object> idAsText(Map<String, Object> page) {
        page.put("targetQuestionID", String.valueOf(page.get("targetQuestionID")));
        return page;
    }

    /** A question as the practice screens show it, with whether the user starred it. */
    static Map<String, Object> qbView(Store store, Map<String, Object> u, Map<String, Object> q) {
        Map<String, Object> v = Store.copy(q);
        v.remove("categoryID");
        v.remove("sonCategoryID");
        v.remove("difficulty");
        v.put("isCollec", store.find("qbCollects", "userID", u.get("userID"), "questionID", q.get("questionID")) == null ? 0 : 1);
        return v;
    }

    /** Saves the user's answer to a bank question, scored against its key (examID: of a class bank, else null). */
    static void saveAnswer(Store store, Map<String, Object> u, Object examID, Map<String, Object> q, String given) {
        Map<String, Object> rec = new LinkedHashMap<>();
        rec.put("userID", u.get("userID"));
        if (examID != null) {
            rec.put("examID", examID);
        }
        rec.put("questionBankID", q.get("questionBankID"));
        rec.put("questionID", q.get("questionID"));
        rec.put("answer", given);
        rec.put("isRight", isRight(num(q.get("basicType")), given, str(q.get("answer"))) ? 1 : 0);
        rec.put("date", LocalDate.now().format(DAY));
        store.insert("qbAnswers", rec, "id");
    }

    /** Keeps the user's practice session in a bank (the request's startTime and endTime). */
    static Object savePractice(Req r, Map<String, Object> u, Object bankID) {
        Map<String, Object> session = new LinkedHashMap<>();
        session.put("userID", u.get("userID"));
        session.put("questionBankID", bankID);
        session.put("startTime", r.param("startTime"));
        session.put("endTime", r.param("endTime"));
        r.store.table("qbSessions").add(session);
        return new StubServer.Reply(null, "保存成功");
    }

    /** The user's star on a question: taken off when it is there (answered 6006), else put on. */
    static Object toggleStar(Req r, Map<String, Object> u, Object questionID) {
        Map<String, Object> q = r.store.find("qbQuestions", "questionID", questionID);
        if (q == null) {
            throw new StubServer.ApiError(404, "题目不存在");
        }
        Map<String, Object> c = r.store.find("qbCollects", "userID", u.get("userID"), "questionID", q.get("questionID"));
        if (c != null) {
            r.store.remove("qbCollects", c);
            throw new StubServer.ApiError(6006, "已取消收藏");
        }
        c = new LinkedHashMap<>();
        c.put("userID", u.get("userID"));
        c.put("questionBankID", q.get("questionBankID"));
        c.put("questionID", q.get("questionID"));
        r.store.table("qbCollects").add(c);
        return new StubServer.Reply(null, "收藏成功");
    }

    private static Map<String, Object> lastAnswer(Store store, Map<String, Object> u, Object questionID) {
        List<Map<String, Object>> all = store.where("qbAnswers", "userID", u.get("userID"), "questionID", questionID);
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    /** The latest answer of each question a user practised in a bank. */
    private static Map<Long, Map<String, Object>> lastAnswers(Store store, Object userID, Object bankID) {
        Map<Long, Map<String, Object>> out = new LinkedHashMap<>();
        for (Map<String, Object> a : store.where("qbAnswers", "questionBankID", bankID, "userID", userID)) {
            out.put(num(a.get("questionID")), a);
        }
        return out;
    }

    /** The report figures of one bank for the user, from the practice saved in it. */
    private static Map<String, Object> report(Store store, Map<String, Object> u, Map<String, Object> b) {
        Object bankID = b.get("questionBankID");
        Map<Long, Map<String, Object>> mine = lastAnswers(store, u.get("userID"), bankID);
        int right = 0;
        Set<String> days = new TreeSet<>();
        for (Map<String, Object> a : store.where("qbAnswers", "questionBankID", bankID, "userID", u.get("userID"))) {
            days.add(str(a.get("date")));
        }
        for (Map<String, Object> a : mine.values()) {
            right += num(a.get("isRight"));
        }
        // ranking among the bank's users by questions answered right
        Map<Long, Integer> rights = new LinkedHashMap<>();
        Set<Object> users = new LinkedHashSet<>();
        for (Map<String, Object> a : store.where("qbAnswers", "questionBankID", bankID)) {
            users.add(num(a.get("userID")));
        }
        for (Object id : users) {
            int n = 0;
            for (Map<String, Object> a : lastAnswers(store, id, bankID).values()) {
                n += num(a.get("isRight"));
            }
            rights.put((Long) id, n);
        }
        int ranking = 0;
        int beat = 0;
        if (!mine.isEmpty()) {
            ranking = 1;
            for (int n : rights.values()) {
                if (n > right) {
                    ranking++;
                } else if (n < right) {
                    beat++;
                }
            }
        }
        long minutes = 0;
        String today = LocalDate.now().format(DAY);
        for (Map<String, Object> s : store.where("qbSessions", "userID", u.get("userID"), "questionBankID", bankID)) {
            if (str(s.get("startTime")).startsWith(today)) {
                minutes += java.time.Duration.between(LocalDateTime.parse(str(s.get("startTime")), TIME),
                        LocalDateTime.parse(str(s.get("endTime")), TIME)).toMinutes();
            }
        }
        int collects = store.where("qbCollects", "userID", u.get("userID"), "questionBankID", bankID).size();
        Map<String, Object> v = new LinkedHashMap<>();
        v.put("totalCount", mine.size());
        v.put("rightCount", right);
        v.put("correct", percent(right, mine.size()) + "%");
        v.put("ranking", ranking);
        v.put("beatNum", String.valueOf(beat));
        v.put("studyDays", days.size());
        v.put("todayLearnTime", minutes);
        v.put("collectNum", collects);
        for (Map<String, Object> c : store.where("qbCategories", "questionBankID", bankID)) {
            if (c.get("reportKey") == null) {
                continue;
            }
            int n = 0;
            int ok = 0;
            for (Map<String, Object> a : mine.values()) {
                Map<String, Object> q = store.find("qbQuestions", "questionID", a.get("questionID"));
                if (Store.same(q.get("categoryID"), c.get("categoryID"))) {
                    n++;
                    ok += num(a.get("isRight"));
                }
            }
            v.put(str(c.get("reportKey")), (n == 0 ? 0 : Math.round(100.0 * ok / n)) + "%");
        }
        return v;
    }

    // ---- study data

    private static LocalDate date(Map<String, Object> log) {
        return log.get("date") != null ? LocalDate.parse(str(log.get("date")), DAY) : LocalDate.now().minusDays(num(log.get("daysAgo")));
    }

    /**
     * A user's study time: the seeded "studyLogs" and the study intervals the player saved (the learn
     * area's "studySchedules"), the latter with what the week's list shows of their study
     * ("userStudies"): type 1 class, 2 course, 3 live; isCanLearn 1 while the class has not opened.
     */
    private static List<Map<String, Object>> studyTime(Store store, Map<String, Object> u) {
        List<Map<String, Object>> out = new ArrayList<>(store.where("studyLogs", "userID", u.get("userID")));
        for (Map<String, Object> s : store.where("studySchedules", "userID", u.get("userID"))) {
            Map<String, Object> st = store.find("userStudies", "userStudyID", s.get("userStudyID"));
            if (st == null) {
                continue;
            }
            Map<String, Object> v = new LinkedHashMap<>();
            for (String k : new String[] {"userStudyID", "eclassID", "objectID", "productID", "productName", "teacherName", "previewImgUrl"}) {
                v.put(k, st.get(k));
            }
            long type = num(st.get("productType"));
            v.put("type", type == 3 ? 1 : type == 5 ? 3 : 2);
            v.put("status", 0);
            boolean later = st.get("startTime") != null && LocalDateTime.parse(str(st.get("startTime")), TIME).isAfter(LocalDateTime.now());
            v.put("isCanLearn", later ? 1 : 0);
            v.put("isNeedSchoolRoll", store.where("xuejiFields", "eclassID", st.get("eclassID")).isEmpty() ? 0 : 1);
            Map<String, Object> e = new LinkedHashMap<>();
            e.put("eclassID", st.get("eclassID"));
            v.put("isHasSchoolRoll", st.get("eclassID") != null && hasRoll(store, e, u) ? 1 : 0);
            v.put("episode", 1);
            v.put("courseID", s.get("courseID"));
            v.put("date", str(s.get("startTime")).substring(0, 10));
            v.put("minutes", Math.round(num(s.get("seconds")) / 60.0));
            out.add(v);
        }
        return out;
    }

    /** The Monday of the asked week ("yyyy.MM.dd-yyyy.MM.dd", as get_learn_query_time lists them); this week without one. */
    private static LocalDate weekStart(Req r) {
        String q = r.param("queryTime");
        if (q == null || q.length() < 10) {
            return LocalDate.now().with(DayOfWeek.MONDAY);
        }
        return LocalDate.parse(q.substring(0, 10), WEEK);
    }

    private static List<Map<String, Object>> weekLogs(Req r, Map<String, Object> u) {
        LocalDate monday = weekStart(r);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> l : studyTime(r.store, u)) {
            LocalDate d = date(l);
            if (!d.isBefore(monday) && d.isBefore(monday.plusDays(7))) {
                out.add(l);
            }
        }
        return out;
    }

    /** The week's report picture: one bar per day, as high as the minutes studied. */
    private static byte[] weekImage(long[] perDay) throws Exception {
        BufferedImage img = new BufferedImage(280, 160, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 280, 160);
        g.setColor(new Color(0x30, 0x9d, 0xff));
        for (int i = 0; i < 7; i++) {
            int h = (int) Math.min(150, perDay[i]);
            g.fillRect(10 + i * 38, 155 - h, 30, h);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static String duration(long seconds) {
        return seconds / 60 + "分" + seconds % 60 + "秒";
    }

    // ---- helpers

    /** Whether the user studies the class (the catalogue area's "userStudies", made by orders and activations). */
    private static boolean inClass(Store store, Map<String, Object> u, Object eclassID) {
        return store.find("userStudies", "userID", u.get("userID"), "eclassID", eclassID) != null;
    }

    private static boolean enrolled(Map<String, Object> record, Map<String, Object> u) {
        return in(record.get("userIDs"), u.get("userID"));
    }

    /** Whether a list of plain values (user IDs...) holds the value. */
    private static boolean in(Object list, Object value) {
        if (list instanceof List) {
            for (Object v : (List<?>) list) {
                if (Store.same(v, value)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String userName(Map<String, Object> u) {
        String nick = str(u.get("nickName"));
        if (!nick.isEmpty()) {
            return nick;
        }
        String phone = str(u.get("phone"));
        return phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> list(Object o) {
        return o instanceof List ? (List<Map<String, Object>>) o : new ArrayList<>();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(Object o) {
        return o instanceof Map ? (Map<String, Object>) o : new LinkedHashMap<>();
    }

}
