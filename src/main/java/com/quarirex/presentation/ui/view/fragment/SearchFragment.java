/*
 * Each search clears all three adapters, then sends one first-page request for each kind the tab
 * covers, to LocationListViewModel, ActivityPresenter and ServiceListViewModel. Each answer lands
 * in its own callback, fills its adapter and rechecks whether anything is shown. On tab 0 the
 * three adapters sit behind one ConcatAdapter, so results appear as each answer arrives, with
 * locations first, then activity, then services. On the other tabs the unused adapters stay empty
 * and add nothing to the count.
 */
package com.quarirex.presentation.ui.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarirex.presentation.net.dto.Activity.GetActivityRequestAllDTO;
import com.quarirex.presentation.net.dto.Activity.GetActivityResponseAllDTO;
import com.quarirex.presentation.net.dto.location.LocationListReqDTO;
import com.quarirex.presentation.net.dto.location.LocationListResDTO;
import com.quarirex.presentation.net.dto.service.ServiceListRequestAllDTO;
import com.quarirex.presentation.net.dto.service.ServiceListResponseAllDTO;
import com.quarirex.presentation.ui.view.adapter.ActivityAllAdapter;
import com.quarirex.presentation.ui.view.adapter.LocationWatchAdapter;
import com.quarirex.presentation.ui.view.adapter.ServiceListAdapter;
import com.quarirex.presentation.ui.viewmodels.ActivityPresenter;
import com.quarirex.presentation.ui.viewmodels.LocationListViewModel;
import com.quarirex.presentation.ui.viewmodels.ServiceListViewModel;

import app.resources.LayoutIds;

import app.resources.ViewIds;
import app.resources.presentation.contract.ServiceListCallback;
import app.resources.ui.listener.ActivityResponseListener;
import app.resources.util.AppUtils;
import app.shared.core.presenter.callback.LocationListView;

/**
 * One tab of the search screen. It searches, with the text of the screen's search field, what its
 * tab names: 0 all (locations, activity and services together), 1 locations, 2 activity, 3
 * services; the first page of each. The search runs when the tab opens and on the keyboard's
 * search action.
 */
public class SearchFragment extends BaseFragment implements LocationListView, ActivityResponseListener, ServiceListCallback {

    /**
     * Only the first page of each kind is ever requested, so there are at most ten rows per kind.
     */
    private static final int PAGE_SIZE = 10;

    /**
     * Read from the "TAB" argument; any value other than 1, 2 or 3 gets the combined adapter.
     */
    private int tab;
    private RecyclerView resultList;
    private View noDataLayout;
    private LocationWatchAdapter locationAdapter;
    private ActivityAllAdapter activityAdapter;
    private ServiceListAdapter serviceAdapter;
    private LocationListViewModel locationListViewModel;
    private ActivityPresenter activityPresenter;
    private ServiceListViewModel serviceListViewModel;

    public static BaseFragment newInstance(int tab) {
        SearchFragment fragment = new SearchFragment();
        Bundle args = new Bundle();
        args.putInt("TAB", tab);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws if the fragment was created without arguments; newInstance
        // always sets them.
        tab = requireArguments().getInt("TAB");
        locationListViewModel = new LocationListViewModel(this);
        activityPresenter = new ActivityPresenter(this);
        serviceListViewModel = new ServiceListViewModel(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fragment_search, container, false);
        resultList = view.findViewById(ViewIds.search_list);
        noDataLayout = view.findViewById(ViewIds.ll_no_request_data);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        locationAdapter = new LocationWatchAdapter(getContext());
        activityAdapter = new ActivityAllAdapter(getContext(), "All");
        serviceAdapter = new ServiceListAdapter(getContext());
        resultList.setLayoutManager(new LinearLayoutManager(getContext()));
        // All three adapters are built whatever the tab, because search and showResults use each
        // of them.
        if (tab == 1) {
            resultList.setAdapter(locationAdapter);
        } else if (tab == 2) {
            resultList.setAdapter(activityAdapter);
        } else if (tab == 3) {
            resultList.setAdapter(serviceAdapter);
        } else {
            resultList.setAdapter(new ConcatAdapter(locationAdapter, activityAdapter, serviceAdapter));
        }
        // The search field belongs to the host activity, not this fragment's view, so every tab
        // reads the same text.
        EditText searchField = requireActivity().findViewById(ViewIds.search_text);
        searchField.setOnEditorActionListener((field, actionId, event) -> {
            // Returning true consumes the search action; any other action returns false and is
            // left to the field's default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search(field.getText().toString().trim());
                return true;
            }
            return false;
        });
        // The tab searches at once with the field's current text, which may be empty.
        search(searchField.getText().toString().trim());
    }

    private void search(String text) {
        // Clearing before the requests keeps the results of an earlier search out of the list and
        // the count.
        locationAdapter.clear();
        activityAdapter.clearItems();
        serviceAdapter.clearItems();
        // With every adapter empty, this shows the no-data view until an answer brings rows.
        showResults();
        if (tab == 0 || tab == 1) {
            LocationListReqDTO request = new LocationListReqDTO();
            request.pageNumber = 1;
            request.pageSize = PAGE_SIZE;
            request.searchString = text;
            locationListViewModel.fetchLocations(request, true);
        }
        if (tab == 0 || tab == 2) {
            GetActivityRequestAllDTO request = new GetActivityRequestAllDTO();
            request.pageNumber = 1;
            request.pageSize = PAGE_SIZE;
            request.minimumStartTime = AppUtils.getDateFromToday(-30);
            request.searchString = text;
            activityPresenter.getActivityList(request);
        }
        if (tab == 0 || tab == 3) {
            ServiceListRequestAllDTO request = new ServiceListRequestAllDTO();
            // Unlike PreventativeInspectionListFragment, which asks for open and scheduled
            // requests of one kind, this search leaves the status and the kind empty.
            request.statusType = "";
            request.locationID = 0;
            request.minimumStartTime = AppUtils.getDateFromToday(-371);
            request.pageSize = PAGE_SIZE;
            request.pageNumber = 1;
            request.searchString = text;
            serviceListViewModel.getAllServices(request);
        }
    }

    @Override
    public void onLocationsLoaded(LocationListResDTO response, LocationListReqDTO request) {
        if (response.items != null) {
            // Locations replace their list while activity and services append, which gives the
            // same result on lists that search has just cleared.
            locationAdapter.setItems(response.items);
        }
        showResults();
    }

    @Override
    public void onActivityListLoaded(GetActivityResponseAllDTO response, GetActivityRequestAllDTO request) {
        if (response.items != null) {
            activityAdapter.addActivities(response.items);
        }
        showResults();
    }

    @Override
    public void onServiceListAllLoaded(ServiceListResponseAllDTO response, ServiceListRequestAllDTO request) {
        if (response.items != null) {
            serviceAdapter.addItems(response.items);
        }
        showResults();
    }

    /**
     * The no-result message shows while the tab's lists are empty.
     */
    private void showResults() {
        // The sum also works for single-kind tabs, since the adapters those tabs do not show stay
        // empty.
        boolean empty = locationAdapter.getItemCount() + activityAdapter.getItemCount() + serviceAdapter.getItemCount() == 0;
        showList(resultList, noDataLayout, empty);
    }

    /**
     * Only the outage codes are handled, as on the search screen itself.
     */
    @Override
    public void onError(String message, int code) {
        // On an error, the no-data view and the cleared lists are left as they are.
        showOutage(code);
    }
}
