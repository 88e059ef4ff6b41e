/*
 * Shows the signed-in user's account fields, fetched again from the server on every resume, and
 * passes both the Edit tap and any failure to the host activity. The host must implement
 * AccountListener, since both paths cast getActivity() to it.
 */
package com.quarirex.presentation.ui.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarirex.presentation.net.dto.authentication.GetUserDataRequestDTO;
import com.quarirex.presentation.net.dto.authentication.GetUserDataResponseDTO;
import com.quarirex.presentation.ui.viewmodels.UserDataViewModel;

import app.core.resources.presentation.contract.UserDataView;
import app.resources.LayoutIds;
import app.resources.ViewIds;

/**
 * The user's account details as the server has them; Edit hands over to the host, which opens
 * EditAccountFragment. Errors go to the host too.
 */
public class MyAccountFragment extends BaseFragment implements UserDataView {

    /**
     * Implemented by the host activity.
     */
    public interface AccountListener {
        void onError(String message, int code);

        void onEditAccountClicked();
    }

    /**
     * Kept so setText can find the field views when the data arrives after onCreateView.
     */
    private View root;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(LayoutIds.fragment_my_account, container, false);
        root.findViewById(ViewIds.btn_edit).setOnClickListener(view -> ((AccountListener) getActivity()).onEditAccountClicked());
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loaded on every return, so the values saved by EditAccountFragment show.
        new UserDataViewModel(this).requestUserData(new GetUserDataRequestDTO(0, 0, " "));
    }

    @Override
    public void onUserDataLoaded(GetUserDataResponseDTO userData) {
        // Runs first on both outcomes, before the fields are filled or the error is passed on.
        hideWidget();
        // A null value leaves the field empty; each id must be a TextView in fragment_my_account.
        setText(ViewIds.tv_first_name, userData.firstName);
        setText(ViewIds.tv_last_name, userData.lastName);
        setText(ViewIds.tv_email, userData.emailAddress);
        setText(ViewIds.tv_mobile_number, userData.phone);
        setText(ViewIds.tv_time_zone, userData.timeZone);
        setText(ViewIds.tv_language, userData.cultureDescription);
        setText(ViewIds.tv_passcard, userData.passcardCode);
    }

    @Override
    public void onError(String message, int code) {
        hideWidget();
        ((AccountListener) getActivity()).onError(message, code);
    }

    /**
     * Looks the view up in root each time, so it needs onCreateView to have run.
     */
    private void setText(int id, String value) {
        ((TextView) root.findViewById(id)).setText(value);
    }
}
