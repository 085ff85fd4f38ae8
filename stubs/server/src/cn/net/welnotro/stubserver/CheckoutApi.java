/*
 * Serves the app's checkout endpoints from an in-memory Store, but its payment parameters are
 * built locally from hashes and fixed keys rather than obtained from WeChat Pay or Alipay, so
 * neither payment SDK can complete a payment with them.
 */
package cn.net.welnotro.stubserver;

import static cn.net.welnotro.stubserver.Store.str;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Endpoints of checkout and orders: cart, order, payment, VIP, coupons, addresses, invoices, cards.
 *
 * Payment: /cei/pay and /cei/membership_pay hand out the parameters the WeChat and Alipay SDKs
 * take (made from the order, signed with a key of this stand-in). No payment provider exists
 * here, so no provider ever tells this server that an order was paid: orders and VIP orders stay
 * unpaid (status 1) until cancelled. Nothing here sets status 2 or grants VIP; only an order left
 * with nothing to pay (free, or paid with the user's stored-value cards, see price) is paid at
 * once by CatalogueApi.saveOrder.
 *
 * Tables owned here (records keep the JSON names of the app's beans, plus userID): "addresses",
 * "invoices", "regionFreights" and "freeShipping" (freight by province name), "memberships",
 * "vipOrders", "learnCards" (stored-value cards: status 0 until activated). Read and written here,
 * owned by CatalogueApi: "orders", "userCoupons" with "coupons", "courseCards" (unused = no
 * userID), "regions", "products".
 */
final class CheckoutApi {

    /** The key the stand-in signs payment parameters with. */
    private static final String PAY_SIGN_KEY = "STUB_PAY_KEY";

    private CheckoutApi() {
    }

    static void register(StubServer s) {
        addresses(s);
        invoices(s);
        coupons(s);
        orders(s);
        vip(s);
        cards(s);
    }

    // ---------------------------------------------------------------- addresses (M9)

    private static void addresses(StubServer s) {
        s.get("/cei/get_user_address_list", r -> copies(r.store.where("addresses", "userID", r.user().get("userID"))));
        s.post("/cei/add_user_address", r -> {
            Map<String, Object> a = new LinkedHashMap<>();
            a.put("userID", r.user().get("userID"));
            fillAddress(r, a);
            r.store.insert("addresses", a, "addressID");
            return new StubServer.Reply(null, "添加成功");
        });
        s.post("/cei/update_user_address", r -> {
            fillAddress(r, own(r, "addresses", "addressID", "收货地址不存在"));
            return new StubServer.Reply(null, "修改成功");
        });
        s.post("/cei/delete_address", r -> {
            r.store.remove("addresses", own(r, "addresses", "addressID", "收货地址不存在"));
            return new StubServer.Reply(null, "删除成功");
        });
    }

    /** Checks the address fields and writes them with the region names of the region IDs. */
    private static void fillAddress(Req r, Map<String, Object> a) {
        String name = r.required("userName", "请输入收货人姓名");
        String phone = r.required("phone", "请输入手机号");
        if (!phone.matches("1\\d{10}")) {
            throw new StubServer.ApiError(400, "请输入正确手机号");
        }
        String detail = r.required("address", "请填写详细地址");
        String[] levels = {"province", "city", "county", "street"};
        Map<String, Object> names = new LinkedHashMap<>();
        for (String level : levels) {
            long id = r.num(level + "ID", 0);
            Map<String, Object> region = id == 0 ? null : r.store.find("regions", "regionID", id);
            if (id != 0 && region == null || level.equals("province") && region == null) {
                throw new StubServer.ApiError(400, "请选择所在地区");
            }
            names.put(level + "ID", id);
            names.put(level + "Name", region == null ? "" : region.get("regionName"));
        }
        a.put("userName", name);
        a.put("phone", phone);
        a.putAll(names);
        a.put("address", detail);
    }

    // ---------------------------------------------------------------- invoice titles (M13)

    private static final String[] INVOICE_TEXT = {"companyName", "taxpayerNo", "email", "companyAddress", "phone",
            "bankName", "bankAccount"};
    private static final String[] INVOICE_NUM = {"invoiceType", "invoiceRise", "contentType"};

    private static void invoices(StubServer s) {
        s.get("/cei/get_user_invoice_list", r -> copies(r.store.where("invoices", "userID", r.user().get("userID"))));
        s.post("/cei/save_user_invoice", r -> {
            Map<String, Object> inv = new LinkedHashMap<>();
            inv.put("userID", r.user().get("userID"));
            fillInvoice(r, inv);
            r.store.insert("invoices", inv, "invoiceID");
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("invoiceID", inv.get("invoiceID"));
            return new StubServer.Reply(out, "保存成功");
        });
        s.post("/cei/update_user_invoice", r -> {
            fillInvoice(r, own(r, "invoices", "invoiceID", "发票抬头不存在"));
            return new StubServer.Reply(null, "修改成功");
        });
        s.post("/cei/delete_user_invoice", r -> {
            r.user();
            for (String id : str(r.param("invoiceIDs")).split(",")) {
                r.store.remove("invoices", r.own("invoices", "invoiceID", id.trim(), 400, "发票抬头不存在"));
            }
            return new StubServer.Reply(null, "删除成功");
        });
    }

    /** Invoice type 1 electronic / 2 VAT normal, rise 1 personal / 2 company, content 1 detail / 2 category. */
    private static void fillInvoice(Req r, Map<String, Object> inv) {
        for (String f : INVOICE_NUM) {
            long v = r.num(f, 0);
            if (v != 1 && v != 2) {
                throw new StubServer.ApiError(400, "发票信息不完整");
            }
            inv.put(f, v);
        }
        for (String f : INVOICE_TEXT) {
            String v = str(r.param(f));
            inv.put(f, v.equals("null") ? "" : v);
        }
        if (str(inv.get("email")).isEmpty()) {
            throw new StubServer.ApiError(400, "邮箱不能为空");
        }
        if (Store.same(inv.get("invoiceRise"), 2)
                && (str(inv.get("companyName")).isEmpty() || str(inv.get("taxpayerNo")).isEmpty())) {
            throw new StubServer.ApiError(400, "请填写单位名称和纳税人识别码");
        }
    }

    // ---------------------------------------------------------------- coupons (M8)

    private static void coupons(StubServer s) {
        s.post("/cei/search_order_user_coupons_web", CheckoutApi::orderCoupons);
        // the user's usable discount coupons (type 3) for one product
        s.get("/cei/search_product_user_discount_coupons", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> uc : r.store.where("userCoupons", "userID", r.user().get("userID"))) {
                Map<String, Object> c = r.store.find("coupons", "promotionCouponDetialID", uc.get("promotionCouponDetialID"));
                Map<String, Object> v = couponView(r.store, uc);
                if (v != null && Store.same(v.get("status"), 0) && Store.same(c.get("couponType"), 3)
                        && CatalogueApi.couponApplies(r.store, c, r.param("productID"))) {
                    Map<String, Object> d = new LinkedHashMap<>();
                    d.put("userCouponID", uc.get("userCouponID"));
                    d.put("discountRate", c.get("discountRate"));
                    out.add(d);
                }
            }
            return out;
        });
        // status 0 usable, 1 used, 2 expired (an unused coupon past its receiveEndTime)
        s.get("/cei/search_user_coupons", r -> {
            long status = r.num("status", 0);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> uc : r.store.where("userCoupons", "userID", r.user().get("userID"))) {
                Map<String, Object> row = couponView(r.store, uc);
                if (row != null && Store.same(row.get("status"), status)) {
                    rows.add(row);
                }
            }
            return Req.whole(rows);
        });
    }

    /**
     * The user's usable coupons that apply to an order (H19): productIDs, and productCountList
     * [{productID, count}] for the threshold of each coupon (list prices of the products it
     * applies to). Order coupons are of type 1 (threshold), 2 (voucher) and 4 (free shipping);
     * discount coupons (type 3) go per product (search_product_user_discount_coupons).
     */
    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> orderCoupons(Req r) {
        Map<String, Object> u = r.user();
        Map<Object, Double> amounts = new LinkedHashMap<>();
        String counts = str(r.param("productCountList"));
        for (Object o : counts.isEmpty() ? new ArrayList<>() : StubServer.GSON.fromJson(counts, List.class)) {
            Map<String, Object> line = (Map<String, Object>) o;
            Map<String, Object> p = r.store.find("products", "productID", line.get("productID"));
            if (p != null) {
                amounts.merge(p.get("productID"), num(p.get("basicPrice")) * num(line.get("count")), Double::sum);
            }
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> uc : r.store.where("userCoupons", "userID", u.get("userID"))) {
            Map<String, Object> c = r.store.find("coupons", "promotionCouponDetialID", uc.get("promotionCouponDetialID"));
            Map<String, Object> v = couponView(r.store, uc);
            if (v == null || !Store.same(v.get("status"), 0) || Store.same(c.get("couponType"), 3)) {
                continue;
            }
            double base = 0;
            for (Map.Entry<Object, Double> e : amounts.entrySet()) {
                if (CatalogueApi.couponApplies(r.store, c, e.getKey())) {
                    base += e.getValue();
                }
            }
            if (base > 0 && base >= num(c.get("totalPrice"))) {
                v.put("receiveStatus", 1);
                out.add(v);
            }
        }
        return out;
    }

    /** A claimed coupon: the coupon ("coupons") with the claim's userCouponID and its state. */
    static Map<String, Object> couponView(Store store, Map<String, Object> uc) {
        Map<String, Object> c = store.find("coupons", "promotionCouponDetialID", uc.get("promotionCouponDetialID"));
        if (c == null) {
            return null;
        }
        Map<String, Object> v = Store.copy(c);
        v.put("userCouponID", uc.get("userCouponID"));
        boolean expired = str(c.get("receiveEndTime")).compareTo(today()) < 0;
        v.put("status", Store.same(uc.get("status"), 0) && expired ? 2L : uc.get("status"));
        List<String> names = new ArrayList<>();
        for (Map<String, Object> p : store.table("products")) {
            if (CatalogueApi.couponApplies(store, c, p.get("productID"))) {
                names.add(str(p.get("productName")));
            }
        }
        v.put("productScopeStr", Store.same(c.get("productScope"), 0) ? "全部商品" : String.join("、", names));
        v.remove("productIDs");
        return v;
    }

    // ---------------------------------------------------------------- orders (M10, H19, H20, M11, M12)

    private static void orders(StubServer s) {
        // the cart lines ("carts" of CatalogueApi, which adds them and lists them)
        s.post("/cei/update_card_num", r -> {
            Map<String, Object> c = own(r, "carts", "cardID", "购物车商品不存在");
            long count = r.num("count", 0);
            Map<String, Object> p = r.store.find("products", "productID", c.get("productID"));
            if (count < 1 || p != null && p.get("stock") != null && count > num(p.get("stock"))) {
                throw new StubServer.ApiError(400, "商品数量不正确");
            }
            c.put("count", count);
            return new StubServer.Reply(null, "修改成功");
        });
        s.post("/cei/delete_card", r -> {
            r.user();
            for (String id : str(r.param("cardIDs")).split(",")) {
                r.store.remove("carts", r.own("carts", "cardID", id.trim(), 400, "购物车商品不存在"));
            }
            return new StubServer.Reply(null, "删除成功");
        });
        s.get("/cei/front/get_region_freight_list", r -> {
            Map<String, Object> out = new LinkedHashMap<>();
            Map<String, Object> rule = r.store.table("freeShipping").isEmpty() ? null : r.store.table("freeShipping").get(0);
            out.put("freeShippingPrice", rule == null ? 0 : rule.get("freeShippingPrice"));
            out.put("regionFreightList", copies(r.store.table("regionFreights")));
            return out;
        });
        s.get("/cei/get_new_order_list", r -> {
            Object uid = r.user().get("userID");
            String status = str(r.param("status"));
            String name = str(r.param("productName"));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> o : newestFirst(r.store.where("orders", "userID", uid))) {
                if (!status.isEmpty() && !Store.same(o.get("status"), status)) {
                    continue;
                }
                if (!name.isEmpty() && !hasProductNamed(o, name)) {
                    continue;
                }
                rows.add(orderRow(o));
            }
            return r.param("pageNo") == null ? Req.whole(rows) : r.paged(rows);
        });
        s.get("/cei/get_order_detail", r -> orderView(r.store, own(r, "orders", "orderID", "订单不存在")));
        s.post("/cei/update_order_status", r -> {
            Map<String, Object> o = own(r, "orders", "orderID", "订单不存在");
            if (r.num("status", 0) != 4 || !Store.same(o.get("status"), 1)) {
                throw new StubServer.ApiError(400, "订单状态不可修改");
            }
            o.put("status", 4L);
            // the coupons and the stored-value card money of the order come back
            for (String id : str(o.get("couponIDs")).split(",")) {
                Map<String, Object> c = r.store.find("userCoupons", "userCouponID", id.trim());
                if (c != null && Store.same(c.get("status"), 1) && Store.same(c.get("userID"), o.get("userID"))) {
                    c.put("status", 0L);
                }
            }
            for (Object o2 : (List<?>) o.getOrDefault("cardPayments", new ArrayList<>())) {
                Map<?, ?> used = (Map<?, ?>) o2;
                Map<String, Object> card = r.store.find("learnCards", "learnCardID", used.get("learnCardID"));
                card.put("surplusAmount", String.format(Locale.ROOT, "%.2f", num(card.get("surplusAmount")) + num(used.get("amount"))));
            }
            o.put("cardPayments", new ArrayList<>());
            return new StubServer.Reply(null, "订单已取消");
        });
        s.post("/cei/delete_order", r -> deleteOrder(r, "orders"));
        s.post("/cei/user_complement_invoicing", r -> complementInvoice(r, "orders"));
        s.post("/cei/pay", r -> {
            Map<String, Object> o = own(r, "orders", "orderID", "订单不存在");
            // price: what is left to pay once the stored-value cards paid paymentAmount
            return payParameters(r, o, "ORDER", str(o.get("price")));
        });
    }

    /**
     * H19: the price of the order of the request's productList (called by CatalogueApi.saveOrder
     * with its lines at the user's unit price): goods, less the activity discounts of "promotions"
     * (the first rule of the list that the lines of a promotion meet, as the cart shows it), less
     * the coupons sent in couponIDs (the order coupon and each line's discount coupon, -1 = none),
     * plus freight when a line is physical (type 2 or 3): by the address's province, none from
     * freeShippingPrice on or with a free-shipping coupon. With payMode 2 the stored-value cards'
     * balance pays first (taken from the cards). Answers discount, freight, cardPaid, cardPayments
     * and pay (what is left to pay online).
     */
    @SuppressWarnings("unchecked")
    static Map<String, Object> price(Req r, Map<String, Object> u, List<Map<String, Object>> details) {
        Store store = r.store;
        List<Object> lines = (List<Object>) r.body.getOrDefault("productList", new ArrayList<>());
        double goods = 0;
        boolean physical = false;
        Map<Object, Double> lineTotal = new LinkedHashMap<>();
        for (int i = 0; i < details.size(); i++) {
            Map<String, Object> d = details.get(i);
            double total = num(d.get("price")) * num(d.get("count"));
            lineTotal.merge(d.get("productID"), total, Double::sum);
            goods += total;
            Object type = i < lines.size() ? ((Map<String, Object>) lines.get(i)).get("type") : null;
            physical |= Store.same(type, 2) || Store.same(type, 3);
        }
        // activity discounts
        double promo = 0;
        for (Map<String, Object> a : store.table("promotions")) {
            double amount = 0;
            long count = 0;
            for (int i = 0; i < details.size(); i++) {
                Map<String, Object> d = details.get(i);
                if (((List<?>) a.get("productIDs")).stream().anyMatch(id -> Store.same(id, d.get("productID")))) {
                    amount += num(d.get("price")) * num(d.get("count"));
                    count += (long) num(d.get("count"));
                }
            }
            for (Object o : (List<?>) a.get("ruleList")) {
                Map<String, Object> rule = (Map<String, Object>) o;
                boolean met = Store.same(a.get("ruleType"), 1) ? count >= num(rule.get("count"))
                        : amount >= num(rule.get("totalPrice"));
                if (count > 0 && met) {
                    promo += Store.same(a.get("mode"), 1) ? amount * (10 - num(rule.get("discountRate"))) / 10
                            : num(rule.get("price"));
                    break;
                }
            }
        }
        // coupons (a discount coupon, type 3, does not add to the activity discounts: as the
        // checkout screen counts, its lines are then at list price times the rate)
        double couponOff = 0;
        boolean freeFreight = false;
        boolean rated = false;
        for (String id : str(r.param("couponIDs")).split(",")) {
            if (id.trim().isEmpty() || id.trim().equals("-1")) {
                continue;
            }
            Map<String, Object> uc = store.find("userCoupons", "userCouponID", id.trim());
            Map<String, Object> c = uc == null || !Store.same(uc.get("userID"), u.get("userID")) ? null : couponView(store, uc);
            if (c == null || !Store.same(c.get("status"), 0)) {
                throw new StubServer.ApiError(400, "优惠券不可用");
            }
            Map<String, Object> coupon = store.find("coupons", "promotionCouponDetialID", uc.get("promotionCouponDetialID"));
            double base = 0;
            for (Map.Entry<Object, Double> e : lineTotal.entrySet()) {
                if (CatalogueApi.couponApplies(store, coupon, e.getKey())) {
                    base += e.getValue();
                }
            }
            if (base <= 0 || base < num(coupon.get("totalPrice"))) {
                throw new StubServer.ApiError(400, "未满足优惠券使用条件");
            }
            long type = (long) num(coupon.get("couponType"));
            if (type == 1 || type == 2) {
                couponOff += num(coupon.get("reductionPrice"));
            } else if (type == 3) {
                couponOff += base * (10 - num(coupon.get("discountRate"))) / 10;
                rated = true;
            } else if (type == 4) {
                freeFreight = true;
            }
        }
        double afterPromo = goods - (rated ? 0 : promo);
        // freight
        double freight = 0;
        if (physical) {
            Map<String, Object> address = own(r, "addresses", "addressID", "请选择地址");
            Map<String, Object> region = store.find("regionFreights", "regionName", address.get("provinceName"));
            List<Map<String, Object>> rules = store.table("freeShipping");
            boolean free = freeFreight || !rules.isEmpty() && afterPromo >= num(rules.get(0).get("freeShippingPrice"));
            freight = free || region == null ? 0 : num(region.get("freightPrice"));
        }
        double pay = round(Math.max(0, afterPromo - couponOff) + freight);
        // the stored-value cards pay first
        double cardPaid = 0;
        List<Map<String, Object>> cardPayments = new ArrayList<>();
        if (r.num("payMode", 1) == 2) {
            for (Map<String, Object> card : store.where("learnCards", "userID", u.get("userID"))) {
                double left = num(card.get("surplusAmount"));
                if (pay - cardPaid <= 0 || left <= 0 || str(card.get("validDate")).compareTo(today()) < 0) {
                    continue;
                }
                double use = round(Math.min(left, pay - cardPaid));
                card.put("surplusAmount", String.format(Locale.ROOT, "%.2f", left - use));
                cardPaid = round(cardPaid + use);
                Map<String, Object> used = new LinkedHashMap<>();
                used.put("learnCardID", card.get("learnCardID"));
                used.put("amount", use);
                cardPayments.add(used);
            }
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("discount", round((rated ? 0 : promo) + couponOff));
        out.put("freight", freight);
        out.put("cardPaid", cardPaid);
        out.put("cardPayments", cardPayments);
        out.put("pay", round(pay - cardPaid));
        return out;
    }

    /** A row of get_new_order_list (NewOrderListBean.RowsBean) made from a stored order. */
    private static Map<String, Object> orderRow(Map<String, Object> o) {
        Map<String, Object> v = new LinkedHashMap<>();
        for (String f : new String[]{"orderID", "createTime", "status", "price", "paymentAmount", "trafficPay",
                "recommenderName", "payChannel"}) {
            v.put(f, o.get(f));
        }
        v.put("poNumber", str(o.get("number")));
        v.put("isPay", Store.same(o.get("status"), 2) ? 1 : 0);
        v.put("invoiceID", num(o.get("invoiceID")) > 0 ? o.get("invoiceID") : 0);
        List<Map<String, Object>> lines = new ArrayList<>();
        for (Map<String, Object> d : lines(o)) {
            Map<String, Object> line = new LinkedHashMap<>();
            line.put("productID", d.get("productID"));
            line.put("productName", d.get("productName"));
            line.put("productType", d.get("type"));
            line.put("price", d.get("price"));
            line.put("count", d.get("count"));
            line.put("thumbnailUrl", d.get("thumbnailUrl"));
            line.put("previewImgUrl", d.get("thumbnailUrl"));
            line.put("qrCodeImageUrl", o.get("qrCodeImageUrl"));
            line.put("refundStatus", 0);
            lines.add(line);
        }
        v.put("detailList", lines);
        return v;
    }

    /** What get_order_detail answers (OrderBean): the order with its lines, address and invoice. */
    private static Map<String, Object> orderView(Store store, Map<String, Object> o) {
        Map<String, Object> v = new LinkedHashMap<>();
        for (String f : new String[]{"orderID", "number", "createTime", "status", "productType", "price", "totalPrice",
                "paymentAmount", "trafficPay", "carrier", "courierNumber", "qrCodeImageUrl", "wechatNumber"}) {
            v.put(f, o.get(f));
        }
        v.put("originalPrice", o.get("totalPrice"));
        Map<String, Object> address = store.find("addresses", "addressID", o.get("addressID"));
        v.put("addressInfo", address != null && Store.same(address.get("userID"), o.get("userID")) ? Store.copy(address) : null);
        Map<String, Object> inv = num(o.get("invoiceID")) > 0 ? store.find("invoices", "invoiceID", o.get("invoiceID")) : null;
        v.put("invoiceInfo", o.get("invoiceInfo") != null ? o.get("invoiceInfo") : inv == null ? null : Store.copy(inv));
        List<Map<String, Object>> lines = new ArrayList<>();
        for (Map<String, Object> d : lines(o)) {
            Map<String, Object> line = new LinkedHashMap<>();
            for (String f : new String[]{"productName", "thumbnailUrl", "count", "price"}) {
                line.put(f, d.get(f));
            }
            lines.add(line);
        }
        v.put("orderDetailList", lines);
        return v;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> lines(Map<String, Object> o) {
        return (List<Map<String, Object>>) o.getOrDefault("orderDetailList", new ArrayList<>());
    }

    private static boolean hasProductNamed(Map<String, Object> o, String name) {
        for (Map<String, Object> d : lines(o)) {
            if (str(d.get("productName")).contains(name)) {
                return true;
            }
        }
        return false;
    }

    /** Deletes the user's order of the table (orders or vipOrders); one waiting for payment stays. */
    private static Object deleteOrder(Req r, String table) {
        Map<String, Object> o = own(r, table, "orderID", "订单不存在");
        if (Store.same(o.get("status"), 1)) {
            throw new StubServer.ApiError(400, "待支付订单不能删除");
        }
        r.store.remove(table, o);
        return new StubServer.Reply(null, "删除成功");
    }

    /**
     * An invoice title of the user attached to the user's paid order of the table (orders or
     * vipOrders) that has none yet (none = 0 or -1).
     */
    private static Object complementInvoice(Req r, String table) {
        Map<String, Object> order = own(r, table, "orderID", "订单不存在");
        if (!Store.same(order.get("status"), 2)) {
            throw new StubServer.ApiError(400, "订单未支付，不能开发票");
        }
        if (((Number) order.getOrDefault("invoiceID", 0L)).longValue() > 0) {
            throw new StubServer.ApiError(400, "该订单已开具发票");
        }
        Map<String, Object> inv = own(r, "invoices", "invoiceID", "发票抬头不存在");
        order.put("invoiceID", inv.get("invoiceID"));
        order.put("invoiceInfo", Store.copy(inv));
        return new StubServer.Reply(null, "发票申请已提交");
    }

    /** The payment parameters of an order, which must be unpaid (see the other payParameters). */
    private static Map<String, Object> payParameters(Req r, Map<String, Object> o, String kind, String amount) {
        if (!Store.same(o.get("status"), 1)) {
            throw new StubServer.ApiError(400, "订单不是待支付状态");
        }
        Map<String, Object> out = payParameters(r, kind + "-" + o.get("orderID"), amount);
        o.put("payRequested", true);
        return out;
    }

    /**
     * The parameters the app hands to the payment SDK for a trade: the request's source 1 WeChat
     * (PayReq fields), 4 Alipay (the order string payV2 takes).
     */
    static Map<String, Object> payParameters(Req r, String tradeNo, Object amount) {
        long source = r.num("source", 0);
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        Map<String, Object> out = new LinkedHashMap<>();
        if (source == 1) {
            Map<String, Object> wx = new LinkedHashMap<>();
            // The appid and mch_id are fixed text, not a registered app and merchant, so the
            // WeChat app cannot match them to a real merchant account.
            wx.put("appid", "YOUR_WECHAT_APP_ID");
            wx.put("mch_id", "STUB_MCH");
            // The prepay_id is cut from an MD5 hash of the trade number and time; WeChat Pay
            // issues a prepay_id only from its own unified-order call, so it does not recognise
            // this one.
            wx.put("prepay_id", "wx" + AccountApi.md5(tradeNo + time).substring(0, 24));
            wx.put("nonce_str", AccountApi.md5(time + tradeNo).substring(0, 16));
            wx.put("timestamp", time);
            // Signs the map's toString text with the fixed key appended, using MD5. WeChat Pay
            // instead signs the key=value pairs sorted by key and joined by &, with &key= and the
            // merchant key appended, so the WeChat app rejects this sign.
            wx.put("sign", AccountApi.md5(wx.toString() + PAY_SIGN_KEY).toUpperCase(Locale.ROOT));
            out.put("weixinParmeter", wx);
            out.put("alipayParmeter", null);
        } else if (source == 4) {
            // A real Alipay app-pay order string puts out_trade_no and total_amount inside a
            // biz_content JSON value and adds charset, sign_type and version. Its timestamp is
            // written as yyyy-MM-dd HH:mm:ss. Here the trade fields are top-level and the
            // timestamp is epoch seconds.
            String order = "app_id=YOUR_ALIPAY_APP_ID&method=alipay.trade.app.pay&out_trade_no=" + tradeNo
                    + "&total_amount=" + amount + "&timestamp=" + time;
            out.put("weixinParmeter", null);
            // Uses MD5 over the string and the fixed key, where Alipay app payments are signed
            // with the merchant's RSA or RSA2 private key, so Alipay refuses this string.
            out.put("alipayParmeter", order + "&sign=" + AccountApi.md5(order + PAY_SIGN_KEY));
        } else {
            throw new StubServer.ApiError(400, "不支持的支付方式");
        }
        return out;
    }

    // ---------------------------------------------------------------- VIP (H21, M14)

    private static void vip(StubServer s) {
        // membershipName matches as a part of the name, case ignored ("vip" = the course VIP; "" = all)
        s.get("/cei/front/search_membership_list", r -> {
            String name = str(r.param("membershipName")).toLowerCase(Locale.ROOT);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> m : r.store.table("memberships")) {
                if (str(m.get("membershipName")).toLowerCase(Locale.ROOT).contains(name)) {
                    out.add(Store.copy(m));
                }
            }
            return out;
        });
        s.post("/cei/save_user_buy_membership", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> m = r.store.find("memberships", "membershipID", r.param("membershipID"));
            if (m == null) {
                throw new StubServer.ApiError(400, "会员类型不存在");
            }
            Map<String, Object> order = null;
            for (Map<String, Object> o : r.store.where("vipOrders", "userID", u.get("userID"))) {
                if (Store.same(o.get("status"), 1) && Store.same(o.get("membershipType"), m.get("membershipType"))) {
                    // An unpaid order not yet taken to payment is the one being filled in: reused.
                    if (Boolean.TRUE.equals(o.get("payRequested")) || !Store.same(o.get("membershipID"), m.get("membershipID"))) {
                        throw new StubServer.ApiError(6004, "您有未支付的会员订单，请先支付或取消");
                    }
                    order = o;
                }
            }
            if (order == null) {
                order = new LinkedHashMap<>();
                order.put("userID", u.get("userID"));
                r.store.insert("vipOrders", order, "orderID");
                Date now = new Date();
                Calendar expire = Calendar.getInstance();
                expire.setTime(now);
                expire.add(Calendar.DAY_OF_MONTH, ((Number) m.get("effectiveDate")).intValue());
                order.put("poNumber", "VIP" + new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(now)
                        + String.format("%05d", (Long) order.get("orderID")));
                order.put("createTime", time(now));
                order.put("expireDate", new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(expire.getTime()));
                order.put("membershipID", m.get("membershipID"));
                order.put("membershipType", m.get("membershipType"));
                order.put("membershipName", m.get("membershipName"));
                order.put("payPrice", m.get("membershipPrice"));
                order.put("status", 1L);
            }
            Map<String, Object> inv = r.store.find("invoices", "invoiceID", r.param("invoiceID"));
            order.put("invoiceID", inv != null && Store.same(inv.get("userID"), u.get("userID")) ? inv.get("invoiceID") : -1L);
            order.put("payChannel", r.num("payChannel", 2));
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("orderID", order.get("orderID"));
            out.put("poNumber", order.get("poNumber"));
            out.put("payPrice", order.get("payPrice"));
            return out;
        });
        s.get("/cei/membership_pay", r -> {
            Map<String, Object> o = own(r, "vipOrders", "orderID", "订单不存在");
            return payParameters(r, o, "VIP", str(o.get("payPrice")));
        });
        // status 0 all, 1 unpaid, 2 paid, 4 cancelled
        s.get("cei/search_membership_order_list", r -> {
            long status = r.num("status", 0);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> o : newestFirst(r.store.where("vipOrders", "userID", r.user().get("userID")))) {
                if (status == 0 || Store.same(o.get("status"), status)) {
                    rows.add(Store.copy(o));
                }
            }
            return Req.whole(rows);
        });
        s.post("/cei/update_member_order_status", r -> {
            Map<String, Object> o = own(r, "vipOrders", "orderID", "订单不存在");
            if (r.num("status", 0) != 4 || !Store.same(o.get("status"), 1)) {
                throw new StubServer.ApiError(400, "订单状态不可修改");
            }
            o.put("status", 4L);
            return new StubServer.Reply(null, "订单已取消");
        });
        s.post("/cei/delete_member_order", r -> deleteOrder(r, "vipOrders"));
        s.post("/cei/user_vip_order_complement_invoicing", r -> complementInvoice(r, "vipOrders"));
    }

    // ---------------------------------------------------------------- cards (M31, M32)

    private static void cards(StubServer s) {
        s.post("/cei/activate_learn_card", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> card = r.store.find("learnCards", "learnCardNo", r.required("learnCardNo", "请输入储值卡卡号"));
            if (card == null || !Store.same(card.get("password"), r.param("password"))) {
                throw new StubServer.ApiError(400, "卡号或密码错误");
            }
            if (!Store.same(card.get("status"), 0)) {
                throw new StubServer.ApiError(400, "该储值卡已被激活");
            }
            if (str(card.get("validDate")).compareTo(today()) < 0) {
                throw new StubServer.ApiError(400, "该储值卡已过期");
            }
            card.put("status", 1L);
            card.put("userID", u.get("userID"));
            card.put("activateTime", time(new Date()));
            return new StubServer.Reply(null, "激活成功");
        });
        s.get("/cei/get_user_learn_card_list", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> c : r.store.where("learnCards", "userID", r.user().get("userID"))) {
                out.add(learnCardView(c));
            }
            return out;
        });
        s.get("/cei/get_user_learn_card_amount", r -> {
            double total = 0;
            for (Map<String, Object> c : r.store.where("learnCards", "userID", r.user().get("userID"))) {
                if (str(c.get("validDate")).compareTo(today()) >= 0) {
                    total += Double.parseDouble(str(c.get("surplusAmount")));
                }
            }
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("totalAmount", String.format(Locale.ROOT, "%.2f", total));
            out.put("isStudyCardPay", 1L);
            return out;
        });

        s.get("/cei/get_user_course_card_list", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> c : r.store.where("courseCards", "userID", r.user().get("userID"))) {
                rows.add(courseCardView(r.store, c));
            }
            return r.paged(rows);
        });
        // the class products a course card can open, by a part of their name
        s.get("cei/search_product_list", r -> {
            r.user();
            String name = str(r.param("productName"));
            List<Map<String, Object>> rows = new ArrayList<>();
            LinkedHashSet<Object> ids = new LinkedHashSet<>();
            for (Map<String, Object> c : r.store.table("courseCards")) {
                ids.add(c.get("productID"));
            }
            for (Object id : ids) {
                Map<String, Object> p = r.store.find("products", "productID", id);
                String pname = str(p != null ? p.get("productName") : r.store.find("courseCards", "productID", id).get("productName"));
                if (pname.contains(name)) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("productID", id);
                    row.put("productName", pname);
                    rows.add(row);
                }
            }
            return Req.whole(rows);
        });
        s.get("/cei/get_company_name_course_card", r -> {
            r.user();
            String name = str(r.param("companyName"));
            LinkedHashSet<String> out = new LinkedHashSet<>();
            for (Map<String, Object> c : r.store.table("courseCards")) {
                String company = str(c.get("companyName"));
                if (!company.isEmpty() && company.contains(name) && c.get("userID") == null) {
                    out.add(company);
                }
            }
            return new ArrayList<>(out);
        });
        s.post("/cei/activating_user_course_card_by_company_name_new", r -> {
            Map<String, Object> u = r.user();
            String company = r.required("companyName", "请输入单位名称");
            Map<String, Object> free = null;
            for (Map<String, Object> c : r.store.where("courseCards", "companyName", company)) {
                if (Store.same(c.get("userID"), u.get("userID"))) {
                    throw new StubServer.ApiError(400, "您已激活过该单位的开班卡");
                }
                if (free == null && c.get("userID") == null) {
                    free = c;
                }
            }
            if (free == null) {
                throw new StubServer.ApiError(400, "该单位暂无可激活的开班卡");
            }
            activate(r.store, free, u);
            return new StubServer.Reply(null, "激活成功");
        });
        // remote-training registration: the cards of a phone and its pass phrase (口令)
        s.get("/cei/get_course_card", r -> {
            r.user();
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> c : r.store.where("courseCards", "phone", r.param("phone"))) {
                if (Store.same(c.get("password"), r.param("password"))) {
                    out.add(courseCardView(r.store, c));
                }
            }
            if (out.isEmpty()) {
                throw new StubServer.ApiError(400, "手机号或口令错误");
            }
            return out;
        });
        s.post("/cei/save_user_course_card", r -> {
            Map<String, Object> c = r.store.find("courseCards", "cardNo", r.param("cardNo"));
            if (c == null || !Store.same(c.get("code"), r.param("code"))) {
                throw new StubServer.ApiError(400, "卡号或激活码错误");
            }
            activate(r.store, c, r.user());
            return new StubServer.Reply(null, "激活成功");
        });
        s.post("/cei//activate_by_city", r -> {
            Map<String, Object> u = r.user();
            String city = r.required("cityName", "请输入地市");
            Map<String, Object> free = null;
            for (Map<String, Object> c : r.store.where("courseCards", "productID", r.param("productID"))) {
                if (city.equals(c.get("cityName")) && c.get("userID") == null && free == null) {
                    free = c;
                }
            }
            if (free == null) {
                throw new StubServer.ApiError(400, "该地市暂无可激活的开班卡");
            }
            activate(r.store, free, u);
            return new StubServer.Reply(null, "激活成功");
        });
    }

    /**
     * A course card given to the user, who joins its class product (CatalogueApi.grant): refused
     * when it was activated before (it has a userID) or has expired.
     */
    private static void activate(Store store, Map<String, Object> card, Map<String, Object> u) {
        synchronized (store) {
            if (card.get("userID") != null) {
                throw new StubServer.ApiError(400, "该开班卡已被激活");
            }
            if (!str(card.get("validDate")).isEmpty() && str(card.get("validDate")).compareTo(today()) < 0) {
                throw new StubServer.ApiError(400, "该开班卡已过期");
            }
            card.put("userID", u.get("userID"));
            card.put("createTime", time(new Date()));
        }
        Map<String, Object> p = store.find("products", "productID", card.get("productID"));
        if (p != null) {
            CatalogueApi.grant(store, u, p);
        }
    }

    private static Map<String, Object> learnCardView(Map<String, Object> c) {
        Map<String, Object> v = new LinkedHashMap<>();
        v.put("learnCardID", str(c.get("learnCardID")));
        v.put("learnCardNo", c.get("learnCardNo"));
        v.put("surplusAmount", str(c.get("surplusAmount")));
        v.put("validDate", c.get("validDate"));
        return v;
    }

    private static Map<String, Object> courseCardView(Store store, Map<String, Object> c) {
        Map<String, Object> v = new LinkedHashMap<>();
        Map<String, Object> p = store.find("products", "productID", c.get("productID"));
        v.put("cardNo", c.get("cardNo"));
        v.put("code", c.get("code"));
        v.put("productName", p != null ? p.get("productName") : c.get("productName"));
        v.put("createTime", str(c.get("createTime")));
        v.put("validDate", str(c.get("validDate")));
        v.put("status", c.get("userID") == null ? 0L : 1L);
        return v;
    }

    // ---------------------------------------------------------------- helpers

    /** The record of the table whose id is the request's parameter of that name, if it is the user's. */
    private static Map<String, Object> own(Req r, String table, String idField, String missing) {
        return r.own(table, idField, r.param(idField), 400, missing);
    }

    private static List<Map<String, Object>> copies(List<Map<String, Object>> records) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> rec : records) {
            out.add(Store.copy(rec));
        }
        return out;
    }

    private static List<Map<String, Object>> newestFirst(List<Map<String, Object>> records) {
        List<Map<String, Object>> out = new ArrayList<>(records);
        out.sort(Comparator.comparingLong((Map<String, Object> o) -> ((Number) o.get("orderID")).longValue()).reversed());
        return out;
    }

    static String time(Date d) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(d);
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
    }

    private static double num(Object o) {
        return o == null || str(o).isEmpty() ? 0 : Double.parseDouble(str(o));
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

}
