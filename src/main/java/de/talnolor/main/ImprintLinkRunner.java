/*
 * Runnable bound to a drawer and prepared license markup; running it shows that markup in the
 * legal notices dialog.
 */
package de.talnolor.main;

class ImprintLinkRunner implements Runnable {
    final MainDrawer drawer;
    final String licenseText;

    ImprintLinkRunner(MainDrawer mainDrawer, String licenseText) {
        this.drawer = mainDrawer;
        this.licenseText = licenseText;
    }

    public void run() {
        MainDrawer.openLegalNotices(drawer, this.licenseText);
    }
}
