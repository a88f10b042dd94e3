/*
 * Shows a wagon plan web page for a stop inside an embedded WebView and can open the same plan as
 * a full screen. setData stores the app host, the StopInfo and whether the alternative URL is
 * used. Attaching the view to a window triggers loadPlan, which reads that stored state. buildUrl
 * picks the URL from the StopInfo and adds a small-view parameter only for the embedded WebView.
 */
package de.talnolor.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import de.talnolor.android.eurail.R;
import de.talnolor.app.AppHost;
import de.talnolor.data.Journey;
import de.talnolor.data.StopInfo;
import de.talnolor.data.WagonPlanRequestSource;
import de.talnolor.framework.Request;
import de.talnolor.ui.screen.WagonPlanScreen;

/**
 * Ansicht mit Wagenstandsanzeiger
 */
public class WagonPlanView extends FrameLayout {

    private WebView webView;

    private AppHost app;

    private StopInfo wagonPlan;
    private boolean useAltUrl;

    public WagonPlanView(Context context) {
        this(context, null);
    }

    public WagonPlanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WagonPlanView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Callers choose between the normal and the alternative plan URL; the request-source overload
     * below always uses the alternative one.
     */
    public final void setData(AppHost app, Journey data, boolean setAltUrl) {
        this.app = app;
        wagonPlan = data.getStopInfo();
        useAltUrl = setAltUrl;
    }

    public final void setData(AppHost app, WagonPlanRequestSource data) {
        this.app = app;
        wagonPlan = data.getStopInfo();
        useAltUrl = true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Loading happens on attach, so setData has to be called before the view is attached for
        // the stored stop info to be used.
        loadPlan();
    }

    private void init() {
        // FOCUS_BLOCK_DESCENDANTS keeps the WebView and any other child from taking focus.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        initView();
    }

    final void openPlan() {
        // The full-size URL serves only as an availability check; the screen receives the stop
        // info and the URL flag rather than the URL itself.
        final String url = buildUrl(false);
        if (url != null) {
            final Request req = app.getScreenNavigation().createRequest(true);
            final WagonPlanScreen screen = new WagonPlanScreen(app, req, wagonPlan, useAltUrl);
            app.getScreenNavigation().showScreen(screen, req, 7);
        }
    }

    /**
     * initializes the WebView
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.haf_view_wagon_plan,
                this, true);
        webView = (WebView) findViewById(R.id.web_view_wagon_plan);
        enableWideViewPort();
        if (webView != null) {
            webView.setOnTouchListener(new WagonPlanTouchListener(this));
        }
    }

    private void enableWideViewPort() {
        // In a layout editor preview the WebView settings are not touched.
        if (!isInEditMode()) {
            webView.getSettings().setUseWideViewPort(true);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void loadPlan() {
        if (webView != null && !isInEditMode()) {
            // A URL is loaded only once; a later attach with a URL already present only makes the
            // view visible again.
            if (webView.getUrl() == null) {
                final WebSettings settings = webView.getSettings();
                settings.setJavaScriptEnabled(true);
                webView.loadUrl(buildUrl(true));
            }
            webView.setVisibility(View.VISIBLE);
        }
    }

    private String buildUrl(boolean isForWebView) {
        if (wagonPlan == null) {
            return null;
        }

        String url = (useAltUrl ? wagonPlan.getAltWagonPlanUrl() : wagonPlan.getWagonPlanUrl());
        if (url != null && isForWebView) {
            // Example: a stored URL ending in a query separator becomes that URL followed by
            // view=small; the text is appended without inserting any separator.
            url += "view=small";
        }

        return url;
    }
}
