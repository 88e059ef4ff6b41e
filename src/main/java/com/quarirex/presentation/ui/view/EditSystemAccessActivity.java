/*
 * Edits one system's authority level and download flag for a contact. The system and the contact
 * arrive as JSON intent extras and fill the screen, and saving writes the edits into the contact's
 * system at SYS_POS before the whole contact is sent through ContactUpdatePresenter. The reply
 * arrives in onContactUpdateResult or onError, which show an alert whose dismissal reaches
 * onDialogDismissed. There, saved, exitPending and errorCode decide whether to finish, return
 * RESULT_OK or go to login. Back and close compare the screen with the loaded system and ask
 * before leaving when they differ.
 */
package com.quarirex.presentation.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Switch;

import app.resources.ArrayIds;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quarirex.presentation.net.dto.Contact.ContactUpdateFullContactRequestDTO;
import com.quarirex.presentation.net.dto.Contact.ContactUpdateFullContactResponseDTO;
import com.quarirex.presentation.net.dto.system.ContactResponseListDTO;
import com.quarirex.presentation.net.dto.system.SystemsList;
import com.quarirex.presentation.ui.viewmodels.ContactUpdatePresenter;
import com.quarirex.presentation.ui.widget.AlertDialogHelper;
import com.quarirex.presentation.ui.widget.CustomBoldButton;
import com.quarirex.presentation.ui.widget.CustomBoldTextView;
import com.quarirex.presentation.ui.widget.CustomExtraBoldTextView;
import com.quarirex.presentation.ui.widget.CustomRegularEditText;
import com.quarirex.presentation.ui.widget.CustomRegularTextView;

