/*
 * Builds small dialogs in code through one shared instance. They are a yes/no fingerprint opt-in
 * that also writes the session preference, a five-star rating with a comment, and two
 * single-choice pickers for time zones and languages. Each picker turns a DTO list into label
 * strings and finds the index of the current value. It hands both to OptionDialog, a
 * DialogFragment that reports the tapped row through OnPicked. The listener interfaces carry each
 * answer back to the caller. Apart from the singleton, the helper keeps no state.
 */
package com.quarirex.presentation.ui.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.quarirex.presentation.net.dto.useraccount.GetLanguagesResDTO;
import com.quarirex.presentation.net.dto.useraccount.GetTimeZoneResDTO;

import app.resources.StringIds;
import app.resources.session.AppSession;

import java.util.List;

/**
 * The small dialogs of the dashboard, the account and the service screens: the fingerprint
 * opt-in, the rating of a service request, and the time zone and language pickers.
 */
public class FingerprintOptinHelper {

    /** Receives the rating (1 to 5 stars) and comment the user submitted. */
    public interface RatingListener {
        void onRatingSubmitted(String comments, Integer rating);
    }

    /** Receives the user's answer to the fingerprint opt-in. */
    public interface FingerprintOptinListener {
        void onFingerprintOptin(boolean isEnabled);
    }

    /** Receives the option picked in a selector; each selector calls its own member. */
    public interface OptionSelectListener {
        void onLanguageSelected(GetLanguagesResDTO language);

        void onTimeZoneSelected(GetTimeZoneResDTO timeZone);
    }

    /**
     * Created on the first getInstance call; the helper has no fields, so one instance serves
     * every screen.
     */
    private static FingerprintOptinHelper instance;

    /**
     * synchronized so that two threads calling at once get the same instance.
     */
    public static synchronized FingerprintOptinHelper getInstance() {
        if (instance == null) {
            instance = new FingerprintOptinHelper();
        }
        return instance;
    }

    /**
     * Asks whether to log in with the fingerprint from now on. Yes switches it on (the same
     * setting as the switch in the settings screen).
     */
    public void show(Context context, FingerprintOptinListener listener) {
        // The builder is cancelable by default, so backing out of the dialog calls neither
        // callback.
        new AlertDialog.Builder(context)
                .setTitle(StringIds.lbl_fingerprint_login)
                .setPositiveButton(StringIds.btn_yes, (dialog, which) -> {
                    // Written before the listener runs, so the listener already sees the
                    // preference set. Choosing No writes nothing and leaves any earlier value.
                    AppSession.getInstance().getPreferences().putBoolean("KEY_IS_FINGERPRINT_ENABLED", true);
                    listener.onFingerprintOptin(true);
                })
                .setNegativeButton(StringIds.btn_no, (dialog, which) -> listener.onFingerprintOptin(false))
                .show();
    }

