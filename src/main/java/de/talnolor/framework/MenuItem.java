package de.talnolor.framework;

/**
 * An entry of the navigation drawer. Clicks are matched by instance, so two items may share an id.
 */
public class MenuItem {
    public static final int TYPE_MAIN = 0;
    public static final int TYPE_SUB = 1;

    private final String title;
    private final int type;
    private final int id;
    private int iconRes;

    public MenuItem(String title, int type, int id) {
        this.title = title;
        this.type = type;
        this.id = id;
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

    public int getId() {
        return id;
    }

    @Override
    public String toString() {
        return title;
    }
}
