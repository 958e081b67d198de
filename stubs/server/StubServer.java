// Stand-in for the app's backend server: answers every endpoint the app calls, from its seed data (data.json) and in-memory state.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Form POSTs to /api/NAME (or /NAME) answer {"status":{"success","message","error_code"},"data":...}; the data keys are
 * the field names of the app's models. GET /api/GENERATE_CERTIFICATE/material/user/branch answers a PDF, GET /media/...
 * the files the materials point at. "{base}" in the seed and in answers becomes http://(Host header).
 * Start: java -cp target/classes:gson.jar server.StubServer [port=8080] [data file=stubs/server/data.json];
 * in tests: StubServer.start(0) (0 = a free port), then port(), baseUrl(), otp(mobile), stop().
 */
public class StubServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String NONE = "0000-00-00 00:00:00";
    private static final Set<String> HIDDEN = new HashSet<>(Arrays.asList("password", "bind_device", "device_uuid", "branch_ids", "username",
            "modulesUtilityArrayList", "meterialUtilityArrayList", "questions", "cards", "contents", "max_attempts", "coins", "assigned_on",
            "segments", "user_ids"));

    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final JsonObject seed, org;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, JsonObject> users = new LinkedHashMap<>(), materials = new HashMap<>(), branches = new LinkedHashMap<>();
    private final Map<String, JsonObject[]> parents = new HashMap<>();
    private final Map<String, String> sessions = new HashMap<>(), otps = new HashMap<>(), forgot = new HashMap<>(),
            scorm = new HashMap<>(), participants = new HashMap<>();
    private final List<JsonObject> responses = new ArrayList<>(), favourites = new ArrayList<>(), inbox = new ArrayList<>(),
            suggestions = new ArrayList<>(), meetings = new ArrayList<>(), forum = new ArrayList<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> fileTypes = new HashMap<>();
    /**
     * New rows take their ids from this single counter, and it, like every map and list above,
     * lives only in memory: all logins, responses, uploads and favourites are gone after stop and
     * start again from the seed.
     */
    private int nextId = 1000;

    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080, args.length > 1 ? args[1] : "stubs/server/data.json");
        System.out.println("Stub server listening on " + s.baseUrl());
    }

    /** Starts on port (0 = a free one) with the seed stubs/server/data.json (or server/data.json on the class path). */
    public static StubServer start(int port) throws IOException {
        return start(port, "stubs/server/data.json");
    }

    public static StubServer start(int port, String dataFile) throws IOException {
        Path p = Path.of(dataFile);
        InputStream in = Files.exists(p) ? Files.newInputStream(p) : StubServer.class.getResourceAsStream("/server/data.json");
        if (in == null) throw new IOException("No seed data: " + dataFile);
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new StubServer(port, JsonParser.parseReader(r).getAsJsonObject());
        }
    }

    private StubServer(int port, JsonObject seed) throws IOException {
        this.seed = seed;
        org = seed.getAsJsonObject("organization");
        for (JsonElement e : seed.getAsJsonArray("users")) users.put(s(e.getAsJsonObject(), "user_id"), e.getAsJsonObject().deepCopy());
        for (JsonElement e : seed.getAsJsonArray("branches")) branches.put(s(e.getAsJsonObject(), "branch_id"), e.getAsJsonObject());
        JsonObject intro = seed.getAsJsonObject("intro_video");
        materials.put(s(intro, "material_id"), intro);
        for (JsonObject c : list(seed, "courses"))
            for (JsonObject m : allModules(c))
                for (JsonObject mat : list(m, "meterialUtilityArrayList")) {
                    materials.put(s(mat, "material_id"), mat);
                    parents.put(s(mat, "material_id"), new JsonObject[]{c, m});
                }
        for (JsonObject n : list(seed, "notifications"))
            for (String uid : users.keySet())
                if (n.getAsJsonArray("user_ids").isEmpty() || n.getAsJsonArray("user_ids").contains(new JsonPrimitive(uid))) {
                    JsonObject r = copy(n);
                    r.addProperty("notification_user_id", String.valueOf(nextId++));
                    r.addProperty("user_id", uid);
                    r.addProperty("sent_status", "SENT");
                    inbox.add(r);
                }
        suggestions.addAll(list(seed, "suggestions"));
        forum.addAll(list(seed, "forum"));
        // Binds to the loopback address only, so only clients on the same machine can reach this
        // stub.
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The base URL the app's APIUtility.setBaseUrl takes. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/api/";
    }

    /** The last OTP sent to this mobile number (SEND_OTP, RESEND_OTP, FORGET_PASSWORD), or null. */
    public synchronized String otp(String mobile) {
        return otps.get(mobile);
    }

    public void stop() {
        http.stop(0);
        pool.shutdown();
    }

    // ---- HTTP

    private void handle(HttpExchange x) throws IOException {
        try {
            String path = x.getRequestURI().getPath(), host = x.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host == null ? "127.0.0.1:" + port() : host);
            Map<String, String> p = form(x.getRequestURI().getRawQuery());
            if (path.startsWith("/media/")) {
                media(x, path.substring(7), p, base);
                return;
            }
            String[] seg = path.replaceFirst("^/api/", "/").replaceFirst("^/", "").split("/");
            if (seg[0].equals("GENERATE_CERTIFICATE")) {
                // The branch segment must be present but is not passed on, so every branch gets
                // the same certificate; the PDF is built afresh on each request from the user's
                // current progress.
                byte[] pdf = seg.length == 4 ? certificate(seg[1], seg[2]) : null;
                send(x, pdf == null ? 404 : 200, pdf == null ? "text/plain" : "application/pdf",
                        pdf == null ? "Certificate not earned".getBytes(StandardCharsets.UTF_8) : pdf);
                return;
            }
            byte[] body = x.getRequestBody().readAllBytes();
            String type = x.getRequestHeaders().getFirst("Content-Type");
            Map<String, byte[]> parts = new HashMap<>();
            if (type != null && type.startsWith("multipart/form-data")) multipart(body, type, p, parts);
            else p.putAll(form(new String(body, StandardCharsets.UTF_8)));
            String answer;
            synchronized (this) {
                answer = api(seg[0], p, parts);
            }
            System.out.println(x.getRequestMethod() + " " + path + " -> " + answer.substring(0, Math.min(answer.length(), 100)));
            send(x, 200, "application/json; charset=utf-8", answer.replace("{base}", base).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(x, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange x, int code, String type, byte[] body) throws IOException {
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = x.getResponseBody()) {
            out.write(body);
        }
    }

    /** Form fields; keys are trimmed, the last of duplicate keys wins. */
    private static Map<String, String> form(String s) {
        Map<String, String> m = new HashMap<>();
        if (s != null && !s.isEmpty())
            for (String kv : s.split("&")) {
                int i = kv.indexOf('=');
                m.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8).trim(),
                        i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
            }
        return m;
    }

    /** multipart/form-data: text parts into p, file parts into parts (and their file names into p as name + "#filename"). */
    private static void multipart(byte[] body, String type, Map<String, String> p, Map<String, byte[]> parts) {
        String boundary = "--" + type.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1");
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = part.substring(0, head), value = part.substring(head + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers), file = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) continue;
            if (file.find()) {
                parts.put(name.group(1), value.getBytes(StandardCharsets.ISO_8859_1));
                p.put(name.group(1) + "#filename", file.group(1));
            } else p.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
    }

    // ---- answers

    private static String answer(boolean ok, String message, String code, JsonElement data) {
        JsonObject status = new JsonObject(), o = new JsonObject();
        status.addProperty("success", ok ? "TRUE" : "FALSE");
        status.addProperty("message", message);
        status.addProperty("error_code", code);
        o.add("status", status);
        o.add("data", data == null ? new JsonObject() : data);
        return GSON.toJson(o);
    }

    private static String ok(String message, JsonElement data) {
        return answer(true, message, "", data);
    }

    private static String fail(String message, String code) {
        return answer(false, message, code, null);
    }

    private String api(String name, Map<String, String> p, Map<String, byte[]> parts) {
        switch (name) {
            case "LOGIN": return login(p);
            case "LOGIN_NEW": return loginNew(p);
            case "SEND_OTP": case "RESEND_OTP": return sendOtp(p);
            case "RESET_DEVICE": return resetDevice(p);
            case "FORGET_PASSWORD": return forgetPassword(p);
            case "NEW_CHANGE_PASSWORD": return changePassword(p);
        }
        String token = v(p, "session_token"), uid = sessions.get(token);
        String claimed = name.equals("UPLOAD_FILE") ? v(p, "uploaded_by") : v(p, "user_id");
        if (uid == null || !claimed.isEmpty() && !claimed.equals(uid)) return fail("Your session has expired. Please login again.", "INVALID_SESSION");
        JsonObject u = users.get(uid);
        String branch = v(p, "branch_id");
        switch (name) {
            case "ORGANIZATION_DETAILS": return ok("Organization details", org.getAsJsonObject("settings"));
            case "LOGOUT": sessions.remove(token); return ok("Logged out", null);
            // Nothing in this stub ever times out a token: this call only echoes it back, and a
            // token stays valid until LOGOUT or stop.
            case "GET_SESSION_TIME": return ok("Session extended", obj("session_token", token, "user_id", uid));
            case "AssignGadget": case "GetLeaderboard": return ok("Courses", courses(u, branch));
            case "AssignModule": {
                JsonArray out = new JsonArray();
                for (JsonElement c : courses(u, branch))
                    if (s(c.getAsJsonObject(), "course_id").equals(v(p, "course_id"))) out = c.getAsJsonObject().getAsJsonArray("modulesUtilityArrayList");
                return ok("Modules", out);
            }
            case "AssignMaterial": {
                for (JsonObject m : modules(u, branch))
                    if (s(m, "module_id").equals(v(p, "module_id"))) return ok("Materials", m.get("meterialUtilityArrayList"));
                return ok("Materials", new JsonArray());
            }
            case "GetLeadershipCourse": return ok("Intro video", material(seed.getAsJsonObject("intro_video"), uid));
            case "GET_SEARCH_Material": {
                JsonArray out = new JsonArray();
                for (JsonObject m : modules(u, branch)) out.addAll(m.getAsJsonArray("meterialUtilityArrayList"));
                return ok("Materials", out);
            }
            case "Get_Recent_assigned_material": {
                List<JsonObject> mods = modules(u, branch);
                mods.sort(Comparator.comparing((JsonObject m) -> s(m, "assigned_on")).reversed());
                JsonArray out = new JsonArray();
                mods.forEach(out::add);
                return ok("Recent modules", out);
            }
            case "GetCourseCertificate": return ok("Certificates", certificates(u, branch));
            case "GETMYPROFILE": return profile(u);
            case "GET_ASSIGNED_TMS": return assignedTms(u, p);
            case "SUBMIT_PARTICIPANT": {
                participants.put(v(p, "ind_user_id"), v(p, "participant_status").toUpperCase());
                return ok("Status updated", obj("msg", "You have " + (v(p, "participant_status").equalsIgnoreCase("APPROVED") ? "accepted" : "declined") + " the training."));
            }
            case "GET_TRANING_LIST": return trainings(u, p);
            case "Submit_Meeting_Response": {
                meetings.add(obj("user_id", uid, "training_id", v(p, "training_id"), "meeting_link", v(p, "meeting_link"), "link_click_date", v(p, "link_click_date")));
                return ok("Meeting response recorded", null);
            }
            case "QUIZ_DETAILS": case "VIDEO_QUIZ_DETAILS": case "SURVEY_DETAILS": case "CONTENTINSHORTS_DETAILS":
            case "FLASHCARD_DETAILS": case "IMAGE_FLASHCARD_DETAILS": return details(name, materials.get(v(p, "material_id")), uid);
            case "GET_All_HOSPITALS": return ok("Hospitals", seed.get("hospitals"));
            case "GET_NEWS_FEED": {
                JsonArray out = new JsonArray();
                for (JsonObject n : list(seed, "news_feed")) if (visible(n, u, branch)) out.add(n);
                return ok("News", out);
            }
            case "SUBMIT_RESPONSE": return submit(u, p);
            case "GETREADRESPONSE": return ok("Responses", readResponses(uid));
            case "GETSPECIFICQUIZHISTORY2": return quizHistory(uid, v(p, "material_id"));
            case "GETSPECIFICQUIZHISTORY": return quizLeaderboard(v(p, "material_id"));
            case "GETMATERIALSCORMSTATUS":
                return ok("Status", obj("material_id", v(p, "material_id"), "scrom_status", scorm.getOrDefault(uid + "|" + v(p, "material_id"), "")));
            case "VIDEO_QUIZ_EVALLUATE": return videoQuizAttempts(uid, v(p, "material_id"));
            case "GETALL_NOTIFICATION": {
                JsonArray out = new JsonArray();
                for (JsonObject n : inbox)
                    if (s(n, "user_id").equals(uid) && !s(n, "sent_status").equalsIgnoreCase("Clear")) out.add(strip(n));
                return ok("Notifications", out);
            }
            case "READ_NOTIFICATION": return readNotification(uid, p);
            case "ADD_FAVORITES": {
                for (JsonObject f : favourites)
                    if (s(f, "user_id").equals(uid) && s(f, "item_id").equals(v(p, "item_id"))) return ok("Item is already in favourites", f);
                JsonObject f = obj("favourite_id", String.valueOf(nextId++), "user_id", uid, "item_id", v(p, "item_id"), "item_type", v(p, "item_type"), "is_favourite", "yes");
                favourites.add(f);
                return ok("Item has been added to favourites", f);
            }
            case "REMOVE_FAVORITES": {
                boolean byId = favourites.removeIf(f -> s(f, "user_id").equals(uid) && s(f, "favourite_id").equals(v(p, "favourite_id")));
                if (!byId) favourites.removeIf(f -> s(f, "user_id").equals(uid) && s(f, "item_id").equals(v(p, "item_id")));
                return ok("Item has been removed from favourites", null);
            }
            case "GET_ALL_FAVORITES": {
                JsonArray out = new JsonArray();
                for (JsonObject f : favourites) if (s(f, "user_id").equals(uid)) out.add(f);
                return ok("Favourites", out);
            }
            case "GET_ALL_GROUPS": {
                JsonArray out = new JsonArray();
                for (JsonObject g : list(seed, "groups")) if (visible(g, u, branch)) out.add(strip(g));
                return ok("Groups", out);
            }
            case "GET_PUBLIC_CHAT": {
                Set<String> groups = new HashSet<>();
                for (JsonObject g : list(seed, "groups")) if (visible(g, u, branch)) groups.add(s(g, "group_id"));
                JsonArray out = new JsonArray();
                for (JsonObject f : forum)
                    if (groups.contains(s(f, "group_id")) && (v(p, "group_id").isEmpty() || s(f, "group_id").equals(v(p, "group_id")))) out.add(f);
                return ok("Topics", out);
            }
            case "SUBMIT_FORUM": {
                boolean known = false;
                for (JsonObject g : list(seed, "groups")) known |= s(g, "group_id").equals(v(p, "group_id")) && visible(g, u, branch);
                if (!known) return fail("This group does not exist.", "NO_GROUP");
                JsonObject f = obj("forum_id", String.valueOf(nextId++), "group_id", v(p, "group_id"), "user_id", uid, "firstname", s(u, "firstname"),
                        "forum_title", v(p, "forum_title"), "forum_description", v(p, "forum_description"), "forum_type", v(p, "forum_type"),
                        "media_id", v(p, "media_id"), "file_url", fileUrl(v(p, "media_id")), "added_on", now());
                forum.add(f);
                JsonArray out = new JsonArray();
                out.add(f);
                return ok("Topic posted", out);
            }
            case "UPLOAD_FILE": {
                byte[] file = parts.get("file");
                if (file == null) return fail("No file received", "NO_FILE");
                String id = String.valueOf(nextId++), fileName = v(p, "file_name").isEmpty() ? v(p, "file#filename").replaceFirst(".*[/\\\\]", "") : v(p, "file_name");
                files.put(id, file);
                fileTypes.put(id, v(p, "type").toUpperCase());
                JsonObject d = obj("file_url", "{base}/media/upload/" + id + "/" + id + "_" + URLEncoder.encode(fileName.isEmpty() ? "file" : fileName, StandardCharsets.UTF_8).replace("+", "%20"),
                        "file_name", fileName, "type", v(p, "type"));
                d.addProperty("media_id", Integer.parseInt(id));
                fileTypes.put(id + "#url", s(d, "file_url"));
                return ok("File uploaded", d);
            }
            case "ADD_SUGGESTION_QUERY":
                suggestions.add(obj("suggestion_id", String.valueOf(nextId++), "user_id", uid, "firstname", s(u, "firstname"), "type", v(p, "type"),
                        "category", v(p, "category"), "message", v(p, "message"), "media_id", v(p, "media_id"), "answers", "false", "added_on", now(),
                        "file_url", fileUrl(v(p, "media_id")), "file_type", fileTypes.getOrDefault(v(p, "media_id"), "")));
                return ok(v(p, "type").equalsIgnoreCase("QUERY") ? "Your query has been submitted successfully" : "Your suggestion has been submitted successfully", null);
            case "GET_SUGGESTION_QUERY": {
                JsonArray out = new JsonArray();
                for (JsonObject q : suggestions) if (s(q, "user_id").equals(uid)) out.add(q);
                return ok("Suggestions and queries", out);
            }
        }
        return fail("Unknown endpoint " + name, "UNKNOWN_ENDPOINT");
    }

    // ---- login and account

    private JsonObject findUser(String key) {
        for (JsonObject u : users.values())
            for (String f : new String[]{"username", "email", "employee_id", "phone"})
                if (!key.isEmpty() && s(u, f).equalsIgnoreCase(key.trim())) return u;
        return null;
    }

    private String login(Map<String, String> p) {
        JsonObject u = findUser(v(p, "username"));
        if (u == null || !v(p, "user_type").isEmpty() && !v(p, "user_type").equalsIgnoreCase(s(u, "user_type")))
            return fail("User does not exist. Please check your user name.", "USER_NOT_EXIST");
        if (!s(u, "password").equals(password(v(p, "password")))) return fail("Incorrect password. Please try again.", "");
        return session(u, p);
    }

    /**
     * The password as typed. Login by user name sends it encrypted as the app's Utility.getEncryptedData does: Base64 of
     * a 16-byte IV and AES/CBC/PKCS5Padding, keyed by the first 16 bytes of the SHA-256 of the app's key text. Text
     * that does not decrypt matches no password.
     */
    private static String password(String sent) {
        try {
            byte[] in = Base64.getDecoder().decode(sent);
            byte[] key = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest("prefdata secure key".getBytes(StandardCharsets.UTF_8)), 16);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(in, 0, 16));
            return new String(cipher.doFinal(in, 16, in.length - 16), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /** Login by mobile number and the OTP sent to it. */
    private String loginNew(Map<String, String> p) {
        JsonObject u = findUser(v(p, "mobile_no"));
        if (u == null) return fail("This mobile number is not registered.", "USER_NOT_EXIST");
        String otp = otps.get(s(u, "phone"));
        if (otp == null || !otp.equals(v(p, "otp_code"))) return fail("Invalid OTP. Please try again.", "");
        otps.remove(s(u, "phone"));
        return session(u, p);
    }

    /** Binds the device (users with bind_device YES), issues a session token and answers the login data. */
    private String session(JsonObject u, Map<String, String> p) {
        String device = v(p, "device_uuid");
        if (s(u, "bind_device").equalsIgnoreCase("YES") && !device.isEmpty()) {
            if (!s(u, "device_uuid").isEmpty() && !s(u, "device_uuid").equals(device))
                return fail("This account is registered on another device. Reset the device to login here.", "UNREGISTERED_DEVICE");
            u.addProperty("device_uuid", device);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, s(u, "user_id"));
        JsonObject d = account(u, v(p, "branch_id"));
        d.addProperty("session_token", token);
        d.add("device", obj("push_token", v(p, "push_token")));
        return ok("Login successful", d);
    }

    /** The user, the organization and the user's branches (current: branchId when the user has it, else the first). */
    private JsonObject account(JsonObject u, String branchId) {
        JsonObject d = strip(u);
        for (String k : new String[]{"organization_id", "organization_name", "organization_color1", "organization_color2", "support_no", "welcome_msg",
                "screen_template", "secure_key"}) d.addProperty(k, s(org, k));
        JsonArray list = new JsonArray();
        for (JsonElement id : u.getAsJsonArray("branch_ids")) list.add(branches.get(id.getAsString()));
        JsonObject b = list.get(0).getAsJsonObject();
        for (JsonElement e : list) if (s(e.getAsJsonObject(), "branch_id").equals(branchId)) b = e.getAsJsonObject();
        d.addProperty("branch_id", s(b, "branch_id"));
        d.addProperty("branch_name", s(b, "branch_name"));
        d.addProperty("branch_image", s(b, "branch_image"));
        d.addProperty("branch_color1", s(b, "color1"));
        d.addProperty("branch_color2", s(b, "color2"));
        d.addProperty("show_branding", s(b, "show_branding"));
        d.addProperty("cobrand_msg", s(b, "cobrand_msg"));
        d.add("branchModelArrayList", list);
        return d;
    }

    /** A new 6-digit OTP for mobile, "sent" by printing it (the SMS gateway stand-in). */
    private String newOtp(String mobile) {
        String otp = String.valueOf(100000 + random.nextInt(900000));
        otps.put(mobile, otp);
        System.out.println("SMS to " + mobile + ": " + otp);
        return otp;
    }

    private String sendOtp(Map<String, String> p) {
        JsonObject u = findUser(v(p, "mobile_no"));
        if (u == null || !s(u, "phone").equals(v(p, "mobile_no").trim())) return fail("This mobile number is not registered.", "USER_NOT_EXIST");
        newOtp(s(u, "phone"));
        return ok("OTP has been sent to your registered mobile number.", obj("mobile_no", s(u, "phone")));
    }

    private String resetDevice(Map<String, String> p) {
        JsonObject u = findUser(v(p, "mobile_no"));
        if (u == null) u = findUser(v(p, "email"));
        if (u == null) return fail("User does not exist.", "USER_NOT_EXIST");
        u.addProperty("device_uuid", "");
        return ok("Your device has been reset. Please login again.", null);
    }

    private String forgetPassword(Map<String, String> p) {
        JsonObject u = findUser(v(p, "email"));
        if (u == null) u = findUser(v(p, "employee_id"));
        if (u == null) u = findUser(v(p, "username"));
        if (u == null) return fail("Sorry! Mobile No/Email not found.", "USER_NOT_EXIST");
        String otp = newOtp(s(u, "phone"));
        forgot.put(s(u, "user_id"), otp);
        JsonObject d = account(u, v(p, "branch_id"));
        d.addProperty("otp_code", otp);
        d.addProperty("forget_pwd_otp", otp);
        return ok("An OTP has been sent to your registered mobile number.", d);
    }

    /** Allowed with the user's session or after a FORGET_PASSWORD for that user. */
    private String changePassword(Map<String, String> p) {
        String uid = v(p, "user_id");
        JsonObject u = users.get(uid);
        if (u == null) return fail("User does not exist.", "USER_NOT_EXIST");
        if (!uid.equals(sessions.get(v(p, "session_token"))) && forgot.remove(uid) == null)
            return fail("Your session has expired. Please login again.", "INVALID_SESSION");
        if (v(p, "new_password").isEmpty() || !v(p, "new_password").equals(v(p, "confirm_password")))
            return fail("New password and confirm password do not match.", "");
        u.addProperty("password", v(p, "new_password"));
        u.addProperty("change_pwd_required", "No");
        return ok("Your password has been changed successfully.", null);
    }

    // ---- courses, modules, materials with the user's progress

    private boolean visible(JsonObject course, JsonObject u, String branch) {
        JsonArray ids = course.getAsJsonArray("branch_ids");
        if (ids == null || ids.isEmpty()) return true;
        if (!branch.isEmpty()) return ids.contains(new JsonPrimitive(branch));
        for (JsonElement b : u.getAsJsonArray("branch_ids")) if (ids.contains(b)) return true;
        return false;
    }

    private JsonArray courses(JsonObject u, String branch) {
        JsonArray out = new JsonArray();
        for (JsonObject c : list(seed, "courses"))
            if (visible(c, u, branch)) {
                JsonObject o = strip(c);
                JsonArray mods = new JsonArray();
                int done = 0, total = 0;
                for (JsonObject m : list(c, "modulesUtilityArrayList")) {
                    JsonObject mo = module(m, c, s(u, "user_id"));
                    mods.add(mo);
                    done += Integer.parseInt(s(mo, "total_completed_material"));
                    total += Integer.parseInt(s(mo, "total_assign_material"));
                }
                o.add("modulesUtilityArrayList", mods);
                JsonArray subs = new JsonArray();
                for (JsonObject sc : list(c, "subCourseUtilities")) {
                    JsonObject so = strip(sc);
                    JsonArray sms = new JsonArray();
                    for (JsonObject m : list(sc, "modulesUtilityArrayList")) sms.add(module(m, c, s(u, "user_id")));
                    so.add("modulesUtilityArrayList", sms);
                    subs.add(so);
                }
                o.add("subCourseUtilities", subs);
                o.addProperty("module_size", String.valueOf(mods.size()));
                o.addProperty("completion_per", String.valueOf(total == 0 ? 0 : done * 100 / total));
                out.add(o);
            }
        return out;
    }

    private List<JsonObject> modules(JsonObject u, String branch) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement c : courses(u, branch)) out.addAll(allModules(c.getAsJsonObject()));
        return out;
    }

    /** The course's modules and those of its sub-courses. */
    private static List<JsonObject> allModules(JsonObject c) {
        List<JsonObject> out = list(c, "modulesUtilityArrayList");
        for (JsonObject sc : list(c, "subCourseUtilities")) out.addAll(list(sc, "modulesUtilityArrayList"));
        return out;
    }

    private JsonObject module(JsonObject m, JsonObject c, String uid) {
        JsonObject o = strip(m);
        o.addProperty("course_id", s(c, "course_id"));
        o.addProperty("course_name", s(c, "course_name"));
        o.addProperty("assigned_on", s(m, "assigned_on"));
        JsonArray mats = new JsonArray();
        int done = 0;
        for (JsonObject mat : list(m, "meterialUtilityArrayList")) {
            JsonObject mo = material(mat, uid);
            mats.add(mo);
            if (s(mo, "is_completed").equals("YES")) done++;
        }
        o.add("meterialUtilityArrayList", mats);
        o.addProperty("total_completed_material", String.valueOf(done));
        o.addProperty("total_assign_material", String.valueOf(mats.size()));
        o.addProperty("completion_per", String.valueOf(mats.isEmpty() ? 0 : done * 100 / mats.size()));
        return o;
    }

    private List<JsonObject> rows(String uid, String mid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : responses) if (s(r, "user_id").equals(uid) && s(r, "material_id").equals(mid)) out.add(r);
        return out;
    }

    private static int num(String s) {
        try {
            return (int) Math.round(Double.parseDouble(s.trim()));
        } catch (Exception e) {
            return 0;
        }
    }

    /** The material as the app's MeterialUtility reads it, with the user's progress, attempts, coins and SCORM status. */
    private JsonObject material(JsonObject m, String uid) {
        String mid = s(m, "material_id");
        JsonObject o = strip(m);
        JsonObject[] cm = parents.get(mid);
        if (cm != null) {
            o.addProperty("course_id", s(cm[0], "course_id"));
            o.addProperty("course_name", s(cm[0], "course_name"));
            o.addProperty("module_id", s(cm[1], "module_id"));
            o.addProperty("is_incremented_course", s(cm[0], "is_incremented"));
            o.addProperty("is_incremented_module", s(cm[1], "is_incremented"));
        }
        List<JsonObject> rows = rows(uid, mid);
        JsonObject last = rows.isEmpty() ? new JsonObject() : rows.get(rows.size() - 1);
        int max = 0, maxResult = 0, earned = 0;
        String completed = NONE;
        for (JsonObject r : rows) {
            max = Math.max(max, num(s(r, "completion_per")));
            maxResult = Math.max(maxResult, num(s(r, "result")));
            earned = Math.max(earned, num(s(r, "coins_allocated")));
            if (num(s(r, "completion_per")) >= 100 && completed.equals(NONE)) completed = s(r, "finish_time");
        }
        o.addProperty("current_complete_per", rows.isEmpty() ? "0" : String.valueOf(num(s(last, "completion_per"))));
        o.addProperty("max_complete_per", String.valueOf(max));
        o.addProperty("seen_count", rows.isEmpty() ? "0" : s(last, "seen_count"));
        o.addProperty("total_count", rows.isEmpty() ? "0" : s(last, "total_count"));
        o.addProperty("is_completed", max >= 100 ? "YES" : "NO");
        if (!m.has("completed_date")) o.addProperty("completed_date", completed); // a seeded due date ("Complete By") stays
        o.addProperty("lastplayed", rows.isEmpty() ? NONE : s(last, "finish_time"));
        o.addProperty("result", s(last, "result"));
        o.addProperty("max_result", rows.isEmpty() ? "" : String.valueOf(maxResult));
        o.addProperty("is_accessed", !rows.isEmpty());
        o.addProperty("passed", !rows.isEmpty() && maxResult >= num(s(m, "passing_percentage")));
        int attempts = m.has("max_attempts") ? m.get("max_attempts").getAsInt() : 0;
        o.addProperty("remainingAttempt", attempts > 0 ? String.valueOf(Math.max(0, attempts - rows.size())) : "1000");
        o.addProperty("scrom_status", scorm.getOrDefault(uid + "|" + mid, ""));
        o.addProperty("is_result_published", s(m, "isResultPublishRequired").equalsIgnoreCase("YES") ? s(m, "is_result_published") : "yes");
        int coins = m.has("coins") ? m.get("coins").getAsInt() : 0;
        o.addProperty("total_coins", String.valueOf(coins));
        if (coins > 0) o.add("coinsAllocatedModel", obj("maxCoins", String.valueOf(coins), "earnCoins", String.valueOf(earned), "redeem", earned > 0 ? "TRUE" : "FALSE"));
        return o;
    }

    private JsonArray certificates(JsonObject u, String branch) {
        JsonArray out = new JsonArray();
        String uid = s(u, "user_id"), b = branch.isEmpty() ? u.getAsJsonArray("branch_ids").get(0).getAsString() : branch;
        for (JsonObject m : modules(u, branch))
            for (JsonObject mat : list(m, "meterialUtilityArrayList"))
                if (s(mat, "show_certificate").equalsIgnoreCase("yes") && s(mat, "is_completed").equals("YES")) {
                    JsonObject c = obj("url", "{base}/api/GENERATE_CERTIFICATE/" + s(mat, "material_id") + "/" + uid + "/" + b);
                    for (String k : new String[]{"material_id", "assign_material_id", "title", "material_type", "course_id", "course_name", "module_id", "completed_date"})
                        c.addProperty(k, s(mat, k));
                    out.add(c);
                }
        return out;
    }

    /** A certificate PDF for a completed material of the user; null when not earned. */
    private synchronized byte[] certificate(String id, String uid) {
        JsonObject u = users.get(uid);
        if (u == null) return null;
        JsonObject m = materials.get(id);
        if (m == null) return null;
        JsonObject done = material(m, uid);
        return s(done, "is_completed").equals("YES") ? Media.certificate(s(org, "organization_name"), s(u, "firstname"), s(m, "title"),
                s(done, "completed_date").substring(0, 10)) : null;
    }

    // ---- material details

    private String details(String name, JsonObject m, String uid) {
        if (m == null) return fail("Material not found.", "MATERIAL_NOT_FOUND");
        switch (name) {
            case "CONTENTINSHORTS_DETAILS":
                return ok("Contents", m.get("contents"));
            case "FLASHCARD_DETAILS": case "IMAGE_FLASHCARD_DETAILS": {
                JsonObject d = material(m, uid);
                JsonArray cards = new JsonArray();
                for (JsonObject c : list(m, "cards")) cards.add(with(c, "is_question_image", "0", "is_answer_image", "0", "userAns", ""));
                d.add("flashCardUtilities", cards);
                return ok("Flash cards", d);
            }
            case "SURVEY_DETAILS": {
                JsonObject d = obj("title", s(m, "title"), "questionIndex", "");
                d.add("data_utils", m.get("questions"));
                return ok("Survey", d);
            }
        }
        JsonObject d = obj("title", s(m, "title"), "passing_percentage", s(m, "passing_percentage"), "show_answer", s(m, "show_answer"));
        List<JsonObject> qs = new ArrayList<>();
        Map<String, Integer> verticals = new LinkedHashMap<>();
        for (JsonObject q : list(m, "questions")) {
            qs.add(with(q, "correct_option_type", "ALL", "is_question_image", "0", "is_option1_image", "0", "is_option2_image", "0",
                    "is_option3_image", "0", "is_option4_image", "0", "vertical", "null"));
            if (q.has("vertical")) verticals.merge(s(q, "vertical"), 1, Integer::sum);
        }
        if (s(m, "question_sequence").equalsIgnoreCase("RANDOM")) Collections.shuffle(qs, random);
        JsonArray data = new JsonArray(), vl = new JsonArray();
        qs.forEach(data::add);
        verticals.forEach((k, n) -> {
            JsonObject vo = obj("name", k);
            vo.addProperty("totalNumQuiz", n);
            vl.add(vo);
        });
        d.add("data_utils", data);
        d.add("verticalList", vl);
        return ok("Questions", d);
    }

    // ---- responses, scores, ranks

    private String submit(JsonObject u, Map<String, String> p) {
        String uid = s(u, "user_id"), mid = v(p, "material_id");
        JsonObject m = materials.get(mid);
        if (m == null) return fail("Material not found.", "MATERIAL_NOT_FOUND");
        // A later submission of the same attempt (same start time) replaces the earlier one
        for (JsonObject r : rows(uid, mid))
            if (!v(p, "start_time").isEmpty() && s(r, "start_time").equals(v(p, "start_time"))) responses.remove(r);
        JsonObject r = obj("response_id", String.valueOf(nextId++), "user_id", uid, "material_id", mid, "assign_material_id", v(p, "assign_material_id"),
                "moduleId", v(p, "module_id"), "title", s(m, "title"), "response_type", v(p, "response_type").isEmpty() ? s(m, "material_type") : v(p, "response_type"),
                "seen_count", v(p, "seen"), "total_count", v(p, "total"), "completion_per", v(p, "completion_per"), "is_completed", v(p, "is_completed"),
                "correct_question", v(p, "correct_question"), "incorrect_question", v(p, "incorrect_question"), "quiz_response", v(p, "question_response"),
                "result", v(p, "result"), "start_time", v(p, "start_time"), "finish_time", v(p, "finish_time").isEmpty() ? now() : v(p, "finish_time"),
                "time_taken", v(p, "time_taken"), "organization_id", v(p, "organization_id"), "branch_id", v(p, "branch_id"), "subBranchId", v(p, "sub_branch_id"));
        String type = s(m, "material_type").toUpperCase();
        if ((type.equals("QUIZ") || type.equals("PROMO_QUIZ")) && m.has("questions")) score(m, r);
        if (v(p, "is_completed").equalsIgnoreCase("YES") && num(s(r, "completion_per")) < 100) r.addProperty("completion_per", "100");
        int coins = Math.max(0, Math.min(num(v(p, "coins_allocated")), m.has("coins") ? m.get("coins").getAsInt() : 0));
        r.addProperty("coins_allocated", String.valueOf(coins));
        if ((type.equals("FLASH") || type.equals("TINCAN-SCROM")) && num(s(r, "completion_per")) >= 100 && !"PASSED".equals(scorm.get(uid + "|" + mid)))
            scorm.put(uid + "|" + mid, "COMPLETED");
        responses.add(r);
        return ok("Response submitted successfully", r);
    }

    /** Scores question_response against the quiz key: result = marks of correctly answered questions in whole percent (as the app divides). */
    private static void score(JsonObject m, JsonObject r) {
        JsonArray answers;
        try {
            answers = JsonParser.parseString(s(r, "quiz_response")).getAsJsonArray();
        } catch (Exception e) {
            return;
        }
        Map<String, JsonObject> given = new HashMap<>();
        for (JsonElement a : answers) if (a.isJsonObject()) given.put(s(a.getAsJsonObject(), "question_bank_id"), a.getAsJsonObject());
        int total = 0, got = 0, correct = 0;
        List<JsonObject> questions = list(m, "questions");
        for (JsonObject q : questions) {
            total += num(s(q, "marks"));
            JsonObject a = given.get(s(q, "question_bank_id"));
            Set<String> user = options(a == null ? "" : s(a, "answer_key")), key = options(s(q, "correct_option"));
            boolean right = !user.isEmpty() && (s(q, "correct_option_type").equalsIgnoreCase("ANY") ? !Collections.disjoint(user, key) : user.equals(key));
            if (right) {
                correct++;
                got += num(s(q, "marks"));
            }
        }
        r.addProperty("result", String.valueOf(total == 0 ? 0 : got * 100 / total));
        r.addProperty("correct_question", String.valueOf(correct));
        r.addProperty("incorrect_question", String.valueOf(questions.size() - correct));
        r.addProperty("passed", num(s(r, "result")) >= num(s(m, "passing_percentage")) ? "YES" : "NO");
        if (r.get("completion_per").getAsString().isEmpty()) r.addProperty("completion_per", "100");
    }

    private static Set<String> options(String s) {
        Set<String> out = new HashSet<>();
        for (String o : s.split(",")) if (!o.trim().isEmpty()) out.add(o.trim());
        return out;
    }

    /** Latest row per material, with the best completion and the coins earned on it. */
    private JsonArray readResponses(String uid) {
        Map<String, JsonObject> latest = new LinkedHashMap<>();
        for (JsonObject r : responses)
            if (s(r, "user_id").equals(uid)) {
                JsonObject o = copy(r), before = latest.get(s(r, "material_id"));
                if (before != null) {
                    o.addProperty("completion_per", String.valueOf(Math.max(num(s(r, "completion_per")), num(s(before, "completion_per")))));
                    o.addProperty("coins_allocated", String.valueOf(Math.max(num(s(r, "coins_allocated")), num(s(before, "coins_allocated")))));
                }
                latest.put(s(r, "material_id"), o);
            }
        JsonArray out = new JsonArray();
        latest.values().forEach(out::add);
        return out;
    }

    private String quizHistory(String uid, String mid) {
        JsonObject m = materials.get(mid);
        JsonArray out = new JsonArray();
        if (m != null && (!s(m, "isResultPublishRequired").equalsIgnoreCase("YES") || s(m, "is_result_published").equalsIgnoreCase("yes"))) {
            List<JsonObject> rows = rows(uid, mid);
            for (int i = rows.size() - 1; i >= 0; i--) {
                JsonObject o = copy(rows.get(i));
                o.addProperty("passing_percentage", s(m, "passing_percentage"));
                out.add(o);
            }
        }
        return ok(out.isEmpty() ? "Result has not been published" : "Results", out);
    }

    /** Every user's best result for the material, best first. */
    private String quizLeaderboard(String mid) {
        List<JsonObject> best = new ArrayList<>();
        for (String uid : users.keySet()) {
            JsonObject top = null;
            for (JsonObject r : rows(uid, mid)) if (top == null || num(s(r, "result")) > num(s(top, "result"))) top = r;
            if (top != null) best.add(top);
        }
        best.sort(Comparator.comparingInt((JsonObject r) -> num(s(r, "result"))).reversed());
        JsonArray out = new JsonArray();
        for (int i = 0; i < best.size(); i++) {
            JsonObject o = obj("rank", String.valueOf(i + 1), "firstname", s(users.get(s(best.get(i), "user_id")), "firstname"));
            for (String k : new String[]{"user_id", "material_id", "assign_material_id", "result", "finish_time", "time_taken"}) o.addProperty(k, s(best.get(i), k));
            out.add(o);
        }
        return ok("Leaderboard", out);
    }

    private String videoQuizAttempts(String uid, String mid) {
        JsonObject m = materials.get(mid);
        Map<String, JsonObject> questions = new HashMap<>();
        if (m != null) for (JsonObject q : list(m, "questions")) questions.put(s(q, "question_bank_id"), q);
        JsonArray out = new JsonArray();
        List<JsonObject> rows = rows(uid, mid);
        for (int i = 0; i < rows.size(); i++) {
            JsonObject a = obj("responseId", s(rows.get(i), "response_id"), "finishDate", s(rows.get(i), "finish_time"));
            a.addProperty("evaluated", false);
            JsonArray answers = new JsonArray();
            try {
                for (JsonElement e : JsonParser.parseString(s(rows.get(i), "quiz_response")).getAsJsonArray()) {
                    JsonObject g = e.getAsJsonObject(), q = questions.getOrDefault(s(g, "question_bank_id"), new JsonObject());
                    answers.add(obj("question_bank_id", s(g, "question_bank_id"), "assign_question_id", s(g, "assign_question_id"),
                            "question_description", s(q, "question_description"), "marks", s(q, "marks"), "option_type", s(g, "answer_type"),
                            "response", s(g, "answer"), "user_input", s(g, "question_comment")));
                }
            } catch (Exception ignored) {
                // no answers recorded in this attempt
            }
            a.add("alVideoQuizResponse", answers);
            out.add(a);
        }
        return ok(out.isEmpty() ? "No attempts yet" : "Attempts", out);
    }

    /** Coins per user = sum over materials of the most coins earned on each; ranks over the organization's users. */
    private String profile(JsonObject u) {
        List<String[]> ranking = new ArrayList<>();
        for (JsonObject x : users.values()) {
            int coins = 0;
            for (JsonElement r : readResponses(s(x, "user_id"))) coins += num(s(r.getAsJsonObject(), "coins_allocated"));
            ranking.add(new String[]{s(x, "user_id"), String.valueOf(coins)});
        }
        ranking.sort(Comparator.comparingInt((String[] a) -> -Integer.parseInt(a[1])));
        JsonArray top = new JsonArray(), all = new JsonArray();
        String rank = "", coins = "0";
        for (int i = 0; i < ranking.size(); i++) {
            JsonObject x = users.get(ranking.get(i)[0]);
            String place = String.valueOf(i == 0 || !ranking.get(i)[1].equals(ranking.get(i - 1)[1]) ? i + 1 : num(s(all.get(i - 1).getAsJsonObject(), "rank")));
            JsonObject row = obj("rank", place, "user_id", s(x, "user_id"), "firstname", s(x, "firstname"), "email", s(x, "email"),
                    "employee_id", s(x, "employee_id"), "photo", s(x, "photo"), "coins_allocated", ranking.get(i)[1]);
            all.add(row);
            if (i < 5) top.add(row);
            if (x == u) {
                rank = place;
                coins = ranking.get(i)[1];
            }
        }
        JsonObject d = obj("user_id", s(u, "user_id"), "firstname", s(u, "firstname"), "email", s(u, "email"), "phone", s(u, "phone"), "photo", s(u, "photo"),
                "employee_id", s(u, "employee_id"), "rank", rank, "total_users", String.valueOf(users.size()), "coins_allocated", coins,
                "coins_collected", coins, "showMessage", "yes", "rankMessage", "You are ranked " + rank + " of " + users.size() + " learners.");
        d.add("top_five_rank", top);
        d.add("rank_list", all);
        return ok("Profile", d);
    }

    // ---- trainings

    private static Date date(String s) {
        for (String f : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd hh:mm:ss", "dd-MM-yyyy", "yyyy-MM-dd"})
            try {
                SimpleDateFormat df = new SimpleDateFormat(f, Locale.US);
                df.setLenient(false);
                return df.parse(s.trim());
            } catch (Exception ignored) {
                // try the next format
            }
        return null;
    }

    private String trainings(JsonObject u, Map<String, String> p) {
        String uid = s(u, "user_id");
        Date from = date(v(p, "start_date")), to = date(v(p, "end_date"));
        if (to != null && v(p, "end_date").trim().length() <= 10) to = new Date(to.getTime() + 86399000L);
        JsonArray out = new JsonArray();
        for (JsonObject t : list(seed, "trainings")) {
            if (!t.getAsJsonArray("user_ids").contains(new JsonPrimitive(uid))) continue;
            if (!v(p, "training_id").isEmpty() && !v(p, "training_id").equals(s(t, "ind_id"))) continue;
            Date start = date(s(t, "start_date_time")), end = date(s(t, "end_date_time"));
            if (from != null && end != null && end.before(from) || to != null && start != null && start.after(to)) continue;
            JsonObject o = strip(t);
            String ind = s(t, "ind_id") + "-" + uid;
            o.addProperty("ind_user_id", ind);
            o.addProperty("participant_status", participants.getOrDefault(ind, s(t, "participant_status")));
            out.add(o);
        }
        return ok(out.isEmpty() ? "No trainings found" : "Trainings", out);
    }

    private String assignedTms(JsonObject u, Map<String, String> p) {
        JsonArray out = new JsonArray();
        String type = v(p, "module_type");
        for (JsonObject t : list(seed, "trainings")) {
            if (!s(t, "tms_program_id").equals(v(p, "tms_program_id"))) continue;
            for (String seg : new String[]{"pre", "during", "post"}) {
                String label = s(t, seg + "_label");
                if (!type.equalsIgnoreCase(label) && !type.equalsIgnoreCase(seg)) continue;
                for (JsonElement id : t.getAsJsonObject("segments").getAsJsonArray(seg)) {
                    JsonObject m = material(materials.get(id.getAsString()), s(u, "user_id"));
                    m.addProperty("segment", label);
                    m.addProperty("batch_id", s(t, "ind_id"));
                    out.add(m);
                }
            }
        }
        return ok("Materials", out);
    }

    private String readNotification(String uid, Map<String, String> p) {
        Set<String> ids = options(v(p, "notification_user_id"));
        String status = v(p, "sent_status").isEmpty() ? "READ" : v(p, "sent_status");
        int changed = 0;
        for (JsonObject n : inbox) {
            if (!s(n, "user_id").equals(uid)) continue;
            boolean hit = ids.isEmpty() ? v(p, "notification_id").isEmpty() ? status.equalsIgnoreCase("Clear") : s(n, "notification_id").equals(v(p, "notification_id"))
                    : ids.contains(s(n, "notification_user_id"));
            if (hit) {
                n.addProperty("sent_status", status);
                changed++;
            }
        }
        return ok(changed + " notification(s) updated", null);
    }

    // ---- media

    private void media(HttpExchange x, String name, Map<String, String> q, String base) throws IOException {
        byte[] body = null;
        String type = "text/html; charset=utf-8";
        String mid = q.getOrDefault("material_id", "");
        synchronized (this) {
            if (name.startsWith("upload/")) {
                String id = name.split("/")[1];
                body = files.get(id);
                String t = fileTypes.getOrDefault(id, "");
                type = t.equals("IMAGE") ? "image/jpeg" : t.equals("PDF") ? "application/pdf" : t.equals("AUDIO") ? "audio/mpeg" : t.equals("VIDEO") ? "video/mp4" : "application/octet-stream";
            } else if (name.equals("scorm.html") && materials.containsKey(mid)) {
                String uid = q.getOrDefault("user_id", ""), done = "/media/scorm_done?material_id=" + mid + "&amp;user_id=" + uid + "&amp;status=";
                String links = uid.isEmpty() ? "<p><a id=\"finish\" href=\"exit\">Finish</a></p>"
                        : "<p><a id=\"pass\" href=\"" + done + "PASSED\">Finish: passed</a></p><p><a id=\"fail\" href=\"" + done + "FAILED\">Finish: failed</a></p>";
                body = Media.html(List.of(s(materials.get(mid), "title"), s(materials.get(mid), "description"), "Work through the steps, then finish."), links)
                        .getBytes(StandardCharsets.UTF_8);
            } else if (name.equals("scorm_done") && users.containsKey(q.getOrDefault("user_id", "")) && materials.containsKey(mid)) {
                scorm.put(q.get("user_id") + "|" + mid, q.getOrDefault("status", "COMPLETED").toUpperCase());
                body = Media.html(List.of("Status recorded: " + scorm.get(q.get("user_id") + "|" + mid)), "<p><a id=\"exit\" href=\"exit\">Close</a></p>")
                        .getBytes(StandardCharsets.UTF_8);
            } else if (name.matches("content_\\d+\\.json") && materials.containsKey(name.replaceAll("\\D", ""))) {
                type = "application/json; charset=utf-8";
                body = ok("Contents", materials.get(name.replaceAll("\\D", "")).get("contents")).replace("{base}", base).getBytes(StandardCharsets.UTF_8);
            } else {
                body = files.get("media/" + name);
                if (body == null) {
                    body = make(name);
                    if (body != null) files.put("media/" + name, body);
                }
                String ext = name.substring(name.lastIndexOf('.') + 1);
                type = Map.of("pdf", "application/pdf", "wav", "audio/wav", "mp4", "video/mp4", "png", "image/png", "epub", "application/epub+zip")
                        .getOrDefault(ext, type);
            }
        }
        if (body == null) send(x, 404, "text/plain", ("No such file: " + name).getBytes(StandardCharsets.UTF_8));
        else send(x, 200, type, body);
    }

    /** Makes a media file: documents from the seed's "documents" (PDF, EPUB, HTML), any PNG, WAV or MP4. */
    private byte[] make(String name) {
        JsonObject docs = seed.getAsJsonObject("documents");
        List<List<String>> pages = new ArrayList<>();
        if (docs.has(name))
            for (JsonElement page : docs.getAsJsonArray(name)) pages.add(GSON.fromJson(page, List.class));
        if (name.endsWith(".png")) return Media.png(name);
        if (name.endsWith(".wav")) return Media.wav(440 + Math.abs(name.hashCode() % 220), 2);
        // Any .png, .wav or .mp4 name gets a file made from the name alone, without a seed entry,
        // so these never answer 404; every .mp4 is the same 64 x 48 clip of ten frames at 5 fps.
        if (name.endsWith(".mp4")) return Media.mp4(64, 48, 10, 5);
        if (pages.isEmpty()) return null;
        if (name.endsWith(".pdf")) return Media.document(pages);
        if (name.endsWith(".epub")) return Media.epub(pages.get(0).get(0), pages);
        if (name.endsWith(".html")) return Media.html(pages.get(0), "").getBytes(StandardCharsets.UTF_8);
        return null;
    }

    private String fileUrl(String mediaId) {
        return fileTypes.getOrDefault(mediaId + "#url", "");
    }

    // ---- JSON helpers

    private static String v(Map<String, String> p, String k) {
        String x = p.get(k);
        return x == null ? "" : x;
    }

    private static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static List<JsonObject> list(JsonObject o, String k) {
        List<JsonObject> out = new ArrayList<>();
        if (o.has(k)) for (JsonElement e : o.getAsJsonArray(k)) out.add(e.getAsJsonObject());
        return out;
    }

    private static JsonObject obj(String... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.addProperty(kv[i], kv[i + 1]);
        return o;
    }

    private static JsonObject copy(JsonObject o) {
        return o.deepCopy();
    }

    /** A copy without the server-side keys (passwords, answer sources, nested lists) and without extra. */
    private static JsonObject strip(JsonObject o, String... extra) {
        JsonObject c = new JsonObject();
        Set<String> drop = new HashSet<>(Arrays.asList(extra));
        for (Map.Entry<String, JsonElement> e : o.entrySet())
            if (!HIDDEN.contains(e.getKey()) && !drop.contains(e.getKey())) c.add(e.getKey(), e.getValue().deepCopy());
        return c;
    }

    /** A copy of o with defaults for the keys it lacks. */
    private static JsonObject with(JsonObject o, String... defaults) {
        JsonObject c = o.deepCopy();
        for (int i = 0; i < defaults.length; i += 2) if (!c.has(defaults[i])) c.addProperty(defaults[i], defaults[i + 1]);
        return c;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }
}
