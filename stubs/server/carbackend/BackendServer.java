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
        new UserEndpoints(store).register(this);
        new WeixinEndpoints(store).register(this);
        new AppEndpoints(store).register(this);
        new CarEndpoints(store).register(this);
        new TerminalEndpoints(store).register(this);
        new ControlEndpoints(store).register(this);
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

    /** Marks a car's terminal online or offline; an offline car refuses remote commands. */
    public void setCarOnline(String carId, boolean online) {
        synchronized (store) {
            Car c = store.cars.get(carId);
            if (c == null) throw new IllegalArgumentException("no car " + carId);
            c.status.isOnline = online;
        }
    }

    /** Publishes a new app version for appId "51" (clientType 1); the update check offers the newest one. */
    public void addUpgradeVersion(String version, int revision, String url, boolean force) {
        synchronized (store) {
            store.addUpgrade(new Store.Upgrade(Store.APP_ID, 1, version, revision, url, force));
        }
    }

    /** Publishes a system notice; it is the latest one until another is added. Returns its id. */
    public String addSystemNotice(String content) {
        synchronized (store) {
            return store.addNotice(content).id;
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
            byte[] body = ex.getRequestBody().readAllBytes();
            String contentType = ex.getRequestHeaders().getFirst("Content-Type");
            String host = ex.getRequestHeaders().getFirst("Host");
            String baseUrl = "http://" + (host != null ? host : "127.0.0.1:" + getPort()) + "/";
            JsonObject reply;
            Reply file = null;
            int status = 200;
            synchronized (store) {
                String token = route.auth ? tokenOf(ex) : null;
                Account account = token != null ? store.tokens.get(token) : null;
                if (route.auth && account == null) {
                    status = 401;
                    reply = error(401, "登录已失效，请重新登录");
                } else {
                    ApiRequest request = new ApiRequest(method, path, pathParam, parseBody(body, contentType), body, contentType,
                            baseUrl, ex.getRequestURI().getRawQuery(), token, account);
                    try {
                        Reply r = route.handler.handle(request);
                        if (r.fileBytes != null) {
                            file = r;
                            reply = null;
                        } else {
                            reply = ok(r);
                        }
                    } catch (ApiError e) {
                        status = e.httpStatus;
                        reply = error(e.code, e.getMessage());
                    }
                }
            }
            if (file != null) {
                System.out.println("[backend] " + method + " " + path + " -> " + file.fileType + ", " + file.fileBytes.length + " bytes");
                ex.getResponseHeaders().set("Content-Type", file.fileType);
                ex.sendResponseHeaders(200, file.fileBytes.length);
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(file.fileBytes);
                }
                return;
            }
            System.out.println("[backend] " + method + " " + path + " -> " + (status != 200 ? "HTTP " + status : "errcode " + reply.get("errcode")));
            send(ex, status, reply);
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, error(500, "服务器错误"));
        }
    }

    private JsonObject ok(Reply r) {
        JsonObject o = new JsonObject();
        o.addProperty("errcode", 0);
        o.addProperty("message", r.message);
        JsonArray result = new JsonArray();
        for (Object item : r.result) {
            result.add(gson.toJsonTree(item));
        }
        o.add("result", result);
        return o;
    }

    /** "Authorization: <token_type> <access_token>", as the app's AuthInterceptor sends it; null when absent or malformed. */
    private static String tokenOf(HttpExchange ex) {
        String header = ex.getRequestHeaders().getFirst("Authorization");
        if (header == null) return null;
        String[] parts = header.trim().split("\\s+");
        if (parts.length != 2 || !parts[0].equalsIgnoreCase("Bearer")) return null;
        return parts[1];
    }

    /** A JSON body as an object; any other body (e.g. multipart) gives an empty one. */
    private static JsonObject parseBody(byte[] raw, String contentType) {
        if (contentType != null && contentType.toLowerCase(Locale.ROOT).startsWith("multipart/")) return new JsonObject();
        String body = new String(raw, StandardCharsets.UTF_8);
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
