/*
 * Shows one call list's name, location, contacts and the procedures that use it, and puts a
 * passcard check in front of editing it. The list arrives as JSON under the DATA argument.
 * onResume asks CallListViewModel for every call list at the stored location. onCallListLoaded
 * then picks the entry at selectedPosition, fills the contacts adapter and requests the
 * procedures, which come back in onCallListProcessed. The edit button validates a stored or typed
 * passcard through PasscardViewModel. On success, onPasscardResult saves the selected list under
 * CALL_LIST and opens EditCallListActivity.
 */
package com.quarirex.presentation.ui.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.quarirex.presentation.core.di.StanleyApplication;
import com.quarirex.presentation.net.dto.CallList.CallListProcRespDTO;
import com.quarirex.presentation.net.dto.CallList.GetCallListItems;
import com.quarirex.presentation.net.dto.CallList.GetCallListProcReqDTO;
import com.quarirex.presentation.net.dto.CallList.GetCallListReqDTO;
import com.quarirex.presentation.net.dto.CallList.GetCallListRespDTO;
import com.quarirex.presentation.net.dto.CallList.GetCallListUpdateRespDTO;
import com.quarirex.presentation.net.dto.Contact.ContactPasscardRequestDTO;
import com.quarirex.presentation.net.dto.Contact.ContactPasscardResponseDTO;
import com.quarirex.presentation.net.dto.authentication.MixPanelEvent;
import com.quarirex.presentation.net.dto.system.ContactResponseListDTO;
import com.quarirex.presentation.ui.view.EditCallListActivity;
import com.quarirex.presentation.ui.view.LoginActivity;
import com.quarirex.presentation.ui.view.SystemOutageActivity;
import com.quarirex.presentation.ui.view.adapter.CallListContactsAdapter;
import com.quarirex.presentation.ui.view.adapter.ProcedureExpandableAdapter;
import com.quarirex.presentation.ui.view.listener.ContactListListener;
import com.quarirex.presentation.ui.view.listener.FragmentNavigationListener;
import com.quarirex.presentation.ui.viewmodels.CallListViewModel;
import com.quarirex.presentation.ui.viewmodels.PasscardViewModel;
import com.quarirex.presentation.ui.widget.AlertDialogHelper;
import com.quarirex.presentation.ui.widget.CustomBoldButton;
import com.quarirex.presentation.ui.widget.CustomBoldTextView;
import com.quarirex.presentation.ui.widget.CustomRegularTextView;
import com.quarirex.presentation.ui.widget.NonScrollListView;
import com.quarirex.presentation.ui.widget.PasscardDialog;

import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import com.mobile.app.presenter.view.CallListObserver;
import app.main.module.presenter.view.ContactPasscardView;
import app.resources.presentation.common.dialog.DialogCallbacks;
import app.resources.session.AppSession;
import app.resources.util.AppUtils;
import app.resources.util.analytics.AnalyticsAction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

/**
 * Serves as the view for both view models and as listener for contact rows and alert dialogs, so
 * all their callbacks land on this one instance.
 */
public class CallListDetailsFragment extends BaseFragment implements View.OnClickListener, ContactPasscardView, ContactListListener, DialogCallbacks, CallListObserver {

    @BindView(ViewIds.call_list_name_view)
    protected CustomBoldTextView mCallListNameView;
    @BindView(ViewIds.call_list_loc)
    protected CustomRegularTextView mCallListLoc;
    @BindView(ViewIds.btn_edit_call_list)
    protected CustomBoldButton mBtnEditCallList;
    @BindView(ViewIds.expandable_call_list_view)
    protected NonScrollListView mExpandableCallListView;
    @BindView(ViewIds.call_list_contacts_count)
    protected CustomBoldTextView mCallListContactsCount;
    @BindView(ViewIds.recycle_view)
    protected RecyclerView mContactsRecycleView;
    @BindView(ViewIds.no_data_layout)
    protected RelativeLayout mNoDataLayout;
    @BindView(ViewIds.image_view)
    protected ImageView mNoDataImageView;
    @BindView(ViewIds.no_data_view)
    protected CustomBoldTextView mNoDataView;
    @BindView(ViewIds.bottom_card_view)
    protected CardView mBottomCardView;
    public Toolbar toolbar;
    /**
     * Passcard put into the edit intent; it is set from preferences on an edit click or from the
     * dialog's input.
     */
    String passcard;
    Resources resources;
    /**
     * True only when the permission list holds the exact text checked in setupViews; it decides
     * whether the edit button is shown.
     */
    private boolean canEdit;
    private CallListViewModel callListViewModel;
    /**
     * Call list decoded from the DATA argument. Its selectedPosition indexes response.items in
     * every callback, so it must lie within the loaded list.
     */
    private GetCallListItems callListItems;
    private CallListContactsAdapter contactsAdapter;

