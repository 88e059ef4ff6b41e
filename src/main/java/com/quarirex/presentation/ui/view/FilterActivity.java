/*
 * Screen for choosing between all locations and followed locations. onCreate binds the views and
 * sends clicks to onClick. It then runs loadLocationCounts, which labels the two radio buttons
 * with counts parsed from the "DATA" JSON extra. Finally it checks whichever button the
 * IS_ALL_LOCATION / IS_FOLLOW_LOCATION preferences mark. Applying writes both flags and a
 * "LOCATION_COUNT" label to the shared preferences, reports the choice to analytics and returns
 * RESULT_OK. Errors arrive in onError, which either opens the outage screen or shows a one-button
 * dialog; dismissing that dialog is handled by onDialogDismissed using the stored errorCode.
 */
package com.quarirex.presentation.ui.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quarirex.presentation.net.dto.location.LocationCountResDTO;
import com.quarirex.presentation.ui.widget.AlertDialogHelper;
import com.quarirex.presentation.ui.widget.CustomBoldButton;
import com.quarirex.presentation.ui.widget.CustomBoldTextView;
import com.quarirex.presentation.ui.widget.CustomExtraBoldTextView;
import com.quarirex.presentation.ui.widget.CustomRadioButton;

import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.resources.session.AppSession;
import app.resources.data.preferences.PreferenceEditor;
import app.resources.presentation.callback.dialog.DialogButtonListener;
import app.resources.util.AppUtils;
import app.resources.util.analytics.AnalyticsAction;

import com.google.gson.Gson;

public class FilterActivity extends BaseActivity implements View.OnClickListener, DialogButtonListener {

    @BindView(ViewIds.title_view)
    protected CustomExtraBoldTextView mTitleView;
    @BindView(ViewIds.text_button_view)
    protected CustomBoldTextView mResetView;
    @BindView(ViewIds.close_view)
    protected ImageView mCloseView;
    @BindView(ViewIds.all_locations_button)
    protected CustomRadioButton mAllLocations;
    @BindView(ViewIds.locations_follow_button)
    protected CustomRadioButton mFollowButton;
    @BindView(ViewIds.filter_locations)
    protected RadioGroup mFilterLocations;
    @BindView(ViewIds.apply_filter_button)
    protected CustomBoldButton apply_filter_button;

    /**
     * Set only when apply is pressed, from the RadioGroup's checked id, and read at once to decide
     * which preference pair to write.
     */
    protected CustomRadioButton selectedButton;

    private String locationData;
    /**
     * When true at dialog dismissal, and the last error was not 401, dismissal opens login in a
     * cleared task. Both dismissal and onDialogCancelled reset it to false.
     */
    private boolean redirectingToLogin;
    private AlertDialogHelper alertDialog;
    private int errorCode;
    /**
     * Null when the extra is absent or parses to null; onClick checks it before reading either
     * count.
     */
    private LocationCountResDTO locationCount;

    /**
     * Must run after ButterKnife.bind, since it writes to the radio buttons, and before any error
     * callback, since it creates alertDialog. If no counts are read from the "DATA" extra, the
     * buttons keep their layout text and no filter event is sent.
     */
    private void loadLocationCounts() {
        trackScreen(getString(StringIds.locations_filter_segment), "", "", AnalyticsAction.NO_PROPERTIES_SCREEN);
        alertDialog = new AlertDialogHelper(this);
        locationData = getIntent().getStringExtra("DATA");
        locationCount = new Gson().fromJson(locationData, LocationCountResDTO.class);
        if (locationCount != null) {
            mAllLocations.setText(getResources().getString(StringIds.text_alllocation) + " (" + locationCount.totalCount + ")");
            mFollowButton.setText(getResources().getString(StringIds.text_location_follow) + " (" + locationCount.followedCount + ")");
            trackEventOfType(getString(StringIds.filter_selected_segment), getString(StringIds.properties_segment), buildTrackingBundle(locationCount), AnalyticsAction.TRACK);
        }
    }

    /**
     * Picks the branch from the stored IS_ALL_LOCATION flag, not from the radio state, so it
     * reports whatever choice was last saved. Example: flag true and totalCount 12 give name
     * "IS_ALL_LOCATION", index "0" and anonymousId "12". A false or unset flag uses followedCount
     * with index "1". The caller must pass a non-null locationCount.
     */
    private Bundle buildTrackingBundle(LocationCountResDTO locationCount) {
        Bundle data = new Bundle();
        boolean isAllLocation = AppSession.getInstance().getPreferences().getBoolean("IS_ALL_LOCATION", false);
        if (isAllLocation) {
            data.putString(getString(StringIds.name_segment), "IS_ALL_LOCATION");
            data.putString(getString(StringIds.index_segment), "0");
            data.putString("anonymousId", String.valueOf(locationCount.totalCount));
        } else {
            data.putString(getString(StringIds.name_segment), "IS_FOLLOW_LOCATION");
            data.putString(getString(StringIds.index_segment), "1");
            data.putString("anonymousId", String.valueOf(locationCount.followedCount));
        }
        return data;
    }

