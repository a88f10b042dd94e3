package de.talnolor.android;

/**
 * How the AR view shows the items of one product class: the class's colour, the background
 * above an item's name and the background of its line badges.
 */
public class ItemStyle {
    private final int productClass;
    private final int color;
    private final int topBackground;
    private final int lineBackground;

    /**
     * @param productClass   the product class bits this style stands for (0: unknown)
     * @param color          colour resource of the class
     * @param topBackground  drawable resource above an item's name
     * @param lineBackground drawable resource of a line badge, or 0 for the plain colour
     */
    public ItemStyle(int productClass, int color, int topBackground, int lineBackground) {
        this.productClass = productClass;
        this.color = color;
        this.topBackground = topBackground;
        this.lineBackground = lineBackground;
    }

    /**
     * @return whether one of the given product class bits belongs to this style
     */
    public boolean matches(int productClasses) {
        return (productClass & productClasses) != 0;
    }

    public int getTopBackground() {
        return topBackground;
    }

    /**
     * @return the line badges' drawable resource, or the colour resource when there is none
     */
    public int getLineBackground() {
        return lineBackground != 0 ? lineBackground : color;
    }
}
