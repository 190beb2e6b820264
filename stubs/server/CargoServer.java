/*
 * Stand-in for the cargo services, which can't be reached from here. A JDK-only HTTPS server that
 * answers the app's service calls from the data in cargo-data.json, which it reads at start:
 * a waybill by its number, airports (all, or those with flights from departureCode), the flights
 * of a route on a date, the legs of a flight on a date, news and FAQs in the asked language,
 * the contact offices, and the website and e-booking pages. An unknown input gets the failure
 * envelope. Its key store, localhost.p12 (password changeit), also serves the tests as their
 * trust store. Run alone from the repository root: java stubs/server/CargoServer.java [port]
 */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class CargoServer {

    static final Path DIR = Path.of("stubs", "server");
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    /** The app reads the bodies as ISO-8859-1. */
    static final Charset BODY = StandardCharsets.ISO_8859_1;

    private final Map<String, Object> data;

    CargoServer(Map<String, Object> data) {
        this.data = data;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8443;
        start(port);
        System.out.println("Cargo services stand-in on https://localhost:" + port + "/");
    }

    /**
     * Starts the server on 8443 unless it already runs in this JVM. The running server is kept in
     * the system properties, which every class loader of the tests shares.
     */
    public static synchronized void startOnce() throws Exception {
        if (!System.getProperties().containsKey("cargo.server")) {
            System.getProperties().put("cargo.server", start(8443));
        }
    }

    /** Stops the server that startOnce started, so the app finds no service. */
    public static synchronized void stop() {
        Object server = System.getProperties().remove("cargo.server");
        if (server != null) {
            ((HttpsServer) server).stop(0);
        }
    }

    @SuppressWarnings("unchecked")
    static HttpsServer start(int port) throws Exception {
        Map<String, Object> data = (Map<String, Object>) new Json(Files.readString(DIR.resolve("cargo-data.json"))).read();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(DIR.resolve("localhost.p12").toFile())) {
            keyStore.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, "changeit".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress("localhost", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        CargoServer services = new CargoServer(data);
        server.createContext("/", services::handle);
        server.start();
        return server;
    }

    void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String path = exchange.getRequestURI().getPath().substring(1);
        String body;
        String type = "application/json; charset=ISO-8859-1";
        switch (path) {
            case "airwaybill": body = airwayBill(query); break;
            case "airports": body = airports(query); break;
            case "flights": body = flights(query); break;
            case "flightdetail": body = flightDetail(query); break;
            case "news": case "faqs": body = feed(path, query); break;
            case "contacts": body = success("contacts", "countries", data.get("contacts")); break;
            case "website": case "ebooking":
                body = "<html><body><h1>" + map(data.get("pages")).get(path) + "</h1></body></html>";
                type = "text/html; charset=ISO-8859-1";
                break;
            default: body = failure("service", "NOT_FOUND", "Unknown service", "There is no service " + path + ".");
        }
        byte[] bytes = body.getBytes(BODY);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static Map<String, String> query(String raw) {
        Map<String, String> query = new LinkedHashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return query;
    }

    String airwayBill(Map<String, String> query) {
        for (Object bill : list(data.get("airwaybills"))) {
            if (map(bill).get("airwayBillNumber").equals(query.get("airwayBillNumber"))) {
                return success("airwayBill", "airwayBillInfo", bill);
            }
        }
        return failure("airwayBill", "AWB_NOT_FOUND", "Airway bill not found",
                "No shipment was found with the airway bill " + query.get("airwayBillNumber") + ".");
    }

    String airports(Map<String, String> query) {
        String departure = query.get("departureCode");
        if (departure == null) {
            return success("airports", "airports", data.get("airports"));
        }
        if (airport(departure) == null) {
            return failure("airports", "AIRPORT_NOT_FOUND", "Airports", "Unknown airport " + departure + ".");
        }
        Set<String> arrivals = new LinkedHashSet<>();
        for (Object flight : list(data.get("flights"))) {
            List<Object> legs = list(map(flight).get("legs"));
            for (int i = 0; i < legs.size(); i++) {
                if (departure.equals(map(legs.get(i)).get("departureAirportCode"))) {
                    for (int j = i; j < legs.size(); j++) {
                        arrivals.add((String) map(legs.get(j)).get("arrivalAirportCode"));
                    }
                }
            }
        }
        List<Object> airports = new ArrayList<>();
        for (Object airport : list(data.get("airports"))) {
            if (arrivals.contains(map(airport).get("code"))) {
                airports.add(airport);
            }
        }
        // Nothing leaves this airport: the answer carries no airports at all.
        return success("airports", "airports", airports.isEmpty() ? null : airports);
    }

    String flights(Map<String, String> query) {
        LocalDate date = date(query.get("flightDate"));
        String origin = query.get("airportDeparture");
        String destination = query.get("airportArrival");
        if (date == null || airport(origin) == null || airport(destination) == null) {
            return failure("flights", "INVALID_SEARCH", "Flights", "The route or the date is not valid.");
        }
        List<Map<String, Object>> found = new ArrayList<>();
        for (Object item : list(data.get("flights"))) {
            Map<String, Object> flight = map(item);
            List<Object> legs = list(flight.get("legs"));
            if (!operates(flight, date)) {
                continue;
            }
            for (int i = 0; i < legs.size(); i++) {
                if (!origin.equals(map(legs.get(i)).get("departureAirportCode"))) {
                    continue;
                }
                for (int j = i; j < legs.size(); j++) {
                    Map<String, Object> last = map(legs.get(j));
                    if (destination.equals(last.get("arrivalAirportCode"))) {
                        Map<String, Object> row = new LinkedHashMap<>();
                        row.put("flightNumber", flight.get("flightNumber"));
                        row.put("departureAirportCode", origin);
                        row.put("arrivalAirportCode", destination);
                        row.put("departureDate", DATE.format(date));
                        row.put("departureHour", map(legs.get(i)).get("scheduledDepartureTime"));
                        row.put("arrivalDate", DATE.format(date.plusDays(offset(last, "arrivalDayOffset"))));
                        row.put("arrivalHour", last.get("scheduledArrivalTime"));
                        found.add(row);
                    }
                }
            }
        }
        found.sort(Comparator.comparing(row -> (String) row.get("departureHour")));
        return success("flights", "flights", found);
    }

    String flightDetail(Map<String, String> query) {
        LocalDate date = date(query.get("flightDate"));
        for (Object item : list(data.get("flights"))) {
            Map<String, Object> flight = map(item);
            if (date != null && flight.get("flightNumber").equals(query.get("flightNumber")) && operates(flight, date)) {
                List<Object> legs = new ArrayList<>();
                for (Object legItem : list(flight.get("legs"))) {
                    Map<String, Object> leg = new LinkedHashMap<>(map(legItem));
                    String departure = DATE.format(date.plusDays(offset(leg, "dayOffset")));
                    String arrival = DATE.format(date.plusDays(offset(leg, "arrivalDayOffset")));
                    leg.remove("dayOffset");
                    leg.remove("arrivalDayOffset");
                    leg.put("flightNumber", flight.get("flightNumber"));
                    leg.put("tapCargoFlight", flight.get("tapCargoFlight"));
                    leg.put("scheduledDepartureDate", departure);
                    leg.put("scheduledArrivalDate", arrival);
                    if (leg.containsKey("estimatedDepartureTime")) leg.put("estimatedDepartureDate", departure);
                    if (leg.containsKey("actualDepartureTime")) leg.put("actualDepartureDate", departure);
                    if (leg.containsKey("estimatedArrivalTime")) leg.put("estimatedArrivalDate", arrival);
                    if (leg.containsKey("actualArrivalTime")) leg.put("actualArrivalDate", arrival);
                    legs.add(leg);
                }
                return success("flightDetail", "flightDetail", legs);
            }
        }
        return failure("flightDetail", "FLIGHT_NOT_FOUND", "Flight not found",
                "The flight " + query.get("flightNumber") + " does not operate on " + query.get("flightDate") + ".");
    }

    String feed(String name, Map<String, String> query) {
        Map<String, Object> languages = map(data.get(name));
        Object items = languages.getOrDefault(query.getOrDefault("languageCode", "en"), languages.get("en"));
        Map<String, Object> channel = new LinkedHashMap<>();
        channel.put("item", items);
        return success("rss", "channel", channel);
    }

    Map<String, Object> airport(String code) {
        for (Object airport : list(data.get("airports"))) {
            if (map(airport).get("code").equals(code)) {
                return map(airport);
            }
        }
        return null;
    }

    /** A flight runs on the weekdays it lists, 1 for Monday to 7 for Sunday. */
    static boolean operates(Map<String, Object> flight, LocalDate date) {
        return list(flight.get("days")).contains((double) date.getDayOfWeek().getValue());
    }

    static long offset(Map<String, Object> leg, String key) {
        return leg.containsKey(key) ? ((Double) leg.get(key)).longValue() : 0;
    }

    static LocalDate date(String text) {
        try {
            return text == null ? null : LocalDate.parse(text, DATE);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    static String success(String resource, String key, Object payload) {
        Map<String, Object> status = new LinkedHashMap<>();
        status.put("isSuccess", true);
        Map<String, Object> node = new LinkedHashMap<>();
        node.put("statusResponse", status);
        if (payload != null) {
            node.put(key, payload);
        }
        return Json.write(Map.of(resource, node));
    }

    static String failure(String resource, String code, String title, String message) {
        Map<String, Object> error = new LinkedHashMap<>();
        error.put("errorCode", code);
        error.put("errorTitle", title);
        error.put("errorMessage", message);
        Map<String, Object> status = new LinkedHashMap<>();
        status.put("isSuccess", false);
        status.put("error", List.of(error));
        return Json.write(Map.of(resource, Map.of("statusResponse", status)));
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> map(Object value) {
        return (Map<String, Object>) value;
    }

    @SuppressWarnings("unchecked")
    static List<Object> list(Object value) {
        return (List<Object>) value;
    }

    /** Just enough JSON: objects, arrays, strings, numbers (as Double), booleans and null. */
    static final class Json {
        private final String text;
        private int at;

        Json(String text) {
            this.text = text;
        }

        Object read() {
            skip();
            char c = text.charAt(at);
            if (c == '{') {
                Map<String, Object> object = new LinkedHashMap<>();
                at++;
                skip();
                while (text.charAt(at) != '}') {
                    String key = (String) read();
                    skip();
                    // The colon is stepped over without being checked, so a malformed object is
                    // read on instead of rejected, as a conforming JSON parser would reject it.
                    at++; // ':'
                    object.put(key, read());
                    skip();
                    // A missing comma between members is not reported. A trailing comma before the
                    // closing brace is accepted, for example {"a":1,}, which standard JSON
                    // forbids. Arrays below are read the same way.
                    if (text.charAt(at) == ',') at++;
                    skip();
                }
                at++;
                return object;
            }
            if (c == '[') {
                List<Object> array = new ArrayList<>();
                at++;
                skip();
                while (text.charAt(at) != ']') {
                    array.add(read());
                    skip();
                    if (text.charAt(at) == ',') at++;
                    skip();
                }
                at++;
                return array;
            }
            if (c == '"') {
                StringBuilder s = new StringBuilder();
                at++;
                while ((c = text.charAt(at++)) != '"') {
                    if (c == '\\') {
                        c = text.charAt(at++);
                        switch (c) {
                            case 'n': s.append('\n'); break;
                            case 't': s.append('\t'); break;
                            case 'u': s.append((char) Integer.parseInt(text.substring(at, at + 4), 16)); at += 4; break;
                            default: s.append(c);
                        }
                    } else {
                        s.append(c);
                    }
                }
                return s.toString();
            }
            for (String word : new String[] {"true", "false", "null"}) {
                if (text.startsWith(word, at)) {
                    at += word.length();
                    return word.equals("null") ? null : Boolean.valueOf(word);
                }
            }
            // Number characters are gathered by set membership, without checking their order.
            // Double.valueOf then accepts forms that standard JSON forbids, such as "+1", ".5",
            // "1." and "01". It throws NumberFormatException on a run it cannot parse.
            int start = at;
            while (at < text.length() && "+-.eE0123456789".indexOf(text.charAt(at)) >= 0) at++;
            return Double.valueOf(text.substring(start, at));
        }

        private void skip() {
            while (at < text.length() && Character.isWhitespace(text.charAt(at))) at++;
        }

        static String write(Object value) {
            if (value instanceof Map) {
                StringBuilder s = new StringBuilder("{");
                for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                    if (s.length() > 1) s.append(',');
                    s.append(write(e.getKey())).append(':').append(write(e.getValue()));
                }
                return s.append('}').toString();
            }
            if (value instanceof List) {
                StringBuilder s = new StringBuilder("[");
                for (Object item : (List<?>) value) {
                    if (s.length() > 1) s.append(',');
                    s.append(write(item));
                }
                return s.append(']').toString();
            }
            if (value instanceof String) {
                StringBuilder s = new StringBuilder("\"");
                for (char c : ((String) value).toCharArray()) {
                    if (c == '"' || c == '\\') s.append('\\').append(c);
                    else if (c == '\n') s.append("\\n");
                    else if (c < 0x20 || c > 0xff) s.append(String.format("\\u%04x", (int) c));
                    else s.append(c);
                }
                return s.append('"').toString();
            }
            if (value instanceof Double && (Double) value == Math.rint((Double) value)) {
                return String.valueOf(((Double) value).longValue());
            }
            return String.valueOf(value);
        }
    }
}
