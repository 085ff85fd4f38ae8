package cn.net.welnotro.stubserver;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Endpoints of the knowledge contest (PK): contests, opening hours and the day's counts; the rooms
 * of a match (played through PkGame) and of a practice against the robot, their answers, results
 * and reviews; the level challenge (15 questions, 10 right pass a level); history and rankings.
 * Records: pkContests, pkBots (the stand-in opponent), pkQuestions, pkRooms, pkAnswers,
 * pkLevelRecords. Everything is computed from the stored answers and questions.
 */
@SuppressWarnings("unchecked")
final class PkApi {

    /** 匹配对战：答对一题 10 分，获胜奖励 10 分；基础练习（人机）各为 5 分。 */
    static final int MATCH_POINTS = 10;
    static final int ROBOT_POINTS = 5;
    static final int LEVEL_POINTS = 10;
    static final int LEVEL_QUESTIONS = 15;
    static final int LEVEL_PASS = 10;
    static final int LEVELS = 100;
    /** pending: a room whose players have not all finished yet. */
    static final int WIN = 1, DRAW = 2, LOSE = 0, PENDING = -1;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private PkApi() {
    }

    static void register(StubServer s) {
        s.get("/cei/get_answer_battle_by_user", sync(r -> {
            Object uid = r.user().get("userID");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> c : r.store.table("pkContests")) {
                if (ids(c.get("userIDs")).contains(num(uid))) {
                    out.add(Store.pick(c, "answerBattleID", "className", "endTime"));
                }
            }
            return out;
        }));
        s.get("/cei/get_battle_open_or_close", sync(r -> {
            Map<String, Object> c = contest(r);
            if (!isOpen(c, LocalDateTime.now())) {
                throw new StubServer.ApiError(7001, StubServer.GSON.toJson(c.get("openTimes")));
            }
            return null;
        }));
        s.get("/cei/get_answer_battle_count", sync(r -> {
            long uid = num(r.user().get("userID"));
            Map<String, Object> c = contest(r);
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("dayShortCount", left(r.store, c, uid, 0, 0, "dayShortCount"));
            out.put("dayHighCount", left(r.store, c, uid, 0, 1, "dayHighCount"));
            out.put("dayRobotShortCount", left(r.store, c, uid, 1, 0, "dayRobotShortCount"));
            out.put("dayRobotHighCount", left(r.store, c, uid, 1, 1, "dayRobotHighCount"));
            int[] totals = totals(r.store, num(c.get("answerBattleID")), uid);
            out.put("useCount", totals[0]);
            out.put("historyTotalScore", totals[1]);
            return out;
        }));
        s.get("/cei/get_answer_battle_status", sync(r -> {
            long uid = num(r.user().get("userID"));
            long battle = num(contest(r).get("answerBattleID"));
            if ("0".equals(r.param("isRobot"))) {
                for (Map<String, Object> room : r.store.where("pkRooms", "answerBattleID", battle)) {
                    if (num(room.get("isRobot")) == 0 && ids(room.get("finished")).contains(uid) && outcome(r.store, room, uid) == PENDING) {
                        throw new StubServer.ApiError(6009, "上一局答题还未分出胜负");
                    }
                }
            }
            return null;
        }));

        // 匹配对战的房间由 PkGame 建立；这里给题、收答案
        s.get("/cei/get_answer_battle_question", sync(r -> questions(r.store, myRoom(r), false)));
        s.post("/cei/save_user_answer_battle_answer", sync(r -> {
            answer(r.store, myRoom(r), num(r.user().get("userID")), num(r.param("questionID")), r.param("answer"));
            return null;
        }));

