package cn.net.welnotro.stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Endpoints of the start path: launch advert, home page, VIP zone, version check, Me-tab summary.
 *
 * Tables (owned here; other areas add records and fields):
 * - "products": every product the app sells, by productID and productType (1 recorded course,
 *   2 book, 3 training class, 5 live course); parentID / seriesID are its first and second level
 *   series; courseType 1 puts it in the VIP zone; a book has bookID and categoryID.
 * - "series": the course series (parentID 0 = first level).
 * - "banners" (home banner), "advertisements" (place "launch", "home" or "personal"),
 *   "information" (news), "platTopics" (latest training scroller), "floors" with "floorProducts"
 *   (floorID, productID) and "floorAdverts" (floorID), "versions" (os, versionCode), "upLines"
 *   (the privacy screen's flag versionInfo: "0" shows the web page, else the built-in text).
 * - Counted for the Me tab: "certificates" and "medals" records of the user (userID).
 */
final class StartApi {

    private StartApi() {
    }

    static void register(StubServer s) {
        s.get("/cei/front/get_app_advertising", r -> advert(r.store, "launch"));
        s.get("/cei/front/get_home_floor_app_advertising", r -> advert(r.store, "home"));
        s.get("/cei/get_personal_app_advertising", r -> sorted(r.store, "advertisements",
                a -> "personal".equals(a.get("place")), "advertisementID", false));
        s.get("/cei/front/get_picture_rotation", r -> sorted(r.store, "banners", a -> true, "sequence", false));
        s.get("/cei/front/get_information_list", r -> {
            long seriesID = r.num("seriesID", 0);
            return r.paged(sorted(r.store, "information",
                    i -> seriesID == 0 || Store.same(i.get("seriesID"), seriesID), "updateTime", true));
        });
        s.get("/cei/front/get_information_detail", r -> {
            Map<String, Object> i = r.store.find("information", "informationID", r.num("informationID", -1));
            if (i == null) {
                throw new StubServer.ApiError(404, "资讯不存在");
            }
            return Store.copy(i);
        });
        s.get("/cei/front/get_book_list", r -> {
            long categoryID = r.num("categoryID", 0);
            // sort (other versions' book lists): 1 best-selling first, 2 newest (highest productID) first
            long sort = r.num("sort", 0);
            return r.paged(sorted(r.store, "products", p -> p.get("bookID") != null
                    && (categoryID == 0 || Store.same(p.get("categoryID"), categoryID)),
                    sort == 1 ? "buyCount" : "productID", sort == 1 || sort == 2));
        });
        s.get("/cei/front/search_plat_topic_scroll_list", r -> sorted(r.store, "platTopics", t -> true, "topicScrollID", true));
        s.get("/cei/front/search_app_home_floor_list", r -> {
            List<Map<String, Object>> floors = sorted(r.store, "floors", f -> true, "sequence", false);
            for (Map<String, Object> f : floors) {
                List<Map<String, Object>> products = new ArrayList<>();
                for (Map<String, Object> rel : sorted(r.store, "floorProducts",
                        x -> Store.same(x.get("floorID"), f.get("floorID")), "relationID", false)) {
                    Map<String, Object> p = Store.copy(r.store.find("products", "productID", rel.get("productID")));
                    if (p != null) {
                        p.put("relationID", rel.get("relationID"));
                        p.put("floorID", f.get("floorID"));
                        p.put("floorName", f.get("floorName"));
                        products.add(p);
                    }
                }
                f.put("productList", products);
                f.put("downAdvertisementList", sorted(r.store, "floorAdverts",
                        a -> Store.same(a.get("floorID"), f.get("floorID")), "sequence", false));
            }
            return floors;
        });
        // one product by productID (the ad, banner and list taps), or a series' products by page
        s.get("/cei/front/search_series_product_list", r -> {
            String productID = r.param("productID");
            String parentID = r.param("parentID");
            String seriesID = r.param("seriesID");
            return r.paged(sorted(r.store, "products", p -> (empty(productID) || Store.same(p.get("productID"), productID))
                    && (empty(parentID) || Store.same(p.get("parentID"), parentID))
                    && (empty(seriesID) || Store.same(p.get("seriesID"), seriesID)), "productID", false));
        });
        s.get("/cei/front/get_first_series_list", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> x : sorted(r.store, "series", x -> Store.same(x.get("parentID"), 0), "seriesID", false)) {
                out.add(Store.pick(x, "seriesID", "seriesName"));
            }
            return out;
        });
        // the VIP zone: products of courseType 1 in a first-level series (0 = all), of a type (-1 = all)
        s.get("/cei/front/search_vip_product_list", r -> {
            long seriesID = r.num("seriesID", 0);
            long type = r.num("type", -1);
            return r.paged(sorted(r.store, "products", p -> Store.same(p.get("courseType"), 1)
                    && (seriesID == 0 || Store.same(p.get("parentID"), seriesID) || Store.same(p.get("seriesID"), seriesID))
                    && (type == -1 || Store.same(p.get("productType"), type)), "productID", false));
        });
        s.get("/cei/front/get_newest_version", r -> {
            List<Map<String, Object>> l = sorted(r.store, "versions", v -> Store.same(v.get("os"), r.param("os")), "versionCode", true);
            if (l.isEmpty()) {
                return new StubServer.Reply(null, "暂无版本信息");
            }
            return l.get(0);
        });
        s.get("/cei/front/get_new_android_version", r -> {
            List<Map<String, Object>> l = sorted(r.store, "upLines", v -> true, "versionID", true);
            if (l.isEmpty()) {
                return new StubServer.Reply(null, "暂无版本信息");
            }
            return l.get(0);
        });
        s.get("/cei/front/get_user_certificates_and_medals_count", r -> {
            Map<String, Object> u = r.userOrNull();
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("certificatesCount", u == null ? 0 : r.store.where("certificates", "userID", u.get("userID")).size());
            out.put("medalsCount", u == null ? 0 : r.store.where("medals", "userID", u.get("userID")).size());
            return out;
        });
    }

    /** The first advert of a place; type 0 (no advert) when there is none. */
    private static Map<String, Object> advert(Store store, String place) {
        List<Map<String, Object>> l = sorted(store, "advertisements", a -> place.equals(a.get("place")), "advertisementID", false);
        if (l.isEmpty()) {
            Map<String, Object> none = new LinkedHashMap<>();
            none.put("type", 0);
            return none;
        }
        return l.get(0);
    }

    /** Copies of the records that pass, ordered by a field (numbers by value, others as text). */
    static List<Map<String, Object>> sorted(Store store, String table, Predicate<Map<String, Object>> keep,
                                            String field, boolean descending) {
        List<Map<String, Object>> out = new ArrayList<>();
        synchronized (store) {
            for (Map<String, Object> x : store.table(table)) {
                if (keep.test(x)) {
                    out.add(Store.copy(x));
                }
            }
        }
        Comparator<Map<String, Object>> c = (a, b) -> compare(a.get(field), b.get(field));
        out.sort(descending ? c.reversed() : c);
        return out;
    }

    /** Numbers (or numeric text) by value, other values as text; a missing value first. */
    private static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        try {
            return Double.compare(Double.parseDouble(a.toString()), Double.parseDouble(b.toString()));
        } catch (NumberFormatException e) {
            return a.toString().compareTo(b.toString());
        }
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }
}
