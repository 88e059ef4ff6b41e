/*
 * Keeps one process-wide spinner dialog and remembers the context it was shown for. show() does
 * nothing when the spinner is already up for the same context; otherwise it dismisses any current
 * spinner and builds a new non-cancelable dialog with a transparent background. hide() dismisses
 * it and forgets both the dialog and the context.
 */
package com.quarirex.presentation.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ProgressBar;

/**
 * The one progress indicator of the app: a spinner over the screen that blocks input while a
 * request runs. Showing it for another screen moves it there.
 */
public class ProgressWidget {

    private static ProgressWidget instance;
    private Dialog dialog;
    private Context owner;

    /**
     * Created on first use; synchronized so that two threads cannot create two instances.
     */
    public static synchronized ProgressWidget getInstance() {
        if (instance == null) {
            instance = new ProgressWidget();
        }
        return instance;
    }

    public void show(Context context) {
        if (dialog != null && dialog.isShowing()) {
            // Compared by identity, so a second show() from the same screen does not add another
            // dialog.
            if (owner == context) {
                return;
            }
            dialog.dismiss();
        }
        owner = context;
        dialog = new Dialog(context);
        dialog.setContentView(new ProgressBar(context));
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    public void hide() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared even when nothing was showing, so the next show() always builds a fresh dialog.
        dialog = null;
        owner = null;
    }
}
