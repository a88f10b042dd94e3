package de.talnolor.framework;

import android.app.Dialog;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.webkit.WebView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import de.talnolor.app.ActivityHost;
import de.talnolor.tracking.TrackingManager;
import de.talnolor.web.client.BaseWebViewClient;

/**
 * A dialog that shows a web page, either from a URL or from HTML set with
 * {@link #setContent(String)}. A tap on a link registered with {@link #addLink(String, Runnable)}
 * runs its action instead of loading it.
 */
public class InfoDialog extends BaseDialog {
    private final String url;
    private final String title;
    private final boolean zoomable;
    private final Settings settings = new Settings();
    final Map<String, Runnable> links = new HashMap<>();
    private String content;
    private String pageId;
    private int alignment = settings.alignment;

    /**
     * The layout the dialog starts with.
     */
    public static class Settings {
        /**
         * Gravity of the title.
         */
        public int alignment = Gravity.START;
    }

    /**
     * @param owner    the page the dialog is shown over
     * @param url      the page to show, or null to show the content set later
     * @param zoomable whether the page can be zoomed
     */
    public InfoDialog(ActivityHost host, Menu owner, String url, String title, boolean zoomable) {
        super(host);
        this.url = url;
        this.title = title;
        this.zoomable = zoomable;
    }

    public Settings getSettings() {
        return settings;
    }

    public void setAlignment(int alignment) {
        this.alignment = alignment;
    }

    public void addLink(String link, Runnable action) {
        links.put(link, action);
    }

    public void setContent(String html) {
        this.content = html;
    }

    /**
     * @param pageId the name under which the opening of the page is tracked
     */
    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    @Override
    public void onShown() {
        if (pageId != null) {
            TrackingManager.trackEvent(pageId + "-opened");
        }
    }

    @Override
    public Dialog getDialog() {
        TextView titleView = new TextView(getContext());
        titleView.setText(title);
        titleView.setGravity(alignment);
        int padding = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        titleView.setPadding(padding, padding, padding, 0);
        titleView.setTextSize(20);

        WebView webView = new WebView(getContext());
        webView.getSettings().setBuiltInZoomControls(zoomable);
        webView.setWebViewClient(new LinkClient(this));
        if (url != null) {
            webView.loadUrl(url);
        } else {
            webView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
        }
        return new AlertDialog.Builder(getContext()).setCustomTitle(titleView).setView(webView).create();
    }

    private static final class LinkClient extends BaseWebViewClient {
        private final InfoDialog dialog;

        LinkClient(InfoDialog dialog) {
            super(dialog.getContext());
            this.dialog = dialog;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String link) {
            Runnable action = dialog.links.get(link);
            if (action == null) {
                return super.shouldOverrideUrlLoading(webView, link);
            }
            action.run();
            return true;
        }
    }
}
