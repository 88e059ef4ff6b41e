/*
 * Shows one call list's contacts for editing. The list stored in preferences is requested through
 * CallListViewModel, and the first returned item fills a drag-and-drop RecyclerView whose adapter
 * calls back here for drag, remove, add and call actions. Save sends the adapter's updated
 * contacts back through the view model. Adding contacts goes through another activity, using the
 * AddContact singleton and request code 1001. Both dialogs report to the same onDialogDismissed
 * and onDialogCancelled, so the pending flags and the stored errorCode record which prompt is open
 * and decide whether answering it finishes the activity.
 */
package com.quarirex.presentation.ui.view;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quarirex.presentation.core.di.StanleyApplication;
import com.quarirex.presentation.net.dto.CallList.CallListProcRespDTO;
import com.quarirex.presentation.net.dto.CallList.GetCallListItems;
import com.quarirex.presentation.net.dto.CallList.GetCallListRespDTO;
import com.quarirex.presentation.net.dto.CallList.GetCallListUpdateRespDTO;
import com.quarirex.presentation.net.dto.CallList.UpdateCallListReqDTO;
import com.quarirex.presentation.net.dto.Contact.AddContact;
import com.quarirex.presentation.net.dto.authentication.MixPanelEvent;
import com.quarirex.presentation.net.dto.system.ContactResponseListDTO;
import com.quarirex.presentation.ui.view.adapter.EditCallListContactsAdapter;
import com.quarirex.presentation.ui.view.listener.AdapterTouchCallback;
import com.quarirex.presentation.ui.view.listener.ContactListListener;
import com.quarirex.presentation.ui.view.listener.RecyclerItemListener;
import com.quarirex.presentation.ui.viewmodels.CallListViewModel;
import com.quarirex.presentation.ui.widget.AlertDialogHelper;
import com.quarirex.presentation.ui.widget.ConfirmDialog;
import com.quarirex.presentation.ui.widget.CustomBoldButton;
import com.quarirex.presentation.ui.widget.CustomExtraBoldTextView;

import com.mobile.app.presenter.view.CallListObserver;
import app.resources.presentation.common.dialog.DialogCallbacks;
import app.resources.session.AppSession;
import app.resources.util.AppUtils;
import com.google.gson.Gson;

import java.util.ArrayList;

