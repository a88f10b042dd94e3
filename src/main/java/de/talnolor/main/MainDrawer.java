/*
 * Builds and drives the navigation drawer. The constructor creates the menu items, addMenuItems
 * adds a subset chosen by the config to a menu and keeps that menu, and onItemClick maps a clicked
 * item to a page, screen, dialog or activity through the navigator and activity host. Info opens a
 * server-built imprint page when an imprint server is configured, and otherwise showInfo picks one
 * of three forms. Each form can carry a link to text from buildLicenseText, and a tap on that link
 * reaches showLegalNotices through the runner and web client helpers via the static
 * openLegalNotices.
 */
package de.talnolor.main;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import de.talnolor.android.eurail.R;
import de.talnolor.app.ActivityHost;
import de.talnolor.app.AppConfig;
import de.talnolor.app.Navigator;
import de.talnolor.tutorial.TutorialDialog;
import de.talnolor.data.DataFormatter;
import de.talnolor.emergencycontact.gethelp.GetHelpActivity;
import de.talnolor.framework.InfoDialog;
import de.talnolor.framework.Menu;
import de.talnolor.framework.MenuItem;
import de.talnolor.net.UrlBuilder;
import de.talnolor.ui.news.screen.NewsScreen;
import de.talnolor.ui.picker.ConfirmDialog;
import de.talnolor.ui.picker.PlannerScreen;
import de.talnolor.ui.picker.SettingsScreen;
import de.talnolor.utils.AppInfo;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MainDrawer implements QuitListener {
    public final MenuItem newsItem;
    public final MenuItem settingsItem;
    /**
     * Supplies the activity for dialogs, resources, starting the help activity and finishing the
     * app.
     */
    @Deprecated
    private ActivityHost activityHost;
    private final MenuItem plannerItem;
    private final MenuItem timetableItem;
    private final MenuItem infoItem;
    private final MenuItem quitItem;
    private final MenuItem myTrainItem;
    private final MenuItem tutorialItem;
    private final MenuItem emergencyItem;
    /**
     * Set by addMenuItems and reused as the parent for screens and dialogs; it stays null until
     * addMenuItems has run.
     */
    private Menu menu;
    /**
     * Source of the item labels and license text, and the context handed to the web clients.
     */
    private Context context;
    private Navigator navigator;

    /**
     * Lets the link and web view helpers of this drawer open the legal notices dialog.
     */
    static void openLegalNotices(MainDrawer drawer, String notices) {
        drawer.showLegalNotices(notices);
    }

    public MainDrawer(@NonNull Context context, @NonNull Navigator navigator, ActivityHost activityHost) {
        this.context = context;
        this.navigator = navigator;
        this.activityHost = activityHost;

        // Labels are read from resources once, here, so each item keeps the text resolved at
        // construction.
        plannerItem = new MenuItem(context.getResources().getString(R.string.haf_nav_title_planner), MenuItem.TYPE_MAIN, 31);
        timetableItem = new MenuItem(context.getResources().getString(R.string.haf_nav_title_timetable), MenuItem.TYPE_SUB, 35);
        newsItem = new MenuItem(context.getResources().getString(R.string.haf_nav_title_news), MenuItem.TYPE_SUB, 36);
        settingsItem = new MenuItem(context.getResources().getString(R.string.haf_nav_title_settings), MenuItem.TYPE_SUB, 37);
        infoItem = new MenuItem(context.getResources().getString(R.string.haf_info), MenuItem.TYPE_SUB, 38);
        quitItem = new MenuItem(context.getResources().getString(R.string.haf_quit), MenuItem.TYPE_SUB, 39);
        myTrainItem = new MenuItem(context.getResources().getString(R.string.haf_nav_title_mytrain), MenuItem.TYPE_MAIN, 40);
        tutorialItem = new MenuItem(context.getResources().getString(R.string.haf_nav_title_tutorial), MenuItem.TYPE_SUB, 38);
        emergencyItem = new MenuItem(context.getString(R.string.haf_action_dial_emergency), MenuItem.TYPE_MAIN, 41);
    }

    public void addMenuItems(Menu menu) {
        // Icons are set on every call, before the config checks, so an item gets its icon whether
        // or not it is added.
        plannerItem.setIconRes(R.drawable.haf_action_planner);
        settingsItem.setIconRes(R.drawable.haf_action_settings);
        infoItem.setIconRes(R.drawable.haf_action_info);
        myTrainItem.setIconRes(R.drawable.haf_action_mytrain);
        emergencyItem.setIconRes(R.drawable.haf_action_warning);

        // Each item is added only when its config flag is on, in this fixed order: settings, info,
        // planner or my train, tutorial, news, quit, emergency.
        if (AppConfig.getInstance().showSettings()) {
            menu.add(settingsItem);
        }
        if (AppConfig.getInstance().showInfoItem()) {
            menu.add(infoItem);
        }
        if (AppConfig.getInstance().getBoolean("SHOW_MY_TRAIN_TOGGLE_COMMAND", false)) {
            // With the toggle on, a PlannerScreen menu gets the planner item and any other menu
            // gets the my train item.
            if (menu instanceof PlannerScreen) {
                menu.add(plannerItem);
            } else {
                menu.add(myTrainItem);
            }
        }
        if (AppConfig.getInstance().showTutorial()) {
            menu.add(tutorialItem);
        }
        if (AppConfig.getInstance().showNews()) {
            menu.add(newsItem);
        }
        if (AppConfig.getInstance().showQuit()) {
            menu.add(quitItem);
        }
        if (AppConfig.getInstance().showEmergency()) {
            menu.add(emergencyItem);
        }

        // Kept so that later clicks and the quit answer can show screens against this menu.
        this.menu = menu;
    }

    public void onItemClick(MenuItem item) {
        // Items are tested with equals in this order; the first match wins, and an item matching
        // none of them does nothing.
        if (item.equals(plannerItem)) {
            navigator.openPage("connection");
        } else if (item.equals(settingsItem)) {
            navigator.show(new SettingsScreen(activityHost, menu), null, 7);
        } else if (item.equals(infoItem) && AppConfig.getInstance().hasKey("URL_IMPRESSUM_SERVER")) {
            UrlBuilder b = new UrlBuilder(AppConfig.getInstance().getString("URL_IMPRESSUM_SERVER"), AppConfig.getInstance().getString("URL_IMPRESSUM_DOCUMENT"));
            // Pairs are read as KEY_0/VAL_0, KEY_1/VAL_1 and so on until the first missing key
            // index. For example, with keys 0 and 1 present and 2 absent, two parameters are
            // added; a gap at 1 stops after index 0.
            for (int i = 0; AppConfig.getInstance().hasKey("URL_IMPRESSUM_KEY_" + i); ++i) {
                b.addParameter(AppConfig.getInstance().getString("URL_IMPRESSUM_KEY_" + i), AppConfig.getInstance().getString("URL_IMPRESSUM_VAL_" + i));
            }
            // Version name and code are appended after the configured pairs, under parameter names
            // taken from the config.
            b.addParameter(AppConfig.getInstance().getString("URL_IMPRESSUM_VEROUTPUT"), AppInfo.getVersionName(true));
            b.addParameter(AppConfig.getInstance().getString("URL_IMPRESSUM_VERNO"), String.valueOf(AppInfo.getVersionCode()));
            String licenseText = buildLicenseText(context);

            // The built URL is passed through UrlBuilder.resolve before loading, and the dialog's
            // alignment is then taken from its own settings.
            InfoDialog dialog = new InfoDialog(activityHost, menu, UrlBuilder.resolve(context, b.build()), activityHost.getActivity().getResources().getString(R.string.haf_info), false);
            dialog.setAlignment(dialog.getSettings().alignment);
            // The link is registered only when license text was found, so with none of the probed
            // libraries present no link is added.
            if (licenseText != null && licenseText.length() > 0) {
                dialog.addLink("imprint://licensetext", new ImprintLinkRunner(this, licenseText));
            }
            navigator.show(dialog, menu, 7);
        } else if (item.equals(infoItem)) {
            // showInfo gets a new menu from the navigator instead of the stored one.
            showInfo(navigator.createMenu(true));
        } else if (item.equals(timetableItem)) {
            navigator.openPage("departure");
        } else if (item.equals(myTrainItem)) {
            navigator.openPage("my_train");
        } else if (item.equals(newsItem)) {
            navigator.show(new NewsScreen(activityHost), null, 7);
        } else if (item.equals(quitItem)) {
            showQuitDialog();
        } else if (item.equals(tutorialItem)) {
            new TutorialDialog(activityHost.getActivity()).show();
        } else if (item.equals(emergencyItem)) {
            // The help screen is a separate activity, started without a transition animation.
            Intent intent = new Intent(activityHost.getActivity(), GetHelpActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            activityHost.getActivity().startActivity(intent);
        }
    }

    /**
     * Probes optional libraries with Class.forName and appends each one's license string in a
     * fixed order, then converts the plain text to HTML. The result is never null; it is an empty
     * string when no probed class is present.
     */
    public static String buildLicenseText(Context context) {
        String licenseText = "";
        try {
            // A missing class is the normal case here: ClassNotFoundException is swallowed and
            // that license is left out.
            Class.forName("org.apmem.tools.layouts.FlowLayout");
            licenseText += context.getResources().getString(R.string.FLOWLAYOUT_LICENSE);
        } catch (ClassNotFoundException ex) {
            // library not used
        }

        try {
            Class.forName("com.viewpagerindicator.CirclePageIndicator");
            licenseText += context.getResources().getString(R.string.VIEWPAGERINDICATOR_LICENSE);
        } catch (ClassNotFoundException ex) {
            // library not used
        }

        boolean gsonAvailable = false;
        try {
            Class.forName("com.google.gson.Gson");
            licenseText += context.getResources().getString(R.string.GSON_LICENSE);
            gsonAvailable = true;
        } catch (ClassNotFoundException ex) {
            // library not used
        }

        // The Gson license is added once. The de.talnolor.gson class is checked only when
        // com.google.gson is missing.
        if (!gsonAvailable) {
            try {
                Class.forName("de.talnolor.gson.Gson");
                licenseText += context.getResources().getString(R.string.GSON_LICENSE);
            } catch (ClassNotFoundException ex) {
                // library not used
            }
        }

        // Angle brackets are escaped before the <br> and link markup is inserted, so license text
        // cannot form tags. This order must stay. Example: "a<b>" plus a line break becomes
        // "a&lt;b&gt;<br>".
        licenseText = licenseText.replaceAll("<", "&lt;");
        licenseText = licenseText.replaceAll(">", "&gt;");
        // Line breaks in any style become <br>. Because \r\n is tried first, a Windows break gives
        // one <br>, not two.
        licenseText = licenseText.replaceAll("(\r\n|\r|\n)", "<br>");
        // Each tab becomes a single space.
        licenseText = licenseText.replaceAll("(\t)", " ");

        // Matches web addresses: http or https URLs, www-prefixed hosts, or host-like text with a
        // two-to-four-letter suffix and a slash. Balanced parentheses are allowed inside, and a
        // trailing punctuation mark is excluded.
        Pattern urlPattern = Pattern
                .compile("(?i)\\b((?:https?://|www\\d{0,3}[.]|[a-z0-9.\\-]+[.][a-z]{2,4}/)(?:[^\\s()<>]+|\\(([^\\s()<>]+|(\\([^\\s()<>]+\\)))*\\))+(?:\\(([^\\s()<>]+|(\\([^\\s()<>]+\\)))*\\)|[^\\s`!()\\[\\]{};:'\".,<>?«»“”‘’]))");
        Matcher matcher = urlPattern.matcher(licenseText);

        // Every match is wrapped in an anchor that uses the matched text as both target and label.
        licenseText = matcher.replaceAll("<a href=\"$1\">$1</a>");
        return licenseText;
    }

    private void showQuitDialog() {
        // Passes this drawer as the listener, so the yes or no answer arrives in onQuitResult.
        new ConfirmDialog(activityHost.getActivity(), this, activityHost.getActivity().getResources().getString(R.string.haf_app_ask_quit), 0,
                activityHost.getActivity().getResources().getString(R.string.haf_yes), activityHost.getActivity().getResources().getString(R.string.haf_no)).show();
    }

    @Override
    public void onQuitResult(boolean quit, int id) {
        // Yes finishes the hosting activity; no shows the stored menu again, which is still null
        // if addMenuItems never ran.
        if (quit) {
            activityHost.getActivity().finish();
        } else {
            navigator.show(menu, null, 9);
        }
    }

    /**
     * depending on the AppConfig setting show the correct info dialog.
     */
    public void showInfo(Menu _menu) {
        // URL_INFO picks the form: when unset, the default NO gives the local license dialog, a
        // fixed marker value gives the bundled page, and any other value is loaded as a URL. For
        // example, a config with no URL_INFO key ends in showLicenseDialog.
        if (AppConfig.getInstance().getString("URL_INFO", "NO").compareTo("NO") == 0) {
            showLicenseDialog();
        } else if (AppConfig.getInstance().getString("URL_INFO", "NO").compareTo("EURAIL") == 0) {
            showInfoPage(_menu);
        } else {
            showInfoUrl(_menu);
        }
    }

    /**
     * shows the info page content bundled with the application with an additional
     * link to the license texts
     */
    private void showInfoPage(Menu _menu) {
        Resources resources = activityHost.getActivity().getResources();

        String info = resources.getString(R.string.haf_info_description);

        String disclaimer = AppInfo.getDisclaimer();
        if (disclaimer != "") {
            disclaimer += "<br><br>";
        }

        info += "<b>" +
                AppInfo.getAppName() +
                "</b><br><br>" +
                resources.getString(R.string.haf_info_version) +
                " " +
                AppInfo.getVersionName(true) +
                "<br><br>" +
                disclaimer + resources.getString(R.string.haf_info_liability) +
                "<br><br>" +
                resources.getString(R.string.haf_info_copyright, AppInfo.getYear()) +
                "<br><br>" +
                DataFormatter.FooterFormatter.buildFooter(activityHost.getActivity());

        String licenseText = buildLicenseText(activityHost.getActivity());
        // The link target is the app's inter-app scheme plus ://licensetext unless
        // URL_INFO_LICENSE overrides it. The same value is registered with addLink below, so the
        // dialog catches the click.
        String licenseScheme = AppConfig.getInstance().getString("URL_INFO_LICENSE", activityHost.getActivity().getString(R.string.haf_interapp_intent_filter_scheme) + "://licensetext");
        if (licenseText != null && licenseText.length() > 0) {
            info += "<br><br><a href='" + licenseScheme + "'>" + resources.getString(R.string.haf_info_legal) + "</a>";
        }
        String title = activityHost.getActivity().getResources().getString(R.string.haf_info);

        InfoDialog dialog = new InfoDialog(activityHost, _menu, null, title, false);
        dialog.setContent(info);

        licenseText = buildLicenseText(activityHost.getActivity());

        // The runner is registered under the same condition as the link markup above, so a link is
        // never shown without a handler.
        if (licenseText != null && licenseText.length() > 0) {
            dialog.addLink(licenseScheme, new LicenseLinkRunner(this, licenseText));
        }
        // A null menu shows the dialog tagged as info; otherwise it goes through plain show. Both
        // calls pass a null menu to the navigator.
        if (_menu == null) {
            navigator.showTagged(dialog, null, "info", 12);
        } else {
            navigator.show(dialog, null, 7);
        }
    }

    /**
     * shows the default license dialog
     */
    private void showLicenseDialog() {
        // Resources come from the context field here, while the inflater and the dialog builder
        // use the host activity.
        Resources resources = context.getResources();

        String disclaimer = AppInfo.getDisclaimer();
        if (disclaimer != "") {
            disclaimer += "<br/><br/>";
        }

        String info = AppInfo.getAppName() + "<br/><br/>" + resources.getString(R.string.haf_info_version) + " " + AppInfo.getVersionName(true) +
                "<br/><br/>" + disclaimer + resources.getString(R.string.haf_info_liability) +
                "<br/><br/>" + resources.getString(R.string.haf_info_copyright, AppInfo.getYear()) + "<br/><br/>" + DataFormatter.FooterFormatter.buildFooter(context);

        String data = info;
        String licenseText = buildLicenseText(context);
        if (licenseText != null && licenseText.length() > 0) {
            // This link uses the fixed appinfo license URL that LicenseWebClient watches for, so
            // changing one means changing the other.
            data += "<br><br><a href='appinfo://licensetext'>" + resources.getString(R.string.haf_info_legal) + "</a>";
        }

        LayoutInflater factory = LayoutInflater.from(activityHost.getActivity());
        // Inflated without a parent because the alert dialog hosts the view.
        ViewGroup licenseView = (ViewGroup) factory.inflate(R.layout.haf_dialog_legalnotices, null);
        ProgressBar progressBar = (ProgressBar) licenseView.findViewById(R.id.progress_license);
        WebView webView = (WebView) licenseView.findViewById(R.id.webview_license);
        webView.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
        // The client gets the license text, so a tap on the link opens it in a second dialog.
        webView.setWebViewClient(new LicenseWebClient(this, context, licenseText, progressBar));

        AlertDialog.Builder alert = new AlertDialog.Builder(activityHost.getActivity());
        alert.setView(licenseView)
                .setTitle(resources.getString(R.string.haf_info))
                .setNegativeButton(R.string.haf_back, new DialogDismissListener(this));

        alert.show();
    }

    /**
     * Loads the remote info URL after UrlBuilder.resolve. Version name, version code and year are
     * appended only when their parameter-name keys exist. For example, with only URL_INFO_VERNO
     * set, one parameter carrying the version code is added.
     */
    private void showInfoUrl(Menu _menu) {
        String title = activityHost.getActivity().getResources().getString(R.string.haf_info);

        // add some additional Information to the url
        Uri.Builder b = Uri.parse(UrlBuilder.resolve(context, AppConfig.getInstance().getString("URL_INFO", ""))).buildUpon();
        if (AppConfig.getInstance().hasKey("URL_INFO_VEROUTPUT"))
            b.appendQueryParameter(AppConfig.getInstance().getString("URL_INFO_VEROUTPUT", ""), AppInfo.getVersionName(true));
        if (AppConfig.getInstance().hasKey("URL_INFO_VERNO"))
            b.appendQueryParameter(AppConfig.getInstance().getString("URL_INFO_VERNO", ""), String.valueOf(AppInfo.getVersionCode()));
        if (AppConfig.getInstance().hasKey("URL_INFO_YEAR"))
            b.appendQueryParameter(AppConfig.getInstance().getString("URL_INFO_YEAR", ""), AppInfo.getYear());

        InfoDialog dialog = new InfoDialog(activityHost, _menu, b.build().toString(), title, false);
        dialog.setPageId("imprint");
        String licenseText = buildLicenseText(context);
        if (licenseText != null && licenseText.length() > 0) {
            // Uses the same configurable license link target and default as showInfoPage.
            dialog.addLink(AppConfig.getInstance().getString("URL_INFO_LICENSE", activityHost.getActivity().getString(R.string.haf_interapp_intent_filter_scheme) + "://licensetext"), new ImprintLinkRunner(this, licenseText));
        }
        if (_menu == null) {
            navigator.showTagged(dialog, null, "info", 12);
        } else {
            navigator.show(dialog, null, 7);
        }
    }

    /**
     * Shows the given HTML in a zoomable web view inside an alert dialog titled with the legal
     * notices string; a back button dismisses it.
     */
    private void showLegalNotices(String notices) {
        LayoutInflater factory = LayoutInflater.from(activityHost.getActivity());
        ViewGroup licenseView = (ViewGroup) factory.inflate(R.layout.haf_dialog_legalnotices, null);

        ProgressBar progressBar = (ProgressBar) licenseView.findViewById(R.id.progress_license);

        WebView webView = (WebView) licenseView.findViewById(R.id.webview_license);
        webView.getSettings().setBuiltInZoomControls(true); // allow zoom
        webView.getSettings().setDisplayZoomControls(false); // hide zoom elements
        // The client is set before the content is loaded, so it receives onPageFinished for this
        // page and hides the bar.
        webView.setWebViewClient(new LegalWebClient(this, context, progressBar));
        webView.loadDataWithBaseURL(null, notices, "text/html", "UTF-8", null);

        AlertDialog.Builder alert = new AlertDialog.Builder(activityHost.getActivity());

        alert.setView(licenseView)
                .setTitle(activityHost.getActivity().getResources().getString(R.string.haf_info_legal))
                .setNegativeButton(R.string.haf_back, new LegalDismissListener(this));

        alert.show();
    }
}
