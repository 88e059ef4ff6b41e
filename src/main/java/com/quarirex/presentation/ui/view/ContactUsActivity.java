/*
 * Shows the support contact details for the signed-in user and lets them call or e-mail that
 * contact. onCreate inflates the layout, binds the views and then runs initViews, which reads the
 * stored user JSON, asks ContactUsViewModel for the contacts of the user's country and culture,
 * and attaches the click handlers. The view model answers through onContactsLoaded, which fills in
 * and tracks the phone, e-mail and service texts, or through onError, which maps known codes to
 * messages or to the outage screen. The error code is kept in a field so that dismissing the
 * resulting dialog after a 401 leads to the login screen.
 */
package com.quarirex.presentation.ui.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quarirex.presentation.net.dto.authentication.ContactUsRequestDTO;
import com.quarirex.presentation.net.dto.authentication.GetUserDataResponseDTO;
import com.quarirex.presentation.net.dto.contactus.ContactUsResponseDTO;
import com.quarirex.presentation.ui.viewmodels.ContactUsViewModel;
import com.quarirex.presentation.ui.widget.CustomRegularTextView;
import com.quarirex.presentation.ui.widget.AlertDialogHelper;

import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.resources.session.AppSession;
import app.resources.util.AppUtils;
import app.resources.util.analytics.AnalyticsAction;
import com.app.resources.ui.contract.ErrorView;
import app.resources.presentation.common.dialog.DialogCallbacks;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Activity for the contact us screen to manage different user actions and aggregate properties to
 * be displayed in the layout and attached to each event to be tracked. It uses the ContactUsViewModel
 * to keep the data provided to the view.
 */
