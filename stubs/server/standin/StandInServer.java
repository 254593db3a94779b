// Stands in for the app's server, which cannot be had here: the account API (spelled with several
// *.example host names in the app), the storage/CDN and config hosts, the survey and feedback
// hosts, the user and payment API of the app's framework (smartapp), and the Aliyun OSS bucket used
// by cloud backup. It runs on a loopback port and keeps its
// state in memory; it never takes payment and sends no SMS (codes go to its log).
package server.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ExecutorService;

/**
 * The stand-in server. {@link #start(int)} binds 127.0.0.1 (port 0 picks a free one), {@link #baseUrl()}
 * is what the app's server setting is pointed at, {@link #stop()} ends it. Data files (pay config,
 * template index, fonts, stickers, remote config, questionnaire, coin rules) are read from the
 * folder stubs/server-data (or the system property standin.data).
 */
public final class StandInServer {

    /** The app's package; data files are looked up under it. */
    static final String PACKAGE = "com.lanbenia.obdedex";

    interface Endpoint {
        Map<String, Object> handle(Request request) throws Exception;
    }

    /**
     * Thrown by an endpoint of the framework's API to refuse the request: answered with this HTTP
     * status and {"desc": message}.
     */
    static final class Refused extends Exception {
        final int status;

        Refused(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private final HttpServer http;
    private final ExecutorService executor;
    private final String baseUrl;
    final Path dataDir;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    /** The framework's API: replies as they are (no status_code/now_ts), refusals as HTTP errors. */
    private final Map<String, Endpoint> frameworkEndpoints = new HashMap<>();
    private final List<String> log = Collections.synchronizedList(new ArrayList<>());

    final Accounts accounts;
    final Coins coins;
    final Billing billing;
    final Oss oss;
    final Reports reports;
    final Framework framework;
    final StaticFiles files;

    private StandInServer(int port, Path dataDir) throws IOException {
        this.dataDir = dataDir.toAbsolutePath().normalize();
        if (!Files.isDirectory(this.dataDir)) {
            throw new IOException("stand-in data folder not found: " + this.dataDir);
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
        files = new StaticFiles(this);
        accounts = new Accounts(this);
        coins = new Coins(this);
        billing = new Billing(this);
        oss = new Oss(this);
        reports = new Reports(this);
        framework = new Framework(this);
        http.createContext("/", this::dispatch);
        executor = Executors.newFixedThreadPool(8);
        http.setExecutor(executor);
    }

    /** Starts on the given loopback port (0 = a free one) with the data folder stubs/server-data. */
    public static StandInServer start(int port) throws IOException {
        return start(port, Paths.get(System.getProperty("standin.data", "stubs/server-data")));
    }

    public static StandInServer start(int port, Path dataDir) throws IOException {
        StandInServer server = new StandInServer(port, dataDir);
        server.http.start();
        server.log("stand-in server listening on " + server.baseUrl + ", data " + server.dataDir);
        return server;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** Scheme, host and port, without a trailing slash, e.g. http://127.0.0.1:40123 */
    public String baseUrl() {
        return baseUrl;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** Every line the server has logged so far (SMS codes, feedback, reports, orders...). */
    public List<String> log() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    /** The last SMS code written to the log for this phone number, or null. */
    public String lastSmsCode(String phone) {
        synchronized (this) {
            return accounts.lastSmsCode(phone);
        }
    }

    /**
     * Records a purchase of the pay-config plan payId for the account with this phone number, as a
     * paid order would; the app's own order endpoints never do.
     */
    public void recordPurchase(String phone, String payId) {
        synchronized (this) {
            billing.recordPurchase(phone, payId);
        }
    }

    /**
     * Records a paid order of the framework's VIP plan itemId ("days" + its days, e.g. "days30", a
     * plan of the remote config's pay_config vip_list) for the account with this phone number, as
     * a paid order would; the framework's order endpoints never do.
     */
    public void recordFrameworkPurchase(String phone, String itemId) {
        synchronized (this) {
            billing.recordFrameworkPurchase(phone, itemId);
        }
    }

    /** Sets the cloud space each account gets, in bytes (default 1 GiB). */
    public void setOssQuota(long bytes) {
        synchronized (this) {
            oss.quota = bytes;
        }
    }

    void log(String line) {
        String stamped = LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm:ss")) + " " + line;
        log.add(stamped);
        System.out.println("[stand-in] " + stamped);
    }

    void register(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    void registerFramework(String path, Endpoint endpoint) {
        frameworkEndpoints.put(path, endpoint);
    }

    static long nowTs() {
        return System.currentTimeMillis() / 1000L;
    }

    static Map<String, Object> ok() {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("status_code", 200);
        return reply;
    }

    static Map<String, Object> fail(int statusCode, String desc) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("status_code", statusCode);
        reply.put("desc", desc);
        return reply;
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        try {
            Request request = new Request(exchange);
            Endpoint endpoint = endpoints.get(request.path);
            if (endpoint != null) {
                Map<String, Object> reply;
                try {
                    synchronized (this) {
                        reply = endpoint.handle(request);
                    }
                } catch (Exception e) {
                    StringWriter trace = new StringWriter();
                    e.printStackTrace(new PrintWriter(trace));
                    log("error in " + request.path + ": " + trace);
                    reply = fail(500, "服务器错误");
                }
                reply.put("now_ts", nowTs());
                send(exchange, 200, "application/json; charset=utf-8",
                        Json.write(reply).getBytes(StandardCharsets.UTF_8));
            } else if (frameworkEndpoints.containsKey(request.path)) {
                int status = 200;
                Map<String, Object> reply;
                try {
                    synchronized (this) {
                        reply = frameworkEndpoints.get(request.path).handle(request);
                    }
                } catch (Refused e) {
                    status = e.status;
                    reply = new LinkedHashMap<>();
                    reply.put("desc", e.getMessage());
                    log("refused " + request.path + ": " + status + " " + e.getMessage());
                } catch (Exception e) {
                    StringWriter trace = new StringWriter();
                    e.printStackTrace(new PrintWriter(trace));
                    log("error in " + request.path + ": " + trace);
                    status = 500;
                    reply = new LinkedHashMap<>();
                    reply.put("desc", "服务器错误");
                }
                send(exchange, status, "application/json; charset=utf-8",
                        Json.write(reply).getBytes(StandardCharsets.UTF_8));
            } else if (request.path.startsWith(Oss.PREFIX)) {
                oss.serveObject(request);
            } else if (request.path.startsWith(Accounts.HEAD_IMG_PREFIX)) {
                accounts.serveHeadImg(request);
            } else {
                files.serve(request);
            }
        } catch (Exception e) {
            log("request failed: " + e);
            try {
                send(exchange, 500, "text/plain", new byte[0]);
            } catch (Exception ignored) {
                // the reply was already under way
            }
        } finally {
            exchange.close();
        }
    }

    static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        if (contentType != null) {
            exchange.getResponseHeaders().set("Content-Type", contentType);
        }
        boolean head = "HEAD".equalsIgnoreCase(exchange.getRequestMethod());
        if (head) {
            // A HEAD reply names the length of the body it leaves out.
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
            exchange.sendResponseHeaders(status, -1);
        } else if (body.length == 0) {
            exchange.sendResponseHeaders(status, -1);
        } else {
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    /** Runs the stand-in on args[0] (default 0 = a free port) and prints its base URL. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        StandInServer server = args.length > 1 ? start(port, Paths.get(args[1])) : start(port);
        System.out.println(server.baseUrl());
    }
}
