/*
 * Sends a new contact as soon as the screen opens: the form's contact, decoded from JSON, takes
 * its location id from the extras and goes to AddContactPresenter. The server's answer arrives in
 * onContactAdded, which records success and shows a one-button dialog. Failed calls take the
 * inherited onError path. Dismissing either dialog always finishes the screen. Only a successful
 * add writes the two preference flags that the other contact screens read.
 */
package com.quarirex.presentation.ui.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.quarirex.presentation.net.dto.Contact.AddContactReqDTO;
import com.quarirex.presentation.net.dto.Contact.ContactUpdateFullContactResponseDTO;
import com.quarirex.presentation.ui.viewmodels.AddContactPresenter;
import com.quarirex.presentation.ui.widget.AlertDialogHelper;
import com.quarirex.presentation.ui.widget.CustomBoldButton;
import com.quarirex.presentation.ui.widget.CustomExtraBoldTextView;

import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.resources.session.AppSession;
import app.resources.util.AppUtils;

/**
 * Sends the contact built by the new-contact form ("DATA", an AddContactReqDTO as JSON) to be
 * added to its location ("LOCATION_ID"). Once the server has added it, the IS_CONTACT_CLOSE flag
 * closes the screens of adding a contact and IS_CONTACT_UPDATED brings the location back on its
 * contacts. A refused contact (for example one the location already has) returns to the form.
 */
public class SearchContactAddNewContactActivity extends ServiceErrorActivity implements View.OnClickListener,
        AddContactPresenter.AddContactView {

    @BindView(ViewIds.title_view)
    CustomExtraBoldTextView title_view;
    @BindView(ViewIds.close_view)
    protected ImageView mCloseView;
    @BindView(ViewIds.close_btn)
    protected CustomBoldButton mCloseBtn;

    /**
     * True only once the server has reported isSuccess; onDialogDismissed reads it to decide
     * whether to set the closing flags.
     */
    private boolean added;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_sendpasscard_panel);
        ButterKnife.bind(this);
        title_view.setText(getString(StringIds.lbl_add_new_contact));
        // The top close icon is hidden, so the close button is the only way out before the result
        // dialog.
        mCloseView.setVisibility(View.GONE);
        mCloseBtn.setOnClickListener(this);
        alertDialog = new AlertDialogHelper(this);

        AddContactReqDTO contact = new Gson().fromJson(getIntent().getStringExtra("DATA"), AddContactReqDTO.class);
        // The "LOCATION_ID" extra overrides the form's locationID; when it is absent, the form's
        // own value is used as the default.
        contact.locationID = getIntent().getLongExtra("LOCATION_ID", contact.locationID);
        new AddContactPresenter(this).addContact(contact);
    }

    @Override
    public void onContactAdded(ContactUpdateFullContactResponseDTO response) {
        added = response.isSuccess;
        // The same dialog is used for both outcomes; only the message differs, and `added` decides
        // what dismissing does.
        String message = getString(response.isSuccess ? StringIds.msg_conact_success : StringIds.msg_server_fail_update_contact);
        alertDialog.show(message, getString(StringIds.btn_ok), null, AlertDialogHelper.ButtonType.SINGLE_BUTTON);
    }

    @Override
    public void onDialogDismissed() {
        alertDialog.cancel();
        if (401 == errorCode) {
            AppUtils.handleSessionExpired(this);
        } else if (added) {
            // Each flag's value equals its key because readers compare the stored string with the
            // key name; SearchContactResultActivity.onStart closes itself when IS_CONTACT_CLOSE
            // holds it.
            AppSession.getInstance().getPreferences().putString("IS_CONTACT_CLOSE", "IS_CONTACT_CLOSE");
            AppSession.getInstance().getPreferences().putString("IS_CONTACT_UPDATED", "IS_CONTACT_UPDATED");
        }
        finish();
    }

    @Override
    public void onClick(View v) {
        // Closing before a result leaves both flags unset.
        AppUtils.registerClick();
        finish();
    }
}
