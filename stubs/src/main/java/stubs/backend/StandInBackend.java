/*
 * Stand-in for the school's backend: api.php and the hosts that serve its files. It is a small HTTP
 * server on 127.0.0.1 (a free port) that the tests and the start command run in-process.
 *
 * Pointing the app at it: the app reads the Java system property "resalaty.backend" (the stand-in's
 * base URL, "http://127.0.0.1:PORT/") where each of its hosts is defined: ApiClient, RetrofitClient,
 * AvatarLoader, LectureRoomCallback, MessagesLoadCallback2, MediaGroupOverlay, ChatListAdapter,
 * SubjectAdapter, SelectorFunction, MessageNotifier, ReactionEmojis, BackgroundTask2 and TaskRunner
 * (the connectivity probe). Unset, the app keeps its own hosts. start() sets it. The app reads it
 * once, when those classes load, so one stand-in serves a whole JVM; reset() restores the seed.
 *
 * What it answers:
 * - POST /api.php, form-urlencoded or multipart, dispatched on the "action" field to the actions
 *   registered with on() (AuthActions, ...). Replies are JSON in the app's conventions: "status"
 *   ("success" or "error"), "message", "code", and the keys of the response model the app reads.
 *   A missing, unknown or expired "Authorization: Bearer" token gets HTTP 401.
 * - GET or HEAD of any other path: the file of that path (the old prefix files/debian/LMS/ dropped),
 *   first from the running data folder (the files uploaded since the start, see keep()), then from
 *   the seed's folder, the class path folder backend/files/; "/" answers 204 to the probe.
 * Its data starts from backend/seed.json (accounts of every role, classes, subjects, settings) and
 * is changed by the actions while it runs. It notes when each account last called (lastSeen) and
 * the fields of each signed-in request (received).
 */
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Comparator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public final class StandInBackend {
    public static final String PROPERTY = "resalaty.backend";

    /** Who may post an action: anyone; a support sign-in still awaiting approval; a signed-in session. */
    enum Access { PUBLIC, PENDING, SESSION }

    interface Action { Object run(Req r) throws Reply; }

    private record Route(Access access, Action action) {}

    /** An uploaded file part of a multipart request. */
    record Upload(String filename, String contentType, byte[] bytes) {}

    /** A signed-in device: the token is bound to one account and one device id. */
    static final class Session {
        final String token;
        final JsonObject account;
        final String deviceId, label;
        long expiresAt;
        /** "active", or for a support sign-in not yet approved: "pending", "denied", "expired". */
        String state = "active";
        int requestId;
        String code, fcmToken;
        long deadline;

        Session(String token, JsonObject account, String deviceId, String label, long expiresAt) {
            this.token = token;
            this.account = account;
            this.deviceId = deviceId;
            this.label = label;
            this.expiresAt = expiresAt;
        }

        int userId() { return account.get("id").getAsInt(); }
        String role() { return account.get("role").getAsString(); }

        /** Whether a request naming this account id is this session's: its own, or a parent's child he switched to (USER_ID). */
        boolean speaksFor(int id) {
            JsonElement kids = account.get("children");
            return id == userId() || kids != null && kids.getAsJsonArray().contains(new JsonPrimitive(id));
        }
    }

    /** An action's outcome other than a plain reply: an HTTP status with its JSON body. */
    static final class Reply extends Exception {
        final int code;
        final Object body;

        Reply(int code, Object body) {
            super(null, null, false, false);
            this.code = code;
            this.body = body;
        }
    }

    /** A posted request: its form fields, uploaded files, bearer token and, once checked, session. */
    static final class Req {
        final Map<String, String> fields = new HashMap<>();
        final Map<String, Upload> files = new HashMap<>();
        String bearer;
        Session session;

        String str(String key) { return fields.getOrDefault(key, "").trim(); }

        int num(String key) {
            try { return Integer.parseInt(str(key)); } catch (NumberFormatException e) { return 0; }
        }
    }

    final Gson gson = new Gson();
    /** The running data: the seed's settings, classes, subjects and accounts. */
    JsonObject db;
    final Map<String, Session> sessions = new LinkedHashMap<>();
    final Map<String, String> deviceTokens = new HashMap<>();
    /** When each account (by id) last called an action, in epoch millis; reset() forgets them. */
    final Map<Integer, Long> lastSeen = new HashMap<>();
    /** The form fields of each signed-in request, with its action, oldest first; reset() forgets them. */
    private final List<Map<String, String>> received = new ArrayList<>();
    int lastRequestId;
    /** The running data folder: the bytes of the files uploaded since the last reset(). */
    private final Path dataDir;
    private int lastUpload;
    private final Map<String, Route> routes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer server;
    /** While set, every request's connection closes unanswered, as with a server that is down. */
    private volatile boolean down;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stand-in-backend");
        t.setDaemon(true);
        return t;
    });

    private StandInBackend() throws IOException {
        dataDir = Files.createTempDirectory("stand-in-files");
        reset();
        AuthActions.register(this);
        VideoActions.register(this);
        LiveActions.register(this);
        ContactActions.register(this);
        PersonalChatActions.register(this);
        ChatActions.register(this);
        ReportActions.register(this);
        NotificationActions.register(this);
        AudioNoteActions.register(this);
        ExamActions.register(this);
        CallActions.register(this);
        MaterialActions.register(this);
        TimetableActions.register(this);
        SupportActions.register(this);
        StatementActions.register(this);
        StudyActions.register(this);
        LessonActions.register(this);
        PaymentActions.register(this);
        SelfTestActions.register(this);
        TeamActions.register(this);
        LocationActions.register(this);
        AnnouncementActions.register(this);
        ChildrenActions.register(this);
        RankActions.register(this);
        AttestationActions.register(this);
        LiveLogActions.register(this);
        TeacherActions.register(this);
        GoalActions.register(this);
        QuizActions.register(this);
        MascotActions.register(this);
        NoteActions.register(this);
        AccountActions.register(this);
        WeatherActions.register(this);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/", this::handle);
        server.setExecutor(pool);
        server.start();
    }

    /** Starts a stand-in on a free port and points the app at it (sets {@link #PROPERTY}). */
    public static StandInBackend start() throws IOException {
        StandInBackend backend = new StandInBackend();
        System.setProperty(PROPERTY, backend.baseUrl());
        return backend;
    }

    public String baseUrl() { return "http://127.0.0.1:" + server.getAddress().getPort() + "/"; }

    public void stop() {
        if (baseUrl().equals(System.getProperty(PROPERTY))) System.clearProperty(PROPERTY);
        server.stop(0);
        pool.shutdownNow();
        clearData();
        dataDir.toFile().delete();
    }

    /** Back to the seed data: every session and registration is dropped. */
    public synchronized void reset() {
        try (InputStream in = StandInBackend.class.getResourceAsStream("/backend/seed.json")) {
            db = JsonParser.parseReader(new InputStreamReader(in, UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        down = false;
        sessions.clear();
        deviceTokens.clear();
        lastSeen.clear();
        received.clear();
        clearData();
    }

    private void clearData() {
        if (dataDir == null || !Files.isDirectory(dataDir)) return;
        try (Stream<Path> files = Files.walk(dataDir)) {
            files.sorted(Comparator.reverseOrder()).filter(f -> !f.equals(dataDir)).forEach(f -> f.toFile().delete());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Takes the server down (no request is answered) or brings it back up; reset() brings it up. */
    public void down(boolean on) { down = on; }

    /** Changes one of the seed's settings, e.g. set("latest_version_code", 20), set("force_update", true). */
    public synchronized void set(String key, Object value) {
        db.getAsJsonObject("settings").add(key, gson.toJsonTree(value));
    }

    /**
     * The site's decision on a pending support sign-in (requestId 0: the latest one). Returns false
     * when no such request is pending.
     */
    public synchronized boolean decideSupportLogin(int requestId, boolean approve) {
        Session pending = null;
        for (Session s : sessions.values()) {
            if ("pending".equals(s.state) && (requestId == 0 || s.requestId == requestId)) pending = s;
        }
        if (pending == null) return false;
        pending.state = approve ? "active" : "denied";
        if (approve) pending.expiresAt = System.currentTimeMillis() + ttlMillis();
        return true;
    }

    /** The school approves the student's pending photo request (false when none is pending). */
    public synchronized boolean approveAvatarRequest(int userId) { return AccountActions.approve(this, userId); }

    /** The problem reports received (bug_report), oldest first; ReportActions lists the fields. */
    public synchronized List<Map<String, String>> bugReports() { return ReportActions.received(this); }

    /** The push token registered on the session of this sign-in token (null when none). */
    public synchronized String pushToken(String token) { return sessions.containsKey(token) ? sessions.get(token).fcmToken : null; }

    /** The form fields of the signed-in requests of this action received since the last reset(), oldest first. */
    public synchronized List<Map<String, String>> received(String action) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> f : received) if (action.equals(f.get("action"))) out.add(new HashMap<>(f));
        return out;
    }

    public static void main(String[] args) throws IOException {
        System.out.println("stand-in backend at " + start().baseUrl());
    }

    // ── for the actions ─────────────────────────────────────────────────

    void on(String action, Access access, Action handler) { routes.put(action, new Route(access, handler)); }

    JsonObject settings() { return db.getAsJsonObject("settings"); }

    List<JsonObject> list(String name) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray(name)) out.add(e.getAsJsonObject());
        return out;
    }

    JsonObject find(String list, int id) {
        for (JsonObject o : list(list)) if (o.get("id").getAsInt() == id) return o;
        return null;
    }

    /** The id a new row of this table takes: one past its highest id, 1 in an empty table. */
    static int nextId(Iterable<? extends JsonElement> rows) {
        int max = 0;
        for (JsonElement e : rows) max = Math.max(max, e.getAsJsonObject().get("id").getAsInt());
        return max + 1;
    }

    /** The accounts signed in with this identifier, in seed order; spaces and dashes are ignored. */
    List<JsonObject> accountsOf(String ident) {
        String key = ident.replaceAll("[\\s-]", "");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : list("accounts")) if (!key.isEmpty() && str(a, "ident").equals(key)) out.add(a);
        return out;
    }

    /** Signs the account in on this device, replacing its earlier session there. */
    Session openSession(JsonObject account, String deviceId, String label) {
        sessions.values().removeIf(s -> s.account == account && s.deviceId.equals(deviceId));
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) token.append(String.format("%02x", b));
        Session s = new Session(token.toString(), account, deviceId, label, System.currentTimeMillis() + ttlMillis());
        sessions.put(s.token, s);
        return s;
    }

    /**
     * Keeps an uploaded file's bytes in the running data folder under uploads/FOLDER/ and returns
     * the path that a reply names for it (e.g. "uploads/materials/12_notes.pdf"); a GET of that path,
     * as the app resolves it against the stand-in's address, serves the same bytes back.
     */
    synchronized String keep(Upload upload, String folder) {
        String name = upload.filename().replaceAll(".*[/\\\\]", "").replaceAll("[^\\p{L}\\p{N}._-]", "_");
        String path = "uploads/" + folder + "/" + (++lastUpload) + "_" + (name.isEmpty() ? "file" : name);
        try {
            Path target = dataDir.resolve(path);
            Files.createDirectories(target.getParent());
            Files.write(target, upload.bytes());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return path;
    }

    long ttlMillis() { return settings().get("token_ttl_days").getAsLong() * 86_400_000L; }

    int randomDigits(int n) { return (int) Math.pow(10, n - 1) + random.nextInt(9 * (int) Math.pow(10, n - 1)); }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** A reply with this status and the given key, value pairs; null values are left out. */
    static Map<String, Object> reply(String status, Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", status);
        for (int i = 0; i < keysAndValues.length; i += 2) m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return m;
    }

    static Map<String, Object> ok(Object... keysAndValues) { return reply("success", keysAndValues); }

    /** A refusal the app shows: HTTP 200, status "error", a code and a message. */
    static Map<String, Object> error(String code, String message) {
        return reply("error", "code", code, "message", message);
    }

    static Reply unauthorized(String message) { return new Reply(401, error("unauthorized", message)); }

    // ── HTTP ────────────────────────────────────────────────────────────

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            if (down) return;
            String path = ex.getRequestURI().getPath();
            if (path.equals("/api.php") && ex.getRequestMethod().equals("POST")) {
                api(ex);
            } else {
                file(ex, path.replaceFirst("^/+", "").replaceFirst("^files/debian/LMS/", ""));
            }
        }
    }

    private void api(HttpExchange ex) throws IOException {
        Req r = parse(ex);
        int code = 200;
        Object body;
        synchronized (this) {
            try {
                Route route = routes.get(r.str("action"));
                if (route == null) {
                    System.err.println("stand-in backend: no action '" + r.str("action") + "'");
                    throw new Reply(400, error("unknown_action", "إجراء غير معروف"));
                }
                r.session = authorize(r, route.access());
                if (r.session != null) lastSeen.put(r.session.userId(), System.currentTimeMillis());
                if (r.session != null) received.add(r.fields);
                body = route.action().run(r);
            } catch (Reply reply) {
                code = reply.code;
                body = reply.body;
            } catch (RuntimeException e) {
                e.printStackTrace();
                code = 500;
                body = error("server_error", "خطأ في الخادم");
            }
        }
        if (body instanceof byte[]) send(ex, code, (byte[]) body, "application/octet-stream");
        else send(ex, code, gson.toJson(body).getBytes(UTF_8), "application/json; charset=utf-8");
    }

    private Session authorize(Req r, Access access) throws Reply {
        Session s = r.bearer == null ? null : sessions.get(r.bearer);
        if (s != null && s.expiresAt < System.currentTimeMillis()) {
            sessions.remove(s.token);
            s = null;
        }
        if (access == Access.PUBLIC) return s;
        if (s == null) throw unauthorized(r.bearer == null ? "يلزم تسجيل الدخول" : "انتهت الجلسة");
        if (access == Access.SESSION && !s.state.equals("active")) throw unauthorized("الجلسة بانتظار موافقة الموقع");
        return s;
    }

    private static Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth != null && auth.startsWith("Bearer ") && !auth.substring(7).isBlank()) r.bearer = auth.substring(7).trim();
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (type.startsWith("multipart/") && boundary.find()) {
            multipart(body, boundary.group(1), r);
        } else {
            for (String pair : new String(body, UTF_8).split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                r.fields.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), UTF_8));
            }
        }
        return r;
    }

    private static void multipart(byte[] body, String boundary, Req r) {
        byte[] delimiter = ("\r\n--" + boundary).getBytes(ISO_8859_1);
        // The first delimiter has no CRLF before it, unless a preamble does.
        int at = indexOf(body, Arrays.copyOfRange(delimiter, 2, delimiter.length), 0);
        int from = at + delimiter.length - 2;
        while (at >= 0 && from + 1 < body.length && !(body[from] == '-' && body[from + 1] == '-')) {
            int head = from + 2;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(ISO_8859_1), head);
            int next = headEnd < 0 ? -1 : indexOf(body, delimiter, headEnd + 4);
            if (next < 0) return;
            String headers = new String(body, head, headEnd - head, UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, next);
            String name = header(headers, "(?:^|[;\\s])name=\"([^\"]*)\"");
            String filename = header(headers, "filename=\"([^\"]*)\"");
            if (filename == null) {
                r.fields.put(name, new String(content, UTF_8));
            } else {
                r.files.put(name, new Upload(filename, header(headers, "(?im)^content-type:\\s*(\\S+)"), content));
            }
            at = next;
            from = next + delimiter.length;
        }
    }

    private static String header(String headers, String regex) {
        Matcher m = Pattern.compile(regex).matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) if (data[i + j] != part[j]) continue outer;
            return i;
        }
        return -1;
    }

    private void file(HttpExchange ex, String path) throws IOException {
        if (path.isEmpty()) {
            ex.sendResponseHeaders(204, -1);
            return;
        }
        Path kept = dataDir.resolve(path).normalize();
        InputStream in = path.contains("..") ? null : kept.startsWith(dataDir) && Files.isRegularFile(kept)
                ? Files.newInputStream(kept) : StandInBackend.class.getResourceAsStream("/backend/files/" + path);
        if (in == null) {
            send(ex, 404, "not found".getBytes(UTF_8), "text/plain");
            return;
        }
        try (in) {
            String type = URLConnection.guessContentTypeFromName(path);
            send(ex, 200, in.readAllBytes(), type != null ? type : "application/octet-stream");
        }
    }

    private static void send(HttpExchange ex, int code, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = ex.getRequestMethod().equals("HEAD");
        ex.sendResponseHeaders(code, head ? -1 : body.length);
        if (!head) ex.getResponseBody().write(body);
    }
}
