package cn.net.welnotro.stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Endpoints that only the other versions' screens call: the API methods they add to
 * retrofit/APIFile.java. Each part names the screens it answers. Tables are those of the areas
 * (StartApi's "products", "series", "floors", "information", ...) plus the ones named here.
 */
final class OtherApi {

    private OtherApi() {
    }

    static void register(StubServer s) {
        index(s);
        mine(s);
        learn(s);
    }

    /**
     * Home, train, book and news screens of the other versions (fragment.IndexFragment,
     * activity.IndexMore*Activity, Index*DetailActivity, fragment.NewsFragment, newactivity screens).
     * Table "yearEnds": per user (userID) sex, isCheck, displayType of the year-end summary (0 one page, 1 five to seven pages).
     */
    private static void index(StubServer s) {
        // training classes: products of type 3, newest first
        s.get("/cei/front/search_train_list", r -> r.paged(StartApi.sorted(r.store, "products",
                p -> Store.same(p.get("productType"), 3), "productID", true)));
        // the home grid: first-level series, each with its children
        s.get("/cei/front/get_navigation_series_list", r -> {
            List<Map<String, Object>> out = CatalogueApi.seriesTree(r.store);
            for (Map<String, Object> t : out) {
                t.put("navigationName", t.remove("seriesName"));
            }
            return out;
        });
        // the home course floors: each floor with the products related to it
        s.get("/cei/front/get_index_course_list", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> f : StartApi.sorted(r.store, "floors", f -> true, "sequence", false)) {
                List<Map<String, Object>> courses = new ArrayList<>();
                for (Map<String, Object> rel : StartApi.sorted(r.store, "floorProducts",
                        x -> Store.same(x.get("floorID"), f.get("floorID")), "relationID", false)) {
                    Map<String, Object> p = r.store.find("products", "productID", rel.get("productID"));
                    if (p != null) {
                        courses.add(Store.copy(p));
                    }
                }
                Map<String, Object> t = new LinkedHashMap<>();
                t.put("floorID", f.get("floorID"));
                t.put("floorName", f.get("floorName"));
                t.put("courseList", courses);
                out.add(t);
            }
            return out;
        });
        s.get("/cei/front/search_news_list", r -> r.paged(StartApi.sorted(r.store, "information",
                i -> true, "updateTime", true)));
        s.get("/cei/front/get_news_detail", r -> {
            Map<String, Object> i = r.store.find("information", "pageID", r.num("pageID", -1));
            if (i == null) {
                throw new StubServer.ApiError(404, "资讯不存在");
            }
            return Store.copy(i);
        });
        s.get("/cei/get_user_year_end", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> y = r.store.find("yearEnds", "userID", u.get("userID"));
            if (y == null) {
                throw new StubServer.ApiError(404, "暂无年终总结");
            }
            return Store.copy(y);
        });
    }

    /**
     * Mine screens of the other versions: activity.ShouYiActivity (sale income),
     * activity.UserDescriptionActivity (instructions), baseactivity.near.* (year-end summary).
     * Table "saleIncomes": per user (userID) the rewards of sales, each with its saleTime
     * ("yyyy-MM-dd HH:mm:ss") and rewardAmount. Table "instructions": the one text of the
     * instructions screen. Table "yearEndSummaries": per user (userID) the year's stats that the
     * summary pages show (learnDay, year/month/day and firstCourseName of the first course, totalLearnTime,
     * learnCourseCount, remoteClassCount, schedule, allBookCount, oneDayDate/oneDayLearnTime of the
     * latest day) and shareCount; the poster (userYearEndImage) is an image of this server.
     */
    private static void mine(StubServer s) {
        // totals of the user's rewards: all, today, yesterday (by the server's date), and per month, newest first
        s.get("/cei/get_user_sale_income", r -> {
            Object userID = r.user().get("userID");
            String today = java.time.LocalDate.now().toString();
            String yesterday = java.time.LocalDate.now().minusDays(1).toString();
            double total = 0, todaySum = 0, yesterdaySum = 0;
            Map<String, Double> months = new java.util.TreeMap<>(java.util.Collections.reverseOrder());
            for (Map<String, Object> x : r.store.where("saleIncomes", "userID", userID)) {
                String time = String.valueOf(x.get("saleTime"));
                double amount = ((Number) x.get("rewardAmount")).doubleValue();
                total += amount;
                if (time.startsWith(today)) {
                    todaySum += amount;
                } else if (time.startsWith(yesterday)) {
                    yesterdaySum += amount;
                }
                months.merge(time.substring(0, 7), amount, Double::sum);
            }
            List<Map<String, Object>> byMonth = new ArrayList<>();
            for (Map.Entry<String, Double> e : months.entrySet()) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("saleDate", e.getKey());
                m.put("rewardAmount", e.getValue());
                byMonth.add(m);
            }
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("totalSaleIncome", total);
            out.put("todaySaleIncome", todaySum);
            out.put("yestodaySaleIncome", yesterdaySum);
            out.put("saleIncomeByMonthsList", byMonth);
            return out;
        });
        // the year-end summary (baseactivity.near.*): the user's stats of the year with their name, photo and
        // certificates; the sex chosen on the way (NearSexActivity: 1 or 0, -1 = none) is kept for the next entry
        s.get("/cei/get_user_year_end_summary", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> stats = r.store.find("yearEndSummaries", "userID", u.get("userID"));
            if (stats == null) {
                throw new StubServer.ApiError(404, "暂无年终总结");
            }
            long sex = r.num("sex", -1);
            Map<String, Object> entry = r.store.find("yearEnds", "userID", u.get("userID"));
            if (entry != null && sex >= 0) {
                entry.put("sex", sex);
                entry.put("isCheck", 1);
            }
            Map<String, Object> out = Store.copy(stats);
            out.put("nickName", u.get("nickName"));
            out.put("headUrl", u.get("headUrl"));
            List<Object> images = new ArrayList<>();
            for (Map<String, Object> c : r.store.where("certificates", "userID", u.get("userID"))) {
                images.add(c.get("certificateImage"));
            }
            out.put("certificateImageList", images);
            out.put("certificateCount", images.size());
            out.put("userYearEndImage", r.server.httpBase() + "/cei/year_end_poster?userID=" + u.get("userID"));
            return out;
        });
        // the poster the summary shares (a plain image)
        s.get("/cei/year_end_poster", r -> new StubServer.Raw("image/png", ContentApi.png(0xFFC62828)));
        s.get("/cei/save_user_year_end_share", r -> {
            Map<String, Object> stats = r.store.find("yearEndSummaries", "userID", r.user().get("userID"));
            if (stats == null) {
                throw new StubServer.ApiError(404, "暂无年终总结");
            }
            stats.put("shareCount", ((Number) stats.getOrDefault("shareCount", 0L)).longValue() + 1);
            return null;
        });
        s.get("/cei/front/get_instructions", r -> {
            List<Map<String, Object>> all = r.store.table("instructions");
            if (all.isEmpty()) {
                throw new StubServer.ApiError(404, "暂无使用说明");
            }
            return Store.copy(all.get(0));
        });
    }

    /**
     * Learn screens of the other versions: activity.StreamingByCameraActivity (a teacher's
     * camera live: the live course of the push address, its chat room and the room's members) and the
     * video files that activity.VideoPlayerActivity's catalogue downloads for MineCaheActivity /
     * LocalPlayerActivity. liveCourses records may carry pushUrl, the address the course's teacher
     * (liveTeacherID) pushes to. Table "chatRooms": the IM chat room of a live course (roomID,
     * liveCourseID, members: username, nickname, role "owner" or "member", isMute "0" or "1").
     * Table "imAccounts": a user's IM login (userID, username, password), made at the first ask.
     */
    @SuppressWarnings("unchecked")
    private static void learn(StubServer s) {
        s.get("/cei/get_live_course_by_push_url", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> lc = r.store.find("liveCourses", "pushUrl", r.param("pushUrl"));
            if (lc == null) {
                throw new StubServer.ApiError(500, "无效的直播地址");
            }
            if (!Store.same(lc.get("liveTeacherID"), u.get("userID"))) {
                throw new StubServer.ApiError(500, "您不是该直播课程的主讲老师");
            }
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("objectID", lc.get("liveCourseID"));
            return out;
        });
        // the chat room of a live course for its teacher or a user who bought it
        s.get("/cei/get_live_course_chat_info", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> lc = r.store.find("liveCourses", "liveCourseID", r.param("liveCourseID"));
            if (lc == null) {
                throw new StubServer.ApiError(500, "直播课程不存在");
            }
            boolean teacher = Store.same(lc.get("liveTeacherID"), u.get("userID"));
            boolean bought = false;
            for (Map<String, Object> st : r.store.where("userStudies", "userID", u.get("userID"))) {
                bought |= Store.same(st.get("productID"), lc.get("productID"));
            }
            if (!teacher && !bought) {
                throw new StubServer.ApiError(500, "您还没有购买该课程");
            }
            Map<String, Object> room = r.store.find("chatRooms", "liveCourseID", lc.get("liveCourseID"));
            if (room == null) {
                throw new StubServer.ApiError(500, "直播间尚未开放");
            }
            Map<String, Object> account;
            synchronized (r.store) {
                account = r.store.find("imAccounts", "userID", u.get("userID"));
                if (account == null) {
                    account = new LinkedHashMap<>();
                    account.put("userID", u.get("userID"));
                    account.put("username", "welnotro_" + u.get("userID"));
                    account.put("password", java.util.UUID.randomUUID().toString().replace("-", ""));
                    r.store.insert("imAccounts", account, null);
                }
            }
            String nick = String.valueOf(u.get("nickName") == null ? "" : u.get("nickName"));
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("roomID", room.get("roomID"));
            out.put("username", account.get("username"));
            out.put("password", account.get("password"));
            out.put("nickname", nick.isEmpty() ? u.get("phone") : nick);
            return out;
        });
        s.get("/cei/get_chat_room_member_list", r -> {
            r.user();
            Map<String, Object> room = r.store.find("chatRooms", "roomID", r.param("roomID"));
            if (room == null) {
                throw new StubServer.ApiError(500, "聊天室不存在");
            }
            List<Map<String, Object>> members = new ArrayList<>();
            Object list = room.get("members");
            if (list instanceof List) {
                for (Object m : (List<?>) list) {
                    members.add(new LinkedHashMap<>((Map<String, Object>) m));
                }
            }
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("affiliations_count", members.size());
            out.put("onlineUserList", members);
            return out;
        });
        // the video files of the coursewares (a download reads them whole; the bytes stand for the video)
        java.util.Set<String> paths = new java.util.HashSet<>();
        for (Map<String, Object> cw : s.store.table("coursewares")) {
            Object url = cw.get("standardVideUrl");
            if (url != null && url.toString().startsWith("/") && paths.add(url.toString())) {
                final String path = url.toString();
                s.get(path, r -> new StubServer.Raw("video/mp4", video(path)));
            }
        }
    }

    /** A stand-in video file: 160 KB of bytes made from its path. */
    private static byte[] video(String path) {
        byte[] out = new byte[160 * 1024];
        java.util.Random random = new java.util.Random(path.hashCode());
        random.nextBytes(out);
        return out;
    }
}
