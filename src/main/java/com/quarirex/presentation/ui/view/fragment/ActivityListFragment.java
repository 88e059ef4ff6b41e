/*
 * Loads a location's activity from the last 30 days, one page at a time, into a single column and
 * opens an activity's details when its row is tapped. onViewCreated reads the location name from
 * the arguments and asks for the first page. Each request goes to a new ActivityPresenter, which
 * answers through onActivityListLoaded. Paging state (pageNumber, loading) and the fling trigger
 * come from PagedListFragment: loadActivities marks a load as running and the answer reports which
 * page arrived and how many items exist in all.
 */
package com.quarirex.presentation.ui.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.quarirex.presentation.net.dto.Activity.GetActivityRequestAllDTO;
import com.quarirex.presentation.net.dto.Activity.GetActivityResponseAllDTO;
import com.quarirex.presentation.net.dto.location.LocationItemsList;
import com.quarirex.presentation.ui.view.adapter.ActivityAllAdapter;
import com.quarirex.presentation.ui.view.listener.ItemClickListener;
import com.quarirex.presentation.ui.viewmodels.ActivityPresenter;
import com.quarirex.presentation.ui.widget.RecyclerItemClickListener;

import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.resources.ui.listener.ActivityResponseListener;
import app.resources.util.AppUtils;

/**
 * Overview tab of a location's details: the activity of the last 30 days at the location (the
 * "DATA" argument), ten per page as in the Activity tab, or the no-data text. A row opens its
 * details as the Activity tab's rows do.
 */
public class ActivityListFragment extends PagedListFragment implements ActivityResponseListener {

    private ActivityAllAdapter adapter;
    private RecyclerView list;
    private String locationName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The list and the adapter are made here, so onViewCreated can rely on both and on the
        // LinearLayoutManager that showInColumn sets.
        View rootView = inflater.inflate(LayoutIds.fragment_new_location_list, container, false);
        list = rootView.findViewById(ViewIds.location_list);
        adapter = new ActivityAllAdapter(getContext(), "All");
        showInColumn(list, adapter);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        noDataText.setText(StringIds.lbl_nologged_events);
        // The cast holds because showInColumn always installs a LinearLayoutManager; a fling near
        // the end calls loadActivities for the next page.
        loadOnFling(list, (LinearLayoutManager) list.getLayoutManager(), this::loadActivities);
        list.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), list, new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A negative position names no row, so adapter.getItem is only asked for index 0
                // or above.
                if (position >= 0) {
                    ActivityFragment.openActivityDetail(navigationListener, adapter.getItem(position));
                }
            }
        }));
        // Both location classes the details screens pass carry the location's name under one key.
        locationName = new Gson().fromJson(requireArguments().getString("DATA"), LocationItemsList.class).locationName;
        // Must follow the locationName assignment, since the request filters by that name through
        // searchString.
        loadActivities();
    }

    private void loadActivities() {
        // Set before the request leaves so the fling handler does not start a second load while
        // this one is running.
        loading = true;
        GetActivityRequestAllDTO request = new GetActivityRequestAllDTO();
        request.pageNumber = pageNumber;
        request.pageSize = PAGE_SIZE;
        // The start time is 30 days before today, so only activity from that window is asked for.
        request.minimumStartTime = AppUtils.getDateFromToday(-30);
        request.searchString = locationName;
        new ActivityPresenter(this).getActivityList(request);
    }

    @Override
    public void onActivityListLoaded(GetActivityResponseAllDTO response, GetActivityRequestAllDTO request) {
        // A null response returns before the adapter, the page count or the visibility are
        // touched.
        if (response == null) {
            return;
        }
        if (response.items != null) {
            adapter.addActivities(response.items);
        }
        // The page number is read from the request that was answered, not the field, so the
        // reported page is the one that actually arrived.
        pageLoaded(request.pageNumber, response.totalCount);
        // The no-data text shows only when no page so far has added a row; with rows from page one
        // and an empty page two, the list stays.
        showList(list, noDataLayout, adapter.getItemCount() == 0);
    }
}