public class ContactUsActivity extends BaseActivity implements
        ErrorView, DialogCallbacks {

    @BindView(ViewIds.img_back)
    protected ImageView mImgBackHeader;

    @BindView(ViewIds.tv_email)
    protected TextView tv_email_us, tv_call_us, tv_msg_service;

    @BindView(ViewIds.version_name)
    protected CustomRegularTextView version_name;


    @BindView(ViewIds.toolbar)
    protected Toolbar mToolbar;

    private ContactUsViewModel viewModel;
    private AlertDialogHelper alertDialog;
    private String phoneNumber, emailAddress, serviceMessage;
    private int errorCode;

    /**
     * Send mail
     */
    private void sendEmail() {

        // Without a configured mail account no chooser is offered, and the user sees the two
        // explanatory strings joined by a newline instead.
        boolean hasEmailAccount = AppUtils.getInstance().hasEmailAccount(this);

        if (hasEmailAccount) {
            final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
            // The message/rfc822 type narrows the chooser to apps that handle e-mail; the subject,
            // body and chooser title are left empty, so only the recipient is prefilled.
            emailIntent.setType("message/rfc822");
            emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{emailAddress});
            emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
            emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "");
            try {
                startActivity(Intent.createChooser(emailIntent, ""));
            } catch (android.content.ActivityNotFoundException ex) {
                ex.printStackTrace();
            }
        } else {
            showError(getString(StringIds.lbl_no_mail_accounts) + "\n" + getString(StringIds.lbl_setup_mail_account), 0);
        }
    }

    /**
     * Initialize values with the view.
     */
    private void initViews() {

        trackScreen(getString(StringIds.contact_segment), "", "", AnalyticsAction.NO_PROPERTIES_SCREEN);
        Gson json = new Gson();
        // The user profile is a JSON string stored under EXTRA_USER_DATA and parsed with Gson; its
        // country code and culture select which contact data the view model loads.
        String user = AppSession.getInstance().getPreferences().getString("EXTRA_USER_DATA", "");
        GetUserDataResponseDTO mUserData = json.fromJson(user, GetUserDataResponseDTO.class);


        viewModel = new ContactUsViewModel(this);
        ContactUsRequestDTO contactUsRequestDTO = new ContactUsRequestDTO();
        contactUsRequestDTO.countryCode = mUserData.countryCode;
        contactUsRequestDTO.mCulture = mUserData.culture;
        // The result arrives later through onContactsLoaded or onError, so phoneNumber and
        // emailAddress stay null until then, and the call and e-mail handlers use whatever value
        // is current when tapped.
        viewModel.getContactUsData(contactUsRequestDTO);
        alertDialog = new AlertDialogHelper(this);
        mToolbar.setTitle(getString(StringIds.lbl_space));
        TextView mTitle = mToolbar.findViewById(ViewIds.toolbar_title);
        mTitle.setText(getString(StringIds.lbl_contact_us));
        mImgBackHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.registerClick();
                onBackPressed();
            }
        });

        tv_call_us.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.registerClick();
                if (checkCallPermission()) {
                    AppUtils.callPhone(ContactUsActivity.this, phoneNumber);
                }
            }
        });

        tv_email_us.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.registerClick();
                sendEmail();
            }
        });

        // The company label takes the current year from the device calendar as its format
        // argument, so it updates each year without a code change.
        version_name.setText(getResources().getString(StringIds.lbl_company_name, String.valueOf((Calendar.getInstance()).get(Calendar.YEAR))));
    }

    /**
     * If session is expired, it navigates to the login page.
     */
    private void navigateToLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        // Combining CLEAR_TASK with NEW_TASK makes the login screen the only activity on the
        // stack, so Back cannot return to screens of the expired session.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Builds the bundle with the phone number and e-mail address to be tracked.
     */
    private Bundle buildContactBundle(String phone, String mail) {
        Bundle outBundle = new Bundle();
        outBundle.putString(getString(StringIds.phone_segment), phone);
        outBundle.putString(getString(StringIds.email_segment), mail);
        return outBundle;
    }

    //Error handling for the different kind of responses from the getContactUsData flow
    @Override
    public void onError(String errorMessage, int errorCode) {
        // Kept so onDialogDismissed can recognise a 401 and send the user to login.
        this.errorCode = errorCode;
        // Codes 807, 500 and 401 replace the incoming message with a local string; 404 and 503
        // open the outage screen and finish without a dialog; any other code shows the caller's
        // message unchanged.
        if (errorCode == 807) {
            errorMessage = getResources().getString(StringIds.msg_no_network);
        } else if (errorCode == 500) {
            errorMessage = getResources().getString(StringIds.msg_server_unreachable);
        } else if (errorCode == 401) {
            errorMessage = getApplicationContext().getResources().getString(StringIds.msg_session_expired);
        } else if (errorCode == 404 || errorCode == 503) {
            startActivity(new Intent(this, SystemOutageActivity.class));
            finish();
            return;
        }
        alertDialog.show(errorMessage, getString(StringIds.btn_ok), null, AlertDialogHelper.ButtonType.SINGLE_BUTTON);
    }

    @Override
    public void onContactsLoaded(ArrayList<ContactUsResponseDTO> contacts) {
        if (contacts != null) {
            // Each pass overwrites the three fields, so with several contacts only the last one is
            // shown and tracked; an empty list leaves the fields as they were.
            for (int i=0; i< contacts.size(); i++) {
                phoneNumber = contacts.get(i).phoneNumber;
                emailAddress = contacts.get(i).emailAddress;
                serviceMessage = contacts.get(i).mDescription;
            }

            tv_call_us.setText(phoneNumber);
            tv_email_us.setText(emailAddress);
            tv_msg_service.setText(serviceMessage);

            trackEvent("anonymousId", buildContactBundle(phoneNumber, emailAddress));
        }
    }

    @Override
    public void onDialogCancelled() {
        // Cancelling only closes the dialog; unlike dismissal, it does not redirect to login even
        // after a 401.
        alertDialog.cancel();
    }

    @Override
    public void onDialogDismissed() {
        alertDialog.cancel();
        if (401 == errorCode) {
            navigateToLogin();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_contact_us);
        ButterKnife.bind(this);
        // initViews needs the views bound by ButterKnife.bind, which in turn needs the layout set
        // just above, so these three calls must stay in this order.
        initViews();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }


}
