package de.talnolor.ui.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import de.talnolor.app.ConfigRule;
import de.talnolor.main.Talnolor;

@RunWith(RobolectricTestRunner.class)
public class EurailReservationSetupScreenTest {
    @Rule
    public final ConfigRule config = new ConfigRule();

    @Test
    public void loadsTheConfiguredReservationPageWithScriptsAndBothClients() {
        String url = "http://localhost:8080/seats";
        config.set("URL_SEAT_RESERVATION", url);
        Talnolor activity = Robolectric.buildActivity(Talnolor.class).setup().get();

        EurailReservationSetupScreen screen = new EurailReservationSetupScreen(activity);

        ShadowWebView web = shadowOf(screen);
        assertEquals(url, web.getLastLoadedUrl());
        assertTrue(screen.getSettings().getJavaScriptEnabled());
        assertTrue(web.getWebViewClient() instanceof ReservationWebViewClient);
        assertTrue(web.getWebChromeClient() instanceof ReservationWebChromeClient);
    }
}
