/*
 * Runs the settings screen: onCreate inflates the layout, binds the views, then calls setupViews
 * to wire the password, notification and fingerprint rows and create the shared dialog. Password
 * and notification clicks check the network and the notification permission, then either start
 * another activity or show a dialog. The openAppSettingsOnDismiss flag links the
 * notification-permission prompt to onDialogDismissed, which then opens the system notification
 * settings. The fingerprint switch writes its preference directly, onStop flushes queued analytics
 * events, and onError sends 404 and 503 errors to the outage screen.
 */
package com.quarirex.presentation.ui.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NotificationManagerCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quarirex.presentation.core.di.StanleyApplication;
import com.quarirex.presentation.net.dto.authentication.GetUserDataResponseDTO;
import com.quarirex.presentation.net.dto.authentication.MixPanelEvent;
import com.quarirex.presentation.ui.widget.AlertDialogHelper;

import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.shared.core.fingerprint.FingerprintHelper;
import app.main.core.network.NetworkUtils;
import app.resources.presentation.callback.dialog.DialogButtonListener;
import app.resources.util.AppUtils;
import app.resources.util.analytics.AnalyticsAction;
import app.resources.session.AppSession;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Settings screen covering the password change, the fingerprint toggle and notification
 * preferences. Button results from the shared dialog come back through DialogButtonListener, so
 * onDialogDismissed runs for every dialog this screen shows.
 */
public class SettingActivity extends BaseActivity implements DialogButtonListener {
    /**
     * These fields are filled by ButterKnife.bind in onCreate, using the field-to-id mapping in
     * SettingActivity_ViewBinding, and are null before that call.
     */
    @BindView(ViewIds.toolbar)
    protected Toolbar mToolbar;
    @BindView(ViewIds.img_back)
    protected ImageView mImgBack;
    @BindView(ViewIds.toolbar_title)
    protected TextView mToolbarTitle;
    @BindView(ViewIds.layout_password)
    protected RelativeLayout mRLPassword;
    @BindView(ViewIds.switch_fingerprint)
    protected Switch mSwitchFingerprint;
    @BindView(ViewIds.fingerprint_layout)
    protected LinearLayout mLLFingerprintLayout;
    @BindView(ViewIds.layout_notifications)
    protected LinearLayout mNotificationLayout;
    private AlertDialogHelper settingsDialog;
    /**
     * Set only when the "enable push notifications" prompt is shown, and reset once that prompt
     * completes.
     */
    private boolean openAppSettingsOnDismiss;

