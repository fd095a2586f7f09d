/*
 * Stand-in for the shop's backend, for local runs and tests. An in-memory HTTP server (JDK HttpServer
 * and Gson) that answers the app's routes under /api/app/ in the app's envelope, loaded from the seed
 * file shop-seed.json. It also gives plain stand-ins for the hosts the app calls by absolute URL: WeChat
 * sign-in (sns/...), the bank-card BIN lookup and the APK download; and it serves uploaded files and
 * plain placeholder images. Payments are a billing stand-in: they answer a prepay and the order stays
 * unpaid. The verify code of a phone login is written to this server's log (logger "shop-server").
 *
 * Start: mvn -q test-compile exec:exec -Dstart.class=server.ShopServer   (port 8080; another port as the first argument)
 * The app reaches it with -Dobnoria.server=http://127.0.0.1:8080 (read in http/HttpHelp.kt).
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

public final class ShopServer {
    static final Logger LOG = Logger.getLogger("shop-server");
    /** Nulls are written, so that "data": null is present where the app tests for it. */
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    interface Handler { Object handle(Req r) throws Exception; }

    /** A refused request: answered with HTTP 200 and result 1, the message in errorData. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;

        Fail(String message) { super(message); }
    }

    static Fail fail(String message) { return new Fail(message); }

    private final HttpServer http;
    private final ExecutorService pool = Executors.newFixedThreadPool(4);
    private final Map<String, Handler> routes = new HashMap<>();
    final Store store;

    private ShopServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        store = new Store("http://127.0.0.1:" + http.getAddress().getPort());
        CatalogRoutes.register(this, store);
        AccountRoutes.register(this, store);
        OrderRoutes.register(this, store);
        PointRoutes.register(this, store);
        post("file/upload", this::upload);
        http.createContext("/", this::serve);
        http.setExecutor(pool);
    }

    /** Starts a server on 127.0.0.1:port (0 picks a free port). */
    public static ShopServer start(int port) throws IOException {
        ShopServer s = new ShopServer(port);
        s.http.start();
        LOG.info("shop server on " + s.store.base);
        return s;
    }

    public int port() { return http.getAddress().getPort(); }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        start(Integer.getInteger("server.port", args.length > 0 ? Integer.parseInt(args[0]) : 8080));
        Thread.currentThread().join();
    }

    void get(String path, Handler h) { routes.put("GET " + path, h); }

    void post(String path, Handler h) { routes.put("POST " + path, h); }

    /** One request: its query (a POST without a body carries its parameters there too), body and token. */
    final class Req {
        final Map<String, String> query;
        final byte[] body;
        final HttpExchange ex;

        Req(HttpExchange ex, Map<String, String> query, byte[] body) {
            this.ex = ex;
            this.query = query;
            this.body = body;
        }

        String q(String key) {
            String v = query.get(key);
            return v == null ? "" : v.trim();
        }

        int qi(String key, int otherwise) {
            try {
                return Integer.parseInt(q(key));
            } catch (NumberFormatException e) {
                return otherwise;
            }
        }

        /** A number parsed leniently, 0 when it is none. */
        double qd(String key) {
            try {
                double v = Double.parseDouble(q(key));
                return Double.isFinite(v) ? v : 0;
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        JsonElement body() {
            try {
                return JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            } catch (RuntimeException e) {
                throw fail("请求数据错误");
            }
        }

        JsonObject json() {
            JsonElement e = body();
            if (!e.isJsonObject()) throw fail("请求数据错误");
            return e.getAsJsonObject();
        }

        /** The customer of the Token header, on the routes where the app sends one. */
        JsonObject me() {
            String token = ex.getRequestHeaders().getFirst("Token");
            if (token == null || token.isEmpty()) throw fail("没有登录");
            String id = store.tokens.get(token);
            if (id == null) throw fail("login timeout");
            return store.customer(id);
        }

        String token() { return ex.getRequestHeaders().getFirst("Token"); }

        JsonObject page(List<JsonObject> all) {
            return Store.page(all, qi("pageNumber", 1), qi("pageSize", 10));
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> query = query(ex.getRequestURI().getRawQuery());
            byte[] body = ex.getRequestBody().readAllBytes();
            if (path.startsWith("/api/app/")) {
                String route = path.substring(9).replaceAll("/+$", "");
                Handler h = routes.get(ex.getRequestMethod() + " " + route);
                if (h == null) {
                    send(ex, 404, "text/plain", ("no route " + route).getBytes(StandardCharsets.UTF_8));
                    return;
                }
                JsonObject env = new JsonObject();
                try {
                    Object data;
                    synchronized (store) {
                        data = h.handle(new Req(ex, query, body));
                    }
                    env.addProperty("result", 0);
                    env.addProperty("error", 0);
                    env.add("errorData", null);
                    env.add("data", GSON.toJsonTree(data));
                } catch (Fail f) {
                    env.addProperty("result", 1);
                    env.addProperty("error", 1);
                    env.addProperty("errorData", f.getMessage());
                    env.add("data", null);
                }
                sendJson(ex, env);
            } else {
                other(ex, path, query);
            }
        } catch (Exception e) {
            LOG.log(Level.WARNING, "request failed", e);
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** What the app fetches by absolute URL, and the files this server hands out. */
    private void other(HttpExchange ex, String path, Map<String, String> q) throws IOException {
        if (path.equals("/sns/oauth2/access_token")) {
            // WeChat sign-in stand-in: the code it is given names the WeChat user.
            String code = q.getOrDefault("code", "");
            sendJson(ex, code.isEmpty() ? Store.obj("errcode", 40029, "errmsg", "invalid code")
                    : Store.obj("access_token", "at_" + code, "expires_in", 7200, "refresh_token", "rt_" + code,
                    "openid", "op_" + code, "scope", "snsapi_userinfo", "unionid", "un_" + code));
        } else if (path.equals("/sns/userinfo")) {
            String code = q.getOrDefault("access_token", "").replaceFirst("^at_", "");
            if (!("op_" + code).equals(q.get("openid"))) {
                sendJson(ex, Store.obj("errcode", 40003, "errmsg", "invalid openid"));
                return;
            }
            sendJson(ex, Store.obj("openid", "op_" + code, "unionid", "un_" + code,
                    "nickname", "微信用户" + code, "sex", 1, "province", "广东", "city", "深圳", "country", "中国",
                    "headimgurl", store.base + "/img/wx-" + code + ".png"));
        } else if (path.equals("/validateAndCacheCardInfo.json")) {
            // Card-BIN lookup stand-in: the bank code comes from the card number's prefix.
            String card = q.getOrDefault("cardNo", "");
            String bank = null;
            for (Map.Entry<String, JsonElement> e : store.settings.getAsJsonObject("CARD_BINS").entrySet()) {
                if (card.startsWith(e.getKey())) bank = e.getValue().getAsString();
            }
            sendJson(ex, bank == null
                    ? Store.obj("validated", false, "key", card, "stat", "ok", "messages", new JsonArray())
                    : Store.obj("validated", true, "bank", bank, "cardType", "DC", "key", card, "stat", "ok",
                    "messages", new JsonArray()));
        } else if (path.equals("/static/apk/app.apk")) {
            send(ex, 200, "application/vnd.android.package-archive",
                    "stand-in update package".getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/img/")) {
            send(ex, 200, "image/png", placeholder(path));
        } else if (path.startsWith("/files/") && store.files.containsKey(path.substring(7))) {
            String name = path.substring(7);
            String type = URLConnection.guessContentTypeFromName(name);
            send(ex, 200, type == null ? "application/octet-stream" : type, store.files.get(name));
        } else {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    /** file/upload: each multipart part with a file name is kept and answered with its URL. */
    private Object upload(Req r) {
        String type = r.ex.getRequestHeaders().getFirst("Content-Type");
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type == null ? "" : type);
        if (!b.find()) throw fail("请选择文件");
        String delim = "--" + b.group(1);
        String text = new String(r.body, StandardCharsets.ISO_8859_1); // one char a byte: indexes match
        JsonArray urls = new JsonArray();
        for (int pos = text.indexOf(delim); pos >= 0 && !text.startsWith("--", pos + delim.length()); ) {
            int head = text.indexOf("\r\n\r\n", pos);
            int next = text.indexOf("\r\n" + delim, head);
            if (head < 0 || next < 0) break;
            Matcher name = Pattern.compile("filename=\"([^\"]*)\"").matcher(text.substring(pos, head));
            if (name.find()) {
                String file = store.nextId() + name.group(1).replaceAll("^.*?(\\.[A-Za-z0-9]+)?$", "$1");
                store.files.put(file, Arrays.copyOfRange(r.body, head + 4, next));
                urls.add(Store.obj("url", store.base + "/files/" + file));
            }
            pos = next + 2;
        }
        if (urls.size() == 0) throw fail("请选择文件");
        return urls;
    }

    /** A plain one-colour image standing in for the shop's pictures; the colour follows the name. */
    private static byte[] placeholder(String name) throws IOException {
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.35f, 0.9f);
        for (int y = 0; y < 96; y++) for (int x = 0; x < 96; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null) return q;
        for (String part : raw.split("&")) {
            if (part.isEmpty()) continue;
            int eq = part.indexOf('=');
            String k = eq < 0 ? part : part.substring(0, eq), v = eq < 0 ? "" : part.substring(eq + 1);
            q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return q;
    }

    private static void sendJson(HttpExchange ex, JsonElement json) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
