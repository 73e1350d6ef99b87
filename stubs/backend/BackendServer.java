// Stand-in for the app's backend server, which can't be had here: a small HTTP server answering every
// Retrofit endpoint of com.velsaza.wathiqapp.api with {"status", "errors", "data"}, and serving files.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.function.Predicate;

public class BackendServer {

    /** Billing stand-in: codes buylevel accepts (each once). Nothing here fills it; tests do. */
    public final Set<String> paidCodes = ConcurrentHashMap.newKeySet();
    /** Last mail sent to each address, e.g. "your code is 123456" or "your new password is abcd2345". */
    public final Map<String, String> mailbox = new ConcurrentHashMap<>();
    /** Push tokens received by registerToken. */
    public final List<String> tokens = new CopyOnWriteArrayList<>();

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final Catalogue catalogue = new Catalogue();
    private final Accounts accounts = new Accounts(catalogue, this);
    private final Map<String, Route> routes = new HashMap<>();
    private final byte[] coursePng = resource("course.png");
    private final byte[] videoMp4 = resource("video.mp4");
    private HttpServer server;
    private ExecutorService executor;

    private static class Route {
        final String method;
        final Function<Map<String, String>, JsonObject> handler;

        Route(String method, Function<Map<String, String>, JsonObject> handler) {
            this.method = method;
            this.handler = handler;
        }
    }

    private BackendServer() {
        get("RecentCourses", this::recentCourses);
        get("followedCourses", this::followedCourses);
        get("courseDetails", p -> {
            JsonObject course = catalogue.details(p.get("course_ID"));
            return course == null ? fail("unknown course") : ok(course);
        });
        get("aboutus", p -> ok(catalogue.about));
        get("levels", p -> ok(catalogue.levelList()));
        get("subjects", p -> p.get("levelid").isEmpty() ? fail("missing levelid") : ok(catalogue.subjectsOf(p.get("levelid"))));
        post("registerUser", p -> accounts.register(p.get("full_name"), p.get("email"), p.get("password")));
        post("signup_confirmation", p -> accounts.confirm(p.get("email"), p.get("code")));
        post("ResendCode", p -> accounts.resendCode(p.get("email")));
        post("loginUser", p -> accounts.login(p.get("email"), p.get("password")));
        post("logout", p -> accounts.logout(p.get("userid")));
        post("CheckMail", p -> accounts.lookUp(p.get("email")));
        post("userLevels", p -> accounts.lookUp(p.get("email")));
        post("forgetPassowrd", p -> accounts.forgetPassword(p.get("email")));
        post("updatePassword", p -> accounts.updatePassword(p.get("userid"), p.get("current"), p.get("new")));
        post("updateUserProfile", p -> accounts.updateProfile(p.get("userid"), p.get("image")));
        post("buylevel", p -> accounts.buyLevel(p.get("code"), p.get("userid"), p.get("levelid"), paidCodes));
        post("registerToken", p -> {
            if (p.get("token").isEmpty()) return fail("missing token");
            tokens.add(p.get("token"));
            return ok(null);
        });
    }

    public static BackendServer start(int port) {
        BackendServer backend = new BackendServer();
        try {
            backend.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("cannot listen on port " + port, e);
        }
        backend.executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        backend.server.setExecutor(backend.executor);
        backend.server.createContext("/", backend::handle);
        backend.server.start();
        return backend;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The last word of the last mail to this address: the code or the new password, or null. */
    public String mailedSecret(String email) {
        String mail = mailbox.get(email);
        return mail == null ? null : mail.substring(mail.lastIndexOf(' ') + 1);
    }

    void mail(String email, String text) {
        System.out.println("mail to " + email + ": " + text);
        mailbox.put(email, text);
    }

    static JsonObject ok(JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", true);
        answer.add("errors", null);
        answer.add("data", data);
        return answer;
    }

    static JsonObject fail(String error) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", false);
        answer.addProperty("errors", error);
        answer.add("data", null);
        return answer;
    }

    private JsonObject recentCourses(Map<String, String> p) {
        Predicate<Catalogue.Course> filter = c -> true;
        if (p.containsKey("subjectid")) filter = c -> String.valueOf(c.deptId).equals(p.get("subjectid"));
        else if (p.containsKey("special")) filter = c -> c.special;
        return ok(catalogue.page(filter, number(p, "start", 1), number(p, "limit", 10)));
    }

    private JsonObject followedCourses(Map<String, String> p) {
        Set<String> owned = accounts.levelsOf(p.get("userid"));
        if (owned == null) return fail("unknown user");
        return ok(catalogue.page(c -> owned.contains(c.levelId), number(p, "start", 1), number(p, "limit", 10)));
    }

    private static int number(Map<String, String> p, String name, int fallback) {
        try {
            int n = Integer.parseInt(p.get(name));
            return n > 0 ? n : fallback;
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private void get(String path, Function<Map<String, String>, JsonObject> handler) {
        routes.put(path, new Route("GET", handler));
    }

    private void post(String path, Function<Map<String, String>, JsonObject> handler) {
        routes.put(path, new Route("POST", handler));
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                serveFile(ex, path.substring("/files/".length()));
                return;
            }
            String name = path.replaceAll("^/+|/+$", "");
            Route route = routes.get(name);
            if (route == null) {
                sendJson(ex, 404, fail("no such endpoint"));
                return;
            }
            if (!route.method.equals(ex.getRequestMethod())) {
                sendJson(ex, 405, fail("use " + route.method));
                return;
            }
            // A parameter that was not sent reads as "".
            Map<String, String> params = new HashMap<String, String>() {
                @Override
                public String get(Object key) {
                    String value = super.get(key);
                    return value == null ? "" : value;
                }
            };
            addParams(params, ex.getRequestURI().getRawQuery());
            if (route.method.equals("POST")) addParams(params, new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
            sendJson(ex, 200, route.handler.apply(params));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** Adds name=value pairs; a name sent twice keeps its non-empty value (Retrofit sends "?subjectid&subjectid=3"). */
    private static void addParams(Map<String, String> params, String encoded) throws UnsupportedEncodingException {
        if (encoded == null || encoded.isEmpty()) return;
        for (String pair : encoded.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            if (!params.containsKey(name) || !value.isEmpty()) params.put(name, value);
        }
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        byte[] body = null;
        String type = "application/octet-stream";
        if (name.startsWith("courses/") && catalogue.images.contains(name.substring("courses/".length()))) {
            body = coursePng;
            type = "image/png";
        } else if (name.startsWith("avatars/")) {
            body = accounts.avatar(name.substring("avatars/".length()));
            type = "image/png";
        } else if (name.startsWith("videos/") && name.length() > "videos/".length()) {
            body = videoMp4;
            type = "video/mp4";
        }
        if (body == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, type, body);
        }
    }

    private static void sendJson(HttpExchange ex, int code, JsonObject answer) throws IOException {
        send(ex, code, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static byte[] resource(String name) {
        try (InputStream in = BackendServer.class.getResourceAsStream("/backend/files/" + name)) {
            if (in == null) throw new IllegalStateException("/backend/files/" + name + " is not on the class path");
            return readAll(in);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) {
        BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in listening. Settings for the app:");
        System.out.println("APP_BASE_URL=" + backend.url());
        System.out.println("IMAGE_Course_BASE_URL=" + backend.url() + "files/courses/");
        System.out.println("IMAGE_USER_BASE_URL=" + backend.url() + "files/avatars/");
        System.out.println("Videos_BASE_URL=" + backend.url() + "files/videos/");
    }
}