    /**
     * Stars and a comment; Submit hands both on when at least one star is given.
     */
    public void showRatingDialog(Activity activity, RatingListener listener) {
        // A finishing activity can no longer show a dialog, so the request is dropped without
        // calling the listener.
        if (activity.isFinishing()) {
            return;
        }
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        RatingBar ratingBar = new RatingBar(activity);
        ratingBar.setNumStars(5);
        // Five stars in whole steps, so getRating returns a whole number from 0 to 5 and the round
        // below only turns it into an int.
        ratingBar.setStepSize(1);
        LinearLayout.LayoutParams wrap = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        content.addView(ratingBar, wrap);
        EditText comments = new EditText(activity);
        content.addView(comments, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        new AlertDialog.Builder(activity)
                .setTitle(StringIds.lbl_rate_service)
                .setView(content)
                .setPositiveButton(StringIds.lbl_submit, (dialog, which) -> {
                    int rating = Math.round(ratingBar.getRating());
                    // Zero stars is the only case dropped; Submit then just closes the dialog with
                    // no callback. For example, 4 stars with the comment "  ok " gives
                    // onRatingSubmitted("ok", 4).
                    if (rating > 0) {
                        listener.onRatingSubmitted(comments.getText().toString().trim(), rating);
                    }
                })
                .setNegativeButton(StringIds.btn_cancel, null)
                .show();
    }

    /**
     * Lists the time zones by description, the one with selectedId ticked.
     */
    public void showTimeZoneSelector(FragmentManager fragmentManager, int heightPx, String title, List<GetTimeZoneResDTO> timeZones,
                                     String selectedId, OptionSelectListener listener) {
        String[] labels = new String[timeZones.size()];
        // Stays -1 when no id equals selectedId, and the list then shows nothing ticked.
        // TextUtils.equals treats two nulls as equal. With duplicate ids, the last match is
        // ticked.
        int checked = -1;
        for (int i = 0; i < timeZones.size(); i++) {
            labels[i] = timeZones.get(i).description;
            if (TextUtils.equals(timeZones.get(i).id, selectedId)) {
                checked = i;
            }
        }
        OptionDialog dialog = OptionDialog.create(title, labels, checked, heightPx);
        // The position indexes timeZones directly, which works because labels were built in list
        // order.
        dialog.onPicked = position -> listener.onTimeZoneSelected(timeZones.get(position));
        dialog.show(fragmentManager, "TimeZoneSelector");
    }

    /**
     * Lists the languages by description, the one with selectedCode ticked.
     */
    public void showLanguageSelector(FragmentManager fragmentManager, int heightPx, String title, List<GetLanguagesResDTO> languages,
                                     String selectedCode, OptionSelectListener listener) {
        String[] labels = new String[languages.size()];
        int checked = -1;
        for (int i = 0; i < languages.size(); i++) {
            // Same index mapping as the time-zone picker, using mDescription for the label and
            // mCode for the match.
            labels[i] = languages.get(i).mDescription;
            if (TextUtils.equals(languages.get(i).mCode, selectedCode)) {
                checked = i;
            }
        }
        OptionDialog dialog = OptionDialog.create(title, labels, checked, heightPx);
        // The position indexes languages directly, because labels follow list order.
        dialog.onPicked = position -> listener.onLanguageSelected(languages.get(position));
        dialog.show(fragmentManager, "LanguageSelector");
    }

    /**
     * A single-choice list at most half the given screen height tall; a pick closes it.
     */
    public static class OptionDialog extends DialogFragment {

        /**
         * Bridges the fragment's row tap back to the helper's list, so the dialog itself deals
         * only in positions.
         */
        interface OnPicked {
            void picked(int position);
        }

        OnPicked onPicked;

        /**
         * Everything but the callback goes into the arguments Bundle, which the framework keeps
         * when it recreates the fragment.
         */
        static OptionDialog create(String title, String[] labels, int checked, int heightPx) {
            Bundle args = new Bundle();
            args.putString("title", title);
            args.putStringArray("labels", labels);
            args.putInt("checked", checked);
            args.putInt("height", heightPx);
            OptionDialog dialog = new OptionDialog();
            dialog.setArguments(args);
            return dialog;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Bundle args = requireArguments();
            return new AlertDialog.Builder(requireContext())
                    .setTitle(args.getString("title"))
                    .setSingleChoiceItems(args.getStringArray("labels"), args.getInt("checked"), (dialog, which) -> {
                        // The pick is reported before dismiss, and there is no OK button; a single
                        // tap both chooses and closes.
                        if (onPicked != null) {
                            onPicked.picked(which);
                        }
                        dismiss();
                    })
                    .setNegativeButton(StringIds.btn_cancel, null)
                    .create();
        }

        @Override
        public void onStart() {
            super.onStart();
            // For example, heightPx 1920 gives a full-width window 960 px tall; a height of 0 or
            // less leaves the dialog at its default size.
            int height = requireArguments().getInt("height");
            // Done in onStart, when the dialog's window exists, so the size set here replaces the
            // default one.
            if (getDialog() != null && getDialog().getWindow() != null && height > 0) {
                getDialog().getWindow().setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, height / 2);
            }
        }
    }
}
