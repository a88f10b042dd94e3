package de.talnolor.ui.news.screen;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import de.talnolor.android.eurail.R;
import de.talnolor.app.ActivityHost;
import de.talnolor.framework.Menu;

/**
 * The news page. The app has no news source, so it says that there is no news.
 */
public class NewsScreen extends Menu {
    public NewsScreen(ActivityHost host) {
        super(host.getActivity().getString(R.string.haf_nav_title_news), true);
    }

    @Override
    public View createView(Context context) {
        TextView text = new TextView(context);
        text.setText(R.string.haf_news_empty);
        return text;
    }
}
