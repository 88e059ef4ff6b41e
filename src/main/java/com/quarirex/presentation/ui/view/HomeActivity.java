/*
 * Runs the main screen: a side drawer with account, settings, company-switch, contact, privacy and
 * logout entries, and a bottom bar whose four tabs swap fragments into one container. Tab choices
 * and child-fragment requests all end in replaceFragment or replaceFragmentWithArgs, and each of
 * these also refreshes the unread-notification badge. Failed service calls arrive in onError,
 * which records the status code and shows a dialog. Closing that dialog or the logout prompt runs
 * onDialogDismissed, which reads logoutPending and lastErrorCode to decide whether to wipe stored
 * credentials and leave. onCreate must run first, because it binds the views and creates the
 * dialog helper and session view model that the other methods use.
 */
package com.quarirex.presentation.ui.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.quarirex.presentation.core.di.StanleyApplication;
import com.quarirex.presentation.net.dto.authentication.GetUserDataResponseDTO;
import com.quarirex.presentation.net.dto.authentication.MixPanelEvent;
import com.quarirex.presentation.net.dto.notifications.UnreadNotificationReqDTO;
import com.quarirex.presentation.net.dto.notifications.UnreadNotificationResDTO;
import com.quarirex.presentation.ui.view.fragment.ActivityFragment;
import com.quarirex.presentation.ui.view.fragment.BarGraphFragment;
import com.quarirex.presentation.ui.view.fragment.BaseFragment;
import com.quarirex.presentation.ui.view.fragment.NewHomeFragment;
import com.quarirex.presentation.ui.view.fragment.PeopleFragment;
import com.quarirex.presentation.ui.view.fragment.NewLocationListFragment;
import com.quarirex.presentation.ui.view.fragment.PreventativeInspectionListFragment;
import com.quarirex.presentation.ui.view.listener.FragmentNavigationListener;
import com.quarirex.presentation.ui.view.listener.HomeTabListener;
import com.quarirex.presentation.ui.viewmodels.NotificationsPresenter;
import com.quarirex.presentation.ui.viewmodels.SessionViewModel;
import com.quarirex.presentation.ui.viewmodels.PushTokenViewModel;
import com.quarirex.presentation.ui.widget.CustomRegularTextView;
import com.quarirex.presentation.ui.widget.AlertDialogHelper;

import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.resources.session.AppSession;
import app.shared.resources.platform.callbacks.ServiceCallback;
import app.resources.presentation.contract.UnreadNotificationCallback;
import app.resources.common.callbacks.ActivityCallback;
import app.resources.presentation.security.KeystoreHelper;
import app.resources.presentation.common.dialog.DialogCallbacks;
import app.resources.util.AppUtils;
import app.resources.util.analytics.AnalyticsAction;

import java.util.Calendar;

