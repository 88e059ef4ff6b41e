/*
 * Drives login as a chain of callbacks. A tap validates the form and starts a version check.
 * LoginViewModel then calls back here with a forced or optional update prompt, a two-factor
 * request, an error or a completed login. An optional update pauses the chain until the user
 * declines it, and a two-factor request resumes it through onActivityResult.
 */
package com.quarirex.presentation.ui.view;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelLazy;

import butterknife.ButterKnife;

import com.quarirex.presentation.net.dto.authentication.EmptyRequest;
import com.quarirex.presentation.net.dto.authentication.GetApplicationVersionRequestDTO;
import com.quarirex.presentation.net.dto.authentication.GetApplicationVersionResponseDTO;
import com.quarirex.presentation.net.dto.authentication.GetUserDataRequestDTO;
import com.quarirex.presentation.ui.viewmodels.LoginManagerViewModel;
import com.quarirex.presentation.ui.viewmodels.LoginViewModel;
import com.quarirex.presentation.ui.widget.AlertDialogHelper;
import com.quarirex.presentation.ui.widget.CustomRegularTextView;

import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.core.contract.LoginManager;
import app.resources.presentation.common.dialog.DialogCallbacks;
import app.resources.session.AppSession;
import app.resources.util.AppUtils;

import java.util.Locale;

import kotlin.Lazy;
import kotlin.jvm.internal.Reflection;

/**
 * The login screen: checks the app version, logs in, and hands over to two-factor verification,
 * the terms screen or the home screen as LoginViewModel decides. Notification extras it was started
 * with are handed on to the screen that follows a completed login.
 */
public class LoginActivity extends LoginInjectableActivity implements LoginManager, DialogCallbacks {
    /**
     * Request code of the two-factor screen. onActivityResult acts only on this code together with
     * RESULT_OK.
     */
    private static final int REQUEST_TWO_FACTOR = 1201;

    EditText et_email;
    EditText et_password;
    Button btn_login;
    TextView tv_forgot_pws;
    LinearLayout ll_edit_field;
    ImageView imageView;
    CustomRegularTextView countryZoneTitle;

    /**
     * Resolved on its first getValue, which onCreate makes once to hand the LoginManagerViewModel
     * to LoginViewModel.
     */
    private final Lazy viewModelLazy;
    private LoginViewModel loginViewModel;
    private AlertDialogHelper dialog;
    /**
     * Set while the optional-update prompt is shown: its negative answer goes on with the login.
     */
    private boolean optionalUpdatePending;

