// Stand-in for the Dropbox API servers (api.dropboxapi.com, content.dropboxapi.com), which can't be
// had: the two calls the app's Dropbox backup makes through the served dropbox-core-sdk,
// 2/users/get_current_account and 2/files/upload, as a small HTTP server on 127.0.0.1 only, in the
// JSON shapes the SDK reads. An account is an access token a test has added (addAccount); any other
// token is answered 401 invalid_access_token. Each account keeps its uploaded files in memory, and
// an upload that would take it past its space (setSpace) is refused 409 insufficient_space.
// Point the app at it with the system property appconfig.dropboxUrl=<getBaseUrl()>.
package stubs.dropbox;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class LocalDropbox {

    /** access token -> (path -> content) of each added account. */
    private final Map<String, Map<String, byte[]>> accounts = new ConcurrentHashMap<>();

    /** access token -> bytes the account may hold; without an entry there is room for all. */
    private final Map<String, Long> space = new ConcurrentHashMap<>();

    private final HttpServer http;
    private final ExecutorService workers;
    private int revision;

    private LocalDropbox(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        workers = Executors.newFixedThreadPool(2, runnable -> {
            Thread thread = new Thread(runnable, "local-dropbox");
            thread.setDaemon(true);
            return thread;
        });
        http.setExecutor(workers);
        http.createContext("/", this::handle);
    }

    /** Starts a server with no accounts on 127.0.0.1:port (0 picks a free port). */
    public static LocalDropbox start(int port) throws IOException {
        LocalDropbox server = new LocalDropbox(port);
        server.http.start();
        return server;
    }

    /** The URL the app's AppConfig.getDropboxUrl points at for this server. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Makes the token an account's access token (as Dropbox's sign-in would hand it out). */
    public void addAccount(String accessToken) {
        accounts.putIfAbsent(accessToken, new ConcurrentHashMap<>());
    }

    /** Gives the token's account room for this many bytes only, as a full account has. */
    public void setSpace(String accessToken, long bytes) {
        space.put(accessToken, bytes);
    }

    /** The files of the token's account, by path, as uploaded; empty for an unknown token. */
    public Map<String, byte[]> getFiles(String accessToken) {
        return new TreeMap<>(accounts.getOrDefault(accessToken, new TreeMap<>()));
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            Map<String, byte[]> files = auth == null || !auth.startsWith("Bearer ") ? null
                    : accounts.get(auth.substring("Bearer ".length()));
            byte[] body = readAll(exchange.getRequestBody());
            if (files == null) {
                send(exchange, 401, "{\"error_summary\": \"invalid_access_token/\", "
                        + "\"error\": {\".tag\": \"invalid_access_token\"}}");
                return;
            }
            switch (exchange.getRequestURI().getPath()) {
                case "/2/users/get_current_account":
                    send(exchange, 200, account(auth.substring("Bearer ".length())).toString());
                    break;
                case "/2/files/upload":
                    String arg = exchange.getRequestHeaders().getFirst("Dropbox-API-Arg");
                    String path = JsonParser.parseString(arg).getAsJsonObject().get("path").getAsString();
                    long used = files.values().stream().mapToLong(file -> file.length).sum();
                    if (used + body.length > space.getOrDefault(auth.substring("Bearer ".length()), Long.MAX_VALUE)) {
                        send(exchange, 409, "{\"error_summary\": \"path/insufficient_space/\", \"error\": {\".tag\": \"path\", "
                                + "\"reason\": {\".tag\": \"insufficient_space\"}, \"upload_session_id\": \"\"}}");
                        return;
                    }
                    files.put(path, body);
                    send(exchange, 200, fileMetadata(path, body.length).toString());
                    break;
                default:
                    send(exchange, 404, "Unknown endpoint");
            }
        } catch (RuntimeException e) {
            send(exchange, 500, String.valueOf(e));
        }
    }

    private static JsonObject account(String accessToken) {
        JsonObject name = new JsonObject();
        name.addProperty("given_name", "Local");
        name.addProperty("surname", "User");
        name.addProperty("familiar_name", "Local");
        name.addProperty("display_name", "Local User");
        name.addProperty("abbreviated_name", "LU");
        JsonObject type = new JsonObject();
        type.addProperty(".tag", "basic");
        JsonObject root = new JsonObject();
        root.addProperty(".tag", "user");
        root.addProperty("root_namespace_id", "1");
        root.addProperty("home_namespace_id", "1");
        JsonObject account = new JsonObject();
        // Dropbox account ids are "dbid:" plus 35 characters.
        account.addProperty("account_id", "dbid:" + String.format("%035d", Math.abs((long) accessToken.hashCode())));
        account.add("name", name);
        account.addProperty("email", "local@127.0.0.1");
        account.addProperty("email_verified", true);
        account.addProperty("disabled", false);
        account.addProperty("locale", "en");
        account.addProperty("referral_link", "http://127.0.0.1/referral");
        account.addProperty("is_paired", false);
        account.add("account_type", type);
        account.add("root_info", root);
        return account;
    }

    private synchronized JsonObject fileMetadata(String path, long size) {
        String now = Instant.now().truncatedTo(ChronoUnit.SECONDS).toString();
        JsonObject metadata = new JsonObject();
        metadata.addProperty(".tag", "file");
        metadata.addProperty("name", path.substring(path.lastIndexOf('/') + 1));
        metadata.addProperty("id", "id:" + path);
        metadata.addProperty("client_modified", now);
        metadata.addProperty("server_modified", now);
        metadata.addProperty("rev", String.format("%09x", ++revision));
        metadata.addProperty("size", size);
        metadata.addProperty("path_lower", path.toLowerCase());
        metadata.addProperty("path_display", path);
        return metadata;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream stream = in) {
            return stream.readAllBytes();
        }
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", status == 200 || status == 401 || status == 409
                ? "application/json" : "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
