// Stand-in for the app's own REST servers, which can't be had: the sync server of api/SyncApi and the
// purchase check of app/iap/PurchaseApi (POST /iap/google), as a small HTTP server on 127.0.0.1 only.
// It keeps what clients send it, per user, in memory (see SyncService), and answers in the JSON shapes
// of app/model/*. A purchase is verified only when a test's own call has registered it
// (registerPurchase); every other purchase answers not verified.
// It reads and writes the Firebase stand-ins of the process it runs in (accounts, Firestore sync
// state), as the real server does through its admin access: start it in the app's process
// (LocalServer.start(port)) for a run or a test; main() starts it alone.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class LocalServer {

    /** "packageName/productId/purchaseToken" of the purchases a test has registered. */
    private static final Set<String> registeredPurchases = Collections.synchronizedSet(new HashSet<>());

    private final HttpServer http;
    private final ExecutorService workers;
    private final SyncService sync = new SyncService();
    private final Gson gson = new Gson();

    private LocalServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        workers = Executors.newFixedThreadPool(4, runnable -> {
            Thread thread = new Thread(runnable, "local-server");
            thread.setDaemon(true);
            return thread;
        });
        http.setExecutor(workers);
        http.createContext("/", this::handle);
    }

    /** Starts a server with no data on 127.0.0.1:port (0 picks a free port). */
    public static LocalServer start(int port) throws IOException {
        LocalServer server = new LocalServer(port);
        server.http.start();
        return server;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** The base URL the app's AppConfig points at for this server. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    public void stop() {
        http.stop(0);
        workers.shutdownNow();
    }

    /** Makes /iap/google verify this purchase (for every server in this process). */
    public static void registerPurchase(String packageName, String productId, String purchaseToken) {
        registeredPurchases.add(packageName + "/" + productId + "/" + purchaseToken);
    }

    /** Usage: LocalServer [port], default 8080. Runs until the process ends. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        LocalServer server = start(port);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("Server stand-in listening on " + server.getBaseUrl());
    }

    private void handle(HttpExchange exchange) throws IOException {
        SyncService.Answer answer;
        try {
            if (!"POST".equals(exchange.getRequestMethod())) {
                answer = SyncService.failure(405, "POST only");
            } else {
                answer = route(exchange.getRequestURI().getPath(), readBody(exchange.getRequestBody()));
            }
        } catch (RuntimeException e) {
            answer = SyncService.failure(400, "Bad request: " + e.getMessage());
        }
        byte[] bytes = gson.toJson(answer.body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer.status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private SyncService.Answer route(String path, JsonObject body) {
        switch (path) {
            case "/keepAlive":
                return sync.keepAlive();
            case "/checkDevice":
                return sync.checkDevice(body);
            case "/syncFromServer":
                return sync.syncFromServer(body);
            case "/syncToServer":
                return sync.syncToServer(body, false);
            case "/mergeToServer":
                return sync.syncToServer(body, true);
            case "/syncRepeatToServer":
                return sync.syncRepeatToServer(body);
            case "/syncNotiToServer":
                return sync.syncNotiToServer(body);
            case "/signout":
                return sync.signOut(body);
            case "/deleteAccount":
                return sync.deleteAccount(body);
            case "/iap/google":
                return verifyGooglePurchase(body);
            default:
                return SyncService.failure(404, "No endpoint " + path);
        }
    }

    /** result_code 1 for a registered purchase, 0 otherwise; origin names this verifier. */
    private SyncService.Answer verifyGooglePurchase(JsonObject body) {
        String packageName = SyncService.str(body, "packageName");
        String productId = SyncService.str(body, "productId");
        String purchaseToken = SyncService.str(body, "purchaseToken");
        if (packageName == null || productId == null || purchaseToken == null) {
            return SyncService.failure(400, "packageName, productId and purchaseToken are required");
        }
        boolean verified = registeredPurchases.contains(packageName + "/" + productId + "/" + purchaseToken);
        JsonObject out = new JsonObject();
        out.addProperty("result_code", verified ? 1 : 0);
        out.addProperty("origin", "acme");
        return new SyncService.Answer(200, out);
    }

    private static JsonObject readBody(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        int n;
        while ((n = in.read(chunk)) > 0) {
            buffer.write(chunk, 0, n);
        }
        String text = buffer.toString(StandardCharsets.UTF_8.name()).trim();
        if (text.isEmpty()) {
            return new JsonObject();
        }
        JsonElement element = JsonParser.parseString(text);
        if (!element.isJsonObject()) {
            throw new IllegalArgumentException("body is not a JSON object");
        }
        return element.getAsJsonObject();
    }
}
