// Stand-in server (stubs/, see README) for the outside services that the app calls: Google's
// geocoding, the prayer-times web app behind Face2, and the surah and Asmaul Husna audio. It runs
// on the JDK's com.sun.net.httpserver on the port it is given; the app reaches it when the system
// property muslimpintar.server points at it. Places come from stubs/places.tsv, the prayer times
// are computed with the adhan library, and audio files are served from stubs/audio/.
package stub;

import com.batoulapps.adhan.CalculationMethod;
import com.batoulapps.adhan.Coordinates;
import com.batoulapps.adhan.PrayerTimes;
import com.batoulapps.adhan.data.DateComponents;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.Executors;

public class StubServer {

    private final HttpServer server;

    private StubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/maps/api/geocode/json", exchange -> {
            // A request without an address is looked up as an empty string, which gives
            // ZERO_RESULTS unless a row of places.tsv has an empty name, whereas Google's
            // Geocoding API answers such a request with INVALID_REQUEST.
            String[] place = place(query(exchange, "address"));
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("status", place == null ? "ZERO_RESULTS" : "OK");
            // Each result here carries only formatted_address and geometry.location, whereas
            // Google's Geocoding API also returns fields such as address_components, place_id and
            // types; an API key or any other query parameter is ignored.
            reply.put("results", place == null ? List.of() : List.of(Map.of(
                    "formatted_address", place[1],
                    "geometry", Map.of("location", Map.of(
                            "lat", Double.parseDouble(place[2]), "lng", Double.parseDouble(place[3]))))));
            send(exchange, 200, new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            if (path.endsWith("/exec")) {
                String[] place = place(query(exchange, "kota"));
                Map<String, Object> reply = new LinkedHashMap<>();
                reply.put("status", place == null ? "NOT_FOUND" : "OK");
                if (place != null) {
                    reply.put("data", Map.of("timings", timings(place)));
                }
                send(exchange, 200, new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Path file = Paths.get("stubs", "audio", path.substring(path.lastIndexOf('/') + 1));
            if (Files.isRegularFile(file)) {
                send(exchange, 200, Files.readAllBytes(file));
            } else {
                send(exchange, 404, new byte[0]);
            }
        });
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    /** Starts the server on the port, or on a free one for port 0. */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    public static void main(String[] args) throws IOException {
        StubServer stub = start(Integer.parseInt(args[0]));
        System.out.println("stub server on http://127.0.0.1:" + stub.port());
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Today's timings at the place, as "HH:mm" in its time zone. */
    static Map<String, String> timings(String[] place) {
        Coordinates coordinates = new Coordinates(Double.parseDouble(place[2]), Double.parseDouble(place[3]));
        ZoneId zone = ZoneId.of(place[4]);
        LocalDate today = LocalDate.now(zone);
        PrayerTimes times = prayerTimes(coordinates, today);
        Date nextFajr = prayerTimes(coordinates, today.plusDays(1)).fajr;
        SimpleDateFormat hhmm = new SimpleDateFormat("HH:mm");
        hhmm.setTimeZone(TimeZone.getTimeZone(zone));
        Map<String, String> timings = new LinkedHashMap<>();
        timings.put("Imsak", hhmm.format(new Date(times.fajr.getTime() - 10 * 60 * 1000)));
        timings.put("Fajr", hhmm.format(times.fajr));
        timings.put("Sunrise", hhmm.format(times.sunrise));
        timings.put("Dhuhr", hhmm.format(times.dhuhr));
        timings.put("Asr", hhmm.format(times.asr));
        timings.put("Sunset", hhmm.format(times.maghrib));
        timings.put("Maghrib", hhmm.format(times.maghrib));
        timings.put("Isha", hhmm.format(times.isha));
        timings.put("Midnight", hhmm.format(new Date((times.maghrib.getTime() + nextFajr.getTime()) / 2)));
        return timings;
    }

    private static PrayerTimes prayerTimes(Coordinates coordinates, LocalDate day) {
        return new PrayerTimes(coordinates, new DateComponents(day.getYear(), day.getMonthValue(), day.getDayOfMonth()),
                CalculationMethod.SINGAPORE.getParameters());
    }

    /** The row of stubs/places.tsv whose name is a word of the address, or null. */
    static String[] place(String address) throws IOException {
        for (String line : Files.readAllLines(Paths.get("stubs", "places.tsv"))) {
            String[] place = line.split("\t");
            if (line.startsWith("#")) {
                continue;
            }
            for (String word : address.split("[^\\p{L}]+")) {
                if (word.equalsIgnoreCase(place[0])) {
                    return place;
                }
            }
        }
        return null;
    }

    private static String query(HttpExchange exchange, String name) {
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith(name + "=")) {
                return URLDecoder.decode(pair.substring(name.length() + 1), StandardCharsets.UTF_8);
            }
        }
        return "";
    }

    private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
