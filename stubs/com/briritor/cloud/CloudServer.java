// Stand-in for the maker's cloud (firmware, account, insurance, no-fly zones, flight records, logs): see the class comment.
package com.briritor.cloud;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * Stands in for the maker's cloud, which can't be had: a small working replacement on the JDK's
 * HTTP server, on this machine (127.0.0.1), serving the endpoints com.briritor.network calls.
 * <p>
 * It does their work from the folder it is given:
 * <ul>
 * <li>firmware: {@code firmware.json} (a JSON array of {type, model, logicVersion, sysName,
 * updateContent, fileName, forceSign}) lists the packages; the files lie beside it and are served
 * under /fw/; the list carries each file's URL, size and MD5;</li>
 * <li>password reset: the e-mailed security code is not mailed; it is written to
 * {@code mail/<e-mail>.txt} and kept for {@link #lastSecurityCode(String)} (the user-right request
 * "mails" the same way);</li>
 * <li>insurance: {@code insurance.txt} lists the issued insurance codes, one a line; each record is
 * bound to a drone serial number and an e-mail address (kept in memory);</li>
 * <li>no-fly zones: {@code nfz.json} ({version, dynamicZoneDtos}); none means version 0, no zones;</li>
 * <li>flight records: {@code flight-records.json} (a JSON array), served by page;</li>
 * <li>log upload: the body of POST /v1/log/upload?name=... is stored as {@code logs/<name>}.</li>
 * </ul>
 * Its sign-in part (login, the app's OAuth token, the Xiaomi profile) is a plain stand-in: accounts
 * are kept in memory ({@link #addAccount}, or lines "account password" in {@code accounts.txt}),
 * tokens are random. Drone
 * activation is a licence-like check: its endpoints always refuse (errCode {@value #REFUSED}).
 * <p>
 * Start: {@code CloudServer.start(port, folder)} (port 0 picks a free one), then point the app at
 * {@link #getUrl()} through the system property "briritor.cloud.url" (HostConstants.initUrl).
 */
public class CloudServer {
    public static final String REFUSED = "91040";
    private static final long CODE_LIFETIME_MS = 10 * 60 * 1000L;
    private static final long COVER_MS = 365L * 24 * 60 * 60 * 1000;

    private final HttpServer server;
    private final File folder;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> passwords = new ConcurrentHashMap<>();
    private final Map<String, String[]> codes = new ConcurrentHashMap<>();
    private final Map<String, Boolean> oauthCodes = new ConcurrentHashMap<>();
    private final Map<String, JSONObject> insurances = new ConcurrentHashMap<>();
    private final List<String> refusedActivations = new java.util.concurrent.CopyOnWriteArrayList<>();

    private static CloudServer running;

    private CloudServer(int port, File folder) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", this::handle);
        server.start();
    }

    /**
     * Starts the replacement on 127.0.0.1:port (0 = any free port) with its data folder; a
     * replacement already running is stopped first.
     */
    public static synchronized CloudServer start(int port, File folder) throws IOException {
        if (running != null) {
            running.stop();
        }
        folder.mkdirs();
        running = new CloudServer(port, folder);
        return running;
    }

    public static synchronized CloudServer getRunning() {
        return running;
    }

    public synchronized void stop() {
        server.stop(0);
        if (running == this) {
            running = null;
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The base URL to give the app, ending in "/". */
    public String getUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    /** Adds a sign-in account (e-mail or phone number) with its password. */
    public void addAccount(String account, String password) {
        passwords.put(account, password);
    }

    /** The security code last "e-mailed" to this address, or null. */
    /**
     * The drone serial numbers whose activation (check or request) was refused, oldest first.
     */
    public List<String> refusedActivations() {
        return refusedActivations;
    }

    public String lastSecurityCode(String email) {
        String[] code = codes.get(email);
        return code == null ? null : code[0];
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> params = params(exchange);
            if (path.startsWith("/fw/")) {
                sendFile(exchange, path.substring(4));
                return;
            }
            if (path.startsWith("/web/")) {
                send(exchange, 200, "text/html", ("<html><body><h1>" + path.substring(5)
                        + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
                return;
            }
            Object reply;
            switch (path) {
                case "/v1/firmware/list":
                    reply = ok(firmwareList(exchange));
                    break;
                case "/v1/user/login":
                    reply = login(params);
                    break;
                case "/v1/user/sendEmail":
                    reply = rightApply(params);
                    break;
                case "/v1/user/sendCode":
                    reply = sendCode(params);
                    break;
                case "/v1/user/resetPassword":
                    reply = resetPassword(params);
                    break;
                case "/v1/user/xiaomi/profile":
                    reply = ok(user("xiaomi-" + params.get("code")));
                    break;
                case "/oauth2/authorize": {
                    String code = token();
                    oauthCodes.put(code, Boolean.TRUE);
                    JSONObject o = new JSONObject();
                    o.put("code", code);
                    reply = o;
                    break;
                }
                case "/oauth2/token": {
                    if (params.get("code") == null || oauthCodes.remove(params.get("code")) == null) {
                        send(exchange, 400, "application/json", "{\"error\":\"invalid_grant\"}".getBytes(StandardCharsets.UTF_8));
                        return;
                    }
                    JSONObject o = new JSONObject();
                    o.put("access_token", token());
                    o.put("token_type", "bearer");
                    reply = o;
                    break;
                }
                case "/v1/insurance/active":
                    reply = insuranceActive(params);
                    break;
                case "/v1/insurance/check":
                    reply = insuranceCheck(params);
                    break;
                case "/v1/insurance/info":
                    reply = insuranceInfo(params);
                    break;
                case "/v1/insurance/updateDrone":
                    reply = insuranceUpdate(params, "droneSn");
                    break;
                case "/v1/insurance/updateEmail":
                    reply = insuranceUpdate(params, "email");
                    break;
                case "/v1/device/active":
                case "/v1/device/checkActive":
                    refusedActivations.add(String.valueOf(params.get("droneSn")));
                    reply = fail(REFUSED, "activation is not available");
                    break;
                case "/v1/nfz/list":
                    reply = ok(noFlyZones());
                    break;
                case "/v2/record/fetchFlyRecordByPage":
                    reply = ok(flightRecords(params));
                    break;
                case "/v1/log/upload":
                    reply = logUpload(exchange, params);
                    break;
                default:
                    send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                    return;
            }
            send(exchange, 200, "application/json", JSON.toJSONString(reply).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    // ---- firmware

    private JSONArray firmwareList(HttpExchange exchange) throws Exception {
        File manifest = new File(folder, "firmware.json");
        JSONArray list = manifest.isFile() ? JSON.parseArray(read(manifest)) : new JSONArray();
        String host = exchange.getRequestHeaders().getFirst("Host");
        for (int i = 0; i < list.size(); i++) {
            JSONObject fw = list.getJSONObject(i);
            File file = new File(folder, fw.getString("fileName"));
            fw.put("fileUrl", "http://" + host + "/fw/" + fw.getString("fileName"));
            fw.put("fileSize", file.length());
            fw.put("md5", file.isFile() ? md5(file) : "");
        }
        return list;
    }

    private void sendFile(HttpExchange exchange, String name) throws IOException {
        File file = new File(folder, name);
        if (name.isEmpty() || name.contains("/") || name.contains("\\") || name.startsWith(".") || !file.isFile()) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, 200, "application/octet-stream", Files.readAllBytes(file.toPath()));
    }

    // ---- accounts (stand-in)

    private Object login(Map<String, String> params) throws IOException {
        File seeded = new File(folder, "accounts.txt");
        if (seeded.isFile()) {
            for (String line : Files.readAllLines(seeded.toPath(), StandardCharsets.UTF_8)) {
                String[] pair = line.trim().split("\\s+", 2);
                if (pair.length == 2) {
                    passwords.putIfAbsent(pair[0], pair[1]);
                }
            }
        }
        String account = params.get("account");
        String password = account == null ? null : passwords.get(account);
        if (password == null) {
            return fail("91001", "no such account");
        }
        if (!password.equals(params.get("password"))) {
            return fail("91002", "wrong password");
        }
        return ok(user(account));
    }

    private JSONObject user(String account) {
        JSONObject user = new JSONObject();
        user.put("fimiId", Integer.toHexString(account.hashCode()));
        user.put("fimiIdToken", token());
        return user;
    }

    private Object rightApply(Map<String, String> params) throws IOException {
        String email = params.get("email");
        if (!validEmail(email)) {
            return fail("90002", "incomplete request");
        }
        mail(email, "user-right request: country " + params.get("country") + ", product " + params.get("product"));
        return ok(null);
    }

    // ---- password reset

    private Object sendCode(Map<String, String> params) throws IOException {
        String email = params.get("email");
        if (empty(email) || !passwords.containsKey(email)) {
            return fail("91001", "no such account");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(email, new String[]{code, String.valueOf(System.currentTimeMillis())});
        mail(email, code);
        return ok(null);
    }

    /** "Sends" a mail: writes it to mail/<address>.txt; nothing leaves this machine. */
    private void mail(String email, String text) throws IOException {
        File mail = new File(folder, "mail");
        mail.mkdirs();
        Files.write(new File(mail, email.replaceAll("[^A-Za-z0-9@._-]", "_") + ".txt").toPath(),
                text.getBytes(StandardCharsets.UTF_8));
    }

    private Object resetPassword(Map<String, String> params) {
        String email = params.get("email");
        String[] code = email == null ? null : codes.get(email);
        if (code == null || !code[0].equals(params.get("code"))) {
            return fail("91008", "wrong security code");
        }
        if (System.currentTimeMillis() - Long.parseLong(code[1]) > CODE_LIFETIME_MS) {
            codes.remove(email);
            return fail("91009", "security code expired");
        }
        if ("0".equals(params.get("checkPsw"))) {
            return ok(null);
        }
        String password = params.get("password");
        if (empty(password) || !password.equals(params.get("confirmPassword"))) {
            return fail("90002", "incomplete request");
        }
        passwords.put(email, password);
        codes.remove(email);
        return ok(null);
    }

    // ---- insurance

    private JSONObject insurance(String insuranceSn) throws IOException {
        if (empty(insuranceSn)) {
            return null;
        }
        File issued = new File(folder, "insurance.txt");
        if (!insurances.containsKey(insuranceSn) && issued.isFile()) {
            for (String line : Files.readAllLines(issued.toPath(), StandardCharsets.UTF_8)) {
                if (line.trim().equals(insuranceSn)) {
                    JSONObject record = new JSONObject();
                    record.put("insuranceSn", insuranceSn);
                    insurances.putIfAbsent(insuranceSn, record);
                }
            }
        }
        return insurances.get(insuranceSn);
    }

    private Object insuranceActive(Map<String, String> params) throws IOException {
        JSONObject record = insurance(params.get("insuranceSn"));
        if (record == null) {
            return fail("91026", "no such insurance code");
        }
        synchronized (record) {
            if (record.containsKey("droneSn")) {
                return fail("91027", "already bound");
            }
            if (empty(params.get("droneSn"))) {
                return fail("91028", "no serial number");
            }
            if (!validEmail(params.get("email"))) {
                return fail("91003", "invalid e-mail");
            }
            record.put("droneSn", params.get("droneSn"));
            record.put("email", params.get("email"));
            record.put("retainedTime", System.currentTimeMillis() + COVER_MS);
            record.put("retainedCount", "3");
        }
        return ok(null);
    }

    private Object insuranceCheck(Map<String, String> params) throws IOException {
        JSONObject record = insurance(params.get("insuranceSn"));
        if (record == null) {
            return fail("91026", "no such insurance code");
        }
        JSONObject status = new JSONObject();
        status.put("status", record.containsKey("droneSn") ? "2" : "1");
        return ok(status);
    }

    private Object insuranceInfo(Map<String, String> params) throws IOException {
        JSONObject record = insurance(params.get("insuranceSn"));
        if (record == null) {
            return fail("91026", "no such insurance code");
        }
        if (!record.containsKey("droneSn")) {
            return fail("91031", "not bound");
        }
        return ok(record);
    }

    private Object insuranceUpdate(Map<String, String> params, String field) throws IOException {
        JSONObject record = insurance(params.get("insuranceSn"));
        if (record == null) {
            return fail("91026", "no such insurance code");
        }
        synchronized (record) {
            if (!record.containsKey("droneSn")) {
                return fail("91031", "not bound");
            }
            int left = Integer.parseInt(record.getString("retainedCount"));
            if (left <= 0) {
                return fail("91038", "no changes left");
            }
            String value = params.get(field);
            if (field.equals("email") ? !validEmail(value) : empty(value)) {
                return fail(field.equals("email") ? "91003" : "91028", "invalid " + field);
            }
            record.put(field, value);
            record.put("retainedCount", String.valueOf(left - 1));
        }
        return ok(null);
    }

    // ---- no-fly zones, flight records, logs

    private JSONObject noFlyZones() throws IOException {
        File file = new File(folder, "nfz.json");
        if (file.isFile()) {
            return JSON.parseObject(read(file));
        }
        JSONObject empty = new JSONObject();
        empty.put("version", 0);
        empty.put("dynamicZoneDtos", new JSONArray());
        return empty;
    }

    private JSONObject flightRecords(Map<String, String> params) throws IOException {
        File file = new File(folder, "flight-records.json");
        JSONArray all = file.isFile() ? JSON.parseArray(read(file)) : new JSONArray();
        int start = parse(params.get("start"), 0);
        int size = parse(params.get("pageSize"), 20);
        List<Object> page = all.subList(Math.min(start, all.size()), Math.min(start + size, all.size()));
        JSONObject result = new JSONObject();
        result.put("total", all.size());
        result.put("records", page);
        return result;
    }

    private Object logUpload(HttpExchange exchange, Map<String, String> params) throws IOException {
        String name = params.get("name");
        if (empty(name) || name.contains("/") || name.contains("\\") || name.startsWith(".")) {
            return fail("90002", "no file name");
        }
        File logs = new File(folder, "logs");
        logs.mkdirs();
        try (InputStream in = exchange.getRequestBody()) {
            Files.write(new File(logs, name).toPath(), in.readAllBytes());
        }
        return ok(null);
    }

    // ---- plumbing

    private static JSONObject ok(Object data) {
        JSONObject o = new JSONObject(new LinkedHashMap<>());
        o.put("success", true);
        o.put("data", data);
        return o;
    }

    private static JSONObject fail(String errCode, String errMsg) {
        JSONObject o = new JSONObject(new LinkedHashMap<>());
        o.put("success", false);
        o.put("errCode", errCode);
        o.put("errMsg", errMsg);
        return o;
    }

    private Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        decode(exchange.getRequestURI().getRawQuery(), params);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if ("POST".equals(exchange.getRequestMethod()) && type != null
                && type.startsWith("application/x-www-form-urlencoded")) {
            decode(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
        }
        return params;
    }

    private static void decode(String text, Map<String, String> into) throws UnsupportedEncodingException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private String token() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    private static String md5(File file) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(Files.readAllBytes(file.toPath()));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static boolean validEmail(String s) {
        return s != null && s.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    }

    private static int parse(String s, int def) {
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            return def;
        }
    }
}
