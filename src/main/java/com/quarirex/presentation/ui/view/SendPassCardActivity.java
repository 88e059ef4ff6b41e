/*
 * Lets the user pick one of two delivery options for a passcard email, either to the contact or
 * only to themselves, and asks the presenter to send it. Tapping one option row selects it and
 * clears the other, and the send button's colour and clickable state follow the current choice.
 * The presenter answers through onSendSuccess, which opens the success screen and closes this one,
 * or through onError. onError shows a mapped message in the shared dialog or jumps to the outage
 * screen. The error code it stores tells onDialogDismissed whether the user must be sent to the
 * login screen.
 */
package com.quarirex.presentation.ui.view;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quarirex.presentation.net.dto.Contact.SendPassCardEmailResponseDTO;
import com.quarirex.presentation.net.dto.Contact.SendPasscardEmailReqDTO;
import com.quarirex.presentation.ui.viewmodels.SendPassCardPresenter;
import com.quarirex.presentation.ui.widget.CustomBoldButton;
import com.quarirex.presentation.ui.widget.CustomExtraBoldTextView;
import com.quarirex.presentation.ui.widget.AlertDialogHelper;

import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.resources.presentation.contract.SendPassCardView;
import app.resources.presentation.common.dialog.DialogCallbacks;
import app.resources.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class SendPassCardActivity extends BaseActivity implements View.OnClickListener, SendPassCardView,DialogCallbacks {


    /**
     * True while the contact option is chosen; after every click at most one of this flag and
     * emailToMeSelected is true, and both may be false.
     */
    private boolean emailSelected;
    Resources resources;
    @BindView(ViewIds.email_layout)
    protected RelativeLayout mEmailLayout;
    @BindView(ViewIds.email_selected_view)
    protected ImageView mEmailSelectedView;
    @BindView(ViewIds.btn_send_passcard)
    protected CustomBoldButton mSendButton;
    @BindView(ViewIds.emailToMe_layout)
    protected RelativeLayout mEmailToMeLayout;
    @BindView(ViewIds.emailToMe_selected_view)
    protected ImageView mEmailToMeSelectedView;

    private boolean emailToMeSelected;
    @BindView(ViewIds.title_view)
    CustomExtraBoldTextView title_view;
    private SendPassCardPresenter presenter;
    /**
     * Stays null unless the launching intent carries "EmailID"; while null the contact row gets no
     * click listener and is drawn with the grey border.
     */
    private String emailId = null;
    /**
     * Stays null when the intent has no "actionPlanContactLinkID" extra; it becomes the single
     * element of the request's contact link list.
     */
    private Long contactLinkId;
    /**
     * Last code passed to onError. onDialogDismissed reads it to decide whether to go to login.
     */
    private int errorCode;
    private AlertDialogHelper dialog;
    @Override
    public void onError(String error, int errorCode) {
        this.errorCode = errorCode;
        if (errorCode == 807) {
            error = getResources().getString(StringIds.msg_no_network);
        } else if (errorCode == 500) {
            error = getResources().getString(StringIds.msg_server_unreachable);
        } else if (errorCode == 401) {
            error = getResources().getString(StringIds.msg_session_expired);
        } else if (errorCode == 403) {
            error = getResources().getString(StringIds.no_data_message);
        } else if (errorCode == 405) {
            error = getResources().getString(StringIds.msg_server_fail_update_contact);
        } else if (errorCode == 404 || errorCode == 503) {
            startActivity(new Intent(this, SystemOutageActivity.class));
            finish();
            return;
        }
        dialog.show(error, getString(StringIds.btn_ok), null, AlertDialogHelper.ButtonType.SINGLE_BUTTON);

    }
    @Override
    public void onSendSuccess(SendPassCardEmailResponseDTO response) {
        startActivity(new Intent(SendPassCardActivity.this, SendPassCardSuccessActivity.class));
        finish();
    }

    @Override
    public void onDialogDismissed() {
        dialog.cancel();
        if (401 == errorCode) {
            Intent intent = new Intent(this, LoginActivity.class);
            // NEW_TASK together with CLEAR_TASK removes every activity in the task, so Back from
            // the login screen cannot return here.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();

        }
    }

    @Override
    public void onClick(View view) {
        AppUtils.registerClick();
        // Tapping a selected row deselects it; tapping an unselected row selects it and clears the
        // other row's border and check mark.
        if (view.getId() == ViewIds.email_layout) {
            if (emailSelected) {
                mEmailLayout.setBackgroundResource(DrawableIds.border_rectangle);
                mEmailSelectedView.setVisibility(View.GONE);
                emailSelected = false;
            } else {
                mEmailLayout.setBackgroundResource(DrawableIds.border_rectangle_selected);
                mEmailToMeLayout.setBackgroundResource(DrawableIds.border_rectangle);
                mEmailSelectedView.setVisibility(View.VISIBLE);
                mEmailToMeSelectedView.setVisibility(View.GONE);
                emailSelected = true;
                emailToMeSelected = false;
            }
            // The first colour is used when neither option is chosen and the second otherwise; the
            // button is clickable only in the second case.
            mSendButton.setBackgroundColor(!emailSelected && !emailToMeSelected ? Color.parseColor("#c8c8c8") : Color.parseColor("#f8d349"));
            mSendButton.setClickable(emailSelected || emailToMeSelected);
        } else if (view.getId() == ViewIds.emailToMe_layout) {
            if (emailToMeSelected) {
                mEmailToMeLayout.setBackgroundResource(DrawableIds.border_rectangle);
                mEmailToMeSelectedView.setVisibility(View.GONE);
                emailToMeSelected = false;
            } else {
                mEmailToMeLayout.setBackgroundResource(DrawableIds.border_rectangle_selected);
                // The contact row's border is reset only if that row was selected, while its check
                // mark is hidden either way.
                if(emailSelected)
                    mEmailLayout.setBackgroundResource(DrawableIds.border_rectangle);
                mEmailToMeSelectedView.setVisibility(View.VISIBLE);
                mEmailSelectedView.setVisibility(View.GONE);
                emailToMeSelected = true;
                emailSelected = false;
            }
            mSendButton.setBackgroundColor(!emailSelected && !emailToMeSelected ? Color.parseColor("#c8c8c8") : Color.parseColor("#f8d349"));
            mSendButton.setClickable(emailSelected || emailToMeSelected);
        }else if(view.getId() == ViewIds.btn_send_passcard){
            // Rechecks the selection, so no request is built while both options are off.
            if (emailSelected || emailToMeSelected) {
                List<Long> actionPlanContactLinkIDs = new ArrayList<>();
                actionPlanContactLinkIDs.add(contactLinkId);
                SendPasscardEmailReqDTO reqDTO = new SendPasscardEmailReqDTO();
                reqDTO.actionPlanContactLinkID = actionPlanContactLinkIDs;
                // The two flags are always opposite: "only me" sets onlySendItToMe and clears
                // isCopyToMe, and the contact option does the reverse.
                if (emailToMeSelected) {
                    reqDTO.onlySendItToMe = true;
                    reqDTO.isCopyToMe = false;
                } else if (emailSelected) {
                    reqDTO.onlySendItToMe = false;
                    reqDTO.isCopyToMe = true;
                }
                // The result comes back later through onSendSuccess or onError.
                presenter.sendPassCardEmail(reqDTO);

            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_send_passcard);
        ButterKnife.bind(this);
        // ButterKnife.bind must run first, because title_view and the layouts below are only set
        // once it returns.
        resources=getResources();
        title_view.setText(resources.getString(StringIds.lbl_send_passcard));

        // The 0L default is never used, because the extra is read only after hasExtra confirms it.
        if (getIntent().hasExtra("actionPlanContactLinkID"))
            contactLinkId = getIntent().getLongExtra("actionPlanContactLinkID", 0L);
        if (getIntent().hasExtra("EmailID"))
            emailId = getIntent().getStringExtra("EmailID");
        if (getIntent().hasExtra("Name"))
            getIntent().getStringExtra("Name");

        // The presenter gets this activity as its view, which is how onSendSuccess and onError are
        // reached.
        presenter = new SendPassCardPresenter(this);
        findViewById(ViewIds.close_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.registerClick();
                onBackPressed();
            }
        });
        // onError, onDialogDismissed and onDialogCancelled all use this dialog, so it must exist before
        // the presenter reports back.
        dialog = new AlertDialogHelper(this);
        // Sending to the contact is only possible when an e-mail address was passed in
        if (emailId != null)
            mEmailLayout.setOnClickListener(this);
        else
            mEmailLayout.setBackgroundResource(DrawableIds.border_rectangle_grey);
        mEmailToMeLayout.setOnClickListener(this);
        mSendButton.setOnClickListener(this);
        // This has to follow setOnClickListener, because setting a click listener makes the view
        // clickable again.
        mSendButton.setClickable(false);
    }

    @Override
    public void onDialogCancelled() {
        dialog.cancel();
    }
}
