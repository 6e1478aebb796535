package standin;

import com.milerex.relax.R;
import com.milerex.relax.Utility.Utils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;

/**
 * Content server stand-in (stubs/host): answers the app's API, its ad configuration and the
 * images the records name, on the host and port of Utils.URI, from content.json and images/
 * beside this folder.
 */
public class ContentServer {
    private static final Path HOME = Paths.get("stubs/host");
    /**
     * Each API path and the table of content.json it lists. A query such as pg_id=1 keeps the
     * rows with that value.
     */
    private static final Map<String, String> TABLES = Map.of("/api/getslider.php", "slider",
            "/api/getbanner.php", "banner", "/api/getbutton.php", "button",
            "/api/getslideritems.php", "slideritems", "/api/getmeditationsubtype.php", "subtypes");

    /** The content served, read from content.json; a test may change it. */
    public final JSONObject data;
    private final String adsPath;
    private final HttpServer server;

    public ContentServer() throws IOException, JSONException {
        data = new JSONObject(new String(Files.readAllBytes(HOME.resolve("content.json")), StandardCharsets.UTF_8));
        adsPath = URI.create(RuntimeEnvironment.getApplication().getString(R.string.ad_json)).getPath();
        URI base = URI.create(Utils.URI);
        server = HttpServer.create(new InetSocketAddress(base.getHost(), base.getPort()), 0);
        server.createContext("/", this::answer);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        try {
            if (path.startsWith("/images/")) {
                body = Files.readAllBytes(HOME.resolve(path.substring(1)));
            } else if (path.equals(adsPath)) {
                body = new JSONObject().put("ads", data.opt("ads")).toString().getBytes(StandardCharsets.UTF_8);
            } else if (TABLES.containsKey(path)) {
                body = new JSONObject().put("data", rows(TABLES.get(path), exchange.getRequestURI().getQuery()))
                        .toString().getBytes(StandardCharsets.UTF_8);
            } else {
                body = null;
            }
        } catch (IOException | JSONException e) {
            body = null;
        }
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (body != null) {
                out.write(body);
            }
        }
    }

    private JSONArray rows(String table, String query) throws JSONException {
        JSONArray all = data.getJSONArray(table), rows = new JSONArray();
        String[] filter = query == null ? null : query.split("=", 2);
        for (int i = 0; i < all.length(); i++) {
            JSONObject row = all.getJSONObject(i);
            if (filter == null || row.optString(filter[0]).equals(filter.length > 1 ? filter[1] : "")) {
                rows.put(row);
            }
        }
        return rows;
    }
}
