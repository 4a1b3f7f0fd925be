// Stand-in for the app's own backend server (https://learning.example/home/, not to be had): a small
// HTTP server on the JDK's com.sun.net.httpserver, built for the tests and the start command only;
// it is not part of the app. State lives in memory, seeded from seed.json; requests run one at a time.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public class BackendServer {

    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** A request that is refused: becomes {"code": code, "message": message}. */
    static class Refusal extends Exception {
        final int code;

        Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One uploaded file part of a multipart request. */
    static class Part {
        String filename = "";
        String type = "application/octet-stream";
        byte[] data = new byte[0];
    }

    /** The parameters of one API request, whatever way they came (query, form or multipart). */
    static class Req {
        final Map<String, String> params = new HashMap<>();
        final Map<String, List<Part>> files = new HashMap<>();
        String host;

        String get(String key) {
            String value = params.get(key);
            return value == null ? "" : value.trim();
        }

        boolean has(String key) {
            return params.containsKey(key);
        }

        int num(String key, int def) {
            try {
                return Integer.parseInt(get(key));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** Turns a stored path ("/img/a.png") into an address on this server, as the client reached it. */
        String url(String path) {
            if (path == null || path.isEmpty() || path.startsWith("http")) {
                return path == null ? "" : path;
            }
            return "http://" + host + path;
        }
    }

    private final HttpServer http;
    final JSONObject db;
    final Random random = new Random();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Map<String, String> uploadTypes = new HashMap<>();
    private final Map<String, byte[]> generated = new HashMap<>();
    private final AccountApi accounts;
    private final StudyApi study;

    private BackendServer(int port) throws Exception {
        db = loadSeed();
        accounts = new AccountApi(this);
        study = new StudyApi(this);
        study.scoreSeededAttempts();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", exchange -> serve(exchange));
        http.start();
    }

    /** Starts the server on the given port (0 = a free port). */
    public static BackendServer start(int port) {
        System.setProperty("java.awt.headless", "true");
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (Exception e) {
            throw new IllegalStateException("backend stand-in could not start: " + e, e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        BackendServer server = start(port);
        System.out.println("backend stand-in listening on http://127.0.0.1:" + server.port() + "/home/");
    }

    /** The last SMS code issued by login/bindSMS for that phone, or null. */
    public synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    /** A copy of the stored records of one kind, e.g. "feedback", "signups", "attempts". */
    public synchronized JSONArray stored(String kind) {
        try {
            return new JSONArray(db.getJSONArray(kind).toString());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- seed --------------------------------------------------------------------------------

    private static JSONObject loadSeed() throws Exception {
        String text;
        InputStream in = BackendServer.class.getResourceAsStream("/seed.json");
        if (in != null) {
            try {
                text = new String(readAll(in), StandardCharsets.UTF_8);
            } finally {
                in.close();
            }
        } else {
            text = new String(Files.readAllBytes(new File("stubs/server/seed.json").toPath()), StandardCharsets.UTF_8);
        }
        return (JSONObject) resolveDates(new JSONObject(text));
    }

    /** Seed dates are relative to today: "@+3" is in three days, "@-2 09:00" two days ago at 9. */
    private static Object resolveDates(Object value) throws Exception {
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            Iterator<String> keys = object.keys();
            List<String> names = new ArrayList<>();
            while (keys.hasNext()) {
                names.add(keys.next());
            }
            for (String name : names) {
                object.put(name, resolveDates(object.get(name)));
            }
        } else if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            for (int i = 0; i < array.length(); i++) {
                array.put(i, resolveDates(array.get(i)));
            }
        } else if (value instanceof String && ((String) value).startsWith("@")) {
            String text = ((String) value).substring(1);
            int space = text.indexOf(' ');
            String days = space < 0 ? text : text.substring(0, space);
            String day = LocalDate.now().plusDays(Integer.parseInt(days.replace("+", ""))).format(DAY);
            return space < 0 ? day : day + text.substring(space);
        }
        return value;
    }

    // ---- HTTP --------------------------------------------------------------------------------

    private void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        byte[] body;
        String type = "application/json; charset=UTF-8";
        try {
            String path = exchange.getRequestURI().getPath();
            synchronized (this) {
                if (path.startsWith("/home/")) {
                    Req req = parse(exchange);
                    JSONObject answer = api(path.substring("/home/".length()), req);
                    if (answer == null && exchange.getRequestMethod().equals("GET")) {
                        // Web pages the app opens (banner links and the like): a plain page.
                        body = content(path);
                        type = contentType(path);
                    } else {
                        if (answer == null) {
                            status = 404;
                            answer = reply(404, "接口不存在: " + path);
                        }
                        body = answer.toString().getBytes(StandardCharsets.UTF_8);
                    }
                } else {
                    readAll(exchange.getRequestBody());
                    body = content(path);
                    type = contentType(path);
                    if (body == null) {
                        status = 404;
                        body = "not found".getBytes(StandardCharsets.UTF_8);
                        type = "text/plain";
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            body = ("{\"code\":500,\"message\":\"服务器错误\"}").getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private JSONObject api(String path, Req req) throws Exception {
        while (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        expireOrders();
        try {
            JSONObject answer = accounts.handle(path, req);
            if (answer == null) {
                answer = study.handle(path, req);
            }
            return answer;
        } catch (Refusal refusal) {
            return reply(refusal.code, refusal.getMessage());
        }
    }

    private Req parse(HttpExchange exchange) throws IOException {
        Req req = new Req();
        String host = exchange.getRequestHeaders().getFirst("Host");
        req.host = host == null ? "127.0.0.1:" + port() : host;
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            parseForm(query, req);
        }
        byte[] body = readAll(exchange.getRequestBody());
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        if (contentType != null && contentType.toLowerCase().startsWith("multipart/form-data")) {
            parseMultipart(body, contentType, req);
        } else if (body.length > 0) {
            parseForm(new String(body, StandardCharsets.UTF_8), req);
        }
        return req;
    }

    private static void parseForm(String text, Req req) throws IOException {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            req.params.put(name, value);
        }
    }

    private static void parseMultipart(byte[] body, String contentType, Req req) {
        String boundary = null;
        for (String piece : contentType.split(";")) {
            piece = piece.trim();
            if (piece.toLowerCase().startsWith("boundary=")) {
                boundary = piece.substring("boundary=".length()).replace("\"", "");
            }
        }
        if (boundary == null) {
            return;
        }
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int from = start + delimiter.length;
            if (from + 1 < body.length && body[from] == '-' && body[from + 1] == '-') {
                break;
            }
            from += 2; // CRLF after the delimiter
            int next = indexOf(body, delimiter, from);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), from);
            if (headerEnd < 0 || headerEnd > next) {
                break;
            }
            String headers = new String(body, from, headerEnd - from, StandardCharsets.UTF_8);
            int dataStart = headerEnd + 4;
            int dataEnd = Math.max(dataStart, next - 2); // CRLF before the next delimiter
            byte[] data = new byte[dataEnd - dataStart];
            System.arraycopy(body, dataStart, data, 0, data.length);
            String name = headerValue(headers, "name");
            String filename = headerValue(headers, "filename");
            if (name != null) {
                if (filename != null) {
                    Part part = new Part();
                    part.filename = filename;
                    part.data = data;
                    for (String line : headers.split("\r\n")) {
                        if (line.toLowerCase().startsWith("content-type:")) {
                            part.type = line.substring("content-type:".length()).trim();
                        }
                    }
                    // "picarr[0]", "picarr[1]" and repeated "picarr" all land in the list "picarr".
                    int bracket = name.indexOf('[');
                    String key = bracket > 0 ? name.substring(0, bracket) : name;
                    if (!req.files.containsKey(key)) {
                        req.files.put(key, new ArrayList<Part>());
                    }
                    req.files.get(key).add(part);
                } else {
                    req.params.put(name, new String(data, StandardCharsets.UTF_8));
                }
            }
            start = next;
        }
    }

    private static String headerValue(String headers, String key) {
        for (String line : headers.split("\r\n")) {
            if (!line.toLowerCase().startsWith("content-disposition:")) {
                continue;
            }
            for (String piece : line.split(";")) {
                piece = piece.trim();
                if (piece.startsWith(key + "=")) {
                    String value = piece.substring(key.length() + 1);
                    if (value.startsWith("\"") && value.endsWith("\"") && value.length() >= 2) {
                        value = value.substring(1, value.length() - 1);
                    }
                    return value;
                }
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    // ---- images, files and uploads -----------------------------------------------------------

    /** Keeps an uploaded file and returns the path it is served under. */
    String saveUpload(Part part) {
        String name = part.filename;
        int dot = name.lastIndexOf('.');
        String ext = dot >= 0 ? name.substring(dot).toLowerCase() : ".bin";
        String path = "/upload/" + (uploads.size() + 1) + ext;
        uploads.put(path, part.data);
        uploadTypes.put(path, part.type);
        return path;
    }

    private byte[] content(String path) throws IOException {
        if (uploads.containsKey(path)) {
            return uploads.get(path);
        }
        if (generated.containsKey(path)) {
            return generated.get(path);
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        byte[] data = null;
        if (path.startsWith("/img/") && name.endsWith(".png")) {
            data = image(name, "png");
        } else if (path.startsWith("/files/")) {
            if (name.endsWith(".pdf")) {
                data = pdf(name);
            } else if (name.endsWith(".docx")) {
                data = docx(name);
            } else if (name.endsWith(".jpg")) {
                data = image(name, "jpg");
            } else if (name.endsWith(".mp4")) {
                // A placeholder body: the stand-in has no real video to give.
                data = ("placeholder video " + name).getBytes(StandardCharsets.UTF_8);
            }
        } else if (path.startsWith("/home/")) {
            data = ("<html><head><meta charset=\"utf-8\"></head><body><p>" + path + "</p></body></html>")
                    .getBytes(StandardCharsets.UTF_8);
        }
        if (data != null) {
            generated.put(path, data);
        }
        return data;
    }

    private String contentType(String path) {
        if (uploadTypes.containsKey(path)) {
            return uploadTypes.get(path);
        }
        if (path.endsWith(".png")) {
            return "image/png";
        } else if (path.endsWith(".jpg")) {
            return "image/jpeg";
        } else if (path.endsWith(".pdf")) {
            return "application/pdf";
        } else if (path.endsWith(".docx")) {
            return "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
        } else if (path.endsWith(".mp4")) {
            return "video/mp4";
        }
        return "text/html; charset=UTF-8";
    }

    /** A small picture whose colours come from its name, so different addresses look different. */
    private static byte[] image(String name, String format) throws IOException {
        int hash = name.hashCode();
        BufferedImage picture = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = picture.createGraphics();
        g.setColor(new Color(80 + (hash & 0x7f), 80 + ((hash >> 8) & 0x7f), 80 + ((hash >> 16) & 0x7f)));
        g.fillRect(0, 0, 160, 120);
        g.setColor(Color.WHITE);
        g.fillOval(50, 30, 60, 60);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(picture, format, out);
        return out.toByteArray();
    }

    /** A one-page PDF that says which file it is. */
    private static byte[] pdf(String name) {
        String text = name.replaceAll("[^A-Za-z0-9._-]", "_");
        String stream = "BT /F1 18 Tf 72 770 Td (" + text + ") Tj ET";
        String[] objects = {
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
            "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream"
        };
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = pdf.length();
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format("%010d 00000 n \n", offset));
        }
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /** A minimal Word document holding one paragraph. */
    private static byte[] docx(String name) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes);
        String[][] entries = {
            {"[Content_Types].xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Types xmlns=\"http://schemas.openxmlformats.org/package/2006/content-types\">"
                + "<Default Extension=\"rels\" ContentType=\"application/vnd.openxmlformats-package.relationships+xml\"/>"
                + "<Default Extension=\"xml\" ContentType=\"application/xml\"/>"
                + "<Override PartName=\"/word/document.xml\" ContentType=\"application/vnd.openxmlformats-officedocument.wordprocessingml.document.main+xml\"/></Types>"},
            {"_rels/.rels", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Relationships xmlns=\"http://schemas.openxmlformats.org/package/2006/relationships\">"
                + "<Relationship Id=\"rId1\" Type=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships/officeDocument\" Target=\"word/document.xml\"/></Relationships>"},
            {"word/document.xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><w:document xmlns:w=\"http://schemas.openxmlformats.org/wordprocessingml/2006/main\">"
                + "<w:body><w:p><w:r><w:t>" + name + "</w:t></w:r></w:p></w:body></w:document>"}
        };
        for (String[] entry : entries) {
            zip.putNextEntry(new ZipEntry(entry[0]));
            zip.write(entry[1].getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        zip.close();
        return bytes.toByteArray();
    }

    // ---- replies -----------------------------------------------------------------------------

    static JSONObject reply(int code, String message) throws Exception {
        JSONObject answer = new JSONObject();
        answer.put("code", code);
        answer.put("message", message);
        return answer;
    }

    static JSONObject ok(String message) throws Exception {
        return reply(200, message);
    }

    static JSONObject ok(String message, String key, Object value) throws Exception {
        return ok(message).put(key, value);
    }

    /** One page of items: current_page, per_page, total, last_page (also as "lastpage") and data. */
    JSONObject page(List<JSONObject> items, int page) throws Exception {
        int size = db.getJSONObject("settings").optInt("per_page", 10);
        int total = items.size();
        int last = (total + size - 1) / size;
        if (page < 1) {
            page = 1;
        }
        JSONArray data = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(total, page * size); i++) {
            data.put(items.get(i));
        }
        JSONObject result = new JSONObject();
        result.put("current_page", page);
        result.put("per_page", size);
        result.put("total", total);
        result.put("last_page", last);
        result.put("lastpage", last);
        result.put("data", data);
        return result;
    }

    // ---- tables ------------------------------------------------------------------------------

    /** The rows of a table; changing a row changes the stored state. */
    List<JSONObject> rows(String table) {
        List<JSONObject> list = new ArrayList<>();
        JSONArray array = db.optJSONArray(table);
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                list.add(array.optJSONObject(i));
            }
        }
        return list;
    }

    JSONObject find(String table, String id) {
        return findBy(table, "id", id);
    }

    JSONObject findBy(String table, String key, String value) {
        for (JSONObject row : rows(table)) {
            if (row.optString(key).equals(value)) {
                return row;
            }
        }
        return null;
    }

    List<JSONObject> rowsOf(String table, String member) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject row : rows(table)) {
            if (row.optString("member").equals(member)) {
                list.add(row);
            }
        }
        return list;
    }

    JSONObject add(String table, JSONObject row) throws Exception {
        if (!db.has(table)) {
            db.put(table, new JSONArray());
        }
        if (!row.has("id")) {
            int max = 0;
            for (JSONObject other : rows(table)) {
                try {
                    max = Math.max(max, Integer.parseInt(other.optString("id")));
                } catch (NumberFormatException e) {
                    // ids that are not numbers do not count
                }
            }
            row.put("id", String.valueOf(max + 1));
        }
        db.getJSONArray(table).put(row);
        return row;
    }

    void remove(String table, JSONObject row) throws Exception {
        JSONArray kept = new JSONArray();
        for (JSONObject other : rows(table)) {
            if (other != row) {
                kept.put(other);
            }
        }
        db.put(table, kept);
    }

    /** The user named by that parameter; a missing or unknown id is refused. */
    JSONObject user(Req req, String key) throws Refusal {
        String id = req.get(key);
        if (id.isEmpty()) {
            throw new Refusal(401, "请先登录");
        }
        JSONObject user = find("users", id);
        if (user == null) {
            throw new Refusal(401, "用户不存在");
        }
        return user;
    }

    /** Like user(), but an empty id means a visitor (null); an unknown id is still refused. */
    JSONObject visitor(Req req, String key) throws Refusal {
        return req.get(key).isEmpty() ? null : user(req, key);
    }

    static String memberId(JSONObject user) {
        return user == null ? "" : user.optString("id");
    }

    // ---- dates -------------------------------------------------------------------------------

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    static String today() {
        return LocalDate.now().format(DAY);
    }

    static LocalDateTime time(String text) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        String[] parts = text.trim().split(" ");
        String[] day = parts[0].split("-");
        int hour = 0;
        int minute = 0;
        int second = 0;
        if (parts.length > 1) {
            String[] clock = parts[1].split(":");
            hour = Integer.parseInt(clock[0]);
            minute = clock.length > 1 ? Integer.parseInt(clock[1]) : 0;
            second = clock.length > 2 ? Integer.parseInt(clock[2]) : 0;
        }
        return LocalDateTime.of(Integer.parseInt(day[0]), Integer.parseInt(day[1]), Integer.parseInt(day[2]), hour, minute, second);
    }

    /** Epoch seconds of a stored date ("yyyy-MM-dd[ HH:mm[:ss]]"), 0 when empty. */
    static long secs(String text) {
        LocalDateTime time = time(text);
        return time == null ? 0 : time.atZone(ZoneId.systemDefault()).toEpochSecond();
    }

    static long nowSecs() {
        return System.currentTimeMillis() / 1000;
    }

    static String money(double value) {
        return String.format("%.2f", Math.max(0, value));
    }

    static double amount(String text) {
        try {
            return Double.parseDouble(text);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    // ---- sellable items and purchases ------------------------------------------------------

    /** Order types: 1 cloud course, 2 offline course, 3 material, 4 course bag. */
    JSONObject item(int type, String id) {
        if (type == 1) {
            return find("clouds", id);
        } else if (type == 2) {
            return find("offline", id);
        } else if (type == 3) {
            return find("ziliao", id);
        } else if (type == 4) {
            return find("bags", id);
        }
        return null;
    }

    static String price(int type, JSONObject item) {
        return type == 3 ? item.optString("markprice") : item.optString("saleprice");
    }

    /** Paid (or paid and reviewed) orders of a member. */
    List<JSONObject> paidOrders(String member) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject order : rowsOf("orders", member)) {
            int status = order.optInt("status");
            if (status == 2 || status == 3) {
                list.add(order);
            }
        }
        return list;
    }

    /** Whether the member bought the item; a cloud course also counts when a bought bag holds it. */
    boolean owns(String member, int type, String id) {
        return orderFor(member, type, id) != null;
    }

    /** The paid order that gives the member the item, or null. */
    JSONObject orderFor(String member, int type, String id) {
        if (member.isEmpty()) {
            return null;
        }
        for (JSONObject order : paidOrders(member)) {
            int orderType = order.optInt("type_id");
            String module = order.optString("module_id");
            if (orderType == type && module.equals(id)) {
                return order;
            }
            if (type == 1 && orderType == 4) {
                JSONObject bag = find("bags", module);
                if (bag != null && contains(bag.optJSONArray("yun"), id)) {
                    return order;
                }
            }
        }
        return null;
    }

    static boolean contains(JSONArray array, String value) {
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                if (array.optString(i).equals(value)) {
                    return true;
                }
            }
        }
        return false;
    }

    void markPaid(JSONObject order, int payType) throws Exception {
        order.put("status", 2);
        order.put("pay_type", payType);
        order.put("paid", now());
        JSONObject item = item(order.optInt("type_id"), order.optString("module_id"));
        if (item != null) {
            String counter = order.optInt("type_id") == 3 ? "num" : "bnum";
            item.put(counter, item.optInt(counter) + 1);
        }
    }

    /** Gives back the coupon and the study points of an order that did not go through. */
    void cancelOrder(JSONObject order, String reason, String content) throws Exception {
        order.put("status", 10);
        order.put("cancel_reason", reason);
        order.put("cancel_content", content);
        JSONObject coupon = find("member_coupons", order.optString("use_coupon_id"));
        if (coupon != null) {
            coupon.put("status", 1);
            coupon.put("order", "");
        }
        int points = order.optInt("use_integral");
        JSONObject user = find("users", order.optString("member"));
        if (points > 0 && user != null) {
            user.put("integral", user.optInt("integral") + points);
            addPoints(user, "+", "取消订单退还", points, order.optString("order_number"));
        }
    }

    void addPoints(JSONObject user, String mark, String type, int points, String orderNumber) throws Exception {
        JSONObject row = new JSONObject();
        row.put("member", user.optString("id"));
        row.put("mark", mark);
        row.put("type", type);
        row.put("integral", points);
        row.put("order_number", orderNumber);
        row.put("order_username", user.optString("nickname"));
        row.put("created", now());
        add("points", row);
    }

    /** Unpaid orders past their time are cancelled, as the app's countdown tells the user. */
    private void expireOrders() throws Exception {
        for (JSONObject order : rows("orders")) {
            if (order.optInt("status") == 1 && secs(order.optString("expire")) <= nowSecs()) {
                cancelOrder(order, "超时未支付", "");
            }
        }
    }

    // ---- SMS codes ---------------------------------------------------------------------------

    String issueCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        System.out.println("[backend] SMS code for " + phone + ": " + code);
        return code;
    }

    void checkCode(String phone, String code) throws Refusal {
        if (code.isEmpty() || !code.equals(codes.get(phone))) {
            throw new Refusal(422, "验证码错误");
        }
    }

    void useCode(String phone) {
        codes.remove(phone);
    }
}