        // 基础练习（人机）
        s.post("/cei/save_user_answer_battle_robot_room", sync(r -> {
            long uid = num(r.user().get("userID"));
            Map<String, Object> c = contest(r);
            Map<String, Object> bot = r.store.table("pkBots").get(0);
            Map<String, Object> room = newRoom(r.store, 1, num(c.get("answerBattleID")), r.num("difficulty", 0), uid, num(bot.get("userID")));
            botAnswers(r.store, room, num(bot.get("userID")), ids(room.get("questionIDs")).size());
            ((List<Object>) room.get("finished")).add(num(bot.get("userID")));
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("roomID", room.get("roomID"));
            return out;
        }));
        s.get("/cei/get_answer_battle_robot_question", sync(r -> questions(r.store, myRoom(r), true)));
        s.post("/cei/save_user_answer_battle_robot_answer", sync(r -> {
            Map<String, Object> room = myRoom(r);
            long uid = num(r.user().get("userID"));
            answer(r.store, room, uid, num(r.param("questionID")), r.param("answer"));
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("totalScore", score(r.store, room, uid));
            return out;
        }));
        s.get("/cei/save_user_generated_score", sync(r -> {
            Map<String, Object> room = myRoom(r);
            long uid = num(r.user().get("userID"));
            finish(room, uid);
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("roomID", room.get("roomID"));
            int o = outcome(r.store, room, uid);
            out.put("isWin", o);
            out.put("totalScore", score(r.store, room, uid));
            out.put("addScore", o == WIN ? points(room) : 0);
            return out;
        }));
        s.get("/cei/delete_answer_battle_robot_room", sync(r -> {
            myRoom(r).put("quitBy", num(r.user().get("userID")));
            return null;
        }));

        // 结果与回顾：isRobot 0 匹配对战、1 人机（按 roomID），2 闯关（按 levelRecordID）
        s.get("/cei/get_answer_battle_result", sync(r -> {
            long uid = num(r.user().get("userID"));
            Map<String, Object> out = new LinkedHashMap<>();
            List<Map<String, Object>> list = new ArrayList<>();
            if ("2".equals(r.param("isRobot"))) {
                Map<String, Object> rec = myLevelRecord(r);
                out.put("battleResult", num(rec.get("passed")) == 1 ? 0 : 1);
                list.add(line(r.store.find("users", "userID", uid), num(rec.get("rightCount")) + "/" + answersOf(rec).size(),
                        (int) num(rec.get("score")), 0));
            } else {
                Map<String, Object> room = myRoom(r);
                int o = outcome(r.store, room, uid);
                out.put("battleResult", o == WIN ? 0 : o == LOSE ? 1 : o == DRAW ? 3 : 2);
                for (long p : players(room, uid)) {
                    int po = outcome(r.store, room, p);
                    list.add(line(person(r.store, p), right(r.store, room, p) + "/" + ids(room.get("questionIDs")).size(),
                            score(r.store, room, p), po == WIN ? points(room) : 0));
                }
            }
            out.put("resultList", list);
            return out;
        }));
        s.get("/cei/get_review_questions", sync(r -> {
            long uid = num(r.user().get("userID"));
            List<Map<String, Object>> list = new ArrayList<>();
            if ("2".equals(r.param("isRobot"))) {
                for (Map<String, Object> a : answersOf(myLevelRecord(r))) {
                    String given = String.valueOf(a.get("answer"));
                    list.add(review(question(r.store, num(a.get("questionID"))), given.isEmpty() ? 2 : (int) num(a.get("isRight"))));
                }
            } else {
                Map<String, Object> room = myRoom(r);
                for (long q : ids(room.get("questionIDs"))) {
                    Map<String, Object> a = answerOf(r.store, room, uid, q);
                    list.add(review(question(r.store, q), a == null ? 2 : (int) num(a.get("isRight"))));
                }
            }
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("resultList", list);
            return out;
        }));

