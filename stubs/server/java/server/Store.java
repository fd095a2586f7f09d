/*
 * Stand-in for the shop's backend, for local runs and tests (see ShopServer): the in-memory data,
 * loaded from shop-seed.json, and what several routes share (lookups, the points ledger, paging).
 * Records are JSON objects under the keys the app reads; "{base}" in the seed is this server's address.
 */
package server;

import static server.ShopServer.fail;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

final class Store {
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** Order statuses of a paid order that is still standing. */
    static final List<Integer> PAID = List.of(2, 5, 6, 7, 8, 13);

    final String base;
    final JsonObject defaults, dict, settings;
    final Map<String, List<JsonObject>> tables = new HashMap<>();
    /** token -> customer id; mobile -> verify code; "type|id|conId" -> short code. */
    final Map<String, String> tokens = new HashMap<>(), codes = new HashMap<>(), shortUrls = new HashMap<>();
    final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private long seq = 1000;

    Store(String base) {
        this.base = base;
        String text;
        try (InputStream in = Store.class.getResourceAsStream("shop-seed.json")) {
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        JsonObject seed = JsonParser.parseString(text.replace("{base}", base)).getAsJsonObject();
        defaults = seed.getAsJsonObject("defaults");
        dict = seed.getAsJsonObject("dict");
        settings = seed.getAsJsonObject("settings");
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            if (e.getValue().isJsonArray()) e.getValue().getAsJsonArray().forEach(r -> add(e.getKey(), r.getAsJsonObject()));
        }
    }

    String nextId() { return String.valueOf(++seq); }

    List<JsonObject> t(String table) { return tables.computeIfAbsent(table, k -> new ArrayList<>()); }

    /** A record of the table with every key the app reads, at its default. */
    JsonObject blank(String table) {
        JsonObject d = defaults.getAsJsonObject(table);
        return d == null ? new JsonObject() : d.deepCopy();
    }

    JsonObject add(String table, JsonObject values) {
        JsonObject o = blank(table);
        values.entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
        if (s(o, "ID").isEmpty()) o.addProperty("ID", nextId());
        if (s(o, "CREATE_DT").isEmpty()) o.addProperty("CREATE_DT", now());
        t(table).add(o);
        return o;
    }

    JsonObject find(String table, String key, String value) {
        for (JsonObject o : t(table)) if (s(o, key).equals(value)) return o;
        return null;
    }

    List<JsonObject> where(String table, String key, String value) {
        return t(table).stream().filter(o -> s(o, key).equals(value)).collect(Collectors.toList());
    }

    JsonObject get(String table, String id, String what) {
        JsonObject o = id.isEmpty() ? null : find(table, "ID", id);
        if (o == null) throw fail(what + "不存在");
        return o;
    }

    JsonObject customer(String id) { return get("customers", id, "用户"); }

    /** Customers who name this one as their referrer. */
    List<JsonObject> downline(String conId) { return where("customers", "RP_ID", conId); }

    List<JsonObject> sorted(List<JsonObject> l) {
        l.sort(Comparator.comparingInt(o -> i(o, "DISPLAY_SEQ")));
        return l;
    }

    static List<JsonObject> newestFirst(List<JsonObject> l) {
        l.sort(Comparator.comparingLong((JsonObject o) -> Long.parseLong(s(o, "ID"))).reversed());
        return l;
    }

    /**
     * Writes a consume-points transaction. A confirmed one (status 1) moves the balance now; an
     * unconfirmed one (status 0) waits for confirm().
     */
    JsonObject points(JsonObject c, double qty, int type, String remark, int status, JsonObject from, String orderId) {
        if (status == 1) inc(c, "CONSUME_POINTS", qty);
        JsonObject tx = add("transactions", obj("CON_ID", s(c, "ID"), "CON_NAME", s(c, "CON_NAME"),
                "CON_NO", s(c, "CON_NO"), "POINTS_QTY", round2(qty), "BALANCE", d(c, "CONSUME_POINTS"),
                "POINTS_TYPE", type, "REMARK", remark, "STATUS", status, "ORDER_ID", orderId));
        if (from != null) {
            tx.addProperty("FROM_CON_ID", s(from, "ID"));
            tx.addProperty("FROM_CON_NAME", s(from, "CON_NAME"));
            tx.addProperty("FROM_CON_NO", s(from, "CON_NO"));
        }
        return tx;
    }

    void confirm(JsonObject tx) {
        JsonObject c = customer(s(tx, "CON_ID"));
        inc(c, "CONSUME_POINTS", d(tx, "POINTS_QTY"));
        tx.addProperty("STATUS", 1);
        tx.addProperty("BALANCE", d(c, "CONSUME_POINTS"));
    }

    static JsonObject page(List<JsonObject> all, int pageNumber, int pageSize) {
        int size = pageSize > 0 ? pageSize : 10, number = Math.max(1, pageNumber);
        int pages = (all.size() + size - 1) / size;
        JsonArray list = new JsonArray();
        for (int k = (number - 1) * size; k < Math.min(all.size(), number * size); k++) list.add(all.get(k));
        return obj("firstPage", number == 1, "lastPage", number >= pages, "pageNumber", number,
                "pageSize", size, "totalPage", pages, "totalRow", all.size(), "list", list);
    }

    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** A number read leniently: the app sends some as text, even "null". */
    static double d(JsonObject o, String key) {
        try {
            double v = Double.parseDouble(s(o, key).trim());
            return Double.isFinite(v) ? v : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static int i(JsonObject o, String key) { return (int) d(o, key); }

    static double round2(double v) { return Math.round(v * 100) / 100.0; }

    static void inc(JsonObject o, String key, double delta) { o.addProperty(key, round2(d(o, key) + delta)); }

    static String now() { return LocalDateTime.now().format(TIME); }

    static JsonObject obj(Object... keyValues) {
        JsonObject o = new JsonObject();
        for (int k = 0; k < keyValues.length; k += 2) {
            Object v = keyValues[k + 1];
            o.add((String) keyValues[k], v == null ? JsonNull.INSTANCE
                    : v instanceof JsonElement ? (JsonElement) v : ShopServer.GSON.toJsonTree(v));
        }
        return o;
    }

    static JsonArray arr(List<JsonObject> l) {
        JsonArray a = new JsonArray();
        l.forEach(a::add);
        return a;
    }

    static List<JsonObject> list(JsonArray a) {
        List<JsonObject> l = new ArrayList<>();
        a.forEach(e -> l.add(e.getAsJsonObject()));
        return l;
    }

    static JsonObject pick(JsonObject o, String... keys) {
        JsonObject p = new JsonObject();
        for (String k : keys) p.add(k, o.get(k));
        return p;
    }
}
