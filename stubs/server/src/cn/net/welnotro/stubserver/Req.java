package cn.net.welnotro.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One request to the stand-in server: its query, its body (JSON, form or multipart), its login.
 */
public class Req {

    private static final Gson GSON = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();

    public final StubServer server;
    public final Store store;
    public final String path;
    public final Map<String, String> query = new LinkedHashMap<>();
    /** A JSON object body or form fields; for a JSON array body, the key "" holds the list. */
    public final Map<String, Object> body = new LinkedHashMap<>();
    /** Multipart file parts: field name -> bytes (with the file name in fileNames). */
    public final Map<String, byte[]> parts = new LinkedHashMap<>();
    public final Map<String, String> fileNames = new LinkedHashMap<>();
    private final String token;
    private final com.sun.net.httpserver.Headers headers;

    Req(StubServer server, HttpExchange ex, byte[] raw) {
        this.server = server;
        this.store = server.store;
        this.path = StubServer.normalize(ex.getRequestURI().getPath());
        this.token = ex.getRequestHeaders().getFirst("token");
        this.headers = ex.getRequestHeaders();
        parseForm(ex.getRequestURI().getRawQuery(), query);
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        String text = new String(raw, StandardCharsets.UTF_8).trim();
        if (type.startsWith("multipart/")) {
            parseMultipart(raw, type.substring(type.indexOf("boundary=") + 9));
        } else if (type.contains("x-www-form-urlencoded")) {
            Map<String, String> form = new LinkedHashMap<>();
            parseForm(text, form);
            body.putAll(form);
        } else if (text.startsWith("{")) {
            body.putAll(GSON.<Map<String, Object>>fromJson(text, new TypeToken<Map<String, Object>>() {
            }.getType()));
        } else if (text.startsWith("[")) {
            body.put("", GSON.fromJson(text, List.class));
        }
    }

    /** A value from the query, else from the body, as text (null when absent). */
    public String param(String name) {
        if (query.containsKey(name)) {
            return query.get(name);
        }
        Object v = body.get(name);
        if (v instanceof Double && (Double) v == Math.rint((Double) v)) {
            return String.valueOf(((Double) v).longValue());
        }
        return v == null ? null : v.toString();
    }

    /** A request header (null when absent). */
    public String header(String name) {
        return headers.getFirst(name);
    }

    /** A value as a number; the default when absent or empty. */
    public long num(String name, long def) {
        String v = param(name);
        if (v == null || v.isEmpty()) {
            return def;
        }
        try {
            return (long) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The logged-in user's record; a missing or stale token answers 401. */
    public Map<String, Object> user() {
        Map<String, Object> u = userOrNull();
        if (u == null) {
            throw new StubServer.ApiError(401, "请先登录");
        }
        return u;
    }

    /** The logged-in user's record of a table whose idField holds the id; another's or none answers the error. */
    public Map<String, Object> own(String table, String idField, Object id, int code, String message) {
        Map<String, Object> rec = store.find(table, idField, id);
        if (rec == null || !Store.same(rec.get("userID"), user().get("userID"))) {
            throw new StubServer.ApiError(code, message);
        }
        return rec;
    }

    public Map<String, Object> userOrNull() {
        Object id = token == null ? null : store.tokens.get(token);
        return id == null ? null : store.find("users", "userID", id);
    }

    /** A value that must be given: 400 with the message when it is absent or empty. */
    public String required(String name, String message) {
        String v = param(name);
        if (v == null || v.isEmpty()) {
            throw new StubServer.ApiError(400, message);
        }
        return v;
    }

    /** A value that must be given: 400 "缺少参数 name" when it is absent or empty. */
    public String required(String name) {
        return required(name, "缺少参数 " + name);
    }

    /** A page of a list as the app's page beans read it: pageNo, totalRows, rows, by the request's pageNo / pageSize. */
    public Map<String, Object> paged(List<?> all) {
        long pageNo = num("pageNo", 1);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("pageNo", pageNo);
        out.put("totalRows", all.size());
        out.put("rows", page(all, pageNo, num("pageSize", 10)));
        return out;
    }

    /** A whole list as the one page of a page bean (pageNo 1). */
    public static Map<String, Object> whole(List<?> all) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("pageNo", 1);
        out.put("totalRows", all.size());
        out.put("rows", all);
        return out;
    }

    /** One page (counted from 1) of a list. */
    public static <T> List<T> page(List<T> all, long page, long size) {
        List<T> out = new ArrayList<>();
        long from = Math.max(0, (page - 1) * size);
        for (long i = from; i < all.size() && i < from + size; i++) {
            out.add(all.get((int) i));
        }
        return out;
    }

    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private void parseMultipart(byte[] raw, String boundary) {
        String all = new String(raw, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + boundary)) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) {
                continue;
            }
            String head = part.substring(0, headEnd);
            String content = part.substring(headEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            String name = attr(head, "name");
            String file = attr(head, "filename");
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (file != null) {
                parts.put(name, bytes);
                fileNames.put(name, file);
            } else if (name != null) {
                body.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static String attr(String head, String key) {
        int i = head.indexOf(" " + key + "=\"");
        if (i < 0) {
            i = head.indexOf(";" + key + "=\"");
        }
        if (i < 0) {
            return null;
        }
        int s = i + key.length() + 3;
        return head.substring(s, head.indexOf('"', s));
    }
}
