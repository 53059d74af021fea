/*
 * Stub server: a working replacement for the app's backend (https://203.0.113.1:8082/growthGood/...),
 * which is not available. Plain Java on the JDK's HTTP server. Every endpoint is a POST with a JSON
 * body and answers the envelope HttpRequestProxy reads: {"success":true,"data":...} or
 * {"success":false,"msg":"..."}. State lives in memory (State); the catalogue comes from
 * stubs/server/data/catalogue.json. A GET of a picture under /growthGood/static/ answers one plain
 * placeholder picture (stubs/server/data/placeholder.png) whatever the picture's name.
 *
 * Run alone: see README.md. Tests start it once per JVM with StubServer.shared().
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class StubServer {

    /** The text the app's R.string.resetLogin must be part of. */
    public static final String RELOGIN = "登录已失效，请重新登录";

    /** One endpoint: computes the "data" of a success envelope, or throws Fail. */
    public interface Endpoint {
        Object handle(Call call);
    }

    /** A business failure: answered as HTTP 200 {"success":false,"msg":message}. */
    public static class Fail extends RuntimeException {
        public Fail(String message) {
            super(message);
        }
    }

    private static StubServer shared;

    /** Made on start, when the server knows its own address. */
    public State state;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Gson gson = new Gson();
    private final AtomicInteger received = new AtomicInteger();
    private HttpServer http;

    public StubServer() {
        LoginApi.register(this);
        StudyApi.register(this);
        ShopApi.register(this);
        OrderApi.register(this);
        UserApi.register(this);
        TaskApi.register(this);
    }

    /** Registers an endpoint under its path after /growthGood/, e.g. "Login/userLogin". */
    public void on(String path, Endpoint endpoint) {
        endpoints.put("/growthGood/" + path, endpoint);
    }

    public StubServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newFixedThreadPool(4));
        state = new State(loadCatalogue(url()));
        http.start();
        return this;
    }

    /** Opens a session as Login/userLogin does, for a plain-text password: {token, uuid, unixDate}. */
    public JsonObject signIn(String phone, String password) {
        synchronized (state) {
            return LoginApi.login(state, phone, LoginApi.md5(password));
        }
    }

    /**
     * The seed data of catalogue.json; each "${server}" in it becomes this server's address, so
     * the catalogue's image and video addresses point here and nowhere else.
     */
    private static JsonObject loadCatalogue(String url) {
        try (InputStream in = StubServer.class.getResourceAsStream("/catalogue.json")) {
            String text = read(in).replace("${server}", url);
            return new JsonParser().parse(text).getAsJsonObject();
        } catch (IOException | NullPointerException e) {
            throw new IllegalStateException("catalogue.json is not on the class path", e);
        }
    }

    /** How many requests the server has received. */
    public int requests() {
        return received.get();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    /**
     * The server of this JVM, started on a free loopback port on first use; the app's setting
     * growup.server points at it.
     */
    public static synchronized StubServer shared() {
        if (shared == null) {
            try {
                shared = new StubServer().start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("growup.server", shared.url());
        }
        return shared;
    }

    private void serve(HttpExchange exchange) throws IOException {
        received.incrementAndGet();
        String path = exchange.getRequestURI().getPath();
        if ("GET".equals(exchange.getRequestMethod()) && path.startsWith("/growthGood/static/")
                && (path.endsWith(".jpg") || path.endsWith(".png"))) {
            System.out.println("[stub] " + path + " -> 200 placeholder picture");
            try (InputStream in = StubServer.class.getResourceAsStream("/placeholder.png")) {
                reply(exchange, 200, "image/png", bytes(in));
            }
            return;
        }
        Endpoint endpoint = endpoints.get(path);
        int status = 200;
        JsonObject answer = new JsonObject();
        if (endpoint == null) {
            status = 404;
            answer = failure("no such endpoint: " + path);
        } else {
            try {
                String body = read(exchange.getRequestBody());
                JsonElement parsed = body.trim().isEmpty() ? new JsonObject() : new JsonParser().parse(body);
                Call call = new Call(state, exchange.getRequestHeaders(), parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject());
                Object data;
                synchronized (state) {
                    data = endpoint.handle(call);
                }
                answer.addProperty("success", true);
                if (data != null) {
                    answer.add("data", gson.toJsonTree(data));
                }
            } catch (Fail fail) {
                answer = failure(fail.getMessage());
            } catch (RuntimeException e) {
                e.printStackTrace();
                status = 500;
                answer = failure(e.toString());
            }
        }
        System.out.println("[stub] " + path + " -> " + status + " " + answer);
        reply(exchange, status, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static JsonObject failure(String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", false);
        answer.addProperty("msg", msg);
        return answer;
    }

    private static String read(InputStream in) throws IOException {
        return new String(bytes(in), StandardCharsets.UTF_8);
    }

    private static byte[] bytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void reply(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Starts the server alone: java stubserver.StubServer [port], default 8082. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8082;
        StubServer server = new StubServer().start(port);
        System.out.println("[stub] serving " + server.url() + "/growthGood/");
    }
}
