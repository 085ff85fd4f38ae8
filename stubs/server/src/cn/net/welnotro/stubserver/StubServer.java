package cn.net.welnotro.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the app's HTTP server (the /cei/... paths of retrofit/APIFile.java, the WeChat
 * sign-in host and, through SocketServer, the websocket hosts). The real server cannot be had: this
 * small working replacement keeps an in-memory store seeded from stubs/server/data.json and computes
 * every answer from the request and the store. Answers have the shape the app reads:
 * {"code": 200 | 401 | other, "message": ..., "data": ...}.
 *
 * Run by hand: java -cp ... cn.net.welnotro.stubserver.StubServer [http port] [websocket port]
 * The app is pointed at it by the system properties welnotro.http and welnotro.ws (util.HostSettings).
 */
public class StubServer {

    /** An endpoint: computes the data of the answer from the request. */
    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    /** Thrown by a handler to answer with another code than 200. */
    public static class ApiError extends RuntimeException {
        final int code;

        public ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A 200 answer with its own message (the app toasts the message when data is null). */
    public static class Reply {
        final Object data;
        final String message;

        public Reply(Object data, String message) {
            this.data = data;
            this.message = message;
        }
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    public final Store store;
    private final Map<String, Handler> routes = new HashMap<>();
    private HttpServer http;
    private final AtomicInteger answering = new AtomicInteger();
    private SocketServer socket;

    public StubServer(String dataFile) {
        store = new Store(dataFile);
        StartApi.register(this);
        AccountApi.register(this);
        CatalogueApi.register(this);
        CheckoutApi.register(this);
        ContentApi.register(this);
        LearnApi.register(this);
        ExamApi.register(this);
        PkApi.register(this);
        OtherApi.register(this);
    }

    public void get(String path, Handler h) {
        route("GET " + normalize(path), h);
    }

    public void post(String path, Handler h) {
        route("POST " + normalize(path), h);
    }

    private void route(String key, Handler h) {
        if (routes.put(key, h) != null) {
            throw new IllegalStateException("endpoint registered twice: " + key);
        }
    }

    static String normalize(String path) {
        String p = ("/" + path).replaceAll("/+", "/");
        return p.length() > 1 && p.endsWith("/") ? p.substring(0, p.length() - 1) : p;
    }

    /** Starts both servers on 127.0.0.1; a port of 0 takes a free one. */
    public StubServer start(int httpPort, int socketPort) throws Exception {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 0);
        http.createContext("/", this::serve);
        ExecutorService pool = Executors.newFixedThreadPool(4);
        http.setExecutor(task -> {
            answering.incrementAndGet();
            pool.execute(() -> {
                try {
                    task.run();
                } finally {
                    answering.decrementAndGet();
                }
            });
        });
        http.start();
        socket = new SocketServer(this, new InetSocketAddress("127.0.0.1", socketPort));
        socket.startAndWait();
        return this;
    }

    public void stop() throws Exception {
        http.stop(0);
        socket.stop(100);
    }

    public String httpBase() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** The live-class chat rooms (a test removes a comment there as a room manager would). */
    public LiveRooms liveRooms() {
        return socket.live;
    }

    public String socketBase() {
        return "ws://127.0.0.1:" + socket.getPort();
    }

    /** Whether a request is being answered or waits for its turn. */
    public boolean answering() {
        return answering.get() > 0;
    }

    /** Back to the records of the data file, as at start. */
    public void reset() {
        store.reset();
    }

    private void serve(HttpExchange ex) throws IOException {
        Map<String, Object> answer = new LinkedHashMap<>();
        int status = 200;
        try {
            byte[] body = readAll(ex.getRequestBody());
            Req req = new Req(this, ex, body);
            Handler h = routes.get(ex.getRequestMethod() + " " + normalize(ex.getRequestURI().getPath()));
            if (h == null) {
                System.out.println("[stub server] no endpoint for " + ex.getRequestMethod() + " " + ex.getRequestURI());
                status = 404;
                throw new ApiError(404, "no such endpoint");
            }
            Object data = h.handle(req);
            if (data instanceof Reply) {
                answer.put("code", 200);
                answer.put("message", ((Reply) data).message);
                answer.put("data", ((Reply) data).data);
            } else if (data instanceof Raw) {
                send(ex, 200, ((Raw) data).type, ((Raw) data).bytes);
                return;
            } else {
                answer.put("code", 200);
                answer.put("message", "成功");
                answer.put("data", data);
            }
        } catch (ApiError e) {
            answer.put("code", e.code);
            answer.put("message", e.getMessage());
            answer.put("data", null);
        } catch (Exception e) {
            e.printStackTrace();
            answer.put("code", 500);
            answer.put("message", "服务器错误");
            answer.put("data", null);
        }
        send(ex, status, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    /** An answer that is not JSON (a stored file, a page). */
    public static class Raw {
        final String type;
        final byte[] bytes;

        public Raw(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        return in.readAllBytes();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        int wsPort = args.length > 1 ? Integer.parseInt(args[1]) : 8081;
        StubServer s = new StubServer(args.length > 2 ? args[2] : "stubs/server/data.json").start(port, wsPort);
        System.out.println("[stub server] " + s.httpBase() + " and " + s.socketBase());
    }
}
