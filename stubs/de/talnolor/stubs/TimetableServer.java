package de.talnolor.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the timetable server that the AR station finder (de.talnolor.android.ARActivity)
 * asks, which can't be had. It answers from its data file (timetable.txt beside this file: see
 * its head for the format) under the path /ar/, one record a line, fields separated by tabs:
 * <ul>
 * <li>{@code stations?lat=&lon=&radius=} (micro-degrees, metres): the stations within the radius,
 * nearest first, each as "S", id, name, place, latitude, longitude, distance in metres,
 * followed by its entry points as "E", id, name, latitude, longitude;</li>
 * <li>{@code departures?id=}: the station's lines as "L", product class, name, then its
 * departures as "D", time, line, direction.</li>
 * </ul>
 * Start: {@code java -cp target/classes de.talnolor.stubs.TimetableServer PORT stubs/de/talnolor/stubs/timetable.txt},
 * then set URL_AR_SERVER=http://localhost:PORT/ar/ in config.properties.
 */
public final class TimetableServer implements HttpHandler {
    private static final double EARTH_RADIUS = 6371000;

    private final List<String[]> records = new ArrayList<>();

    private TimetableServer(Path dataFile) throws IOException {
        for (String line : Files.readAllLines(dataFile, StandardCharsets.UTF_8)) {
            if (!line.isEmpty() && !line.startsWith("#")) {
                records.add(line.split("\t"));
            }
        }
    }

    /**
     * Starts the server on this machine's loopback address.
     *
     * @param port the port, or 0 for a free one (see getAddress() of the result)
     */
    public static HttpServer start(int port, Path dataFile) throws IOException {
        HttpServer server = HttpServer.create(
                new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/ar/", new TimetableServer(dataFile));
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), Paths.get(args[1]));
        System.out.println("timetable server on http://localhost:" + server.getAddress().getPort() + "/ar/");
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        String document = exchange.getRequestURI().getPath().substring("/ar/".length());
        StringBuilder answer = new StringBuilder();
        int status = 200;
        try {
            if (document.equals("stations")) {
                stations(Integer.parseInt(query.get("lat")) / 1E6, Integer.parseInt(query.get("lon")) / 1E6,
                        Integer.parseInt(query.get("radius")), answer);
            } else if (!document.equals("departures") || !departures(query.get("id"), answer)) {
                status = 404;
            }
        } catch (NumberFormatException e) {
            status = 400;
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(status, status == 200 ? body.length : -1);
        try (OutputStream out = exchange.getResponseBody()) {
            if (status == 200) {
                out.write(body);
            }
        }
    }

    private void stations(double latitude, double longitude, int radius, StringBuilder answer) {
        List<String[]> near = new ArrayList<>();
        for (String[] record : records) {
            if (record[0].equals("S")) {
                long distance = Math.round(distance(latitude, longitude,
                        Integer.parseInt(record[4]) / 1E6, Integer.parseInt(record[5]) / 1E6));
                if (distance <= radius) {
                    String[] station = Arrays.copyOf(record, 7);
                    station[6] = String.valueOf(distance);
                    near.add(station);
                }
            }
        }
        near.sort(Comparator.comparingInt(station -> Integer.parseInt(station[6])));
        for (String[] station : near) {
            answer.append(String.join("\t", station)).append('\n');
            for (String[] record : records) {
                if (record[0].equals("E") && record[1].equals(station[1])) {
                    answer.append(String.join("\t", "E", record[2], record[3], record[4], record[5]))
                            .append('\n');
                }
            }
        }
    }

    /**
     * @return false when there is no station with that id
     */
    private boolean departures(String id, StringBuilder answer) {
        boolean known = false;
        for (String[] record : records) {
            if (record[1].equals(id)) {
                if (record[0].equals("S")) {
                    known = true;
                } else if (record[0].equals("L")) {
                    answer.append(String.join("\t", "L", record[2], record[3])).append('\n');
                }
            }
        }
        for (String[] record : records) {
            if (record[0].equals("D") && record[1].equals(id)) {
                answer.append(String.join("\t", "D", record[2], record[3], record[4])).append('\n');
            }
        }
        return known;
    }

    /**
     * @return the great-circle distance in metres between two points given in degrees
     */
    private static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.sqrt(a));
    }

    private static Map<String, String> parseQuery(String query) {
        Map<String, String> parameters = new HashMap<>();
        if (query != null) {
            for (String pair : query.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    parameters.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return parameters;
    }
}