public class EditCallListActivity extends BaseActivity implements View.OnClickListener,
        DialogCallbacks, ContactListListener,RecyclerItemListener, CallListObserver {
    @BindView(ViewIds.btn_save_edit_call_list)
    CustomBoldButton mBtnSaveEditCallList;
    @BindView(ViewIds.edit_call_list_contact_recycle_view)
    RecyclerView mListCallListContacts;
    @BindView(ViewIds.title_view)
    CustomExtraBoldTextView title_view;
    @BindView(ViewIds.close_view)
    protected ImageView closeView;
    Resources resources;
    private AlertDialogHelper alertDialog;
    private EditCallListContactsAdapter adapter;
    /**
     * Set while the delete dialog is open, with deletePosition holding the row to remove; -1 means
     * no row is chosen.
     */
    private boolean deletePending;
    private int deletePosition = -1;
    /**
     * Last code passed to onError; onDialogDismissed checks it before any pending flag.
     */
    private int errorCode;
    private CallListViewModel viewModel;
    ItemTouchHelper itemTouchHelper;
    /**
     * Baseline that confirmExit compares the adapter's displayed list against.
     */
    private ArrayList<ContactResponseListDTO> originalContacts;
    /**
     * Set while the save-changes prompt from confirmExit is open.
     */
    private boolean exitPending;
    /**
     * Set by a successful update, so that dismissing the success message finishes the activity.
     */
    private boolean editSuccess;
    private ConfirmDialog deleteDialog;
    /**
     * Set while the cannot-remove-last-contact message is open; dismissing that message only
     * clears it.
     */
    private boolean lastUserPending;
    private boolean logoutPending;
    /**
     * First item of the loaded response. It is set in the same step that creates the adapter, so
     * it is non-null whenever the adapter exists, which saveCallList and onAddContactClicked
     * depend on.
     */
    private GetCallListItems callListItems;
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_edit_call_list);
        ButterKnife.bind(this);
        // initViews must run first: it assigns resources, which setupTitle reads.
        initViews();
        setupTitle();
    }

    // Asks for confirmation before leaving when the displayed contacts differ from the loaded ones.
    private void confirmExit() {
        // ArrayList equality compares size and elements in order, so a moved, removed or added
        // contact makes the lists differ. With no adapter (nothing loaded yet), the screen simply
        // closes.
        if (adapter != null && adapter.getDisplayedContacts() != null && (!adapter.getDisplayedContacts().equals(originalContacts))) {
            exitPending = true;
            alertDialog.show(resources.getString(StringIds.lbl_save_changes),
                    getString(StringIds.btn_yes),
                    getString(StringIds.btn_no),
                    AlertDialogHelper.ButtonType.DUAL_BUTTON);
        } else {
            finish();
        }

    }

    private void loadCallList() {
        // The stored JSON is parsed into a GetCallListItems and copied into a request; the view
        // model's answer arrives in onCallListLoaded or onError.
        final String callList = AppSession.getInstance().getPreferences().getString("CALL_LIST", "");
        final Gson jsonParser = new Gson();
        GetCallListItems getCallListItems = jsonParser.fromJson(callList, GetCallListItems.class);
        UpdateCallListReqDTO updateCallListReqDTO =  toUpdateRequest(getCallListItems);
        viewModel.getCallList(updateCallListReqDTO);
    }

    private void initViews() {
        resources = getResources();
        // The activity is the view model's observer, so results come back through the
        // CallListObserver methods below.
        viewModel = new CallListViewModel(this);
        alertDialog = new AlertDialogHelper(this);
        deleteDialog = new ConfirmDialog(this);
        closeView.setOnClickListener(this);
        mBtnSaveEditCallList.setOnClickListener(this);
        // Runs last, after the view model and dialogs exist, because its result callbacks use
        // them.
        loadCallList();
    }

    private void setupTitle() {
        title_view.setText(resources.getString(StringIds.lbl_edit_call_list));
    }

    private void saveCallList() {
        // Only reachable with a loaded list, since the adapter is created together with
        // callListItems.
        if (adapter != null && adapter.getUpdatedContacts() != null) {
            UpdateCallListReqDTO updateCallListReqDTO = new UpdateCallListReqDTO();
            updateCallListReqDTO.siteID = callListItems.siteID;
            updateCallListReqDTO.contactListType = callListItems.contactListType;
            updateCallListReqDTO.equipmentID = callListItems.equipmentID;
            updateCallListReqDTO.contactListName = callListItems.contactListName;
            updateCallListReqDTO.systems = callListItems.systems;
            // List identity comes from the loaded item, while the contacts come from the adapter,
            // including reorders, removals and additions.
            updateCallListReqDTO.contacts = adapter.getUpdatedContacts();
            viewModel.updateCallList(updateCallListReqDTO);
        }
    }

    /**
     * Copies all six fields, including the stored contacts, so the load request names the same
     * list that was saved in preferences.
     */
    private UpdateCallListReqDTO toUpdateRequest(GetCallListItems getCallListItems) {
        UpdateCallListReqDTO updateCallListReqDTO = new UpdateCallListReqDTO();
        updateCallListReqDTO.siteID = getCallListItems.siteID;
        updateCallListReqDTO.equipmentID = getCallListItems.equipmentID;
        updateCallListReqDTO.contactListType = getCallListItems.contactListType;
        updateCallListReqDTO.contactListName = getCallListItems.contactListName;
        updateCallListReqDTO.systems = getCallListItems.systems;
        updateCallListReqDTO.contacts = getCallListItems.contacts;
        return updateCallListReqDTO;
    }

    /**
     * This activity is passed as a listener, so drag requests come back through onStartDrag.
     * Delete requests come back through onRemoveContactClicked.
     */
    private void setupAdapter(ArrayList<ContactResponseListDTO> mList) {
        adapter = new EditCallListContactsAdapter(this, this, mList,this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mListCallListContacts.setLayoutManager(linearLayoutManager);
        mListCallListContacts.setNestedScrollingEnabled(false);
        AdapterTouchCallback touchCallback = new AdapterTouchCallback(adapter);
        // The touch callback drives the adapter, and onStartDrag hands individual rows to this
        // helper.
        itemTouchHelper = new ItemTouchHelper(touchCallback);
        itemTouchHelper.attachToRecyclerView(mListCallListContacts);
        mListCallListContacts.setAdapter(adapter);
    }

    private void trackEvent(String event) {
        // An event is sent only when the event list has been loaded and contains that event name.
        if (MixPanelEvent.getInstance().getEventList() != null && MixPanelEvent.getInstance().hasEvent(event)) {
            StanleyApplication.getAnalytics().track(event, null);
        }
    }

    @Override
    public void onAddContactClicked() {
        trackEvent("AddEmployeeToCallListStart");
        Intent intent = new Intent(EditCallListActivity.this, EditAddContactToCallListActivity.class);
        // The list handed to the add screen holds the contacts as currently displayed, so contacts
        // removed here are not offered as already present.
        callListItems.contacts.clear();
        callListItems.contacts.addAll(adapter.getDisplayedContacts());
        AddContact.getInstance().setCallListItems(callListItems);
        // The result returns to onActivityResult, which checks the same 1001 code.
        startActivityForResult(intent, 1001);
    }

    @Override
    public void onContactMoved() {

    }

    /**
     * When isLastContact is true, only the last-user message is shown and nothing is deleted.
     * Otherwise the position is kept until the delete dialog is answered.
     */
    @Override
    public void onRemoveContactClicked(int itemPosition, boolean isLastContact) {
        if (isLastContact) {
            lastUserPending = true;
            alertDialog.show(getString(StringIds.msg_last_user_call_list), getString(StringIds.btn_ok), null, AlertDialogHelper.ButtonType.SINGLE_BUTTON);
        } else {
            deletePosition = itemPosition;
            deletePending = true;
            // Remove reaches onDialogDismissed, which deletes the row; the other button reaches
            // onDialogCancelled, which drops the stored position.
            deleteDialog.show(resources.getString(StringIds.lbl_delete_contact_call_list), resources.getString(StringIds.lbl_delete_contact_msg),
                    getString(StringIds.lbl_remove), getString(StringIds.lbl_delete_contact_dnt_remove), ConfirmDialog.ButtonMode.DUAL_BUTTON);
        }

    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        itemTouchHelper.startDrag(viewHolder);
    }

    @Override
    public void onCallListLoaded(GetCallListRespDTO getCallListRespDTO) {
        // Only the first response item is used, and only when it has at least one contact;
        // otherwise no adapter is built and the screen stays empty.
        if (getCallListRespDTO != null && getCallListRespDTO.items.size() > 0 && getCallListRespDTO.items.get(0).contacts != null && getCallListRespDTO.items.get(0).contacts.size() > 0) {
            callListItems = getCallListRespDTO.items.get(0);
            // The baseline and the adapter get separate lists, so adapter edits don't change what
            // confirmExit compares against. The contact objects themselves are
            // shared.
            originalContacts = new ArrayList<>(getCallListRespDTO.items.get(0).contacts);
            ArrayList<ContactResponseListDTO> newContacts = new ArrayList<>(originalContacts);
            setupAdapter(newContacts);
        }
    }


    @Override
    public void onCallListUpdated(GetCallListUpdateRespDTO getCallListUpdateRespDTO) {
        // The flag tells onDialogDismissed that this OK should close the screen.
        editSuccess = true;
            alertDialog.show(getString(StringIds.msg_call_list_edit_success), getString(StringIds.btn_ok), null, AlertDialogHelper.ButtonType.SINGLE_BUTTON);
    }

    @Override
    public void onCallListProcessed(CallListProcRespDTO callListProcRespDTO) {

    }

    @Override
    public void onError(String error, int errorCode) {
        this.errorCode = errorCode;
        // Known codes replace the server text with a local message; any other code shows the text
        // it was given.
        if (errorCode == 807) {
            error = getResources().getString(StringIds.msg_no_network);
        } else if (errorCode == 500) {
            error = getResources().getString(StringIds.msg_server_unreachable);
        } else if (errorCode == 401) {
            error = getResources().getString(StringIds.msg_session_expired);
        } else if (errorCode == 403) {
            error = getResources().getString(StringIds.no_data_message);
        } else if (errorCode == 404 || errorCode == 503) {
            // 404 and 503 leave for the outage screen without showing a dialog.
            startActivity(new Intent(EditCallListActivity.this, SystemOutageActivity.class));
            finish();
            return;
        }
        alertDialog.show(error, getString(StringIds.btn_ok), null, AlertDialogHelper.ButtonType.SINGLE_BUTTON);

    }

    @Override
    public void showMessage(String message) {
        AppUtils.showToast(this, message);
    }

    // A phone number tapped in a contact row is dialled.
    @Override
    public void callPhone(String phoneNumber) {
        AppUtils.callPhone(this, phoneNumber);
    }

    // Positive answer of whichever dialog is currently pending.
    @Override
    public void onDialogDismissed() {
        alertDialog.cancel();
        deleteDialog.cancel();
        // The error code is tested before any pending flag, so after a 304 or 401 that branch
        // wins. Both still reach finish below.
        if (304 == errorCode) {
            errorCode = -1;
        } else if (401 == errorCode) {
            AppUtils.handleSessionExpired(this);
        } else if (logoutPending) {
            logoutPending = false;
            final Intent logoutIntent = new Intent(EditCallListActivity.this, LoginActivity.class);
            logoutIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
            EditCallListActivity.this.startActivity(logoutIntent);
        } else if (deletePending) {
            if (deletePosition > 0) {
                adapter.removeContact(deletePosition);
                deletePosition = -1;
                deletePending = false;
            }
            // Returns without finishing, so the user stays on the list after a removal.
            return;
        } else if (exitPending) {
            exitPending = false;
        } else if (lastUserPending) {
            lastUserPending = false;
            return;
        } else {
            // With no flag and no error, only a success message closes the screen; any other plain
            // message just closes the dialog.
            if (editSuccess) {
                editSuccess = false;
            } else {
                return;
            }
        }
        finish();
    }

    @Override
    public void onDialogCancelled() {
        alertDialog.cancel();
        deleteDialog.cancel();
        // Cancelling only clears the open prompt's flag and never finishes; errorCode is left as
        // it was.
        if (logoutPending) {
            logoutPending = false;
        } else if (deletePending) {
            deletePosition = -1;
            deletePending = false;
        } else if (exitPending) {
            exitPending = false;
        } else if (lastUserPending) {
            lastUserPending = false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // New contacts are applied only when the add screen reports success and the current list
        // is non-empty.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            final ArrayList<ContactResponseListDTO> addedContacts = AddContact.getInstance().getNewContacts();
            if (adapter.getDisplayedContacts() != null && adapter.getDisplayedContacts().size() > 0) {
                // New contacts are appended after the current last call order.
                for (ContactResponseListDTO contactResponseListDTO : addedContacts) {
                    // The copy is taken again on each pass, so if addContact grows the displayed
                    // list, each new contact counts from the one added before it. For example, if
                    // the last call order is 3, two additions would get 4 and 5.
                    ArrayList<ContactResponseListDTO> contacts = new ArrayList<>(adapter.getDisplayedContacts());
                    contactResponseListDTO.callOrder = contacts.get(contacts.size() - 1).callOrder + 1;
                    // An old call order of 0 and the list's name mark the entry as new to this
                    // list.
                    contactResponseListDTO.oldCallOrder = 0L;
                    contactResponseListDTO.contactListName = contacts.get(0).contactListName;
                    adapter.addContact(contactResponseListDTO);
                }
                adapter.notifyDataSetChanged();
            }
            // Clears the singleton's lists so the next add round starts empty, even when the
            // result was not applied.
            AddContact.getInstance().resetLists();

        }
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    @Override
    public void onClick(final View v) {
        AppUtils.registerClick();
        // registerClick runs for every click before dispatching on the view id.
        switch (v.getId()) {
            case ViewIds.btn_save_edit_call_list:
                trackEvent("CallListSaved");
                saveCallList();
                    break;
            case ViewIds.close_view:
            confirmExit();
                    break;
        }
    }

}
