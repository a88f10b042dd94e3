/*
 * Handles a tap on one pass option. It stores 1 for eurail and 2 for the other, closes the dialog,
 * and tells the listener.
 */
package de.talnolor.ui.picker;

import android.view.View;

class PassOptionClickListener implements View.OnClickListener {

    final EurailPassDialog owner;
    final boolean eurail;

    PassOptionClickListener(EurailPassDialog eurailPassDialog, boolean eurail) {
        this.owner = eurailPassDialog;
        this.eurail = eurail;
    }

    @Override
    public void onClick(View v) {
        EurailPassDialog.setSelection(eurail ? 1 : 2);
        owner.dismissDialog();
        if (owner.listener != null) {
            // The value reported is read back from the store, so a failed read reports 0 instead
            // of the option tapped.
            owner.listener.onPassSelected(EurailPassDialog.readSelection());
        }
    }
}
