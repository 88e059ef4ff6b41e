package com.quarirex.presentation.ui.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.quarirex.presentation.net.dto.Contact.ContactRequestDTO;
import com.quarirex.presentation.net.dto.location.LocationItemsList;
import com.quarirex.presentation.net.dto.system.ContactResDTO;
import com.quarirex.presentation.net.dto.system.ContactResponseListDTO;
import com.quarirex.presentation.ui.view.LoginActivity;
import com.quarirex.presentation.ui.view.SystemOutageActivity;
import com.quarirex.presentation.ui.view.adapter.ContactListAdapter;
import com.quarirex.presentation.ui.view.listener.FragmentNavigationListener;
import com.quarirex.presentation.ui.view.listener.ItemClickListener;
import com.quarirex.presentation.ui.viewmodels.ContactSystemViewModel;
import com.quarirex.presentation.ui.widget.AlertDialogHelper;
import com.quarirex.presentation.ui.widget.CustomBoldTextView;
import com.quarirex.presentation.ui.widget.RecyclerItemClickListener;

import app.mobile.core.view.callback.ContactResponseCallback;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.resources.presentation.common.dialog.ActivityLifecycleCallbacks;
import app.resources.session.AppSession;
import app.resources.util.AppUtils;

/**
 * The "Contacts" tab of a location: its contacts with their authority level, number of systems
 * and download state (ContactListAdapter). Tapping one opens ContactDetailFragment. The location
 * comes as JSON in the "DATA" argument; its id, name and address are kept in the preferences the
 * contact and call list screens read them from.
 */
public class ContactFragment extends BaseFragment implements ContactResponseCallback, ActivityLifecycleCallbacks {

    @BindView(ViewIds.recycle_view)
    protected RecyclerView mRecyclerView;
    @BindView(ViewIds.no_data_view)
    protected CustomBoldTextView mNoDataView;

    private ContactListAdapter adapter;
    private ContactSystemViewModel viewModel;
    private AlertDialogHelper dialogHelper;
    private LocationItemsList location;
    private int lastErrorCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ContactSystemViewModel(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fragment_contact, container, false);
        ButterKnife.bind(this, view);
        dialogHelper = new AlertDialogHelper(getContext(), this);

        location = new Gson().fromJson(getArguments().getString("DATA"), LocationItemsList.class);
        AppSession.getInstance().getPreferences().putLong("LOCATION_ID", location.locationID);
        AppSession.getInstance().getPreferences().putString("EXTRA_LOCATION_NAME", location.locationName);
        AppSession.getInstance().getPreferences().putString("LOCATION_ADDRESS", location.formattedAddress);

        adapter = new ContactListAdapter(getActivity(), false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), mRecyclerView, new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (position >= 0) {
                    AppUtils.registerClick();
                    showContact(adapter.getContact(position));
                }
            }
        }));
        return view;
    }

    /**
     * Loaded on every resume, so a contact edited, added or deleted meanwhile shows as it is now.
     */
    @Override
    public void onResume() {
        super.onResume();
        ContactRequestDTO request = new ContactRequestDTO();
        request.locationID = location.locationID;
        viewModel.loadContacts(request, 0);
    }

    private void showContact(ContactResponseListDTO contact) {
        Bundle args = new Bundle();
        args.putBoolean("IS_GLOBAL_CONTACT_ARG", Boolean.TRUE.equals(contact.isGlobalContact));
        ((FragmentNavigationListener) getActivity()).showFragmentWithArgs(new ContactDetailFragment(), "ContactDetail", true,
                AppUtils.toJson(contact), args);
    }

    @Override
    public void onContactResponse(ContactResDTO response, ContactRequestDTO request, int transactionFlag) {
        adapter.clearContacts();
        if (response.items != null && response.items.size() > 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
            mNoDataView.setVisibility(View.GONE);
            adapter.addContacts(response.items, false);
        } else {
            mRecyclerView.setVisibility(View.GONE);
            mNoDataView.setVisibility(View.VISIBLE);
            mNoDataView.setText(getString(StringIds.no_data_message));
        }
    }

    @Override
    public void onError(String message, int errorCode) {
        lastErrorCode = errorCode;
        if (errorCode == 807) {
            message = getString(StringIds.msg_no_network);
        } else if (errorCode == 500) {
            message = getString(StringIds.msg_server_unreachable);
        } else if (errorCode == 401) {
            message = getString(StringIds.msg_session_expired);
        } else if (errorCode == 403) {
            message = getString(StringIds.no_data_message);
        } else if (errorCode == 404 || errorCode == 503) {
            startActivity(new Intent(getActivity(), SystemOutageActivity.class));
            getActivity().finish();
            return;
        }
        if (isAdded()) {
            dialogHelper.show(message, getString(StringIds.btn_ok), null, AlertDialogHelper.ButtonType.SINGLE_BUTTON);
        }
    }

    @Override
    public void onDialogDismissed() {
        dialogHelper.cancel();
        if (401 == lastErrorCode) {
            Intent intent = new Intent(getContext(), LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            getActivity().finish();
        }
    }

    @Override
    public void onDialogCancelled() {
        dialogHelper.cancel();
    }
}
