/*
 * Shows the service requests for one location as a paged list with two tabs: open (Open,Scheduled)
 * and closed (Completed,Cancelled). setupViews reads the location from the JSON "DATA" argument.
 * If the user holds the "View Installs & Maintenance" permission, it asks ServiceListViewModel for
 * page 1 of open requests and asks MonitoredSystemViewModel for the other tab's count. Results
 * come back through onServiceListAllLoaded, onOpenCloseCountLoaded and onError. Those callbacks
 * share pageNumber, pageCount, loading and loadComplete with the fling listener that requests more
 * pages and with the tab buttons. Tapping a row records the tab in session preferences and opens
 * ServiceDetailsFragment with that item as its arguments.
 */
package com.quarirex.presentation.ui.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quarirex.presentation.core.di.StanleyApplication;
import com.quarirex.presentation.net.dto.Home.GetMonitoredSystemResponseDTO;
import com.quarirex.presentation.net.dto.Home.GetServiceRequestOpenCloseDTO;
import com.quarirex.presentation.net.dto.Home.GetServiceResponseDTO;
import com.quarirex.presentation.net.dto.authentication.MixPanelEvent;
import com.quarirex.presentation.net.dto.location.LocationItemsList;
import com.quarirex.presentation.net.dto.service.ItemsResponseDTO;
import com.quarirex.presentation.net.dto.service.ServiceListRequestAllDTO;
import com.quarirex.presentation.net.dto.service.ServiceListRequestDTO;
import com.quarirex.presentation.net.dto.service.ServiceListResponseAllDTO;
import com.quarirex.presentation.net.dto.service.ServiceListResponseDTO;
import com.quarirex.presentation.ui.view.LoginActivity;
import com.quarirex.presentation.ui.view.SystemOutageActivity;
import com.quarirex.presentation.ui.view.adapter.ServiceListAdapter;
import com.quarirex.presentation.ui.view.listener.FragmentNavigationListener;
import com.quarirex.presentation.ui.view.listener.ItemClickListener;
import com.quarirex.presentation.ui.viewmodels.MonitoredSystemViewModel;
import com.quarirex.presentation.ui.viewmodels.ServiceListViewModel;
import com.quarirex.presentation.ui.widget.CustomBoldTextView;
import com.quarirex.presentation.ui.widget.CustomSelectButton;
import com.quarirex.presentation.ui.widget.AlertDialogHelper;
import com.quarirex.presentation.ui.widget.EndlessFlingListener;
import com.quarirex.presentation.ui.widget.RecyclerItemClickListener;

import app.resources.DrawableIds;
import app.resources.ViewIds;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.util.AppUtils;
import app.resources.session.AppSession;
import app.resources.util.analytics.AnalyticsAction;
import app.resources.presentation.contract.HomeCallback;
import app.resources.presentation.contract.ServiceListCallback;
import app.resources.presentation.callback.dialog.AlertDialogListener;

import java.util.List;
import java.util.Objects;

/**
 * Implements both callback contracts so each view model can report back here, and handles the tab
 * taps and the error dialog's buttons.
 */
