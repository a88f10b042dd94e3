package de.talnolor.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.Calendar;

import de.talnolor.app.AppConfig;
import de.talnolor.main.Talnolor;

/**
 * The app's name, version and legal texts, read through the context that the app set.
 */
public final class AppInfo {
    /**
     * Whether the app's dialogs get the styled title of DialogHelper (setting STYLED_DIALOGS).
     */
    public static boolean useStyledDialogs = AppConfig.getInstance().getBoolean("STYLED_DIALOGS", false);

    private AppInfo() {
    }

    /**
     * @param full true for the whole version name, false for its part before the first space
     */
    public static String getVersionName(boolean full) {
        String name = packageInfo().versionName;
        return full || name.indexOf(' ') < 0 ? name : name.substring(0, name.indexOf(' '));
    }

    public static int getVersionCode() {
        return packageInfo().versionCode;
    }

    public static String getAppName() {
        Context context = Talnolor.getAppContext().getContext();
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /**
     * @return the text of the setting DISCLAIMER, or "" when there is none
     */
    public static String getDisclaimer() {
        return AppConfig.getInstance().getString("DISCLAIMER", "");
    }

    /**
     * @return the current year, for the copyright line
     */
    public static String getYear() {
        return String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
    }

    private static PackageInfo packageInfo() {
        Context context = Talnolor.getAppContext().getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
