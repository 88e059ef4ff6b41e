/*
 * Hosts the account screen as a container for fragments. On first creation it inflates the layout
 * and adds MyAccountFragment to the account container. When that fragment reports an edit click
 * through AccountListener, EditAccountFragment replaces it on the back stack. Errors carrying HTTP
 * 404 or 503 open SystemOutageActivity and close this screen. Analytics events are sent only when
 * MixPanelEvent lists them, and queued analytics are flushed on stop.
 */
package com.quarirex.presentation.ui.view;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.quarirex.presentation.core.di.StanleyApplication;
import com.quarirex.presentation.net.dto.authentication.MixPanelEvent;
import com.quarirex.presentation.ui.view.fragment.EditAccountFragment;
import com.quarirex.presentation.ui.view.fragment.MyAccountFragment;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import java.net.HttpURLConnection;

import javax.net.ssl.HttpsURLConnection;

public class AccountActivity extends BaseActivity implements MyAccountFragment.AccountListener {

    private void addMyAccountFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(ViewIds.account_container, new MyAccountFragment());
        transaction.commit();
    }

    private void sendMixPanelEvent(String event) {
        // An event is tracked only if the event list is loaded and contains its name; otherwise
        // nothing is sent.
        if (MixPanelEvent.getInstance().getEventList() != null && MixPanelEvent.getInstance().hasEvent(event)) {
            StanleyApplication.getAnalytics().track(event, null);
        }
    }

    @Override
    public void onError(String error, int errorType) {
        if (errorType == HttpURLConnection.HTTP_NOT_FOUND || errorType == HttpsURLConnection.HTTP_UNAVAILABLE) {
            startActivity(new Intent(this, SystemOutageActivity.class));
            finish();
        }
    }

    @Override
    public void onEditAccountClicked() {
        sendMixPanelEvent("MyAccountPersonalDetailsEditStarted");
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(ViewIds.account_container, new EditAccountFragment());
        // Adding to the back stack lets Back undo the replace and show MyAccountFragment again.
        transaction.addToBackStack("EDIT_ACCOUNT_FRAGMENT");
        transaction.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first so that ViewIds.account_container exists when
        // addMyAccountFragment uses it. A recreated screen gets its fragments back.
        setContentView(LayoutIds.activity_account);
        if (savedInstanceState == null) {
            addMyAccountFragment();
        }
    }

    @Override
    protected void onStop() {
        // Flushing before super.onStop sends any queued events while the screen is leaving view.
        StanleyApplication.getAnalytics().flush();
        super.onStop();
    }
}
