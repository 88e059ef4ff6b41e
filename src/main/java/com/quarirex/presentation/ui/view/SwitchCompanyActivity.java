/*
 * Lists the user's companies and switches the session to the tapped one. Setup reads the stored
 * user JSON to mark the current company. A tap then goes through switchToCompany, which drops
 * invalid or unchanged choices, logs an analytics event and asks SwitchCompanyPresenter to switch.
 * A successful switch hands the response to LoginViewModel and refetches user data, and
 * onLoginCompleted returns RESULT_OK and closes the screen. Errors become an alert dialog, or the
 * outage screen for 503 and 404, and lastErrorCode decides what dismissing that dialog does.
 */
package com.quarirex.presentation.ui.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.resources.contract.auth.AuthView;
import app.resources.contract.auth.SwitchCompanyView;
import app.resources.contract.base.view.BaseView;
import app.resources.session.AppSession;
import app.resources.util.AppUtils;

import com.quarirex.presentation.core.di.StanleyApplication;
import com.quarirex.presentation.net.dto.authentication.CompanyList;
import com.quarirex.presentation.net.dto.authentication.GetApplicationVersionRequestDTO;
import com.quarirex.presentation.net.dto.authentication.GetApplicationVersionResponseDTO;
import com.quarirex.presentation.net.dto.authentication.GetPolicyAcceptanceResponseDTO;
import com.quarirex.presentation.net.dto.authentication.GetUserDataRequestDTO;
import com.quarirex.presentation.net.dto.authentication.GetUserDataResponseDTO;
import com.quarirex.presentation.net.dto.authentication.MixPanelEvent;
import com.quarirex.presentation.net.dto.authentication.SwitchCompanyRequestDTO;
import com.quarirex.presentation.net.dto.authentication.SwitchCompanyResponseDTO;
import com.quarirex.presentation.ui.view.adapter.SwitchCompanyAdapter;
import com.quarirex.presentation.ui.view.listener.ItemClickListener;
import com.quarirex.presentation.ui.viewmodels.LoginManagerViewModel;
import com.quarirex.presentation.ui.viewmodels.LoginViewModel;
import com.quarirex.presentation.ui.viewmodels.SwitchCompanyPresenter;
import com.quarirex.presentation.ui.widget.AlertDialogHelper;
import com.quarirex.presentation.ui.widget.RecyclerItemClickListener;

import com.google.gson.Gson;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import kotlin.Lazy;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Reflection;

import org.json.JSONException;
import org.json.JSONObject;

public final class SwitchCompanyActivity extends SwitchCompanyInjectableActivity implements AuthView, BaseView, View.OnClickListener, SwitchCompanyView {

    @BindView(ViewIds.recycle_view) public RecyclerView switchCompanyRecyclerView;
    @BindView(ViewIds.toolbar_title) public TextView mToolbarTitle;
    @BindView(ViewIds.img_back) public ImageView mImgBack;

    private Context context;
    private SwitchCompanyPresenter switchPresenter;
    private LoginViewModel userDataPresenter;
    private AlertDialogHelper dialog;
    private Resources resources;
    private SwitchCompanyAdapter adapter;
    /**
     * Company ID of the signed-in user, taken from the stored user data. It stays null until
     * setupRecyclerView runs, and a tap on this same company is ignored.
     */
    private Long currentCompanyId;
    /**
     * Set true after a successful switch and passed to fetchUserData.
     */
    private boolean refreshRequired;
    /**
     * Code from the most recent onError call; onDialogDismissed checks it for 401 to end the
     * session.
     */
    private int lastErrorCode;
    /**
     * When true, dismissing the alert opens LoginActivity in a fresh task; both that dismissal and
     * onDialogCancelled reset it.
     */
    private boolean loginRedirectPending;
    /**
     * Lazily created LoginManagerViewModel
     */
    private final Lazy viewModelLazy;

    static {
        new Companion(null);
    }

    /**
     * The ViewModel is bound lazily. The store and factory are read from this activity only when
     * loginManagerViewModel first runs in onCreate, not while the activity is being constructed.
     */
    public SwitchCompanyActivity() {
        super();
        // The class token selects LoginManagerViewModel, and both the store and the factory come
        // from this activity, so the instance lives in this activity's ViewModelStore.
        viewModelLazy = new ViewModelLazy(Reflection.getOrCreateKotlinClass(LoginManagerViewModel.class),
                new ViewModelStoreProvider(this), new DefaultViewModelFactoryProvider(this));

    }