public class NewServiceListFragment extends BaseFragment implements View.OnClickListener, AlertDialogListener,
        ServiceListCallback, HomeCallback {
    @BindView(ViewIds.tv_no_request_data)
    protected TextView tv_no_request_data;
    /**
     * Open tab button. Its text shows the open count: it comes from the list total while the open
     * tab is shown, and from the count request while the closed tab is shown.
     */
    @BindView(ViewIds.all_open_request)
    protected CustomSelectButton mAllOpen;
    /**
     * Closed tab button, filled the same way as mAllOpen with the two tabs swapped.
     */
    @BindView(ViewIds.all_close_request)
    protected CustomSelectButton mAllClose;
    @BindView(ViewIds.close_requests_no_data_view)
    protected CustomBoldTextView close_requests_no_data_view;
    @BindView(ViewIds.ll_no_request_data)
    protected LinearLayout ll_no_request_data;
    @BindView(ViewIds.img_no_service)
    protected ImageView mNoImageView;
    @BindView(ViewIds.open_requests_recycle_view)
    protected RecyclerView mRecycleView;

    /**
     * Cached in setupViews and read later for the empty-state, permission and error texts.
     */
    Resources resources;
    /**
     * Variable to check whether service list is loaded or not
     */
    boolean loadComplete = false;
    /**
     * The host activity, cast in onAttach and used to push the details fragment.
     */
    private FragmentNavigationListener listener;
    private ServiceListViewModel serviceListViewModel;
    private MonitoredSystemViewModel openCloseViewModel;
    /**
     * After any tab tap exactly one of these two flags is true. onClick sets both together, and
     * the response callbacks return early if neither is set.
     */
    private boolean openTabSelected = true;
    private boolean closedTabSelected = false;
    /**
     * Last error code received from the business layer
     */

    private int errorCode;
    /**
     * Whether a page request is in progress
     */
    private boolean loading;
    /**
     * Next page number to request
     */
    private int pageNumber;
    /**
     * Total number of pages
     */
    private long pageCount;
    /**
     * Total count for service list
     */
    private long totalCount;
    /**
     * Adapter class for Recycle view
     */
    private ServiceListAdapter adapter;
    /**
     * LayoutManager class for Recycle view
     */
    private LinearLayoutManager layoutManager;
    /**
     * Custom alert message dialog
     */
    private AlertDialogHelper messageDialog;
    /**
     * Root view of this fragment.
     */
    private View rootView;
    /**
     * Holds only the items of the latest response. The adapter keeps the rows from earlier pages.
     */
    private List<ItemsResponseDTO> serviceItems;
    /**
     * Parsed from the "DATA" argument. Every list and count request sends its locationID.
     */
    private LocationItemsList locationItems;
    /**
     * Read once in setupViews. When false, no request is ever sent and the tabs stay disabled.
     */
    private boolean hasPermission;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated and set up only once per fragment instance. Returning to this
        // fragment reuses the same view, so setupViews and its first requests do not run again.
        if (rootView == null) {
            rootView = inflater.inflate(LayoutIds.fragment_service_list, container, false);
            ButterKnife.bind(this, rootView);
            setupViews();
        }
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement FragmentNavigationListener, or this cast throws
        // ClassCastException.
        listener = (FragmentNavigationListener) context;
    }

    /**
     * Initializing view models
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both view models take this fragment as their callback. They are created here, before
        // onCreateView, because setupViews starts requests through them.
        serviceListViewModel = new ServiceListViewModel(this);
        openCloseViewModel = new MonitoredSystemViewModel(this);
    }

    /**
     * binding layout items
     */
    private void setupViews() {

        resources = getResources();
        // The permission is matched by exact name against the list AppUtils.getPermissions()
        // returns.
        hasPermission = AppUtils.getPermissions().contains(
                "View Installs & Maintenance");
        // The first fetch asks for page 1. onServiceListAllLoaded treats page 1 as a fresh load
        // and clears the adapter.
        pageNumber = 1;

        messageDialog = new AlertDialogHelper(requireContext(), this);
        // requireArguments throws if the fragment was created without arguments, so callers must
        // supply the location JSON under "DATA".
        String data = requireArguments().getString("DATA");
        locationItems = new com.google.gson.Gson().fromJson(data, LocationItemsList.class);
        // The adapter is attached before any request goes out, so the first response has a list to
        // fill.
        setupRecyclerView();

        mAllOpen.setOnClickListener(this);
        mAllClose.setOnClickListener(this);
        if (!hasPermission) {
            showNoPermission();
        } else {
            mAllOpen.setText("0");
            mAllClose.setText("0");
            // The open tab starts selected, so the count requested here is the closed one. The
            // open count comes from the list response's totalCount in showServiceItems.
            fetchOpenCloseCounts("Completed,Cancelled");
            mAllOpen.setEnabled(true);
            loadServices("Service", "Open,Scheduled");
            // The fling listener reads scroll positions from this manager, so it must be the one
            // attached to the RecyclerView.
            LinearLayoutManager manager = new LinearLayoutManager(requireActivity());
            mRecycleView.setLayoutManager(manager);
            mRecycleView.setHasFixedSize(true);
            /**
             * loads the next page when the end of the list is reached
             */
            mRecycleView.setOnFlingListener(new EndlessFlingListener(manager) {

                @Override
                public boolean isLastPage() {
                    // pageNumber is the next page to ask for. For example, totalCount 25 gives
                    // pageCount 3; after pages 1 to 3 arrive pageNumber is 4, which is greater
                    // than 3, so paging stops. Before the first response pageCount is 0, so no
                    // extra page is requested yet.
                    return pageNumber > pageCount;
                }

                @Override
                public boolean isLoading() {
                    return loading;
                }

                @Override
                public void loadMoreItems() {
                    // Set before the request so further flings do not ask for the same page again.
                    // onServiceListAllLoaded and onError clear it.
                    loading = true;
                    // The next page uses the status list of the tab currently shown.
                    if (openTabSelected) {
                        loadServices("Service", "Open,Scheduled");
                    } else {
                        loadServices("Service", "Completed,Cancelled");
                    }
                }
            });
            /**
             * click listener
             */
            mRecycleView.addOnItemTouchListener(new RecyclerItemClickListener(requireActivity(), mRecycleView,
                    new ItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            // The analytics event depends on which tab is shown. The tap then
                            // opens details whichever tab it is.
                            if (openTabSelected) {
                                trackMixpanelEvent("OpenServiceRequestCardTapped");
                            }
                            if (closedTabSelected) {
                                trackMixpanelEvent("ClosedServiceRequestCardTapped");
                            }
                            openServiceDetails(position);
                        }

                        @Override
                        public void onItemLongClick(View view, int position) {
                        }
                    }));
        }
    }

    /**
     * binding recycle view along with adapter
     */
    private void setupRecyclerView() {
        // Built with an empty adapter. Rows arrive later through showServiceItems.
        adapter = new ServiceListAdapter(requireContext());
        mRecycleView.setAdapter(adapter);
        layoutManager = new LinearLayoutManager(requireActivity());
        mRecycleView.setLayoutManager(layoutManager);
        mRecycleView.setHasFixedSize(true);
    }

    /**
     * Calling when user don't have service install & maintenance permission
     */
    private void showNoPermission() {
        // Hides the list, shows the lock image and the no-permission text, and disables and greys
        // out both tab buttons. It runs from setupViews and again at the end of showServiceItems.
        mRecycleView.setVisibility(View.GONE);
        ll_no_request_data.setVisibility(View.VISIBLE);
        tv_no_request_data.setText(resources.getString(StringIds.lbl_no_permission));
        mNoImageView.setBackgroundResource(DrawableIds.icon_lock);
        mAllOpen.clearSelection();
        mAllOpen.setBackground(resources.getDrawable(DrawableIds.bg_selector_custom_button));
        mAllClose.setBackground(resources.getDrawable(DrawableIds.bg_selector_custom_button));
        mAllOpen.setEnabled(false);
        mAllClose.setEnabled(false);
        mAllOpen.applyDisabledStyle();
        mAllClose.applyDisabledStyle();

    }

    /**
     * Calling when Service Items loaded from API
     *
     * @param responseDTO view model object including API message and status
     * @param request     request that was sent
     */
    @Override
    public void onServiceListAllLoaded(ServiceListResponseAllDTO responseDTO, ServiceListRequestAllDTO request) {
        // A response to page 1 means a fresh tab load. The adapter is emptied and pageNumber
        // reset, so the increment below makes it 2.
        if (1 == request.pageNumber) {
            adapter.clearItems();
            pageNumber = 1;
        }
        hideProgress();
        totalCount = responseDTO.totalCount;

        // Rounds up totalCount divided by the page size of 10 used in fetchServices. For example,
        // 25 gives 2 plus 1 for the remainder, so 3 pages; 20 gives 2; 0 gives 0.
        pageCount = totalCount / 10;
        if (0 < totalCount % 10) {
            pageCount = pageCount + 1;
        }
        // Advances to the page the next fling will request.
        pageNumber = pageNumber + 1;
        loading = false;
        String status = null;
        if (openTabSelected) {
            status = "Open,Scheduled";
        } else if (closedTabSelected) {
            status = "Completed,Cancelled";
        } else {
            // With no tab flag set, the response is dropped and loadComplete stays false.
            return;
        }
        showServiceItems(responseDTO, status);
    }

    /**
     * Calling when Open and Close count are loaded from API
     *
     * @param getServiceResponseDTO view model object including API message and status
     */
    @Override
    public void onOpenCloseCountLoaded(GetServiceResponseDTO getServiceResponseDTO) {
        // The count shown is the sum of the three categories in the response.
        long count = getServiceResponseDTO.serviceRequest +
                getServiceResponseDTO.preventativeMaintenance + getServiceResponseDTO.fireInspection;
        // The count request is always for the tab that is not shown, so the number goes on the
        // other tab's button.
        if (openTabSelected) {
            mAllClose.setText(String.valueOf(count));
        } else if (closedTabSelected) {
            mAllOpen.setText(String.valueOf(count));
        } else {
            return;
        }
    }

    @Override
    public void onServiceListLoaded(ServiceListResponseDTO serviceListResponseDTO, ServiceListRequestDTO request) {
    }

    @Override
    public void onMonitoredSystemsLoaded(GetMonitoredSystemResponseDTO responseDTO) {
    }

    @Override
    public void onServiceCountLoaded(GetServiceResponseDTO getServiceResponseDTO) {

    }

    /**
     * Calling when an API call fails
     *
     * @param message   error message
     * @param errorCode error code from business layer
     */
    @Override
    public void onError(String message, final int errorCode) {
        // Clearing loading lets scrolling request again, and setting loadComplete lets the tabs
        // be tapped again. errorCode is kept so onDialogDismissed can react to a 401.
        loading = false;
        loadComplete = true;
        this.errorCode = errorCode;
        String errorMessage = message;
        // Error 807 shows the no-network text and 500 shows the server-unreachable text. Codes not
        // listed keep the message passed in.
        if (807 == errorCode) {
            errorMessage = resources.getString(StringIds.msg_no_network);
        } else if (500 == errorCode) {
            errorMessage = resources.getString(StringIds.msg_server_unreachable);
        } else if (404 == errorCode
                || 503 == errorCode) {
            // For 404 and 503 the activity is replaced with SystemOutageActivity and no dialog is
            // shown.
            startActivity(new Intent(requireActivity(), SystemOutageActivity.class));
            requireActivity().finish();
            return;
        } else if (401 == errorCode) {
            // Only the message changes here. onDialogDismissed reads the stored errorCode and
            // sends the user to login.
            errorMessage = requireActivity().getResources().getString(
                    StringIds.msg_session_expired);
        } else if (403 == errorCode) {
            /**
             * Forbidden Access error
             */
            errorMessage = requireActivity().getResources().getString(StringIds.no_data_message);
        }

        // The dialog is shown only while the fragment is attached to its activity.
        if (isAdded()) {
            messageDialog.show(errorMessage,
                    resources.getString(StringIds.btn_ok),
                    null, AlertDialogHelper.ButtonType.SINGLE_BUTTON);
        }
    }

    /**
     * Dismisses the alert dialog
     */
    @Override
    public void onDialogCancelled() {
        // The dialog is closed without any further action, even after a 401.
        messageDialog.cancel();
    }

    /**
     * Closing the alert dialog; opens login again when the session expired
     */
    @Override
    public void onDialogDismissed() {
        messageDialog.cancel();
        // Uses the code stored by the last onError.
        if (401 == errorCode) {
            Intent intent = new Intent(requireContext(),
                    LoginActivity.class);
            // These flags start login in a new task and clear the old one, so back does not return
            // to this screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            requireActivity().finish();
        }
    }

    @Override
    public void onStop() {
        // Sends queued analytics events before the fragment stops.
        StanleyApplication.getAnalytics().flush();
        super.onStop();
    }

    @Override
    public void onClick(View view) {
        AppUtils.registerClick();
        switch (view.getId()) {
            case ViewIds.all_open_request:
                // Tab taps are ignored while a list request is pending. fetchServices clears
                // loadComplete and showServiceItems or onError sets it.
                if (loadComplete) {

                    trackMixpanelEvent("OpenTabTapped");

                    // Starting again at page 1 makes the response clear the rows of the previous
                    // tab.
                    pageNumber = 1;
                    openTabSelected = true;
                    closedTabSelected = false;

                    loadServices("Service", "Open,Scheduled");
                    // The opposite tab's count is refreshed; the open count comes from the list
                    // response.
                    fetchOpenCloseCounts("Completed,Cancelled");
                }
                break;
            /**
             * on click of close tab
             */
            case ViewIds.all_close_request:
                if (loadComplete) {

                    trackMixpanelEvent("ClosedTabTapped");

                    pageNumber = 1;
                    openTabSelected = false;
                    closedTabSelected = true;
                    loadServices("Service", "Completed,Cancelled");
                    // Asks for the open count, since the closed tab is now shown.
                    fetchOpenCloseCounts("Open,Scheduled");
                }
                break;

        }
    }


    /**
     * Constructing get all service request
     *
     * @param requestType service request type
     * @param statusType  service status type
     */
    private void fetchServices(String requestType, String statusType) {
        // Overwrites the SelectedFromHome preference, which openServiceDetails sets to "Service".
        AppSession.getInstance().getPreferences().putString("SelectedFromHome", " ");

        ServiceListRequestAllDTO serviceListRequestAllDTO = new ServiceListRequestAllDTO();
        serviceListRequestAllDTO.statusType = statusType;
        serviceListRequestAllDTO.locationID = locationItems.locationID;
        if (statusType.equals("Open,Scheduled")) {
            serviceListRequestAllDTO.minimumStartTime = AppUtils.getDateFromToday(-371);
        } else {
            serviceListRequestAllDTO.minimumStartTime = AppUtils.getDateFromToday(-371);
        }
        // Must match the divisor of 10 used to compute pageCount in onServiceListAllLoaded.
        serviceListRequestAllDTO.pageSize = 10;
        // Page 1 for a tab tap or the first load, and the next page for a fling.
        serviceListRequestAllDTO.pageNumber = pageNumber;
        serviceListRequestAllDTO.searchString = "";
        serviceListViewModel.getAllServices(serviceListRequestAllDTO);
        // Blocks tab taps until showServiceItems runs for this response, or onError for a failure.
        loadComplete = false;
    }

    /**
     * Loads the service list for the given status type
     *
     * @param statusType status type of the current selected tab
     */
    private void loadServices(String requestType, String statusType) {
        fetchServices(requestType, statusType);
    }

    /**
     * @param selectedRow selected item index
     */
    private void openServiceDetails(int selectedRow) {
        /**
         * verify selected row
         */
        if (0 <= selectedRow) {

            // The position indexes the adapter's accumulated rows across all loaded pages.
            ItemsResponseDTO item = adapter.getItem(selectedRow);
            // The location's id and source system key are copied onto the item, so the details
            // screen gets them with the item's bundle.
            item.locationID = locationItems.locationID;
            if (openTabSelected) {
                // Stores which tab the item came from: "Open" for the open tab and "Completed" for
                // the closed one.
                AppSession.getInstance().getPreferences().putString("SELECTED_OPEN_CLOSE", "Open");
            } else {
                AppSession.getInstance().getPreferences().putString("SELECTED_OPEN_CLOSE", "Completed");
            }
            AppSession.getInstance().getPreferences().putString("SelectedFromHome", "Service");
            item.setSourceSystemKey(locationItems.sourceSystemKey);
            // Pushes ServiceDetailsFragment under the tag "ServiceDetail", with the item converted
            // to a Bundle as its arguments.
            listener.showFragmentWithArgs(new ServiceDetailsFragment(), "ServiceDetail", true, null,
                    AppUtils.toBundle(item));
        }
    }

    /**
     * Preparing service item values if received from API call
     *
     * @param responseDTO show view model object including API message and status
     * @param statusType  which status is selected for get service api call
     */
    private void showServiceItems(ServiceListResponseAllDTO responseDTO, String statusType) {
        NewServiceListFragment.this.serviceItems = responseDTO.items;
        // A null or empty item list shows the empty state, with text for the tab that is shown.
        if (null == NewServiceListFragment.this.serviceItems || NewServiceListFragment.this.serviceItems
                .isEmpty()) {
            mRecycleView.setVisibility(View.GONE);
            ll_no_request_data.setVisibility(View.VISIBLE);
            if (openTabSelected) {
                tv_no_request_data.setText(resources.getString(StringIds.lbl_no_open_req));
            }
            if (closedTabSelected) {
                tv_no_request_data.setText(resources.getString(StringIds.lbl_no_closed_req));
            }
            mNoImageView.setBackgroundResource(DrawableIds.no_service_logo);
        } else {
            ll_no_request_data.setVisibility(View.GONE);
            // Each response's items are passed to the adapter. Rows are cleared only for page 1,
            // in onServiceListAllLoaded.
            adapter.addItems(NewServiceListFragment.this.serviceItems);
            trackEventOfType("Service Selected",
                    "Properties",
                    Objects.requireNonNull(buildTrackingBundle(locationItems,
                            NewServiceListFragment.this.serviceItems)),
                    AnalyticsAction.TRACK);

            mRecycleView.setVisibility(View.VISIBLE);
            if (openTabSelected) {
                // The list response's totalCount keeps the shown tab's button up to date.
                mAllOpen.setText(String.valueOf(responseDTO.totalCount));
            } else if (closedTabSelected) {
                mAllClose.setText(String.valueOf(responseDTO.totalCount));
            }
        }
        // Lets tab taps through again now that the response has been handled.
        NewServiceListFragment.this.loadComplete = true;
        /* User don't service install & maintenance permission */
        if (!hasPermission) {
            // Restores the locked state if the permission is missing.
            showNoPermission();
        }
    }

    /**
     * Preparing location details for analytics tracking
     *
     * @param locationDetails details of location object
     * @param serviceDetails  details of service request object
     * @return location & service details as bundle
     */
    private Bundle buildTrackingBundle(LocationItemsList locationDetails,
                                       List<ItemsResponseDTO> serviceDetails) {
        Bundle locationTracking = new Bundle();
        locationTracking.putString("name", locationDetails.locationName);
        // "count" is the number of items in this response, not totalCount, and "index" carries the
        // customer id.
        locationTracking.putString("count", String.valueOf(serviceDetails.size()));
        locationTracking.putString("index", String.valueOf(locationDetails.customerID));
        locationTracking.putString("id", String.valueOf(locationDetails.locationID));
        return locationTracking;
    }

    /**
     * fetch open or close count
     *
     * @param status open or close status
     */
    private void fetchOpenCloseCounts(String status) {
        // The count is limited to the given statuses at this location, with an empty type and
        // search string. The result arrives in onOpenCloseCountLoaded.
        GetServiceRequestOpenCloseDTO openCloseDTO = new GetServiceRequestOpenCloseDTO();
        openCloseDTO.locationID = locationItems.locationID;
        openCloseDTO.serviceRequestType = "";
        openCloseDTO.statusType = status;
        if (status.equals("Open,Scheduled")) {
            openCloseDTO.minimumStartTime = AppUtils.getDateFromToday(-371);
        } else {
            openCloseDTO.minimumStartTime = AppUtils.getDateFromToday(-371);
        }
        openCloseDTO.searchString = "";
        openCloseViewModel.getServiceRequestCount(openCloseDTO, true);
    }

    private void trackMixpanelEvent(String event) {
        // An event is sent only when the configured event list exists and contains its name;
        // otherwise nothing is tracked.
        if (MixPanelEvent.getInstance().getEventList() != null &&
                MixPanelEvent.getInstance().hasEvent(event)) {
            StanleyApplication.getAnalytics().track(event, null);
        }
    }
}
