/*
 * Stand-in: a small working replacement for the app's backend, which cannot be had here.
 * An HTTP server on localhost:8866 that answers every endpoint of the app's RetrofitService from
 * state kept in memory (Backend), loaded at start from data.json beside this file. It also takes
 * Qiniu's form upload (POST / with multipart token, key, file) and serves the stored files and the
 * starting data's images at /files/<key>. Verify codes (the SMS gateway's job) are printed on the
 * console. Run it alone with `mvn -q -Pserver test`; tests and the app's start run it in-process
 * with ApiServer.start(ApiServer.PORT).
 */
package com.galneria.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class ApiServer {

    public static final int PORT = 8866;
    /** Accepted distance between an x-auth-token's time and now. */
    static final long AUTH_WINDOW = 10 * 60 * 1000L;

    private static ApiServer sInstance;

    /** Replaced as a whole by reset(). */
    public volatile Backend backend;
    private final HttpServer mHttp;
    private final Gson mGson = new GsonBuilder().disableHtmlEscaping().create();

    public static void main(String[] args) throws Exception {
        start(args.length > 0 ? Integer.parseInt(args[0]) : PORT);
        System.out.println("[server] API server on http://localhost:" + sInstance.mHttp.getAddress().getPort() + "/");
        Thread.currentThread().join();
    }

    /** Starts the server once (later calls return the running one). */
    public static synchronized ApiServer start(int port) throws IOException {
        if (sInstance == null) {
            sInstance = new ApiServer(port);
        }
        return sInstance;
    }

    public static synchronized void stop() {
        if (sInstance != null) {
            sInstance.mHttp.stop(0);
            sInstance = null;
        }
    }

    /** Back to the starting data, with new keys: each test starts from the same state. */
    public void reset() {
        backend = new Backend("http://localhost:" + mHttp.getAddress().getPort() + "/", publicKey());
    }

    private ApiServer(int port) throws IOException {
        backend = new Backend("http://localhost:" + port + "/", publicKey());
        mHttp = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        mHttp.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "api-server");
            t.setDaemon(true);
            return t;
        }));
        mHttp.createContext("/", this::handle);
        mHttp.start();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(1);
            Req req = new Req(ex.getRequestMethod(), path);
            parseParams(req, ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("application/x-www-form-urlencoded")) {
                parseParams(req, new String(body, StandardCharsets.UTF_8));
            } else if (type.startsWith("application/json") && body.length > 0) {
                req.json = new JsonParser().parse(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
            } else if (type.startsWith("multipart/form-data")) {
                parseMultipart(req, type.substring(type.indexOf("boundary=") + 9), body);
            }
            if (path.startsWith("files/") && "GET".equals(req.method)) {
                serveFile(ex, path.substring(6));
            } else if (path.isEmpty() && "POST".equals(req.method)) {
                formUpload(ex, req);
            } else {
                api(ex, req);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, Req req) throws IOException {
        Backend.Handler handler = backend.route(req.method + " " + req.path);
        if (handler == null) {
            send(ex, 404, "application/json", "{\"error\":\"no such endpoint\"}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        req.appVersion = ex.getRequestHeaders().getFirst("x-app-version");
        Map<String, Object> out = new LinkedHashMap<>();
        Map<String, String> meta = new LinkedHashMap<>();
        out.put("meta", meta);
        try {
            synchronized (backend) {
                if (!"systemInfo".equals(req.path)) {
                    checkAuthToken(ex.getRequestHeaders().getFirst("x-auth-token"));
                }
                req.userId = backend.userIdOf(ex.getRequestHeaders().getFirst("x-access-token"));
                Object data = handler.handle(req);
                if (data instanceof Backend.Page) {
                    out.put("next", ((Backend.Page) data).next);
                    data = ((Backend.Page) data).data;
                }
                meta.put("code", "");
                meta.put("message", "ok");
                out.put("data", data);
            }
        } catch (Backend.ApiError e) {
            meta.put("code", e.code);
            meta.put("message", e.getMessage());
        } catch (RuntimeException e) {
            // unreadable input: a missing or malformed field, an undecryptable value
            e.printStackTrace();
            meta.put("code", "ParamError");
            meta.put("message", String.valueOf(e.getMessage()));
        }
        send(ex, 200, "application/json; charset=utf-8", mGson.toJson(out).getBytes(StandardCharsets.UTF_8));
    }

    /** x-auth-token = "t.sha1hex(authKey + t)", t in ms within AUTH_WINDOW of now. */
    private void checkAuthToken(String token) {
        int dot = token == null ? -1 : token.indexOf('.');
        if (dot > 0) {
            String t = token.substring(0, dot);
            try {
                if (Math.abs(Long.parseLong(t) - System.currentTimeMillis()) <= AUTH_WINDOW
                        && sha1Hex(backend.authKey + t).equals(token.substring(dot + 1))) {
                    return;
                }
            } catch (NumberFormatException ignored) {
                // falls through to the error
            }
        }
        throw new Backend.ApiError("AuthError", "x-auth-token missing or wrong");
    }

    /** Qiniu's form upload: multipart token, key, file (and crc32); answers {key, hash}. */
    private void formUpload(HttpExchange ex, Req req) throws IOException {
        if (backend.storageDown) {
            send(ex, 503, "text/plain", "service unavailable".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String key = req.str("key");
        byte[] file = req.files.get("file");
        String error = null;
        int status = 200;
        if (file == null || key.isEmpty()) {
            status = 400;
            error = "file or key missing";
        } else if (!backend.qiniuTokenValid(req.str("token"), key)) {
            status = 401;
            error = "bad token";
        } else if (!req.str("crc32").isEmpty() && !req.str("crc32").equals(String.valueOf(crc32(file)))) {
            status = 406;
            error = "crc32 not match";
        }
        Map<String, String> out = new LinkedHashMap<>();
        if (error == null) {
            synchronized (backend) {
                backend.files.put(key, file);
            }
            out.put("key", key);
            // The hash is URL-safe Base64 of the file's plain SHA-1, unlike Qiniu's own hash (its
            // etag), which puts a leading byte before the SHA-1 and hashes block by block for
            // files over 4 MB.
            out.put("hash", Base64.getUrlEncoder().encodeToString(sha1(file)));
        } else {
            out.put("error", error);
        }
        ex.getResponseHeaders().set("X-Reqid", Long.toHexString(System.nanoTime()));
        send(ex, status, "application/json", mGson.toJson(out).getBytes(StandardCharsets.UTF_8));
    }

    private void serveFile(HttpExchange ex, String key) throws IOException {
        byte[] data;
        synchronized (backend) {
            data = backend.files.get(key);
        }
        if (data == null && !key.contains("/") && !key.contains("..")) {
            InputStream in = ApiServer.class.getResourceAsStream("images/" + key);
            if (in != null) {
                data = readAll(in);
            }
        }
        if (data == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = key.endsWith(".png") ? "image/png" : key.endsWith(".gif") ? "image/gif"
                : key.endsWith(".jpg") || key.endsWith(".jpeg") ? "image/jpeg"
                : key.endsWith(".mp4") ? "video/mp4" : key.endsWith(".html") ? "text/html; charset=utf-8"
                : "application/octet-stream";
        send(ex, 200, type, data);
    }

    // ---- request parsing -------------------------------------------------------------------

    /** One request: its parameters (query, form or multipart fields), JSON body and caller. */
    public static final class Req {
        final String method;
        final String path;
        final Map<String, String> params = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        JsonObject json;
        String userId;
        String appVersion;

        Req(String method, String path) {
            this.method = method;
            this.path = path;
        }

        String str(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }

        int integer(String name, int def) {
            String v = params.get(name);
            return v == null || v.isEmpty() ? def : Integer.parseInt(v.trim());
        }
    }

    private static void parseParams(Req req, String raw) throws IOException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            req.params.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** Splits a multipart body; parts with a filename go to files, the others to params. */
    private static void parseMultipart(Req req, String boundary, byte[] body) {
        if (boundary.startsWith("\"")) {
            boundary = boundary.substring(1, boundary.length() - 1);
        }
        String all = new String(body, StandardCharsets.ISO_8859_1); // one char per byte
        String delimiter = "--" + boundary;
        int pos = all.indexOf(delimiter);
        while (pos >= 0) {
            int start = pos + delimiter.length();
            if (all.startsWith("--", start)) {
                break;
            }
            int headersEnd = all.indexOf("\r\n\r\n", start);
            int end = all.indexOf("\r\n" + delimiter, headersEnd);
            if (headersEnd < 0 || end < 0) {
                break;
            }
            String headers = all.substring(start, headersEnd);
            String content = all.substring(headersEnd + 4, end);
            String name = attribute(headers, "name");
            if (name != null) {
                if (attribute(headers, "filename") != null) {
                    req.files.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
                } else {
                    req.params.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
            pos = end + 2;
        }
    }

    private static String attribute(String headers, String name) {
        int i = headers.indexOf(" " + name + "=\"");
        if (i < 0) {
            i = headers.indexOf(";" + name + "=\"");
        }
        if (i < 0) {
            return null;
        }
        int from = i + name.length() + 3;
        return headers.substring(from, headers.indexOf('"', from));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    // ---- crypto ---------------------------------------------------------------------------

    private static PublicKey publicKey() {
        try {
            String pem = new String(readAll(ApiServer.class.getResourceAsStream("/rsa_public_key.pem")),
                    StandardCharsets.US_ASCII).replaceAll("-----[A-Z ]+-----|\\s", "");
            return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(pem)));
        } catch (Exception e) {
            throw new IllegalStateException("rsa_public_key.pem not on the class path", e);
        }
    }

    /** Base64 of RSA/ECB/PKCS1Padding over text, as the app's RSA.decrypt undoes it. */
    static String rsaEncrypt(PublicKey key, String text) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Undoes the app's AES.encrypt (AES/ECB/PKCS5Padding, Base64). */
    static String aesDecrypt(String base64, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            return new String(cipher.doFinal(Base64.getDecoder().decode(base64.trim())), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalArgumentException("undecryptable value", e);
        }
    }

    static String sha1Hex(String text) {
        StringBuilder hex = new StringBuilder();
        for (byte b : sha1(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    static byte[] hmacSha1(String key, String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] sha1(byte[] data) {
        try {
            return MessageDigest.getInstance("SHA-1").digest(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static long crc32(byte[] data) {
        CRC32 crc = new CRC32();
        crc.update(data);
        return crc.getValue();
    }
}
