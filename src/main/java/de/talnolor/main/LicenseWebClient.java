/*
 * Web view client for the default info dialog that turns its license link into the legal notices
 * dialog. A click on exactly the appinfo license URL opens the stored license text and is reported
 * as handled, and any other URL goes to the base client. The request form of the callback checks
 * the same URL and routes a match through the string form, so both paths share one handler. When a
 * page finishes, the loading bar is hidden.
 */
package de.talnolor.main;

import android.content.Context;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.ProgressBar;

import de.talnolor.web.client.BaseWebViewClient;

class LicenseWebClient extends BaseWebViewClient {
    final MainDrawer drawer;
    final String licenseText;
    final ProgressBar progressBar;

    LicenseWebClient(MainDrawer mainDrawer, Context context, String licenseText, ProgressBar progressBar) {
        super(context);
        this.drawer = mainDrawer;
        this.licenseText = licenseText;
        this.progressBar = progressBar;
    }

    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        if (url == null || !url.equals("appinfo://licensetext")) {
            return super.shouldOverrideUrlLoading(webView, url);
        }
        MainDrawer.openLegalNotices(this.drawer, this.licenseText);
        // Returning true keeps the web view from trying to load the custom scheme itself.
        return true;
    }

    @RequiresApi(api = 21)
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
        return request.getUrl() != null && request.getUrl().toString().equals("appinfo://licensetext") ?
                shouldOverrideUrlLoading(webView, request.getUrl().toString()) :
                super.shouldOverrideUrlLoading(webView, request);
    }

    public void onPageFinished(WebView webView, String url) {
        if (this.progressBar != null) {
            this.progressBar.setVisibility(View.GONE);
        }
        super.onPageFinished(webView, url);
    }
}
