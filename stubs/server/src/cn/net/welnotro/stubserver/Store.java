package cn.net.welnotro.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The stand-in server's in-memory store: named tables of records (JSON objects), seeded from the one
 * data file, plus what the server makes while it runs (login tokens, SMS codes, uploaded files).
 */
public class Store {

    private static final Gson GSON = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();

    private final String dataFile;
    private Map<String, List<Map<String, Object>>> tables;
    /** token -> userID */
    public final Map<String, Object> tokens = new ConcurrentHashMap<>();
    /** phone -> the last SMS code the server made for it */
    public final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    /** stored upload name -> bytes */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();

    public Store(String dataFile) {
        this.dataFile = dataFile;
        reset();
    }

    public synchronized void reset() {
        try {
            String json = new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8);
            tables = GSON.fromJson(json, new TypeToken<LinkedHashMap<String, List<Map<String, Object>>>>() {
            }.getType());
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + dataFile, e);
        }
        tokens.clear();
        smsCodes.clear();
        files.clear();
    }

    /** The records of a table (an empty one is made when the data file has none). */
    public synchronized List<Map<String, Object>> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /**
     * The records whose fields equal the values, given as pairs of field name and value (numbers
     * compare by value, others as text), e.g. where("carts", "userID", 1, "productID", 2).
     */
    public synchronized List<Map<String, Object>> where(String table, Object... fieldValues) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : table(table)) {
            boolean all = true;
            for (int i = 0; i < fieldValues.length; i += 2) {
                all &= same(r.get(String.valueOf(fieldValues[i])), fieldValues[i + 1]);
            }
            if (all) {
                out.add(r);
            }
        }
        return out;
    }

    /** The first record whose fields equal the values (pairs of field name and value), or null. */
    public synchronized Map<String, Object> find(String table, Object... fieldValues) {
        List<Map<String, Object>> l = where(table, fieldValues);
        return l.isEmpty() ? null : l.get(0);
    }

    /** Adds a record, giving it the next number in idField (when idField is not null). */
    public synchronized Map<String, Object> insert(String table, Map<String, Object> record, String idField) {
        if (idField != null) {
            record.put(idField, nextId(table, idField));
        }
        table(table).add(record);
        return record;
    }

    public synchronized long nextId(String table, String idField) {
        long max = 0;
        for (Map<String, Object> r : table(table)) {
            Object v = r.get(idField);
            if (v instanceof Number) {
                max = Math.max(max, ((Number) v).longValue());
            }
        }
        return max + 1;
    }

    public synchronized boolean remove(String table, Map<String, Object> record) {
        return table(table).remove(record);
    }

    public static boolean same(Object a, Object b) {
        if (a == null || b == null) {
            return a == b;
        }
        if (a instanceof Number || b instanceof Number) {
            try {
                return Double.parseDouble(a.toString()) == Double.parseDouble(b.toString());
            } catch (NumberFormatException e) {
                return false;
            }
        }
        return a.toString().equals(b.toString());
    }

    /** A copy of a record, to answer with without handing out the stored one. */
    public static Map<String, Object> copy(Map<String, Object> r) {
        return r == null ? null : new LinkedHashMap<>(r);
    }

    /** A new record of some fields of a record (in that order). */
    public static Map<String, Object> pick(Map<String, Object> r, String... fields) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String f : fields) {
            m.put(f, r.get(f));
        }
        return m;
    }

    /** A value as a whole number: numbers and numeric text by value, anything else 0. */
    public static long num(Object o) {
        if (o instanceof Number) {
            return ((Number) o).longValue();
        }
        try {
            return o == null ? 0 : (long) Double.parseDouble(o.toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A value as text ("" for none). */
    public static String str(Object o) {
        return o == null ? "" : o.toString();
    }
}
