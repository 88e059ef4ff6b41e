/*
 * Pages the user's locations into a list. onViewCreated clears the rows and asks for page 1; each
 * answer appends its page and records the page number and page count, and a fling to the end asks
 * for the next page until the last one is loaded. The loading flag, set on every page request and
 * cleared on every answer or error, keeps a fling from asking twice. A search pick travels another
 * way: its answer carries the location id, adds that one location to the rows and opens it.
 */
package com.quarirex.presentation.ui.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.quarirex.presentation.net.dto.location.LocationItemsEquipmentList;
import com.quarirex.presentation.net.dto.location.LocationListEquipmentReqDTO;
import com.quarirex.presentation.net.dto.location.LocationListEquipmentResDTO;
import com.quarirex.presentation.ui.view.LocationListActivity;
import com.quarirex.presentation.ui.view.adapter.SystemListAdapter;
import com.quarirex.presentation.ui.view.listener.FragmentNavigationListener;
import com.quarirex.presentation.ui.view.listener.ItemClickListener;
import com.quarirex.presentation.ui.viewmodels.LocationListViewModel;
import com.quarirex.presentation.ui.widget.EndlessFlingListener;
import com.quarirex.presentation.ui.widget.RecyclerItemClickListener;

import app.resources.StringIds;
import app.resources.ViewIds;
import app.resources.session.AppSession;
import app.resources.util.AppUtils;
import app.shared.core.presenter.callback.LocationListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Locations tab of the home screen: the user's locations with their systems and state, ten
 * locations a page, loaded further as the list is flung to its end. A tap opens the location's
 * details; the toolbar title opens the location search, whose pick opens its details too.
 */
public class NewLocationListFragment extends ListTabFragment implements LocationListView {

    /**
     * Sent as pageSize on every page request; not used for the search pick.
     */
    private static final int PAGE_SIZE = 10;
    private static final int SEARCH_REQUEST = 101;

    private SystemListAdapter adapter;
    private LocationListViewModel viewModel;
    /**
     * All rows loaded so far, in load order, plus any location picked in the search. openLocation
     * looks a tapped id up here and does nothing when it is absent.
     */
    private final List<LocationItemsEquipmentList> locations = new ArrayList<>();
    /**
     * Last page received; 0 until page 1 answers.
     */
    private int pageNumber;
    private long totalPages;
    private boolean loading;
    /** The location picked last in the search, ticked there when it opens again. */
    private long pickedLocationId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflateListTab(inflater, container, StringIds.no_data_message);
        adapter = new SystemListAdapter(getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        list.setLayoutManager(layoutManager);
        list.setAdapter(adapter);
        list.setOnFlingListener(new EndlessFlingListener(layoutManager) {
            @Override
            public boolean isLastPage() {
                // Before any answer both are 0, so 0 >= 0 counts as last and no fling loads. With
                // totalPages 3, flings fetch pages 2 and 3 and stop once pageNumber is 3.
                return pageNumber >= totalPages;
            }

            @Override
            public boolean isLoading() {
                return loading;
            }

            @Override
            public void loadMoreItems() {
                loadPage(pageNumber + 1);
            }
        });
        list.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), list, new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The adapter's id is a string and is parsed to match locationID in the loaded
                // rows.
                openLocation(Long.parseLong(adapter.getItem(position).id));
            }
        }));
        viewModel = new LocationListViewModel(this);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupToolbar();
        // Cleared before page 1 so a rebuilt view does not keep the rows of the previous one.
        locations.clear();
        loadPage(1);
    }

    /**
     * The home screen's toolbar: the "Locations" title, whose arrow opens the location search.
     */
    private void setupToolbar() {
        Toolbar toolbar = requireActivity().findViewById(ViewIds.toolbar);
        TextView title = showToolbarTitle(toolbar);
        title.setText(StringIds.lbl_locations);
        showToolbarPopup(toolbar, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.registerClick();
                Intent search = new Intent(getActivity(), LocationListActivity.class);
                // The last pick is sent along; it is 0 before any pick.
                search.putExtra("EXTRA_LOCATION_ID", pickedLocationId);
                startActivityForResult(search, SEARCH_REQUEST);
            }
        });
    }

    /**
     * The search belongs to this tab only.
     */
    @Override
    public void onDestroyView() {
        // Removes the toolbar arrow and closes an open error dialog before the view goes.
        hideToolbarPopup();
        dialogHelper.cancel();
        super.onDestroyView();
    }

    /**
     * A location picked in the search (result 102) opens its details once it is loaded.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SEARCH_REQUEST && resultCode == 102 && data != null) {
            LocationListEquipmentReqDTO request = new LocationListEquipmentReqDTO();
            // Also remembered as pickedLocationId for the next search; a missing extra gives 0.
            request.locationID = pickedLocationId = data.getLongExtra("EXTRA_LOCATION_ID", 0L);
            // Only locationID is set, which is how onLocationEquipmentLoaded tells this answer
            // apart from a page.
            viewModel.fetchLocationEquipment(request, true);
        }
    }

    private void loadPage(int page) {
        // Set before the request so the fling listener stops asking until the answer or an error
        // clears it.
        loading = true;
        LocationListEquipmentReqDTO request = new LocationListEquipmentReqDTO();
        request.searchString = "";
        request.pageNumber = page;
        request.pageSize = PAGE_SIZE;
        // The second argument is true for page 1, as it is for a search pick, and false for later
        // pages.
        viewModel.fetchLocationEquipment(request, page == 1);
    }

    /**
     * Opens the details of the row's location; the details screen reads the location only when
     * IS_LOCATION says it was given one.
     */
    private void openLocation(long locationId) {
        for (LocationItemsEquipmentList location : locations) {
            if (location.locationID == locationId) {
                AppSession.getInstance().getPreferences().putString("IS_LOCATION", "IS_LOCATION");
                ((FragmentNavigationListener) requireActivity()).showFragmentWithArgs(new LocationEquipmentDetailFragment(),
                        "LocationEquipmentDetail", true, null, AppUtils.toBundle(location));
                return;
            }
        }
    }

    @Override
    public void onLocationEquipmentLoaded(LocationListEquipmentResDTO response, LocationListEquipmentReqDTO request) {
        loading = false;
        // A null answer only clears loading; the rows and page counters stay as they were.
        if (response == null) {
            return;
        }
        if (request.locationID != null) {
            // The location picked in the search.
            if (response.items != null && !response.items.isEmpty()) {
                // The picked location is appended after the paged rows and stays there.
                locations.add(response.items.get(0));
                adapter.setLocations(locations);
                openLocation(response.items.get(0).locationID);
            }
            return;
        }
        // Taken from the request, not the response, so pages are counted as they were asked for.
        pageNumber = request.pageNumber;
        totalPages = response.totalPages;
        if (response.items != null) {
            locations.addAll(response.items);
        }
        adapter.setLocations(locations);
        boolean empty = locations.isEmpty();
        showList(empty);
    }

    @Override
    public void onError(String message, int errorCode) {
        // Cleared first so a failed page can be asked for again by the next fling.
        loading = false;
        super.onError(message, errorCode);
    }
}