    /**
     * Returns the lazily created LoginManagerViewModel
     */
    private LoginManagerViewModel loginManagerViewModel() {
        // The first call creates the view model through the factory and caches it; later calls
        // return the same instance.
        return (LoginManagerViewModel) viewModelLazy.getValue();
    }

    private void initViews() {
        // Binding must come first, because the title, back button and list fields stay null until
        // ButterKnife fills them.
        ButterKnife.bind(this);
        resources = getResources();

        mToolbarTitle.setText(resources.getString(StringIds.lbl_switch_company_new));
        dialog = new AlertDialogHelper(this);
        setupRecyclerView();
        // The toolbar back arrow behaves like the system back key.
        mImgBack.setOnClickListener(view -> onBackClick(SwitchCompanyActivity.this,view));
    }

    private void setupRecyclerView() {
        // The user is stored as JSON under EXTRA_USER_DATA, and with the empty default Gson yields
        // null, so this screen expects the user to be saved already.
        String userData = AppSession.getInstance().getPreferences().getString("EXTRA_USER_DATA", "");
        final GetUserDataResponseDTO user = new Gson().fromJson(userData, GetUserDataResponseDTO.class);

        // companymainID tells the adapter which company is the main one, while companyID below
        // records the one currently active.
        adapter = new SwitchCompanyAdapter(getApplicationContext(), AppUtils.getCompanyList(), user.companymainID);
        currentCompanyId = user.companyID;
        switchCompanyRecyclerView.setAdapter(adapter);

        //get the RecyclerView at this point and initialize
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        switchCompanyRecyclerView.setLayoutManager(layoutManager);
        switchCompanyRecyclerView.setHasFixedSize(true);
        // Taps are detected by a touch listener on the list rather than by the adapter; a long
        // press does nothing.
        switchCompanyRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(),
                switchCompanyRecyclerView,
                new ItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        onCompanyItemClick(SwitchCompanyActivity.this, position);
                    }