public class HomeActivity extends BaseActivity implements DialogCallbacks, UnreadNotificationCallback,
        HomeTabListener, View.OnClickListener, BottomNavigationView.OnNavigationItemSelectedListener,
        BottomNavigationView.OnNavigationItemReselectedListener, BarGraphFragment.OnBarGraphListener,
        FragmentNavigationListener, ActivityCallback, ServiceCallback {

    @BindView(ViewIds.toolbar) protected Toolbar mToolbar;
    @BindView(ViewIds.drawer_layout) protected DrawerLayout mDrawer;
    @BindView(ViewIds.nav_bottom_view) protected BottomNavigationView mBottomView;
    @BindView(ViewIds.nav_view) protected NavigationView mNavigationView;
    @BindView(ViewIds.my_account_layout) protected LinearLayout mAccount;
    @BindView(ViewIds.setting_layout) protected LinearLayout mSetting;
    @BindView(ViewIds.contact_layout) protected LinearLayout mContactUs;
    @BindView(ViewIds.logout) protected LinearLayout mLogout;
    @BindView(ViewIds.switch_company_layout) protected LinearLayout mSwitchCompanyLayout;
    @BindView(ViewIds.privacy_policy) protected LinearLayout mPrivacyPolicy;
    @BindView(ViewIds.lbl_user_name) protected TextView mTvUser;
    @BindView(ViewIds.email_id) protected TextView mTvEmail;
    @BindView(ViewIds.company) protected TextView mTvCompany;
    @BindView(ViewIds.app_version) protected TextView mTvAppVersion;
    @BindView(ViewIds.lbl_company) protected CustomRegularTextView lbl_company;

    private AlertDialogHelper alertDialogHelper;
    /**
     * True only while the logout prompt from showLogoutDialog is open; onDialogDismissed reads it
     * to tell a confirmed logout from the dismissal of an ordinary error dialog.
     */
    private boolean logoutPending;
    /**
     * Holds the status code of the last onError call and is assigned nowhere else, so after a 401
     * every later dialog dismissal in this activity leads to logoutAndFinish.
     */
    private int lastErrorCode;
    private PushTokenViewModel pushTokenViewModel;
    private SessionViewModel sessionViewModel;

    @Override
    public void onDialogCancelled() {
        // Clearing the flag on cancel keeps a later dismissal from being taken as a logout
        // confirmation.
        alertDialogHelper.cancel();
        logoutPending = false;
    }

    @Override
    public void onRetry() {
        onRetryClicked();
    }

    @Override
    public void onRetryClicked() {
    }

    @Override
    public void showServiceTab() {
        // Selecting the item by id goes through the bottom bar's selection listener, so
        // onNavigationItemSelected builds and shows the matching fragment.
        mBottomView.setSelectedItemId(mBottomView.getMenu().findItem(ViewIds.service).getItemId());
    }

    @Override
    public void showActivityTab() {
        mBottomView.setSelectedItemId(mBottomView.getMenu().findItem(ViewIds.activity).getItemId());
    }

    @Override
    public void showLocationsTab() {
        mBottomView.setSelectedItemId(mBottomView.getMenu().findItem(ViewIds.my_location).getItemId());
    }

    public void selectHomeTab() {
        mBottomView.setSelectedItemId(mBottomView.getMenu().findItem(ViewIds.home).getItemId());
    }

    /**
     * Sets the flag before showing the dialog, so whichever dialog callback arrives next can see
     * that a logout is being confirmed.
     */
    private void showLogoutDialog() {
        logoutPending = true;
        String message = getString(StringIds.msg_logout);
        alertDialogHelper.show(message, getString(StringIds.btn_yes), getString(StringIds.btn_no), AlertDialogHelper.ButtonType.DUAL_BUTTON);
    }

    /**
     * Hands session-expiry handling to AppUtils, then closes this activity so it cannot be
     * returned to.
     */
    public void logoutAndFinish() {
        AppUtils.handleSessionExpired(this);
        finish();
    }

    private void fetchUnreadNotifications() {
        NotificationsPresenter notificationsPresenter = new NotificationsPresenter(this);
        UnreadNotificationReqDTO unreadNotificationReqDTO = new UnreadNotificationReqDTO();
        // The chained assignment sets both pageNumber and pageSize to 1; onNotificationsLoaded
        // only reads unreadCount from the reply.
        unreadNotificationReqDTO.pageNumber = unreadNotificationReqDTO.pageSize = 1;
        unreadNotificationReqDTO.includeAllPages = false;
        notificationsPresenter.getNotifications(unreadNotificationReqDTO, false);
    }

    private void registerPushToken() {
        // Retries until the messaging token has been obtained
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
            if (!task.isSuccessful()) {
                registerPushToken();
                return;
            }
            String token = task.getResult();
            // A new view model is built for each token, and the token is sent from inside the
            // completion listener once the task succeeds.
            pushTokenViewModel = new PushTokenViewModel(this);
            pushTokenViewModel.sendToken(token);
        });
    }

    @Override
    public void onNotificationsLoaded(UnreadNotificationResDTO unreadNotificationResDTO) {
        if (unreadNotificationResDTO != null) {
            // The badge is shown when at least one notification is unread and hidden at zero; a
            // null reply leaves the badge as it was.
            updateNotificationBadge(unreadNotificationResDTO.unreadCount > 0);
        }
    }

    private void popBackStackIfNeeded() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager.getBackStackEntryCount() > 0) {
            // Popping with a null name and the inclusive flag removes every back-stack entry,
            // which returns the user to the tab's root fragment.
            fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    private void clearSession() {
        KeystoreHelper keystoreHelper = new KeystoreHelper();
        // Both stored credential entries are overwritten with the encryption of a single space
        // under the same key alias, rather than being removed.
        AppSession.getInstance().getPreferences().putString("UID_KEY", keystoreHelper.encrypt("_SBD_KEYSTORE_ENCRYPTION", " "));
        AppSession.getInstance().getPreferences().putString("PWS_KEY", keystoreHelper.encrypt("_SBD_KEYSTORE_ENCRYPTION", " "));
        // Turning both fingerprint flags off means the next login cannot be completed by
        // fingerprint with the wiped credentials.
        AppSession.getInstance().getPreferences().putBoolean("KEY_IS_FINGERPRINT_ENABLED", false);
        AppSession.getInstance().getPreferences().putBoolean("KEY_IS_FINGERPRINT_FIRST_TIME", false);
    }

    private void showHomeFragment() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Uses add rather than replace, and is called only on a fresh start, because after a
        // re-creation the fragment manager restores the container.
        fragmentTransaction.add(ViewIds.container, new NewHomeFragment());
        fragmentTransaction.commit();
    }

    @Override
    public void onBack() {
        selectHomeTab();
    }

    /**
     * Builds the analytics bundle for onClick: the first argument goes under the current_page key,
     * the second under location and the third under destination.
     */
    private Bundle buildTrackingBundle(String clickedName, String clickedId, String clickedUrl) {
        Bundle bundle = new Bundle();
        bundle.putString(getString(StringIds.current_page), clickedName);
        bundle.putString(getString(StringIds.location), clickedId);
        bundle.putString(getString(StringIds.destination), clickedUrl);
        return bundle;
    }

    @Override
    public void showFragment(BaseFragment fragment, String tag, Boolean shouldAddToBackStack, String data) {
        replaceFragment(fragment, shouldAddToBackStack, tag, data);
    }

    @Override
    public void showFragmentWithArgs(BaseFragment fragment, String tag, Boolean shouldAddToBackStack, String data, Bundle params) {
        replaceFragmentWithArgs(fragment, shouldAddToBackStack, tag, data, params);
    }

    /**
     * Any non-null data reaches the fragment as the "DATA" argument. With shouldAddToBackStack
     * false, the whole back stack is popped at once before the commit, so the new fragment becomes
     * the root and Back cannot return to what was shown before.
     */
    private void replaceFragment(BaseFragment fragment, Boolean shouldAddToBackStack, String tag, String data) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (data != null) {
            Bundle bundle = new Bundle();
            bundle.putString("DATA", data);
            fragment.setArguments(bundle);
        }
        transaction.replace(ViewIds.container, fragment);
        if (shouldAddToBackStack) {
            transaction.replace(ViewIds.container, fragment);
            transaction.addToBackStack(tag);
        } else {
            FragmentManager fragmentManager = getSupportFragmentManager();
            if (fragmentManager.getBackStackEntryCount() > 0) {
                fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
            transaction.replace(ViewIds.container, fragment);
        }
        // commit throws IllegalStateException once the activity's state has been saved, for
        // example after it goes to the background; the fallback still applies the change, but it
        // can be lost if the activity is restored.
        try {
            transaction.commit();
        } catch (IllegalStateException e) {
            transaction.commitAllowingStateLoss();
        }
        // Every fragment change refreshes the unread-notification badge.
        fetchUnreadNotifications();
    }

    /**
     * Same flow as replaceFragment, but the caller's Bundle becomes the fragment's arguments;
     * params must be non-null, and when data is given it is added to that same Bundle under
     * "DATA".
     */
    private void replaceFragmentWithArgs(BaseFragment fragment, Boolean shouldAddToBackStack, String tag, String data, Bundle params) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (data != null) {
            params.putString("DATA", data);
        }
        fragment.setArguments(params);
        transaction.replace(ViewIds.container, fragment);
        if (shouldAddToBackStack) {
            transaction.replace(ViewIds.container, fragment);
            transaction.addToBackStack(tag);
        } else {
            FragmentManager fragmentManager = getSupportFragmentManager();
            if (fragmentManager.getBackStackEntryCount() > 0) {
                fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
            transaction.replace(ViewIds.container, fragment);
        }
        try {
            transaction.commit();
        } catch (IllegalStateException e) {
            transaction.commitAllowingStateLoss();
        }
        fetchUnreadNotifications();
    }

    @Override
    public void onError(String error, int statusCode) {
        // Recorded before any branch, so onDialogDismissed can tell a 401 dismissal apart from the
        // others.
        lastErrorCode = statusCode;
        if (statusCode == 807) {
            error = getResources().getString(StringIds.msg_no_network);
        } else if (statusCode == 500) {
            error = getResources().getString(StringIds.msg_server_unreachable);
        } else if (statusCode == 401) {
            error = getApplicationContext().getResources().getString(StringIds.msg_session_expired);
        } else if (statusCode == 403) {
            error = getApplicationContext().getResources().getString(StringIds.no_data_message);
        } else if (statusCode == 404 || statusCode == 503) {
            startActivity(new Intent(this, SystemOutageActivity.class));
            finish();
            return;
        }
        alertDialogHelper.show(error, getString(StringIds.btn_ok), null, AlertDialogHelper.ButtonType.SINGLE_BUTTON);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        BaseFragment fragment;
        // Always false here, so every tab switch clears the back stack through replaceFragment.
        Boolean shouldAddToBackStack = false;
        String tag;
        int itemId = item.getItemId();
        if (itemId == ViewIds.home) {
            fragment = new NewHomeFragment();
            tag = "HomeMain";
        } else if (itemId == ViewIds.my_location) {
            // Clears the stored home-button choice whenever the user leaves for a tab other than
            // home; the home branch keeps it.
            AppSession.getInstance().getPreferences().putString("SELECTED_HOME_BUTTON", null);
            fragment = new NewLocationListFragment();
            tag = "LocationMain";
        } else if (itemId == ViewIds.activity) {
            AppSession.getInstance().getPreferences().putString("SELECTED_HOME_BUTTON", null);
            fragment = new ActivityFragment();
            tag = "ActivityMain";
        } else if (itemId == ViewIds.service) {
            AppSession.getInstance().getPreferences().putString("SELECTED_HOME_BUTTON", null);
            fragment = new PreventativeInspectionListFragment();
            tag = "ServiceMain";
        } else {
            // Returning true for an unknown id still marks the item as selected, but no fragment
            // changes.
            return true;
        }
        replaceFragment(fragment, shouldAddToBackStack, tag, null);
        return true;
    }

    @Override
    public void onNavigationItemReselected(MenuItem item) {
        int id = item.getItemId();
        if (id == ViewIds.home || id == ViewIds.my_location || id == ViewIds.activity || id == ViewIds.service) {
            popBackStackIfNeeded();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Focus is read before dispatch, because dispatching the touch may move focus; the check
        // below only runs when a text field had focus before the touch.
        View v = this.getCurrentFocus();
        boolean ret = super.dispatchTouchEvent(event);

        // Hide the keyboard when a touch ends outside the focused text field
        if (v instanceof EditText) {
            View w = this.getCurrentFocus();
            if (w == null) {
                return ret;
            }
            int[] scrcoords = new int[2];
            w.getLocationOnScreen(scrcoords);
            // Turns the raw screen point into the field's parent coordinates. For example, with
            // the field on screen at x=120, left=20 and right=220, a touch at raw x 90 gives
            // 90+20-120 = -10, which is outside, while raw x 150 gives 50, which is inside.
            double x = (double) event.getRawX() + w.getLeft() - scrcoords[0];
            double y = (double) event.getRawY() + w.getTop() - scrcoords[1];

            // The keyboard is hidden only when the finger lifts outside the focused field, so
            // drags and touches inside the field leave it open.
            if (event.getAction() == MotionEvent.ACTION_UP
                    && (x < w.getLeft() || x >= w.getRight()
                    || y < w.getTop() || y > w.getBottom())) {
                InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(this.getWindow().getCurrentFocus().getWindowToken(), 0);
            }
        }
        return ret;
    }

    @Override
    public void onDialogDismissed() {
        // Three outcomes: after a 401 the user is sent out at once; otherwise a dismissal with no
        // pending logout just closes the dialog; a confirmed logout wipes credentials, logs out
        // the session and then leaves.
        alertDialogHelper.cancel();
        // After a session expiry the user is sent out without clearing the stored credentials
        if (401 != lastErrorCode) {
            if (!logoutPending) {
                return;
            }
            clearSession();
            logoutPending = false;
            sessionViewModel.logout();
        }
        logoutAndFinish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Since && binds tighter than ||, this reads (10002 and OK) or (1111 and OK); 1111 is the
        // request code onClick uses for the company switch, and either result returns to the home
        // tab.
        if (requestCode == 10002 && resultCode == RESULT_OK || (requestCode == 1111
                && resultCode == RESULT_OK)) {
            selectHomeTab();
        }
    }

    @Override
    public void onBackPressed() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Back is handled in order: close the open drawer, then pop one fragment, and only at the
        // root ask whether to log out.
        if (mDrawer.isDrawerOpen(GravityCompat.START)) {
            mDrawer.closeDrawer(GravityCompat.START);
        } else if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
        } else {
            showLogoutDialog();
        }
    }

    /**
     * Each handler logs its analytics event and then selects the item by id, which runs the same
     * selection and reselection callbacks as a normal tap.
     */
    private void setupBottomNavigationClicks() {
        mBottomView.findViewById(ViewIds.home).setOnClickListener(v -> {
            sendMixPanelEvent("HomeIconTapped");
            mBottomView.setSelectedItemId(mBottomView.getMenu().findItem(ViewIds.home).getItemId());
        });
        mBottomView.findViewById(ViewIds.my_location).setOnClickListener(v -> {
            sendMixPanelEvent("LocationsIconTapped");
            showLocationsTab();
        });
        mBottomView.findViewById(ViewIds.activity).setOnClickListener(v -> {
            sendMixPanelEvent("ActivityIconTapped");
            showActivityTab();
        });
        mBottomView.findViewById(ViewIds.service).setOnClickListener(v -> {
            sendMixPanelEvent("ServiceIconTapped");
            showServiceTab();
        });
    }

    private void bindUserData() {
        // The user profile is kept as JSON in preferences under EXTRA_USER_DATA and is parsed with
        // Gson every time the drawer header is filled.
        String userData = AppSession.getInstance().getPreferences().getString("EXTRA_USER_DATA", "");
        Gson jsonParser = new Gson();

        GetUserDataResponseDTO userDataResponseDTO =
                jsonParser.fromJson(userData, GetUserDataResponseDTO.class);

        mTvUser.setText(userDataResponseDTO.firstName + " " +
                userDataResponseDTO.lastName);
        // Besides filling the header, this copies the profile's passcard code to its own
        // preference key.
        AppSession.getInstance().getPreferences().putString("PASSCARD_KEY", userDataResponseDTO.passcardCode);
        mTvEmail.setText(userDataResponseDTO.emailAddress);
        mTvCompany.setText(userDataResponseDTO.companyName);
        // Example: the version label text, then a space, then the version string AppUtils reports,
        // such as "Version 2.1".
        mTvAppVersion.setText(getString(StringIds.lbl_app_version).concat(" ").concat(AppUtils.getInstance().getAppVersion(this)));
    }

    private void openSettings() {
        startActivity(new Intent(HomeActivity.this, SettingActivity.class));
    }

    @Override
    public void onClick(View v) {
        String simpleName = "";
        String segment = "";
        String viewName = String.valueOf(v.getId());
        if (v.getId() == ViewIds.my_account_layout) {
            sendMixPanelEvent("MyAccountTapped");
            startActivity(new Intent(this, AccountActivity.class));
            simpleName = AccountActivity.class.getSimpleName();
            segment = getString(StringIds.my_account_layout_segment);
        } else if (v.getId() == ViewIds.setting_layout) {
            sendMixPanelEvent("SettingsTapped");
            openSettings();
            simpleName = SettingActivity.class.getSimpleName();
            segment = getString(StringIds.setting_layout_segment);
        } else if (v.getId() == ViewIds.switch_company_layout) {
            Intent intent = new Intent(this, SwitchCompanyActivity.class);
            startActivityForResult(intent, 1111);
            segment = getString(StringIds.switch_company_layou_segment);
            simpleName = SwitchCompanyActivity.class.getSimpleName();
        } else if (v.getId() == ViewIds.contact_layout) {
            sendMixPanelEvent("ContactUsTapped");
            startActivity(new Intent(this, ContactUsActivity.class));
            simpleName = ContactUsActivity.class.getSimpleName();
            segment = getString(StringIds.contact_layout_segment);
        } else if (v.getId() == ViewIds.people_layout) {
            showFragment(new PeopleFragment(), "PeopleMain", true, null);
        } else if (v.getId() == ViewIds.logout) {
            segment = getString(StringIds.lbl_logout_small);
            simpleName = LoginActivity.class.getSimpleName();
            sessionViewModel.logout();
            clearSession();
            logoutAndFinish();
        } else if (v.getId() == ViewIds.privacy_policy) {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://www.company.example/privacy-policy"));
            segment = getString(StringIds.privacy_policy_segment);
            simpleName = getString(StringIds.privacy_policy_segment);
            startActivity(browserIntent);
            trackScreen(getString(StringIds.privacy_policy_segment), "", "", AnalyticsAction.NO_PROPERTIES_SCREEN);
        }
        // The drawer is closed after any entry, so returning from a started screen shows the
        // content rather than the open menu.
        if (mDrawer.isDrawerOpen(GravityCompat.START)) {
            mDrawer.closeDrawer(GravityCompat.START);
        }
        trackEventOfType(getString(StringIds.navigation_selected), getString(StringIds.properties),
                buildTrackingBundle(segment, viewName, simpleName), AnalyticsAction.TRACK);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind, because binding looks up views in the
        // inflated layout; the dialog helper and session view model below are created before any
        // listener that uses them is attached.
        setContentView(LayoutIds.activity_home);
        ButterKnife.bind(this);
        trackScreen(getString(StringIds.drawer_menu), "", "", AnalyticsAction.NO_PROPERTIES_SCREEN);
        registerPushToken();
        sessionViewModel = new SessionViewModel(this);
        alertDialogHelper = new AlertDialogHelper(this);
        mToolbar.setElevation(0);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // A recreated screen gets its fragments back.
        if (savedInstanceState == null) {
            showHomeFragment();
        }
        // The company-switch entry is shown only when the user belongs to more than one company.
        if (AppUtils.getCompanyList().size() > 1) {
            mSwitchCompanyLayout.setVisibility(View.VISIBLE);
        } else {
            mSwitchCompanyLayout.setVisibility(View.GONE);
        }
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, mDrawer, mToolbar,
                StringIds.navigation_drawer_open, StringIds.navigation_drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }
        };

        // The company label's format string receives the current year from the device calendar.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        lbl_company.setText(getResources().getString(StringIds.lbl_company_name, String.valueOf(year)));
        mDrawer.addDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();
        mAccount.setOnClickListener(this);
        mSetting.setOnClickListener(this);
        mContactUs.setOnClickListener(this);
        mLogout.setOnClickListener(this);
        mPrivacyPolicy.setOnClickListener(this);
        mSwitchCompanyLayout.setOnClickListener(this);
        findViewById(ViewIds.people_layout).setOnClickListener(this);
        mBottomView.setOnNavigationItemSelectedListener(this);
        mBottomView.setOnNavigationItemReselectedListener(this);
        // A null tint list shows the menu icons in their own colours instead of tinting them.
        mBottomView.setItemIconTintList(null);
        // Works like onBackPressed, except that at the root it opens the drawer instead of asking
        // about logout.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                if (mDrawer.isDrawerOpen(GravityCompat.START)) {
                    mDrawer.closeDrawer(GravityCompat.START);
                } else if (fragmentManager.getBackStackEntryCount() > 0) {
                    fragmentManager.popBackStack();
                } else {
                    sendMixPanelEvent("HamburgerMenuAccessed");
                    mDrawer.openDrawer(GravityCompat.START);
                }
            }
        });
        bindUserData();
        // setupBottomNavigationClicks runs after the selection listeners are attached, so the
        // selection its handlers trigger reaches them.
        mBottomView.setClickable(true);
        setupBottomNavigationClicks();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is reset before the tab is selected, so one request gives exactly one return to
        // the home tab.
        if (AppSession.getInstance().getPreferences().getBoolean("IS_LOAD_HOME", false)) {
            AppSession.getInstance().getPreferences().putBoolean("IS_LOAD_HOME", false);
            selectHomeTab();
        }
        fetchUnreadNotifications();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Re-reading the stored profile each time the activity becomes visible shows changes saved
        // while another screen was on top.
        bindUserData();
    }

    private void sendMixPanelEvent(String event) {
        // An event is sent only when the event list has been loaded and includes this name;
        // otherwise it is dropped without notice.
        if (MixPanelEvent.getInstance().getEventList() != null) {
            if (MixPanelEvent.getInstance().hasEvent(event)) {
                StanleyApplication.getAnalytics().track(event, null);
            }
        }
    }
}
