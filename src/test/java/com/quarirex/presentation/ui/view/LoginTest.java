/*
 * Drives LoginActivity under Robolectric with Screens.logIn and follows each outcome: straight to
 * home, through the mailed code check, through the terms pages, or to an error dialog or the
 * outage screen. The Backend rule's server decides the outcome per account and can be stopped or
 * put into outage before the login. Screens.await waits for the next activity of a class, and
 * Screens.until polls while replies arrive asynchronously. Dialog texts and started intents are
 * read back through Screens.
 */
package com.quarirex.presentation.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.quarirex.presentation.Backend;
import com.quarirex.presentation.Screens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.resources.StringIds;
import app.resources.ViewIds;
import app.resources.session.AppSession;

/** Logging in from the launcher against the backend stand-in, and what the user sees when it fails. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * backend.server() gives each test the server whose outbox, outage switch and stop call shape
     * the replies.
     */
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void loginWithoutTwoFactorReachesHome() {
        // This account has no code check, so home follows, the login screen finishes and the
        // logged-in flag is stored as true.
        LoginActivity login = Screens.logIn("alex.morgan@example.com", "Alarm2024!");
        Screens.await(HomeActivity.class);
        assertTrue(login.isFinishing());
        assertTrue(AppSession.getInstance().getPreferences().getBoolean("HQ USER LOGGED IN", false));
    }

    @Test
    public void loginWithTwoFactorAsksForTheMailedCode() {
        // This account requires a code, so the verification screen opens instead of home.
        LoginActivity login = Screens.logIn("jordan.lee@example.com", "Secure#Code7");
        TFVerificationActivity verification = Screens.await(TFVerificationActivity.class);
        // nothing goes on with the login before the code is verified
        long end = System.currentTimeMillis() + 1000;
        Screens.until(() -> System.currentTimeMillis() > end);
        assertEquals(null, Screens.dialogMessage());
        assertEquals(null, Screens.nextStarted());
        // The code is the first standalone six-digit number in the last mail the server sent to
        // this address; find() failing means no code was mailed.
        Matcher code = Pattern.compile("\\b(\\d{6})\\b").matcher(backend.server().outbox().last("jordan.lee@example.com").text);
        assertTrue(code.find());
        ((EditText) verification.findViewById(ViewIds.et_verification_code)).setText(code.group(1));
        verification.findViewById(ViewIds.btn_verify).performClick();
        Screens.until(verification::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(verification).getResultCode());

        // The verification result is handed back to the login screen by hand, matched on the
        // intent that started it, and only then does login go on to home.
        shadowOf(login).receiveResult(verification.getIntent(), Activity.RESULT_OK, null);
        Screens.await(HomeActivity.class);
    }

    @Test
    public void outageWhileVerifyingTheCodeOpensTheOutageScreen() {
        Screens.logIn("jordan.lee@example.com", "Secure#Code7");
        TFVerificationActivity verification = Screens.await(TFVerificationActivity.class);
        // The outage starts after the code screen opens, so the verify call meets it, not the
        // login; the code's value is never checked against the outage reply.
        backend.server().setOutage(true);
        ((EditText) verification.findViewById(ViewIds.et_verification_code)).setText("123456");
        verification.findViewById(ViewIds.btn_verify).performClick();
        Screens.await(SystemOutageActivity.class);
    }

    @Test
    public void newTermsAreAcceptedBeforeHome() {
        // This account has terms not yet accepted, so the terms screen comes after login instead
        // of home.
        Screens.logIn("casey.rivera@example.com", "NewTerms2024");
        TnCActivity terms = Screens.await(TnCActivity.class);
        ((CheckBox) terms.findViewById(ViewIds.checkbox_select)).setChecked(true);
        terms.findViewById(ViewIds.btn_agree).performClick();
        // the data privacy policy, not accepted either, comes next and is agreed to the same way
        assertEquals(terms.getString(StringIds.lbl_title_data_privacy),
                ((android.widget.TextView) terms.findViewById(ViewIds.tv_title_terms)).getText().toString());
        // The second page appears in the same activity; nothing is started between the two
        // agreements.
        assertEquals(null, Screens.nextStarted());
        ((CheckBox) terms.findViewById(ViewIds.checkbox_select)).setChecked(true);
        terms.findViewById(ViewIds.btn_agree).performClick();
        Screens.await(HomeActivity.class);

        // accepted once, the terms are not asked again
        Screens.logIn("casey.rivera@example.com", "NewTerms2024");
        // The second login goes straight to home, so the acceptance was kept on the server.
        Screens.await(HomeActivity.class);
    }

    @Test
    public void refusingTheTermsLogsOut() {
        Screens.logIn("casey.rivera@example.com", "NewTerms2024");
        TnCActivity terms = Screens.await(TnCActivity.class);
        // Back on the terms asks the logout question; confirming starts login again and finishes
        // the terms screen.
        terms.onBackPressed();
        assertEquals(terms.getString(StringIds.msg_logout), Screens.dialogMessage());
        Screens.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        Intent next = Screens.nextStarted();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(terms.isFinishing());
    }

    @Test
    public void invalidInputIsRefusedBeforeAnyCall() {
        // Both inputs fail checks made before any request: a malformed address first, then an
        // empty password with the required-fields message.
        LoginActivity login = Screens.logIn("not-an-email", "x");
        assertEquals(login.getString(StringIds.msg_invalid_email), Screens.dialogMessage());
        // The first dialog is dismissed so dialogMessage reads the second one.
        Screens.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        Screens.logIn("alex.morgan@example.com", "");
        assertEquals(login.getString(StringIds.msg_require_all), Screens.dialogMessage());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        // The dialog text comes from the server's reply, not from the app's strings, and nothing
        // is started.
        Screens.logIn("alex.morgan@example.com", "wrong");
        Screens.until(() -> Screens.dialogMessage() != null);
        assertEquals("The email address or password is not correct.", Screens.dialogMessage());
        assertEquals(null, Screens.nextStarted());
    }

    @Test
    public void unreachableServerIsSaid() {
        // With the server stopped the request cannot connect, and the app shows its own
        // unreachable message.
        backend.server().stop();
        LoginActivity login = Screens.logIn("alex.morgan@example.com", "Alarm2024!");
        Screens.until(() -> Screens.dialogMessage() != null);
        assertEquals(login.getString(StringIds.msg_server_unreachable), Screens.dialogMessage());
    }

    @Test
    public void outageOpensTheOutageScreenAndOkReturnsToLogin() {
        // The outage is on before login, so the login call itself gets the outage reply; OK on
        // that screen starts login again.
        backend.server().setOutage(true);
        Screens.logIn("alex.morgan@example.com", "Alarm2024!");
        SystemOutageActivity outage = Screens.await(SystemOutageActivity.class);
        outage.findViewById(ViewIds.btn_ok).performClick();
        Intent next = Screens.nextStarted();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
