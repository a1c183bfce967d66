// Stands in for the app's server (Constant.BASE_URL, which cannot be had here): a small HTTP
// server that answers every call of retrofit.APIInterface at the same paths and field names, as
// {"message": ..., "data": ...}. It keeps what the app sends in memory; the lists that only the
// admin side fills (notices, work images, videos, members, popups) come from seed.json.
// Start it alone with: java backend.BackendServer <port> [seed.json]
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BackendServer {

    public final List<Map<String, String>> users = new ArrayList<>();
    /** comments per work image srno */
    public final Map<String, List<Map<String, String>>> comments = new HashMap<>();
    public final List<Map<String, String>> complaints = new ArrayList<>();
    public final List<Map<String, String>> opinions = new ArrayList<>();
    public final List<Map<String, String>> redeems = new ArrayList<>();
    /** uploaded images and recordings by file name, served under /files/ */
    public final Map<String, byte[]> files = new HashMap<>();
    private final JsonObject seed;
    private final HttpServer server;
    private final Gson gson = new Gson();

    public BackendServer(int port, String seedPath) throws IOException {
        seed = gson.fromJson(new String(Files.readAllBytes(Paths.get(seedPath)), StandardCharsets.UTF_8), JsonObject.class);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        BackendServer backend = new BackendServer(Integer.parseInt(args[0]), args.length > 1 ? args[1] : "stubs/backend/seed.json");
        System.out.println("Backend listening on " + backend.url());
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        byte[] body = exchange.getRequestBody().readAllBytes();
        if (path.startsWith("files/") && files.containsKey(path.substring(6))) {
            send(exchange, 200, "application/octet-stream", files.get(path.substring(6)));
            return;
        }
        Map<String, String> params = new HashMap<>();
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/form-data")) {
            readMultipart(body, type.substring(type.indexOf("boundary=") + 9), params);
        } else {
            for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        String host = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
        Object[] answer;
        try {
            answer = answer(path, params, host);
        } catch (IllegalArgumentException e) {
            answer = new Object[]{e.getMessage(), null};
        }
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("message", answer[0]);
        json.put("data", answer[1]);
        send(exchange, answer[0] == null ? 404 : 200, "application/json; charset=utf-8", gson.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    /** Returns {message, data}; a null message is an unknown call. */
    private Object[] answer(String path, Map<String, String> p, String host) {
        String ok = "data inserted sucessfully!";
        switch (path) {
            case "login":
                require(p, "mobile_no");
                return new Object[]{"You have logged in with mobile number.", user(p.get("mobile_no"))};
            case "register": {
                require(p, "username", "mobile_no", "house_no", "colony_name", "land_mark", "city_name", "pin_code");
                if (find(p.get("mobile_no")) != null) {
                    throw new IllegalArgumentException("This mobile number is already registered. Please login.");
                }
                Map<String, String> user = copy(p, "username", "mobile_no", "house_no", "colony_name", "land_mark", "city_name", "pin_code");
                user.put("srno", String.valueOf(users.size() + 1));
                user.put("add_dt", now());
                users.add(user);
                return new Object[]{"You have registration with mobile number.", user.get("srno")};
            }
            case "image_comments":
                require(p, "srno");
                return new Object[]{"data fetched sucessfully!", comments.getOrDefault(p.get("srno"), new ArrayList<>())};
            case "save_comment": {
                require(p, "mobile_no", "comment", "srno");
                Map<String, String> user = user(p.get("mobile_no"));
                Map<String, String> comment = new LinkedHashMap<>();
                comment.put("user_name", user.get("username"));
                comment.put("user_comment", p.get("comment"));
                comment.put("comment_date", now());
                comment.put("user_image", user.get("profile_photo"));
                comments.computeIfAbsent(p.get("srno"), key -> new ArrayList<>()).add(comment);
                return new Object[]{"comment save successfull!", null};
            }
            case "save_opinion":
                require(p, "mobile_no", "title", "description");
                user(p.get("mobile_no"));
                opinions.add(copy(p, "mobile_no", "title", "description"));
                return new Object[]{ok, null};
            case "write_complaint":
                require(p, "complaint");
                // fall through: the recorded kind carries audio instead of a text
            case "write_audio_complaint": {
                require(p, "srno", "name", "mobile_no", "image");
                if (path.equals("write_audio_complaint")) {
                    require(p, "file_name");
                }
                Map<String, String> complaint = copy(p, "srno");
                complaint.put("user_name", p.get("name"));
                complaint.put("complain_description", p.getOrDefault("complaint", ""));
                complaint.put("complain_image", save("complaint_" + (complaints.size() + 1) + ".png", p.get("image")));
                if (path.equals("write_audio_complaint")) {
                    complaint.put("complain_audio", p.get("file_name"));
                }
                Map<String, String> user = find(p.get("mobile_no"));
                complaint.put("complain_address", user == null ? "" : user.get("house_no") + ", " + user.get("colony_name") + ", " + user.get("city_name"));
                complaint.put("complain_status", "Pending");
                complaint.put("complain_date", now());
                complaints.add(complaint);
                return new Object[]{ok, null};
            }
            case "my_complaints": {
                require(p, "srno");
                List<Map<String, String>> mine = new ArrayList<>();
                for (Map<String, String> complaint : complaints) {
                    if (complaint.get("srno").equals(p.get("srno"))) {
                        mine.add(complaint);
                    }
                }
                return new Object[]{"data fetched sucessfully!", mine};
            }
            case "save_redeem":
                require(p, "name", "mobile_no", "popup_srno");
                redeems.add(copy(p, "name", "mobile_no", "popup_srno"));
                return new Object[]{"Your request submitted successfully!", null};
            case "profile": {
                require(p, "mobile_no");
                Map<String, String> user = user(p.get("mobile_no"));
                Map<String, String> profile = copy(user, "house_no", "colony_name", "ward_no", "city_name", "pin_code", "society_name");
                profile.put("full_name", user.get("username"));
                if (user.get("profile_photo") != null) {
                    profile.put("profile_image", host + "files/" + user.get("profile_photo"));
                }
                return new Object[]{"data fetched sucessfully!", profile};
            }
            case "update_profile": {
                require(p, "mobile_no", "full_name", "house_no", "ward_no", "colony_name", "city_name", "pin_code");
                Map<String, String> user = user(p.get("mobile_no"));
                user.putAll(copy(p, "house_no", "ward_no", "colony_name", "city_name", "pin_code"));
                user.put("username", p.get("full_name"));
                user.put("email", p.getOrDefault("email", ""));
                if (!p.getOrDefault("profile_image", "").isEmpty()) {
                    user.put("profile_photo", save("profile_" + user.get("srno") + ".png", p.get("profile_image")));
                }
                return new Object[]{"Profile updated successfull!", null};
            }
            default:
                return seed.has(path) ? new Object[]{"data fetched sucessfully!", seed.get(path)} : new Object[]{null, null};
        }
    }

    /** Answers with the message of the first named field that is missing or empty. */
    private static void require(Map<String, String> p, String... names) {
        for (String name : names) {
            String value = p.get(name);
            if (value == null || value.trim().isEmpty()) {
                throw new IllegalArgumentException(name + " is required.");
            }
        }
    }

    private Map<String, String> find(String mobile) {
        for (Map<String, String> user : users) {
            if (user.get("mobile_no").equals(mobile)) {
                return user;
            }
        }
        return null;
    }

    private Map<String, String> user(String mobile) {
        Map<String, String> user = find(mobile);
        if (user == null) {
            throw new IllegalArgumentException("This mobile number is not registered. Please register first.");
        }
        return user;
    }

    private static Map<String, String> copy(Map<String, String> from, String... names) {
        Map<String, String> to = new LinkedHashMap<>();
        for (String name : names) {
            to.put(name, from.get(name));
        }
        return to;
    }

    /** Keeps a Base64 image under the name and returns the name. */
    private String save(String name, String base64) {
        files.put(name, Base64.getMimeDecoder().decode(base64));
        return name;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Reads each part of a multipart body; the file part is kept under its file name. */
    private void readMultipart(byte[] body, String boundary, Map<String, String> params) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            int nameAt = part.indexOf("name=\"");
            if (split < 0 || nameAt < 0 || nameAt > split) {
                continue;
            }
            String name = part.substring(nameAt + 6, part.indexOf('"', nameAt + 6));
            byte[] value = part.substring(split + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            int fileAt = part.indexOf("filename=\"");
            if (fileAt >= 0 && fileAt < split) {
                files.put(part.substring(fileAt + 10, part.indexOf('"', fileAt + 10)), value);
            } else {
                params.put(name, new String(value, StandardCharsets.UTF_8));
            }
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