    /**
     * 404 and 503 replace this screen with SystemOutageActivity and return before any dialog. 807,
     * 500, 401 and 403 each swap in a fixed string. Any other code shows the caller's message
     * unchanged. Example: 500 shows msg_server_unreachable with a single OK button.
     */
    @Override
    public void onError(String errorMessage, int errorCode) {
        // Kept for onDialogDismissed, which logs out only when the last error was 401.
        this.errorCode = errorCode;

        if (errorCode == 807)
            errorMessage = getResources().getString(StringIds.msg_no_network);
        else if (errorCode == 500)
            errorMessage = getResources().getString(StringIds.msg_server_unreachable);
        else if (errorCode == 404
                || errorCode == 503) {
            startActivity(new Intent(this, SystemOutageActivity.class));
            finish();
            return;
        } else if (errorCode == 401)
            errorMessage = getResources().getString(StringIds.msg_session_expired);
        else if (errorCode == 403)
            errorMessage = getResources().getString(StringIds.no_data_message);
        alertDialog.show(errorMessage, getString(StringIds.btn_ok), null, AlertDialogHelper.ButtonType.SINGLE_BUTTON);
    }

    /**
     * A 401 hands off to AppUtils.handleSessionExpired and then finishes. The redirect branch
     * starts login with NEW_TASK|CLEAR_TASK, so back cannot return here, then finishes. Otherwise
     * the early return keeps the screen open after an ordinary error.
     */
    @Override
    public void onDialogDismissed() {
        alertDialog.cancel();
        if (401 == errorCode)
            AppUtils.handleSessionExpired(this);
        else if (redirectingToLogin) {
            redirectingToLogin = false;
            Intent intent = new Intent(this, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        } else
            return;
        finish();
    }

    /**
     * Finishes directly, so both the close icon and the apply path end the screen here, and a
     * result set before this call is delivered.
     */
    @Override
    public void onBackPressed() {
        finish();
    }


    @Override
    public void onClick(View view) {
        AppUtils.registerClick();
        int id = view.getId();
        if (id == ViewIds.close_view) {
            onBackPressed();
        } else if (id == ViewIds.apply_filter_button) {
            selectedButton = findViewById(mFilterLocations.getCheckedRadioButtonId());
            String countText = null;
            // The choice is found by matching button text against the label strings. contains
            // still matches because loadLocationCounts appends " (n)" to each label. If neither
            // label matches, no flag changes and countText stays null.
            if (selectedButton.getText().toString().contains(getResources().getString(StringIds.text_alllocation))) {
                AppSession.getInstance().getPreferences().putBoolean("IS_ALL_LOCATION", true);
                AppSession.getInstance().getPreferences().putBoolean("IS_FOLLOW_LOCATION", false);
                if (locationCount != null)
                    countText = getApplicationContext().getString(StringIds.text_alllocation) + " (" + locationCount.totalCount + ")";
            } else if (selectedButton.getText().toString().contains(getResources().getString(StringIds.text_location_follow))) {
                AppSession.getInstance().getPreferences().putBoolean("IS_FOLLOW_LOCATION", true);
                AppSession.getInstance().getPreferences().putBoolean("IS_ALL_LOCATION", false);
                if (locationCount != null)
                    countText = getApplicationContext().getString(StringIds.text_location_follow) + " (" + locationCount.followedCount + ")";
            }
            // Stores null when counts are missing or no label matched, replacing any earlier
            // label.
            AppSession.getInstance().getPreferences().putString("LOCATION_COUNT", countText);
            // This runs after the preferences are written, so the bundle reports the new choice,
            // and before the screen finishes. Without counts (opened from the people tab) there is
            // nothing to report.
            if (locationCount != null)
                trackEventOfType("Location Selected", getString(StringIds.properties_segment), buildTrackingBundle(locationCount), AnalyticsAction.TRACK);
            // Set before onBackPressed so the caller receives RESULT_OK when finish runs.
            this.setResult(Activity.RESULT_OK);
            onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_filter);
        ButterKnife.bind(this);
        mResetView.setVisibility(View.GONE);
        mResetView.setText(getString(StringIds.text_reset));
        mTitleView.setText(getString(StringIds.text_filter_down_location));
        mResetView.setOnClickListener(this);
        mCloseView.setOnClickListener(this);
        apply_filter_button.setOnClickListener(this);
        loadLocationCounts();
        final PreferenceEditor preferenceEditor = AppSession.getInstance().getPreferences();
        final boolean isAllLocation = preferenceEditor.getBoolean("IS_ALL_LOCATION", false);
        final boolean isFollowLocation = preferenceEditor.getBoolean("IS_FOLLOW_LOCATION", false);
        // Restores the last applied choice. IS_ALL_LOCATION wins if both flags are true. With
        // neither set, the layout's default check state is left as is. Checked and selected states
        // are both set on each button.
        if (isAllLocation) {
            mAllLocations.setChecked(true);
            mFollowButton.setChecked(false);
            mAllLocations.setSelected(true);
            mFollowButton.setSelected(false);
        } else if (isFollowLocation) {
            mFollowButton.setChecked(true);
            mAllLocations.setChecked(false);
            mFollowButton.setSelected(true);
            mAllLocations.setSelected(false);
        }
    }

    /**
     * Cancelling closes the dialog and clears the redirect flag, so, unlike dismissal, it never
     * navigates or finishes, even after a 401.
     */
    @Override
    public void onDialogCancelled() {
        alertDialog.cancel();
        redirectingToLogin = false;
    }
}
