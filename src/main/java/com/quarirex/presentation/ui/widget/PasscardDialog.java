/*
 * Builds a titleless dialog in code: a label, a masked password input, a hidden red message line,
 * and Cancel and Submit buttons in a vertical layout. Submit passes the typed text to the
 * PasscardDialogCallback, while Cancel and the back key, when cancelable, both call onCancel. The
 * dialog never closes itself on Submit, so the caller decides whether to dismiss it or to call
 * showError, which reveals the message line and shows the dialog again if needed. The callback can
 * be set before showing or through show(callback); with none set, the buttons do nothing.
 */
package com.quarirex.presentation.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.resources.StringIds;

/**
 * Asks the user for their passcard: an input field, a message line for errors, and Cancel and
 * Submit buttons that reach the callback. The screen checks the passcard and then dismisses the
 * dialog or shows an error in it.
 */
public class PasscardDialog extends Dialog {

    /**
     * onSubmit gets the raw text of the field, with no trimming or length check done here.
     */
    public interface PasscardDialogCallback {
        void onCancel();

        void onSubmit(String passcard);
    }

    /**
     * Public so that callers and tests can read or fill the field directly.
     */
    public final EditText passcardInput;
    private final TextView messageView;
    /**
     * Null until setCallback or show(callback) runs, so every handler checks for null first.
     */
    private PasscardDialogCallback callback;

    /**
     * A cancelable dialog also closes with the back key, which counts as Cancel.
     */
    public PasscardDialog(Context context, boolean cancelable) {
        super(context);
        // Must come before setContentView, because window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 16 dp converted to pixels: at density 2.0 this gives 32 px of padding on each side.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);

        TextView title = new TextView(context);
        title.setText(StringIds.lbl_passcard);
        layout.addView(title);

        passcardInput = new EditText(context);
        passcardInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passcardInput.setHint(StringIds.lbl_passcard);
        layout.addView(passcardInput);

        messageView = new TextView(context);
        messageView.setTextColor(Color.RED);
        messageView.setVisibility(View.GONE);
        layout.addView(messageView);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        Button cancel = new Button(context);
        cancel.setText(StringIds.btn_cancel);
        // The Cancel button does not dismiss the dialog itself; closing it is left to the
        // callback.
        cancel.setOnClickListener(v -> {
            if (callback != null) {
                callback.onCancel();
            }
        });
        Button submit = new Button(context);
        submit.setText(StringIds.lbl_submit);
        // Submit also leaves the dialog open and the input as typed.
        submit.setOnClickListener(v -> {
            if (callback != null) {
                callback.onSubmit(passcardInput.getText().toString());
            }
        });
        buttons.addView(cancel);
        buttons.addView(submit);
        layout.addView(buttons);

        setContentView(layout);
        setCancelable(cancelable);
        // A touch outside never closes it, even when it is cancelable, so only the back key or the
        // callback's own handling ends it.
        setCanceledOnTouchOutside(false);
        // Runs on a back-key cancel and on any cancel() call, giving the same onCancel as the
        // Cancel button.
        setOnCancelListener(d -> {
            if (callback != null) {
                callback.onCancel();
            }
        });
    }

    public void setCallback(PasscardDialogCallback callback) {
        this.callback = callback;
    }

    /**
     * Sets the callback and shows the dialog.
     */
    public void show(PasscardDialogCallback callback) {
        setCallback(callback);
        show();
    }

    /**
     * Sets and reveals the text, but does not show the dialog itself.
     */
    public void setMessage(String message) {
        messageView.setText(message);
        messageView.setVisibility(View.VISIBLE);
    }

    /**
     * Reveals whatever text is already set and shows the dialog only if it is not up yet, so
     * repeated calls do not stack anything.
     */
    public void showMessage() {
        messageView.setVisibility(View.VISIBLE);
        if (!isShowing()) {
            show();
        }
    }

    public void showError(String message) {
        setMessage(message);
        showMessage();
    }

    /**
     * Empties the field, for example after a rejected passcard.
     */
    public void clearInput() {
        passcardInput.setText("");
    }
}
