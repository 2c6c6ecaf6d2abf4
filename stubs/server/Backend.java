// Stand-in for the app's backend: the HTTP side (routing, envelope, tokens, password codec) of the replacement server.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * One running server: its in-memory copy of the data file, its sessions and its routes. Every request is
 * handled under one lock, so a write is seen by every later read.
 */
final class Backend {

    /** A route's answer: the {@code data} of a "200" envelope, an {@link Answer} or a {@link Raw} body. */
    interface Route {
        Object run(Call c);
    }

    /** A business failure: the envelope gets this code, the message and, if given, data. */
    static final class Fail extends RuntimeException {
        final String code;
        final JsonElement data;

        Fail(String message) {
            this("500", message, null);
        }

        Fail(String code, String message, JsonElement data) {
            super(message);
            this.code = code;
            this.data = data;
        }
    }

    /** A success with its own message. */
    static final class Answer {
        final String message;
        final Object data;

        Answer(String message, Object data) {
            this.message = message;
            this.data = data;
        }
    }

    /** A body sent as it is, outside the envelope. */
    static final class Raw {
        final int status;
        final String type;
        final byte[] body;

        Raw(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    /** One request: its query and form parameters, the body, and the user its token names. */
    static final class Call {
        final String path;
        final Map<String, String> params;
        final byte[] body;
        final String contentType;
        JsonObject user;

        Call(String path, Map<String, String> params, byte[] body, String contentType) {
            this.path = path;
            this.params = params;
            this.body = body;
            this.contentType = contentType;
        }

        /** The parameter, or "" when it was not sent. */
        String p(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }

        int num(String name, int def) {
            try {
                return Integer.parseInt(p(name).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    private static final class Session {
        final JsonObject user;
        final long end;

        Session(JsonObject user, long end) {
            this.user = user;
            this.end = end;
        }
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final SecureRandom RANDOM = new SecureRandom();

    final JsonObject data;
    final Map<String, byte[]> files = new HashMap<>();
    /** The access log: each request's method and address, as a server writes them. */
    final List<String> accessLog = new ArrayList<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, Route> open = new HashMap<>();
    private final Map<String, Route> auth = new HashMap<>();
    private HttpServer http;

    Backend(JsonObject data) {
        this.data = data;
        new Accounts(this).register();
        new Contents(this).register();
        new Attendance(this).register();
    }

    /** Registers a route that anyone may call; key is "METHOD /path". */
    void open(String key, Route route) {
        open.put(key, route);
    }

    /** Registers a route that needs the token of a logged-in user in the parameter "token". */
    void auth(String key, Route route) {
        auth.put(key, route);
    }

    /** Starts on the loopback address and the given port (0 = any free one); returns the base address. */
    String start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in server");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", this::handle);
        http.start();
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    void stop() {
        if (http != null) http.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        Object answer;
        try {
            String base = "http://" + ex.getRequestHeaders().getFirst("Host");
            Call c = read(ex);
            synchronized (this) {
                accessLog.add(ex.getRequestMethod() + " " + ex.getRequestURI());
                answer = dispatch(ex.getRequestMethod() + " " + c.path, c);
            }
            if (answer instanceof String) answer = ((String) answer).replace("{base}", base);
        } catch (Exception e) {
            e.printStackTrace();
            answer = envelope("500", "服务器错误: " + e, null);
        }
        Raw raw = answer instanceof Raw ? (Raw) answer
                : new Raw(200, "application/json;charset=UTF-8", ((String) answer).getBytes(StandardCharsets.UTF_8));
        ex.getResponseHeaders().set("Content-Type", raw.type);
        ex.sendResponseHeaders(raw.status, raw.body.length == 0 ? -1 : raw.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(raw.body);
        }
    }

    /** Runs the route; an envelope comes back as JSON text, a raw body as it is. */
    private Object dispatch(String key, Call c) {
        try {
            Route route = open.get(key);
            if (route == null && (route = auth.get(key)) != null) {
                c.user = userOf(c.p("token"));
            }
            if (route == null) route = prefixRoute(key);
            if (route == null) return new Raw(404, "application/json;charset=UTF-8",
                    envelope("404", "接口不存在: " + key, null).getBytes(StandardCharsets.UTF_8));
            Object result = route.run(c);
            if (result instanceof Answer) return envelope("200", ((Answer) result).message, ((Answer) result).data);
            return result instanceof Raw ? result : envelope("200", "成功", result);
        } catch (Fail f) {
            return envelope(f.code, f.getMessage(), f.data);
        }
    }

    private Route prefixRoute(String key) {
        for (Map.Entry<String, Route> e : open.entrySet()) {
            if (e.getKey().endsWith("/") && key.startsWith(e.getKey())) return e.getValue();
        }
        return null;
    }

    private static String envelope(String code, String message, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.add("data", data == null ? JsonNull.INSTANCE : GSON.toJsonTree(data));
        o.addProperty("className", "");
        return GSON.toJson(o);
    }

    private static Call read(HttpExchange ex) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), params);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        }
        return new Call(ex.getRequestURI().getPath(), params, body, type == null ? "" : type);
    }

    private static void parseForm(String raw, Map<String, String> into) throws UnsupportedEncodingException {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- sessions

    /** Issues a new token for the user, valid for settings.tokenHours. */
    String newToken(JsonObject user) {
        String token = randomHex(16);
        long hours = setting("tokenHours").getAsLong();
        sessions.put(token, new Session(user, System.currentTimeMillis() + hours * 3600_000L));
        return token;
    }

    long tokenEnd(String token) {
        return sessions.get(token).end;
    }

    void dropToken(String token) {
        sessions.remove(token);
    }

    /** The logged-in user of a token; a missing, unknown or expired token fails with code "401". */
    JsonObject userOf(String token) {
        Session s = sessions.get(token);
        if (s == null) throw new Fail("401", "登录已失效，请重新登录", null);
        if (s.end < System.currentTimeMillis()) {
            sessions.remove(token);
            throw new Fail("401", "登录已过期，请重新登录", null);
        }
        return s.user;
    }

    JsonObject user(String usercode) {
        for (JsonElement e : data.getAsJsonArray("users")) {
            if (e.getAsJsonObject().get("usercode").getAsString().equalsIgnoreCase(usercode.trim())) return e.getAsJsonObject();
        }
        return null;
    }

    JsonElement setting(String name) {
        return data.getAsJsonObject("settings").get(name);
    }

    static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    static int randomInt(int bound) {
        return RANDOM.nextInt(bound);
    }

    // ---------------------------------------------------------------- passwords

    /*
     * The app sends passwords as com.peldevia.utils.DES3.encodeSun(password, key) with one of the keys in
     * settings.desKeys. The server uses the app's own class for the same codec, looked up at run time.
     */

    /** True when {@code sent} is {@code plain} encoded with one of the app's keys. */
    boolean matches(String plain, String sent) {
        for (JsonElement key : setting("desKeys").getAsJsonArray()) {
            try {
                if (sent.equals(des("encodeSun", plain, key.getAsString()))) return true;
            } catch (IllegalArgumentException e) {
                // the codec refused the text
            }
        }
        return false;
    }

    /** The plain text of a password the app sent, checked by encoding it again. */
    String plain(String sent) {
        for (JsonElement key : setting("desKeys").getAsJsonArray()) {
            for (String decoder : new String[]{"decodeSun", "decode"}) {
                try {
                    String p = des(decoder, sent, key.getAsString());
                    if (p != null && sent.equals(des("encodeSun", p, key.getAsString()))) return p;
                } catch (IllegalArgumentException e) {
                    // not this key or not this decoder
                }
            }
        }
        throw new Fail("密码格式不正确");
    }

    /** Calls DES3's static (text, key) method; a refusal or a missing method is an IllegalArgumentException. */
    private static String des(String method, String text, String key) {
        Class<?> codec;
        try {
            codec = Class.forName("com.peldevia.utils.DES3");
        } catch (ClassNotFoundException e) {
            throw new Fail("服务器无法校验密码: " + e);
        }
        try {
            return (String) codec.getMethod(method, String.class, String.class).invoke(null, text, key);
        } catch (InvocationTargetException e) {
            throw new IllegalArgumentException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }

    // ---------------------------------------------------------------- files and small helpers

    /** Stores a Base64 image the app uploaded and returns its address on this server. */
    String saveImage(String prefix, String base64) {
        String b64 = base64.substring(base64.indexOf(',') + 1).replace(' ', '+');
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(b64);
        } catch (IllegalArgumentException e) {
            throw new Fail("图片格式不正确");
        }
        if (bytes.length == 0) throw new Fail("图片不能为空");
        String name = prefix + "-" + randomHex(4) + ".jpg";
        files.put(name, bytes);
        return "{base}/files/" + name;
    }

    /** Page {@code pageNum} (from 1) of {@code pageSize} items. */
    static JsonArray page(List<JsonElement> items, int pageNum, int pageSize) {
        JsonArray out = new JsonArray();
        int from = Math.max(0, (pageNum - 1) * pageSize);
        for (int i = from; i < items.size() && i < from + pageSize; i++) out.add(items.get(i));
        return out;
    }

    static List<JsonElement> list(JsonArray a) {
        List<JsonElement> l = new ArrayList<>();
        for (JsonElement e : a) l.add(e);
        return l;
    }

    static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static JsonObject copy(JsonObject o) {
        return o.deepCopy();
    }

    static JsonElement parse(String json) {
        try {
            return JsonParser.parseString(json);
        } catch (RuntimeException e) {
            throw new Fail("数据格式不正确");
        }
    }
}
