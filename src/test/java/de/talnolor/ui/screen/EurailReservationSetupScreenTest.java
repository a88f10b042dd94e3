package de.talnolor.ui.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import de.talnolor.app.ConfigRule;
import de.talnolor.main.Talnolor;

@RunWith(RobolectricTestRunner.class)
public class EurailReservationSetupScreenTest {
    @Rule
    public final ConfigRule config = new ConfigRule();

    @Test
    public void loadsTheConfiguredReservationPageWithScriptsAndBothClients() throws Exception {
        byte[] page = "<html><body>Seat reservation</body></html>".getBytes(StandardCharsets.UTF_8);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/reservation", exchange -> {
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        server.start();
        try {
            String url = "http://localhost:" + server.getAddress().getPort() + "/reservation";
            config.set("URL_SEAT_RESERVATION", url);
            Talnolor activity = Robolectric.buildActivity(Talnolor.class).setup().get();

            EurailReservationSetupScreen screen = new EurailReservationSetupScreen(activity);

            ShadowWebView web = shadowOf(screen);
            assertEquals(url, web.getLastLoadedUrl());
            try (InputStream in = new URL(web.getLastLoadedUrl()).openStream()) {
                assertEquals(new String(page, StandardCharsets.UTF_8), new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
            assertTrue(screen.getSettings().getJavaScriptEnabled());
            assertTrue(web.getWebViewClient() instanceof ReservationWebViewClient);
            assertTrue(web.getWebChromeClient() instanceof ReservationWebChromeClient);
        } finally {
            server.stop(0);
        }
    }
}