    private void setupViews() {
        // Tracking happens inside setupViews, so each onCreate, including one after a
        // configuration change, sends the screen and trait events again.
        trackScreen(getString(StringIds.settings_segment), "", "", AnalyticsAction.NO_PROPERTIES_SCREEN);
        // The event name is the literal "anonymousId", and its traits come from faceIdTraits.
        trackEvent("anonymousId", faceIdTraits());
        mNotificationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onNotificationsClicked();
            }
        });
        // Every path that shows or cancels a dialog uses this helper, including onDialogCancelled,
        // so none of them can run before setupViews.
        settingsDialog = new AlertDialogHelper(this);
        mToolbar.setTitle(getString(StringIds.lbl_space));
        mToolbarTitle.setText(getString(StringIds.lbl_settings));
        // Only the row is hidden when fingerprint is unavailable; the switch below is still
        // initialised and given its listener.
        if (!FingerprintHelper.getInstance().isAvailable(this)) {
            mLLFingerprintLayout.setVisibility(View.GONE);
        }
        mImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        mRLPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The session stays; the change-password screen opens only while online.
                AppUtils.registerClick();
                openChangePassword();
            }
        });

        // The initial state is set before the listener is attached, so restoring it neither
        // rewrites the preference nor fires the opt-in event.
        mSwitchFingerprint.setChecked(FingerprintHelper.getInstance().isEnabled());
        mSwitchFingerprint.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Every toggle writes the preference, but only turning it on sends the
                // FingerprintOptin event.
                AppSession.getInstance().getPreferences().putBoolean("KEY_IS_FINGERPRINT_ENABLED", isChecked);
                if (isChecked) {
                    trackMixpanelEvent("FingerprintOptin");
                }
            }
        });
    }

    private void onNotificationsClicked() {
        String message;
        String positiveButton;
        String nagativeButton;
        AlertDialogHelper.ButtonType buttonType;
        // The permission check comes before the network check, so with notifications off the
        // prompt appears even offline; with them on and no network the user gets the single-button
        // no-network dialog instead of the preferences screen.
        if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            // The flag is set before show so that onDialogDismissed for this prompt sees it and
            // opens the system settings.
            openAppSettingsOnDismiss = true;
            message = getResources().getString(StringIds.msg_enable_push_notification);
            positiveButton = getResources().getString(StringIds.lbl_settings);
            nagativeButton = getString(StringIds.btn_cancel);
            buttonType = AlertDialogHelper.ButtonType.DUAL_BUTTON;
            settingsDialog.show(message, positiveButton, nagativeButton, buttonType);
        } else if (NetworkUtils.isNetworkAvailable(this)) {
            openNotificationSettingsScreen();
        } else {
            message = getResources().getString(StringIds.msg_no_network);
            positiveButton = getString(StringIds.btn_ok);
            // A null negative label goes with SINGLE_BUTTON, so only the OK button is shown.
            nagativeButton = null;
            buttonType = AlertDialogHelper.ButtonType.SINGLE_BUTTON;
            settingsDialog.show(message, positiveButton, nagativeButton, buttonType);
        }
    }

    private void openNotificationSettingsScreen() {
        // The click is tracked before the activity starts, so it is recorded even if the user
        // backs out straight away.
        trackNotificationPreferencesClicked();
        Intent intent = new Intent(SettingActivity.this, NotificationSettingsActivity.class);
        startActivity(intent);
    }

    private void openChangePassword() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            Intent intent = new Intent(this, ChangePWSActivity.class);
            startActivity(intent);
        } else {
            String message = getResources().getString(StringIds.msg_no_network);
            String positiveButton = getString(StringIds.btn_ok);
            settingsDialog.show(message, positiveButton, null, AlertDialogHelper.ButtonType.SINGLE_BUTTON);
        }
    }

    /**
     * Both menu overrides only delegate to the superclass and add no items or handling.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }


    private void trackNotificationPreferencesClicked() {
        // Only UserId and CompanyId go into the properties; a JSONException is printed and the
        // event is still sent with whatever was put before it.
        GetUserDataResponseDTO mUserData = AppUtils.getUserData();
        JSONObject eventPropertiesJsonObject = new JSONObject();
        try {
            eventPropertiesJsonObject.put("UserId", mUserData.userID);
            eventPropertiesJsonObject.put("CompanyId", mUserData.companyID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StanleyApplication.getInstance().trackEvent("NotificationPreferencesClicked", eventPropertiesJsonObject);
    }

    private void openAppNotificationSettings(Context context) {
        Intent intent = new Intent();
        // API 26 and up use the platform EXTRA_APP_PACKAGE extra, API 21 to 25 pass the package
        // name and uid under the keys app_package and app_uid, and older releases open the app
        // details screen through a package: URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { // android 8.0+
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // android 5.0+
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra("app_package", context.getPackageName());
            intent.putExtra("app_uid", context.getApplicationInfo().uid);
        } else { // pre android 5.0
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setData(Uri.parse("package:" + context.getPackageName()));
        }

        // The intent is started from the passed context, which is this activity for the one
        // caller, onDialogDismissed.
        context.startActivity(intent);
    }

    private void trackMixpanelEvent(String event) {
        // The event is sent only once MixPanelEvent's list is loaded and contains the name;
        // otherwise it is dropped silently. No properties are attached.
        if (MixPanelEvent.getInstance().getEventList() != null) {
            if (MixPanelEvent.getInstance().hasEvent(event)) {
                StanleyApplication.getInstance().trackEvent(event, null);
            }
        }
    }

    @Override
    public void onError(String errorMessage, int errorCode) {
        // Only 404 and 503 are handled; any other code is ignored. finish removes this screen so
        // Back from the outage screen does not return here.
        if (errorCode == 404 || errorCode == 503) {
            Intent intent = new Intent(this, SystemOutageActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onDialogDismissed() {
        // The dialog is cancelled first, and the flag is cleared before settings open, so a later
        // dismissal of the no-network dialog does not reopen the system settings.
        settingsDialog.cancel();
        if (openAppSettingsOnDismiss) {
            openAppSettingsOnDismiss = false;

            // Open app levelled settings
            openAppNotificationSettings(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: the layout must exist before ButterKnife.bind, and setupViews reads
        // the bound fields, so it must run after binding.
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_setting);
        ButterKnife.bind(this);
        setupViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        // Queued analytics events are flushed every time the screen stops, before the superclass
        // stop runs.
        StanleyApplication.getInstance().flushEvents();
        super.onStop();
    }

    /**
     * Builds the traits for the trackEvent call in setupViews, with the faceid-allowed segment
     * always set to false.
     */
    private Bundle faceIdTraits() {
        Bundle eventData = new Bundle();
        // The key is read from a string resource, so the trait name follows that resource.
        eventData.putBoolean(getString(StringIds.faceid_allowed_segment), false);
        return eventData;
    }

    /**
     * Only closes the dialog; unlike onDialogDismissed, it neither reads nor clears
     * openAppSettingsOnDismiss.
     */
    @Override
    public void onDialogCancelled() {
        settingsDialog.cancel();
    }
}
