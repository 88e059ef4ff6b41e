package stubs.backend;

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
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

/**
 * The backend stand-in: a small HTTP server on the loopback interface answering the app's API
 * (POST, JSON bodies, routes under ".../api/"). Its state is read from the data file at start and
 * then lives in memory; each answer is computed from it. Endpoint groups live in the Area classes
 * listed in Areas.
 *
 * Run: java -cp <gson.jar>:<classes> stubs.backend.BackendServer [port] [data file]
 * Tests: BackendServer server = BackendServer.startOnFreePort(); ... server.baseUrl() ...
 * server.stop();
 */
public final class BackendServer {

    /** Data file used when none is given, relative to the project directory. */
    public static final String DEFAULT_DATA = "stubs/backend/data.json";
    /** Path under which the app's base address ends; the routes follow it. */
    static final String API_PATH = "/NorthAmerica/V2/api/";

    private static final class Route {
        final Handler handler;
        final boolean needsSession;

        Route(Handler handler, boolean needsSession) {
            this.handler = handler;
            this.needsSession = needsSession;
        }
    }

    private final HttpServer http;
    private final DataStore data;
    private final Sessions sessions = new Sessions();
    private final Outbox outbox = new Outbox();
    private final Map<String, Route> routes = new HashMap<>();
    private volatile boolean outage;

    private BackendServer(int port, Path dataFile) throws IOException {
        data = new DataStore(dataFile);
        for (Area area : Areas.ALL) {
            area.register(this);
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path dataFile = Paths.get(args.length > 1 ? args[1] : DEFAULT_DATA);
        BackendServer server = start(port, dataFile);
        System.out.println("Backend stand-in listening on " + server.baseUrl());
    }

    /** Starts a server on the port (0 = a free one) with the default data file. */
    public static BackendServer start(int port) throws IOException {
        return start(port, Paths.get(DEFAULT_DATA));
    }

    /** Starts a server on the port (0 = a free one) with the given data file. */
    public static BackendServer start(int port, Path dataFile) throws IOException {
        BackendServer server = new BackendServer(port, dataFile);
        server.http.start();
        return server;
    }

    /** Starts a server on a free loopback port with the default data file (for tests). */
    public static BackendServer startOnFreePort() throws IOException {
        return start(0);
    }

    /** Stops the server; its state is dropped. */
    public void stop() {
        http.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The address the app's base_url (or ALTERNATE_URL) must hold to talk to this server. */
    public String baseUrl() {
        return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + port() + API_PATH;
    }

    public DataStore data() {
        return data;
    }

    public Sessions sessions() {
        return sessions;
    }

    /** The mail the server has sent (two-factor codes, ...). */
    public Outbox outbox() {
        return outbox;
    }

    /**
     * Adds an unread notification for the user with the given email, as the backend does when an
     * event concerns them, and returns the data of the push message that announces it.
     */
    public Map<String, String> addNotification(String email, String type, long relatedObjectId, String message) {
        synchronized (data) {
            JsonObject user = DataStore.find(data.array("account", "users"), "EmailAddress", email);
            NotificationsArea.add(data, user.get("UserID").getAsLong(), type, relatedObjectId, message);
            Map<String, String> push = new HashMap<>();
            push.put("NotificationType", type);
            push.put("CompanyId", user.get("ActiveCompanyID").getAsString());
            push.put("UserId", user.get("UserID").getAsString());
            push.put("NotificationTypeId", String.valueOf(relatedObjectId));
            push.put("Title", type);
            push.put("Body", message);
            return push;
        }
    }

    /** While set, every route answers 503, as the real backend does during an outage. */
    public void setOutage(boolean outage) {
        this.outage = outage;
    }

    /** Adds a route that needs a signed-in session (a bearer token). */
    public void post(String route, Handler handler) {
        add(route, new Route(handler, true));
    }

    /** Adds a route that is open without a session. */
    public void open(String route, Handler handler) {
        add(route, new Route(handler, false));
    }

    private void add(String route, Route target) {
        if (routes.putIfAbsent(route, target) != null) {
            throw new IllegalStateException("Route registered twice: " + route);
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        String path = exchange.getRequestURI().getPath();
        String route = "";
        try {
            int at = path.indexOf("/api/");
            route = at < 0 ? path : path.substring(at + "/api/".length());
            Route target = at < 0 ? null : routes.get(route);
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (outage) {
                reply = Reply.error(503, "The service is temporarily unavailable.");
            } else if (target == null) {
                reply = Reply.error(404, "No such endpoint: " + path);
            } else if (!"POST".equals(exchange.getRequestMethod())) {
                reply = Reply.error(405, "Use POST.");
            } else {
                Sessions.Session session = null;
                String authorization = exchange.getRequestHeaders().getFirst("Authorization");
                if (authorization != null && authorization.startsWith("Bearer ")) {
                    session = sessions.find(authorization.substring("Bearer ".length()).trim());
                }
                if (target.needsSession && session == null) {
                    reply = Reply.error(401, "Your session has expired. Please log in again.");
                } else {
                    JsonElement json = body.isBlank() ? null : JsonParser.parseString(body);
                    String baseUrl = "http://" + exchange.getRequestHeaders().getFirst("Host") + path.substring(0, at + "/api/".length());
                    synchronized (data) {
                        reply = target.handler.handle(new Request(route, json, baseUrl, session));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.error(500, "Internal error: " + e);
        }
        byte[] bytes = reply.body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply.status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
        System.out.println(exchange.getRequestMethod() + " " + route + " -> " + reply.status);
    }
}
