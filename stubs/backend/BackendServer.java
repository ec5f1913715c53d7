// Stand-in for the company's backend server ("mobileservice" endpoint), which is not available.
// A small in-memory HTTP server on 127.0.0.1 for tests (in-process) and for running alone.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class BackendServer {

    private static final Gson GSON = new Gson();

    private final HttpServer server;
    private final JsonArray users;
    private final Set<String> activeLogIds = new HashSet<>();
    private int nextLogId = 5001;

    private BackendServer(HttpServer server, JsonArray users) {
        this.server = server;
        this.users = users;
    }

    public static BackendServer start(int port) throws IOException {
        JsonArray users = loadSeed().getAsJsonArray("users");
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        BackendServer backend = new BackendServer(http, users);
        http.createContext("/mobileservice", backend::handle);
        http.start();
        return backend;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized boolean isLogActive(String logId) {
        return activeLogIds.contains(logId);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        BackendServer backend = start(port);
        System.out.println("Backend stand-in running at " + backend.getBaseUrl());
        System.out.println("Demo account: user name \"demo\", password \"demo123\"");
    }

    private static JsonObject loadSeed() throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("/backend/seed.json")) {
            if (in == null) {
                throw new IOException("Resource /backend/seed.json not found");
            }
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8))
                    .getAsJsonObject();
        }
    }

    // ---- HTTP handling ----

    private void handle(HttpExchange exchange) throws IOException {
        JsonObject answer;
        try {
            if (!"POST".equalsIgnoreCase(exchange.getRequestMethod())) {
                answer = failed("Only POST is supported");
            } else {
                Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
                Map<String, String> params = new HashMap<>(query);
                params.putAll(parseBody(exchange));
                String method = query.containsKey("method") ? query.get("method") : params.get("method");
                answer = dispatch(method, params);
            }
        } catch (RuntimeException e) {
            answer = failed("Server error: " + e);
        }
        byte[] bytes = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> parseBody(HttpExchange exchange) throws IOException {
        byte[] body;
        try (InputStream in = exchange.getRequestBody()) {
            body = in.readAllBytes();
        }
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type.toLowerCase();
        String text = new String(body, StandardCharsets.UTF_8);
        if (type.startsWith("application/x-www-form-urlencoded")) {
            return parseForm(text);
        }
        Map<String, String> fields = new HashMap<>();
        if (type.startsWith("application/json") && !text.isBlank()) {
            JsonElement root = JsonParser.parseString(text);
            if (root.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : root.getAsJsonObject().entrySet()) {
                    JsonElement v = e.getValue();
                    if (v.isJsonNull()) {
                        continue;
                    }
                    fields.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                }
            }
        }
        return fields;
    }

    private static Map<String, String> parseForm(String raw) {
        Map<String, String> fields = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return fields;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                    URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return fields;
    }

    // ---- Operations ----

    private synchronized JsonObject dispatch(String method, Map<String, String> p) {
        if (method == null) {
            method = "";
        }
        switch (method) {
            case "doLogin":
                return doLogin(p.get("UserName"), p.get("Password"));
            case "changePassword":
                return changePassword(p.get("user_id"), p.get("old_password"), p.get("new_password"));
            case "doLogout":
                return doLogout(p.get("LogId"));
            case "getGeofenceData":
                return getGeofenceData(p.get("UserId"));
            case "updateMapDisplaySettings":
                return updateMapDisplaySettings(p.get("UserId"), p.get("ShowGeofence"), p.get("ShowLabel"));
            default:
                return failed("Unknown method: " + method);
        }
    }

    private JsonObject doLogin(String userName, String password) {
        for (JsonElement e : users) {
            JsonObject user = e.getAsJsonObject();
            if (equalsField(user, "userName", userName) && equalsField(user, "password", password)) {
                String logId = String.valueOf(nextLogId++);
                activeLogIds.add(logId);
                JsonObject info = new JsonObject();
                info.add("userId", user.get("userId"));
                info.add("userName", user.get("userName"));
                info.add("projectId", user.get("projectId"));
                info.addProperty("logId", logId);
                info.add("screenIds", user.get("screenIds").deepCopy());
                info.add("defaultScreenId", user.get("defaultScreenId"));
                info.add("groupType", user.get("groupType"));
                info.add("passwordChangeDisabled", user.get("passwordChangeDisabled"));
                info.add("languageCode", user.get("languageCode"));
                info.add("showGeofence", user.get("showGeofence"));
                info.add("showLabel", user.get("showLabel"));
                JsonArray data = new JsonArray();
                data.add(info);
                return success("Login successful", data);
            }
        }
        return failed("Invalid user name or password");
    }

    private JsonObject changePassword(String userId, String oldPassword, String newPassword) {
        JsonObject user = findUser(userId);
        if (user == null || !equalsField(user, "password", oldPassword) || newPassword == null) {
            return failed("Old password is incorrect");
        }
        user.addProperty("password", newPassword);
        return success("Password changed", null);
    }

    private JsonObject doLogout(String logId) {
        if (logId != null && activeLogIds.remove(logId)) {
            return success("Logged out", null);
        }
        return failed("Unknown log id");
    }

    private JsonObject getGeofenceData(String userId) {
        JsonObject user = findUser(userId);
        if (user == null) {
            return failed("Unknown user");
        }
        JsonElement geofences = user.get("geofences");
        return success("Geofences", geofences == null ? new JsonArray() : geofences.deepCopy());
    }

    private JsonObject updateMapDisplaySettings(String userId, String showGeofence, String showLabel) {
        JsonObject user = findUser(userId);
        if (user == null) {
            return failed("Unknown user");
        }
        user.addProperty("showGeofence", Boolean.parseBoolean(showGeofence));
        user.addProperty("showLabel", Boolean.parseBoolean(showLabel));
        return success("Settings saved", null);
    }

    private JsonObject findUser(String userId) {
        for (JsonElement e : users) {
            JsonObject user = e.getAsJsonObject();
            if (equalsField(user, "userId", userId)) {
                return user;
            }
        }
        return null;
    }

    private static boolean equalsField(JsonObject obj, String field, String value) {
        JsonElement v = obj.get(field);
        return value != null && v != null && v.isJsonPrimitive() && value.equals(v.getAsString());
    }

    private static JsonObject success(String message, JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("result", "SUCCESS");
        answer.addProperty("message", message);
        if (data != null) {
            answer.add("data", data);
        }
        return answer;
    }

    private static JsonObject failed(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("result", "FAILED");
        answer.addProperty("message", message);
        return answer;
    }
}
