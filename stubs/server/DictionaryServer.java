// Stand-in for the public dictionary web API, which this machine can't reach: a small HTTPS server on port 443
// that looks words up in its own data file, stubs/dictionary.json, and answers in the API's published shape.
// Its certificate, for the host that stubs/hosts maps to this machine, is made by keytool when it starts.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONObject;

public class DictionaryServer {
    public static final String KEYSTORE = "target/dictionary.p12";
    public static final String PASSWORD = "dictionary";
    /** The reply to a word that the data file lacks. */
    public static final JSONObject NOT_FOUND = new JSONObject()
            .put("title", "Word not found")
            .put("message", "This dictionary holds no entry for that word.")
            .put("resolution", "Check the spelling, or look up another word.");
    /** The reply to a request with no word: no lookup, so a plain page. */
    public static final String NO_WORD_PAGE = "<html><body><h1>404 Not Found</h1><p>No such page.</p></body></html>";

    public static HttpsServer start() throws Exception {
        String host = Files.readAllLines(Paths.get("stubs/hosts")).get(0).split("\\s+")[1];
        Files.deleteIfExists(Paths.get(KEYSTORE));
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-keystore", KEYSTORE, "-storetype", "PKCS12", "-storepass", PASSWORD, "-alias", "dictionary",
                "-keyalg", "RSA", "-validity", "2", "-dname", "CN=" + host, "-ext", "SAN=dns:" + host + ",dns:localhost")
                .inheritIO().start();
        if (keytool.waitFor() != 0) throw new IOException("keytool failed");
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(KEYSTORE)) {
            keys.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, PASSWORD.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keyManagers.getKeyManagers(), null, null);

        JSONArray entries = new JSONArray(new String(Files.readAllBytes(Paths.get("stubs/dictionary.json")), StandardCharsets.UTF_8));
        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String word = path.substring(path.lastIndexOf('/') + 1);
            JSONArray found = new JSONArray();
            for (int i = 0; i < entries.length(); i++) {
                if (entries.getJSONObject(i).getString("word").equalsIgnoreCase(word)) found.put(entries.get(i));
            }
            if (word.isEmpty()) reply(exchange, path, 404, "text/html", NO_WORD_PAGE);
            else if (found.length() == 0) reply(exchange, path, 404, "application/json", NOT_FOUND.toString());
            else reply(exchange, path, 200, "application/json", found.toString());
        });
        server.start();
        System.out.println("Dictionary stand-in: https://" + host + "/ on 127.0.0.1:443");
        return server;
    }

    private static void reply(HttpExchange exchange, String path, int status, String type, String body) throws IOException {
        System.out.println(exchange.getRequestMethod() + " " + path + " -> " + status);
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws Exception {
        start();
    }
}
