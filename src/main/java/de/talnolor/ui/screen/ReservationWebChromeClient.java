package de.talnolor.ui.screen;

import android.webkit.WebChromeClient;

/**
 * The chrome client of the seat reservation screen: with it set, the web view shows the alert,
 * confirm and prompt dialogs of the reservation page's JavaScript, which it drops otherwise.
 */
public class ReservationWebChromeClient extends WebChromeClient {

    /**
     * @param screen the screen whose page's dialogs are shown
     */
    public ReservationWebChromeClient(EurailReservationSetupScreen screen) {
    }
}
