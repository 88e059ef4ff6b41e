package com.quarirex.presentation.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.quarirex.presentation.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.resources.StringIds;
import app.resources.ViewIds;
import app.resources.session.AppSession;
import stubs.backend.BackendServer;

/** Logging in from the launcher against the backend stand-in, and what the user sees when it fails. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private BackendServer server;

    @Before
    public void startBackend() throws IOException {
        server = BackendServer.startOnFreePort();
        AppSession.getInstance().getPreferences().putString("ALTERNATE_URL", server.baseUrl());
        AppSession.getInstance().getPreferences().putBoolean("ON_BOARD_FINISHED", true);
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    /** From the launcher to the login screen, then types the credentials and taps Log in. */
    private LoginActivity logIn(String email, String password) {
        Screens.launch();
        Screens.wait(1500);
        LoginActivity login = Screens.follow(LoginActivity.class);
        ((EditText) login.findViewById(ViewIds.et_email)).setText(email);
        ((EditText) login.findViewById(ViewIds.et_password)).setText(password);
        login.findViewById(ViewIds.btn_login).performClick();
        return login;
    }

    @Test
    public void loginWithoutTwoFactorReachesHome() {
        LoginActivity login = logIn("alex.morgan@example.com", "Alarm2024!");
        Screens.await(HomeActivity.class);
        assertTrue(login.isFinishing());
        assertTrue(AppSession.getInstance().getPreferences().getBoolean("HQ USER LOGGED IN", false));
    }

    @Test
    public void loginWithTwoFactorAsksForTheMailedCode() {
        LoginActivity login = logIn("jordan.lee@example.com", "Secure#Code7");
        TFVerificationActivity verification = Screens.await(TFVerificationActivity.class);
        Matcher code = Pattern.compile("\\b(\\d{6})\\b").matcher(server.outbox().last("jordan.lee@example.com").text);
        assertTrue(code.find());
        ((EditText) verification.findViewById(ViewIds.et_verification_code)).setText(code.group(1));
        verification.findViewById(ViewIds.btn_verify).performClick();
        Screens.until(verification::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(verification).getResultCode());

        shadowOf(login).receiveResult(verification.getIntent(), Activity.RESULT_OK, null);
        Screens.await(HomeActivity.class);
    }

    @Test
    public void newTermsAreAcceptedBeforeHome() {
        logIn("casey.rivera@example.com", "NewTerms2024");
        TnCActivity terms = Screens.await(TnCActivity.class);
        ((CheckBox) terms.findViewById(ViewIds.checkbox_select)).setChecked(true);
        terms.findViewById(ViewIds.btn_agree).performClick();
        Screens.await(HomeActivity.class);

        // accepted once, the terms are not asked again
        logIn("casey.rivera@example.com", "NewTerms2024");
        Screens.await(HomeActivity.class);
    }

    @Test
    public void refusingTheTermsLogsOut() {
        logIn("casey.rivera@example.com", "NewTerms2024");
        TnCActivity terms = Screens.await(TnCActivity.class);
        terms.onBackPressed();
        assertEquals(terms.getString(StringIds.msg_logout), Screens.dialogMessage());
        Screens.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        Intent next = Screens.nextStarted();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(terms.isFinishing());
    }

    @Test
    public void invalidInputIsRefusedBeforeAnyCall() {
        LoginActivity login = logIn("not-an-email", "x");
        assertEquals(login.getString(StringIds.msg_invalid_email), Screens.dialogMessage());
        Screens.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        logIn("alex.morgan@example.com", "");
        assertEquals(login.getString(StringIds.msg_require_all), Screens.dialogMessage());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        logIn("alex.morgan@example.com", "wrong");
        Screens.until(() -> Screens.dialogMessage() != null);
        assertEquals("The email address or password is not correct.", Screens.dialogMessage());
        assertEquals(null, Screens.nextStarted());
    }

    @Test
    public void unreachableServerIsSaid() {
        server.stop();
        LoginActivity login = logIn("alex.morgan@example.com", "Alarm2024!");
        Screens.until(() -> Screens.dialogMessage() != null);
        assertEquals(login.getString(StringIds.msg_server_unreachable), Screens.dialogMessage());
    }

    @Test
    public void outageOpensTheOutageScreenAndOkReturnsToLogin() {
        server.setOutage(true);
        logIn("alex.morgan@example.com", "Alarm2024!");
        SystemOutageActivity outage = Screens.await(SystemOutageActivity.class);
        outage.findViewById(ViewIds.btn_ok).performClick();
        Intent next = Screens.nextStarted();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
