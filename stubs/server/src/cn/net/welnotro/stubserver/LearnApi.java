/*
 * Registers HTTP handlers on a StubServer; each handler reads its request through Req and reads or
 * changes tables of the shared Store, and most of them first call r.user(). Nearly every list is
 * built from the user's userStudies rows. type() maps a study's product to a list number, and
 * studiesOf, classStudy, studyOfCourse and liveStudy use it to pick the row that grants access;
 * classStudy and studyOfCourse throw an ApiError when no row matches, and liveCourse does so when
 * liveStudy returns null. Find-or-insert and check-then-insert steps run under synchronized
 * (r.store). Derived fields come from shared helpers: ended() tests validTime, or the class's
 * closeTime when validTime is empty; percent() and seconds() compare playRecords with episode
 * lengths parsed by length(), so seconds saved by update_play_record show up in later course lists
 * and player rows.
 */
package cn.net.welnotro.stubserver;

import static cn.net.welnotro.stubserver.Store.num;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Endpoints of the learn and VIP tabs: my courses, progress, classes, student-status forms, sign-in, live and VR courses.
 *
 * What a user studies is the catalogue area's "userStudies" (made by orders and activations; seeded ones may carry
 * validTime, the end of the user's term, startTime, its opening, and status 1 once an extension was granted). Its
 * product gives the list it shows in: class (productType 3), live course (5), VR course (vrFlag 1), course (1, 7).
 * Tables of this area: "playRecords" (the second a user reached in an episode, status 1, or in a replay, status 2),
 * "seeHistory" (the episode a user last opened), "studySchedules" (study intervals), "appraises", "classTips" +
 * "tipReads", "classSignins" + "signRecords", "liveCourses" (liveCourseID = the live product's objectID, or a
 * session of a class: eclassID) + "playbacks", "liveRollFields" + "liveSchoolRolls" (the form of a live course),
 * "vrCourses" (vrCourseID = the VR product's objectID, or with the eclassID of a class), "commentTipOffs", and the
 * websocket chat's "liveComments" (LiveRooms). Read from other areas: "coursewares", "xuejiFields" and "userXueji"
 * (a class's form and the saved ones), "studyClasses" (a class's courses and closeTime), "exams" (a class's exam).
 * Everything is computed per logged-in user: whether a study has ended, whether it has opened, progress from the
 * play records, the episode to resume, whether a form is filled in.
 */
final class LearnApi {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** Days a granted extension adds from today. */
    private static final int EXTENSION_DAYS = 30;

    private LearnApi() {
    }

    static void register(StubServer s) {
        studies(s);
        player(s);
        classes(s);
        rolls(s);
        live(s);
        vr(s);
    }

    // ---------------------------------------------------------------- my studies (L1, L3, L7, L10)

    private static void studies(StubServer s) {
        s.get("/cei/search_user_study_list", r -> {
            Map<String, Object> u = r.user();
            long expired = r.num("isExpire", 0);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> st : studiesOf(r.store, u, r.num("type", 0))) {
                if ((ended(r.store, st) ? 1 : 0) == expired) {
                    rows.add(studyRow(r.store, u, st));
                }
            }
            return r.paged(rows);
        });
        // the row of one study with its extension status (0: an extension may be asked for)
        s.get("/cei/get_user_study_list", r -> {
            Map<String, Object> u = r.user();
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> st : studiesOf(r.store, u, r.num("type", 0))) {
                if (Store.same(st.get("userStudyID"), r.param("userStudyID"))) {
                    out.add(studyRow(r.store, u, st));
                }
            }
            return out;
        });
        s.post("/cei/save_user_study_apply_extension", r -> {
            Map<String, Object> st = ownStudy(r, r.param("userStudyID"));
            if (!ended(r.store, st)) {
                throw new StubServer.ApiError(500, "课程尚未到期，无需延期");
            }
            if (num(st.get("status")) != 0) {
                throw new StubServer.ApiError(500, "该课程已延期过一次，请重新购买");
            }
            synchronized (r.store) {
                st.put("validTime", LocalDate.now().plusDays(EXTENSION_DAYS).atTime(23, 59, 59).format(TIME));
                st.put("status", 1);
            }
            return new StubServer.Reply(null, "延期成功");
        });
    }

    /** The user's studies of a type (1 class, 2 course, 3 live course, 5 VR course). */
    private static List<Map<String, Object>> studiesOf(Store store, Map<String, Object> u, long type) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> st : store.where("userStudies", "userID", u.get("userID"))) {
            if (type(store, st) == type) {
                out.add(st);
            }
        }
        return out;
    }

    /** The list a study shows in, by its product. */
    private static long type(Store store, Map<String, Object> st) {
        Map<String, Object> p = store.find("products", "productID", st.get("productID"));
        if (p != null && num(p.get("vrFlag")) == 1) {
            return 5;
        }
        long productType = num(p == null ? st.get("productType") : p.get("productType"));
        return productType == 3 ? 1 : productType == 5 ? 3 : productType == 1 || productType == 7 ? 2 : 0;
    }

    /** A study of the logged-in user; another's or an unknown one is refused. */
    private static Map<String, Object> ownStudy(Req r, Object userStudyID) {
        r.user();
        return r.own("userStudies", "userStudyID", userStudyID, 500, "您还没有购买该课程");
    }

    /** The logged-in user's study that holds a course: the course bought, or a class with it. */
    private static Map<String, Object> studyOfCourse(Req r, Map<String, Object> u, Object courseID) {
        for (Map<String, Object> st : r.store.where("userStudies", "userID", u.get("userID"))) {
            long type = type(r.store, st);
            if (type == 2 && Store.same(st.get("objectID"), courseID)
                    || type == 1 && classCourses(r.store, st.get("objectID")).stream().anyMatch(c -> Store.same(c.get("courseID"), courseID))) {
                return st;
            }
        }
        throw new StubServer.ApiError(500, "您还没有购买该课程");
    }

    /** A study has ended when the user's term (validTime) or its class (closeTime) has passed. */
    private static boolean ended(Store store, Map<String, Object> st) {
        if (st.get("validTime") != null && !st.get("validTime").toString().isEmpty()) {
            return past(st.get("validTime"));
        }
        Map<String, Object> c = store.find("studyClasses", "eclassID", st.get("eclassID"));
        return c != null && past(c.get("closeTime"));
    }

    /** A study row as the lists show it: the stored fields and the user's state. */
    private static Map<String, Object> studyRow(Store store, Map<String, Object> u, Map<String, Object> st) {
        Map<String, Object> v = Store.copy(st);
        long type = type(store, st);
        Map<String, Object> c = store.find("studyClasses", "eclassID", st.get("objectID"));
        v.put("type", type);
        v.put("courseID", st.get("objectID"));
        v.put("isCanLearn", notYet(st.get("startTime")) ? 1 : 0);
        if (st.get("validTime") == null) {
            v.put("validTime", type == 1 && c != null ? c.get("closeTime") + " 23:59:59" : "");
        }
        if (type == 1) {
            v.put("closeTime", c == null ? "" : c.get("closeTime"));
            v.put("isNeedSchoolRoll", store.where("xuejiFields", "eclassID", st.get("objectID")).isEmpty() ? 0 : 1);
            v.put("isHasSchoolRoll", store.find("userXueji", "userID", u.get("userID"), "eclassID", st.get("objectID")) == null ? 0 : 1);
            Map<String, Object> exam = null;
            for (Map<String, Object> e : store.where("exams", "eclassID", st.get("objectID"))) {
                if (num(e.get("list")) == 1 && exam == null) {
                    exam = e;
                }
            }
            v.put("isHaveExam", exam == null ? 0 : 1);
            if (exam != null) {
                v.put("examID", exam.get("examID"));
                v.put("paperID", exam.get("paperID"));
                v.put("limitTime", exam.get("limitTime"));
                v.put("cutCount", exam.get("cutCount"));
            }
            long sum = 0;
            List<Map<String, Object>> courses = classCourses(store, st.get("objectID"));
            for (Map<String, Object> course : courses) {
                sum += percent(store, u, course.get("courseID"));
            }
            v.put("schedule", String.valueOf(courses.isEmpty() ? 0 : sum / courses.size()));
        } else if (type == 2) {
            v.put("schedule", String.valueOf(percent(store, u, st.get("objectID"))));
            v.put("episode", episode(store, u, st.get("objectID")));
        } else if (type == 3) {
            liveState(store, u, store.find("liveCourses", "liveCourseID", st.get("objectID")), v);
        }
        return v;
    }

    // ---------------------------------------------------------------- the course player (L2)

    private static void player(StubServer s) {
        // the episodes of a course (pageType 1: a bought course, 2: a course of a class), each with the
        // second the user reached in it
        s.get("/cei/get_courseware_list", r -> {
            Map<String, Object> u = r.user();
            String courseID = r.param("courseID");
            // without userStudyID (the other versions ask by course only): the user's study of it
            Map<String, Object> st = r.param("userStudyID") == null ? studyOfCourse(r, u, courseID) : ownStudy(r, r.param("userStudyID"));
            boolean of = r.num("pageType", type(r.store, st) == 1 ? 2 : 1) == 2
                    ? classCourses(r.store, st.get("objectID")).stream().anyMatch(c -> Store.same(c.get("courseID"), courseID))
                    : Store.same(st.get("objectID"), courseID);
            if (!of) {
                throw new StubServer.ApiError(500, "您还没有购买该课程");
            }
            if (ended(r.store, st)) {
                throw new StubServer.ApiError(500, "当前课程已过期");
            }
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> cw : r.store.where("coursewares", "courseID", courseID)) {
                Map<String, Object> v = new LinkedHashMap<>();
                v.put("coursewareID", cw.get("coursewareID"));
                v.put("courseID", cw.get("courseID"));
                v.put("userStudyID", st.get("userStudyID"));
                v.put("coursewareName", cw.get("coursewareName"));
                v.put("duration", cw.get("duration"));
                v.put("standardVideUrl", media(r, cw.get("standardVideUrl")));
                long seconds = seconds(r.store, u, cw.get("coursewareID"), 1);
                v.put("seconds", seconds);
                v.put("learnPercentage", Math.min(100, Math.round(seconds * 1000.0 / Math.max(1, length(cw.get("duration")))) / 10.0));
                out.add(v);
            }
            return out;
        });
        s.post("/cei/update_play_record", r -> {
            Map<String, Object> u = r.user();
            long status = r.num("status", 1);
            String id = r.param("coursewareID");
            if (r.store.find(status == 2 ? "playbacks" : "coursewares", status == 2 ? "playbackCourseID" : "coursewareID", id) == null) {
                throw new StubServer.ApiError(500, "课件不存在");
            }
            synchronized (r.store) {
                Map<String, Object> rec = null;
                for (Map<String, Object> p : r.store.where("playRecords", "userID", u.get("userID"))) {
                    if (Store.same(p.get("coursewareID"), id) && num(p.get("status")) == status) {
                        rec = p;
                    }
                }
                if (rec == null) {
                    rec = new LinkedHashMap<>();
                    rec.put("userID", u.get("userID"));
                    rec.put("coursewareID", Long.parseLong(id));
                    rec.put("status", status);
                    r.store.insert("playRecords", rec, null);
                }
                rec.put("seconds", (long) Double.parseDouble(r.param("seconds")));
            }
            return null;
        });
        s.post("/cei/update_user_see_history", r -> {
            Map<String, Object> u = r.user();
            synchronized (r.store) {
                Map<String, Object> rec = r.store.find("seeHistory", "userID", u.get("userID"), "objectID", r.param("objectID"));
                if (rec == null) {
                    rec = new LinkedHashMap<>();
                    rec.put("userID", u.get("userID"));
                    rec.put("objectID", r.num("objectID", 0));
                    r.store.insert("seeHistory", rec, null);
                }
                rec.put("courseType", r.num("courseType", 1));
                rec.put("episode", r.num("episode", 0));
            }
            return null;
        });
        s.post("/cei/update_study_schedule", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> st = ownStudy(r, r.param("userStudyID"));
            LocalDateTime from = LocalDateTime.parse(r.param("startTime"), TIME);
            LocalDateTime to = LocalDateTime.parse(r.param("endTime"), TIME);
            if (to.isBefore(from)) {
                throw new StubServer.ApiError(500, "学习时间有误");
            }
            Map<String, Object> rec = new LinkedHashMap<>();
            rec.put("userID", u.get("userID"));
            rec.put("userStudyID", st.get("userStudyID"));
            rec.put("courseID", r.num("courseID", 0));
            rec.put("coursewareID", r.num("coursewareID", 0));
            rec.put("startTime", r.param("startTime"));
            rec.put("endTime", r.param("endTime"));
            rec.put("seconds", java.time.Duration.between(from, to).getSeconds());
            r.store.insert("studySchedules", rec, "scheduleID");
            return null;
        });
        s.get("/cei/front/get_appraise_flag", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> v = new LinkedHashMap<>();
            v.put("flag", r.store.find("appraises", "userID", u.get("userID"), "objectID", r.param("objectID")) != null);
            return v;
        });
        s.post("/cei/front/save_appraise", r -> {
            Map<String, Object> u = r.user();
            long score = r.num("score", 0);
            if (score < 1 || score > 5) {
                throw new StubServer.ApiError(500, "请选择评分");
            }
            synchronized (r.store) {
                if (r.store.find("appraises", "userID", u.get("userID"), "objectID", r.param("objectID")) != null) {
                    throw new StubServer.ApiError(500, "您已评价过该课程");
                }
                Map<String, Object> rec = new LinkedHashMap<>();
                rec.put("userID", u.get("userID"));
                rec.put("objectID", r.num("objectID", 0));
                rec.put("type", r.param("type"));
                rec.put("score", score);
                rec.put("content", r.param("content") == null ? "" : r.param("content"));
                rec.put("createTime", LocalDateTime.now().format(TIME));
                r.store.insert("appraises", rec, "appraiseID");
            }
            return null;
        });
    }

    // ---------------------------------------------------------------- inside a class (L5, L6)

    private static void classes(StubServer s) {
        // the class's notice: status 0 the first time the user is shown it, 1 after
        s.get("/cei/get_class_tips", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> t = r.store.find("classTips", "eclassID", r.param("eclassID"));
            Map<String, Object> v = new LinkedHashMap<>();
            v.put("classTips", t == null ? "" : t.get("classTips"));
            synchronized (r.store) {
                boolean read = t == null || r.store.find("tipReads", "userID", u.get("userID"), "eclassID", r.param("eclassID")) != null;
                v.put("status", read ? 1 : 0);
                if (!read) {
                    Map<String, Object> rec = new LinkedHashMap<>();
                    rec.put("userID", u.get("userID"));
                    rec.put("eclassID", r.num("eclassID", 0));
                    r.store.insert("tipReads", rec, null);
                }
            }
            return v;
        });
        s.get("/cei/get_user_eclass_course_list", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> st = ownStudy(r, r.param("userStudyID"));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> c : classCourses(r.store, st.get("objectID"))) {
                Map<String, Object> v = Store.copy(c);
                v.put("objectID", c.get("courseID"));
                v.put("userStudyID", st.get("userStudyID"));
                v.put("closeTime", st.get("closeTime"));
                v.put("schedule", String.valueOf(percent(r.store, u, c.get("courseID"))));
                v.put("episode", episode(r.store, u, c.get("courseID")));
                v.put("isCanWatch", ended(r.store, st) ? 0 : 1);
                out.add(v);
            }
            return out;
        });
        s.get("/cei/get_class_live_list", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> st = classStudy(r, u, r.param("eclassID"));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> lc : r.store.where("liveCourses", "eclassID", r.param("eclassID"))) {
                Map<String, Object> v = Store.copy(lc);
                v.put("objectID", lc.get("liveCourseID"));
                v.put("userStudyID", st.get("userStudyID"));
                v.put("episode", 0);
                liveState(r.store, u, lc, v);
                out.add(v);
            }
            return out;
        });
        s.get("/cei/get_user_eclass_vr_course_list", r -> {
            Map<String, Object> st = ownStudy(r, r.param("userStudyID"));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> vr : r.store.where("vrCourses", "eclassID", st.get("objectID"))) {
                Map<String, Object> v = Store.copy(vr);
                v.remove("vrPage");
                v.put("isCanWatch", ended(r.store, st) || past(vr.get("closeTime")) ? 0 : 1);
                out.add(v);
            }
            return out;
        });
        // the sign-in of the class open now that the user has not signed; 6008 when there is none
        s.get("/cei/get_user_class_sign", r -> {
            Map<String, Object> u = r.user();
            classStudy(r, u, r.param("eclassID"));
            for (Map<String, Object> sg : r.store.where("classSignins", "eclassID", r.param("eclassID"))) {
                if (open(sg) && r.store.find("signRecords", "userID", u.get("userID"), "classSigninID", sg.get("classSigninID")) == null) {
                    Map<String, Object> v = new LinkedHashMap<>();
                    v.put("classSigninID", sg.get("classSigninID"));
                    v.put("classSigninName", sg.get("classSigninName"));
                    return v;
                }
            }
            throw new StubServer.ApiError(6008, "当前无需签到");
        });
        s.post("/cei/save_user_class_sign", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> sg = r.store.find("classSignins", "classSigninID", r.param("classSigninID"));
            if (sg == null) {
                throw new StubServer.ApiError(500, "签到不存在");
            }
            classStudy(r, u, sg.get("eclassID"));
            if (!open(sg)) {
                throw new StubServer.ApiError(500, "不在签到时间内");
            }
            synchronized (r.store) {
                if (r.store.find("signRecords", "userID", u.get("userID"), "classSigninID", sg.get("classSigninID")) != null) {
                    throw new StubServer.ApiError(500, "您已签到，请勿重复签到");
                }
                Map<String, Object> rec = new LinkedHashMap<>();
                rec.put("userID", u.get("userID"));
                rec.put("classSigninID", sg.get("classSigninID"));
                rec.put("signTime", LocalDateTime.now().format(TIME));
                r.store.insert("signRecords", rec, null);
            }
            return new StubServer.Reply(null, "签到成功");
        });
    }

    /** The user's study of a class; a class the user has not joined is refused. */
    private static Map<String, Object> classStudy(Req r, Map<String, Object> u, Object eclassID) {
        for (Map<String, Object> st : studiesOf(r.store, u, 1)) {
            if (Store.same(st.get("objectID"), eclassID)) {
                return st;
            }
        }
        throw new StubServer.ApiError(500, "您还没有加入该班级");
    }

    /** The courses of a class (the exams area's "studyClasses" record). */
    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> classCourses(Store store, Object eclassID) {
        Map<String, Object> c = store.find("studyClasses", "eclassID", eclassID);
        return c == null || c.get("courses") == null ? new ArrayList<>() : (List<Map<String, Object>>) c.get("courses");
    }

    // ---------------------------------------------------------------- student-status forms (L4)

    private static void rolls(StubServer s) {
        s.get("/cei/get_user_class_school_roll", r -> {
            return saved(r.store.find("userXueji", "userID", r.user().get("userID"), "eclassID", r.param("eclassID")));
        });
        s.get("/cei/get_live_course_school_roll", r -> {
            r.user();
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> f : r.store.where("liveRollFields", "liveCourseID", r.param("liveCourseID"))) {
                Map<String, Object> v = new LinkedHashMap<>();
                v.put("displayName", f.get("displayName"));
                v.put("isMustFill", f.get("isMustFill"));
                v.put("value", "");
                out.add(v);
            }
            return out;
        });
        s.get("/cei/get_user_live_course_school_roll", r -> {
            return saved(r.store.find("liveSchoolRolls", "userID", r.user().get("userID"), "liveCourseID", r.param("liveCourseID")));
        });
        s.post("/cei/save_user_live_course_school_roll", r -> {
            Map<String, Object> u = r.user();
            String liveCourseID = r.param("liveCourseID");
            if (r.store.find("liveCourses", "liveCourseID", liveCourseID) == null) {
                throw new StubServer.ApiError(500, "直播课程不存在");
            }
            Object fields = r.body.get("propertyJson");
            if (!(fields instanceof List)) {
                throw new StubServer.ApiError(500, "学籍信息不能为空");
            }
            for (Object f : (List<?>) fields) {
                Map<?, ?> m = (Map<?, ?>) f;
                if (num(m.get("isMustFill")) == 1 && (m.get("value") == null || m.get("value").toString().isEmpty())) {
                    throw new StubServer.ApiError(500, m.get("displayName") + "不能为空");
                }
            }
            synchronized (r.store) {
                Map<String, Object> roll = r.store.find("liveSchoolRolls", "userID", u.get("userID"), "liveCourseID", liveCourseID);
                if (roll == null) {
                    roll = new LinkedHashMap<>();
                    roll.put("userID", u.get("userID"));
                    roll.put("liveCourseID", Long.parseLong(liveCourseID));
                    r.store.insert("liveSchoolRolls", roll, null);
                }
                roll.put("propertyJson", fields);
            }
            return null;
        });
    }

    /** The fields of a saved form, each with its value ("" for one left empty). */
    private static List<Map<String, Object>> saved(Map<String, Object> roll) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object o : roll == null || !(roll.get("propertyJson") instanceof List) ? List.of() : (List<?>) roll.get("propertyJson")) {
            Map<?, ?> f = (Map<?, ?>) o;
            Map<String, Object> v = new LinkedHashMap<>();
            v.put("displayName", f.get("displayName"));
            v.put("isMustFill", f.get("isMustFill"));
            v.put("value", f.get("value") == null ? "" : f.get("value"));
            out.add(v);
        }
        return out;
    }

    // ---------------------------------------------------------------- live courses (L7, L8, L9)

    private static void live(StubServer s) {
        // the AliRTC join data of a live course the user may enter
        s.get("/cei/front/get_ali_live_token", r -> {
            Map<String, Object> u = r.user();
            if (!Store.same(u.get("userID"), r.param("userID"))) {
                throw new StubServer.ApiError(500, "用户信息有误");
            }
            Map<String, Object> lc = liveCourse(r, u, r.param("channelId"));
            long timestamp = System.currentTimeMillis() / 1000 + 24 * 3600;
            String nonce = "AK-" + Long.toHexString(timestamp ^ num(u.get("userID")) * 7919);
            Map<String, Object> v = new LinkedHashMap<>();
            v.put("channelId", String.valueOf(lc.get("liveCourseID")));
            v.put("userID", String.valueOf(u.get("userID")));
            v.put("nonce", nonce);
            v.put("gslb", List.of(r.server.httpBase()));
            v.put("timestamp", timestamp);
            v.put("token", AccountApi.md5(lc.get("liveCourseID") + "/" + u.get("userID") + "/" + nonce + "/" + timestamp));
            return v;
        });
        s.get("/cei/search_playback_course_list", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> lc = liveCourse(r, u, r.param("liveCourseID"));
            if (past(lc.get("playbackValidTime"))) {
                throw new StubServer.ApiError(500, "当前直播回放已过期");
            }
            Map<String, Object> st = liveStudy(r.store, u, lc);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> p : r.store.where("playbacks", "liveCourseID", lc.get("liveCourseID"))) {
                Map<String, Object> v = Store.copy(p);
                v.put("userStudyID", st.get("userStudyID"));
                v.put("highVideUrl", media(r, p.get("highVideUrl")));
                v.put("seconds", seconds(r.store, u, p.get("playbackCourseID"), 2));
                out.add(v);
            }
            return out;
        });
        // a report on a chat comment (tipOffStatus 2-5, 5 with a reason)
        s.post("/cei/save_live_comment_tip_off", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> c = r.store.find("liveComments", "commentID", r.param("commentID"));
            if (c == null) {
                throw new StubServer.ApiError(500, "该评论不存在");
            }
            long status = r.num("tipOffStatus", 0);
            if (status < 2 || status > 5) {
                throw new StubServer.ApiError(500, "请选择举报内容");
            }
            String reason = r.param("reason");
            if (status == 5 && (reason == null || reason.isEmpty() || reason.length() > 100)) {
                throw new StubServer.ApiError(500, "请填写举报原因（100字以内）");
            }
            Map<String, Object> rec = new LinkedHashMap<>();
            rec.put("commentID", c.get("commentID"));
            rec.put("userID", u.get("userID"));
            rec.put("tipOffStatus", status);
            rec.put("reason", reason == null ? "" : reason);
            r.store.insert("commentTipOffs", rec, "tipOffID");
            return null;
        });
    }

    /** A live course the user has bought, or one of a class the user has joined. */
    private static Map<String, Object> liveCourse(Req r, Map<String, Object> u, Object liveCourseID) {
        Map<String, Object> lc = r.store.find("liveCourses", "liveCourseID", liveCourseID);
        if (lc == null || liveStudy(r.store, u, lc) == null) {
            throw new StubServer.ApiError(500, "您还没有购买该直播课程");
        }
        return lc;
    }

    private static Map<String, Object> liveStudy(Store store, Map<String, Object> u, Map<String, Object> lc) {
        for (Map<String, Object> st : store.where("userStudies", "userID", u.get("userID"))) {
            long type = type(store, st);
            if (type == 3 && Store.same(st.get("objectID"), lc.get("liveCourseID"))
                    || type == 1 && lc.get("eclassID") != null && Store.same(st.get("objectID"), lc.get("eclassID"))) {
                return st;
            }
        }
        return null;
    }

    /** The user's state of a live course: form filled in, replay there and still valid, opened. */
    private static void liveState(Store store, Map<String, Object> u, Map<String, Object> lc, Map<String, Object> into) {
        if (lc == null) {
            return;
        }
        into.put("liveCourseID", lc.get("liveCourseID"));
        into.put("liveCourseType", lc.get("liveCourseType"));
        into.put("liveType", lc.get("liveType"));
        into.put("liveTeacherID", lc.get("liveTeacherID"));
        into.put("managerUserID", lc.get("managerUserID"));
        into.put("isNeedSchoolRoll", lc.get("isNeedSchoolRoll"));
        into.put("isHasSchoolRoll", store.find("liveSchoolRolls", "userID", u.get("userID"), "liveCourseID", lc.get("liveCourseID")) == null ? 0 : 1);
        into.put("isHavePlayback", store.where("playbacks", "liveCourseID", lc.get("liveCourseID")).isEmpty() ? 0 : 1);
        into.put("playbackIsExpired", past(lc.get("playbackValidTime")) ? 1 : 0);
        into.put("isCanLearn", notYet(lc.get("startTime")) ? 1 : 0);
    }

    // ---------------------------------------------------------------- VR courses (L10)

    private static void vr(StubServer s) {
        s.get("/cei/front/search_vr_course_by_id", r -> {
            Map<String, Object> vr = r.store.find("vrCourses", "vrCourseID", r.param("vrCourseID"));
            if (vr == null) {
                throw new StubServer.ApiError(500, "VR课程不存在");
            }
            Map<String, Object> v = Store.copy(vr);
            v.remove("vrPage");
            v.put("vrUrl", r.server.httpBase() + "/vr/page?vrCourseID=" + vr.get("vrCourseID"));
            return v;
        });
        // the VR scene page the course's address names (the stand-in's own page: the course name and introduction)
        s.get("/vr/page", r -> {
            Map<String, Object> vr = r.store.find("vrCourses", "vrCourseID", r.param("vrCourseID"));
            String html = vr == null ? "<html><body></body></html>"
                    : "<html><body><h3>" + vr.get("courseName") + "</h3><p>" + vr.get("introduction") + "</p></body></html>";
            return new StubServer.Raw("text/html; charset=utf-8", html.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        });
    }

    // ---------------------------------------------------------------- helpers

    private static boolean past(Object time) {
        LocalDateTime t = time(time);
        return t != null && t.isBefore(LocalDateTime.now());
    }

    private static boolean notYet(Object time) {
        LocalDateTime t = time(time);
        return t != null && t.isAfter(LocalDateTime.now());
    }

    /** A sign-in is open between its startTime and endTime. */
    private static boolean open(Map<String, Object> sg) {
        return !notYet(sg.get("startTime")) && !past(sg.get("endTime"));
    }

    /** "yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd" (the end of that day); null when empty. */
    private static LocalDateTime time(Object v) {
        String t = v == null ? "" : v.toString();
        if (t.isEmpty()) {
            return null;
        }
        return t.length() == 10 ? LocalDate.parse(t).atTime(23, 59, 59) : LocalDateTime.parse(t, TIME);
    }

    /** The second the user reached in an episode (status 1) or a replay (status 2). */
    private static long seconds(Store store, Map<String, Object> u, Object id, long status) {
        for (Map<String, Object> p : store.where("playRecords", "userID", u.get("userID"))) {
            if (Store.same(p.get("coursewareID"), id) && num(p.get("status")) == status) {
                return num(p.get("seconds"));
            }
        }
        return 0;
    }

    /** Progress of a course in percent: the share of its episodes' length the user has reached. */
    private static long percent(Store store, Map<String, Object> u, Object courseID) {
        long total = 0;
        long seen = 0;
        for (Map<String, Object> cw : store.where("coursewares", "courseID", courseID)) {
            long len = length(cw.get("duration"));
            total += len;
            seen += Math.min(len, seconds(store, u, cw.get("coursewareID"), 1));
        }
        return total == 0 ? 0 : seen * 100 / total;
    }

    /** The episode of a course the user opened last (0 before any). */
    private static long episode(Store store, Map<String, Object> u, Object courseID) {
        Map<String, Object> h = store.find("seeHistory", "userID", u.get("userID"), "objectID", courseID);
        return h == null ? 0 : num(h.get("episode"));
    }

    /** "mm:ss" or "hh:mm:ss" in seconds. */
    private static long length(Object duration) {
        long s = 0;
        for (String part : String.valueOf(duration).split(":")) {
            s = s * 60 + Long.parseLong(part.trim());
        }
        return s;
    }

    /** The address of a stored video (a path on this server; none while it is being recorded). */
    private static String media(Req r, Object video) {
        return video == null || video.toString().isEmpty() ? "" : r.server.httpBase() + video;
    }
}
