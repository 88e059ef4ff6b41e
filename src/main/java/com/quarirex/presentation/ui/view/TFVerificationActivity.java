/*
 * The screen gets the mailed code from its text field, checks that it is not blank, and sends it
 * through TwoFactorViewModel along with the encrypted code carried in the starting intent. The
 * view model is given this activity as its TwoFactorPresenter and reports back through
 * onVerifySuccess, showResendSuccess or onError. A resend stores the new encrypted code in the
 * intent's extras, so the next verify sends it instead of the first one. Errors and the resend
 * notice both go to LoginActivity.showLoginError, which uses the single AlertDialogHelper this
 * screen owns. That dialog is cancelled when its callback reports a dismissal.
 */
package com.quarirex.presentation.ui.view;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quarirex.presentation.net.dto.authentication.ResendTFAuthCodeResponseDTO;
import com.quarirex.presentation.net.dto.authentication.VerifyTFRequestDTO;
import com.quarirex.presentation.ui.viewmodels.TwoFactorViewModel;
import com.quarirex.presentation.ui.widget.AlertDialogHelper;

import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.resources.presentation.common.dialog.DialogCallbacks;
import app.resources.presentation.presenters.TwoFactorPresenter;

/**
 * Two-factor verification, started by LoginActivity for a result: the user types the code that was
 * mailed to them, or asks for a new one. A verified code returns RESULT_OK, and the login goes on
 * from there.
 */
public class TFVerificationActivity extends TFVerificationInjectableActivity implements TwoFactorPresenter, DialogCallbacks {
    /**
     * Read on every verify tap, so the request always carries the field's current text.
     */
    private EditText et_verification_code;
    private TwoFactorViewModel twoFactorViewModel;
    private AlertDialogHelper dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_tf_verification);
        et_verification_code = findViewById(ViewIds.et_verification_code);
        Button btn_verify = findViewById(ViewIds.btn_verify);
        TextView tv_resend_code = findViewById(ViewIds.tv_resend_code);
        // One dialog helper for the screen's lifetime, reused by every error and notice and
        // cancelled in onDialogDismissed.
        dialog = new AlertDialogHelper(this);
        // The view model gets this activity as its presenter, so its results come back through the
        // callback methods below.
        twoFactorViewModel = new TwoFactorViewModel(this);
        btn_verify.setOnClickListener(view -> onVerifyClicked());
        // A resend reuses the EMAIL and PASSWORD extras the caller put on the intent; this screen
        // never asks for them again.
        tv_resend_code.setOnClickListener(view -> twoFactorViewModel.resendAuthCode(
                getIntent().getStringExtra("EMAIL"), getIntent().getStringExtra("PASSWORD")));
    }

    private void onVerifyClicked() {
        String code = et_verification_code.getText().toString().trim();
        // The text is trimmed first, so input of only spaces counts as empty and produces the same
        // error with code 0, and no request is sent.
        if (code.isEmpty()) {
            onError(getString(StringIds.msg_require_all), 0);
            return;
        }
        VerifyTFRequestDTO request = new VerifyTFRequestDTO();
        request.verificationCode = code;
        // Read from the intent on every tap, so after a resend this picks up the code that
        // showResendSuccess stored.
        request.encryptedVerificationCode = getIntent().getStringExtra("ENCRYPTED_VERIFICATION_CODE");
        twoFactorViewModel.verifyCode(request);
    }

    @Override
    public void onVerifySuccess() {
        // Progress is hidden before the result is set, so it is not left showing as the activity
        // closes.
        hideProgress();
        // The result must be set before finish() so that the starting activity receives RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showResendSuccess(ResendTFAuthCodeResponseDTO response) {
        // The new code replaces the one this screen was started with.
        getIntent().putExtra("ENCRYPTED_VERIFICATION_CODE", response.encryptedVerificationCode);
        // The resend confirmation goes through the same dialog path as errors, with code 0.
        onError(getString(StringIds.msg_code_resent), 0);
    }

    @Override
    public void onError(String message, int code) {
        // All messages go through the login screen's shared routine, so both screens show them in
        // the same way.
        LoginActivity.showLoginError(this, dialog, message, code);
    }

    @Override
    public void onDialogDismissed() {
        // Called back when the dialog is dismissed; cancelling it releases the dialog so the
        // helper can be shown again.
        dialog.cancel();
    }
}
