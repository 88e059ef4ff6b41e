/*
 * Launch screen. When the task is merely brought to the front, onCreate forwards any notification
 * extras to login or notification details and finishes without showing a layout. Otherwise it
 * shows the splash layout, clears the HQ logged-in preference and, after 1500 ms, openNextScreen
 * picks login or onboarding from the onboarding-finished preference, copying notification extras
 * onto that intent.
 */
package com.quarirex.presentation.ui.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import app.resources.LayoutIds;
import com.app.resources.ColorIds;
import app.resources.session.AppSession;

public class SplashActivity extends BaseActivity {

    private void openNextScreen() {
        // The false default sends a first run, before anything has stored the flag, to onboarding.
        // The new-notification flag is cleared on each pass.
        boolean isOnBoardFinished = AppSession.getInstance().getPreferences().getBoolean("ON_BOARD_FINISHED", false);
        AppSession.getInstance().getPreferences().putBoolean("HAS NEW NOTIFICATION", false);
        Intent intent;
        if (isOnBoardFinished) {
            intent = new Intent(SplashActivity.this, LoginActivity.class);
            // CLEAR_TASK with NEW_TASK makes login the root of a fresh task; the onboarding intent
            // keeps default flags.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            intent = new Intent(SplashActivity.this, OnBoardingActivity.class);
        }

        // The four string extras are copied as read, so a missing one arrives as null.
        if (getIntent().getBooleanExtra("From_Notification",false)){
            intent.putExtra("From_Notification",true);
            intent.putExtra("NotificationType",getIntent().getStringExtra("NotificationType"));
            intent.putExtra("CompanyId",getIntent().getStringExtra("CompanyId"));
            intent.putExtra("UserId",getIntent().getStringExtra("UserId"));
            intent.putExtra("NotificationTypeId",getIntent().getStringExtra("NotificationTypeId"));
        }
        startActivity(intent);
        finish();

    }

    /**
     * Errors are ignored on this screen.
     */
    @Override
    public void onError(String errorMessage, int errorCode) {

    }

    /**
     * Back has no effect, so the user cannot leave during the delay.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Brought to front of an existing task: forward notification extras and close
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            if (getIntent().getBooleanExtra("From_Notification",false)){
                Intent intent;
                // Logged out goes to login; logged in with activities below this one goes to
                // notification details; logged in as task root goes to login.
                if (!(AppSession.getInstance().getPreferences().getBoolean("HQ USER LOGGED IN", false))) {
                    intent = new Intent(SplashActivity.this, LoginActivity.class);
                } else {
                    if (!isTaskRoot()){
                        intent = new Intent(SplashActivity.this, NotificationDetailsActivity.class);
                    }else {
                        intent = new Intent(SplashActivity.this, LoginActivity.class);
                    }
                }
                intent.putExtra("From_Notification",true);
                intent.putExtra("NotificationType",getIntent().getStringExtra("NotificationType"));
                intent.putExtra("CompanyId",getIntent().getStringExtra("CompanyId"));
                intent.putExtra("UserId",getIntent().getStringExtra("UserId"));
                intent.putExtra("NotificationTypeId",getIntent().getStringExtra("NotificationTypeId"));
                // CLEAR_TOP with SINGLE_TOP reuses an existing instance of the target if one is on
                // the stack.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
            // The activity finishes whether or not the intent came from a notification.
            finish();
            return;
        }
        setContentView(LayoutIds.activity_splash);
        // The logged-in flag is reset on every full launch, so a later brought-to-front check sees
        // false until something sets it again.
        AppSession.getInstance().getPreferences().putBoolean("HQ USER LOGGED IN",false);
        getWindow().setStatusBarColor(getResources().getColor(ColorIds.color_primary_dark_new));
        // The runnable runs 1500 ms after onCreate and reads getIntent at that moment.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                openNextScreen();
            }
        }, 1500);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the intent makes openNextScreen copy extras from the newest intent, for
        // example a notification tap that arrives during the 1500 ms delay.
        setIntent(intent);
    }
}
