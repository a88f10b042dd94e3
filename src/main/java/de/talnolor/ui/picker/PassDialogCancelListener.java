/*
 * Cancel button of EurailPassDialog: it closes that dialog through dismissDialog and reports no
 * pass.
 */
package de.talnolor.ui.picker;

import android.content.DialogInterface;

class PassDialogCancelListener implements DialogInterface.OnClickListener {

    final EurailPassDialog owner;

    PassDialogCancelListener(EurailPassDialog eurailPassDialog) {
        this.owner = eurailPassDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.dismissDialog();
    }
}
