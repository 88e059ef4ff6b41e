/*
 * Shows the terms text and then the data privacy text in a WebView, each gated by a checkbox, and
 * sends the user's choice through TnCViewModel. onCreate reads the intent extras, parses the
 * POLICY_DATA JSON into policyDto and builds the screen. screenType (101 terms, 102 data privacy)
 * picks the title, the checkbox wiring and what Agree does. On 101, Agree moves to 102 unless the
 * data policy is already accepted, in which case the update goes out at once. On 102 it sends the
 * update. Errors and the back-press logout prompt share one dialog, whose dismissal signs out
 * after a 401 or returns to login after the prompt.
 */
package com.quarirex.presentation.ui.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.resources.ColorIds;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.resources.session.AppSession;
import com.app.resources.ui.common.dialog.MessageDialogListener;
import com.app.resources.ui.contract.ErrorView;
import app.resources.util.AppUtils;
import com.google.gson.Gson;
import com.quarirex.presentation.net.dto.authentication.GetPolicyAcceptanceResponseDTO;
import com.quarirex.presentation.net.dto.authentication.TnCUpdateRequestDTO;
import com.quarirex.presentation.ui.viewmodels.TnCViewModel;
import com.quarirex.presentation.ui.widget.AlertDialogHelper;

public class TnCActivity extends BaseActivity implements ErrorView, MessageDialogListener {

    @BindView(ViewIds.ll_check_text) protected LinearLayout ll_check_text;
    @BindView(ViewIds.ll_radio_option) protected LinearLayout ll_radio_option;
    @BindView(ViewIds.tv_title_terms) protected TextView tv_title;
    @BindView(ViewIds.wv_terms_and_condition) protected WebView mWebView;
    @BindView(ViewIds.btn_agree) protected Button btn_agree;
    @BindView(ViewIds.checkbox_select) protected CheckBox checkbox_select;
    @BindView(ViewIds.tv_user_agreement_msg) protected TextView tv_user_agreement_msg;

    /**
     * Message Dialog helper class
     ***/
    private AlertDialogHelper messageDialog;
    /**
     * True state denotes logout dialog
     **/
    private boolean logoutPending;
    /**
     * Code of the last reported error
     **/
    private int errorCode;

    /**
     * Built in onCreate with this activity as its view; submitTermsUpdate hands it the acceptance
     * request.
     */
    private TnCViewModel viewModel;

    /**
     * HTML shown by setupWebView; starts as the EXTRA_TnC_TEXT extra and is replaced by the data
     * privacy text when showTerms moves to screen 102.
     */
    private String termsText;

    /**
     * 101 and 102 are the only codes setupTitle and acceptAndProceed act on. With the default 0,
     * the title and checkbox are left as the layout has them, Agree is painted the shadow color
     * but stays enabled, and a tap only disables it.
     */
    private int screenType;

    private String userData;
    private String policyData;
    /**
     * Seeded from policyDto.isTermsAccepted, overwritten with the checkbox state on screen 101,
     * and sent as isTcAccepted.
     */
    private boolean termsAccepted;
    /**
     * Chooses where onLoginSuccess goes; read in onCreate and read again by handleIntent on each
     * new intent.
     */
    private boolean fromNotification;

    /**
     * These four are filled only by readNotificationExtras and passed on unchanged to
     * NotificationDetailsActivity.
     */
    private String notificationType;
    private String companyId;
    private String userId;
    private String notificationTypeId;

