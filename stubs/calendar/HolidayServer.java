/*
 * Stand-in for the holiday calendar server (the Google Calendar API's events of the Japanese
 * holiday calendar), which cannot be reached here: a small HTTP server on loopback that answers
 * GET <base>/<calendar id>/events?key=...&timeMin=...&timeMax=... with the holidays of a data file
 * (holidays.txt beside this file) that fall inside [timeMin, timeMax). A request without a key is
 * refused with 403.
 */
package calendar;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class HolidayServer {
    private final HttpServer server;
    private final List<String> holidays;

    /** Serves the data file on a free loopback port. */
    public HolidayServer(Path dataFile) throws IOException {
        holidays = Files.readAllLines(dataFile, StandardCharsets.UTF_8);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/calendar/v3/calendars/", this::answer);
        server.start();
    }

    /** The base URL that the app's setting holiday_base_url takes. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/calendar/v3/calendars/";
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                query.put(pair.substring(0, equals), URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
            }
        }
        String key = query.get("key");
        // Any non-empty key passes, unlike the real Calendar API, which rejects a key it does not
        // know.
        if (key == null || key.isEmpty() || !exchange.getRequestURI().getPath().endsWith("/events")) {
            send(exchange, 403, "{\"error\":{\"code\":403,\"message\":\"The request is missing a valid API key.\"}}");
            return;
        }
        String from = query.getOrDefault("timeMin", "0000").substring(0, 10);
        String to = query.getOrDefault("timeMax", "9999").substring(0, 10);
        StringBuilder items = new StringBuilder();
        for (String line : holidays) {
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String date = line.substring(0, 10);
            if (date.compareTo(from) >= 0 && date.compareTo(to) < 0) {
                // End date equals start date here; the real API gives an all-day event the
                // following day as its exclusive end.
                items.append(items.length() == 0 ? "" : ",")
                        .append("{\"summary\":\"").append(line.substring(11).trim())
                        .append("\",\"start\":{\"date\":\"").append(date)
                        .append("\"},\"end\":{\"date\":\"").append(date).append("\"}}");
            }
        }
        send(exchange, 200, "{\"kind\":\"calendar#events\",\"items\":[" + items + "]}");
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