        // 闯关
        s.get("/cei/get_user_current_level", sync(r -> {
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("level", level(r.store, num(contest(r).get("answerBattleID")), num(r.user().get("userID"))));
            return out;
        }));
        s.get("/cei/get_ab_level_question", sync(r -> {
            r.user();
            List<Map<String, Object>> out = new ArrayList<>();
            List<Map<String, Object>> all = r.store.table("pkQuestions");
            for (int i = 0; i < LEVEL_QUESTIONS && i < all.size(); i++) {
                out.add(full(all.get(i)));
            }
            return out;
        }));
        s.post("/cei/save_ab_level_answer", sync(r -> {
            long uid = num(r.user().get("userID"));
            List<Map<String, Object>> given = (List<Map<String, Object>>) r.body.get("answers");
            if (given == null || given.isEmpty()) {
                throw new StubServer.ApiError(400, "没有作答");
            }
            long battle = num(given.get(0).get("answerBattleID"));
            long lv = num(given.get(0).get("level"));
            if (r.store.find("pkContests", "answerBattleID", battle) == null) {
                throw new StubServer.ApiError(400, "没有该竞赛");
            }
            if (lv < 1 || lv > level(r.store, battle, uid)) {
                throw new StubServer.ApiError(400, "未解锁本关挑战");
            }
            List<Map<String, Object>> kept = new ArrayList<>();
            int right = 0;
            for (Map<String, Object> a : given) {
                Map<String, Object> q = question(r.store, num(a.get("questionID")));
                String ans = a.get("answer") == null ? "" : a.get("answer").toString();
                int ok = q.get("answer").toString().equals(ans) ? 1 : 0;
                right += ok;
                Map<String, Object> k = new LinkedHashMap<>();
                k.put("questionID", num(a.get("questionID")));
                k.put("answer", ans);
                k.put("isRight", ok);
                kept.add(k);
            }
            int best = -1;
            for (Map<String, Object> rec : levelRecords(r.store, battle, uid)) {
                if (num(rec.get("level")) == lv) {
                    best = Math.max(best, (int) num(rec.get("score")));
                }
            }
            if (best >= right * LEVEL_POINTS) {
                throw new StubServer.ApiError(7003, "您已重复闯关，此次作答未超过最高分");
            }
            Map<String, Object> rec = new LinkedHashMap<>();
            rec.put("userID", uid);
            rec.put("answerBattleID", battle);
            rec.put("level", lv);
            rec.put("createTime", LocalDateTime.now().format(TIME));
            rec.put("rightCount", right);
            rec.put("score", right * LEVEL_POINTS);
            rec.put("passed", right >= LEVEL_PASS ? 1 : 0);
            rec.put("answers", kept);
            r.store.insert("pkLevelRecords", rec, "levelRecordID");
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("levelRecordID", rec.get("levelRecordID"));
            return out;
        }));

