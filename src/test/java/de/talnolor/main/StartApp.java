package de.talnolor.main;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start on the Robolectric host: launches Talnolor and prints what its screen shows.
 * Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        Talnolor activity = Robolectric.buildActivity(Talnolor.class).setup().get();
        System.out.println(screenText(activity));
    }

    /**
     * The title, then each text the screen shows, one a line; a list shows each of its entries.
     */
    static String screenText(Talnolor activity) {
        StringBuilder text = new StringBuilder("[" + activity.getTitle() + "]\n");
        appendTexts(activity.getWindow().getDecorView(), text);
        return text.toString();
    }

    private static void appendTexts(View view, StringBuilder text) {
        if (view instanceof ListView) {
            ListView list = (ListView) view;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                text.append("- ").append(list.getAdapter().getItem(i)).append('\n');
            }
        } else if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
            text.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                appendTexts(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