import app.resources.presenter.view.SystemAccessObserver;
import app.resources.presentation.common.dialog.DialogCallbacks;
import app.resources.session.AppSession;
import app.resources.util.AppUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class EditSystemAccessActivity extends BaseActivity implements View.OnClickListener, DialogCallbacks, SystemAccessObserver {
    /**
     * Raw JSON of the system being edited, read from the DATA extra.
     */
    private String systemData;
    private int errorCode;
    @BindView(ViewIds.back_view)
    ImageView back_view;
    @BindView(ViewIds.close_view)
    protected ImageView mCloseView;
    @BindView(ViewIds.title_view)
    CustomExtraBoldTextView title_view;
    @BindView(ViewIds.text_button_view)
    CustomBoldTextView text_button_view;
    @BindView(ViewIds.edt_acc_system_name_view)
    CustomBoldTextView mSystemNameView;
    @BindView(ViewIds.edt_acc_authority)
    CustomRegularEditText edtAccAuthority;
    @BindView(ViewIds.btn_edt_acc_save_changes)
    CustomBoldButton mSaveChanges;
    @BindView(ViewIds.edt_acc_tv_systemnumber)
    CustomRegularTextView mSystemNumber;
    @BindView(ViewIds.tv_edt_acc_address)
    protected CustomRegularTextView tvAddress;
    @BindView(ViewIds.tv_edt_acc_location)
    protected CustomBoldTextView tvLocationName;
    @BindView(ViewIds.edt_acc_switch_download)
    protected Switch switchDownload;
    @BindView(ViewIds.rl_download)
    protected RelativeLayout rlDownload;
    Resources resources;
    private AlertDialogHelper alertDialog;
    private SystemsList selectedSystem;
    private String contactData;
    ContactResponseListDTO contact;
    /**
     * Index of the edited system within contact.systems; it is 0 when the SYS_POS extra is absent.
     */
    private int systemPosition;
    /**
     * Set on a successful update, so that dismissing the success message returns RESULT_OK and
     * closes the screen.
     */
    private boolean saved;
    private ContactUpdatePresenter viewModel;
    /**
     * Set while the save-changes prompt from onBackPressed is open.
     */
    private boolean exitPending;

    // Sends the contact with all of its systems, including the edited one.
    private void saveContact() {

        ContactUpdateFullContactRequestDTO requestDTO = new ContactUpdateFullContactRequestDTO();
        requestDTO.setActionPlanContactID(contact.actionPlanContactID);
        requestDTO.setLocationID(Long.valueOf(contact.locationID));
        requestDTO.setActionPlanContactLinkID(contact.actionPlanContactLinkID);
        requestDTO.setPanelID(contact.panelID);
        // The contact's own passcard, or an empty string when the contact has none.
        final String passcard = contact.passcardNumber !=null ? contact.passcardNumber : "";
        requestDTO.setPasscardNumber(passcard);
        requestDTO.setEndDate(contact.endDate);
        // Each system is rebuilt field by field with isChecked set true, so the request carries
        // every system of the contact. position advances with the loop, so systems.get(position)
        // is the element being iterated.
        final List<SystemsList> systemList = new ArrayList<>();
        int position = 0;
        for (final SystemsList system : contact.systems) {
            final SystemsList systemInfo = new SystemsList();
            systemInfo.authorityLevel = contact.systems.get(position).authorityLevel;
            systemInfo.systemDescription = contact.systems.get(position).systemDescription;
            systemInfo.equipmentID = contact.systems.get(position).equipmentID;
            systemInfo.isDownloadable = contact.systems.get(position).isDownloadable;
            systemInfo.isDownloaded = contact.systems.get(position).isDownloaded;
            systemInfo.systemNumber = contact.systems.get(position).systemNumber;
            systemInfo.passcardNumber = contact.systems.get(position).passcardNumber;
            systemInfo.isChecked = true;
            systemList.add(systemInfo);
            position++;
        }
        requestDTO.setSystems(systemList);
        // The reply comes back through onContactUpdateResult or onError.
        viewModel.updateContact(requestDTO, false);
    }

    private void initViews() {
        resources = getResources();
        title_view.setText(resources.getString(StringIds.lbl_edit_system_access));
        back_view.setVisibility(View.GONE);
        mCloseView.setVisibility(View.VISIBLE);
        mCloseView.setOnClickListener(this);
        mSaveChanges.setOnClickListener(this);
        viewModel = new ContactUpdatePresenter(this);
        alertDialog = new AlertDialogHelper(this, this);
        resources = getResources();
        // Both extras are JSON that Gson parses into the selected system and the full contact.
        systemData = getIntent().getStringExtra("DATA");
        contactData = getIntent().getStringExtra("CONTACT_DATA");
        systemPosition = getIntent().getIntExtra("SYS_POS", 0);
        final Gson jsonParser = new Gson();
        selectedSystem = jsonParser.fromJson(systemData, SystemsList.class);
        contact = jsonParser.fromJson(contactData, ContactResponseListDTO.class);
        mSystemNameView.setText(AppUtils.formatSystemName(selectedSystem.systemDescription,selectedSystem.systemNumber));
        // The equipment ID is shown as text by concatenating it with an empty string.
        mSystemNumber.setText("" + selectedSystem.equipmentID);
        tvLocationName.setText(contact.locationName);
        // The address comes from preferences and is null when no value is stored.
        tvAddress.setText(AppSession.getInstance().getPreferences().getString("LOCATION_ADDRESS", null));
        // The authority is shown as text; hasUnsavedChanges and the save click parse it back into
        // a number.
        edtAccAuthority.setText(String.valueOf(selectedSystem.authorityLevel));
        edtAccAuthority.setOnClickListener(this);
        // The download row is shown only for downloadable systems, with the switch starting at the
        // stored state.
        if (selectedSystem.isDownloadable) {
            rlDownload.setVisibility(View.VISIBLE);
            switchDownload.setChecked(selectedSystem.isDownloaded);
        } else {
            rlDownload.setVisibility(View.GONE);
        }

    }

    private boolean hasUnsavedChanges() {
        // Parses the field back into a number and compares it with the loaded value, then compares
        // the switch with the loaded download state. For example, a loaded level of 3 with 5 in
        // the field counts as a change.
        return (selectedSystem.authorityLevel != Long.parseLong(edtAccAuthority.getText().toString())) || (selectedSystem.isDownloaded != switchDownload.isChecked());
    }

    private void showAuthorityPicker(final CustomRegularEditText editText) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Tapping outside closes the picker without changing the field.
        dialog.setCancelable(false);
        dialog.setContentView(LayoutIds.activity_list_item_type_custom_dialog);
        dialog.setCanceledOnTouchOutside(true);
        final String[] authorities = resources.getStringArray(ArrayIds.authority_arrays);
        final ListView listView = dialog.findViewById(ViewIds.listview);
        listView.setAdapter(new ArrayAdapter<>(this, LayoutIds.activity_list_item_type, ViewIds.tv, authorities));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                // The chosen array entry replaces the field text, which later must parse as a
                // number on save or back.
                editText.setText(authorities[position]);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_edit_contact_system_access);
        // Binding must happen before initViews, which reads and configures the bound views.
        ButterKnife.bind(this);
        initViews();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onUpdateStarted() {

    }

    @Override
    public void onContactUpdated(ContactUpdateFullContactResponseDTO updateContactResponseDTO) {

    }

    @Override
    public void onContactUpdateResult(ContactUpdateFullContactResponseDTO updateContactResponseDTO, ContactUpdateFullContactRequestDTO request) {
        String message = null;
        // On success, saved makes the OK dismissal return RESULT_OK; on failure the user stays on
        // the screen with the edits.
        if (updateContactResponseDTO.isSuccess) {
            saved = true;
            message = getResources().getString(StringIds.msg_conact_success);
            alertDialog.show(message, resources.getString(StringIds.btn_ok), null, AlertDialogHelper.ButtonType.SINGLE_BUTTON);

        } else {
            message = getResources().getString(StringIds.msg_server_fail_update_contact);
            alertDialog.show(message, getString(StringIds.btn_ok), null, AlertDialogHelper.ButtonType.SINGLE_BUTTON);
        }

    }

    @Override
    public void onError(String error, int errorCode) {
        this.errorCode = errorCode;
       if (401 == errorCode) {
            // A 401 with an empty message falls back to the session-expired text.
            if (error.isEmpty()) {
                error = resources.getString(StringIds.msg_session_expired);
            }
            alertDialog.show(error, getString(StringIds.btn_ok), null, AlertDialogHelper.ButtonType.SINGLE_BUTTON);
        } else if (errorCode == 404 || errorCode == 503) {
            startActivity(new Intent(EditSystemAccessActivity.this, SystemOutageActivity.class));
            finish();
            return;
        } else {
            alertDialog.show(error, getString(StringIds.btn_ok), null, AlertDialogHelper.ButtonType.SINGLE_BUTTON);
            // Codes other than 401, 404 and 503 are also passed to the dialog helper through
            // setState.
            alertDialog.setState(errorCode);
        }

    }


    @Override
    public void onDialogDismissed() {
        alertDialog.cancel();
        // The three checks are independent ifs, so one dismissal can meet several conditions, and
        // finish may be called more than once.
        if (exitPending) {
            exitPending = false;
            finish();
        }
        if (401 == errorCode) {
            // Starts a new task with login, clearing the existing task.
            Intent mIntent = new Intent(getApplicationContext(), LoginActivity.class);
            mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(mIntent);
            finish();
        }
        if (saved) {
            Intent intent = new Intent();
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onDialogCancelled() {
        alertDialog.cancel();
        // Cancelling keeps the screen open and clears only the leave prompt.
        exitPending = false;
    }

    @Override
    public void onBackPressed() {
        if (hasUnsavedChanges()) {
            exitPending = true;
            alertDialog.show(getString(StringIds.lbl_save_changes), getString(StringIds.btn_yes), getString(StringIds.btn_no), AlertDialogHelper.ButtonType.DUAL_BUTTON);
        } else {
            // Without changes the screen closes at once.
            super.onBackPressed();
            finish();
        }
    }

    @Override
    public void onClick(final View v) {
        AppUtils.registerClick();
        switch (v.getId()) {
            // Back and close share the same unsaved-changes check.
            case ViewIds.back_view:
            case ViewIds.close_view:
                onBackPressed();
                break;
            case ViewIds.btn_edt_acc_save_changes:
                // The edits are written into the contact's system at systemPosition before
                // saveContact copies all systems into the request.
                contact.systems.get(systemPosition).authorityLevel = Long.valueOf(edtAccAuthority.getText().toString());
                // The download state is written only for downloadable systems.
                if (selectedSystem.isDownloadable) {
                    contact.systems.get(systemPosition).isDownloaded = switchDownload.isChecked();
                }
                saveContact();
                break;
            case ViewIds.edt_acc_authority:
                showAuthorityPicker(edtAccAuthority);
                break;
        }
    }
}
