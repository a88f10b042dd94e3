package de.talnolor.framework;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of the app: its title, its content and the items of the navigation drawer beside it.
 */
public class Menu {
    private final String title;
    private final boolean drawer;
    private final List<MenuItem> items = new ArrayList<>();

    /**
     * @param drawer whether the page gets the items of the navigation drawer when it is shown
     */
    public Menu(String title, boolean drawer) {
        this.title = title;
        this.drawer = drawer;
    }

    public void add(MenuItem item) {
        items.add(item);
    }

    public List<MenuItem> getItems() {
        return items;
    }

    public String getTitle() {
        return title;
    }

    public boolean hasDrawer() {
        return drawer;
    }

    /**
     * @return the content of the page; a page of its own shows none
     */
    public View createView(Context context) {
        return new FrameLayout(context);
    }
}
