/*
 * Dialog button handler whose click dismisses the dialog that received it; it closes the default
 * license dialog.
 */
package de.talnolor.main;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
    final MainDrawer drawer;

    DialogDismissListener(MainDrawer mainDrawer) {
        this.drawer = mainDrawer;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
