package de.talnolor.framework;

/**
 * An entry of the navigation drawer. Clicks are matched by instance, so two items may share an id.
 */
public class MenuItem {
    public static final int TYPE_MAIN = 0;
    public static final int TYPE_SUB = 1;

    private final String title;
    private final int type;
    private int iconRes;

    /**
     * @param id the item's number in the app's menus; clicks are matched by instance, not by it
     */
    public MenuItem(String title, int type, int id) {
        this.title = title;
        this.type = type;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getType() {
        return type;
    }

    @Override
    public String toString() {
        return title;
    }
}
