/*
 * Stand-in for the app-catalog server behind BackActivity.DATA_URL, which can't be had here: an
 * HTTPS server on this machine that answers GET /apps/apps.php?is_active=N with the apps of
 * apps.txt whose flag equals N, and serves their images from this folder under /images/.
 * Start it from the project folder, after a build has made the key pair in target/:
 * java stubs/catalog/CatalogServer.java
 * It listens on 127.0.0.1:443 until it is stopped. The JVM that calls it resolves
 * appcatalog.example through target/hosts and trusts target/catalog-trust.p12, as the pom's
 * surefire argLine sets; BackActivityTest starts and stops it.
 */
package catalog;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class CatalogServer {
    private final Path folder;

    CatalogServer(String folder, String keyStore, int port) throws Exception {
        this.folder = Path.of(folder);
        char[] password = "changeit".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(keyStore)) {
            keys.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keyManagers.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", this::handle);
        server.start();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getQuery();
        if (path.equals("/apps/apps.php") && query != null && query.startsWith("is_active=")) {
            String active = query.substring("is_active=".length());
            String host = exchange.getRequestHeaders().getFirst("Host");
            StringBuilder json = new StringBuilder("{\"twinappsinfo\":[");
            for (String line : Files.readAllLines(folder.resolve("apps.txt"))) {
                String[] app = line.split("\\|");
                if (line.startsWith("#") || app.length != 4 || !app[3].equals(active)) {
                    continue;
                }
                json.append(json.charAt(json.length() - 1) == '[' ? "" : ",")
                        .append("{\"name\":").append(quote(app[0]))
                        .append(",\"image\":").append(quote("https://" + host + "/images/" + app[1]))
                        .append(",\"path\":").append(quote(app[2])).append('}');
            }
            send(exchange, 200, "application/json", json.append("]}").toString().getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/images/") && path.endsWith(".png")
                && Files.isRegularFile(folder.resolve(path.substring("/images/".length())))) {
            send(exchange, 200, "image/png", Files.readAllBytes(folder.resolve(path.substring("/images/".length()))));
        } else {
            send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws Exception {
        new CatalogServer("stubs/catalog", "target/catalog.p12", 443);
        System.out.println("Catalog stub on https://127.0.0.1:443/apps/apps.php?is_active=1");
    }
}