    /**
     * Elapsed-realtime stamp of the last accepted edit click; starting at 0 lets the first click
     * through.
     */
    private long lastClickTime = 0;

    private AlertDialogHelper alertDialogHelper;
    private PasscardDialog passcardDialog;
    /**
     * Last error code, kept so onDialogDismissed can tell whether the alert it closes followed a
     * 401.
     */
    private int responseCode;

    private ProcedureExpandableAdapter procedureAdapter;
    private PasscardViewModel passcardViewModel;
    private View rootView;
    /**
     * Latest loaded response, null until onCallListLoaded runs; while it is null, passcard
     * requests carry neither installation number nor site ID.
     */
    private GetCallListRespDTO callListResponse;
    /**
     * Read by onAttach when it builds PasscardDialog, which happens after this initializer has
     * run, so the dialog is built as cancelable.
     */
    private boolean dialogCancelable = true;

    /**
     * A stored passcard under PASSCARD_KEY skips the dialog and is validated at once; only without
     * one is the user asked to type it.
     */
    private void onEditCallList() {
        // Mis-clicking prevention, using threshold of 1000 ms
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return;
        }

        // The stamp moves only on accepted clicks. With clicks 600 ms and 1100 ms after an
        // accepted one, the first is dropped and the second passes.
        lastClickTime = SystemClock.elapsedRealtime();
        passcard = AppSession.getInstance().getPreferences().getString("PASSCARD_KEY", null);
        if (passcard != null) {
            requestPasscardValidation(passcard);
        } else {
            showPasscardDialog();
        }
    }

    /**
     * Requests every page of call lists for the stored location, with LOCATION_ID defaulting to 0
     * when unset; the reply comes back in onCallListLoaded.
     */
    private void loadCallList() {
        GetCallListReqDTO req = new GetCallListReqDTO();
        req.locationID = AppSession.getInstance().getPreferences().getLong("LOCATION_ID", 0);
        req.includeAllPages = true;
        callListViewModel.getCallList(req);
    }

    /**
     * Exactly one ID is sent: contactListType 2 sends the equipment ID, and any other type sends
     * the site ID.
     */
    private void loadProcedures() {
        GetCallListProcReqDTO req = new GetCallListProcReqDTO();
        req.contactListType = callListItems.contactListType;
        if (callListItems.contactListType == 2) {
            req.equipmentID = callListItems.equipmentID;
        } else {
            req.siteID = callListItems.siteID;
        }
        callListViewModel.getProcedures(req);
    }

    /**
     * The root view is inflated and bound once and then reused, so setupViews runs once per
     * fragment instance. The toolbar belongs to the activity and is reset on every call.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (rootView == null) {
            rootView = inflater.inflate(LayoutIds.fragment_call_list_detail, container, false);
            ButterKnife.bind(this, rootView);
            setupViews();
        }

        // Must follow setupViews, which sets the resources field that setupToolbar reads.
        setupToolbar();
        return rootView;
    }

    private void setupViews() {

        resources = getResources();
        // The arguments must hold DATA as GetCallListItems JSON; getArguments returns null when no
        // bundle was set.
        String value = getArguments().getString("DATA");
        callListItems = new Gson().fromJson(value, GetCallListItems.class);

        mCallListNameView.setText(callListItems.contactListName);
        alertDialogHelper = new AlertDialogHelper(getContext(), this);

        mCallListLoc.setText(AppSession.getInstance().getPreferences().getString("EXTRA_LOCATION_NAME", "-"));

        // The edit button is shown and wired only for this exact permission text; otherwise it is
        // removed from the layout.
        canEdit = AppUtils.getPermissions().contains("View/Edit Access & Call List");
        if (canEdit) {
            mBtnEditCallList.setVisibility(View.VISIBLE);
            mBtnEditCallList.setOnClickListener(this);
        } else {
            mBtnEditCallList.setVisibility(View.GONE);
        }

        // The adapter starts empty and is filled by updateContacts. This fragment is passed as its
        // ContactListListener, so taps in a row reach callPhone.
        contactsAdapter = new CallListContactsAdapter(this, getActivity(), new ArrayList<>(), this);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        mContactsRecycleView.setLayoutManager(llm);
        mContactsRecycleView.setHasFixedSize(true);
        mContactsRecycleView.setItemViewCacheSize(20);
        mContactsRecycleView.setDrawingCacheEnabled(true);
        mContactsRecycleView.setAdapter(contactsAdapter);
    }

    /**
     * Called when there is no contact to show. It hides the count and the list in favour of the
     * empty-state view, and updateContacts undoes this.
     */
    private void showNoData() {
        mCallListContactsCount.setVisibility(View.GONE);
        mContactsRecycleView.setVisibility(View.GONE);
        mNoDataLayout.setVisibility(View.VISIBLE);
        mNoDataImageView.setBackgroundResource(DrawableIds.ic_phone_call);
        mNoDataView.setText(resources.getString(StringIds.lbl_call_list_to_show));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        FragmentNavigationListener homeActivity = (FragmentNavigationListener) context;
        // Created on attach, before onCreate and onCreateView, so the dialog exists by the time
        // any edit click can reach showPasscardDialog.
        passcardDialog = new PasscardDialog(getContext(), dialogCancelable);
    }

    /**
     * Every call replaces the dialog's callback before showing the dialog, so a submit always
     * routes back into requestPasscardValidation.
     */
    private void showPasscardDialog() {

        passcardDialog.setCallback(new PasscardDialog.PasscardDialogCallback() {
            @Override
            public void onCancel() {
                passcardDialog.dismiss();
            }

            @Override
            public void onSubmit(String passcard) {
                // The field must be set here because onPasscardResult puts this field, not the
                // argument, into the edit intent.
                CallListDetailsFragment.this.passcard = passcard;
                AppUtils.getInstance().hideKeyboard(getContext(), passcardDialog.passcardInput.getWindowToken());
                passcardDialog.dismiss();
                requestPasscardValidation(passcard);
            }
        });
        // The callback alone does not open the dialog.
        passcardDialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both view models get this fragment as their view and report through its callback
        // methods.
        callListViewModel = new CallListViewModel(this);
        passcardViewModel = new PasscardViewModel(this);
    }

    private void setupToolbar() {
        toolbar = getActivity().findViewById(ViewIds.toolbar);
        // Depends on resources, which setupViews sets.
        toolbar.setTitle(resources.getString(StringIds.lbl_space));
        TextView toolbarTitle = toolbar.findViewById(ViewIds.toolbar_title);
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbar.findViewById(ViewIds.img_toolbar_logo).setVisibility(View.GONE);
        toolbar.setNavigationIcon(DrawableIds.ic_back_white);
        toolbarTitle.setText(StringIds.lbl_call_list);
    }

    // Sends the event only when it is enabled in the Mixpanel event configuration
    private void trackMixpanelEvent(String event) {
        if (MixPanelEvent.getInstance().getEventList() != null && MixPanelEvent.getInstance().hasEvent(event)) {
            StanleyApplication.getInstance().trackEvent(event, null);
        }
    }

    /**
     * id holds the list's toString form, for example [12, 15] for two IDs, and list_length holds
     * the count as text, here 2.
     */
    private Bundle createBundle(ArrayList<String> idList, int listLength) {
        Bundle bundle = new Bundle();
        bundle.putString("id", idList.toString());
        bundle.putString("list_length", String.valueOf(listLength));

        return bundle;
    }

    @Override
    public void onCallListLoaded(GetCallListRespDTO response) {

        // Stored first so that a later passcard request or edit launch can read the selected item.
        callListResponse = response;
        // Procedures depend only on callListItems, so they are requested for every response,
        // including null or empty ones.
        loadProcedures();

        mBottomCardView.setVisibility(response != null ? View.VISIBLE : View.GONE);

        // More than one contact uses the plural label, and zero or one uses the singular. With
        // three contacts the text is 3, then the lbl_space text, then lbl_contacts.
        if (response != null && response.items != null && response.items.size() > 0 && response.items.get(callListItems.selectedPosition).contacts.size() > 1) {
            mCallListContactsCount.setText(response.items.get(callListItems.selectedPosition).contacts.size() + resources.getString(StringIds.lbl_space) + resources.getString(StringIds.lbl_contacts));
        } else if (response != null && response.items != null && response.items.size() > 0 && response.items.get(callListItems.selectedPosition).contacts.size() <= 1) {
            mCallListContactsCount.setText(response.items.get(callListItems.selectedPosition).contacts.size() + resources.getString(StringIds.lbl_space) + resources.getString(StringIds.lbl_contact));
        }
        updateContacts(response);
    }

    /**
     * The adapter is built from the first response that arrives. Later calls keep that adapter and
     * only set the click listeners again.
     */
    private void setupProcedures(CallListProcRespDTO response) {

        if (procedureAdapter == null) {

            // setting list adapter
            ArrayList<String> groups = new ArrayList<>();
            // The expandable list has this single group, and its text is fixed here rather than
            // loaded from resources.
            Collections.addAll(groups, "This Call List is used by the following Procedures");
            procedureAdapter = new ProcedureExpandableAdapter(requireContext(), groups, response);
            mExpandableCallListView.setAdapter(procedureAdapter);
        }
        // Listview Group click listener
        mExpandableCallListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                // Returning false lets ExpandableListView expand or collapse the group as usual.
                return false;
            }
        });

        mExpandableCallListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {

                // Returning false leaves child taps unhandled here.
                return false;
            }
        });
    }

    /**
     * Clears the rows before adding, so reloading on every resume does not duplicate them.
     */
    private void updateContacts(GetCallListRespDTO response) {

        if (response != null && response.items != null && response.items.size() > 0 && response.items.get(callListItems.selectedPosition).contacts.size() > 0) {
            contactsAdapter.clearContacts();
            // Sent on each non-empty load, with the contacts' location IDs and their count as
            // properties.
            trackEventOfType("Call List Edited", "Properties", createBundle(getLocationIds(response.items.get(callListItems.selectedPosition).contacts), response.items.get(callListItems.selectedPosition).contacts.size()), AnalyticsAction.TRACK);
            contactsAdapter.addContacts(response.items.get(callListItems.selectedPosition).contacts);
            // A list that was empty when last loaded takes back the views that showNoData hid.
            mCallListContactsCount.setVisibility(View.VISIBLE);
            mContactsRecycleView.setVisibility(View.VISIBLE);
            mNoDataLayout.setVisibility(View.GONE);
        } else {
            showNoData();
        }
    }

    /**
     * One entry per contact, in list order, including repeats.
     */
    private ArrayList<String> getLocationIds(ArrayList<ContactResponseListDTO> contacts) {
        ArrayList<String> idList = new ArrayList<>();
        for (int i = 0; i < contacts.size(); i++) {
            idList.add(contacts.get(i).locationID);
        }
        return idList;
    }

    /**
     * 807, 500, 401 and 403 swap in a stored message; any other code shows the message it was
     * given. 404 and 503 open the outage screen and finish the host activity with no alert.
     */
    @Override
    public void onError(String errorMessage, int code) {
        responseCode = code;
        String error = errorMessage;

        if (code == 807) {
            error = resources.getString(StringIds.msg_no_network);

        } else if (code == 500) {
            error = resources.getString(StringIds.msg_server_unreachable);

        } else if (code == 404 || code == 503) {
            startActivity(new Intent(getActivity(), SystemOutageActivity.class));
            Objects.requireNonNull(getActivity()).finish();
            return;
        } else if (401 == code) {
            error = resources.getString(StringIds.msg_session_expired);
        } else if (code == 403) {
            error = resources.getString(StringIds.no_data_message);
        }

        // The code is still recorded while detached, but the alert is shown only when attached.
        if (isAttached()) {
            alertDialogHelper.show(error, resources.getString(StringIds.btn_ok), null, AlertDialogHelper.ButtonType.SINGLE_BUTTON);
        }
    }

    @Override
    public void showMessage(String message) {
        AppUtils.showToast(getActivity(), message);
    }

    // A phone number tapped in a contact row is dialled.
    @Override
    public void callPhone(String phoneNumber) {
        AppUtils.callPhone(getActivity(), phoneNumber);
    }

    @Override
    public void onDialogDismissed() {
        alertDialogHelper.cancel();
        // Only a dismissed alert that followed a 401 sends the user to login.
        if (401 == responseCode) {
            //Redirecting to Login Page
            Intent intent = new Intent(getContext(), LoginActivity.class);
            // These flags start login in a new task with the old one cleared, so Back cannot
            // return here.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            Objects.requireNonNull(getActivity()).finish();
        }
    }

    @Override
    public void onClick(View view) {
        AppUtils.registerClick();
        if (view.getId() == ViewIds.btn_edit_call_list) {
            trackMixpanelEvent("EditCallListStarted");
            onEditCallList();
        }
    }

    @Override
    public void onDialogCancelled() {
        alertDialogHelper.cancel();
    }

    @Override
    public void onPause() {
        // Queued analytics events are sent before the fragment pauses.
        StanleyApplication.getInstance().flushEvents();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the fragment resumes, so returning from the edit screen shows the
        // changed list.
        loadCallList();
    }

    @Override
    public void onCallListUpdated(GetCallListUpdateRespDTO getCallListUpdateRespDTO) {
    }

    /**
     * The first item of each non-empty group is marked as a header with its section title before
     * the adapter is built. A null response is passed on unchanged.
     */
    @Override
    public void onCallListProcessed(CallListProcRespDTO response) {

        if (response != null && response.corporateProcedures != null && response.corporateProcedures.size() > 0) {
            response.corporateProcedures.get(0).isHeader = true;
            response.corporateProcedures.get(0).headerName = resources.getString(StringIds.lbl_corp_proc);
        }
        if (response != null && response.siteProcedures != null && response.siteProcedures.size() > 0) {
            response.siteProcedures.get(0).isHeader = true;
            response.siteProcedures.get(0).headerName = resources.getString(StringIds.lbl_site_proc);
        }
        if (response != null && response.systemProcedures != null && response.systemProcedures.size() > 0) {
            response.systemProcedures.get(0).isHeader = true;
            response.systemProcedures.get(0).headerName = resources.getString(StringIds.lbl_sys_proc);
        }

        setupProcedures(response);
    }

    /**
     * The selected item is identified by the first system's number when callListItems has an
     * equipment ID, and by its site ID otherwise. The minimum authority level is always 1.
     */
    private void requestPasscardValidation(String passcard) {
        ContactPasscardRequestDTO requestDTO = new ContactPasscardRequestDTO();
        requestDTO.setPasscardNumber(passcard);

        if (callListResponse != null && callListResponse.items != null && callListResponse.items.size() > 0) {
            if (callListItems.equipmentID != null) {
                requestDTO.installationNumber = callListResponse.items.get(callListItems.selectedPosition).systems.get(0).systemNumber;
            } else {
                requestDTO.siteID = callListResponse.items.get(callListItems.selectedPosition).siteID;
            }
        }

        requestDTO.setMinimumAuthorityLevel(1L);

        passcardViewModel.validatePasscard(requestDTO, false);
    }

    @Override
    public void onPasscardResult(ContactPasscardResponseDTO response, ContactPasscardRequestDTO requestDTO) {
        // A null response does nothing, which leaves an open dialog as it is.
        if (response != null) {
            if (response.isSuccess) {
                if (passcardDialog.isShowing()) {
                    passcardDialog.dismiss();
                }
                // The edit screen reads the selected call list from CALL_LIST.
                AppSession.getInstance().getPreferences().putString("CALL_LIST", AppUtils.toJson(callListResponse.items.get(callListItems.selectedPosition)));
                Intent editList = new Intent(getActivity(), EditCallListActivity.class);
                editList.putExtra("PASSCARD", passcard);
                // The edit screen gets the same index that CALL_LIST was taken from.
                editList.putExtra("CLICKED_POSITION", callListItems.selectedPosition);
                startActivity(editList);
            } else {
                // A rejected passcard clears the open dialog's input and shows the error. When the
                // dialog is not open, it is opened to ask for one.
                if (passcardDialog.isShowing()) {
                    passcardDialog.showError(getActivity().getString(StringIds.lbl_passcard_not_correct));
                    passcardDialog.clearInput();
                } else {
                    showPasscardDialog();
                }
            }
        }
    }

}
