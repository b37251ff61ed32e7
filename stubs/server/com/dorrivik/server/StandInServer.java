// Stand-in for the app's backend (the hosts behind Url.IP and L_Url.IP), which can't be had: a small
// in-process HTTP server on 127.0.0.1. This file is the engine (start-up and the address setting,
// routing of both path roots, JSON and multipart requests, JSON replies, paging, kept uploads, the
// agreement pages); the state is in Store, seeded from seed.json beside this class; the endpoints are
// in one file per area (UserApi: start-up and sign-in), each registered in start() below.
package com.dorrivik.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StandInServer {

    /** code of an accepted request; every other answer carries REFUSED and the message to show. */
    public static final String OK = "200";
    public static final String REFUSED = "500";

    /** An endpoint: computes the reply from the request and the store. */
    public interface Endpoint {
        Map<String, Object> handle(Request request) throws Exception;
    }

    /** Thrown by an endpoint to refuse a request with the message the app shows. */
    public static class Refusal extends RuntimeException {
        public Refusal(String message) {
            super(message);
        }
    }

    /** One uploaded file as it came in a multipart part. */
    public static class Upload {
        public final String field;
        public final String fileName;
        public final String contentType;
        public final byte[] bytes;

        Upload(String field, String fileName, String contentType, byte[] bytes) {
            this.field = field;
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    /** A parsed request: the endpoint name, the parameters (JSON body, form fields, query) and files. */
    public class Request {
        public final String root;
        public final String name;
        public final Map<String, Object> params = new LinkedHashMap<>();
        public final List<Upload> files = new ArrayList<>();
        final String token;

        Request(String root, String name, String token) {
            this.root = root;
            this.name = name;
            this.token = token;
        }

        /** The parameter as text, or "" when it is missing. */
        public String str(String key) {
            Object v = params.get(key);
            if (v == null) {
                return "";
            }
            if (v instanceof Double && (Double) v == Math.rint((Double) v)) {
                return String.valueOf(((Double) v).longValue());
            }
            return String.valueOf(v);
        }

        public boolean has(String key) {
            return !str(key).isEmpty();
        }

        /** The signed-in user: the session of the token the app sends, else the uid/userId it names. */
        public String userId() {
            String uid = store.sessionUser(token);
            if (uid != null) {
                return uid;
            }
            return has("uid") ? str("uid") : str("userId");
        }

        /** The signed-in user's row; refuses the request when there is none. */
        public Map<String, Object> user() {
            Map<String, Object> user = store.first("users", "id", userId());
            if (user == null) {
                throw new Refusal("请先登录");
            }
            return user;
        }

        /** Address of this server under the root the request came in on, ending in "/". */
        public String rootUrl() {
            return "l".equals(root) ? lUrl : baseUrl + "/api/v1/";
        }
    }

    private static StandInServer running;

    public final Store store;
    private final HttpServer http;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final List<Upload> kept = new ArrayList<>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    public final String host;
    public final String baseUrl;
    public final String lUrl;

    private StandInServer() throws IOException {
        store = Store.seeded();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        host = "http://127.0.0.1:" + http.getAddress().getPort();
        baseUrl = host + "/prod-api";
        lUrl = host + "/l/api/v1/";
        http.createContext("/", this::serve);
    }

    /**
     * Starts the server once per class loader (Url and L_Url keep their addresses per class loader
     * too) and points the app at it through the properties that Url.BASE and L_Url.IP read. Call it
     * before the app's first request, i.e. before Url or L_Url is loaded.
     */
    public static synchronized StandInServer start() {
        if (running == null) {
            try {
                StandInServer server = new StandInServer();
                new UserApi(server).register();
                new GoodsApi(server).register();
                new OrderApi(server).register();
                new ShopApi(server).register();
                new WalletApi(server).register();
                new MessageApi(server).register();
                new VideoApi(server).register();
                new BoardApi(server).register();
                // Started from a daemon thread, the server's own thread is a daemon too and
                // does not keep the JVM alive after the tests or the start command.
                Thread starter = new Thread(server.http::start);
                starter.setDaemon(true);
                starter.start();
                starter.join();
                running = server;
            } catch (IOException | InterruptedException e) {
                throw new IllegalStateException("stand-in server did not start", e);
            }
        }
        System.setProperty("baiyiduo.base", running.baseUrl);
        System.setProperty("baiyiduo.ip", running.lUrl);
        return running;
    }

    /** The running server of this class loader, or null before start(). */
    public static StandInServer get() {
        return running;
    }

    /** Registers an endpoint under its path name (the part after ".../api/v1/"), on both roots. */
    public void on(String name, Endpoint endpoint) {
        endpoints.put(name, endpoint);
    }

    /** Whether an endpoint is registered under the name (for endpoints two parts share). */
    public boolean serves(String name) {
        return endpoints.containsKey(name);
    }

    /** A reply that accepts the request; the endpoint adds the bean's fields to it. */
    public static Map<String, Object> ok() {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", OK);
        reply.put("msg", "操作成功");
        reply.put("success", true);
        return reply;
    }

    /** Puts one page of rows as dataList with totalPage and totalCount, by pageNo (from 1) and pageSize. */
    public static Map<String, Object> page(Map<String, Object> reply, List<?> rows, Request request) {
        int size = request.has("pageSize") ? Math.max(1, Integer.parseInt(request.str("pageSize"))) : 10;
        int no = request.has("pageNo") ? Integer.parseInt(request.str("pageNo")) : 1;
        int from = Math.min(rows.size(), Math.max(0, (no - 1) * size));
        int to = Math.min(rows.size(), from + size);
        reply.put("dataList", new ArrayList<>(rows.subList(from, to)));
        reply.put("totalCount", String.valueOf(rows.size()));
        reply.put("totalPage", String.valueOf((rows.size() + size - 1) / size));
        return reply;
    }

    /** Keeps an uploaded file and returns the address it is served back from. */
    public synchronized String keep(Upload upload) {
        kept.add(upload);
        String name = upload.fileName == null || upload.fileName.isEmpty() ? "file" : upload.fileName;
        return host + "/files/" + (kept.size() - 1) + "/" + name.replaceAll("[^A-Za-z0-9._-]", "_");
    }

    /** The bytes of a file kept by keep(), by the address keep() gave, or null. */
    public synchronized byte[] kept(String url) {
        String[] parts = url.startsWith(host + "/files/") ? url.substring(host.length()).split("/") : new String[0];
        int index = parts.length > 2 && parts[2].matches("\\d+") ? Integer.parseInt(parts[2]) : -1;
        return index >= 0 && index < kept.size() ? kept.get(index).bytes : null;
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().replaceAll("/{2,}", "/");
            if (path.startsWith("/files/")) {
                serveFile(exchange, path);
                return;
            }
            if (path.contains("/display/")) {
                servePage(exchange);
                return;
            }
            int api = path.indexOf("/api/v1/");
            String root = path.startsWith("/l/") ? "l" : "prod-api";
            String name = api >= 0 ? path.substring(api + "/api/v1/".length()) : path.substring(path.lastIndexOf('/') + 1);
            Request request = new Request(root, name, token(exchange));
            readQuery(exchange.getRequestURI().getRawQuery(), request.params);
            readBody(exchange, request);
            Endpoint endpoint = endpoints.get(name);
            Map<String, Object> reply;
            if (endpoint == null) {
                send(exchange, 404, "application/json", refusal("no such endpoint: " + name));
                return;
            }
            try {
                synchronized (store) {
                    reply = endpoint.handle(request);
                }
            } catch (Refusal r) {
                reply = refusal(r.getMessage());
            }
            send(exchange, 200, "application/json;charset=utf-8", reply);
        } catch (Exception e) {
            send(exchange, 500, "application/json", refusal(String.valueOf(e)));
        } finally {
            exchange.close();
        }
    }

    private static Map<String, Object> refusal(String message) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", REFUSED);
        reply.put("msg", message);
        reply.put("success", false);
        return reply;
    }

    private static String token(HttpExchange exchange) {
        String token = exchange.getRequestHeaders().getFirst("token");
        if (token == null) {
            token = exchange.getRequestHeaders().getFirst("Authorization");
        }
        return token == null ? null : token.replaceFirst("^Bearer ", "");
    }

    private void send(HttpExchange exchange, int status, String type, Object body) throws IOException {
        byte[] bytes = body instanceof byte[] ? (byte[]) body
                : (body instanceof String ? (String) body : gson.toJson(body)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private void serveFile(HttpExchange exchange, String path) throws IOException {
        String[] parts = path.split("/");
        Upload upload;
        synchronized (this) {
            int index = parts.length > 2 && parts[2].matches("\\d+") ? Integer.parseInt(parts[2]) : -1;
            upload = index >= 0 && index < kept.size() ? kept.get(index) : null;
        }
        if (upload == null) {
            send(exchange, 404, "text/plain", "not found");
        } else {
            send(exchange, 200, upload.contentType == null ? "application/octet-stream" : upload.contentType, upload.bytes);
        }
    }

    /** The agreement pages (display/appAgreement?id=N, display/agreement?id=N) as plain HTML. */
    private void servePage(HttpExchange exchange) throws IOException {
        Map<String, Object> params = new HashMap<>();
        readQuery(exchange.getRequestURI().getRawQuery(), params);
        Map<String, Object> row;
        synchronized (store) {
            row = store.first("agreements", "id", String.valueOf(params.get("id")));
        }
        if (row == null) {
            send(exchange, 404, "text/html;charset=utf-8", "<html><body>页面不存在</body></html>");
            return;
        }
        send(exchange, 200, "text/html;charset=utf-8", "<html><head><meta charset=\"utf-8\"><title>" + row.get("title")
                + "</title></head><body><h3>" + row.get("title") + "</h3><p>" + row.get("content") + "</p></body></html>");
    }

    private static void readQuery(String query, Map<String, Object> into) throws IOException {
        if (query == null) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void readBody(HttpExchange exchange, Request request) throws IOException {
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (body.length == 0) {
            return;
        }
        if (type != null && type.startsWith("multipart/")) {
            readMultipart(body, type.substring(type.indexOf("boundary=") + "boundary=".length()).replace("\"", ""), request);
        } else if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            readQuery(new String(body, StandardCharsets.UTF_8), request.params);
        } else {
            JsonElement json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (json.isJsonObject()) {
                request.params.putAll(gson.fromJson(json, Map.class));
            }
        }
    }

    private static void readMultipart(byte[] body, String boundary, Request request) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersFrom = start + delimiter.length + 2;
            int next = indexOf(body, delimiter, headersFrom);
            if (next < 0 || headersFrom >= body.length) {
                break;
            }
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersFrom);
            String headers = new String(body, headersFrom, headersEnd - headersFrom, StandardCharsets.UTF_8);
            byte[] content = new byte[next - 2 - (headersEnd + 4)];
            System.arraycopy(body, headersEnd + 4, content, 0, content.length);
            String field = headerValue(headers, "name");
            String fileName = headerValue(headers, "filename");
            if (fileName != null) {
                String contentType = null;
                for (String line : headers.split("\r\n")) {
                    if (line.toLowerCase().startsWith("content-type:")) {
                        contentType = line.substring("content-type:".length()).trim();
                    }
                }
                request.files.add(new Upload(field, fileName, contentType, content));
            } else if (field != null) {
                request.params.put(field, new String(content, StandardCharsets.UTF_8));
            }
            start = next;
        }
    }

    private static String headerValue(String headers, String key) {
        int at = headers.indexOf(" " + key + "=\"");
        if (at < 0) {
            at = headers.indexOf(";" + key + "=\"");
        }
        if (at < 0) {
            return null;
        }
        int from = at + key.length() + 3;
        return headers.substring(from, headers.indexOf('"', from));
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
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
