// Stand-in server (not app code): answers on localhost every request the app makes of its servers, doing the real work
// from its own data (cameras.csv, config.json, pages/ beside this folder's sources) and storing what it receives in
// StandinStore. HTTPS (own certificate standin.p12, CN=localhost) on 8443: static and mobile camera DBs, report,
// confirm, stats, config, FCD upload, map/news/advert pages; gRPC (plaintext) on 8444: the probe stream. The same
// HTTP routes also answer in plain HTTP on 8080 (Apache HttpClient's HTTPS cannot run under Robolectric, whose
// android-all carries an older org.apache.http.conn.ssl; the DB downloads need HTTPS).
// Standalone: mvn -q test-compile exec:java
//   (settings: -Dstandin.httpsPort -Dstandin.httpPort (-1 = none) -Dstandin.grpcPort -Dstandin.dataDir)
// In a test:  StandinServer s = StandinServer.start(dataDir, 8443, 8080, 8444); ... s.close();
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import io.grpc.Server;
import io.grpc.netty.shaded.io.grpc.netty.NettyServerBuilder;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

public final class StandinServer implements AutoCloseable {
    public static final int DEFAULT_HTTPS_PORT = 8443;
    public static final int DEFAULT_HTTP_PORT = 8080;
    public static final int DEFAULT_GRPC_PORT = 8444;
    private static final char[] KEYSTORE_PASSWORD = "standin".toCharArray();

    private final StandinStore store;
    private final HttpsServer https;
    private final HttpServer http; // null without a plain HTTP port
    private final Server grpc;
    private final ExecutorService executor;
    private final String configTemplate;

