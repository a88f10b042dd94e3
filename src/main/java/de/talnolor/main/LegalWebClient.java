/*
 * Web view client for the legal notices dialog. Link handling goes unchanged to the base client,
 * for both the string and the request form of the callback. The one local step is hiding the
 * loading indicator once a page finishes.
 */
package de.talnolor.main;

import android.content.Context;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.ProgressBar;

import de.talnolor.web.client.BaseWebViewClient;

class LegalWebClient extends BaseWebViewClient {
    final MainDrawer drawer;
    final ProgressBar progressBar;

    LegalWebClient(MainDrawer mainDrawer, Context context, ProgressBar progressBar) {
        super(context);
        this.drawer = mainDrawer;
        this.progressBar = progressBar;
    }

    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        return super.shouldOverrideUrlLoading(webView, url);
    }

    @RequiresApi(api = 21)
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
        return super.shouldOverrideUrlLoading(webView, request);
    }

    public void onPageFinished(WebView webView, String url) {
        // The bar comes from a view lookup that can return null, so a missing bar is skipped
        // rather than dereferenced.
        if (this.progressBar != null) {
            this.progressBar.setVisibility(View.GONE);
        }
        super.onPageFinished(webView, url);
    }
}
