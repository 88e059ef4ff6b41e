/*
 * Lists, for one contact, the systems it has access to and lets a permitted user edit that access.
 * onCreateView parses the contact from the DATA argument, decides canEdit once, and either fills
 * the list or shows the no-data text. Both edit paths launch an activity with the same request
 * code, and a RESULT_OK from either asks the callback to reload. canEdit also gates row taps, so
 * without it the list is read-only.
 */
package com.quarirex.presentation.ui.view.fragment;

import android.app.Activity;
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
import com.quarirex.presentation.net.dto.system.ContactResDTO;
import com.quarirex.presentation.net.dto.system.ContactResponseListDTO;
import com.quarirex.presentation.ui.view.ContactLocationEditDetailActivity;
import com.quarirex.presentation.ui.view.EditSystemAccessActivity;
import com.quarirex.presentation.ui.view.adapter.ContactAccessAdapter;
import com.quarirex.presentation.ui.widget.CustomBoldButton;
import com.quarirex.presentation.ui.widget.CustomBoldTextView;

import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.resources.session.AppSession;
import app.resources.util.AppUtils;

/**
 * The "Systems" tab of a contact: the systems of the contact's location it has access to, each
 * with its authority level and whether its passcard is downloaded to the panel. A user who may
 * edit access opens a system's access (EditSystemAccessActivity) by tapping it, or the contact's
 * whole access at the location (ContactLocationEditDetailActivity) with the edit button. A saved
 * change reloads the contact through the callback.
 */
public class ContactSystemFragment extends BaseFragment implements ContactAccessAdapter.SystemClickListener {

    /** Implemented by the contact screen: loads the contact and its systems again. */
    public interface SystemFragmentCallback {
        /**
         * Called only after an edit screen returns RESULT_OK.
         */
        void reloadSystems();
    }

    /**
     * Shared by both edit screens, so onActivityResult treats a result from either the same way.
     */
    private static final int REQUEST_EDIT_ACCESS = 10003;

    @BindView(ViewIds.recycle_view)
    protected RecyclerView mRecyclerView;
    @BindView(ViewIds.no_data_view)
    protected CustomBoldTextView mNoDataView;
    @BindView(ViewIds.btn_edit_location_access)
    protected CustomBoldButton mEditAccessButton;

    /**
     * Set only by the one-argument constructor; with the no-argument one it stays null and a saved
     * change reloads nothing.
     */
    private SystemFragmentCallback callback;
    private ContactResponseListDTO contact;
    /**
     * Decided once in onCreateView; true only when the contact allows editing its systems and the
     * user holds the access permission.
     */
    private boolean canEdit;

    public ContactSystemFragment() {
    }

    public ContactSystemFragment(SystemFragmentCallback callback) {
        this.callback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fragment_contact_system, container, false);
        ButterKnife.bind(this, view);

        // The contact comes as the contact screen's response; the first item holds the systems,
        // and without one the contact it was opened with stands in.
        ContactResDTO response = new Gson().fromJson(getArguments().getString("DATA"), ContactResDTO.class);
        // A null items list and an empty one both fall back to contactDetails, which may itself be
        // null; everything below checks contact for null.
        if (response.items != null && response.items.size() > 0) {
            contact = response.items.get(0);
        } else {
            contact = response.contactDetails;
        }
        // A null contact gives false, which also hides the edit button. The permission is matched
        // as this exact string.
        canEdit = contact != null && contact.canEditAssociatedSystems
                && AppUtils.getPermissions().contains("View/Edit Access & Call List");

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setNestedScrollingEnabled(false);
        // The rows are the contact's own systems list, so a tap position indexes the same list in
        // onSystemClick.
        if (contact != null && contact.systems != null && contact.systems.size() > 0) {
            mRecyclerView.setAdapter(new ContactAccessAdapter(contact.systems, this));
            mNoDataView.setVisibility(View.GONE);
        } else {
            // Without systems the list is hidden and the no-data text shown; the edit button still
            // follows canEdit alone.
            mRecyclerView.setVisibility(View.GONE);
            mNoDataView.setVisibility(View.VISIBLE);
            mNoDataView.setText(getString(StringIds.no_data_message));
        }

        mEditAccessButton.setText(getString(StringIds.lbl_edit_location_access));
        mEditAccessButton.setVisibility(canEdit ? View.VISIBLE : View.GONE);
        mEditAccessButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.registerClick();
                openLocationAccess();
            }
        });
        return view;
    }

    /**
     * The whole access of the contact at the location. The systems are loaded there with the
     * user's own passcard.
     */
    private void openLocationAccess() {
        Intent intent = new Intent(getActivity(), ContactLocationEditDetailActivity.class);
        intent.putExtra("DATA", AppUtils.toJson(contact));
        // The passcard is read from the preferences at tap time; it is null when PASSCARD_KEY was
        // never stored.
        intent.putExtra("USED_PASSCARD", AppSession.getInstance().getPreferences().getString("PASSCARD_KEY", null));
        startActivityForResult(intent, REQUEST_EDIT_ACCESS);
    }

    /**
     * One system's access; the screen gets the system, the whole contact and the system's place
     * in the contact's list, where it writes the change.
     */
    @Override
    public void onSystemClick(int position) {
        // Taps are ignored, without registering a click, when the user may not edit.
        if (!canEdit) {
            return;
        }
        AppUtils.registerClick();
        Intent intent = new Intent(getActivity(), EditSystemAccessActivity.class);
        intent.putExtra("DATA", AppUtils.toJson(contact.systems.get(position)));
        intent.putExtra("CONTACT_DATA", AppUtils.toJson(contact));
        // position is also the index into contact.systems within the CONTACT_DATA sent along.
        intent.putExtra("SYS_POS", position);
        startActivityForResult(intent, REQUEST_EDIT_ACCESS);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as a cancel, changes nothing on screen.
        if (requestCode == REQUEST_EDIT_ACCESS && resultCode == Activity.RESULT_OK && callback != null) {
            callback.reloadSystems();
        }
    }
}
