package cn.net.welnotro.stubserver;

import static cn.net.welnotro.stubserver.Store.str;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Endpoints of account: login, register, SMS codes, password, WeChat sign-in, roles, profile.
 * Also the WeChat sign-in host's two OAuth calls (/sns/oauth2/access_token, /sns/userinfo), which
 * answer from the "wechatIdentities" records keyed by the code the WeChat app would hand over.
 */
final class AccountApi {

    /** The key the register screen signs its SMS request with (RegisterActivity.HeaderInterceptors). */
    private static final String SMS_SIGN_KEY = "YOUR_SMS_SIGN_KEY";
    private static final SecureRandom RANDOM = new SecureRandom();

    private AccountApi() {
    }

    static void register(StubServer s) {
        s.post("/cei/login", r -> {
            Map<String, Object> u = userByName(r.store, r.param("loginName"));
            if (u == null || !Store.same(u.get("password"), r.param("password"))) {
                throw new StubServer.ApiError(1001, "用户名或密码错误");
            }
            return loggedIn(r.store, u);
        });
        s.post("/cei/front/get_regist_check_code", r -> {
            String phone = phone(r);
            String ts = r.header("X-Timestamp");
            String nonce = r.header("X-Nonce");
            if (ts == null || nonce == null || !md5(phone + ts + nonce + SMS_SIGN_KEY).toUpperCase().equals(r.header("X-Sign"))) {
                throw new StubServer.ApiError(403, "签名错误");
            }
            if (userByName(r.store, phone) != null) {
                throw new StubServer.ApiError(3009, "该手机号已注册");
            }
            sendSms(r.store, phone);
            return new StubServer.Reply(null, "验证码已发送");
        });
        s.post("/cei/get_check_code", r -> {
            sendSms(r.store, phone(r));
            return new StubServer.Reply(null, "验证码已发送");
        });
        s.post("/cei/validity_check_code", r -> {
            String phone = phone(r);
            checkCode(r, phone);
            Map<String, Object> v = new LinkedHashMap<>();
            v.put("phone", phone);
            r.store.table("verifiedPhones").add(v);
            return new StubServer.Reply(null, "验证成功");
        });
        s.post("/cei/register", r -> {
            String phone = phone(r);
            checkCode(r, phone);
            if (userByName(r.store, phone) != null) {
                throw new StubServer.ApiError(3009, "该手机号已注册");
            }
            Map<String, Object> u = newUser(r.store, phone, r.param("password"), "", "", "");
            r.store.smsCodes.remove(phone);
            return loggedIn(r.store, u);
        });
        s.post("/cei/reset_password", r -> {
            String phone = phone(r);
            Map<String, Object> u = userByName(r.store, phone);
            if (u == null) {
                throw new StubServer.ApiError(3010, "该手机号未注册");
            }
            checkCode(r, phone);
            u.put("password", r.required("password"));
            r.store.smsCodes.remove(phone);
            logOut(r.store, u);
            return new StubServer.Reply(null, "密码重置成功");
        });
        s.get("/cei/get_user_info", r -> view(r.user()));
        s.post("/cei/update_user_info", r -> {
            Map<String, Object> u = r.user();
            for (String f : new String[]{"birthday", "nickName", "headUrl", "introduction"}) {
                if (r.param(f) != null) {
                    u.put(f, r.param(f));
                }
            }
            if (r.param("sex") != null) {
                u.put("sex", r.num("sex", 0));
            }
            return new StubServer.Reply(null, "修改成功");
        });
        s.post("/cei/update_password", r -> {
            Map<String, Object> u = r.user();
            if (!Store.same(u.get("password"), r.param("password"))) {
                throw new StubServer.ApiError(3011, "原密码错误");
            }
            u.put("password", r.required("newPassword"));
            logOut(r.store, u);
            return new StubServer.Reply(null, "密码修改成功，请重新登录");
        });
        s.post("/cei/bind_phone", r -> {
            Map<String, Object> u = r.user();
            String phone = phone(r);
            Map<String, Object> verified = r.store.find("verifiedPhones", "phone", phone);
            if (verified == null) {
                throw new StubServer.ApiError(3012, "请先验证手机号");
            }
            Map<String, Object> other = userByName(r.store, phone);
            if (other != null && other != u) {
                throw new StubServer.ApiError(3009, "该手机号已被其他账号绑定");
            }
            r.store.remove("verifiedPhones", verified);
            r.store.smsCodes.remove(phone);
            u.put("phone", phone);
            return new StubServer.Reply(null, "绑定成功");
        });
        s.get("/cei/cancellation_user", r -> {
            Map<String, Object> u = r.user();
            logOut(r.store, u);
            r.store.remove("users", u);
            return new StubServer.Reply(null, "注销成功");
        });

        // WeChat sign-in: the app's side of it (type 2 = WeChat, credential = unionid)
        s.post("/cei/third_login", r -> {
            Map<String, Object> u = userByWeChat(r);
            if (u == null) {
                throw new StubServer.ApiError(4001, "该微信尚未绑定手机号，请先绑定");
            }
            return loggedIn(r.store, u);
        });
        s.post("/cei/third_check_code", r -> {
            String phone = phone(r);
            checkCode(r, phone);
            Map<String, Object> u = userByName(r.store, phone);
            if (u == null) {
                throw new StubServer.ApiError(4002, "该手机号尚未注册，请设置密码完成注册");
            }
            bindWeChat(r, u);
            r.store.smsCodes.remove(phone);
            return loggedIn(r.store, u);
        });
        s.post("/cei/third_register", r -> {
            String phone = phone(r);
            checkCode(r, phone);
            if (userByName(r.store, phone) != null) {
                throw new StubServer.ApiError(3009, "该手机号已注册");
            }
            if (userByWeChat(r) != null) {
                throw new StubServer.ApiError(3013, "该微信已绑定其他账号");
            }
            Map<String, Object> u = newUser(r.store, phone, r.required("password"),
                    str(r.param("nickName")), str(r.param("headUrl")), r.param("credential"));
            r.store.smsCodes.remove(phone);
            return loggedIn(r.store, u);
        });
        s.post("/cei/third_bind", r -> {
            Map<String, Object> u = r.user();
            if (r.param("userID") != null && !Store.same(u.get("userID"), r.param("userID"))) {
                throw new StubServer.ApiError(403, "用户不符");
            }
            bindWeChat(r, u);
            return new StubServer.Reply(null, "绑定成功");
        });
        s.get("/cei/third_unbind", r -> {
            Map<String, Object> u = r.user();
            weChatType(r);
            u.put("wxThirdLoginID", "");
            return new StubServer.Reply(null, "解绑成功");
        });

        // roles
        s.get("/cei/front/get_role_category_list", r -> r.store.table("roleCategories"));
        s.post("/cei/save_user_role", r -> {
            Map<String, Object> u = r.user();
            String nickName = r.param("nickName");
            if (nickName == null || nickName.trim().isEmpty()) {
                throw new StubServer.ApiError(400, "请输入昵称");
            }
            saveRole(r, u);
            u.put("nickName", nickName);
            return new StubServer.Reply(null, "保存成功");
        });
        s.post("/cei/update_user_role", r -> {
            saveRole(r, r.user());
            return new StubServer.Reply(null, "保存成功");
        });

        // avatar upload: the file is kept in store.files and served back by GET /files?name=...
        s.post("/cei/upload_image", r -> {
            r.user();
            byte[] bytes = r.parts.get("file");
            if (bytes == null || bytes.length == 0) {
                throw new StubServer.ApiError(400, "请选择图片");
            }
            String fileName = r.fileNames.get("file");
            String ext = fileName.lastIndexOf('.') < 0 ? "" : fileName.substring(fileName.lastIndexOf('.'));
            String name = "img" + (r.store.files.size() + 1) + ext.toLowerCase();
            r.store.files.put(name, bytes);
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("headerUrl", r.server.httpBase() + "/files?name=" + name);
            return out;
        });
        s.get("/files", r -> {
            String name = str(r.param("name"));
            byte[] bytes = r.store.files.get(name);
            if (bytes == null) {
                throw new StubServer.ApiError(404, "no such file");
            }
            String type = name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") || name.endsWith(".jpeg")
                    ? "image/jpeg" : "application/octet-stream";
            return new StubServer.Raw(type, bytes);
        });

        // The WeChat sign-in host (answers in WeChat's own shape, not BaseResponse)
        s.post("/sns/oauth2/access_token", r -> {
            // The code record is only looked up and never used up, so the same code gives a fresh
            // token on every call, while WeChat accepts each code only once. The route is
            // registered for POST, whereas WeChat's endpoint is a GET. Only code and grant_type
            // are checked: the appid and secret that WeChat requires are never read here.
            Map<String, Object> id = r.store.find("wechatIdentities", "code", r.param("code"));
            Map<String, Object> out = new LinkedHashMap<>();
            if (id == null || !"authorization_code".equals(r.param("grant_type"))) {
                out.put("errcode", 40029);
                out.put("errmsg", "invalid code");
                return json(out);
            }
            String token = "wxat-" + UUID.randomUUID();
            Map<String, Object> t = new LinkedHashMap<>();
            t.put("access_token", token);
            t.put("openid", id.get("openid"));
            // The token is kept with no expiry, so it stays valid for as long as the store holds
            // it. WeChat's access token lapses after the expires_in seconds it reports, which is
            // 7200 here.
            r.store.table("wechatTokens").add(t);
            out.put("access_token", token);
            out.put("expires_in", 7200);
            out.put("refresh_token", "wxrt-" + UUID.randomUUID());
            out.put("openid", id.get("openid"));
            // The scope is always snsapi_userinfo here, whereas WeChat reports the scope that the
            // user actually granted.
            out.put("scope", "snsapi_userinfo");
            out.put("unionid", id.get("unionid"));
            return json(out);
        });
        s.post("/sns/userinfo", r -> {
            // As with the token route, this is registered for POST, while WeChat's userinfo
            // endpoint is a GET.
            Map<String, Object> t = r.store.find("wechatTokens", "access_token", r.param("access_token"));
            Map<String, Object> out = new LinkedHashMap<>();
            if (t == null || !Store.same(t.get("openid"), r.param("openid"))) {
                out.put("errcode", 40001);
                out.put("errmsg", "invalid credential, access_token is invalid or not latest");
                return json(out);
            }
            Map<String, Object> id = r.store.find("wechatIdentities", "openid", t.get("openid"));
            // Only these four fields are copied into the answer, whereas WeChat's userinfo answer
            // also carries sex, province, city, country and privilege.
            for (String f : new String[]{"openid", "nickname", "headimgurl", "unionid"}) {
                out.put(f, id.get(f));
            }
            return json(out);
        });
    }

