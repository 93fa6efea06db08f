// Stand-in backend for the app's server (the real one at ApiConstant.BASE_URL can't be had): a small HTTP
// server on 127.0.0.1 (JDK com.sun.net.httpserver + Gson) with an in-memory Store seeded from stubs/seed.json.
// Every answer is the envelope the app's BaseBean reads: {"isSuccess":bool,"code":int,"msg":String,"data":...}.
// Run alone: java -cp <classes>:<gson jar> backend.BackendServer [port [seed file]]
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackendServer {
    public static final String SEED_FILE = "stubs/seed.json";

    /** A route's work: returns the envelope's data (or a Raw for a non-JSON answer), or throws ApiError. */
    public interface Handler {
        Object handle(Request req) throws Exception;
    }

    /** A non-JSON answer, e.g. the captcha PNG or an uploaded file. */
    public static class Raw {
        public final String contentType;
        public final byte[] bytes;

        public Raw(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private static class Route {
        final boolean needsLogin;
        final Handler handler;

        Route(boolean needsLogin, Handler handler) {
            this.needsLogin = needsLogin;
            this.handler = handler;
        }
    }

    private final Gson gson = new Gson();
    private final Gson envelopeGson = new GsonBuilder().serializeNulls().create();
    private final Store store;
    private final Map<String, Route> routes = new HashMap<>();          // "GET /path" -> route
    private final Map<String, Route> prefixRoutes = new LinkedHashMap<>(); // "GET /prefix/" -> route
    private final List<String> log = Collections.synchronizedList(new ArrayList<>());
    private HttpServer http;
    private ExecutorService executor;

    private BackendServer(Store store) {
        this.store = store;
        // One class per domain registers its routes.
        AccountApi.register(this);
        ExamApi.register(this);
        ProfileApi.register(this);
        OrderApi.register(this);
        HomeApi.register(this);
        StudyApi.register(this);
        CvApi.register(this);
        TeacherApi.register(this);
    }

    public static BackendServer start(int port) {
        return start(port, SEED_FILE);
    }

    public static BackendServer start(int port, String seedFile) {
        System.setProperty("java.awt.headless", "true");
        try {
            String text = new String(Files.readAllBytes(Paths.get(seedFile)), StandardCharsets.UTF_8);
            BackendServer server = new BackendServer(new Store(JsonParser.parseString(text).getAsJsonObject()));
            // 客服二维码 (the services screen, the class home's dialog, the column page): a placeholder beside the seed
            byte[] qr = Files.readAllBytes(Paths.get(seedFile).resolveSibling("service/qr_kfzx.png"));
            server.route("GET", "/service/qr_kfzx.png", false, req -> new Raw("image/png", qr));
            server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            server.http.createContext("/", server::exchange);
            server.executor = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "backend");
                t.setDaemon(true);
                return t;
            });
            server.http.setExecutor(server.executor);
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        BackendServer server = args.length > 1 ? start(port, args[1]) : start(port);
        System.out.println(server.baseUrl());
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public Store store() {
        return store;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** Adds a line to the server log (also printed on System.out), e.g. the SMS stand-in's messages. */
    public void log(String line) {
        log.add(line);
        System.out.println(line);
    }

    /** A copy of the server log. */
    public List<String> logLines() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    /** Registers method + exact path; a user route answers code 401 without a live token. */
    public void route(String method, String path, boolean needsLogin, Handler handler) {
        routes.put(method + " " + path, new Route(needsLogin, handler));
    }

    /**
     * Registers method + path prefix (the longest registered prefix wins), for paths that carry a value,
     * e.g. GET of stored files (uploads) or PUT .../pay/app/wx/{orderCode}; the handler reads req.path.
     */
    public void routePrefix(String method, String prefix, boolean needsLogin, Handler handler) {
        prefixRoutes.put(method + " " + prefix, new Route(needsLogin, handler));
    }

    private Route find(String method, String path) {
        Route r = routes.get(method + " " + path);
        if (r != null) return r;
        String best = null;
        for (String k : prefixRoutes.keySet()) {
            if ((method + " " + path).startsWith(k) && (best == null || k.length() > best.length())) best = k;
        }
        return best == null ? null : prefixRoutes.get(best);
    }

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            byte[] raw = ex.getRequestBody().readAllBytes();
            Route route = find(method, path);
            if (route == null) {
                send(ex, 404, envelope(false, 404, "not found: " + method + " " + path, null));
                return;
            }
            String token = token(ex.getRequestHeaders().getFirst("token"));
            User user = store.userForToken(token);
            Request req = new Request(method, path, query(ex.getRequestURI().getRawQuery()), ex.getRequestHeaders(),
                    raw, jsonBody(raw), token, user);
            Object data;
            try {
                if (route.needsLogin && user == null) throw new ApiError(401, "请先登录");
                data = route.handler.handle(req);
            } catch (ApiError e) {
                send(ex, 200, envelope(false, e.code, e.getMessage(), null));
                return;
            }
            if (data instanceof Raw) {
                Raw r = (Raw) data;
                ex.getResponseHeaders().set("Content-Type", r.contentType);
                ex.getResponseHeaders().set("Cache-Control", "no-store");
                ex.sendResponseHeaders(200, r.bytes.length == 0 ? -1 : r.bytes.length);
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(r.bytes);
                }
            } else {
                send(ex, 200, envelope(true, 0, "操作成功", data));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, envelope(false, 500, String.valueOf(e), null));
        } finally {
            ex.close();
        }
    }

    private JsonObject envelope(boolean success, int code, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("isSuccess", success);
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data == null ? JsonNull.INSTANCE : gson.toJsonTree(data));
        return o;
    }

    private void send(HttpExchange ex, int status, JsonObject body) throws IOException {
        byte[] bytes = envelopeGson.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** "Bearer 3f2a..." or a bare token -> the token; empty -> null. */
    private static String token(String header) {
        if (header == null) return null;
        String t = header.trim();
        int sp = t.lastIndexOf(' ');
        if (sp >= 0) t = t.substring(sp + 1);
        return t.isEmpty() ? null : t;
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> q = new HashMap<>();
        if (rawQuery == null) return q;
        for (String pair : rawQuery.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return q;
    }

    private static JsonObject jsonBody(byte[] raw) {
        String text = new String(raw, StandardCharsets.UTF_8).trim();
        if (!text.startsWith("{")) return null;
        try {
            JsonElement e = JsonParser.parseString(text);
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
