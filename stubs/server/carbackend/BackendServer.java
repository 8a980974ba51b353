// Stand-in for the car backend: a small HTTP server on 127.0.0.1 keeping accounts and cars in memory.
package carbackend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Paths are matched without the leading "/" and ignoring case. Every answer is HTTP 200 with
 * {"errcode":0,"message":...,"result":[...]}, or errcode != 0 and the error's message; a route
 * that needs a token answers HTTP 401 when "Authorization: Bearer <token>" is missing or unknown.
 */
public class BackendServer {
    public static final int DEFAULT_PORT = 18480;

    private final Gson gson = new Gson();
    private final Store store = new Store();
    private final Map<String, Route> routes = new HashMap<>();
    private final int port;
    private HttpServer server;
    private ExecutorService executor;

    private static class Route {
        final String method;
        final boolean auth;
        final Handler handler;

        Route(String method, boolean auth, Handler handler) {
            this.method = method;
            this.auth = auth;
            this.handler = handler;
        }
    }

    public BackendServer(int port) {
        this.port = port;
        new AccountEndpoints(store).register(this);
        new CarEndpoints(store).register(this);
    }

    /** A path ending in "/*" takes one more segment, handed to the handler as pathParam. */
    void route(String method, String path, boolean auth, Handler handler) {
        routes.put(path.toLowerCase(Locale.ROOT), new Route(method, auth, handler));
    }

    public synchronized void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "car-backend");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::serve);
        server.start();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    /** The bound port, useful when started on port 0. */
    public int getPort() {
        return server != null ? server.getAddress().getPort() : port;
    }

    /** The last captcha sent to a phone (the stand-in cannot send SMS), or null. */
    public String lastCaptcha(String mobile) {
        synchronized (store) {
            Store.Captcha c = store.captchas.get(mobile);
            return c == null ? null : c.code;
        }
    }

    /** Moves a car's service expiry, e.g. into the past to test an expired service. */
    public void setServiceExpireTime(String carId, LocalDateTime time) {
        synchronized (store) {
            Car c = store.cars.get(carId);
            if (c == null) throw new IllegalArgumentException("no car " + carId);
            c.serviceExpireTime = time;
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^[/\\s]+", "");
            String method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            String pathParam = null;
            Route route = routes.get(path.toLowerCase(Locale.ROOT));
            int slash = path.lastIndexOf('/');
            if (route == null && slash > 0) {
                route = routes.get(path.substring(0, slash).toLowerCase(Locale.ROOT) + "/*");
                pathParam = path.substring(slash + 1);
            }
            if (route == null) {
                send(ex, 404, error(404, "接口不存在: " + path));
                return;
            }
            if (!route.method.equals(method)) {
                send(ex, 405, error(405, "不支持的请求方式: " + method));
                return;
            }
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonObject reply;
            int status = 200;
            synchronized (store) {
                Account account = route.auth ? accountOf(ex) : null;
                if (route.auth && account == null) {
                    status = 401;
                    reply = error(401, "登录已失效，请重新登录");
                } else {
                    reply = call(route, new ApiRequest(method, path, pathParam, parseBody(body), ex.getRequestURI().getRawQuery(), account));
                }
            }
            System.out.println("[backend] " + method + " " + path + " -> " + (status != 200 ? "HTTP " + status : "errcode " + reply.get("errcode")));
            send(ex, status, reply);
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, error(500, "服务器错误"));
        }
    }

    private JsonObject call(Route route, ApiRequest request) {
        try {
            Reply r = route.handler.handle(request);
            JsonObject o = new JsonObject();
            o.addProperty("errcode", 0);
            o.addProperty("message", r.message);
            JsonArray result = new JsonArray();
            for (Object item : r.result) {
                result.add(gson.toJsonTree(item));
            }
            o.add("result", result);
            return o;
        } catch (ApiError e) {
            return error(e.code, e.getMessage());
        }
    }

    /** "Authorization: <token_type> <access_token>", as the app's AuthInterceptor sends it. */
    private Account accountOf(HttpExchange ex) {
        String header = ex.getRequestHeaders().getFirst("Authorization");
        if (header == null) return null;
        String[] parts = header.trim().split("\\s+");
        if (parts.length != 2 || !parts[0].equalsIgnoreCase("Bearer")) return null;
        return store.tokens.get(parts[1]);
    }

    private static JsonObject parseBody(String body) {
        if (body.isBlank()) return new JsonObject();
        try {
            JsonElement e = JsonParser.parseString(body);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static JsonObject error(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("errcode", code);
        o.addProperty("message", message);
        return o;
    }

    private void send(HttpExchange ex, int status, JsonObject reply) throws IOException {
        byte[] bytes = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Runs until killed; the port is the first argument, 18480 by default. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        BackendServer server = new BackendServer(port);
        server.start();
        System.out.println("car backend stand-in on http://127.0.0.1:" + server.getPort() + "/");
        new CountDownLatch(1).await();
    }
}
