package com.quarirex.presentation.ui.view.fragment;

import android.content.Context;
import android.content.Intent;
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
import com.quarirex.presentation.ui.view.LoginActivity;
import com.quarirex.presentation.ui.view.SystemOutageActivity;
import com.quarirex.presentation.ui.view.adapter.ServiceListAdapter;
import com.quarirex.presentation.ui.view.listener.FragmentNavigationListener;
import com.quarirex.presentation.ui.view.listener.ItemClickListener;
import com.quarirex.presentation.ui.viewmodels.ServiceListViewModel;
import com.quarirex.presentation.ui.widget.AlertDialogHelper;
import com.quarirex.presentation.ui.widget.EndlessScrollListener;
import com.quarirex.presentation.ui.widget.RecyclerItemClickListener;

import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.resources.presentation.common.dialog.ActivityLifecycleCallbacks;
import app.resources.presentation.contract.ServiceListCallback;
import app.resources.session.AppSession;
import app.resources.util.AppUtils;

/**
 * The Service tab of the home screen: the open and scheduled requests of every location of the
 * last year, ten per page. The dashboard's tiles choose the kind through the "SelectedFromHome"
 * preference ("Service", "Fire Inspection", "Preventative Maintenance"; anything else lists every
 * kind). A row opens ServiceDetailsFragment.
 */
public class PreventativeInspectionListFragment extends BaseFragment implements ServiceListCallback, ActivityLifecycleCallbacks {

    private static final int PAGE_SIZE = 10;

    private ServiceListViewModel serviceListViewModel;
    private FragmentNavigationListener navigationListener;
    private ServiceListAdapter adapter;
    private AlertDialogHelper dialogHelper;
    private RecyclerView serviceList;
    private View noDataLayout;
    private TextView noDataText;
    private String requestType;
    private int pageNumber = 1;
    private long totalPages;
    private boolean loading;
    private int errorCode;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        navigationListener = (FragmentNavigationListener) context;
    }

    /**
     * The kind is read once: ServiceDetailsFragment resets the preference when it closes.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        serviceListViewModel = new ServiceListViewModel(this);
        requestType = AppSession.getInstance().getPreferences().getString("SelectedFromHome", " ");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fragment_preventative_inspection_list, container, false);
        serviceList = view.findViewById(ViewIds.service_list);
        noDataLayout = view.findViewById(ViewIds.ll_no_request_data);
        noDataText = view.findViewById(ViewIds.tv_no_request_data);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        dialogHelper = new AlertDialogHelper(getContext(), this);
        setupToolbar();
        adapter = new ServiceListAdapter(getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        serviceList.setLayoutManager(layoutManager);
        serviceList.setAdapter(adapter);
        serviceList.setOnFlingListener(new EndlessScrollListener(layoutManager) {
            @Override
            public boolean isLastPage() {
                return pageNumber > totalPages;
            }

            @Override
            public boolean isLoading() {
                return loading;
            }

            @Override
            public void loadMoreItems() {
                loadServices();
            }
        });
        serviceList.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), serviceList, new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (position >= 0) {
                    openServiceDetails(adapter.getItem(position));
                }
            }
        }));
        pageNumber = 1;
        loadServices();
    }

    private void setupToolbar() {
        Toolbar toolbar = requireActivity().findViewById(ViewIds.toolbar);
        toolbar.setTitle(getString(StringIds.lbl_space));
        toolbar.setNavigationIcon(DrawableIds.ic_menu);
        toolbar.findViewById(ViewIds.img_toolbar_logo).setVisibility(View.GONE);
        TextView title = toolbar.findViewById(ViewIds.toolbar_title);
        title.setVisibility(View.VISIBLE);
        if ("Fire Inspection".equals(requestType)) {
            title.setText(StringIds.lbl_inspections);
        } else if ("Preventative Maintenance".equals(requestType)) {
            title.setText(StringIds.lbl_preventative_maintenance);
        } else {
            title.setText(StringIds.lbl_service_requests);
        }
    }

    private void loadServices() {
        loading = true;
        ServiceListRequestAllDTO request = new ServiceListRequestAllDTO();
        request.statusType = "Open,Scheduled";
        request.locationID = 0;
        request.minimumStartTime = AppUtils.getDateFromToday(-371);
        request.pageSize = PAGE_SIZE;
        request.pageNumber = pageNumber;
        request.searchString = "";
        request.serviceRequestType = "Service".equals(requestType) || "Fire Inspection".equals(requestType)
                || "Preventative Maintenance".equals(requestType) ? requestType : "";
        serviceListViewModel.getAllServices(request);
    }

    @Override
    public void onServiceListAllLoaded(ServiceListResponseAllDTO response, ServiceListRequestAllDTO request) {
        loading = false;
        if (request.pageNumber == 1) {
            adapter.clearItems();
        }
        totalPages = (response.totalCount + PAGE_SIZE - 1) / PAGE_SIZE;
        pageNumber = request.pageNumber + 1;
        if (response.items != null) {
            adapter.addItems(response.items);
        }
        boolean empty = adapter.getItemCount() == 0;
        serviceList.setVisibility(empty ? View.GONE : View.VISIBLE);
        noDataLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
        if (empty) {
            noDataText.setText(StringIds.lbl_no_open_req);
        }
    }

    /**
     * ServiceDetailsFragment reads the kind for its title and shows an open request.
     */
    private void openServiceDetails(ItemsResponseDTO item) {
        AppSession.getInstance().getPreferences().putString("SelectedFromHome", requestType);
        AppSession.getInstance().getPreferences().putString("SELECTED_OPEN_CLOSE", "Open");
        navigationListener.showFragmentWithArgs(new ServiceDetailsFragment(), "ServiceDetail", true, null, AppUtils.toBundle(item));
    }

    @Override
    public void onError(String message, int code) {
        loading = false;
        errorCode = code;
        if (code == 807) {
            message = getString(StringIds.msg_no_network);
        } else if (code == 500) {
            message = getString(StringIds.msg_server_unreachable);
        } else if (code == 401) {
            message = getString(StringIds.msg_session_expired);
        } else if (code == 403) {
            message = getString(StringIds.no_data_message);
        } else if (code == 404 || code == 503) {
            startActivity(new Intent(getActivity(), SystemOutageActivity.class));
            requireActivity().finish();
            return;
        }
        if (isAdded()) {
            dialogHelper.show(message, getString(StringIds.btn_ok), null, AlertDialogHelper.ButtonType.SINGLE_BUTTON);
        }
    }

    @Override
    public void onDialogDismissed() {
        dialogHelper.cancel();
        if (401 == errorCode) {
            Intent intent = new Intent(getContext(), LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            requireActivity().finish();
        }
    }

    @Override
    public void onDialogCancelled() {
        dialogHelper.cancel();
    }
}
