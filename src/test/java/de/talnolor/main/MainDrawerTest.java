/*
 * Tests the navigation drawer of the Talnolor activity. It checks which items the drawer lists for
 * a given configuration and current page, and what tapping each item opens. It also covers how
 * back navigation unwinds pages, the Info, imprint and licence dialogs, and the quit confirmation.
 * The helpers find views by a depth-first search from the decor view and tap drawer items through
 * the ListView. After each tap they idle the main looper, so page switches and dialogs are in
 * place before the assertions run. ConfigRule lets a test change settings before start() and
 * restores them afterwards.
 */
package de.talnolor.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import de.talnolor.android.eurail.R;
import de.talnolor.app.ConfigRule;
import de.talnolor.emergencycontact.gethelp.GetHelpActivity;
import de.talnolor.framework.Menu;
import de.talnolor.ui.news.screen.NewsScreen;
import de.talnolor.ui.picker.DurationPickerDialog;
import de.talnolor.ui.picker.PlannerScreen;
import de.talnolor.ui.picker.SettingsScreen;

@RunWith(RobolectricTestRunner.class)
public class MainDrawerTest {
    @Rule
    public final ConfigRule config = new ConfigRule();

    /**
     * setup() takes the activity through create, start and resume, so the drawer and the first
     * page already exist.
     */
    private Talnolor start() {
        return Robolectric.buildActivity(Talnolor.class).setup().get();
    }