    public LoginActivity() {
        super();
        viewModelLazy = new ViewModelLazy(Reflection.getOrCreateKotlinClass(LoginManagerViewModel.class),
                new ViewModelStoreProvider(this), new DefaultViewModelFactoryProvider(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_login);
        ButterKnife.bind(this);
        dialog = new AlertDialogHelper(this);
        loginViewModel = new LoginViewModel(this, this, (LoginManagerViewModel) viewModelLazy.getValue());
        btn_login.setOnClickListener(view -> onLoginClicked());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps the newest notification extras for the screen after login.
        setIntent(intent);
    }

    private void onLoginClicked() {
        // The email is trimmed but the password is not, so leading or trailing spaces count as
        // part of the password.
        String email = et_email.getText().toString().trim();
        String password = et_password.getText().toString();
        // The email is checked before the password, so a bad email with an empty password shows
        // only the email message.
        if (!isValidEmail(email)) {
            dialog.show(getString(StringIds.msg_invalid_email), getString(StringIds.btn_ok), null,
                    AlertDialogHelper.ButtonType.SINGLE_BUTTON);
            return;
        }
        if (password.isEmpty()) {
            dialog.show(getString(StringIds.msg_require_all), getString(StringIds.btn_ok), null,
                    AlertDialogHelper.ButtonType.SINGLE_BUTTON);
            return;
        }
        AppUtils.hideKeyboard(this);
        GetApplicationVersionRequestDTO request = new GetApplicationVersionRequestDTO();
        request.appVersion = AppUtils.getInstance().getAppVersion(this);
        request.platform = "Android";
        // The email, the password and the device language code, for example "en", travel with the
        // version check rather than in a separate login call.
        loginViewModel.checkAppVersion(request, email, password, Locale.getDefault().getLanguage());
    }

    @Override
    public void onError(String message, int code) {
        showLoginError(this, dialog, message, code);
    }

    /**
     * 404 and 503 open the outage screen; every other error is shown with its message, as the
     * server or the view model gave it. The two-factor screen answers the same way.
     */
    static void showLoginError(BaseActivity activity, AlertDialogHelper dialog, String message, int code) {
        // Progress is hidden first, so neither outcome leaves the spinner over the screen.
        activity.hideProgress();
        if (code == 404 || code == 503) {
            activity.startActivity(new Intent(activity, SystemOutageActivity.class));
            // The current screen finishes, so Back from the outage screen does not return to it.
            activity.finish();
            return;
        }
        dialog.show(message, activity.getString(StringIds.btn_ok), null, AlertDialogHelper.ButtonType.SINGLE_BUTTON);
    }

    @Override
    public void showTwoFactorVerification(String encryptedVerificationCode) {
        Intent intent = new Intent(this, TFVerificationActivity.class);
        // This screen's extras are copied first, so the two-factor screen carries the notification
        // values too. The keys put after them overwrite any of the same name.
        intent.putExtras(getIntent());
        intent.putExtra("EMAIL", et_email.getText().toString().trim());
        intent.putExtra("PASSWORD", et_password.getText().toString());
        intent.putExtra("ENCRYPTED_VERIFICATION_CODE", encryptedVerificationCode);
        startActivityForResult(intent, REQUEST_TWO_FACTOR);
    }

    /**
     * A verified two-factor code goes on with the login: the user's data, then the terms.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as leaving the two-factor screen with Back, is ignored and the
        // form stays filled.
        if (requestCode == REQUEST_TWO_FACTOR && resultCode == RESULT_OK) {
            loginViewModel.fetchUserData(new GetUserDataRequestDTO(0, 0, " "), false);
        }
    }

    @Override
    public void showForceUpdate() {
        hideProgress();
        // No flag is set here, so whichever button closes this prompt, the login does not go on.
        dialog.show(getString(StringIds.msg_force_update), getString(StringIds.btn_ok), null,
                AlertDialogHelper.ButtonType.SINGLE_BUTTON);
    }

    @Override
    public void showOptionalUpdate(GetApplicationVersionResponseDTO response, GetApplicationVersionRequestDTO request) {
        hideProgress();
        // The flag must be set before the dialog shows, because the answer comes back in
        // onDialogCancelled or onDialogDismissed.
        optionalUpdatePending = true;
        dialog.show(getString(StringIds.msg_optional_update), getString(StringIds.btn_ok),
                getString(StringIds.lbl_later), AlertDialogHelper.ButtonType.DUAL_BUTTON);
    }

    @Override
    public void onDialogDismissed() {
        // Clearing the flag here keeps a later cancel of some other dialog from starting a login.
        optionalUpdatePending = false;
        dialog.cancel();
    }

    @Override
    public void onDialogCancelled() {
        dialog.cancel();
        if (optionalUpdatePending) {
            optionalUpdatePending = false;
            // The login goes on with an EmptyRequest and the current text of the fields, without a
            // second version check.
            loginViewModel.login(new EmptyRequest(), et_email.getText().toString().trim(),
                    et_password.getText().toString(), Locale.getDefault().getLanguage());
        }
    }

    /**
     * Marks the user logged in, then opens the notification that started the app, if any, or the
     * home screen.
     */
    @Override
    public void onLoginCompleted() {
        hideProgress();
        AppSession.getInstance().getPreferences().putBoolean("HQ USER LOGGED IN", true);
        Intent intent;
        // From_Notification, read from the intent that onNewIntent keeps up to date, chooses the
        // target. False or missing opens HomeActivity.
        if (getIntent().getBooleanExtra("From_Notification", false)) {
            intent = new Intent(this, NotificationDetailsActivity.class);
            // CLEAR_TOP with SINGLE_TOP reuses a running NotificationDetailsActivity, which then
            // receives the new extras, instead of stacking another copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("From_Notification", true);
            intent.putExtra("IsFromLogin", true);
            // Only these four notification values are copied, and each is null when the starting
            // intent lacked it.
            intent.putExtra("NotificationType", getIntent().getStringExtra("NotificationType"));
            intent.putExtra("CompanyId", getIntent().getStringExtra("CompanyId"));
            intent.putExtra("UserId", getIntent().getStringExtra("UserId"));
            intent.putExtra("NotificationTypeId", getIntent().getStringExtra("NotificationTypeId"));
        } else {
            intent = new Intent(this, HomeActivity.class);
        }
        startActivity(intent);
        // Finishing takes the login screen off the back stack.
        finish();
    }
}
