package com.quarirex.presentation.ui.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.quarirex.presentation.net.dto.Activity.GetActivityRequestAllDTO;
import com.quarirex.presentation.net.dto.Activity.GetActivityResponseAllDTO;
import com.quarirex.presentation.net.dto.location.LocationItemsList;
import com.quarirex.presentation.ui.view.LoginActivity;
import com.quarirex.presentation.ui.view.SystemOutageActivity;
import com.quarirex.presentation.ui.view.adapter.ActivityAllAdapter;
import com.quarirex.presentation.ui.viewmodels.ActivityPresenter;
import com.quarirex.presentation.ui.widget.AlertDialogHelper;

import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.resources.presentation.common.dialog.ActivityLifecycleCallbacks;
import app.resources.ui.listener.ActivityResponseListener;
import app.resources.util.AppUtils;

/**
 * Overview tab of a location's details: the activity of the last 30 days at the location (the
 * "DATA" argument), or the no-data text.
 */
public class ActivityListFragment extends BaseFragment implements ActivityResponseListener, ActivityLifecycleCallbacks {

    private ActivityAllAdapter adapter;
    private RecyclerView activityList;
    private View noDataView;
    private AlertDialogHelper dialogHelper;
    private int lastErrorCode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(LayoutIds.fragment_new_location_list, container, false);
        activityList = rootView.findViewById(ViewIds.location_list);
        noDataView = rootView.findViewById(ViewIds.ll_no_request_data);
        ((TextView) rootView.findViewById(ViewIds.tv_no_request_data)).setText(StringIds.lbl_nologged_events);
        adapter = new ActivityAllAdapter(getContext(), "All");
        activityList.setLayoutManager(new LinearLayoutManager(getContext()));
        activityList.setNestedScrollingEnabled(false);
        activityList.setAdapter(adapter);
        dialogHelper = new AlertDialogHelper(getContext(), this);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both location classes the details screens pass carry the location's name under one key.
        LocationItemsList location = new Gson().fromJson(requireArguments().getString("DATA"), LocationItemsList.class);
        GetActivityRequestAllDTO request = new GetActivityRequestAllDTO();
        request.pageNumber = 1;
        request.pageSize = 10;
        request.minimumStartTime = AppUtils.getDateFromToday(-30);
        request.searchString = location.locationName;
        new ActivityPresenter(this).getActivityList(request);
    }

    @Override
    public void onActivityListLoaded(GetActivityResponseAllDTO response, GetActivityRequestAllDTO request) {
        if (!isAdded() || response == null) {
            return;
        }
        adapter.clearItems();
        if (response.items != null) {
            adapter.addActivities(response.items);
        }
        boolean empty = adapter.getItemCount() == 0;
        activityList.setVisibility(empty ? View.GONE : View.VISIBLE);
        noDataView.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onError(String message, int errorCode) {
        lastErrorCode = errorCode;
        if (!isAdded()) {
            return;
        }
        if (errorCode == 404 || errorCode == 503) {
            startActivity(new Intent(getActivity(), SystemOutageActivity.class));
            requireActivity().finish();
            return;
        }
        dialogHelper.show(message, getString(StringIds.btn_ok), null, AlertDialogHelper.ButtonType.SINGLE_BUTTON);
    }

    @Override
    public void onDialogDismissed() {
        dialogHelper.cancel();
        // After an expired session the user logs in again, with nothing to go back to.
        if (lastErrorCode == 401) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            requireActivity().finish();
        }
    }
}
