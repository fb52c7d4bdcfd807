/*
 * Stand-in for the seller API server: a small working replacement of the server behind
 * network/api/SellerCenterService and SellerCenterAuthService, on the JDK's HTTP server, listening on
 * loopback only. Its state lives in memory (SellerStore), seeded from stubs/sellerapi/seed.json at
 * every start.
 *
 * Run:   mvn -q compile exec:java -Dexec.mainClass=sellerapi.SellerApiServer [-Dexec.args="PORT [SEED]"]
 * Tests: SellerApiServer server = SellerApiServer.start(8089);  ...  server.stop();
 *        Each start reads the seed afresh. Tests check the state through the HTTP calls themselves
 *        (log in with GET /authentication, then e.g. GET /orders/{id}); pushId(email) reads the one
 *        value no call returns.
 *
 * Every call but GET /authentication needs X-Seller-Email and X-Seller-Token. Lists take limit,
 * offset, filter and q and send X-Total-Count. Refusals carry the app's ApiErrorResponse body:
 * {"type","message","user_message","user_title","errors":[...same shape...]} with 400 (bad values),
 * 401 (login or session), 404 (unknown id or path), 405 (method) or 409 (illegal status change).
 */
package sellerapi;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Each request runs respond, which routes it while holding the store's lock, so calls reach
 * SellerStore one at a time and pushId reads under that same lock. route splits the trimmed path
 * into segments and checks the method. Past GET /authentication it also checks the session
 * headers, then hands the call to the store. Refusals thrown by the store keep their status;
 * unparsable JSON or numbers become 400 and any other runtime failure 500.
 */
public final class SellerApiServer {

    public static final int DEFAULT_PORT = 8089;
    public static final String SEED_FILE = "stubs/sellerapi/seed.json";

    private final HttpServer http;
    private final SellerStore store;