        // 记录与排行
        s.get("/cei/get_answer_battle_history", sync(r -> {
            long uid = num(r.user().get("userID"));
            long battle = num(contest(r).get("answerBattleID"));
            String kind = r.param("isRobot");
            List<Map<String, Object>> list = new ArrayList<>();
            int sum = 0;
            if ("2".equals(kind)) {
                for (Map<String, Object> rec : levelRecords(r.store, battle, uid)) {
                    Map<String, Object> m = note("levelRecordID", rec.get("levelRecordID"), "第" + num(rec.get("level")) + "关",
                            num(rec.get("rightCount")) + "/" + answersOf(rec).size(), rec.get("createTime"), 0, (int) num(rec.get("score")));
                    list.add(m);
                    sum += (int) num(rec.get("score"));
                }
            } else {
                for (Map<String, Object> room : rooms(r.store, battle, uid)) {
                    if (String.valueOf(room.get("isRobot")).equals(kind)) {
                        int add = outcome(r.store, room, uid) == WIN ? points(room) : 0;
                        int sc = score(r.store, room, uid);
                        list.add(note("roomID", room.get("roomID"), num(room.get("difficulty")) == 0 ? "初级" : "高级",
                                right(r.store, room, uid) + "/" + ids(room.get("questionIDs")).size(), room.get("createTime"), add, sc));
                        sum += sc + add;
                    }
                }
            }
            Collections.reverse(list);
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("finalScore", sum);
            out.put("resultList", list);
            return out;
        }));
        s.get("/cei/get_ranking_list", sync(r -> {
            long me = num(r.user().get("userID"));
            long battle = num(contest(r).get("answerBattleID"));
            List<long[]> ranked = new ArrayList<>();
            for (Map<String, Object> u : r.store.table("users")) {
                long uid = num(u.get("userID"));
                int[] t = totals(r.store, battle, uid);
                if (t[0] > 0) {
                    ranked.add(new long[]{uid, level(r.store, battle, uid), t[1]});
                }
            }
            // 等级越高、得分越多排名越高，榜单展示前 200 名
            ranked.sort((a, b) -> a[1] != b[1] ? Long.compare(b[1], a[1]) : Long.compare(b[2], a[2]));
            List<Map<String, Object>> list = new ArrayList<>();
            String mine = "";
            for (int i = 0; i < ranked.size() && i < 200; i++) {
                long[] e = ranked.get(i);
                Map<String, Object> u = r.store.find("users", "userID", e[0]);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("nickName", u.get("nickName"));
                m.put("headUrl", u.get("headUrl"));
                m.put("rankScore", "第" + e[1] + "关 " + e[2] + "分");
                list.add(m);
                if (e[0] == me) {
                    mine = String.valueOf(i + 1);
                }
            }
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("myRanking", mine);
            out.put("resultList", list);
            return out;
        }));
    }

    /** Runs a handler while holding the store, as PkGame does, so rooms change one step at a time. */
    private static StubServer.Handler sync(StubServer.Handler h) {
        return r -> {
            synchronized (r.store) {
                return h.handle(r);
            }
        };
    }

    // ---- rooms (shared with PkGame) ----

    /** A new room of a match (isRobot 0) or a practice (1): its questions, players and start. */
    static Map<String, Object> newRoom(Store store, int isRobot, long battle, long difficulty, long... players) {
        List<Object> qs = new ArrayList<>();
        List<Map<String, Object>> all = store.table("pkQuestions");
        for (int i = 0; i < (difficulty == 0 ? 10 : 15) && i < all.size(); i++) {
            qs.add(num(all.get(i).get("questionID")));
        }
        List<Object> ps = new ArrayList<>();
        for (long p : players) {
            ps.add(p);
        }
        Map<String, Object> room = new LinkedHashMap<>();
        room.put("isRobot", isRobot);
        room.put("answerBattleID", battle);
        room.put("difficulty", difficulty);
        room.put("createTime", LocalDateTime.now().format(TIME));
        room.put("start", System.currentTimeMillis());
        room.put("players", ps);
        room.put("questionIDs", qs);
        room.put("finished", new ArrayList<>());
        room.put("quitBy", null);
        return store.insert("pkRooms", room, "roomID");
    }

    /** Saves a player's answer to a question of the room (the first one counts), scored by the stored answer. */
    static void answer(Store store, Map<String, Object> room, long uid, long questionID, String answer) {
        if (!ids(room.get("questionIDs")).contains(questionID)) {
            throw new StubServer.ApiError(400, "该题不在本局");
        }
        if (answerOf(store, room, uid, questionID) != null) {
            return;
        }
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("roomID", room.get("roomID"));
        a.put("userID", uid);
        a.put("questionID", questionID);
        a.put("answer", answer == null ? "" : answer);
        a.put("isRight", question(store, questionID).get("answer").equals(answer) ? 1 : 0);
        store.table("pkAnswers").add(a);
    }

    /** The stand-in opponent answers the room's questions up to the count given, right as often as its accuracy says. */
    static void botAnswers(Store store, Map<String, Object> room, long bot, int upTo) {
        double acc = ((Number) bot(store, bot).get("accuracy")).doubleValue();
        List<Long> qs = ids(room.get("questionIDs"));
        for (int i = 0; i < upTo && i < qs.size(); i++) {
            String right = question(store, qs.get(i)).get("answer").toString();
            boolean ok = Math.floor((i + 1) * acc) > Math.floor(i * acc);
            answer(store, room, bot, qs.get(i), ok ? right : String.valueOf((char) ('A' + (right.charAt(0) - 'A' + 1) % 4)));
        }
    }

    static void finish(Map<String, Object> room, long uid) {
        List<Object> f = (List<Object>) room.get("finished");
        if (!ids(f).contains(uid)) {
            f.add(uid);
        }
    }

    static boolean isBot(Store store, long uid) {
        return store.find("pkBots", "userID", uid) != null;
    }

    static Map<String, Object> bot(Store store, long uid) {
        return store.find("pkBots", "userID", uid);
    }

    /** A user or the stand-in opponent. */
    static Map<String, Object> person(Store store, long uid) {
        Map<String, Object> p = store.find("users", "userID", uid);
        return p != null ? p : bot(store, uid);
    }

    /** The players of a room, the given one first. */
    static List<Long> players(Map<String, Object> room, long first) {
        List<Long> ps = new ArrayList<>(ids(room.get("players")));
        ps.remove(Long.valueOf(first));
        ps.add(0, first);
        return ps;
    }

    static int points(Map<String, Object> room) {
        return num(room.get("isRobot")) == 1 ? ROBOT_POINTS : MATCH_POINTS;
    }

    static int right(Store store, Map<String, Object> room, long uid) {
        int n = 0;
        for (Map<String, Object> a : store.where("pkAnswers", "roomID", room.get("roomID"))) {
            if (num(a.get("userID")) == uid && num(a.get("isRight")) == 1) {
                n++;
            }
        }
        return n;
    }

    static int score(Store store, Map<String, Object> room, long uid) {
        return right(store, room, uid) * points(room);
    }

    /** Over when every player has finished, someone quit, or its time (2 or 3 minutes, and a little) is up. */
    static boolean over(Map<String, Object> room) {
        long limit = (num(room.get("difficulty")) == 0 ? 120 : 180) * 1000L + 10000;
        return room.get("quitBy") != null || ids(room.get("finished")).containsAll(ids(room.get("players")))
                || System.currentTimeMillis() > num(room.get("start")) + limit;
    }

    /** WIN, DRAW, LOSE for the player, or PENDING while the room is not over (a quitter loses). */
    static int outcome(Store store, Map<String, Object> room, long uid) {
        if (!over(room)) {
            return PENDING;
        }
        if (room.get("quitBy") != null) {
            return num(room.get("quitBy")) == uid ? LOSE : WIN;
        }
        int mine = score(store, room, uid);
        int best = -1;
        for (long p : players(room, uid).subList(1, ids(room.get("players")).size())) {
            best = Math.max(best, score(store, room, p));
        }
        return mine > best ? WIN : mine == best ? DRAW : LOSE;
    }

    // ---- reading helpers ----

    private static Map<String, Object> contest(Req r) {
        Map<String, Object> c = r.store.find("pkContests", "answerBattleID", r.param("answerBattleID"));
        if (c == null) {
            throw new StubServer.ApiError(400, "没有该竞赛");
        }
        return c;
    }

    /** The room of the request's roomID, which must be one of the user's. */
    private static Map<String, Object> myRoom(Req r) {
        long uid = num(r.user().get("userID"));
        Map<String, Object> room = r.store.find("pkRooms", "roomID", r.param("roomID"));
        if (room == null || !ids(room.get("players")).contains(uid)) {
            throw new StubServer.ApiError(400, "没有该房间");
        }
        return room;
    }

    private static Map<String, Object> myLevelRecord(Req r) {
        Map<String, Object> rec = r.store.find("pkLevelRecords", "levelRecordID", r.param("levelRecordID"));
        if (rec == null || num(rec.get("userID")) != num(r.user().get("userID"))) {
            throw new StubServer.ApiError(400, "没有该闯关记录");
        }
        return rec;
    }

    /** The user's rooms of a contest, oldest first, leaving out rooms someone quit. */
    private static List<Map<String, Object>> rooms(Store store, long battle, long uid) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> room : store.where("pkRooms", "answerBattleID", battle)) {
            if (ids(room.get("players")).contains(uid) && room.get("quitBy") == null) {
                out.add(room);
            }
        }
        return out;
    }

    private static List<Map<String, Object>> levelRecords(Store store, long battle, long uid) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> rec : store.where("pkLevelRecords", "answerBattleID", battle)) {
            if (num(rec.get("userID")) == uid) {
                out.add(rec);
            }
        }
        return out;
    }

    /** The level the user may play: one past the highest passed. */
    private static long level(Store store, long battle, long uid) {
        long passed = 0;
        for (Map<String, Object> rec : levelRecords(store, battle, uid)) {
            if (num(rec.get("passed")) == 1) {
                passed = Math.max(passed, num(rec.get("level")));
            }
        }
        return Math.min(LEVELS, passed + 1);
    }

    /** {challenges, total score}: finished rooms (score and bonus) and level records. */
    private static int[] totals(Store store, long battle, long uid) {
        int count = 0;
        int sum = 0;
        for (Map<String, Object> room : rooms(store, battle, uid)) {
            int o = outcome(store, room, uid);
            if (o != PENDING) {
                count++;
                sum += score(store, room, uid) + (o == WIN ? points(room) : 0);
            }
        }
        for (Map<String, Object> rec : levelRecords(store, battle, uid)) {
            count++;
            sum += (int) num(rec.get("score"));
        }
        return new int[]{count, sum};
    }

    /** What is left of a day's count of one kind: the contest's daily number less today's rooms (a room the other player quit costs nothing). */
    private static int left(Store store, Map<String, Object> c, long uid, int isRobot, int difficulty, String field) {
        String today = LocalDate.now().toString();
        int used = 0;
        for (Map<String, Object> room : store.where("pkRooms", "answerBattleID", c.get("answerBattleID"))) {
            if (num(room.get("isRobot")) == isRobot && num(room.get("difficulty")) == difficulty
                    && ids(room.get("players")).contains(uid) && room.get("createTime").toString().startsWith(today)
                    && (room.get("quitBy") == null || num(room.get("quitBy")) == uid)) {
                used++;
            }
        }
        return (int) Math.max(0, num(c.get(field)) - used);
    }

    /** Open when a time line of today's entry holds the time: week 1-7 Monday to Sunday, 8 Monday to Friday, 9 every day. */
    static boolean isOpen(Map<String, Object> c, LocalDateTime now) {
        int dow = now.getDayOfWeek().getValue();
        String hm = now.toLocalTime().toString().substring(0, 5);
        for (Map<String, Object> day : (List<Map<String, Object>>) c.get("openTimes")) {
            long w = num(day.get("week"));
            if (w == dow || (w == 8 && dow <= 5) || w == 9) {
                for (Map<String, Object> t : (List<Map<String, Object>>) day.get("timeLine")) {
                    if (hm.compareTo(t.get("openTime").toString()) >= 0 && hm.compareTo(t.get("closeTime").toString()) < 0) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private static Map<String, Object> question(Store store, long id) {
        Map<String, Object> q = store.find("pkQuestions", "questionID", id);
        if (q == null) {
            throw new StubServer.ApiError(400, "没有该题");
        }
        return q;
    }

    private static Map<String, Object> full(Map<String, Object> q) {
        return Store.pick(q, "questionID", "questionTitle", "answer", "answerAnalyze", "questionOptionList");
    }

    /** The room's questions; for a practice each also carries the robot's total after it and its answer time. */
    private static List<Map<String, Object>> questions(Store store, Map<String, Object> room, boolean withRobot) {
        List<Map<String, Object>> out = new ArrayList<>();
        long bot = 0;
        for (long p : ids(room.get("players"))) {
            bot = isBot(store, p) ? p : bot;
        }
        int total = 0;
        for (long id : ids(room.get("questionIDs"))) {
            Map<String, Object> q = full(question(store, id));
            if (withRobot) {
                Map<String, Object> a = answerOf(store, room, bot, id);
                total += a != null && num(a.get("isRight")) == 1 ? points(room) : 0;
                q.put("totalScore", total);
                q.put("answerTime", bot(store, bot).get("answerTime"));
            }
            out.add(q);
        }
        return out;
    }

    private static Map<String, Object> answerOf(Store store, Map<String, Object> room, long uid, long questionID) {
        for (Map<String, Object> a : store.where("pkAnswers", "roomID", room.get("roomID"))) {
            if (num(a.get("userID")) == uid && num(a.get("questionID")) == questionID) {
                return a;
            }
        }
        return null;
    }

    private static List<Map<String, Object>> answersOf(Map<String, Object> rec) {
        return (List<Map<String, Object>>) rec.get("answers");
    }

    private static Map<String, Object> line(Map<String, Object> who, String count, int score, int add) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("nickName", who.get("nickName"));
        m.put("headUrl", who.get("headUrl"));
        m.put("questionCount", count);
        m.put("totalScore", score);
        m.put("addScore", add);
        m.put("sumScore", score + add);
        return m;
    }

    private static Map<String, Object> review(Map<String, Object> q, int isRight) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("questionTitle", q.get("questionTitle"));
        m.put("questionAnswer", q.get("answer"));
        m.put("answerAnalyze", q.get("answerAnalyze"));
        m.put("isRight", isRight);
        return m;
    }

    /** A line of the history: a room (roomID) or a level record (levelRecordID). */
    private static Map<String, Object> note(String idName, Object id, String difficulty, String count, Object time, int add, int score) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put(idName, id);
        m.put("difficulty", difficulty);
        m.put("questionCount", count);
        m.put("createTime", time);
        m.put("addScore", add);
        m.put("totalScore", score);
        return m;
    }

    static long num(Object o) {
        if (o instanceof Number) {
            return ((Number) o).longValue();
        }
        try {
            return o == null ? 0 : (long) Double.parseDouble(o.toString());
        } catch (NumberFormatException e) {
            throw new StubServer.ApiError(400, "参数错误");
        }
    }

    static List<Long> ids(Object list) {
        List<Long> out = new ArrayList<>();
        for (Object o : (List<Object>) list) {
            out.add(num(o));
        }
        return out;
    }
}