    /**
     * Parsed once in onCreate; its flags and dataPolicyText drive the move from screen 101 to 102.
     */
    private GetPolicyAcceptanceResponseDTO policyDto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_terms_conditions);
        ButterKnife.bind(this);
        // The dialog helper must exist before handleIntent runs, because handleIntent cancels it.
        messageDialog = new AlertDialogHelper(this);
        fromNotification = getIntent().getBooleanExtra("From_Notification", false);
        if (fromNotification) {
            handleIntent(getIntent());
        }
        // 0 when the extra is absent, which matches neither screen code.
        screenType = getIntent().getIntExtra("EXTRA_TnC_TYPE", 0);
        getIntent().getStringExtra("EXTRA_TnC_VERSION");
        termsText = getIntent().getStringExtra("EXTRA_TnC_TEXT");
        userData = getIntent().getStringExtra("USER_DATA");
        policyData = getIntent().getStringExtra("POLICY_DATA");
        tv_title.setGravity(Gravity.CENTER);
        viewModel = new TnCViewModel(this);
        // POLICY_DATA must be present: Gson returns null for a null string, and the next line
        // reads a field of the result.
        policyDto = new Gson().fromJson(policyData, GetPolicyAcceptanceResponseDTO.class);
        termsAccepted = policyDto.isTermsAccepted;
        // setupView runs last because it needs termsText, screenType and policyDto already set.
        setupStatusBar();
        setupView();
    }

    private void showLogoutDialog() {
        // Set before the dialog opens so onDialogDismissed treats a dismissal as confirming
        // logout; onDialogCancelled clears it.
        logoutPending = true;
        messageDialog.show(
                getString(StringIds.msg_logout), getString(StringIds.btn_yes),
                getString(StringIds.btn_no), AlertDialogHelper.ButtonType.DUAL_BUTTON);
    }

    /**
     * Back never leaves the screen directly; it only opens the logout prompt.
     */
    @Override public void onBackPressed() {
        showLogoutDialog();
    }

    /**
     * Reached only after the terms were agreed to with the box ticked, so the request always
     * carries true.
     */
    private void submitTermsUpdate() {
        TnCUpdateRequestDTO dto = new TnCUpdateRequestDTO();
        dto.isTcAccepted = termsAccepted;
        viewModel.updateTermsAcceptance(dto);
    }

    @Override protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused instance closes any open dialog and rereads the notification extras, but keeps
        // its screen type, text and policy.
        handleIntent(intent);
    }

    /**
     * Used to handle login event
     **/
    @Override
    public void onLoginSuccess() {
        // The logged-in flag is stored before leaving, whichever screen opens next.
        AppSession.getInstance().getPreferences().putBoolean("HQ USER LOGGED IN", true);
        Intent intent;
        if (fromNotification) {
            intent = new Intent(this, NotificationDetailsActivity.class);
            // With CLEAR_TOP and SINGLE_TOP, an existing NotificationDetailsActivity in the task
            // is brought forward and handed this intent instead of a new instance being stacked.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("From_Notification", true);
            intent.putExtra("IsFromLogin", true);
            intent.putExtra("NotificationType", notificationType);
            intent.putExtra("CompanyId", companyId);
            intent.putExtra("UserId", userId);
            intent.putExtra("NotificationTypeId", notificationTypeId);
        }
        else {
            intent = new Intent(this, HomeActivity.class);
        }
        startActivity(intent);
        // Finishing removes this screen so back from the next one does not return here.
        finish();
    }

    private void setupStatusBar() {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Let the window draw the system bar backgrounds.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // status bar background color
        int color = ContextCompat.getColor(this, ColorIds.color_btn_primary);
        // The color only applies because FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS was added and the
        // translucent flag cleared above.
        window.setStatusBarColor(color);
    }

    private void setupView() {
        // Any screen but 103 starts with the button in the shadow color; for 101 and 102,
        // setupTitle then repaints it through setAgreeEnabled.
        if (screenType != 103) {
            btn_agree.setBackgroundColor(getResources().getColor(ColorIds.color_dialog_shadow));
        }
        // showTerms calls setupView again for screen 102, so the title, checkbox, button state and
        // page are all rebuilt and the listeners replaced.
        setupTitle();
        setupWebView();

        // Returning true consumes the long press, so the WebView shows no text selection.
        mWebView.setOnLongClickListener(new View.OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View v)
            {
                return true;
            }
        });
        mWebView.setLongClickable(false);

        btn_agree.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // acceptAndProceed runs first; on the move to 102 it has already rebuilt the
                // screen, and the disable after it keeps the button from sending twice.
                acceptAndProceed(userData, policyData);
                btn_agree.setEnabled(false);
            }
        });
    }

    private void setupTitle() {
        switch (screenType) {
            case 101: {
                tv_title.setText(getString(StringIds.lbl_title_terms_conditions));
                setAgreementMessage(getString(StringIds.lbl_agreement_message_two));
                setupCheckboxListener();
                // The listener is set first, so unchecking a box that was ticked also disables
                // Agree; the explicit call below covers a box that was already clear, where no
                // change event fires.
                checkbox_select.setChecked(false);
                setAgreeEnabled(false);
            }
            break;
            case 102: {
                tv_title.setText(getString(StringIds.lbl_title_data_privacy));
                setAgreementMessage(getString(StringIds.lbl_title_dp_with_quote));
                setupCheckboxListener();
                checkbox_select.setChecked(false);
                setAgreeEnabled(false);
            }
            break;
        }
    }

    private void setupCheckboxListener() {
        // setOnCheckedChangeListener keeps one listener, so each rebuild replaces it rather than
        // stacking a second one.
        checkbox_select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setAgreeEnabled(isChecked);
            }
        });
    }

    private void setupWebView() {
        mWebView.getSettings().setLoadsImagesAutomatically(true);
        mWebView.setWebChromeClient(new JsAlertSuppressingClient());
        mWebView.getSettings().setDefaultFontSize(12);
        // termsText must be non-null, as concat is called on it; a line break is appended after
        // the content.
        mWebView.loadDataWithBaseURL("", termsText.concat("<br/>"),
                "text/html", "UTF-8", "");
    }

    /**
     * Static, so it holds no reference to the activity.
     */
    private static class JsAlertSuppressingClient extends WebChromeClient {
        /**
         * If this returns true, the alert is suppressed
         */
        @Override public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            return true;
        }
    }

    /**
     * On the terms screen (101) the checkbox state becomes termsAccepted, and the data privacy
     * text is the next candidate. Agreeing on the data privacy screen (102) sends the update.
     */
    private void acceptAndProceed(String userData, String policyData) {
        // Example: with isDataPolicyAccepted false, ticking the box and tapping Agree on 101 sets
        // termsAccepted true and rebuilds the screen as 102 with dataPolicyText and a clear box.
        // Ticking again and tapping then sends isTcAccepted true.
        if (screenType == 101) {
            termsAccepted = checkbox_select.isChecked();
            showTerms(policyDto.dataPolicyText, 102);
        } else if (screenType == 102) {
            submitTermsUpdate();
        }
    }

    /**
     * When the data privacy policy is already accepted, the update is sent and nothing is
     * redrawn. Otherwise the screen is rebuilt as displayCode showing termsText.
     */
    private void showTerms(String termsText, int displayCode) {
        // Example: with isDataPolicyAccepted true, Agree on 101 sends the update straight away and
        // the screen stays on 101.
        if(policyDto.isDataPolicyAccepted) {
            submitTermsUpdate();
        } else {
            screenType = displayCode;
            this.termsText = termsText;
            setupView();
        }
    }

    private void readNotificationExtras(Intent intent) {
        notificationType = intent.getStringExtra("NotificationType");
        companyId = intent.getStringExtra("CompanyId");
        userId = intent.getStringExtra("UserId");
        notificationTypeId = intent.getStringExtra("NotificationTypeId");
    }

    /**
     * Used to check for any pending operations & close the dialogs
     **/
    private void handleIntent(Intent intent) {
        if (messageDialog != null) {
            messageDialog.cancel();
        }
        // The flag is read from every intent, so a later intent without the extra sets it back to
        // false.
        fromNotification = intent.getBooleanExtra("From_Notification", false);
        if (fromNotification) {
            readNotificationExtras(intent);
        }
    }

    /**
     * 807 and 500 swap in local messages. 404 and 503 open the outage screen and close this one
     * without a dialog. Any other code shows the given text. errorCode is kept for
     * onDialogDismissed.
     */
    @Override public void onError(String errorMessage, int errorCode) {
        // Stored before any branch, so onDialogDismissed can later tell whether the dismissed
        // dialog was a 401.
        this.errorCode = errorCode;
        if (errorCode == 807) {
            errorMessage = getResources().getString(StringIds.msg_no_network);
        }
        // Server not reachable
        else if (errorCode == 500) {
            errorMessage = getResources().getString(StringIds.msg_server_unreachable);
        } else if (errorCode == 404 || errorCode == 503) {
            Intent intent = new Intent(this, SystemOutageActivity.class);
            startActivity(intent);
            finish();
            return;
        }
        // Codes other than the handled ones, 401 included, show the caller's text; dismissing a
        // 401 dialog then signs out.
        messageDialog.show(
                errorMessage, getString(StringIds.btn_ok), null, AlertDialogHelper.ButtonType.SINGLE_BUTTON);
    }

    @Override public void onDialogCancelled() {
        messageDialog.cancel();
        // Cancelling only clears the logout flag; errorCode keeps its value.
        if (logoutPending) {
            logoutPending = false;
        }
    }

    public void onRadioButtonClicked(View view) {
        if (view.getId() == ViewIds.radio_yes) {
            //do nothing
        } else if (view.getId() == ViewIds.radio_no) {
            //do nothing
        }
        // Either radio choice enables Agree; which one was picked is not kept.
        setAgreeEnabled(true);
    }

    private void setAgreeEnabled(boolean isEnabled) {
        // Clickable, enabled and focusable are toggled together, and the background switches
        // between yellow and the shadow color to match.
        btn_agree.setClickable(isEnabled);
        btn_agree.setEnabled(isEnabled);
        btn_agree.setFocusable(isEnabled);
        btn_agree.setBackgroundColor(isEnabled ? getResources().getColor(ColorIds.color_yellow) :
                getResources().getColor(ColorIds.color_dialog_shadow));
        btn_agree.setTextColor(getResources().getColor(ColorIds.color_black));
    }

    private void setAgreementMessage(String policyName) {
        // The text is built in two parts: the fixed lead-in plus a space in the verification
        // color, then policyName in the shadow color. append adds the second Spannable with its
        // span kept.
        Spannable wordToSpan1 = new SpannableString(getString(StringIds.lbl_agreement_message_one) + " ");
        // Color the 1st part of the text.
        wordToSpan1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, ColorIds.color_verification_text_message)), 0, wordToSpan1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Set the span's text.
        tv_user_agreement_msg.setText(wordToSpan1);
        Spannable wordToSpan2 = new SpannableString(policyName);
        // Color the 2nd part of the text.
        wordToSpan2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, ColorIds.color_dialog_shadow)), 0, wordToSpan2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_user_agreement_msg.append(wordToSpan2);
    }

    @Override public void onDialogDismissed() {
        messageDialog.cancel();
        // A 401 takes precedence over a pending logout, so signOut runs even when the logout
        // prompt was the dialog dismissed.
        if (401 == errorCode) {
            signOut();
        } else if (logoutPending) {
            logoutPending = false;
            Intent intent = new Intent(this, LoginActivity.class);
            // NEW_TASK with CLEAR_TASK empties the task, so login becomes its only screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }

    public void signOut() {
        // Session handling is left to AppUtils.handleSessionExpired, and this screen then closes.
        AppUtils.handleSessionExpired(this);
        finish();
    }
}
