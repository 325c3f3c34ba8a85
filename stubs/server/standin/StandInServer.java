/*
 * Stand-in for every outside server that the app calls: its own API (ApiService), the IM service
 * (ImService), the live-room service (RoomService) and Qiniu's upload host (UploadService). One JDK
 * HttpServer on a free loopback port, state in memory. start() points the app at it through the
 * system property liangqing.server.
 */
package standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public final class StandInServer {
    public static final Gson GSON = new Gson();

    public final HttpServer http;
    public final String url;
    public final Accounts accounts = new Accounts();
    public final ApiService api;
    public final ImService im;
    public final RoomService rooms;
    public final UploadService uploads;

    private StandInServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.setExecutor(Executors.newCachedThreadPool());
        url = "http://127.0.0.1:" + http.getAddress().getPort();
        im = new ImService(this);
        api = new ApiService(this);
        rooms = new RoomService(this);
        uploads = new UploadService(this);
        http.start();
    }

    /** Starts a new server and points the app at it (system property liangqing.server). */
    public static StandInServer start() throws IOException {
        StandInServer s = new StandInServer();
        System.setProperty("liangqing.server", s.url);
        System.out.println("stand-in server at " + s.url);
        return s;
    }

    public void stop() {
        http.stop(0);
    }

    /** Reads the query string and a form-encoded body into one map. */
    public static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> m = new LinkedHashMap<>();
        parse(ex.getRequestURI().getRawQuery(), m);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
            parse(new String(body(ex), StandardCharsets.UTF_8), m);
        }
        return m;
    }

    public static byte[] body(HttpExchange ex) throws IOException {
        InputStream in = ex.getRequestBody();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void parse(String s, Map<String, String> m) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8");
            m.put(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    /** Sends an object as JSON with status 200. */
    public static void json(HttpExchange ex, Object body) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    public static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