                    @Override
                    public void onItemLongClick(View view, int position) {
                    }
                })
        );
    }

    /**
     * Static bridge that lets the anonymous listener reach the private switchToCompany.
     */
    public static final void onCompanyItemClick(SwitchCompanyActivity activity, int position) {
        activity.switchToCompany(position);
    }

    private static void onBackClick(SwitchCompanyActivity activity,View view) {
        activity.onBackPressed();
    }

    private void switchToCompany(int position) {
        // Negative positions, such as -1 for no item, are dropped before the adapter is touched.
        if (position < 0) {
            return;

        }

        CompanyList company =  adapter.getItem(position);
        long newCompanyId = company.companyID;

        // Tapping the active company sends nothing: with currentCompanyId 12 and a tapped
        // companyID of 12 the method returns. A null current ID lets every tap through.
        if (currentCompanyId != null && currentCompanyId.longValue() == newCompanyId) {
            return;

        }

        // The event is tracked before the request is sent, so it is logged whether or not the
        // switch later succeeds.
        trackSwitchEvent("SwitchCompanies");

        SwitchCompanyRequestDTO switchCompanyRequestDTO = new SwitchCompanyRequestDTO();
        switchCompanyRequestDTO.setCompanyId(company.getCompanyId());

        // SwitchCompanyPresenter was given this activity as its view in onCreate.
        switchPresenter.switchCompany(switchCompanyRequestDTO);
    }

    private void trackSwitchEvent(String event) {
        // Both IDs default to 0 when missing from preferences. They are read from the session
        // before the switch, so companyId is the company being left, not the one chosen.
        long userId = AppSession.getInstance().getPreferences().getLong("USER ID", 0L);
        long companyId = AppSession.getInstance().getPreferences().getLong("COMPANY ID", 0L);

        // Nothing is sent unless the event list is loaded and hasEvent accepts the name.
        if (MixPanelEvent.getInstance().getEventList() != null
                && MixPanelEvent.getInstance().hasEvent(event)) {
            MixpanelAPI mixpanel = StanleyApplication
                    .getAnalytics();

            try {
                JSONObject jsonObjectTrack = new JSONObject();
                jsonObjectTrack.put("CompanyId", companyId);
                jsonObjectTrack.put("UserId", userId);

                mixpanel.track("SwitchCompanies", jsonObjectTrack);
            } catch (JSONException e) {
                // A JSON error only prints a trace, and the switch request still goes out
                // afterwards.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onApplicationVersionLoaded(GetApplicationVersionResponseDTO responseDTO, GetApplicationVersionRequestDTO requestDTO) {
    }

    @Override
    public void onPolicyAcceptanceLoaded(GetPolicyAcceptanceResponseDTO responseDTO, GetUserDataResponseDTO responseUserDTO) {

    }

    @Override
    public void onSwitchCompanySuccess(SwitchCompanyResponseDTO responseDTO, SwitchCompanyRequestDTO requestDTO) {
        // Claims from the switch response are stored through LoginViewModel first; only then are
        // user data fetched, with the refresh flag set.
        userDataPresenter.storeSwitchedTokenClaims(responseDTO);

        refreshRequired = true;


        userDataPresenter.fetchUserData(new GetUserDataRequestDTO(0,0," "), refreshRequired);

    }

    @Override
    public void onToken(String token) {
    }

    @Override
    public void onError(String msg, int errorCode) {
        // Recorded before any branch runs, so that onDialogDismissed knows, for example, that a
        // 401 dialog should end the session.
        lastErrorCode = errorCode;

        // 807 shows the no-network text, 500 the server-unreachable text and 401 the
        // session-expired text. 503 and 404 open SystemOutageActivity and close this screen
        // without showing a dialog. Any other code shows the caller's msg unchanged.
        if (errorCode == 807) {
            msg = getResources().getString(StringIds.msg_no_network);
        } else if (errorCode == 500) {
            msg = getResources().getString(StringIds.msg_server_unreachable);
        } else {
            switch (errorCode) {
                case 401:
                    msg = getResources().getString(StringIds.msg_session_expired);
                    break;
                case 503:
                case 404:
                    startActivity(new Intent(this, SystemOutageActivity.class));
                    finish();
                    return;
            }
        }

        dialog.show(msg, getString(StringIds.btn_ok), null,
                AlertDialogHelper.ButtonType.SINGLE_BUTTON);

    }

    @Override
    public void onLoginCompleted() {
        AppSession.getInstance().getPreferences().putBoolean("IS_FOLLOW_LOCATION", false);

        Intent intent = new Intent(this, HomeActivity.class);

        // RESULT_OK with a HomeActivity intent tells the activity that started this one for a
        // result that the switch has finished.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onDialogDismissed() {
        dialog.cancel();

        // There are three outcomes. After a 401 the session-expired handler runs and this screen
        // closes. With a pending redirect, LoginActivity starts in a cleared task and this screen
        // closes. Otherwise the dialog just goes away and the screen stays open.
        if (401 == lastErrorCode) {
            AppUtils.handleSessionExpired(this);
        } else if (loginRedirectPending) {
            // Reset before the login screen starts, so a later dismissal does not launch it again.
            loginRedirectPending = false;

            Intent intent = new Intent(this, LoginActivity.class);
            intent.setFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        } else {
            return;
        }

        finish();
    }


    @Override
    public void onNoOp() {
        // no operation needed
    }


    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_switch_company);

        // Both presenters are built before initViews, because list taps call switchPresenter.
        switchPresenter = new SwitchCompanyPresenter(this);
        // This is the first read of viewModelLazy, and it comes after super.onCreate has made the
        // ViewModelStore available.
        userDataPresenter = new LoginViewModel(this, this, loginManagerViewModel());



        // initialize views
        initViews();
    }

    @Override
    public void onStop() {

        // Queued analytics events are sent when the screen leaves the foreground, before the
        // superclass stops it.
        StanleyApplication.getAnalytics().flush();
        super.onStop();
    }

    @Override
    public void onDialogCancelled() {
        dialog.cancel();
        // Cancelling the dialog drops any pending login redirect, so the screen stays where it is.
        loginRedirectPending = false;
    }

    /**
     * Companion object holder
     */
    public final static class Companion {

        private Companion() {
        }

        /**
         * Takes a marker argument and ignores it; the static block passes null.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
