package cn.net.welnotro.stubserver;

import static cn.net.welnotro.stubserver.Store.str;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Endpoints of the home tab catalogue: search, floors, categories, books, product detail, coupons, invitation codes, enrolment forms, teachers.
 *
 * Tables (owned here; other areas add records and fields):
 * - "products" (of the start area) gets here: isPay (1 = on sale), mode (0 none, 1 invitation code, 2 phone),
 *   eclassID (a class product's class in "studyClasses"), teacherID, webIntroduce, trySeeVideoUrl, closeTime,
 *   isExclusive (a book in the exclusive offers row), activityID (a share activity in "shareActivities").
 * - "userStudies" (userID, productID, ...): what a user may study; made by a paid order, a free order or an
 *   activation, never by a setting. A class product also puts the user in its "studyClasses" userIDs.
 * - "carts" (cardID, userID, productID, type, count); "orders" (orderID, userID, status 1 unpaid / 2 paid, lines,
 *   price the amount left to pay, paymentAmount the part paid by stored-value cards).
 * - "promotions" (activity rules of products: productIDs, ruleType, mode, ruleList).
 * - "coupons" (promotionCouponDetialID, promotionID, productScope 0 all products, 1 courses, 2 books, 3 classes,
 *   5 live courses (by productType), 6 the listed productIDs) and
 *   "userCoupons" (userCouponID, userID, promotionCouponDetialID, status 0 usable / 1 used).
 * - "activations" (productID with a code or a phone), "courseCards" (productID, cardNo, code, userID once used),
 *   "invitationCodes" (userID, productID, invitationCode), "productLikes" (userID, productID).
 * - "coursewares" (courseID, coursewareID, ...), "xuejiFields" (eclassID, displayName, isMustFill, sequence) and
 *   "userXueji" (userID, eclassID, propertyJson), "regions" (regionID, regionName, parentID).
 * - "bookBanners", "bookCategories", "teacherCategories", "teachers" (with goodAtList), "shareActivities".
 */
final class CatalogueApi {

    private CatalogueApi() {
    }

    /** Floor "type" tabs: 0 every product, 1 online courses, 2 classes, 3 live courses. */
    private static final long[] FLOOR_TYPES = {0, 1, 3, 5};

    static void register(StubServer s) {
        // H2: products whose name holds the keyword, most bought first
        s.get("/cei/front/search_all_product", r -> {
            String name = str(r.param("name"));
            return r.paged(StartApi.sorted(r.store, "products",
                    p -> str(p.get("productName")).contains(name), "buyCount", true));
        });

        // H3: the series of a floor's products, and the floor's products by series and type
        s.get("/cei/front/search_floor_category_list", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            Set<String> seen = new LinkedHashSet<>();
            for (Map<String, Object> p : floorProducts(r.store, r.num("floorID", 0))) {
                Map<String, Object> series = r.store.find("series", "seriesID", p.get("seriesID"));
                if (series != null && seen.add(String.valueOf(series.get("seriesID")))) {
                    out.add(Store.pick(series, "seriesID", "seriesName"));
                }
            }
            return out;
        });
        s.get("/cei/front/search_home_floor_product_list", r -> {
            long seriesID = r.num("seriesID", 0);
            int type = (int) r.num("type", 0);
            long productType = type >= 0 && type < FLOOR_TYPES.length ? FLOOR_TYPES[type] : -1;
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> p : floorProducts(r.store, r.num("floorID", 0))) {
                if ((seriesID == 0 || Store.same(p.get("seriesID"), seriesID) || Store.same(p.get("parentID"), seriesID))
                        && (productType == 0 || Store.same(p.get("productType"), productType))) {
                    rows.add(p);
                }
            }
            return r.paged(rows);
        });

        // H4: first-level series, each with its second-level ones
        s.get("/cei/front/get_course_series_list", r -> seriesTree(r.store));

        // H6: book library
        s.get("/cei/front/get_book_picture_rotation", r -> StartApi.sorted(r.store, "bookBanners", b -> true, "sequence", false));
        s.get("/cei/front/search_exclusive_special_offer_book_list", r -> StartApi.sorted(r.store, "products",
                p -> Store.same(p.get("isExclusive"), 1), "productID", false));
        s.get("/cei/front/search_book_category_list", r -> {
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("rows", StartApi.sorted(r.store, "bookCategories", c -> true, "categoryID", false));
            return out;
        });

        // H7, H9, H11, H12: a product with what the user may do with it
        s.get("/cei/front/get_product_detail", r -> {
            Map<String, Object> p = product(r.store, r.param("productID"));
            Map<String, Object> u = r.userOrNull();
            p.put("isStudy", u != null && owns(r.store, u, p) ? 1 : 0);
            p.put("activityList", promotionsOf(r.store, p.get("productID")));
            Map<String, Object> activity = p.get("activityID") == null ? null
                    : r.store.find("shareActivities", "activityID", p.get("activityID"));
            p.put("activityMap", Store.copy(activity));
            return p;
        });
        s.get("/cei/front/get_product_courseware_list", r -> StartApi.sorted(r.store, "coursewares",
                c -> Store.same(c.get("courseID"), r.param("courseID")), "coursewareID", false));
        s.get("/cei/front/get_product_class_courseware_list", r -> {
            Map<String, Object> c = r.store.find("studyClasses", "eclassID", r.num("eclassID", -1));
            List<Map<String, Object>> out = new ArrayList<>();
            if (c != null && c.get("courses") instanceof List) {
                for (Object o : (List<?>) c.get("courses")) {
                    Map<String, Object> course = new LinkedHashMap<>(cast(o));
                    course.put("eclassID", c.get("eclassID"));
                    course.put("coursewareList", StartApi.sorted(r.store, "coursewares",
                            w -> Store.same(w.get("courseID"), course.get("courseID")), "coursewareID", false));
                    out.add(course);
                }
            }
            return out;
        });
        // recommendations of a page: 2 courses, 4 classes and live courses, 17 books; most bought first
        s.get("/cei/get_recommend_list", r -> {
            long page = r.num("viewPageID", 0);
            Predicate<Map<String, Object>> keep = p -> page == 2 ? Store.same(p.get("productType"), 1)
                    : page == 4 ? Store.same(p.get("productType"), 3) || Store.same(p.get("productType"), 5)
                    : page == 17 ? Store.same(p.get("productType"), 2) || Store.same(p.get("productType"), 4) : true;
            return r.paged(StartApi.sorted(r.store, "products", keep, "buyCount", true));
        });
        s.post("/cei/save_product_thumb_up", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> p = stored(r.store, r.param("productID"));
            synchronized (r.store) {
                if (r.store.find("productLikes", "userID", u.get("userID"), "productID", p.get("productID")) != null) {
                    throw new StubServer.ApiError(500, "您已经点过赞了");
                }
                Map<String, Object> like = new LinkedHashMap<>();
                like.put("userID", u.get("userID"));
                like.put("productID", p.get("productID"));
                r.store.insert("productLikes", like, null);
                p.put("likeCount", ((Number) p.get("likeCount")).longValue() + 1);
            }
            return new StubServer.Reply(null, "点赞成功");
        });

        // H7, H8: the cart
        s.post("/cei/save_card", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> p = stored(r.store, r.param("productID"));
            long count = Math.max(1, r.num("count", 1));
            synchronized (r.store) {
                Map<String, Object> c = r.store.find("carts", "userID", u.get("userID"), "productID", p.get("productID"));
                if (c != null) {
                    c.put("count", ((Number) c.get("count")).longValue() + count);
                    return new StubServer.Reply(null, "加入购物车成功");
                }
                c = new LinkedHashMap<>();
                c.put("userID", u.get("userID"));
                c.put("productID", p.get("productID"));
                c.put("type", r.num("type", 1));
                c.put("count", count);
                r.store.insert("carts", c, "cardID");
            }
            return new StubServer.Reply(null, "加入购物车成功");
        });
        s.get("/cei/get_card_list", r -> cart(r.store, r.user()));

        // H8: coupons of a product, claiming one, the products of a promotion
        s.get("/cei/front/get_product_coupon_list", r -> productCoupons(r, r.num("productID", -1)));
        s.get("/cei/front/get_product_coupon_first_list", r -> {
            List<Map<String, Object>> all = productCoupons(r, r.num("productID", -1));
            return all.subList(0, Math.min(3, all.size()));
        });
        s.post("/cei/save_user_coupon", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> coupon = r.store.find("coupons", "promotionCouponDetialID", r.num("promotionCouponDetialID", -1));
            if (coupon == null) {
                throw new StubServer.ApiError(404, "优惠券不存在");
            }
            synchronized (r.store) {
                if (claimed(r.store, u, coupon) != null) {
                    throw new StubServer.ApiError(500, "您已领取过该优惠券");
                }
                Map<String, Object> uc = new LinkedHashMap<>();
                uc.put("userID", u.get("userID"));
                uc.put("promotionCouponDetialID", coupon.get("promotionCouponDetialID"));
                uc.put("status", 0L);
                r.store.insert("userCoupons", uc, "userCouponID");
            }
            return new StubServer.Reply(null, "领取成功");
        });
        s.get("/cei/search_coupon_product_list", r -> {
            r.user();
            List<Map<String, Object>> coupons = r.store.where("coupons", "promotionID", r.num("promotionID", -1));
            return r.paged(StartApi.sorted(r.store, "products",
                    p -> coupons.stream().anyMatch(c -> couponApplies(r.store, c, p.get("productID"))), "productID", false));
        });

        // H9, H12: a free order; H19 sends the others
        s.post("/cei/save_order", r -> saveOrder(r));

        // H10: unlock a course by invitation code (mode 1) or phone number (mode 2)
        s.post("/cei/save_user_use_course_activation", r -> activate(r, r.param("code"), r.param("phoneNum")));
        // H12: the same for a live course
        s.post("/cei/save_user_use_live_activation", r -> activate(r, r.param("code"), r.param("phoneNum")));
        // H11 (and M32): a class card: the product's unused card with this code
        s.post("/cei/save_user_course_card_fresh", r -> {
            Map<String, Object> u = r.user();
            String code = str(r.param("code")).trim();
            // the other versions' class-card popups (fragment.TrainDetailFragment) send the card's
            // number where the program sends the product: that card's product is the one activated
            Map<String, Object> byNumber = r.store.find("courseCards", "cardNo", r.param("productID"));
            Map<String, Object> p = stored(r.store, byNumber != null ? byNumber.get("productID") : r.param("productID"));
            synchronized (r.store) {
                for (Map<String, Object> card : r.store.where("courseCards", "code", code)) {
                    if (Store.same(card.get("productID"), p.get("productID")) && card.get("userID") == null
                            && (byNumber == null || card == byNumber)) {
                        card.put("userID", u.get("userID"));
                        grant(r.store, u, p);
                        return new StubServer.Reply(null, "激活成功");
                    }
                }
            }
            throw new StubServer.ApiError(500, code.isEmpty() ? "请输入激活码" : "激活码无效或已被使用");
        });

        // H14: the user's invitation code for a product's share activity
        s.get("/cei/get_invitation_code", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> p = stored(r.store, r.param("productID"));
            synchronized (r.store) {
                Map<String, Object> c = r.store.find("invitationCodes", "userID", u.get("userID"), "productID", p.get("productID"));
                if (c != null) {
                    return Store.copy(c);
                }
                c = new LinkedHashMap<>();
                c.put("userID", u.get("userID"));
                c.put("productID", p.get("productID"));
                c.put("activityID", r.num("activityID", 0));
                c.put("invitationCode", "YQ" + u.get("userID") + "P" + p.get("productID"));
                c.put("code", "");
                r.store.insert("invitationCodes", c, null);
                return Store.copy(c);
            }
        });

        // H13: a class's enrolment form (with the user's saved values), saving it, regions
        s.get("/cei/get_class_school_roll", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> saved = xueji(r.store, u, r.num("eclassID", -1));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> f : StartApi.sorted(r.store, "xuejiFields",
                    f -> Store.same(f.get("eclassID"), r.num("eclassID", -1)), "sequence", false)) {
                Map<String, Object> field = new LinkedHashMap<>();
                field.put("displayName", f.get("displayName"));
                field.put("isMustFill", f.get("isMustFill"));
                field.put("value", null);
                for (Object o : saved == null ? List.of() : list(saved.get("propertyJson"))) {
                    if (Store.same(cast(o).get("displayName"), f.get("displayName"))) {
                        field.put("value", cast(o).get("value"));
                    }
                }
                out.add(field);
            }
            return out;
        });
        s.post("/cei/save_user_class_school_roll", r -> {
            Map<String, Object> u = r.user();
            long eclassID = r.num("eclassID", -1);
            List<Object> fields = list(r.body.get("propertyJson"));
            for (Map<String, Object> f : r.store.where("xuejiFields", "eclassID", eclassID)) {
                Object value = null;
                for (Object o : fields) {
                    if (Store.same(cast(o).get("displayName"), f.get("displayName"))) {
                        value = cast(o).get("value");
                    }
                }
                if (Store.same(f.get("isMustFill"), 1) && str(value).trim().isEmpty()) {
                    throw new StubServer.ApiError(500, f.get("displayName") + "不能为空");
                }
            }
            synchronized (r.store) {
                Map<String, Object> saved = xueji(r.store, u, eclassID);
                if (saved == null) {
                    saved = new LinkedHashMap<>();
                    saved.put("userID", u.get("userID"));
                    saved.put("eclassID", eclassID);
                    r.store.insert("userXueji", saved, null);
                }
                saved.put("propertyJson", fields);
            }
            return new StubServer.Reply(null, "提交成功");
        });
        s.get("/cei/front/get_province_list", r -> StartApi.sorted(r.store, "regions",
                x -> Store.same(x.get("parentID"), 0), "regionID", false));
        s.get("/cei/front/get_next_level_list", r -> StartApi.sorted(r.store, "regions",
                x -> Store.same(x.get("parentID"), r.num("regionID", -1)), "regionID", false));

        // H18: teachers
        s.get("/cei/front/search_teacher_category_list", r -> StartApi.sorted(r.store, "teacherCategories",
                c -> true, "teacherCategoryID", false));
        s.get("/cei/front/get_teacher_list", r -> {
            long category = r.num("teacherCategoryID", 0);
            return r.paged(StartApi.sorted(r.store, "teachers",
                    t -> category == 0 || Store.same(t.get("teacherCategoryID"), category), "teacherID", false));
        });
        s.get("/cei/front/get_teacher_detail", r -> {
            Map<String, Object> t = Store.copy(r.store.find("teachers", "teacherID", r.num("teacherID", -1)));
            if (t == null) {
                throw new StubServer.ApiError(404, "老师不存在");
            }
            List<Map<String, Object>> courses = StartApi.sorted(r.store, "products",
                    p -> Store.same(p.get("teacherID"), t.get("teacherID")), "productID", false);
            long students = 0;
            for (Map<String, Object> p : courses) {
                students += ((Number) p.get("buyCount")).longValue();
            }
            t.put("courseList", courses);
            t.put("courseCount", courses.size());
            t.put("totalStudyNum", students);
            return t;
        });
    }

    // ---- products and what a user owns

    /** A copy of a product (404 when there is none). */
    static Map<String, Object> product(Store store, Object productID) {
        return Store.copy(stored(store, productID));
    }

    private static Map<String, Object> stored(Store store, Object productID) {
        Map<String, Object> p = productID == null ? null : store.find("products", "productID", productID);
        if (p == null) {
            throw new StubServer.ApiError(404, "商品不存在");
        }
        return p;
    }

    /** Whether the user may study the product: a userStudies record whose term has not ended, or a member of its class. */
    static boolean owns(Store store, Map<String, Object> u, Map<String, Object> p) {
        String now = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
        for (Map<String, Object> x : store.where("userStudies", "userID", u.get("userID"))) {
            if (Store.same(x.get("productID"), p.get("productID"))
                    && (str(x.get("validTime")).isEmpty() || str(x.get("validTime")).compareTo(now) >= 0)) {
                return true;
            }
        }
        Map<String, Object> c = p.get("eclassID") == null ? null : store.find("studyClasses", "eclassID", p.get("eclassID"));
        return c != null && list(c.get("userIDs")).stream().anyMatch(id -> Store.same(id, u.get("userID")));
    }

    /** Lets the user study the product (after a paid or free order, or an activation). */
    static synchronized void grant(Store store, Map<String, Object> u, Map<String, Object> p) {
        if (owns(store, u, p)) {
            return;
        }
        Map<String, Object> x = new LinkedHashMap<>();
        x.put("userID", u.get("userID"));
        for (String k : new String[]{"productID", "productType", "objectID", "eclassID", "productName", "teacherName",
                "thumbnailUrl", "previewImgUrl"}) {
            x.put(k, p.get(k));
        }
        x.put("status", 0L);
        store.insert("userStudies", x, "userStudyID");
        Map<String, Object> c = p.get("eclassID") == null ? null : store.find("studyClasses", "eclassID", p.get("eclassID"));
        if (c != null) {
            List<Object> ids = new ArrayList<>(list(c.get("userIDs")));
            ids.add(u.get("userID"));
            c.put("userIDs", ids);
        }
    }

    private static List<Map<String, Object>> floorProducts(Store store, long floorID) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> rel : StartApi.sorted(store, "floorProducts", x -> Store.same(x.get("floorID"), floorID),
                "relationID", false)) {
            Map<String, Object> p = Store.copy(store.find("products", "productID", rel.get("productID")));
            Map<String, Object> floor = store.find("floors", "floorID", floorID);
            if (p != null) {
                p.put("relationID", rel.get("relationID"));
                p.put("floorID", floorID);
                p.put("floorName", floor == null ? null : floor.get("floorName"));
                out.add(p);
            }
        }
        return out;
    }

    /** The first-level series (seriesID, seriesName), each with its second-level ones in childrenList. */
    static List<Map<String, Object>> seriesTree(Store store) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> first : StartApi.sorted(store, "series", x -> Store.same(x.get("parentID"), 0), "seriesID", false)) {
            List<Map<String, Object>> children = new ArrayList<>();
            for (Map<String, Object> c : StartApi.sorted(store, "series",
                    x -> Store.same(x.get("parentID"), first.get("seriesID")), "seriesID", false)) {
                children.add(Store.pick(c, "seriesID", "seriesName"));
            }
            Map<String, Object> t = Store.pick(first, "seriesID", "seriesName");
            t.put("childrenList", children);
            out.add(t);
        }
        return out;
    }

    /** The activities (promotions) a product takes part in. */
    static List<Map<String, Object>> promotionsOf(Store store, Object productID) {
        return StartApi.sorted(store, "promotions",
                a -> list(a.get("productIDs")).stream().anyMatch(id -> Store.same(id, productID)), "promotionID", false);
    }

    // ---- cart and orders

    /** The user's cart lines grouped by the promotion of their product (0 = none). */
    private static List<Map<String, Object>> cart(Store store, Map<String, Object> u) {
        Map<String, Map<String, Object>> groups = new LinkedHashMap<>();
        for (Map<String, Object> c : StartApi.sorted(store, "carts", x -> Store.same(x.get("userID"), u.get("userID")),
                "cardID", false)) {
            Map<String, Object> p = store.find("products", "productID", c.get("productID"));
            if (p == null) {
                continue;
            }
            List<Map<String, Object>> promotions = promotionsOf(store, p.get("productID"));
            Map<String, Object> a = promotions.isEmpty() ? null : promotions.get(0);
            String key = a == null ? "0" : String.valueOf(a.get("promotionID"));
            Map<String, Object> g = groups.get(key);
            if (g == null) {
                g = new LinkedHashMap<>();
                g.put("promotionID", a == null ? 0 : a.get("promotionID"));
                g.put("mode", a == null ? 0 : a.get("mode"));
                g.put("ruleType", a == null ? 0 : a.get("ruleType"));
                g.put("promotionType", a == null ? 0 : a.get("ruleType"));
                g.put("ruleList", a == null ? List.of() : a.get("ruleList"));
                g.put("productList", new ArrayList<Map<String, Object>>());
                g.put("totalAmount", 0.0);
                groups.put(key, g);
            }
            Map<String, Object> line = new LinkedHashMap<>();
            line.put("cardID", c.get("cardID"));
            line.put("count", c.get("count"));
            line.put("type", c.get("type"));
            line.put("price", p.get("basicPrice"));
            for (String k : new String[]{"productID", "productName", "thumbnailUrl", "previewImgUrl", "vipPrice",
                    "courseType", "isStudyCardPay"}) {
                line.put(k, p.get(k));
            }
            line.put("remainingAmount", p.get("stock") == null ? 999 : p.get("stock"));
            line.put("promotionID", g.get("promotionID"));
            line.put("mode", g.get("mode"));
            line.put("ruleType", g.get("ruleType"));
            line.put("promotionType", g.get("promotionType"));
            line.put("isOnly", a == null ? 0 : a.get("isOnly"));
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> lines = (List<Map<String, Object>>) g.get("productList");
            lines.add(line);
            g.put("totalAmount", (Double) g.get("totalAmount")
                    + number(p.get("basicPrice")) * ((Number) c.get("count")).longValue());
        }
        return new ArrayList<>(groups.values());
    }

    /**
     * Saves an order of the productList lines at the user's unit price (an active VIP member pays nothing for a
     * VIP course and the VIP price where there is one); discounts, freight and stored-value cards are priced by
     * CheckoutApi.price. Coupons sent are used up. Nothing left to pay: the order is paid at once and its products
     * are granted; else it waits (status 1) for the payment flow.
     */
    private static Object saveOrder(Req r) {
        Map<String, Object> u = r.user();
        List<Object> lines = list(r.body.get("productList"));
        if (lines.isEmpty()) {
            throw new StubServer.ApiError(500, "请选择商品");
        }
        boolean vip = Store.same(u.get("isMember"), 1) && Store.same(u.get("isExpired"), 1);
        double goods = 0;
        List<Map<String, Object>> details = new ArrayList<>();
        List<Map<String, Object>> products = new ArrayList<>();
        for (Object o : lines) {
            Map<String, Object> line = cast(o);
            Map<String, Object> p = stored(r.store, line.get("productID"));
            long count = Math.max(1, (long) number(line.get("count")));
            double unit = vip && Store.same(p.get("courseType"), 1) ? 0
                    : vip && number(p.get("vipPrice")) >= 0 ? number(p.get("vipPrice")) : number(p.get("basicPrice"));
            goods += unit * count;
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("productID", p.get("productID"));
            d.put("productName", p.get("productName"));
            d.put("thumbnailUrl", p.get("thumbnailUrl"));
            d.put("type", p.get("productType"));
            d.put("count", count);
            d.put("price", unit);
            details.add(d);
            products.add(p);
        }
        Map<String, Object> order = new LinkedHashMap<>();
        synchronized (r.store) {
            Map<String, Object> price = CheckoutApi.price(r, u, details);
            double pay = number(price.get("pay"));
            for (String id : str(r.param("couponIDs")).split(",")) {
                Map<String, Object> uc = id.trim().isEmpty() ? null : r.store.find("userCoupons", "userCouponID", id.trim());
                if (uc != null && Store.same(uc.get("userID"), u.get("userID"))) {
                    uc.put("status", 1L);
                }
            }
            order.put("userID", u.get("userID"));
            order.put("number", System.currentTimeMillis());
            order.put("createTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
            order.put("status", pay <= 0 ? 2L : 1L);
            order.put("productType", products.get(0).get("productType"));
            order.put("totalPrice", goods);
            order.put("discountPrice", price.get("discount"));
            order.put("trafficPay", price.get("freight"));
            order.put("price", pay);
            order.put("cardPayments", price.get("cardPayments"));
            order.put("paymentAmount", price.get("cardPaid"));
            for (String k : new String[]{"addressID", "invoiceID", "payChannel", "payMode", "distributionMode", "couponIDs",
                    "ruleIDs", "recommenderName"}) {
                order.put(k, r.body.get(k));
            }
            order.put("qrCodeImageUrl", products.get(0).get("qrCodeImageUrl"));
            order.put("wechatNumber", products.get(0).get("wechatNumber"));
            order.put("orderDetailList", details);
            r.store.insert("orders", order, "orderID");
            // the cart lines ordered (a line from the cart carries its cardID) leave the cart
            for (Object o : lines) {
                r.store.remove("carts", r.store.find("carts", "cardID", cast(o).get("cardID"), "userID", u.get("userID")));
            }
            if (pay <= 0) {
                for (Map<String, Object> p : products) {
                    grant(r.store, u, p);
                }
            }
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("orderID", order.get("orderID"));
        out.put("status", order.get("status"));
        return out;
    }

    // ---- coupons

    /** The coupons for a product, each with receiveStatus 1 once the user has claimed it. */
    private static List<Map<String, Object>> productCoupons(Req r, long productID) {
        Map<String, Object> u = r.userOrNull();
        List<Map<String, Object>> out = StartApi.sorted(r.store, "coupons", c -> couponApplies(r.store, c, productID),
                "promotionCouponDetialID", false);
        for (Map<String, Object> c : out) {
            Map<String, Object> uc = u == null ? null : claimed(r.store, u, c);
            c.put("receiveStatus", uc == null ? 0 : 1);
            c.put("userCouponID", uc == null ? 0 : uc.get("userCouponID"));
            c.remove("productIDs");
        }
        return out;
    }

    /** Whether a coupon applies to the product: by its productScope (0 all, 1/2/3/5 the productType, 6 the listed productIDs). */
    static boolean couponApplies(Store store, Map<String, Object> coupon, Object productID) {
        long scope = Store.num(coupon.get("productScope"));
        Map<String, Object> p = store.find("products", "productID", productID);
        return scope == 0 || (scope == 6 ? list(coupon.get("productIDs")).stream().anyMatch(id -> Store.same(id, productID))
                : p != null && Store.same(p.get("productType"), scope));
    }

    private static Map<String, Object> claimed(Store store, Map<String, Object> u, Map<String, Object> coupon) {
        return store.find("userCoupons", "userID", u.get("userID"), "promotionCouponDetialID", coupon.get("promotionCouponDetialID"));
    }

    // ---- activations and forms

    /** Unlocks a product of mode 1 by its invitation code or of mode 2 by a listed phone number. */
    private static Object activate(Req r, String code, String phone) {
        Map<String, Object> u = r.user();
        Map<String, Object> p = stored(r.store, r.param("productID"));
        boolean byCode = !str(code).isEmpty();
        if (!byCode && str(phone).isEmpty()) {
            throw new StubServer.ApiError(500, Store.same(p.get("mode"), 2) ? "请输入手机号" : "请输入邀请码");
        }
        if (r.store.find("activations", "productID", p.get("productID"), byCode ? "code" : "phone", (byCode ? code : phone).trim()) != null) {
            grant(r.store, u, p);
            return new StubServer.Reply(null, "开通成功");
        }
        throw new StubServer.ApiError(500, byCode ? "邀请码错误" : "该手机号没有报名此课程");
    }

    private static Map<String, Object> xueji(Store store, Map<String, Object> u, long eclassID) {
        return store.find("userXueji", "userID", u.get("userID"), "eclassID", eclassID);
    }

    // ---- values

    private static double number(Object o) {
        if (o instanceof Number) {
            return ((Number) o).doubleValue();
        }
        try {
            return Double.parseDouble(str(o));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> cast(Object o) {
        return o instanceof Map ? (Map<String, Object>) o : new LinkedHashMap<>();
    }

    @SuppressWarnings("unchecked")
    private static List<Object> list(Object o) {
        return o instanceof List ? (List<Object>) o : new ArrayList<>();
    }
}
