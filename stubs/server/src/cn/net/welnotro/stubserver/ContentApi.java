/*
 * Imitates the app's home-content and community endpoints: register attaches one handler per path
 * to the StubServer, and most handlers read or change record maps in the shared Store tables
 * through the Req they receive. Reply rows are mostly built with Store.copy and enriched with
 * author names, counts, and unlock or collect flags. Lists go out through Req.paged or Req.whole,
 * and failures are thrown as StubServer.ApiError with a status and a message.
 */
package cn.net.welnotro.stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Endpoints of home content and community: news, laws, law library, special training, certificates, question bank, Q&A, messages.
 *
 * Tables owned here (records keep the JSON names of the app's beans, plus userID where a record is
 * somebody's): "askCategories", "asks", "answers", "remarks" (Q&A); "leaveMessages" (message board:
 * a conversation is a messageGroupID, a reply of the service has userID 0 and replyContent);
 * "informationCategories" (news tabs, 0 = 全部); "lawSeries" / "lawCategories" / "laws" (lawType 1
 * environmental laws, 2 law library documents, price in coins), "compilations" (lawIDs),
 * "lawConsumes" (unlocks: by coins, consumeType 0, or by the member quota, 1), "lawCollects",
 * "lawRecharges" (coin packages), "lawOrders" (recharges: status 1 unpaid, 2 paid),
 * "membershipRecords", "questionnaires" (userIDs asked, answeredUserIDs done), "equipment",
 * "platTopicDetails" / "platTopicRelations" (special topics), "qbRecords" (where practice stopped).
 * Read and written here, owned by others: "users" (residueNumber = coins, weekCount / monthCount =
 * member unlock quotas), "certificates" (StartApi counts them), "information" (StartApi),
 * "questionBanks" / "qbCategories" / "qbQuestions" / "qbAnswers" / "qbCollects" / "qbSessions"
 * (ExamApi; the public bank is the one with isPublic 1, a class bank is found by its examID).
 * Nothing here pays: recharge orders stay unpaid, no coins are added and no membership granted.
 */
final class ContentApi {

    private ContentApi() {
    }

    static void register(StubServer s) {
        qa(s);
        messages(s);
        certificates(s);
        questionBank(s);
        news(s);
        laws(s);
        lawLibrary(s);
        coins(s);
        myCertificates(s);
        specials(s);
    }

    // ---------------------------------------------------------------- helpers

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static long id(Map<String, Object> rec, String field) {
        Object v = rec.get(field);
        return v instanceof Number ? ((Number) v).longValue() : Long.parseLong(String.valueOf(v));
    }

    /** The nickname and head image of a user (as the lists show them next to a post). */
    static void author(Store st, Map<String, Object> into, Object userID) {
        Map<String, Object> u = st.find("users", "userID", userID);
        into.put("nickName", u == null ? "" : u.get("nickName"));
        into.put("headUrl", u == null ? "" : u.get("headUrl"));
    }

    static boolean isSet(String v) {
        return v != null && !v.isEmpty();
    }

    static Comparator<Map<String, Object>> byNum(String field) {
        return Comparator.comparingDouble(m -> m.get(field) instanceof Number ? ((Number) m.get(field)).doubleValue() : 0);
    }

    // ---------------------------------------------------------------- Q&A (H27-H29, M34)

