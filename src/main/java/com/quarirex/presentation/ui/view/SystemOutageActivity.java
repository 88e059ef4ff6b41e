/*
 * Shows an outage screen whose only exit leads back to login. Both the OK button and the back key
 * start LoginActivity in a new task that clears the old one, then close this screen.
 */
package com.quarirex.presentation.ui.view;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import app.resources.LayoutIds;
import app.resources.ViewIds;

public class SystemOutageActivity extends BaseActivity {

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onBackPressed() {
        // Back never returns to the screen that opened this one; it takes the same path as OK.
        onClickBtnOK();
    }

    @Override
    public void onError(String msg, int errorCode) {
        // A 503 or 404 reported here opens a fresh outage screen and closes this one.
        if (errorCode == 503 || errorCode == 404) {
            startActivity(new Intent(this, SystemOutageActivity.class));
            finish();
        }
    }

    @OnClick(ViewIds.btn_ok)
    public void onClickBtnOK() {
        Intent i = new Intent(this, LoginActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);

        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_system_outage);
        ButterKnife.bind(this);
    }
}
