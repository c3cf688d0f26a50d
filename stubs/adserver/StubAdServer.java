// Stand-in for the ad server (the real one can't be had here): plain HTTP on loopback only. It
// fills the app keys it was started with and answers no fill (204) to others: a banner gets markup
// naming the key, an interstitial or rewarded request a mediation answer whose trackers point at
// this server. It logs each request body and tracker hit.
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.tappx.core.JsonKeys;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public final class StubAdServer {

    public final List<String> log = Collections.synchronizedList(new ArrayList<>());

    private final Set<String> appKeys;
    private final HttpServer server;

    /** Port 0 takes any free port. */
    public StubAdServer(int port, String... appKeys) throws IOException {
        this.appKeys = new TreeSet<>(Arrays.asList(appKeys));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/ad", this::answerAd);
        server.createContext("/track/", exchange -> {
            record("GET " + exchange.getRequestURI());
            send(exchange, 200, "");
        });
        server.start();
    }

    public static void main(String[] args) throws IOException {
        StubAdServer server = new StubAdServer(Integer.parseInt(args[0]), Arrays.copyOfRange(args, 1, args.length));
        System.out.println("ad server at " + server.adUrl() + " filling " + server.appKeys);
    }

    public String adUrl() {
        return base() + "/ad";
    }

    public void stop() {
        server.stop(0);
    }

    private String base() {
        InetSocketAddress address = server.getAddress();
        return "http://" + address.getAddress().getHostAddress() + ":" + address.getPort();
    }

    private void answerAd(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        record("POST /ad " + body);
        try {
            JSONObject request = new JSONObject(body);
            String key = request.optString(JsonKeys.PLACEMENT_ID);
            String format = request.optString(JsonKeys.AD_FORMAT);
            if (!appKeys.contains(key)) {
                send(exchange, 204, null);
                return;
            }
            JSONObject answer = new JSONObject();
            if ("banner".equals(format)) {
                answer.put("html", "<a href=\"" + base() + "/click/" + key + "\">Ad for " + key + "</a>");
            } else {
                answer.put("adUnit", "/stub/" + key + "/" + format)
                        .put("timeout", 15000)
                        .put("extras", new JSONObject().put("app_key", key))
                        .put("impressionTrackers", new JSONArray().put(base() + "/track/impression/" + key))
                        .put("showTrackers", new JSONArray().put(base() + "/track/show/" + key));
            }
            send(exchange, 200, answer.toString());
        } catch (JSONException e) {
            send(exchange, 400, "");
        }
    }

    private void record(String line) {
        log.add(line);
        System.out.println("[ad server] " + line);
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, body == null ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
