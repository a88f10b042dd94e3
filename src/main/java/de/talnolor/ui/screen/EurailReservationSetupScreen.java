package de.talnolor.ui.screen;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

import de.talnolor.app.AppSettings;
import de.talnolor.net.UrlUtils;

public class EurailReservationSetupScreen extends WebView {

    Context context;

    public EurailReservationSetupScreen(Context context) {
        super(context);
        this.context = context;

        // The clients and JavaScript are set up before loadUrl, so the first page is handled with
        // them.
        setWebViewClient(new ReservationWebViewClient(this));
        setWebChromeClient(new ReservationWebChromeClient(this));

        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true);

        // The URL comes from the URL_SEAT_RESERVATION setting and is passed through
        // UrlUtils.buildUrl.
        loadUrl(UrlUtils.buildUrl(context, AppSettings.getInstance().getString("URL_SEAT_RESERVATION")));

    }
}
