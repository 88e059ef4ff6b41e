package com.quarirex.presentation.ui.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.quarirex.presentation.net.dto.Activity.GetActivityRequestAllDTO;
import com.quarirex.presentation.net.dto.Activity.GetActivityResponseAllDTO;
import com.quarirex.presentation.net.dto.location.LocationItemsList;
import com.quarirex.presentation.ui.view.adapter.ActivityAllAdapter;
import com.quarirex.presentation.ui.viewmodels.ActivityPresenter;

import app.resources.StringIds;
import app.resources.ui.listener.ActivityResponseListener;
import app.resources.util.AppUtils;

/**
 * Overview tab of a location's details: the activity of the last 30 days at the location (the
 * "DATA" argument), or the no-data text.
 */
public class ActivityListFragment extends ListTabFragment implements ActivityResponseListener {

    private ActivityAllAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflateListTab(inflater, container, StringIds.lbl_nologged_events);
        adapter = new ActivityAllAdapter(getContext(), "All");
        showInColumn(list, adapter);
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
        showList(empty);
    }
}