    private StandinServer(Path dataDir, int httpsPort, int httpPort, int grpcPort) throws Exception {
        try (InputStream csv = open("cameras.csv")) {
            store = new StandinStore(dataDir, csv);
        }
        try (InputStream in = open("config.json")) {
            configTemplate = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        InetAddress localhost = InetAddress.getByName("localhost");
        executor = Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "standin-http");
            t.setDaemon(true);
            return t;
        });
        HttpsServer secure = null;
        HttpServer plain = null;
        try {
            secure = HttpsServer.create(new InetSocketAddress(localhost, httpsPort), 0);
            secure.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            secure.createContext("/", this::handle);
            secure.setExecutor(executor);
            if (httpPort >= 0) {
                plain = HttpServer.create(new InetSocketAddress(localhost, httpPort), 0);
                plain.createContext("/", this::handle);
                plain.setExecutor(executor);
            }
            grpc = NettyServerBuilder.forAddress(new InetSocketAddress(localhost, grpcPort))
                    .addService(new ProbeInputService(store))
                    .build()
                    .start();
        } catch (Exception | Error e) {
            if (secure != null) secure.stop(0);
            if (plain != null) plain.stop(0);
            executor.shutdownNow();
            store.close();
            throw e;
        }
        https = secure;
        http = plain;
        // answered only now, so that a request never sees the server half made
        https.start();
        if (http != null) http.start();
    }

    /**
     * Starts the stand-in on localhost: HTTPS, plain HTTP (-1 = none) and gRPC (port 0 = any free port), its state in
     * dataDir.
     */
    public static StandinServer start(Path dataDir, int httpsPort, int httpPort, int grpcPort) throws Exception {
        return new StandinServer(dataDir, httpsPort, httpPort, grpcPort);
    }

    /** Starts the stand-in with HTTPS and gRPC only. */
    public static StandinServer start(Path dataDir, int httpsPort, int grpcPort) throws Exception {
        return start(dataDir, httpsPort, -1, grpcPort);
    }

    /**
     * Starts the stand-in with the settings -Dstandin.dataDir (target/standin), -Dstandin.httpsPort (8443),
     * -Dstandin.httpPort (8080), -Dstandin.grpcPort (8444).
     */
    public static StandinServer startDefault() throws Exception {
        return start(Paths.get(System.getProperty("standin.dataDir", "target/standin")),
                Integer.getInteger("standin.httpsPort", DEFAULT_HTTPS_PORT),
                Integer.getInteger("standin.httpPort", DEFAULT_HTTP_PORT),
                Integer.getInteger("standin.grpcPort", DEFAULT_GRPC_PORT));
    }

    public static void main(String[] args) throws Exception {
        StandinServer server = startDefault();
        Runtime.getRuntime().addShutdownHook(new Thread(server::close));
        System.out.println("standin: HTTPS " + server.baseUrl() + (server.http == null ? "" : "  HTTP http://localhost:" + server.httpPort())
                + "  gRPC localhost:" + server.grpcPort()
                + "  state " + server.store.dataDir().toAbsolutePath().resolve("standin-state.sqlite") + "  (Ctrl-C stops it)");
        Thread.currentThread().join();
    }

    public int httpsPort() {
        return https.getAddress().getPort();
    }

    /** The plain HTTP port, -1 without one. */
    public int httpPort() {
        return http == null ? -1 : http.getAddress().getPort();
    }

    public int grpcPort() {
        return grpc.getPort();
    }

    public String baseUrl() {
        return "https://localhost:" + httpsPort();
    }

    /** What the server holds and has received (rows(table) for tests). */
    public StandinStore store() {
        return store;
    }

    @Override
    public void close() {
        https.stop(0);
        if (http != null) http.stop(0);
        executor.shutdownNow();
        grpc.shutdownNow();
        try {
            grpc.awaitTermination(5, TimeUnit.SECONDS);
            store.close();
        } catch (Exception e) {
            Thread.currentThread().interrupt();
        }
    }

    // ---------------------------------------------------------------- files beside the sources

    /** A data file: from -Dstandin.home if set, else from the test class path (standin/NAME), else stubs/server/NAME. */
    static InputStream open(String name) throws IOException {
        String home = System.getProperty("standin.home");
        if (home != null) return new FileInputStream(new File(home, name));
        InputStream in = StandinServer.class.getClassLoader().getResourceAsStream("standin/" + name);
        if (in != null) return in;
        return new FileInputStream(new File("stubs/server", name));
    }

    private static SSLContext sslContext() throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = open("standin.p12")) {
            ks.load(in, KEYSTORE_PASSWORD);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, KEYSTORE_PASSWORD);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    // ---------------------------------------------------------------- HTTPS

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath();
        String query = ex.getRequestURI().getRawQuery();
        Map<String, String> q = parseQuery(query);
        String method = ex.getRequestMethod();
        String note = "";
        int status;
        try {
            if (path.endsWith("/") && path.length() > 1) path = path.substring(0, path.length() - 1);
            boolean get = "GET".equals(method);
            if (get && path.equals("/db/static")) {
                status = send(ex, 200, "application/x-sqlite3", store.staticDbBytes(query));
            } else if (get && path.equals("/db/mobile")) {
                status = send(ex, 200, "application/x-sqlite3", store.mobileDbBytes(query));
            } else if (get && path.equals("/api/report")) {
                Double lat = StandinStore.parseDouble(q.get("lat")), lon = StandinStore.parseDouble(q.get("lon"));
                Integer art = StandinStore.parseInt(q.get("art"));
                if (lat == null || lon == null || art == null) {
                    status = text(ex, 400, "lat, lon and art are needed");
                } else {
                    note = store.report(query, q, lat, lon, art);
                    status = text(ex, 200, "OK");
                }
            } else if (get && path.equals("/api/confirm")) {
                Integer st = StandinStore.parseInt(q.get("status"));
                Long id = q.get("id") == null ? null : parseLong(q.get("id"));
                if (st == null || id == null) {
                    status = text(ex, 400, "status and id are needed");
                } else {
                    note = store.confirm(query, st, id, q.get("imei"));
                    status = text(ex, 200, "OK");
                }
            } else if (get && path.equals("/api/stats")) {
                int[] n = store.stats(query, q);
                note = "tuser " + n[0] + ", cuser " + n[1];
                status = send(ex, 200, "application/json; charset=utf-8",
                        ("{\"tuser\": " + n[0] + ", \"user\": {\"cuser\": " + n[1] + "}}").getBytes(StandardCharsets.UTF_8));
            } else if (get && path.equals("/api/v1/json")) {
                store.configRequest(query, q);
                status = send(ex, 200, "application/json; charset=utf-8",
                        configTemplate.replace("${BASE_URL}", baseUrl()).getBytes(StandardCharsets.UTF_8));
            } else if ("POST".equals(method) && path.equals("/api/v1/fcd")) {
                status = fcd(ex);
            } else if (get && path.equals("/map")) {
                status = send(ex, 200, "text/html; charset=utf-8", mapPage().getBytes(StandardCharsets.UTF_8));
            } else if (get && (path.equals("/news") || path.equals("/advert"))) {
                try (InputStream in = open("pages" + path + ".html")) {
                    status = send(ex, 200, "text/html; charset=utf-8", in.readAllBytes());
                }
            } else {
                status = text(ex, 404, "not found");
            }
        } catch (Exception e) {
            note = e.toString();
            status = text(ex, 500, "server error");
        }
        System.out.println("standin: " + method + " " + ex.getRequestURI() + " -> " + status + (note.isEmpty() ? "" : " (" + note + ")"));
    }

    /** FCD upload: gzip JSON {"fcdstatus": {...}, "fcd": [{acc, csp, dir, lat, lng, time}], "REPORT": ...}. */
    private int fcd(HttpExchange ex) throws Exception {
        byte[] raw = ex.getRequestBody().readAllBytes();
        String enc = ex.getRequestHeaders().getFirst("Content-Encoding");
        boolean gzip = (enc != null && enc.toLowerCase().contains("gzip"))
                || (raw.length > 1 && (raw[0] & 0xff) == 0x1f && (raw[1] & 0xff) == 0x8b);
        String body;
        JsonObject json;
        try {
            body = new String(gzip ? new GZIPInputStream(new ByteArrayInputStream(raw)).readAllBytes() : raw, StandardCharsets.UTF_8);
            json = JsonParser.parseString(body).getAsJsonObject();
        } catch (Exception e) {
            return text(ex, 400, "gzip JSON expected");
        }
        Map<String, String> status = new HashMap<>();
        if (json.has("fcdstatus") && json.get("fcdstatus").isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : json.getAsJsonObject("fcdstatus").entrySet()) status.put(e.getKey(), str(e.getValue()));
        }
        status.put("REPORT", str(json.get("REPORT")));
        List<StandinStore.FcdPoint> points = new ArrayList<>();
        if (json.has("fcd") && json.get("fcd").isJsonArray()) {
            JsonArray arr = json.getAsJsonArray("fcd");
            for (JsonElement el : arr) {
                if (!el.isJsonObject()) continue;
                JsonObject o = el.getAsJsonObject();
                StandinStore.FcdPoint p = new StandinStore.FcdPoint();
                p.time = o.has("time") ? parseLong(str(o.get("time"))) : null;
                p.lat = StandinStore.parseDouble(str(o.get("lat")));
                p.lng = StandinStore.parseDouble(str(o.get("lng")));
                p.csp = str(o.get("csp"));
                p.dir = str(o.get("dir"));
                p.acc = StandinStore.parseInt(str(o.get("acc")));
                points.add(p);
            }
        }
        store.fcdUpload(body, status, points);
        return send(ex, 200, "application/json; charset=utf-8", "{}".getBytes(StandardCharsets.UTF_8));
    }

    private String mapPage() throws Exception {
        StringBuilder h = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\""
                + " content=\"width=device-width\"><title>Cameras</title></head><body><h1>Cameras</h1><table border=\"1\">"
                + "<tr><th>kind</th><th>id</th><th>lat</th><th>long</th><th>heading</th><th>speed</th><th>type</th><th>street</th><th>count</th></tr>");
        for (Map<String, Object> c : store.fixedCameras()) {
            row(h, "fixed", c.get("id"), c.get("lat"), c.get("long"), c.get("heading"), c.get("spd"), c.get("type"), c.get("street"), "");
        }
        for (Map<String, Object> c : store.rows("mobilecam")) {
            row(h, "mobile", c.get("id"), c.get("lat"), c.get("long"), c.get("hdg"), c.get("spd"), c.get("type"), c.get("street"), c.get("count"));
        }
        return h.append("</table></body></html>").toString();
    }

    private static void row(StringBuilder h, Object... cells) {
        h.append("<tr>");
        for (Object c : cells) {
            h.append("<td>").append(c == null ? "" : c.toString().replace("&", "&amp;").replace("<", "&lt;")).append("</td>");
        }
        h.append("</tr>");
    }

    private static String str(JsonElement e) {
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static Long parseLong(String s) {
        try {
            return s == null ? null : Long.valueOf(s.trim());
        } catch (NumberFormatException e) {
            Double d = StandinStore.parseDouble(s);
            return d == null ? null : Long.valueOf(d.longValue());
        }
    }

    /** The app does not URL-encode what it puts into its URLs: values are decoded where they can be, else kept. */
    static Map<String, String> parseQuery(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String part : raw.split("&")) {
            int eq = part.indexOf('=');
            String k = eq < 0 ? part : part.substring(0, eq), v = eq < 0 ? "" : part.substring(eq + 1);
            try {
                v = URLDecoder.decode(v, StandardCharsets.UTF_8);
            } catch (IllegalArgumentException keep) {
                // not encoded: kept as it came
            }
            q.put(k, v);
        }
        return q;
    }

    private static int text(HttpExchange ex, int status, String body) throws IOException {
        return send(ex, status, "text/plain; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    /** Sends the body as it is (never gzipped: the app stores the DB bytes as they arrive). */
    private static int send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
        return status;
    }
}