    /** The user whose login name or phone is the given one. */
    private static Map<String, Object> userByName(Store store, String name) {
        Map<String, Object> u = store.find("users", "loginName", name);
        return u != null ? u : store.find("users", "phone", name);
    }

    /** A copy of the user record to answer with (without the password). */
    private static Map<String, Object> view(Map<String, Object> u) {
        Map<String, Object> c = Store.copy(u);
        c.remove("password");
        return c;
    }

    /** Hands out a new token for the user: the answer of a login. */
    private static Map<String, Object> loggedIn(Store store, Map<String, Object> u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        store.tokens.put(token, u.get("userID"));
        Map<String, Object> c = view(u);
        c.put("token", token);
        return c;
    }

    /** Ends every session of the user (their tokens go stale). */
    private static void logOut(Store store, Map<String, Object> u) {
        store.tokens.values().removeIf(id -> Store.same(id, u.get("userID")));
    }

    private static Map<String, Object> newUser(Store store, String phone, String password, String nickName,
                                               String headUrl, String wxThirdLoginID) {
        if (password == null || password.isEmpty()) {
            throw new StubServer.ApiError(400, "请输入密码");
        }
        Map<String, Object> u = new LinkedHashMap<>();
        // the fields other areas keep on users, blank (a number 0, a text "", a list empty...)
        List<Map<String, Object>> all = store.table("users");
        for (Map.Entry<String, Object> e : all.isEmpty() ? Map.<String, Object>of().entrySet() : all.get(0).entrySet()) {
            Object v = e.getValue();
            u.put(e.getKey(), v instanceof Number ? (Object) 0L : v instanceof String ? "" : v instanceof Boolean ? false
                    : v instanceof List ? new ArrayList<>() : v instanceof Map ? new LinkedHashMap<>() : null);
        }
        u.put("loginName", phone);
        u.put("phone", phone);
        u.put("password", password);
        u.put("nickName", nickName);
        u.put("headUrl", headUrl);
        u.put("sex", 0L);
        u.put("birthday", "");
        u.put("introduction", "");
        u.put("isHasRole", 0L);
        u.put("parentRoleName", "");
        u.put("sonRoleName", "");
        u.put("wxThirdLoginID", wxThirdLoginID);
        for (String f : new String[]{"isMember", "isExpired", "lawIsMember", "lawIsExpired", "weekCount", "monthCount", "residueNumber"}) {
            u.put(f, 0L);
        }
        for (String f : new String[]{"validTime", "lawMembershipName", "lawStartTime", "lawValidTime"}) {
            u.put(f, "");
        }
        return store.insert("users", u, "userID");
    }

