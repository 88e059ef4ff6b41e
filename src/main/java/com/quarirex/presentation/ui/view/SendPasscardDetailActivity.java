/*
 * Shows a "request sent" panel with only a close button. Pressing it returns resultCode to the
 * caller through setResult and finishes. bindViews has to run before setupPanel, because
 * setupPanel replaces the button listener that bindViews set. Only codes 404 and 503 are acted on
 * in onError, by opening the outage screen.
 */
package com.quarirex.presentation.ui.view;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quarirex.presentation.ui.widget.CustomBoldButton;
import com.quarirex.presentation.ui.widget.CustomExtraBoldTextView;
import com.quarirex.presentation.ui.widget.AlertDialogHelper;

import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.resources.presentation.common.dialog.DialogCallbacks;
import app.resources.util.AppUtils;

public class SendPasscardDetailActivity extends BaseActivity implements DialogCallbacks, View.OnClickListener {
    @BindView(ViewIds.close_view)
    protected ImageView mCloseView;
    @BindView(ViewIds.close_btn)
    protected CustomBoldButton mCLoseBtn;
    @BindView(ViewIds.title_view)
    CustomExtraBoldTextView title_view;
    Resources resources;
    /**
     * Passed to setResult when the close button is pressed, so the calling screen receives 10 in
     * onActivityResult.
     */
    public int resultCode=10;

    private void setupPanel() {
        resources=getResources();
        // With the close icon hidden, the close button is the only visible way out apart from
        // Back.
        mCloseView.setVisibility(View.GONE);
        title_view.setText(resources.getString(StringIds.lbl_request_sent));

        // Runs after bindViews, so this listener replaces the activity itself as the button's
        // listener, and onClick is never reached from this button.
        mCLoseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.registerClick();
                setResult(resultCode);
                finish();
            }
        });
    }
    private void bindViews() {
        ButterKnife.bind(this);
        AlertDialogHelper dialog = new AlertDialogHelper(this);
        mCloseView.setOnClickListener(this);
        mCLoseBtn.setOnClickListener(this);
    }

    @Override
    public void onError(String error, int errorCode) {
        // Other error codes are ignored, and the panel stays open.
        if(errorCode == 404||errorCode == 503){
            startActivity(new Intent(this, SystemOutageActivity.class));
            finish();
        }
    }


    @Override
    public void onDialogDismissed() {


    }

    @Override
    public void onDialogCancelled() {
    }

    @Override
    public void onClick(View view) {
        // Only the click is recorded; the close icon that uses this listener is hidden.
        AppUtils.registerClick();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_sendpasscard_panel);
        // ButterKnife.bind inside bindViews must run before setupPanel touches
        // the bound views.
        bindViews();
        setupPanel();

    }
}