    private static void qa(StubServer s) {
        s.get("/cei/front/search_ask_category_list", r -> r.store.table("askCategories"));

        s.get("/cei/front/get_ask_list", r -> {
            List<Map<String, Object>> asks = asksOf(r, r.num("askCategoryID", 0), r.param("title"));
            if (r.num("sort", 1) == 2) {
                // 热门：回答多的在前，再按浏览数
                asks.sort(byNum("answernum").thenComparing(byNum("viewingCount")).reversed());
            }
            for (Map<String, Object> a : asks) {
                if (((List<?>) a.get("answerList")).isEmpty()) {
                    a.put("answerList", null);
                }
            }
            return r.paged(asks);
        });

        s.get("/cei/front/get_ask_no_answer_list", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> a : asksOf(r, r.num("askCategoryID", 0), null)) {
                if (((List<?>) a.get("answerList")).isEmpty()) {
                    a.remove("answerList");
                    out.add(a);
                }
            }
            return r.paged(out);
        });

        s.get("/cei/front/get_answer_list_by_askID", r -> {
            Map<String, Object> ask = r.store.find("asks", "askID", r.required("askID"));
            if (ask == null) {
                throw new StubServer.ApiError(500, "问题不存在");
            }
            ask.put("viewingCount", id(ask, "viewingCount") + 1);
            return askRow(r.store, ask);
        });

        s.post("/cei/save_ask", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> cat = r.store.find("askCategories", "askCategoryID", r.required("askCategoryID"));
            if (cat == null) {
                throw new StubServer.ApiError(500, "问题类别不存在");
            }
            Map<String, Object> ask = new LinkedHashMap<>();
            ask.put("askCategoryID", cat.get("askCategoryID"));
            ask.put("title", r.required("title"));
            ask.put("askText", r.param("askText") == null ? "" : r.param("askText"));
            ask.put("askTime", now());
            ask.put("askUserID", u.get("userID"));
            ask.put("viewingCount", 0);
            ask.put("collectionNum", 0);
            ask.put("askImagePath", "");
            ask.put("isReview", 0);
            r.store.insert("asks", ask, "askID");
            return new StubServer.Reply(null, "提问成功");
        });

        s.post("/cei/save_answer", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> ask = r.store.find("asks", "askID", r.required("askID"));
            if (ask == null) {
                throw new StubServer.ApiError(500, "问题不存在");
            }
            Map<String, Object> a = new LinkedHashMap<>();
            a.put("askID", ask.get("askID"));
            a.put("answerUserID", u.get("userID"));
            a.put("answerText", r.required("answerText"));
            a.put("answerTime", now());
            a.put("likeNum", 0);
            a.put("isReview", 0);
            r.store.insert("answers", a, "answerID");
            return new StubServer.Reply(null, "回答成功");
        });

        s.post("/cei/save_answer_thumb_up", r -> {
            r.user();
            Map<String, Object> a = r.store.find("answers", "answerID", r.required("answerID"));
            if (a == null) {
                throw new StubServer.ApiError(500, "回答不存在");
            }
            a.put("likeNum", id(a, "likeNum") + 1);
            return new StubServer.Reply(null, "点赞成功");
        });

        s.post("/cei/save_remark", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> a = r.store.find("answers", "answerID", r.required("answerID"));
            if (a == null) {
                throw new StubServer.ApiError(500, "回答不存在");
            }
            Map<String, Object> rm = new LinkedHashMap<>();
            rm.put("answerID", a.get("answerID"));
            rm.put("remarkUserID", u.get("userID"));
            rm.put("remarkText", r.required("remarkText"));
            rm.put("remarkTime", now());
            rm.put("likeNum", 0);
            r.store.insert("remarks", rm, "remarkID");
            return new StubServer.Reply(null, "评论成功");
        });

        s.get("/cei/front/get_remark_list_by_answerID", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> rm : r.store.where("remarks", "answerID", r.required("answerID"))) {
                Map<String, Object> c = Store.copy(rm);
                author(r.store, c, rm.get("remarkUserID"));
                out.add(c);
            }
            return out;
        });

        s.get("/cei/get_user_ask_list", r -> {
            Object me = r.user().get("userID");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> a : asksOf(r, 0, null)) {
                if (Store.same(a.get("askUserID"), me)) {
                    a.remove("answerList");
                    a.put("specificTime", a.get("askTime"));
                    out.add(a);
                }
            }
            return r.paged(out);
        });

        s.get("/cei/get_user_answer_list", r -> {
            Object me = r.user().get("userID");
            List<Map<String, Object>> out = new ArrayList<>();
            List<Map<String, Object>> mine = new ArrayList<>(r.store.where("answers", "answerUserID", me));
            mine.sort(byNum("answerID").reversed());
            for (Map<String, Object> a : mine) {
                Map<String, Object> ask = r.store.find("asks", "askID", a.get("askID"));
                Map<String, Object> row = answerRow(r.store, a);
                row.put("title", ask == null ? "" : ask.get("title"));
                row.put("specificTime", a.get("answerTime"));
                Map<String, Object> asker = r.store.find("users", "userID", ask == null ? null : ask.get("askUserID"));
                row.put("askNickName", asker == null ? "" : asker.get("nickName"));
                out.add(row);
            }
            return r.paged(out);
        });
    }

    /** Questions of a category (0 or less: all), whose title holds the key, newest first, as list rows. */
    private static List<Map<String, Object>> asksOf(Req r, long categoryID, String key) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> a : r.store.table("asks")) {
            if (categoryID > 0 && !Store.same(a.get("askCategoryID"), categoryID)) {
                continue;
            }
            if (isSet(key) && !String.valueOf(a.get("title")).contains(key)) {
                continue;
            }
            out.add(askRow(r.store, a));
        }
        out.sort(byNum("askID").reversed());
        return out;
    }

    /** A question with its asker, category and answers (each with its answerer and comment count). */
    private static Map<String, Object> askRow(Store st, Map<String, Object> ask) {
        Map<String, Object> row = Store.copy(ask);
        author(st, row, ask.get("askUserID"));
        Map<String, Object> cat = st.find("askCategories", "askCategoryID", ask.get("askCategoryID"));
        row.put("categoryName", cat == null ? "" : cat.get("categoryName"));
        List<Map<String, Object>> answers = new ArrayList<>();
        for (Map<String, Object> a : st.where("answers", "askID", ask.get("askID"))) {
            answers.add(answerRow(st, a));
        }
        answers.sort(byNum("likeNum").reversed());
        row.put("answerList", answers);
        row.put("answernum", answers.size());
        return row;
    }

    private static Map<String, Object> answerRow(Store st, Map<String, Object> a) {
        Map<String, Object> row = Store.copy(a);
        author(st, row, a.get("answerUserID"));
        row.put("appAnswerText", a.get("answerText"));
        row.put("remarknum", st.where("remarks", "answerID", a.get("answerID")).size());
        return row;
    }

    // ---------------------------------------------------------------- message board (M33)

    private static void messages(StubServer s) {
        s.get("/cei/search_leave_message_list", r -> {
            Object me = r.user().get("userID");
            boolean starred = r.num("isCollect", 0) == 1;
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> m : r.store.where("leaveMessages", "userID", me)) {
                // 一组留言一行：组里第一条（用户发的）留言，带这一组是否已回复
                if (!isFirstOfGroup(r.store, m) || Store.same(m.get("isValid"), 0)
                        || starred && !Store.same(m.get("isCollect"), 1)) {
                    continue;
                }
                Map<String, Object> row = Store.copy(m);
                author(r.store, row, me);
                boolean replied = false;
                for (Map<String, Object> g : r.store.where("leaveMessages", "messageGroupID", m.get("messageGroupID"))) {
                    replied |= isSet((String) g.get("replyContent"));
                }
                row.put("isReply", replied ? 1 : 0);
                rows.add(row);
            }
            rows.sort(byNum("messageGroupID").reversed());
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("rows", rows);
            return out;
        });

        s.post("/cei/save_leave_message", r -> {
            Map<String, Object> u = r.user();
            String text = r.required("messageContent");
            long group = r.num("messageGroupID", -1);
            if (group == -1) {
                group = r.store.nextId("leaveMessages", "messageGroupID");
            } else if (!ownGroup(r.store, group, u.get("userID"))) {
                throw new StubServer.ApiError(500, "留言不存在");
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("messageGroupID", group);
            m.put("userID", u.get("userID"));
            m.put("messageContent", text);
            m.put("replyContent", "");
            m.put("createTime", now());
            m.put("isView", 1);
            m.put("isCollect", 0);
            m.put("isValid", 1);
            r.store.insert("leaveMessages", m, "leaveMessageID");
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("messageGroupID", group);
            return out;
        });

        s.get("/cei/search_leave_message_detail_list", r -> {
            Object me = r.user().get("userID");
            long group = r.num("messageGroupID", -1);
            if (!ownGroup(r.store, group, me)) {
                throw new StubServer.ApiError(500, "留言不存在");
            }
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> m : r.store.where("leaveMessages", "messageGroupID", group)) {
                Map<String, Object> row = Store.copy(m);
                Map<String, Object> u = r.store.find("users", "userID", m.get("userID"));
                row.put("userName", u == null ? "客服" : u.get("nickName"));
                row.put("headUrl", u == null ? "" : u.get("headUrl"));
                out.add(row);
            }
            out.sort(byNum("leaveMessageID"));
            return out;
        });

        s.post("/cei/update_leave_message", r -> {
            r.user();
            Map<String, Object> m = r.own("leaveMessages", "leaveMessageID", r.required("leaveMessageID"), 500, "留言不存在");
            for (String f : new String[]{"isView", "isCollect", "isValid"}) {
                if (r.param(f) != null) {
                    m.put(f, r.num(f, 0));
                }
            }
            return new StubServer.Reply(null, "修改成功");
        });
    }

    private static boolean isFirstOfGroup(Store st, Map<String, Object> m) {
        for (Map<String, Object> g : st.where("leaveMessages", "messageGroupID", m.get("messageGroupID"))) {
            if (id(g, "leaveMessageID") < id(m, "leaveMessageID")) {
                return false;
            }
        }
        return true;
    }

    private static boolean ownGroup(Store st, long group, Object userID) {
        return st.find("leaveMessages", "messageGroupID", group, "userID", userID) != null;
    }

    // ---------------------------------------------------------------- certificates (H15, M29)

    private static void certificates(StubServer s) {
        s.get("/cei/front/search_certificate_class_detail_list", r -> {
            String name = r.param("studentName");
            String number = r.param("certificateNumber");
            String idCard = r.param("idCard");
            if (isSet(idCard) && !validIdCard(idCard)) {
                throw new StubServer.ApiError(500, "身份证号格式不正确");
            }
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> c : r.store.table("certificates")) {
                if (isSet(name) && !name.equals(c.get("studentName"))
                        || isSet(number) && !number.equals(c.get("certificateNumber"))
                        || isSet(idCard) && !idCard.equalsIgnoreCase(String.valueOf(c.get("idCard")))) {
                    continue;
                }
                out.add(Store.copy(c));
            }
            return out;
        });
    }

    /** 15 digits, or 17 digits and the check character of GB 11643. */
    static boolean validIdCard(String id) {
        if (id.matches("\\d{15}")) {
            return true;
        }
        if (!id.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * w[i];
        }
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }
    // ---------------------------------------------------------------- public question bank (H16, H17; M20 shares these)

    private static void questionBank(StubServer s) {
        s.get("/cei/search_publish_question_category", r -> ExamApi.categories(r, publicBank(r.store)));

        s.get("/cei/get_question_bank_learning_data", r -> {
            Map<String, Object> u = r.user();
            List<Map<String, Object>> mine = answersOf(r.store, u, bankOf(r));
            String today = now().substring(0, 10);
            java.util.Set<Object> days = new java.util.HashSet<>();
            int todayNum = 0;
            for (Map<String, Object> a : mine) {
                days.add(a.get("date"));
                todayNum += today.equals(a.get("date")) ? 1 : 0;
            }
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("totalLearnNum", mine.size());
            out.put("todayLearnNum", todayNum);
            out.put("totalLearnDay", days.size());
            return out;
        });

        s.get("/cei/get_user_question_bank_learning_statistics", r -> {
            Map<String, Object> u = r.user();
            List<Map<String, Object>> mine = answersOf(r.store, u, bankOf(r));
            int right = 0;
            for (Map<String, Object> a : mine) {
                right += Store.same(a.get("isRight"), 1) ? 1 : 0;
            }
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("totalLearnNum", mine.size());
            out.put("rightNum", right);
            out.put("wrongNum", mine.size() - right);
            out.put("correctPercentage", (mine.isEmpty() ? 0 : Math.round(100.0 * right / mine.size())) + "%");
            return out;
        });

        s.get("/cei/get_last_answer_record", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> bank = bankOf(r);
            Map<String, Object> rec = practiceRecord(r, u, bank);
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("isHaveRecord", rec == null ? 0 : 1);
            out.put("questionID", rec == null ? -1 : rec.get("questionID"));
            out.put("questionBankRecordID", rec == null ? 0 : rec.get("questionBankRecordID"));
            out.put("questionBankID", bank.get("questionBankID"));
            out.put("categoryID", r.num("categoryID", 0));
            out.put("sonCategoryID", r.num("sonCategoryID", 0));
            return out;
        });

        s.post("/cei/save_answer_record", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> bank = bankOf(r);
            long questionID = r.num("questionID", -1);
            if (questionID > 0) {
                Map<String, Object> rec = practiceRecord(r, u, bank);
                if (rec == null) {
                    rec = new LinkedHashMap<>();
                    rec.put("userID", u.get("userID"));
                    rec.put("questionBankID", bank.get("questionBankID"));
                    for (String f : RECORD_KEYS) {
                        rec.put(f, r.num(f, 0));
                    }
                    r.store.insert("qbRecords", rec, "questionBankRecordID");
                }
                rec.put("questionID", questionID);
            }
            return new StubServer.Reply(null, "保存成功");
        });

        s.get("/cei/get_question_bank_special_training", r -> {
            Map<String, Object> u = r.user();
            return ExamApi.aimedPage(r.store, u, specialQuestions(r), r.num("questionID", -1));
        });
        s.get("/cei/get_question_bank_special_training_trun_page", r -> {
            Map<String, Object> u = r.user();
            return ExamApi.qbPage(r.store, u, specialQuestions(r), r.num("pageNo", 1), -1);
        });
        s.get("/cei/get_user_question_bank_level", r -> {
            Map<String, Object> u = r.user();
            return ExamApi.aimedPage(r.store, u, levelQuestions(r), r.num("questionID", -1));
        });
        s.get("/cei/get_user_question_bank_level_trun_page", r -> {
            Map<String, Object> u = r.user();
            return ExamApi.qbPage(r.store, u, levelQuestions(r), r.num("pageNo", 1), -1);
        });
        s.get("/cei/get_question_bank_random_training", r -> {
            Map<String, Object> u = r.user();
            List<Map<String, Object>> qs = levelQuestions(r);
            java.util.Collections.shuffle(qs);
            qs = new ArrayList<>(qs.subList(0, (int) Math.min(qs.size(), Math.max(0, r.num("questionsNum", 0)))));
            return ExamApi.qbPage(r.store, u, qs, 1, -1);
        });

        s.post("/cei/save_user_question_bank_answer", r -> {
            Map<String, Object> u = r.user();
            Object answers = r.body.get("answers");
            for (Object o : answers instanceof List ? (List<?>) answers : new ArrayList<>()) {
                Map<?, ?> a = (Map<?, ?>) o;
                Map<String, Object> q = r.store.find("qbQuestions", "questionID", a.get("questionID"));
                if (q != null) {
                    ExamApi.saveAnswer(r.store, u, null, q, String.valueOf(a.get("answer")));
                }
            }
            return ExamApi.savePractice(r, u, publicBank(r.store).get("questionBankID"));
        });

        s.post("/cei/save_user_collec_question_bank_topic", r -> ExamApi.toggleStar(r, r.user(), r.required("questionID")));

        s.get("/cei/get_user_question_bank_wrong_question_list", r -> {
            Map<String, Object> u = r.user();
            List<Map<String, Object>> qs = new ArrayList<>();
            Map<Object, Map<String, Object>> last = new LinkedHashMap<>();
            for (Map<String, Object> a : answersOf(r.store, u, publicBank(r.store))) {
                last.remove(a.get("questionID"));
                last.put(a.get("questionID"), a);
            }
            for (Map<String, Object> a : last.values()) {
                if (Store.same(a.get("isRight"), 0)) {
                    Map<String, Object> q = Store.copy(r.store.find("qbQuestions", "questionID", a.get("questionID")));
                    q.put("questionAnswer", q.get("answer"));
                    q.put("answer", a.get("answer"));
                    qs.add(q);
                }
            }
            return reviewList(r.store, u, qs, r.num("questionID", -1));
        });

        s.post("/cei/delete_user_question_bank_answer", r -> {
            Map<String, Object> u = r.user();
            boolean found = false;
            for (Map<String, Object> a : answersOf(r.store, u, publicBank(r.store))) {
                if (Store.same(a.get("questionID"), r.required("questionID"))) {
                    r.store.remove("qbAnswers", a);
                    found = true;
                }
            }
            if (!found) {
                throw new StubServer.ApiError(500, "没有这道题的答题记录");
            }
            return new StubServer.Reply(null, "删除成功");
        });

        s.get("/cei/get_user_question_bank_collect", r -> {
            Map<String, Object> u = r.user();
            Object bankID = publicBank(r.store).get("questionBankID");
            List<Map<String, Object>> qs = new ArrayList<>();
            for (Map<String, Object> c : r.store.where("qbCollects", "userID", u.get("userID"), "questionBankID", bankID)) {
                Map<String, Object> q = Store.copy(r.store.find("qbQuestions", "questionID", c.get("questionID")));
                q.put("questionAnswer", q.get("answer"));
                qs.add(q);
            }
            return reviewList(r.store, u, qs, r.num("questionID", -1));
        });
    }

    /** What a practice record (the last question seen) is kept by, besides the user and the bank. */
    private static final String[] RECORD_KEYS = {"mode", "categoryID", "sonCategoryID", "difficulty"};

    private static Map<String, Object> publicBank(Store st) {
        Map<String, Object> b = st.find("questionBanks", "isPublic", 1);
        if (b == null) {
            throw new StubServer.ApiError(404, "题库不存在");
        }
        return b;
    }

    /** The bank a request is about: the class bank of its examID, else the public bank. */
    private static Map<String, Object> bankOf(Req r) {
        long examID = r.num("examID", -1);
        if (examID <= 0) {
            return publicBank(r.store);
        }
        return ExamApi.bank(r, examID);
    }

    private static List<Map<String, Object>> answersOf(Store st, Map<String, Object> u, Map<String, Object> bank) {
        return st.where("qbAnswers", "userID", u.get("userID"), "questionBankID", bank.get("questionBankID"));
    }

    private static Map<String, Object> practiceRecord(Req r, Map<String, Object> u, Map<String, Object> bank) {
        for (Map<String, Object> rec : r.store.where("qbRecords", "userID", u.get("userID"))) {
            boolean same = Store.same(rec.get("questionBankID"), bank.get("questionBankID"));
            for (String f : RECORD_KEYS) {
                same &= Store.same(rec.get(f), r.num(f, 0));
            }
            if (same) {
                return rec;
            }
        }
        return null;
    }

    /** The public bank's questions of a category pair (专项练习). */
    private static List<Map<String, Object>> specialQuestions(Req r) {
        long one = r.num("categoryID", 0);
        long two = r.num("sonCategoryID", 0);
        return ExamApi.bankQuestions(r.store, publicBank(r.store),
                q -> Store.same(q.get("categoryID"), one) && Store.same(q.get("sonCategoryID"), two));
    }

    /** The questions of a difficulty (0: any) of the request's bank. */
    private static List<Map<String, Object>> levelQuestions(Req r) {
        long d = r.num("difficulty", 0);
        return ExamApi.bankQuestions(r.store, bankOf(r), q -> d == 0 || Store.same(q.get("difficulty"), d));
    }

    /** A whole review list (wrong answers, favourites), aimed at the question asked for. */
    private static Map<String, Object> reviewList(Store st, Map<String, Object> u, List<Map<String, Object>> qs, long questionID) {
        qs.sort(byNum("questionID"));
        int target = 0;
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < qs.size(); i++) {
            Map<String, Object> v = ExamApi.qbView(st, u, qs.get(i));
            v.put("seq", i + 1);
            list.add(v);
            if (Store.same(qs.get(i).get("questionID"), questionID)) {
                target = i;
            }
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("pageNo", 1);
        out.put("totalPageNo", 1);
        out.put("totalCount", qs.size());
        out.put("targetSeq", qs.isEmpty() ? 0 : target + 1);
        out.put("targetQuestionID", qs.isEmpty() ? -1 : qs.get(target).get("questionID"));
        out.put("questionList", list);
        return out;
    }
    // ---------------------------------------------------------------- news (H5), equipment (H32), special topics (H31)

    private static void news(StubServer s) {
        s.get("/cei/front/get_information_category_list", r -> r.store.table("informationCategories"));
    }

    private static void specials(StubServer s) {
        s.get("/cei/front/search_equipment_instrument_list", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> e : r.store.table("equipment")) {
                out.add(Store.copy(e));
            }
            out.sort(byNum("sequence"));
            return out;
        });
        s.get("/cei/front/search_plat_topic_list", r -> {
            List<Map<String, Object>> all = new ArrayList<>(r.store.where("platTopicDetails", "platType", r.num("platType", 2)));
            all.sort(byNum("seq"));
            for (int i = 0; i < all.size(); i++) {
                Map<String, Object> t = Store.copy(all.get(i));
                t.put("isHaveRelation", r.store.where("platTopicRelations", "topicDetailID", t.get("topicDetailID")).isEmpty() ? 0 : 1);
                all.set(i, t);
            }
            long size = Math.max(1, r.num("pageSize", 10));
            Map<String, Object> out = r.paged(all);
            out.put("totalNumber", Math.max(1, (all.size() + size - 1) / size));
            out.put("baseID", 1);
            out.put("appVedio", "");
            return out;
        });
        s.get("/cei/front/search_plat_topic_relation_list", r -> {
            Map<Object, Map<String, Object>> byCategory = new LinkedHashMap<>();
            List<Map<String, Object>> rels = new ArrayList<>(r.store.where("platTopicRelations", "topicDetailID", r.num("topicDetailID", -1)));
            rels.sort(byNum("relationID"));
            for (Map<String, Object> rel : rels) {
                Map<String, Object> cat = byCategory.computeIfAbsent(rel.get("categoryID"), k -> {
                    Map<String, Object> c = new LinkedHashMap<>();
                    c.put("categoryID", rel.get("categoryID"));
                    c.put("categoryName", rel.get("categoryName"));
                    c.put("platTopicRelationList", new ArrayList<Object>());
                    return c;
                });
                Map<String, Object> item = Store.copy(rel);
                Map<String, Object> page = r.store.find("information", "informationID", rel.get("pageID"));
                item.put("pageName", page == null ? "" : page.get("pageName"));
                ((List<Object>) cat.get("platTopicRelationList")).add(item);
            }
            return new ArrayList<>(byCategory.values());
        });
        // the pictures these screens load from fixed addresses (HostSettings points them here)
        s.get("/images/equipment/shebei.png", r -> new StubServer.Raw("image/png", png(0xFF2E7D32)));
        s.get("/images/vip/lawVipQR.png", r -> new StubServer.Raw("image/png", png(0xFF1565C0)));
    }

    /** A small one-colour PNG. */
    static byte[] png(int argb) throws java.io.IOException {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_ARGB);
        for (int x = 0; x < 8; x++) {
            for (int y = 0; y < 8; y++) {
                img.setRGB(x, y, argb);
            }
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- laws: environment laws (H26, lawType 1), law library (H24, lawType 2)

    private static void laws(StubServer s) {
        s.get("/cei/front/get_law_series_list", r -> r.store.where("lawSeries", "lawType", r.num("lawType", 1)));
        s.get("/cei/front/get_dry_law_series_list", r -> r.store.where("lawSeries", "lawType", 2));
        s.get("/cei/front/get_law_category_list", r -> {
            long series = r.num("lawSeriesID", 0);
            List<Map<String, Object>> out = r.store.where("lawCategories", "lawSeriesID", series);
            if (out.isEmpty()) {
                // 全部 (series 0) and a series without categories: one category standing for all of it
                Map<String, Object> all = new LinkedHashMap<>();
                all.put("lawCategoryID", 0);
                all.put("lawCategoryName", "全部");
                all.put("lawSeriesID", series);
                out.add(all);
            }
            return out;
        });
        s.get("/cei/front/get_laws_list_by_law_categoryID", r -> {
            long type = r.num("lawType", 1);
            long series = r.num("lawSeriesID", 0);
            long category = r.num("lawCategoryID", 0);
            String key = r.param("keyWord");
            Map<String, Object> u = r.userOrNull();
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> law : r.store.where("laws", "lawType", type)) {
                if (series > 0 && !Store.same(law.get("lawSeriesID"), series)
                        || category > 0 && !Store.same(law.get("lawCategoryID"), category)
                        || isSet(key) && !String.valueOf(law.get("lawName")).contains(key) && !String.valueOf(law.get("keyWord")).contains(key)) {
                    continue;
                }
                out.add(lawView(r, u, law));
            }
            out.sort(byNum("showTop").reversed().thenComparing(byNum("lawID")));
            return r.paged(out);
        });
        s.get("/cei/front/get_law_info_by_ID", r -> {
            Map<String, Object> law = r.store.find("laws", "lawID", r.num("lawID", -1));
            if (law == null) {
                throw new StubServer.ApiError(404, "法规不存在");
            }
            law.put("clickRate", id(law, "clickRate") + 1);
            return lawView(r, r.userOrNull(), law);
        });
    }

    /** A law as the lists and the detail show it: the full text only once unlocked. */
    private static Map<String, Object> lawView(Req r, Map<String, Object> u, Map<String, Object> law) {
        Map<String, Object> v = Store.copy(law);
        boolean unlocked = id(law, "price") == 0 || u != null && consumed(r.store, u, "lawID", law.get("lawID"));
        v.put("unlockFlag", unlocked ? 1 : 0);
        v.put("isRead", unlocked ? 1 : 0);
        v.put("isCollect", u != null && collect(r.store, u, "lawID", law.get("lawID")) != null ? 1 : 0);
        v.put("downloadCount", r.store.where("lawConsumes", "lawID", law.get("lawID")).size() + id(law, "downloadCount"));
        // the viewer loads the file at once and keeps it hidden behind the unlock panel until unlocked
        v.put("filePath", Store.same(law.get("lawType"), 2) ? lawFile(r, law.get("lawID")) : "");
        if (!unlocked) {
            v.remove("lawText");
        }
        return v;
    }

    private static String lawFile(Req r, Object lawID) {
        return r.server.httpBase() + "/law/file?lawID=" + lawID;
    }

    private static boolean consumed(Store st, Map<String, Object> u, String field, Object id) {
        return st.find("lawConsumes", "userID", u.get("userID"), field, id) != null;
    }

    private static Map<String, Object> collect(Store st, Map<String, Object> u, String field, Object id) {
        for (Map<String, Object> c : st.where("lawCollects", "userID", u.get("userID"))) {
            if (Store.same(c.get(field), id) && !Store.same(c.get("isValid"), 0)) {
                return c;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- law library: unlock, collect, compilations, records (H24, H25, M30)

    private static void lawLibrary(StubServer s) {
        s.get("/law/file", r -> {
            Map<String, Object> law = r.store.find("laws", "lawID", r.num("lawID", -1));
            if (law == null) {
                throw new StubServer.ApiError(404, "文件不存在");
            }
            return new StubServer.Raw("application/pdf", pdf(String.valueOf(law.get("lawName"))));
        });

        s.post("/cei/front/save_law_consume_record", r -> {
            Map<String, Object> u = r.user();
            boolean isLaw = isSet(r.param("lawID"));
            String field = isLaw ? "lawID" : "compilationID";
            Map<String, Object> target = isLaw ? r.store.find("laws", "lawID", r.param("lawID"))
                    : r.store.find("compilations", "compilationID", r.required("compilationID"));
            if (target == null || isLaw && !Store.same(target.get("lawType"), 2)) {
                throw new StubServer.ApiError(404, "文档不存在");
            }
            if (consumed(r.store, u, field, target.get(field))) {
                return new StubServer.Reply(null, "已解锁");
            }
            long price = id(target, "price");
            long consumeType = r.num("consumeType", 0);
            if (consumeType == 1) {
                // 会员次数：季度会员每周（文库）/每月（合辑）有限次数，年度会员文库不限
                if (!lawMember(u)) {
                    throw new StubServer.ApiError(500, "解锁失败！西尔币或次数不足！");
                }
                String quota = isLaw ? "weekCount" : "monthCount";
                boolean unlimited = isLaw && !"季度会员".equals(u.get("lawMembershipName"));
                if (!unlimited) {
                    if (id(u, quota) <= 0) {
                        throw new StubServer.ApiError(500, "解锁失败！西尔币或次数不足！");
                    }
                    u.put(quota, id(u, quota) - 1);
                }
                price = 0;
            } else {
                if (id(u, "residueNumber") < price) {
                    throw new StubServer.ApiError(500, "解锁失败！西尔币或次数不足！");
                }
                u.put("residueNumber", id(u, "residueNumber") - price);
            }
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("userID", u.get("userID"));
            c.put(field, target.get(field));
            c.put("lawName", isLaw ? target.get("lawName") : target.get("compilationName"));
            c.put("lawType", isLaw ? 2 : 3);
            c.put("consumeType", consumeType);
            c.put("coinNumber", price);
            c.put("createTime", now());
            r.store.insert("lawConsumes", c, "consumeID");
            return new StubServer.Reply(null, "解锁成功");
        });

        s.post("/cei/front/save_or_update_law_collect", r -> {
            Map<String, Object> u = r.user();
            boolean isLaw = isSet(r.param("lawID"));
            String field = isLaw ? "lawID" : "compilationID";
            Object id = isLaw ? r.param("lawID") : r.required("compilationID");
            Map<String, Object> target = isLaw ? r.store.find("laws", "lawID", id) : r.store.find("compilations", "compilationID", id);
            if (target == null) {
                throw new StubServer.ApiError(404, "文档不存在");
            }
            Map<String, Object> c = collect(r.store, u, field, id);
            if (c != null) {
                r.store.remove("lawCollects", c);
                return new StubServer.Reply(null, "已取消收藏");
            }
            if (Store.same(r.param("isValid"), 0)) {
                throw new StubServer.ApiError(500, "收藏不存在");
            }
            c = new LinkedHashMap<>();
            c.put("userID", u.get("userID"));
            c.put(field, target.get(field));
            c.put("lawType", isLaw ? 2 : 3);
            c.put("isValid", 1);
            c.put("createTime", now());
            r.store.insert("lawCollects", c, "collectID");
            return new StubServer.Reply(null, "收藏成功");
        });

        s.get("/cei/front/search_law_collect_list", r -> {
            Map<String, Object> u = r.user();
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> c : r.store.where("lawCollects", "userID", u.get("userID"))) {
                if (!Store.same(c.get("lawType"), r.num("lawType", 2)) || Store.same(c.get("isValid"), 0)) {
                    continue;
                }
                Map<String, Object> row = Store.copy(c);
                Map<String, Object> t = c.get("lawID") != null ? r.store.find("laws", "lawID", c.get("lawID"))
                        : r.store.find("compilations", "compilationID", c.get("compilationID"));
                for (String f : new String[]{"lawName", "compilationName", "size", "price", "updateTime"}) {
                    if (t != null && t.get(f) != null) {
                        row.put(f, t.get(f));
                    }
                }
                String key = c.get("lawID") != null ? "lawID" : "compilationID";
                row.put(key, String.valueOf(c.get(key)));
                row.put("downloadCount", String.valueOf(r.store.where("lawConsumes", key, c.get(key)).size()
                        + (t == null || t.get("downloadCount") == null ? 0 : id(t, "downloadCount"))));
                out.add(row);
            }
            out.sort(byNum("collectID").reversed());
            return r.paged(out);
        });

        s.get("/cei/front/search_consume_record_list", r -> {
            Map<String, Object> u = r.user();
            long lawType = r.num("lawType", 0);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> c : r.store.where("lawConsumes", "userID", u.get("userID"))) {
                if (!Store.same(c.get("consumeType"), r.num("consumeType", 0)) || lawType != 0 && !Store.same(c.get("lawType"), lawType)) {
                    continue;
                }
                Map<String, Object> row = Store.copy(c);
                row.put("lawID", c.get("lawID") == null ? "" : String.valueOf(c.get("lawID")));
                row.put("compilationID", c.get("compilationID") == null ? "" : String.valueOf(c.get("compilationID")));
                row.put("filePath", c.get("lawID") == null ? "" : lawFile(r, c.get("lawID")));
                out.add(row);
            }
            out.sort(byNum("consumeID").reversed());
            return r.paged(out);
        });

        s.get("/cei/front/search_compilation_list", r -> {
            String key = r.param("compilationName");
            Map<String, Object> u = r.userOrNull();
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> c : r.store.table("compilations")) {
                if (!isSet(key) || String.valueOf(c.get("compilationName")).contains(key)) {
                    out.add(compilationView(r, u, c));
                }
            }
            out.sort(byNum("sequence"));
            return r.paged(out);
        });
        s.get("/cei/front/get_compilation_info_by_Id", r -> compilationView(r, r.userOrNull(), compilation(r)));
        s.get("/cei/front/search_law_list_by_compilationId", r -> {
            Map<String, Object> c = compilation(r);
            List<Map<String, Object>> rows = new ArrayList<>();
            int seq = 0;
            for (Object lawID : (List<?>) c.get("lawIDs")) {
                Map<String, Object> law = r.store.find("laws", "lawID", lawID);
                if (law == null) {
                    continue;
                }
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("relationID", seq + 1);
                row.put("sequence", ++seq);
                row.put("lawID", law.get("lawID"));
                row.put("lawName", law.get("lawName"));
                row.put("size", law.get("size"));
                row.put("filePath", "");
                rows.add(row);
            }
            return Req.whole(rows);
        });

        s.get("/cei/get_membership_record_list", r -> {
            Map<String, Object> u = r.user();
            String today = now().substring(0, 10);
            boolean current = r.num("isExpired", 1) == 1;
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> m : r.store.where("membershipRecords", "userID", u.get("userID"))) {
                if (current == (String.valueOf(m.get("validTime")).compareTo(today) >= 0)) {
                    out.add(Store.copy(m));
                }
            }
            return out;
        });
    }

    private static boolean lawMember(Map<String, Object> u) {
        return Store.same(u.get("lawIsMember"), 1) && Store.same(u.get("lawIsExpired"), 1);
    }

    private static Map<String, Object> compilation(Req r) {
        Map<String, Object> c = r.store.find("compilations", "compilationID", r.num("compilationID", -1));
        if (c == null) {
            throw new StubServer.ApiError(404, "合辑不存在");
        }
        return c;
    }

    /** A compilation with its number of documents and, for the user, whether it is unlocked and collected. */
    private static Map<String, Object> compilationView(Req r, Map<String, Object> u, Map<String, Object> c) {
        Map<String, Object> v = Store.copy(c);
        v.remove("lawIDs");
        v.put("lawNumber", ((List<?>) c.get("lawIDs")).size());
        v.put("unlockFlag", u != null && consumed(r.store, u, "compilationID", c.get("compilationID")) ? 1 : 0);
        v.put("isCollect", u != null && collect(r.store, u, "compilationID", c.get("compilationID")) != null ? 1 : 0);
        return v;
    }

    /** A one-page PDF holding a title. */
    static byte[] pdf(String title) {
        String text = title.replaceAll("[^\\x20-\\x7e]", "?").replace("(", "").replace(")", "");
        String stream = "BT /F1 12 Tf 20 100 Td (" + text + ") Tj ET";
        String[] objs = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 300 144] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder b = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objs.length; i++) {
            offsets.add(b.length());
            b.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int xref = b.length();
        b.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
        for (int o : offsets) {
            b.append(String.format("%010d 00000 n \n", o));
        }
        b.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return b.toString().getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
    }

    // ---------------------------------------------------------------- coins (H23)

    private static void coins(StubServer s) {
        s.get("/cei/front/search_law_recharge_list", r -> {
            Map<String, Object> out = new LinkedHashMap<>();
            List<Map<String, Object>> rows = new ArrayList<>(r.store.table("lawRecharges"));
            rows.sort(byNum("coinNumber"));
            out.put("rows", rows);
            return out;
        });
        s.get("/cei/front/search_user_law_order", r -> {
            Map<String, Object> u = r.user();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> o : r.store.where("lawOrders", "userID", u.get("userID"))) {
                if (Store.same(o.get("status"), 2)) {
                    rows.add(Store.copy(o));
                }
            }
            rows.sort(byNum("lawOrderID").reversed());
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("rows", rows);
            return out;
        });
        s.post("/cei/save_law_order", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> pack = r.store.find("lawRecharges", "coinNumber", r.num("coinNumber", -1));
            if (pack == null) {
                throw new StubServer.ApiError(400, "充值套餐不存在");
            }
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("userID", u.get("userID"));
            o.put("coinNumber", pack.get("coinNumber"));
            o.put("price", pack.get("price"));
            o.put("originalPrice", pack.get("originalPrice"));
            o.put("payChannel", r.num("payChannel", 2));
            o.put("status", 1);
            o.put("createTime", now());
            o.put("payDate", "");
            r.store.insert("lawOrders", o, "lawOrderID");
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("lawOrderID", o.get("lawOrderID"));
            return out;
        });
        // The payment parameters of a recharge order. No payment provider exists here: nothing
        // ever tells this server that an order was paid, so orders stay unpaid (status 1) and no
        // coins are added.
        s.get("/cei/lawPay", r -> {
            r.user();
            Map<String, Object> o = r.own("lawOrders", "lawOrderID", r.num("lawOrderID", -1), 400, "订单不存在");
            if (!Store.same(o.get("status"), 1)) {
                throw new StubServer.ApiError(400, "订单不是待支付状态");
            }
            return CheckoutApi.payParameters(r, "LAW-" + o.get("lawOrderID"), o.get("price"));
        });
    }

    // ---------------------------------------------------------------- my certificates (M29)

    private static void myCertificates(StubServer s) {
        s.get("/cei/get_app_user_questionnaire", r -> {
            Map<String, Object> u = r.user();
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> q : r.store.table("questionnaires")) {
                boolean mine = ((List<?>) q.get("userIDs")).stream().anyMatch(x -> Store.same(x, u.get("userID")));
                boolean done = ((List<?>) q.get("answeredUserIDs")).stream().anyMatch(x -> Store.same(x, u.get("userID")));
                if (mine && !done) {
                    Map<String, Object> v = Store.copy(q);
                    v.remove("userIDs");
                    v.remove("answeredUserIDs");
                    out.add(v);
                }
            }
            return out;
        });
        s.get("/cei/get_user_certificate_image_list", r -> {
            Map<String, Object> u = r.user();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> c : r.store.where("certificates", "userID", u.get("userID"))) {
                Map<String, Object> v = new LinkedHashMap<>();
                v.put("eclassID", c.get("certificateClassID"));
                v.put("className", c.get("certificateClassName"));
                v.put("certificateUrl", c.get("certificateImage"));
                v.put("isHaveEntity", c.get("isHaveEntity"));
                v.put("productID", c.get("productID"));
                rows.add(v);
            }
            return Req.whole(rows);
        });
    }
}
