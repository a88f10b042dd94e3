package de.talnolor.android;

import de.talnolor.app.AppConfig;
import de.talnolor.net.UrlBuilder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The AR tasks' client of the timetable server, whose base URL is the setting URL_AR_SERVER.
 * A request is a document with query parameters; each line of the answer is one record of
 * tab-separated fields, the first naming its kind.
 */
final class TimetableClient {
    private TimetableClient() {
    }

    /**
     * @param parameters names and values, alternating
     * @return the answer's records
     */
    static List<String[]> get(String document, String... parameters) throws IOException {
        UrlBuilder url = new UrlBuilder(AppConfig.getInstance().getString("URL_AR_SERVER"), document);
        for (int i = 0; i < parameters.length; i += 2) {
            url.addParameter(parameters[i], parameters[i + 1]);
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url.build()).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException(url.build() + ": HTTP " + connection.getResponseCode());
            }
            List<String[]> records = new ArrayList<>();
            try (BufferedReader in = new BufferedReader(new InputStreamReader(
                    connection.getInputStream(), StandardCharsets.UTF_8))) {
                for (String line = in.readLine(); line != null; line = in.readLine()) {
                    if (!line.isEmpty()) {
                        records.add(line.split("\t", -1));
                    }
                }
            }
            return records;
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Loads a station's lines and departures ("departures?id=").
     *
     * @return the records: "L", product class, line name; "D", time, line, direction
     */
    static List<String[]> departures(Station station) throws IOException {
        return get("departures", "id", String.valueOf(station.getPoint().getId()));
    }

    /**
     * @return the departure records as the details list shows them, e.g. "08:04  S5  Westkreuz"
     */
    static ArrayList departureTexts(List<String[]> records) {
        ArrayList texts = new ArrayList();
        for (String[] record : records) {
            if (record[0].equals("D")) {
                texts.add(record[1] + "  " + record[2] + "  " + record[3]);
            }
        }
        return texts;
    }
}
