/*
 * Builds one request per page for the service list, with the status, date window and kind fixed,
 * and hands it to ServiceListViewModel, which answers through onServiceListAllLoaded. The answer
 * clears the adapter on page 1, records the paging state in the base class and appends the rows,
 * then switches between the list and the no-data text. Flinging to the end calls loadServices
 * again for the page that pageLoaded set. Tapping a row writes the kind back to the preferences
 * before opening the details.
 */
package com.quarirex.presentation.ui.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarirex.presentation.net.dto.service.ItemsResponseDTO;
import com.quarirex.presentation.net.dto.service.ServiceListRequestAllDTO;
import com.quarirex.presentation.net.dto.service.ServiceListResponseAllDTO;
import com.quarirex.presentation.ui.view.adapter.ServiceListAdapter;
import com.quarirex.presentation.ui.view.listener.ItemClickListener;
import com.quarirex.presentation.ui.viewmodels.ServiceListViewModel;
import com.quarirex.presentation.ui.widget.RecyclerItemClickListener;

import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.resources.presentation.contract.ServiceListCallback;
import app.resources.session.AppSession;
import app.resources.util.AppUtils;

/**
 * The Service tab of the home screen: the open and scheduled requests of every location of the
 * last year, ten per page. The dashboard's tiles choose the kind through the "SelectedFromHome"
 * preference ("Service", "Fire Inspection", "Preventative Maintenance"; anything else lists every
 * kind). A row opens ServiceDetailsFragment.
 */
public class PreventativeInspectionListFragment extends PagedListFragment implements ServiceListCallback {

    private ServiceListViewModel serviceListViewModel;
    private ServiceListAdapter adapter;
    private RecyclerView serviceList;
    private String requestType;

    /**
     * The kind is read once: ServiceDetailsFragment resets the preference when it closes.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        serviceListViewModel = new ServiceListViewModel(this);
        // An absent preference gives a single space, which matches none of the three kinds, so the
        // title and the request both treat it as every kind.
        requestType = AppSession.getInstance().getPreferences().getString("SelectedFromHome", " ");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fragment_preventative_inspection_list, container, false);
        serviceList = view.findViewById(ViewIds.service_list);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupToolbar();
        adapter = new ServiceListAdapter(getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        serviceList.setLayoutManager(layoutManager);
        serviceList.setAdapter(adapter);
        // loadServices reads pageNumber when it runs, so each fling asks for the page the last
        // answer set.
        loadOnFling(serviceList, layoutManager, this::loadServices);
        serviceList.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), serviceList, new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (position >= 0) {
                    openServiceDetails(adapter.getItem(position));
                }
            }
        }));
        // pageNumber lives on the fragment, not the view, so a recreated view would otherwise
        // resume from a later page. The reset makes the first load page 1, which also clears the
        // adapter.
        pageNumber = 1;
        loadServices();
    }

    private void setupToolbar() {
        Toolbar toolbar = requireActivity().findViewById(ViewIds.toolbar);
        toolbar.setNavigationIcon(DrawableIds.ic_menu);
        TextView title = showToolbarTitle(toolbar);
        if ("Fire Inspection".equals(requestType)) {
            title.setText(StringIds.lbl_inspections);
        } else if ("Preventative Maintenance".equals(requestType)) {
            title.setText(StringIds.lbl_preventative_maintenance);
        } else {
            title.setText(StringIds.lbl_service_requests);
        }
    }

    private void loadServices() {
        // Set before the call so that a fling while this page is in flight does not request it
        // twice; pageLoaded or onError clears it.
        loading = true;
        ServiceListRequestAllDTO request = new ServiceListRequestAllDTO();
        request.statusType = "Open,Scheduled";
        request.locationID = 0;
        request.minimumStartTime = AppUtils.getDateFromToday(-371);
        request.pageSize = PAGE_SIZE;
        request.pageNumber = pageNumber;
        request.searchString = "";
        // Any other value of the preference sends an empty type, which is the request for every
        // kind.
        request.serviceRequestType = "Service".equals(requestType) || "Fire Inspection".equals(requestType)
                || "Preventative Maintenance".equals(requestType) ? requestType : "";
        serviceListViewModel.getAllServices(request);
    }

    @Override
    public void onServiceListAllLoaded(ServiceListResponseAllDTO response, ServiceListRequestAllDTO request) {
        // Only page 1 clears, so later pages append. A reload after the view is recreated starts
        // again at page 1 and replaces the old rows.
        if (request.pageNumber == 1) {
            adapter.clearItems();
        }
        // Uses the page echoed in the request: with totalCount 25, the next fling after page 2
        // asks for page 3, and after page 3 paging stops.
        pageLoaded(request.pageNumber, response.totalCount);
        if (response.items != null) {
            adapter.addItems(response.items);
        }
        // Counted on the adapter, not the response, so an empty later page leaves the earlier rows
        // showing.
        boolean empty = adapter.getItemCount() == 0;
        showList(serviceList, noDataLayout, empty);
        if (empty) {
            noDataText.setText(StringIds.lbl_no_open_req);
        }
    }

    /**
     * ServiceDetailsFragment reads the kind for its title and shows an open request.
     */
    private void openServiceDetails(ItemsResponseDTO item) {
        // Stored again right before opening, so the details screen sees this tab's kind even if
        // the preference changed since onCreate.
        AppSession.getInstance().getPreferences().putString("SelectedFromHome", requestType);
        AppSession.getInstance().getPreferences().putString("SELECTED_OPEN_CLOSE", "Open");
        navigationListener.showFragmentWithArgs(new ServiceDetailsFragment(), "ServiceDetail", true, null, AppUtils.toBundle(item));
    }
}
