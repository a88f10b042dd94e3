package de.talnolor.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import de.talnolor.android.eurail.R;
import de.talnolor.framework.BaseDialog;
import de.talnolor.framework.Menu;
import de.talnolor.framework.MenuItem;
import de.talnolor.main.MainDrawer;
import de.talnolor.ui.picker.PlannerScreen;

/**
 * Shows the app's pages in the host activity, each beside the navigation drawer, and its dialogs
 * over the page. The transition codes (7 forward, 9 back, 12 tagged page) name the animation that
 * a host plays; this one shows each page at once.
 */
public class Navigator {
    private static final String TAG = "Navigator";

    private final ActivityHost host;
    private MainDrawer drawer;
    private Menu page;
    /** The pages that the back key returns to, the latest first. */
    private final Deque<Menu> backPages = new ArrayDeque<>();
    private final List<Dialog> shownDialogs = new ArrayList<>();

    public Navigator(ActivityHost host) {
        this.host = host;
    }

    /**
     * @param drawer fills the drawer of each page that has one, and gets the clicks on its items
     */
    public void setDrawer(MainDrawer drawer) {
        this.drawer = drawer;
    }

    /**
     * Shows the app's page of that name: "connection" is the planner, "my_train" the user's train.
     */
    public void openPage(String name) {
        if ("connection".equals(name)) {
            show(new PlannerScreen(host.getActivity()), null, 7);
        } else if ("my_train".equals(name)) {
            show(new Menu(host.getActivity().getString(R.string.haf_nav_title_mytrain), true), null, 7);
        } else {
            Log.w(TAG, "no page " + name);
        }
    }

    public Menu createMenu(boolean drawer) {
        return new Menu(host.getActivity().getString(host.getActivity().getApplicationInfo().labelRes), drawer);
    }

    /**
     * Shows a page instead of the current one, closing any dialog over it. The back key returns
     * from a page shown forward to the page it was shown from; from the first page it leaves the
     * app.
     *
     * @param back unused: the back key leads to the page shown before
     * @param transition 7 forward, 9 back (the page left is not returned to)
     */
    public void show(Menu page, Menu back, int transition) {
        closeDialog();
        if (page == this.page) {
            return;
        }
        if (transition == 7 && this.page != null) {
            backPages.push(this.page);
        }
        this.page = page;
        if (page.hasDrawer() && drawer != null) {
            // filled anew each time, so that the drawer's clicks act on the page shown
            page.getItems().clear();
            drawer.addMenuItems(page);
        }
        Activity activity = host.getActivity();
        activity.setTitle(page.getTitle());
        activity.setContentView(createPageView(activity, page));
    }

    /**
     * Shows a dialog over the current page instead of any dialog shown; back is the page the
     * dialog returns to.
     */
    public void show(BaseDialog dialog, Menu back, int transition) {
        closeDialog();
        showDialog(dialog);
    }

    /**
     * Shows a dialog as the page of that tag.
     */
    public void showTagged(BaseDialog dialog, Menu back, String tag, int transition) {
        show(dialog, back, transition);
    }

    /**
     * Shows a dialog over the current page and over any dialog already shown, such as a calendar
     * over the date picker it was opened from.
     */
    public void showDialog(BaseDialog dialog) {
        Dialog shownDialog = dialog.getDialog();
        shownDialogs.add(shownDialog);
        shownDialog.setOnDismissListener(new DialogGoneListener(this, dialog));
        shownDialog.show();
        dialog.onShown();
    }

    /**
     * Goes back to the page that the current one was shown from.
     *
     * @return false when there is no page to go back to
     */
    public boolean back() {
        if (backPages.isEmpty()) {
            return false;
        }
        show(backPages.pop(), null, 9);
        return true;
    }

    public Menu getPage() {
        return page;
    }

    void onDialogGone(BaseDialog gone, DialogInterface dialogInterface) {
        shownDialogs.remove(dialogInterface);
        gone.onDismiss(dialogInterface);
    }

    private void closeDialog() {
        List<Dialog> closing = new ArrayList<>(shownDialogs);
        shownDialogs.clear();
        for (Dialog dialog : closing) {
            dialog.dismiss();
        }
    }

    private View createPageView(Context context, Menu page) {
        DrawerLayout layout = new DrawerLayout(context);
        layout.addView(page.createView(context), new DrawerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (page.hasDrawer()) {
            ListView list = new ListView(context);
            list.setBackgroundColor(Color.WHITE);
            list.setAdapter(new DrawerAdapter(context, page.getItems()));
            list.setOnItemClickListener(new DrawerClickListener(this, layout));
            layout.addView(list, new DrawerLayout.LayoutParams((int) (280 * context.getResources().getDisplayMetrics().density),
                    ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START));
        }
        return layout;
    }

    private static final class DrawerAdapter extends ArrayAdapter<MenuItem> {
        DrawerAdapter(Context context, List<MenuItem> items) {
            super(context, android.R.layout.simple_list_item_1, items);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = (TextView) super.getView(position, convertView, parent);
            MenuItem item = getItem(position);
            view.setCompoundDrawablesWithIntrinsicBounds(item.getIconRes(), 0, 0, 0);
            view.setTypeface(null, item.getType() == MenuItem.TYPE_MAIN ? Typeface.BOLD : Typeface.NORMAL);
            return view;
        }
    }

    private static final class DrawerClickListener implements AdapterView.OnItemClickListener {
        private final Navigator navigator;
        private final DrawerLayout layout;

        DrawerClickListener(Navigator navigator, DrawerLayout layout) {
            this.navigator = navigator;
            this.layout = layout;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            layout.closeDrawers();
            navigator.drawer.onItemClick((MenuItem) parent.getItemAtPosition(position));
        }
    }

    private static final class DialogGoneListener implements DialogInterface.OnDismissListener {
        private final Navigator navigator;
        private final BaseDialog dialog;

        DialogGoneListener(Navigator navigator, BaseDialog dialog) {
            this.navigator = navigator;
            this.dialog = dialog;
        }

        @Override
        public void onDismiss(DialogInterface dialogInterface) {
            navigator.onDialogGone(dialog, dialogInterface);
        }
    }
}
