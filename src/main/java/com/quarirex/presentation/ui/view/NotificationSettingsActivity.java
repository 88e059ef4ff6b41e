/*
 * Lets a user review and save notification preferences, loading data in two steps. onCreate binds
 * the views and setUpViews asks for a location count. Only when onLocationCountLoaded sees a
 * followed location does it request the settings, whose response fills the list and is kept in
 * settingsResponse. Saving copies the adapter's list into a new SubscriptionRequestDTO for the
 * presenter, while leaving compares that list with settingsResponse.items and shows a Yes/No
 * prompt when they differ. Dialog results return through onDialogDismissed and onDialogCancelled,
 * which read the errorCode and hasPendingChanges set by onError and onBackPressed.
 */
package com.quarirex.presentation.ui.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quarirex.presentation.core.di.StanleyApplication;
import com.quarirex.presentation.net.dto.authentication.GetUserDataResponseDTO;
import com.quarirex.presentation.net.dto.location.LocationCountReqDTO;
import com.quarirex.presentation.net.dto.location.LocationCountResDTO;
import com.quarirex.presentation.net.dto.notifications.NotificationSettings;
import com.quarirex.presentation.net.dto.notifications.NotificationSettingsResDTO;
import com.quarirex.presentation.net.dto.notifications.SubscriptionRequestDTO;
import com.quarirex.presentation.ui.view.adapter.NotificationPreferencesListAdapter;
import com.quarirex.presentation.ui.viewmodels.SubscriptionPresenter;
import com.quarirex.presentation.ui.viewmodels.LocationCountPresenter;
import com.quarirex.presentation.ui.widget.CustomBoldTextView;
import com.quarirex.presentation.ui.widget.AlertDialogHelper;

