/*
 * Shows a yes/no alert that is built once in the constructor. Both buttons share one
 * AnswerListener, which tells the QuitListener whether the positive button was pressed, together
 * with the id fixed at construction.
 */
package de.talnolor.ui.picker;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import de.talnolor.main.QuitListener;

/**
 * Asks a yes/no question; the answer and the question's id go to the listener.
 */
public class ConfirmDialog {
    private final AlertDialog.Builder builder;

    public ConfirmDialog(Activity activity, QuitListener listener, String message, int id, String yes, String no) {
        // One listener serves both buttons and tells them apart only by the which argument, so the
        // id is reported whatever the answer.
        AnswerListener answer = new AnswerListener(listener, id);
        builder = new AlertDialog.Builder(activity).setMessage(message)
                .setPositiveButton(yes, answer)
                .setNegativeButton(no, answer);
    }

    public void show() {
        builder.show();
    }

    private static final class AnswerListener implements DialogInterface.OnClickListener {
        private final QuitListener listener;
        private final int id;

        AnswerListener(QuitListener listener, int id) {
            this.listener = listener;
            this.id = id;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Only the positive button gives true; the negative button gives false.
            listener.onQuitResult(which == DialogInterface.BUTTON_POSITIVE, id);
        }
    }
}
