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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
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
        new MessageEndpoints(store).register(this);
        new LocationEndpoints(store).register(this);
        new ServiceEndpoints(store).register(this);
        new SharingEndpoints(store).register(this);
        new DeviceSettingsEndpoints(store).register(this);
        new EvadeEndpoints().register(this);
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

    /** The push id the account last registered with api/User/InitPush, or null. */
    public String pushIdOf(String mobile) {
        synchronized (store) {
            Account a = store.accounts.get(mobile);
            return a == null ? null : a.pushId;
        }
    }

    /** The WeChat user (openId, unionId) that an auth code stands for; the same user under several codes logs in as one. */
    public void setWeixinUser(String wxCode, String openId, String unionId) {
        synchronized (store) {
            store.weixinUsers.put(wxCode, new Store.WeixinUser(openId, unionId));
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

    /** Sets the function codes of a car's GPS terminal, e.g. "14,47" for one that also drives the air conditioner. */
    public void setGpsFunctions(String carId, String functionIds) {
        synchronized (store) {
            Car c = store.cars.get(carId);
            if (c == null) throw new IllegalArgumentException("no car " + carId);
            c.gpsFunctions = functionIds;
        }
    }

    /** Sets one byte of a control box parameter block (tag 0x11-0x17), as the box would report it. */
    public void setHostParam(String carId, int tag, int index, int value) {
        synchronized (store) {
            byte[] block = car(carId).hostParams.get(tag);
            if (block == null || index < 0 || index >= block.length) throw new IllegalArgumentException("no byte " + index + " in block " + tag);
            block[index] = (byte) value;
        }
    }

    /** The terminal readouts the app reported for the car, oldest first. */
    public List<String> terminalReports(String carId) {
        synchronized (store) {
            return new ArrayList<>(car(carId).terminalReports);
        }
    }

    /** The frames reported from a Bluetooth terminal while a key was learned (api/KeyMatchStep/Add), in order. */
    public List<String> keyMatchSteps(String terminalNo) {
        synchronized (store) {
            Car c = store.carByTerminal(Terminal.Kind.BLUETOOTH, terminalNo);
            return c == null ? List.of() : new ArrayList<>(c.bluetooth.keyMatchSteps);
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

    private Car car(String carId) {
        Car c = store.cars.get(carId);
        if (c == null) throw new IllegalArgumentException("no car " + carId);
        return c;
    }

    /**
     * The car's GPS terminal reports an alarm of that type (1 vibration, 2 door opened, 3 ignition,
     * 4 towing, 5 low voltage, 6 power cut, 7 speeding, 8 entered fence, 9 left fence). It goes
     * to the car's alarm list and message centre, and uses one SMS / phone alarm from the
     * terminal's value-added balance where its rule asks for them. Returns the alarm's id.
     */
    public String raiseAlarm(String carId, int alarmType) {
        synchronized (store) {
            Car c = car(carId);
            if (c.gpsId == null) throw new IllegalStateException("car " + carId + " has no GPS terminal");
            Alarm.Type type = Alarm.type(alarmType);
            if (type == null) throw new IllegalArgumentException("no alarm type " + alarmType);
            return store.addAlarm(c, type).id;
        }
    }

    /**
     * Records a finished trip of the car through the given points ({lat, lng} each, at least two),
     * passed at even time steps from begin to end. Its track points, distance and speeds follow
     * from them; the car's position and fix time become the last point's. Returns the trip's id.
     */
    public String recordTrip(String carId, LocalDateTime begin, LocalDateTime end, double[]... latLngs) {
        synchronized (store) {
            Car c = car(carId);
            if (latLngs.length < 2) throw new IllegalArgumentException("a trip needs at least two points");
            if (!end.isAfter(begin)) throw new IllegalArgumentException("a trip must end after it begins");
            List<double[]> points = new ArrayList<>(Arrays.asList(latLngs));
            for (double[] p : points) {
                if (p.length != 2) throw new IllegalArgumentException("a point is {lat, lng}");
            }
            return store.addTrip(c, begin.withNano(0), end.withNano(0), points).id;
        }
    }

    /** Publishes a promotion (message group 3) to every account. Returns its message id. */
    public String addPromotion(String title, String content, String coverImage, String redirectUrl) {
        synchronized (store) {
            return MessageEndpoints.PROMOTION_PREFIX + store.addPromotion(title, content, coverImage, redirectUrl).id;
        }
    }

    /** The number of the car's newest order (car service or value-added), or null. */
    public String lastOrderNo(String carId) {
        synchronized (store) {
            String last = null;
            for (Order o : store.orders.values()) {
                if (o.carId.equals(carId)) last = o.orderNo;
            }
            return last;
        }
    }

    /**
     * Marks an order paid, as a payment notification would; the stand-in never does this itself.
     * A car service order extends the car's service expiry by its years (from now when it had
     * run out), a value-added order adds to the terminal's balance. Paying twice changes nothing.
     */
    public void markOrderPaid(String orderNo) {
        synchronized (store) {
            Order o = store.orders.get(orderNo);
            if (o == null) throw new IllegalArgumentException("no order " + orderNo);
            store.payOrder(o);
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