    /** The phone of the request: 11 digits starting with 1. */
    private static String phone(Req r) {
        String phone = str(r.param("phone"));
        if (!phone.matches("1\\d{10}")) {
            throw new StubServer.ApiError(400, "请输入正确的手机号");
        }
        return phone;
    }

    /** Makes a 6-digit code for the phone, keeps it and "sends" it (prints it on the console). */
    private static void sendSms(Store store, String phone) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        store.smsCodes.put(phone, code);
        System.out.println("[stub server] SMS to " + phone + ": 验证码 " + code);
    }

    private static void checkCode(Req r, String phone) {
        String code = r.store.smsCodes.get(phone);
        if (code == null || !code.equals(r.param("code"))) {
            throw new StubServer.ApiError(3002, "验证码错误");
        }
    }

    private static void weChatType(Req r) {
        if (r.num("type", 0) != 2) {
            throw new StubServer.ApiError(400, "不支持的第三方类型");
        }
    }

    private static Map<String, Object> userByWeChat(Req r) {
        weChatType(r);
        String unionid = str(r.param("credential"));
        return unionid.isEmpty() ? null : r.store.find("users", "wxThirdLoginID", unionid);
    }

    private static void bindWeChat(Req r, Map<String, Object> u) {
        Map<String, Object> other = userByWeChat(r);
        if (str(r.param("credential")).isEmpty()) {
            throw new StubServer.ApiError(400, "缺少参数 credential");
        }
        if (other != null && other != u) {
            throw new StubServer.ApiError(3013, "该微信已绑定其他账号");
        }
        u.put("wxThirdLoginID", r.param("credential"));
    }

    /**
     * Saves the user's role: parentRoleID and sonRoleList [{sonRoleID, level}], the sons being
     * children of that role. The names are kept as the profile screen shows them: "子角色-级别"
     * joined by "，" (a blank level adds nothing).
     */
    @SuppressWarnings("unchecked")
    private static void saveRole(Req r, Map<String, Object> u) {
        Map<String, Object> parent = r.store.find("roleCategories", "roleID", r.param("parentRoleID"));
        if (parent == null) {
            throw new StubServer.ApiError(400, "请选择角色");
        }
        Object sons = r.body.get("sonRoleList");
        if (!(sons instanceof List) || ((List<?>) sons).isEmpty()) {
            throw new StubServer.ApiError(400, "请选择角色分类");
        }
        List<String> names = new ArrayList<>();
        for (Object o : (List<?>) sons) {
            Map<String, Object> son = (Map<String, Object>) o;
            Map<String, Object> child = null;
            for (Map<String, Object> c : (List<Map<String, Object>>) parent.get("childList")) {
                if (Store.same(c.get("roleID"), son.get("sonRoleID"))) {
                    child = c;
                }
            }
            if (child == null) {
                throw new StubServer.ApiError(400, "角色分类不属于该角色");
            }
            String level = str(son.get("level")).trim();
            names.add(child.get("roleName") + (level.isEmpty() ? "" : "-" + level));
        }
        u.put("parentRoleName", parent.get("roleName"));
        u.put("sonRoleName", String.join("，", names));
        u.put("isHasRole", 1L);
    }

    private static StubServer.Raw json(Map<String, Object> m) {
        return new StubServer.Raw("application/json; charset=utf-8", StubServer.GSON.toJson(m).getBytes(StandardCharsets.UTF_8));
    }

    /** The MD5 of a text as 32 lower-case hex digits (passwords as the app sends them; signatures). */
    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