import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.resources.util.AppUtils;
import app.shared.resources.platform.callbacks.LocationCountView;
import app.shared.resources.platform.callbacks.SettingsServiceCallback;
import app.resources.presentation.common.dialog.DialogCallbacks;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationSettingsActivity extends BaseActivity implements SettingsServiceCallback, DialogCallbacks, LocationCountView {
    @BindView(ViewIds.toolbar_title)
    protected TextView mTitle;
    @BindView(ViewIds.ll_no_loc)
    protected LinearLayout llNoLoc;
    @BindView(ViewIds.tv_upcmg_service)
    protected CustomBoldTextView tvUpcmgService;
    @BindView(ViewIds.view_divider_service)
    protected View viewDividerService;
    @BindView(ViewIds.rv_pref_settings)
    protected RecyclerView rvPrefSettings;
    @BindView(ViewIds.btn_save)
    protected CustomBoldTextView btnSave;
    @BindView(ViewIds.parent_scroll)
    protected NestedScrollView parentScroll;
    @BindView(ViewIds.ll_no_permission)
	protected LinearLayout llNoReqPermission;
    /**
     * Created only when a non-empty settings response arrives; while null there is nothing to save
     * or compare.
     */
    private NotificationPreferencesListAdapter notificationAdapter;
    private SubscriptionPresenter subscriptionPresenter;
    private AlertDialogHelper dialogHelper;
    private SubscriptionRequestDTO subscriptionRequest;
    private NotificationSettingsResDTO settingsResponse;
    private LocationCountPresenter locationCountPresenter;
    /**
     * Last list read from the adapter, overwritten by both isUnchanged and
     * buildSubscriptionRequest.
     */
    private ArrayList<NotificationSettings> selectedItems;
    /**
     * Set when the save prompt is shown so that dismissing that dialog closes the screen; cleared
     * when the dialog is cancelled or dismissed.
     */
    private boolean hasPendingChanges;
    /**
     * Code from the latest onError call, read by onDialogDismissed to choose between signing out,
     * closing and staying.
     */
    private int errorCode;

    /**
     * Requests the current notification settings; the result arrives in
     * onNotificationSettingsLoaded.
     */
    private void requestNotificationSettings() {
        subscriptionPresenter.getNotificationSettings();
    }

    /**
     * True when there is no adapter, or when the adapter's current list equals the loaded items
     * under List.equals, which compares element by element, in order, with
     * NotificationSettings.equals.
     */
    private boolean isUnchanged() {
        if (notificationAdapter != null) {
            selectedItems = notificationAdapter.getSettingsList();
            return (selectedItems.equals(settingsResponse.items));
        } else
            return true;
    }

    private void requestLocationCount() {
        // The request fields are fixed; only followedCount of the response is read, in
        // onLocationCountLoaded.
        LocationCountReqDTO request = new LocationCountReqDTO();
        request.isFollowed = false;
        request.includeAllPages = true;
        locationCountPresenter.getLocationCount(request, true);
    }

    /**
     * Runs after ButterKnife.bind because it writes to bound views. locationCountPresenter must
     * exist before requestLocationCount, and subscriptionPresenter before the location callback
     * can call requestNotificationSettings.
     */
    private void setUpViews() {
        dialogHelper = new AlertDialogHelper(this);
        locationCountPresenter = new LocationCountPresenter(this);
        subscriptionPresenter = new SubscriptionPresenter(this);
        subscriptionRequest = new SubscriptionRequestDTO();
        subscriptionRequest.subscriptionRequest = new ArrayList<>();
        mTitle.setText(getString(StringIds.lbl_notification_preference));
		requestLocationCount();

        btnSave.setOnClickListener(v -> {
            saveSettings();
        });
    }

    private void saveSettings() {
        // Each call to buildSubscriptionRequest rebuilds the request from the adapter's current
        // list, so the request sent reflects the list at the moment of the tap.
        if ((notificationAdapter != null) && (buildSubscriptionRequest() != null))
            subscriptionPresenter.updateSubscription(buildSubscriptionRequest());
    }

    private SubscriptionRequestDTO buildSubscriptionRequest() {
        if (notificationAdapter != null) {
            selectedItems = notificationAdapter.getSettingsList();
            subscriptionRequest = new SubscriptionRequestDTO();
            // The access flags come from case-sensitive substring tests on the settings message. A
            // message of "Email, Push(Mobile)" sets both to true, while "email" sets neither.
            // settingsResponse and its message must be non-null here.
            subscriptionRequest.hasAccessEmail = settingsResponse.message.contains("Email");
            subscriptionRequest.hasAccessPushMobile = settingsResponse.message.contains("Push(Mobile)");
            // A new list holding the same elements, so adding or removing items in the adapter's
            // list afterwards leaves this request's list unchanged.
            subscriptionRequest.subscriptionRequest = new ArrayList<>(selectedItems);
            return subscriptionRequest;
        } else
            return null;
    }

    /**
     * With null or empty items, no adapter is made and save is hidden. isUnchanged then
     * reports no changes and saveSettings sends nothing.
     */
    private void populatePreferences(NotificationSettingsResDTO settings) {
        if ((settings != null) && (settings.items != null) && (settings.items.size() > 0)) {
            // The adapter also receives the settings message; the list it returns later is what
            // isUnchanged and buildSubscriptionRequest read.
            notificationAdapter = new NotificationPreferencesListAdapter(this, settings.items,
                    settings.message);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            rvPrefSettings.setLayoutManager(layoutManager);
            rvPrefSettings.setAdapter(notificationAdapter);
        } else
            btnSave.setVisibility(View.GONE);
    }

    @Override
    public void onLocationCountLoaded(LocationCountResDTO response, LocationCountReqDTO request) {
        // With no followed locations the settings are never requested, so the adapter stays null,
        // save is hidden and leaving needs no prompt.
        if (response.followedCount > 0) {
            llNoLoc.setVisibility(View.GONE);
            btnSave.setVisibility(View.VISIBLE);
            tvUpcmgService.setVisibility(View.VISIBLE);
            viewDividerService.setVisibility(View.VISIBLE);
            // The settings are requested only here, after the views for the list have been made
            // visible.
            requestNotificationSettings();
        } else {
            llNoLoc.setVisibility(View.VISIBLE);
            btnSave.setVisibility(View.GONE);
            tvUpcmgService.setVisibility(View.GONE);
            viewDividerService.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNotificationSettingsLoaded(NotificationSettingsResDTO response) {
        // Stored before populating because isUnchanged and the access flags in
        // buildSubscriptionRequest read it later.
        settingsResponse = response;
        populatePreferences(response);
    }

    /**
     * An unsuccessful response shows nothing and leaves settingsResponse unchanged.
     */
    @Override
    public void onNotificationSettingsSaved(NotificationSettingsResDTO response,int responseCode) {
        // The success message goes through onError, so responseCode also passes through its
        // code mapping and is kept in errorCode.
        if (response.isSuccess) {
            // The saved settings are now the ones that leaving compares with.
            settingsResponse = response;
            onError(getResources().getString(StringIds.msg_notif_pref_change),responseCode);
        }
    }

    /**
     * Known codes get local messages: 807, 500, 401 and 403 each map to a fixed string. 404 and
     * 503 open the outage screen and close this one without a dialog. Any other code shows the
     * given message. The code is stored for onDialogDismissed.
     */
    @Override
    public void onError(String errorMessage, int responseCode) {
        // Stored before any branch, so the outage path also records the code.
        errorCode = responseCode;
        if (responseCode == 807)
            errorMessage = getResources().getString(StringIds.msg_no_network);
        else if (responseCode == 500)
            errorMessage = getResources().getString(StringIds.msg_server_unreachable);
        else if (responseCode == 401) {
            errorMessage = getResources().getString(StringIds.msg_session_expired);
        } else if (responseCode == 404 || responseCode == 503) {
            Intent outageIntent = new Intent(this, SystemOutageActivity.class);
            startActivity(outageIntent);
            finish();
            return;
        } else if (responseCode == 403) {
            errorMessage = getResources().getString(StringIds.no_data_message);
        }
        // Dismissing this dialog reaches onDialogDismissed, which acts on the errorCode stored
        // above.
        dialogHelper.show(errorMessage,
                getString(StringIds.btn_ok), null, AlertDialogHelper.ButtonType.SINGLE_BUTTON);
    }

    @Override
    public void onDialogDismissed() {
        dialogHelper.cancel();
        // Example: after a successful save with responseCode 200, dismissing the message finds
        // hasPendingChanges false and returns, so the screen stays open. After onBackPressed has
        // set the flag, dismissal clears it and finishes. A 401 signs out and then finishes, and a
        // 502 finishes regardless of the flag.
        if (401 == errorCode) {
            AppUtils.handleSessionExpired(this);
        } else if (502 != errorCode) {
            if (hasPendingChanges)
                hasPendingChanges = false;
            else
                return;
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // With no adapter isUnchanged is true, so the screen closes with no prompt.
        if (isUnchanged())
            finish();
        else {
            // Set before showing the prompt so onDialogDismissed treats this dialog as the save
            // prompt and closes the screen.
            hasPendingChanges = true;
            dialogHelper.show(getResources().getString(StringIds.lbl_save_changes),
                    getString(StringIds.btn_yes), getString(StringIds.btn_no), AlertDialogHelper.ButtonType.DUAL_BUTTON);
        }
    }

    @OnClick(ViewIds.tv_cancel)
    protected void onCancelClicked() {
        // Cancel takes the same path as the system back key, including the unsaved-changes prompt.
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_notification_preference);
        // Views must be bound before setUpViews uses mTitle and btnSave.
        ButterKnife.bind(this);
        setUpViews();
    }

    /**
     * Clears the pending prompt so a later onDialogDismissed does not close the screen.
     */
    @Override
    public void onDialogCancelled() {
        dialogHelper.cancel();
        if (hasPendingChanges)
            hasPendingChanges = false;
    }

    @Override
    public void trackPreferencesUpdated() {
        // A JSONException is only printed; the event is still sent with whatever properties were
        // added before it.
        GetUserDataResponseDTO userData = AppUtils.getUserData();
        JSONObject properties = new JSONObject();
        try {
            properties.put("UserId", userData.userID);
            properties.put("CompanyId", userData.companyID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StanleyApplication.getInstance().trackEvent("NotificationPreferencesUpdated", properties);
    }
}
