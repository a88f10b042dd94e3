package de.talnolor.ui.screen;

import android.net.Uri;
import android.webkit.WebView;

import de.talnolor.web.client.BaseWebViewClient;

/**
 * Keeps the pages of the seat reservation (http, https and the app's own pages) in the screen;
 * any other link, such as mailto: or tel:, opens in the app that handles it.
 */
public class ReservationWebViewClient extends BaseWebViewClient {

    public ReservationWebViewClient(EurailReservationSetupScreen screen) {
        super(screen.getContext());
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        String scheme = Uri.parse(url).getScheme();
        if ("http".equals(scheme) || "https".equals(scheme)) {
            return false;
        }
        return super.shouldOverrideUrlLoading(webView, url);
    }
}