    /**
     * Depth-first in child order, checking the view itself first; returns the first match, or null
     * if the tree holds none.
     */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Assumes the first ListView in the tree is the drawer, and takes each adapter item's toString
     * as its title.
     */
    private static List<String> items(Talnolor activity) {
        ListView list = find(activity.getWindow().getDecorView(), ListView.class);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            titles.add(list.getAdapter().getItem(i).toString());
        }
        return titles;
    }

    /** Taps the drawer item of that title. */
    public static void click(Talnolor activity, String title) {
        // performItemClick needs a view, so one is built from the adapter for that position; the
        // position also serves as the id.
        ListView list = find(activity.getWindow().getDecorView(), ListView.class);
        int position = items(activity).indexOf(title);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        // Item handlers post their work, so the looper must be idled before the new page or dialog
        // can be seen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static WebView latestWebView() {
        return find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), WebView.class);
    }

    /** Taps a link in the latest dialog's page; returns the dialog that it opens. */
    private static Dialog tapLink(String link) {
        // Calls the WebViewClient as the WebView would for a link. A true result means the app
        // handles the link itself; idling then shows the dialog it opens.
        WebView webView = latestWebView();
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, link));
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    private static String title(Dialog dialog) {
        // Reads the appcompat alert title, so it works only for support AlertDialogs.
        return ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString();
    }

    @Test
    public void startShowsThePlannerWithTheDrawerItemsAndIcons() {
        Talnolor activity = start();

        assertTrue(activity.getScreenNavigation().getPage() instanceof PlannerScreen);
        assertEquals("Planner", activity.getTitle().toString());
        // These are the items shown with no configuration overrides while the planner is the
        // current page.
        assertEquals(Arrays.asList("Settings", "Info", "Planner", "Tutorial", "News", "Quit", "Emergency"), items(activity));
        ListView list = find(activity.getWindow().getDecorView(), ListView.class);
        TextView settings = (TextView) list.getAdapter().getView(0, null, list);
        // Index 0 of getCompoundDrawables is the left drawable, here expected to come from the
        // settings icon resource.
        assertEquals(R.drawable.haf_action_settings, shadowOf(settings.getCompoundDrawables()[0]).getCreatedFromResId());
    }

    @Test
    public void itemsFollowTheConfigurationAndThePage() {
        // "no" hides the tutorial just as "false" would, while an unset SHOW_QUIT still shows
        // Quit, as the expected list proves.
        config.set("SHOW_SETTINGS", "false").set("SHOW_INFO", "false").set("SHOW_TUTORIAL", "no")
                .set("SHOW_QUIT", null).set("SHOW_EMERGENCY", "false");
        Talnolor activity = start();
        assertEquals(Arrays.asList("Planner", "News", "Quit"), items(activity));

        // Any other page gets the my-train item in the planner's place.
        click(activity, "News");
        assertEquals(Arrays.asList("My train", "News", "Quit"), items(activity));

        // Changed after start: the list must be rebuilt from the configuration when the next page
        // opens, since it loses My train without another start.
        config.set("SHOW_MY_TRAIN_TOGGLE_COMMAND", "false");
        activity.getScreenNavigation().openPage("connection");
        assertEquals(Arrays.asList("News", "Quit"), items(activity));
    }

    @Test
    public void itemClicksOpenTheirPagesAndDialogs() {
        Talnolor activity = start();
        // Kept to prove that tapping Planner later creates a new PlannerScreen rather than
        // returning to this one.
        Object firstPlanner = activity.getScreenNavigation().getPage();

        click(activity, "Settings");
        assertTrue(activity.getScreenNavigation().getPage() instanceof SettingsScreen);
        assertEquals("Settings", activity.getTitle().toString());

        click(activity, "News");
        assertTrue(activity.getScreenNavigation().getPage() instanceof NewsScreen);
        // screenText from StartApp collects every visible text, including the news page's empty
        // message.
        assertTrue(StartApp.screenText(activity).contains("There is no news."));

        click(activity, "My train");
        assertEquals("My train", activity.getTitle().toString());

        activity.getScreenNavigation().openPage("connection");
        click(activity, "Planner");
        Object planner = activity.getScreenNavigation().getPage();
        assertTrue(planner instanceof PlannerScreen && planner != firstPlanner);

        click(activity, "Tutorial");
        Dialog tutorial = ShadowDialog.getLatestDialog();
        assertTrue(tutorial.isShowing());
        assertEquals("Tutorial", title(tutorial));

        click(activity, "Emergency");
        // The emergency item starts GetHelpActivity without a transition animation instead of
        // switching pages.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(GetHelpActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NO_ANIMATION) != 0);
    }

    @Test
    public void backReturnsToThePageTheDrawerWasUsedOnAndLeavesFromTheFirst() {
        Talnolor activity = start();
        Object planner = activity.getScreenNavigation().getPage();

        click(activity, "Settings");
        activity.onBackPressed();
        // Back must return the very page instance the drawer was used on, and restore its title
        // too.
        assertSame(planner, activity.getScreenNavigation().getPage());
        assertEquals("Planner", activity.getTitle().toString());

        click(activity, "Settings");
        Object settings = activity.getScreenNavigation().getPage();
        click(activity, "My train");
        activity.onBackPressed();
        // Two drawer taps give two levels to unwind, each back step returning one of them.
        assertSame(settings, activity.getScreenNavigation().getPage());
        activity.onBackPressed();
        assertSame(planner, activity.getScreenNavigation().getPage());

        // a picker closing over the planner shows it again, still the first page
        DurationPickerDialog picker = new DurationPickerDialog(activity, (Menu) planner, "");
        activity.getScreenNavigation().show(picker, (Menu) planner, 7);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Closing the picker must not finish the activity, and the back press after it still
        // leaves the app from the first page.
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void infoWithAnImprintServerShowsTheBuiltImprintUrl() {
        // Keys 0 and 1 become query parameters, but key 3 is skipped because index 2 is missing.
        // VEROUTPUT and VERNO name the parameters for the version name and the version code.
        // Traced: server + "/imprint?lang=en&app=eurail&version=1.0&code=1".
        config.set("URL_IMPRESSUM_SERVER", "http://localhost:8080/legal").set("URL_IMPRESSUM_DOCUMENT", "imprint")
                .set("URL_IMPRESSUM_KEY_0", "lang").set("URL_IMPRESSUM_VAL_0", "en")
                .set("URL_IMPRESSUM_KEY_1", "app").set("URL_IMPRESSUM_VAL_1", "eurail")
                .set("URL_IMPRESSUM_KEY_3", "skipped").set("URL_IMPRESSUM_VAL_3", "after a gap")
                .set("URL_IMPRESSUM_VEROUTPUT", "version").set("URL_IMPRESSUM_VERNO", "code");
        Talnolor activity = start();

        click(activity, "Info");
        assertEquals("http://localhost:8080/legal/imprint?lang=en&app=eurail&version=1.0&code=1",
                shadowOf(latestWebView()).getLastLoadedUrl());
        // The imprint page's licence link must open the legal notices dialog.
        assertEquals("Legal notices", title(tapLink("imprint://licensetext")));
    }

    @Test
    public void infoShowsTheLicenceDialogTheBundledPageOrTheConfiguredUrl() {
        // Three Info variants follow: URL_INFO unset, the value "EURAIL", then an http URL. Each
        // expects its own licence link scheme.
        config.set("URL_INFO", null);
        Talnolor activity = start();
        click(activity, "Info");
        assertEquals("Info", title(ShadowDialog.getLatestDialog()));
        // Both bundled variants come through loadDataWithBaseURL, not as a loaded URL.
        String licence = shadowOf(latestWebView()).getLastLoadDataWithBaseURL().data;
        assertTrue(licence, licence.startsWith("Talnolor Eurail<br/><br/>Version 1.0<br/><br/>All timetable data"));
        assertTrue(licence.endsWith("<a href='appinfo://licensetext'>Legal notices</a>"));
        assertEquals("Legal notices", title(tapLink("appinfo://licensetext")));

        config.set("URL_INFO", "EURAIL");
        click(activity, "Info");
        String page = shadowOf(latestWebView()).getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains("<b>Talnolor Eurail</b><br><br>Version 1.0"));
        assertTrue(page.endsWith("<a href='talnolor://licensetext'>Legal notices</a>"));
        assertEquals("Legal notices", title(tapLink("talnolor://licensetext")));

        // v and y name the parameters for the version and the current year; the licence link is
        // taken from URL_INFO_LICENSE.
        config.set("URL_INFO", "http://localhost:8080/info").set("URL_INFO_VEROUTPUT", "v").set("URL_INFO_YEAR", "y")
                .set("URL_INFO_LICENSE", "app://licences");
        click(activity, "Info");
        String year = String.valueOf(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR));
        assertEquals("http://localhost:8080/info?v=1.0&y=" + year, shadowOf(latestWebView()).getLastLoadedUrl());
        assertEquals("Legal notices", title(tapLink("app://licences")));
    }

    @Test
    public void licenceTextListsTheLibrariesOnTheClassPathAsHtml() {
        // Gson is on the test class path; FlowLayout and ViewPagerIndicator are not.
        String text = MainDrawer.buildLicenseText(start());

        // Each entry is the library name, a licence line with a link, and two breaks.
        assertTrue(text, text.startsWith("Gson<br>Licensed under the Apache License, Version 2.0: "
                + "<a href=\"http://www.apache.org/licenses/LICENSE-2.0\">http://www.apache.org/licenses/LICENSE-2.0</a><br><br>"));
        assertFalse(text.contains("FlowLayout"));
        // Equal first and last positions mean Gson is listed only once.
        assertEquals(text.indexOf("Gson"), text.lastIndexOf("Gson"));
    }

    @Test
    public void quitAsksFirstThenFinishesOrShowsTheMenuAgain() {
        Talnolor activity = start();
        Object page = activity.getScreenNavigation().getPage();

        click(activity, "Quit");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button must leave the activity running and keep the same page.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        assertEquals(page, activity.getScreenNavigation().getPage());

        click(activity, "Quit");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
