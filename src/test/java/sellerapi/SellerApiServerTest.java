/*
 * Starts the seller API server on its fixed port before each test and fetches an access token from
 * /authentication. It stops the server after each test. Each test then sends a chain of requests
 * through call(), a hand-written HTTP/1.1 client. call() leaves the reply's status code and its
 * X-Total-Count header in fields that the assertions read. Within a test the calls depend on each
 * other: a PUT or PATCH changes what later filters, counts and status changes return, so their
 * order matters.
 */
package sellerapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The stand-in server's own rules, over HTTP. Run under flock /tmp/sellerapi.lock (fixed port). */
public class SellerApiServerTest {

    private SellerApiServer server;
    /**
     * status and totalCount are overwritten by every call(), so an assertion on them must come
     * right after the call it checks.
     */
    private int status;
    private String totalCount;
    /**
     * The token starts empty, so the /authentication request in start() sends an empty
     * X-Seller-Token. Every later request sends whatever value this field holds at that moment.
     */
    private String token = "";

    @Before
    public void start() throws IOException {
        server = SellerApiServer.start(SellerApiServer.DEFAULT_PORT);
        // From here on, this token goes out in X-Seller-Token on every request of the test.
        token = call("GET", "/authentication", null).get("access_token").getAsString();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void listsPageFilterAndCount() throws IOException {
        JsonObject first = call("GET", "/orders?limit=10&offset=0&filter=pending", null);
        // The header counts every matching pending order (12), not only the 10 on this page.
        assertEquals("12", totalCount);
        assertEquals(10, first.getAsJsonArray("items").size());
        JsonObject second = call("GET", "/orders?limit=10&offset=10&filter=pending", null);
        // Offset 10 with limit 10 out of 12 matches leaves the last 2.
        assertEquals(2, second.getAsJsonArray("items").size());
        // The dates are compared as strings, newest first across both pages. The first date is
        // compared with "9999", and each later date must sort at or before the one checked just
        // before it.
        String previous = "9999";
        for (JsonObject page : new JsonObject[] {first, second}) {
            for (JsonElement order : page.getAsJsonArray("items")) {
                String date = order.getAsJsonObject().get("date").getAsString();
                assertTrue(date.compareTo(previous) <= 0);
                previous = date;
                assertEquals("pending", order.getAsJsonObject().get("status").getAsString());
            }
        }
        // Only the count header is checked here. The limit shrinks the page but not the count of
        // 8.
        call("GET", "/orders?limit=10&filter=completed", null);
        assertEquals("8", totalCount);
        call("GET", "/orders?q=cleo", null);
        assertEquals("5", totalCount);

        call("GET", "/products?limit=20&offset=20&filter=active", null);
        // The count is 22 for the whole active filter, although this page starts at offset 20.
        assertEquals("22", totalCount);
        // an update without stock makes the variation sold out, in its reply and in the filters
        JsonObject variation = call("PUT", "/products/P1003/variations/V1003",
                "{\"active\":true,\"price\":{\"original\":800},\"inventory_quantity\":0}");
        // inventory_quantity 0 makes the variation sold_out even though the request sends
        // active:true.
        assertEquals("sold_out", variation.get("status").getAsString());
        call("GET", "/products?filter=active", null);
        // There is one product fewer in the active filter than before the PUT (22 → 21). This is
        // why the check must come after the update.
        assertEquals("21", totalCount);
        JsonObject soldOut = call("GET", "/products?filter=sold_out&q=canvas", null);
        assertEquals("P1003", soldOut.getAsJsonArray("items").get(0).getAsJsonObject().get("id").getAsString());
    }

    @Test
    public void statusChangesPersistAndIllegalOnesAreRefused() throws IOException {
        JsonObject refused = call("PATCH", "/orders/O1022", "{\"status\":\"shipped\"}");
        // O1022 is already canceled, so shipping it is refused with 409 and an empty errors array.
        assertEquals(409, status);
        assertEquals(0, refused.getAsJsonArray("errors").size());
        // The refused PATCH left the stored status unchanged.
        assertEquals("canceled", call("GET", "/orders/O1022", null).get("status").getAsString());

        call("PATCH", "/orders/O1001", "{\"status\":\"ready_to_ship\",\"shipping_provider\":\"Sample Couriers\"}");
        // ready_to_ship with a provider but no tracking_number gives 400. The next request adds
        // the tracking number and succeeds.
        assertEquals(400, status);
        call("PATCH", "/orders/O1001",
                "{\"status\":\"ready_to_ship\",\"shipping_provider\":\"Sample Couriers\",\"tracking_number\":\"SC42\"}");
        assertEquals(200, status);
        JsonObject order = call("GET", "/orders/O1001", null);
        assertEquals("ready_to_ship", order.get("status").getAsString());
        // The request's tracking_number comes back as tracking_code.
        assertEquals("SC42", order.get("tracking_code").getAsString());
        call("PATCH", "/orders/O1001", "{\"status\":\"canceled\",\"reason\":\"Out of stock\"}");
        // Once the order is ready_to_ship, canceling it is refused, while the shipped change that
        // follows is accepted.
        assertEquals(409, status);
        call("PATCH", "/orders/O1001", "{\"status\":\"shipped\"}");
        assertEquals("shipped", call("GET", "/orders/O1001", null).get("status").getAsString());

        // This comes last because it replaces the token for every call that follows in the test.
        token = "stale";
        JsonObject denied = call("GET", "/orders/O1001", null);
        assertEquals(401, status);
        assertEquals("AuthenticationError", denied.get("type").getAsString());
    }

    /** Sends the call as the seeded account (log-in headers for /authentication) and reads the JSON reply. */
    private JsonObject call(String method, String path, String json) throws IOException {
        // A null json sends an empty body with Content-Length 0.
        byte[] body = (json == null ? "" : json).getBytes("UTF-8");
        String reply;
        // a plain HTTP/1.1 exchange: HttpURLConnection cannot send PATCH
        try (Socket socket = new Socket("localhost", SellerApiServer.DEFAULT_PORT)) {
            OutputStream out = socket.getOutputStream();
            // Connection: close makes the server end the connection after its reply. The read
            // below waits for that end of stream.
            out.write((method + " " + path + " HTTP/1.1\r\nHost: localhost\r\nConnection: close\r\n"
                    + "X-Seller-Email: tess@example.test\r\nX-Seller-Password: tess-pass-1\r\nX-Seller-Token: " + token
                    + "\r\nContent-Type: application/json\r\nContent-Length: " + body.length + "\r\n\r\n").getBytes("UTF-8"));
            out.write(body);
            // With the delimiter "\\A", next() returns the whole stream as one token, headers and
            // body together. An empty reply throws NoSuchElementException.
            reply = new Scanner(socket.getInputStream(), "UTF-8").useDelimiter("\\A").next();
        }
        // The reply is split at the first blank line into headers and body. The limit of 2 keeps
        // any blank line inside the body.
        String[] parts = reply.split("\r\n\r\n", 2);
        // For a status line such as "HTTP/1.1 409 Conflict", the second space-separated word is
        // the code, here 409.
        status = Integer.parseInt(parts[0].split(" ")[1]);
        // The match ignores case and runs line by line over the headers only. A reply without the
        // header leaves totalCount null.
        Matcher total = Pattern.compile("(?im)^X-Total-Count: *(\\d+)").matcher(parts[0]);
        totalCount = total.find() ? total.group(1) : null;
        // The body must be a JSON object. A reply with no blank line has no parts[1] and throws
        // ArrayIndexOutOfBoundsException.
        return new JsonParser().parse(parts[1]).getAsJsonObject();
    }
}