    private SellerApiServer(int port, String seedFile) throws IOException {
        store = new SellerStore(seedFile);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                respond(exchange);
            }
        });
        http.start();
    }

    /** Starts on the port with a fresh state from seed.json (read relative to the project folder). */
    public static SellerApiServer start(int port) throws IOException {
        return new SellerApiServer(port, SEED_FILE);
    }

    public void stop() {
        http.stop(0);
    }

    /** The push id last registered for the account, or null. */
    public String pushId(String email) {
        synchronized (store) {
            return store.pushId(email);
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        String seed = args.length > 1 ? args[1] : SEED_FILE;
        new SellerApiServer(port, seed);
        System.out.println("Seller API stand-in on http://localhost:" + port + " (seed: " + seed + ")");
        Thread.currentThread().join();
    }

    private void respond(HttpExchange exchange) throws IOException {
        int status = 200;
        JsonElement body;
        try {
            synchronized (store) {
                body = route(exchange);
            }
        } catch (SellerStore.ApiException e) {
            status = e.status;
            body = e.body;
        } catch (JsonSyntaxException | IllegalStateException | NumberFormatException e) {
            status = 400;
            body = SellerStore.errorBody("ValidationError", "Bad request: " + e.getMessage(), null);
        } catch (RuntimeException e) {
            status = 500;
            body = SellerStore.errorBody("ServerError", "Stand-in failure: " + e, null);
        }
        byte[] bytes = new Gson().toJson(body).getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonElement route(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        // Leading and trailing slashes are stripped before splitting, so
        // "/products/7/variations/3/" gives products, 7, variations, 3; an empty path gives one
        // empty segment, which no case matches.
        String[] path = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "").split("/");
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        Headers headers = exchange.getRequestHeaders();
        String resource = path[0];

        if (resource.equals("authentication") && path.length == 1) {
            allow(method, "GET");
            return store.login(headers.getFirst("X-Seller-Email"), headers.getFirst("X-Seller-Password"));
        }
        SellerStore.Account account = store.authorize(headers.getFirst("X-Seller-Email"), headers.getFirst("X-Seller-Token"));
        if (path.length == 1) {
            switch (resource) {
                case "basic_info":
                    allow(method, "GET");
                    return store.basicInfo(account);
                case "push_id":
                    allow(method, "PUT", "DELETE");
                    // DELETE, or a PUT whose body lacks push_id or holds a JSON null, passes null
                    // to the store.
                    JsonElement pushId = method.equals("PUT") ? body(exchange).get("push_id") : null;
                    return store.pushId(account, pushId == null || pushId.isJsonNull() ? null : pushId.getAsString());
                case "orders":
                    allow(method, "GET");
                    JsonObject orders = page(exchange, store.orders(account, query.get("filter"), query.get("q"), number(query, "offset"), number(query, "limit")));
                    orders.add("currency", SellerStore.currencyJson(account));
                    return orders;
                case "products":
                    allow(method, "GET");
                    return page(exchange, store.products(account, query.get("filter"), query.get("q"), number(query, "offset"), number(query, "limit")));
                case "metrics":
                    allow(method, "GET");
                    return store.metrics(account);
                case "sales":
                    allow(method, "GET");
                    return store.sales(account);
                case "statistics":
                    allow(method, "GET");
                    return store.statistics(account);
                case "payout":
                    allow(method, "GET");
                    return store.payout(account);
                case "cancellation_reasons":
                    allow(method, "GET");
                    return store.cancellationReasons();
                case "shipment_providers":
                    allow(method, "GET");
                    return store.shipmentProviders();
                default:
                    break;
            }
        } else if (resource.equals("orders") && path.length == 2) {
            allow(method, "GET", "PATCH");
            return method.equals("GET") ? store.order(account, path[1]) : store.updateOrder(account, path[1], body(exchange));
        } else if (resource.equals("products") && path.length == 2) {
            allow(method, "GET");
            return store.product(account, path[1]);
        } else if (resource.equals("products") && path.length == 4 && path[2].equals("variations")) {
            allow(method, "GET", "PUT", "PATCH");
            if (method.equals("GET")) return store.variation(account, path[1], path[3]);
            if (method.equals("PUT")) return store.updateVariation(account, path[1], path[3], body(exchange));
            return store.updateActivation(account, path[1], path[3], body(exchange));
        }
        throw new SellerStore.ApiException(404, "NotFoundError", "No such call: " + method + " " + exchange.getRequestURI().getPath(), null);
    }

    private static JsonObject page(HttpExchange exchange, SellerStore.Page page) {
        exchange.getResponseHeaders().set("X-Total-Count", String.valueOf(page.total));
        JsonObject result = new JsonObject();
        result.add("items", page.items);
        return result;
    }

    private static void allow(String method, String... allowed) {
        for (String name : allowed) {
            if (name.equals(method)) return;
        }
        throw new SellerStore.ApiException(405, "MethodError", "Method " + method + " is not allowed here", null);
    }

    private static JsonObject body(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
        }
        String text = bytes.toString("UTF-8").trim();
        return text.isEmpty() ? new JsonObject() : new JsonParser().parse(text).getAsJsonObject();
    }

    private static Map<String, String> query(String rawQuery) throws IOException {
        Map<String, String> result = new HashMap<>();
        if (rawQuery == null) return result;
        for (String pair : rawQuery.split("&")) {
            int equals = pair.indexOf('=');
            String name = URLDecoder.decode(equals < 0 ? pair : pair.substring(0, equals), "UTF-8");
            String value = URLDecoder.decode(equals < 0 ? "" : pair.substring(equals + 1), "UTF-8");
            // Parameters with an empty value are dropped, so "offset=" counts as absent and number
            // gives 0.
            if (!value.isEmpty()) result.put(name, value);
        }
        return result;
    }

    private static int number(Map<String, String> query, String name) {
        return query.containsKey(name) ? Integer.parseInt(query.get(name)) : 0;
    }
}
