package de.talnolor.framework;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import de.talnolor.app.ActivityHost;

/**
 * A dialog that the screen navigation shows over the current page. The navigation calls
 * {@link #onShown()} once the dialog is up and {@link #onDismiss(DialogInterface)} once it is gone.
 */
public abstract class BaseDialog implements DialogInterface.OnCancelListener, DialogInterface.OnDismissListener {
    public final ActivityHost host;

    protected BaseDialog(ActivityHost host) {
        this.host = host;
    }

    public Context getContext() {
        return host.getActivity();
    }

    public abstract Dialog getDialog();

    public void onShown() {
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
