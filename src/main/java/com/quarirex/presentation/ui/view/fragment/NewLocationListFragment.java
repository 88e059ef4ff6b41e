package com.quarirex.presentation.ui.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarirex.presentation.net.dto.location.LocationItemsEquipmentList;
import com.quarirex.presentation.net.dto.location.LocationListEquipmentReqDTO;
import com.quarirex.presentation.net.dto.location.LocationListEquipmentResDTO;
import com.quarirex.presentation.ui.view.LocationListActivity;
import com.quarirex.presentation.ui.view.LoginActivity;
import com.quarirex.presentation.ui.view.SystemOutageActivity;
import com.quarirex.presentation.ui.view.adapter.SystemListAdapter;
import com.quarirex.presentation.ui.view.listener.FragmentNavigationListener;
import com.quarirex.presentation.ui.view.listener.ItemClickListener;
import com.quarirex.presentation.ui.viewmodels.LocationListViewModel;
import com.quarirex.presentation.ui.widget.AlertDialogHelper;
import com.quarirex.presentation.ui.widget.EndlessScrollListener;
import com.quarirex.presentation.ui.widget.RecyclerItemClickListener;

import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.resources.presentation.common.dialog.ActivityLifecycleCallbacks;
import app.resources.session.AppSession;
import app.resources.util.AppUtils;
import app.shared.core.presenter.callback.LocationCountCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Locations tab of the home screen: the user's locations with their systems and state, ten
 * locations a page, loaded further as the list is flung to its end. A tap opens the location's
 * details; the toolbar title opens the location search, whose pick opens its details too.
 */
public class NewLocationListFragment extends BaseFragment implements LocationCountCallback, ActivityLifecycleCallbacks {

    private static final int PAGE_SIZE = 10;
    private static final int SEARCH_REQUEST = 101;

    private SystemListAdapter adapter;
    private RecyclerView locationList;
    private View noDataView;
    private AlertDialogHelper dialogHelper;
    private LocationListViewModel viewModel;
    private final List<LocationItemsEquipmentList> locations = new ArrayList<>();
    private int pageNumber;
    private long totalPages;
    private boolean loading;
    private int lastErrorCode;
    /** The location picked last in the search, ticked there when it opens again. */
    private long pickedLocationId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(LayoutIds.fragment_new_location_list, container, false);
        locationList = rootView.findViewById(ViewIds.location_list);
        noDataView = rootView.findViewById(ViewIds.ll_no_request_data);
        ((TextView) rootView.findViewById(ViewIds.tv_no_request_data)).setText(StringIds.no_data_message);
        adapter = new SystemListAdapter(getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        locationList.setLayoutManager(layoutManager);
        locationList.setAdapter(adapter);
        locationList.setOnFlingListener(new EndlessScrollListener(layoutManager) {
            @Override
            public boolean isLastPage() {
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
        locationList.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), locationList, new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                openLocation(Long.parseLong(adapter.getItem(position).id));
            }
        }));
        dialogHelper = new AlertDialogHelper(getContext(), this);
        viewModel = new LocationListViewModel(this);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupToolbar();
        locations.clear();
        loadPage(1);
    }

    /**
     * The home screen's toolbar: the "Locations" title, whose arrow opens the location search.
     */
    private void setupToolbar() {
        Toolbar toolbar = requireActivity().findViewById(ViewIds.toolbar);
        toolbar.setTitle(getString(StringIds.lbl_space));
        toolbar.findViewById(ViewIds.img_toolbar_logo).setVisibility(View.GONE);
        TextView title = toolbar.findViewById(ViewIds.toolbar_title);
        title.setVisibility(View.VISIBLE);
        title.setText(StringIds.lbl_locations);
        toolbar.findViewById(ViewIds.img_popup_arrow).setVisibility(View.VISIBLE);
        toolbar.findViewById(ViewIds.ll_popup_click).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.registerClick();
                Intent search = new Intent(getActivity(), LocationListActivity.class);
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
        Toolbar toolbar = requireActivity().findViewById(ViewIds.toolbar);
        toolbar.findViewById(ViewIds.ll_popup_click).setOnClickListener(null);
        toolbar.findViewById(ViewIds.img_popup_arrow).setVisibility(View.GONE);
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
            request.locationID = pickedLocationId = data.getLongExtra("EXTRA_LOCATION_ID", 0L);
            viewModel.fetchLocationEquipment(request, true);
        }
    }

    private void loadPage(int page) {
        loading = true;
        LocationListEquipmentReqDTO request = new LocationListEquipmentReqDTO();
        request.searchString = "";
        request.pageNumber = page;
        request.pageSize = PAGE_SIZE;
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
        if (!isAdded() || response == null) {
            return;
        }
        if (request.locationID != null) {
            // The location picked in the search.
            if (response.items != null && !response.items.isEmpty()) {
                locations.add(response.items.get(0));
                adapter.setLocations(locations);
                openLocation(response.items.get(0).locationID);
            }
            return;
        }
        pageNumber = request.pageNumber;
        totalPages = response.totalPages;
        if (response.items != null) {
            locations.addAll(response.items);
        }
        adapter.setLocations(locations);
        boolean empty = locations.isEmpty();
        locationList.setVisibility(empty ? View.GONE : View.VISIBLE);
        noDataView.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onError(String message, int errorCode) {
        loading = false;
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
