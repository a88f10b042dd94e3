/*
 * Lets the user choose between two pass options. The choice is stored as a single byte under a
 * fixed store key: 1 for the eurail option and 2 for the other. readSelection yields 0 when
 * nothing is stored or reading fails. A static LiveData, shared by all instances, publishes the
 * value, and setSelection updates both the store and that LiveData.
 */
package de.talnolor.ui.picker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;

import de.talnolor.android.eurail.R;
import de.talnolor.store.Store;
import de.talnolor.store.StoreProvider;
import de.talnolor.ui.dialog.DialogHelper;
import de.talnolor.utils.AppInfo;
import de.talnolor.utils.livedata.InitialValueLiveData;

public class EurailPassDialog {

    /**
     * This is loaded once from the store when the class is first used. After that, only
     * setSelection changes it.
     */
    private static final MutableLiveData<Integer> selection;
    private final Activity activity;
    private AlertDialog dialog;
    final PassSelectionListener listener;

    static {
        selection = new InitialValueLiveData<>(readSelection());
    }

    public EurailPassDialog(Activity activity, PassSelectionListener listener) {
        this.activity = activity;
        this.listener = listener;

        createDialog();
    }

    @SuppressLint("InflateParams")
    private View createContentView() {
        ViewGroup root = (ViewGroup) activity.getLayoutInflater().inflate(
                R.layout.haf_eurail_pass_selection_dialog, null);
        setupOption(root.findViewById(R.id.button_select_eurail), true, (Checkable) root.findViewById(R.id.check_select_eurail),
                root.findViewById(R.id.container_select_eurail));
        setupOption(root.findViewById(R.id.button_select_interrail), false, (Checkable) root.findViewById(
                R.id.check_select_interrail), root.findViewById(R.id.container_select_interrail));
        return root;
    }

    private void setupOption(View option, boolean eurail, Checkable checkable, View item) {
        // The option's own button cannot take clicks or focus, so taps reach the container, which
        // holds the listener.
        option.setClickable(false);
        option.setFocusable(false);
        option.setFocusableInTouchMode(false);

        int current = readSelection();
        // A stored 1 checks the eurail option and a 2 checks the other. A 0 checks neither.
        boolean selected = (current == 2 && !eurail) || (current == 1 && eurail);
        if (selected) {
            checkable.setChecked(true);
        }

        item.setOnClickListener(new PassOptionClickListener(this, eurail));
    }

    private void createDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(R.string.haf_settings_eurail_interrail_title)
                .setView(createContentView())
                .setNegativeButton(R.string.haf_cancel, new PassDialogCancelListener(this));
        // The styled path builds the dialog through DialogHelper and gives it the title again.
        if (AppInfo.useStyledDialogs) {
            dialog = DialogHelper.createDialog(builder, R.string.haf_settings_eurail_interrail_title);
        } else {
            dialog = builder.create();
        }
    }

    final void dismissDialog() {
        dialog.dismiss();
    }

    public void show() {
        dialog.show();
    }

    static void setSelection(int which) {
        Store store = StoreProvider.getStore("eurailprofile");
        // The choice is written before the LiveData is updated, so readSelection already returns
        // the new value when observers run.
        store.putBytes("eurailorinterrail", new byte[] { (byte) which });

        // The null check must come first, because the comparison unboxes the Integer. Observers
        // are notified only when the value actually changes.
        if (selection.getValue() == null || selection.getValue() != which) {
            selection.setValue(which);
        }
    }

    public static LiveData<Integer> getSelection() {
        return selection;
    }

    public static int readSelection() {
        try {
            Store store = StoreProvider.getStore("eurailprofile");
            if (store.contains("eurailorinterrail")) {
                // An empty stored array throws here and falls through to 0.
                return store.getBytes("eurailorinterrail")[0];
            }
        } catch (Exception e) {
            // just in case
        }

        // 0 means no option is selected. It is also the result after any exception while reading.
        return 0;
    }
}
