/*
 * Web view that installs reservation clients, enables JavaScript and loads the configured seat
 * reservation URL as soon as it is constructed.
 */
package de.talnolor.ui.screen;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

import de.talnolor.app.AppConfig;
import de.talnolor.net.UrlBuilder;

public class EurailReservationSetupScreen extends WebView {

    Context context;

    public EurailReservationSetupScreen(Context context) {
        super(context);
        this.context = context;

        // Both clients are installed before loadUrl, so they receive the callbacks of the first
        // page load.
        setWebViewClient(new ReservationWebViewClient(this));
        setWebChromeClient(new ReservationWebChromeClient(this));

        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true);

        // The URL comes from the URL_SEAT_RESERVATION setting and is passed through
        // UrlBuilder.resolve.
        loadUrl(UrlBuilder.resolve(context, AppConfig.getInstance().getString("URL_SEAT_RESERVATION")));

    }
}
