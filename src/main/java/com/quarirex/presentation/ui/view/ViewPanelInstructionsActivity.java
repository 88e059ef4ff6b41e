/*
 * Shows the panel instructions for one system in a WebView. onCreate sets the layout and calls
 * setupScreen. setupScreen parses the DATA extra into a SystemsListDTO, titles the screen with the
 * formatted system name and renders the VIEWPANEL extra at once. It then asks
 * PanelInstructionsViewModel for the instructions that match the system's equipment id.
 * onPanelInstructionsLoaded redraws with the server's text, onError turns codes into a dialog or
 * the outage screen, and dismissing a 401 dialog ends the session.
 */
package com.quarirex.presentation.ui.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.resources.ColorIds;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import com.app.resources.ui.common.dialog.MessageDialogListener;
import app.resources.presentation.contract.PanelInstructionsView;
import app.resources.util.AppUtils;
import com.google.gson.Gson;
import com.quarirex.presentation.net.dto.system.GetPanelReqDTO;
import com.quarirex.presentation.net.dto.system.GetPanelResDTO;
import com.quarirex.presentation.net.dto.system.SystemsListDTO;
import com.quarirex.presentation.ui.widget.CustomExtraBoldTextView;
import com.quarirex.presentation.ui.viewmodels.PanelInstructionsViewModel;
import com.quarirex.presentation.ui.widget.AlertDialogHelper;

public class ViewPanelInstructionsActivity extends BaseActivity implements MessageDialogListener, View.OnClickListener, PanelInstructionsView {

    @BindView(ViewIds.close_view) protected ImageView closeView;
    @BindView(ViewIds.title_view) protected CustomExtraBoldTextView mTitleView;
    @BindView(ViewIds.wv_terms_and_condition)
    protected WebView mWebView;

    private String dataJson;
    /**
     * Parsed from the DATA extra; its description, number and equipmentID feed the title and the
     * request.
     */
    private SystemsListDTO system;

    /**
     * Message Dialog helper class
     ***/
    private AlertDialogHelper messageDialog;
    /**
     * True state denotes Redirect to Login dialog
     **/
    private boolean loginRedirectPending;
    /**
     * Code of the last reported error
     **/
    private int errorCode;

    /**
     * Sets up the whole screen. It must run after setContentView, because
     * bind looks the views up in the content layout.
     */
    private void setupScreen() {
        ButterKnife.bind(this);

        messageDialog = new AlertDialogHelper(this);
        closeView.setOnClickListener(this);

        dataJson = getIntent().getStringExtra("DATA");
        // DATA must be present, since the fields of the parsed result are read below.
        system = new Gson().fromJson(dataJson, SystemsListDTO.class);

        // Returning true consumes the long press, so the page shows no text selection.
        mWebView.setOnLongClickListener(new View.OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View v)
            {
                return true;
            }
        });
        mWebView.setLongClickable(false);

        mTitleView.setText(getResources().getString(StringIds.lbl_view_panel_instructions) + " "+ AppUtils.formatSystemName(system.systemDescription, system.systemNumber));
        // setSingleLine keeps the combined label and system name on one line.
        mTitleView.setSingleLine();

        GetPanelReqDTO dto = new GetPanelReqDTO();
        dto.setEquipmentId(system.equipmentID);

        // The VIEWPANEL text must be non-null, as loadInstructions calls replaceAll on it. Showing
        // it first gives the screen content before the request returns.
        loadInstructions(getIntent().getStringExtra("VIEWPANEL"));
        // The server's instructions replace the given text when they arrive.
        new PanelInstructionsViewModel(this).getPanelInstructions(dto);
    }

    @Override
    public void onPanelInstructionsLoaded(GetPanelResDTO response) {
        // A reply with null instructions keeps the text already shown.
        if (response.panelInstructions != null) {
            loadInstructions(response.panelInstructions);
        }
    }
    @Override public void onError(String errorMessage, int errorCode) {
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
        // These checks run after the first chain, so a 401 or 403 gets a local message in place of
        // the caller's text.
        if(errorCode == 401) {
            errorMessage = getResources().getString(StringIds.msg_session_expired);
        }
        if (errorCode == 403) {
            errorMessage = getResources().getString(StringIds.no_data_message);
        }
        messageDialog.show(
                errorMessage, getString(StringIds.btn_ok), null, AlertDialogHelper.ButtonType.SINGLE_BUTTON);
    }

    @Override public void onDialogDismissed() {
        messageDialog.cancel();
        // A 401 ends the session and closes the screen. For other codes, with no redirect pending,
        // the method returns and the screen stays open.
        if(401 == errorCode){
            AppUtils.handleSessionExpired(this);
        }else if(loginRedirectPending){
            loginRedirectPending = false;
            Intent intent = new Intent(this, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }else {
            return;
        }
        finish();
    }

    private void loadInstructions(String data) {
        mWebView.getSettings().setLoadsImagesAutomatically(true);
        mWebView.setWebChromeClient(new ViewPanelInstructionsActivity.JsAlertSuppressingClient());
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        mWebView.getSettings().setDefaultFontSize(12);
        // HTML collapses plain newlines, so each one becomes a break: "Step 1\nStep 2" renders on
        // two lines. Settings and client are applied again on each call, once for the intent text
        // and once for the server text.
        mWebView.loadDataWithBaseURL("",
                data.replaceAll("\n", "<br />"), "text/html", "UTF-8", "");
        mWebView.setBackgroundColor(ContextCompat.getColor(this, ColorIds.color_bg_verification));
    }

    private static class JsAlertSuppressingClient extends WebChromeClient {
        /**
         * If this returns true, the alert is suppressed
         */
        @Override public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            return true;
        }
    }


    @Override
    public void onClick(View v) {
        AppUtils.registerClick();
        // Only the close icon is handled; clicks from other views fall through.
        switch (v.getId()){
            case ViewIds.close_view:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_view_panel);
        setupScreen();
    }

    @Override public void onDialogCancelled() {
        messageDialog.cancel();
        if (loginRedirectPending) {
            loginRedirectPending = false;
        }
    }
}
