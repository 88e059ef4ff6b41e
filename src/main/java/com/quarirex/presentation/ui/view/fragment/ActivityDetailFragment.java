/*
 * Shows the detail screen for one activity item handed to the fragment as JSON in its arguments,
 * and fills it from later server responses. onCreate builds an ActivityPresenter with this
 * fragment as its listener; onCreateView binds the views; onViewCreated calls initViews, which
 * reads the item kind, sets up the toolbar, parses the JSON and only then creates the events list
 * adapter. The parsed item chooses which header, rows and icon appear, and for some activity codes
 * it starts event or incident requests through the presenter. The presenter answers through the
 * ActivityResponseListener callbacks, which fill the event log, the incident header and the video
 * strip. onError and onDialogDismissed share errorCode so that a 401 dialog leads back to login.
 */
package com.quarirex.presentation.ui.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.quarirex.presentation.net.dto.Activity.ActivityResponseDTO;
import com.quarirex.presentation.net.dto.Activity.ExceptionsResponseDTO;
import com.quarirex.presentation.net.dto.Activity.GetActivityRequestAllDTO;
import com.quarirex.presentation.net.dto.Activity.GetActivityResponseAllDTO;
import com.quarirex.presentation.net.dto.Activity.GetCountActivityRequestAllDTO;
import com.quarirex.presentation.net.dto.Activity.GetCountActivityResponseAllDTO;
import com.quarirex.presentation.net.dto.Activity.GetEventsListRequestDTO;
import com.quarirex.presentation.net.dto.Activity.GetExceptionsListRequestAllDTO;
import com.quarirex.presentation.net.dto.Activity.GetExceptionsListRequestDTO;
import com.quarirex.presentation.net.dto.Activity.GetExceptionsListResponseDTO;
import com.quarirex.presentation.net.dto.Activity.GetIncidentListRequestAllDTO;
import com.quarirex.presentation.net.dto.Activity.GetIncidentListRequestDTO;
import com.quarirex.presentation.net.dto.Activity.GetIncidentRequestDTO;
import com.quarirex.presentation.net.dto.Activity.GetIncidentResponseDTO;
import com.quarirex.presentation.net.dto.Activity.GetZoneDTO;
import com.quarirex.presentation.net.dto.Activity.GetZoneListRequestDTO;
import com.quarirex.presentation.net.dto.Activity.GetZoneRequestDTO;
import com.quarirex.presentation.net.dto.Activity.GetZoneResponseDTO;
import com.quarirex.presentation.net.dto.system.VideoImmixResponse;
import com.quarirex.presentation.net.dto.system.VideoInfo;
import com.quarirex.presentation.ui.view.LoginActivity;
import com.quarirex.presentation.ui.view.SystemOutageActivity;
import com.quarirex.presentation.ui.view.adapter.EventLogsAdapter;
import com.quarirex.presentation.ui.view.adapter.VideoListAdapter;
import com.quarirex.presentation.ui.view.listener.FragmentNavigationListener;
import com.quarirex.presentation.ui.view.services.ActivityVideo;
import com.quarirex.presentation.ui.viewmodels.ActivityPresenter;
import com.quarirex.presentation.ui.widget.AlertDialogHelper;
import com.quarirex.presentation.ui.widget.CustomBoldTextView;
import com.quarirex.presentation.ui.widget.CustomRegularTextView;
import com.quarirex.presentation.ui.widget.RecyclerItemClickListener;

import app.resources.R;
import app.resources.session.AppSession;
import app.resources.domain.constants.ActivityTypes;
import app.resources.ui.common.BoldFontLoader;
import app.resources.ui.common.ItemSpacingDecoration;
import app.resources.presentation.common.dialog.DialogCallbacks;
import app.resources.ui.common.callback.VideoListListener;
import app.resources.ui.listener.ActivityResponseListener;
import app.resources.util.AppUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Activity details page
 */
public class ActivityDetailFragment extends BaseFragment implements ActivityResponseListener, DialogCallbacks, VideoListListener {

    /**
     * Bundle key used by buildTrackingBundle for the incident number.
     */
    private static final String KEY_BUNDLE = "id";
    //region Private Values
    ActivityResponseDTO activityResponse;
    @BindView(R.id.card_view)
    protected CardView cardView;
    /**
     * Parsed item when detailType is ActivityTypes.EXCEPTION; left null for every other kind.
     */
    ExceptionsResponseDTO exceptionsResponse;
    /**
     * Zones from the last onZoneLoaded response; only the first entry is shown.
     */
    List<GetZoneDTO> zonesList;
    @BindView(R.id.ll_no_request_data)
    protected LinearLayout ll_no_request_data;
    @BindView(R.id.tv_no_request_data)
    protected TextView tv_no_request_data;
    @BindView(R.id.exc_start_time)
    protected LinearLayout exc_start_time;
    protected Toolbar toolbar;
    //endregion

    //region Public Values
    @BindView(R.id.dispatchView)
    protected CustomRegularTextView tvDispatchView;
    @BindView(R.id.tvDispatchView)
    protected CustomRegularTextView dispatchView;
    @BindView(R.id.activityImage)
    protected ImageView activityImage;
    @BindView(R.id.incidents_layout)
    protected LinearLayout incidents_layout;
    @BindView(R.id.exception_layout)
    protected View exception_layout;
    @BindView(R.id.area)
    protected CustomRegularTextView lbl_Area;
    @BindView(R.id.location_name)
    protected CustomRegularTextView locationName;
    @BindView(R.id.tv_event_time)
    protected CustomRegularTextView eventTime;
    @BindView(R.id.tv_employeeName)
    protected CustomRegularTextView employeeName;
    @BindView(R.id.employeeView)
    protected CustomRegularTextView employeeTv;
    @BindView(R.id.zoneType)
    protected CustomRegularTextView zoneType;
    @BindView(R.id.zoneNumber)
    protected CustomRegularTextView zoneNumber;
    @BindView(R.id.zoneArea)
    protected CustomRegularTextView zoneArea;
    @BindView(R.id.activityName)
    protected CustomBoldTextView activityName;
    @BindView(R.id.activityType)
    protected CustomRegularTextView activityType;
    @BindView(R.id.tvDescription)
    protected CustomRegularTextView tvDescription;
    @BindView(R.id.tvArea)
    protected CustomRegularTextView tvArea;
    @BindView(R.id.tvSystem)
    protected CustomRegularTextView systemName;
    @BindView(R.id.incidentLocationAddress)
    protected CustomRegularTextView incidentLocationAddress;
    @BindView(R.id.exc_event_description)
    protected CustomRegularTextView exc_event_desc;
    @BindView(R.id.exc_location_name)
    protected CustomRegularTextView exc_location_name;
    @BindView(R.id.exc_location_address)
    protected CustomRegularTextView exc_location_address;
    @BindView(R.id.exc_time)
    protected CustomRegularTextView exc_time;
    @BindView(R.id.exc_system_name)
    protected CustomRegularTextView exc_sys_name;
    @BindView(R.id.exc_employeeName)
    protected CustomRegularTextView exc_employee;
    @BindView(R.id.exc_area)
    protected CustomRegularTextView exc_area;
    @BindView(R.id.events_list)
    protected RecyclerView eventsRecyclerView;
    @BindView(R.id.view_title_1)
    protected CustomRegularTextView view_title_1;
    @BindView(R.id.view_title_2)
    protected CustomRegularTextView view_title_2;
    @BindView(R.id.view_title_3)
    protected CustomRegularTextView view_title_3;
    @BindView(R.id.view_title_4)
    protected CustomRegularTextView view_title_4;
    @BindView(R.id.view_title_5)
    protected CustomRegularTextView view_title_5;
    @BindView(R.id.view_title_6)
    protected CustomRegularTextView view_title_6;
    @BindView(R.id.view_title_7)
    protected CustomRegularTextView view_title_7;
    @BindView(R.id.exc_address)
    protected LinearLayout exc_address;
    @BindView(R.id.exc_zone_area)
    protected LinearLayout ll_area;
    @BindView(R.id.ll_incident_location_address)
    protected LinearLayout ll_incident_location_address;
    @BindView(R.id.ll_incident_location)
    protected LinearLayout ll_incident_location;
    @BindView(R.id.ll_description)
    protected LinearLayout ll_description;
    @BindView(R.id.ll_time)
    protected LinearLayout ll_time;
    @BindView(R.id.ll_employee_name)
    protected LinearLayout ll_employee_name;
    @BindView(R.id.ll_system_name)
    protected LinearLayout ll_system_name;
    @BindView(R.id.ll_zone_area)
    protected LinearLayout ll_incident_zone_area;
    @BindView(R.id.ll_zone_number)
    protected LinearLayout ll_zone_number;
    @BindView(R.id.ll_zone_type)
    protected LinearLayout ll_zone_type;
    @BindView(R.id.ll_dispatch)
    protected LinearLayout ll_dispatch;
    @BindView(R.id.ll_employee)
    protected LinearLayout ll_employee;
    @BindView(R.id.cardViewVideos)
    protected CardView cardViewVideos;
    @BindView(R.id.recycleViewVideos)
    protected RecyclerView recycleViewVideos;
    /**
     * Created in setupEventsList, which initViews calls after parseActivityData, so it must not be
     * touched before initViews has finished.
     */
    private EventLogsAdapter eventLogsAdapter;
    @BindView(R.id.mTOpLayout)
    protected RelativeLayout mTopLayout;
    /**
     * Created in onCreate, before any view exists, because parseActivityData already sends
     * requests through it.
     */
    private ActivityPresenter activityPresenter;
    /**
     * Items of the last events response, kept after showEventsList has handed them to the adapter.
     */
    private List<ExceptionsResponseDTO> exceptionsList;
    private AlertDialogHelper dialogHelper;
    /**
     * Only ever assigned false in this class, so setupEventsList always passes false to
     * setReversed.
     */
    private boolean isLoading;
    /**
     * Code of the last error, kept so that onDialogDismissed can act on it after the dialog
     * closes.
     */
    private int errorCode;
    /*
     * Kind of item shown, compared against ActivityTypes.EXCEPTION
     * */
    private String detailType;

    //endregion

    //region Private Methods
    private void loadEventsLast30Days() {
        // Asks for the event log of a plain "Event" item, identified by its eventID.
        GetEventsListRequestDTO request = new GetEventsListRequestDTO();

        // Passes -30 to AppUtils.getDateFromToday and uses the result as the earliest start time
        // of the events asked for.
        request.setMinimumStartTime(AppUtils.getDateFromToday(-30));
        request.eventID = activityResponse.activityID;
        // An empty search string leaves the text filter blank, so the time window and ID decide
        // the result.
        request.setSearchString("");

        activityPresenter.getEventsList(request);
    }

    /**
     * Used once the header background has turned to color_error for an active incident, so that
     * the dispatch line, title and type are drawn in white on it.
     */
    private void setHeaderTextWhite() {

        tvDispatchView.setTextColor(getResources().getColor(R.color.white));
        activityName.setTextColor(getResources().getColor(R.color.white));
        activityType.setTextColor(getResources().getColor(R.color.white));
    }

    //endregion

    //region Net Stuff
    private void loadIncidentEvents() {
        // Same window and empty search as loadEventsLast30Days, but it targets the incident
        // through incidentID and goes to getIncidentEventsList instead of getEventsList.
        GetEventsListRequestDTO request = new GetEventsListRequestDTO();

        request.setMinimumStartTime(AppUtils.getDateFromToday(-30));
        request.setIncidentID(activityResponse.activityID);
        // eventID is set to null on purpose, so incidentID is the only ID the request carries.
        request.eventID = null;
        request.setSearchString("");

        activityPresenter.getIncidentEventsList(request);
    }
    //endregion

    //region Init Helpers

    //region Data Load Stuff
    private void parseActivityData() {
        // Expects a "DATA" string holding the JSON of one item; a null Bundle here throws before
        // any view is filled.
        Bundle bundle = getArguments();
        String data = bundle.getString("DATA");
        Gson gson = new Gson();

        // detailType is never null by this point, because initViews turns a missing ACTIVITY_TYPE
        // into an empty string, which then falls through to the activity branch.
        if (detailType.equals(ActivityTypes.EXCEPTION)) {
            exceptionsResponse = gson.fromJson(data, ExceptionsResponseDTO.class);
            showException(exceptionsResponse);
        } else {
            // Writes a single space as the stored ACTIVITY_ICON preference before a non-exception
            // item is shown.
            AppSession.getInstance().getPreferences().putString("ACTIVITY_ICON", " ");
            //region Activity Type
            activityResponse = gson.fromJson(data, ActivityResponseDTO.class);
            showActivityDetails(activityResponse);
            // activityCode must be non-null, because equals is called on it. Only "Event" loads
            // events by eventID here; "Incident" and "Dispatched" start their own request inside
            // showActivityDetails, so each code sends at most one of the two events requests.
            if (activityResponse.activityCode.equals("Event")) {
                loadEventsLast30Days();
            }
            //endregion
        }
    }

    /**
     * Vertical list for the event log; it must run before any events response arrives, because
     * onEventsLoaded and showEventsList call the adapter without a null check.
     */
    private void setupEventsList() {
        LinearLayoutManager layoutManager;
        layoutManager = new LinearLayoutManager(getActivity());
        eventsRecyclerView.setLayoutManager(layoutManager);
        eventsRecyclerView.setNestedScrollingEnabled(true);
        // setHasFixedSize lets RecyclerView skip measuring itself again when only the adapter
        // contents change.
        eventsRecyclerView.setHasFixedSize(true);

        eventLogsAdapter = new EventLogsAdapter(getContext());
        eventsRecyclerView.setAdapter(eventLogsAdapter);
        eventLogsAdapter.setReversed(isLoading);

        // Both handlers are empty, so taps and long presses on event rows do nothing.
        eventsRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), eventsRecyclerView, new com.quarirex.presentation.ui.view.listener.RecyclerItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {

            }

            @Override
            public void onItemLongClick(View view, final int position) {

            }
        }));

    }

    /**
     * Fills the header and detail rows from activityResponse in one of two layouts: "Incident" and
     * "Dispatched" codes get the alarm card and dispatch line, and every other code gets the plain
     * event header with an icon chosen by activityIcon.
     */
    private void showActivityDetails(ActivityResponseDTO activityResponse) {
        // For these two codes the incident events request goes out before any text is set, so its
        // response can arrive while the header is still being filled.
        if (activityResponse.activityCode.equals("Incident") || activityResponse.activityCode.equals("Dispatched")) {
            //region Incident Task

            loadIncidentEvents();

            // The incident number is put into activityName only for "Dispatched"; for "Incident"
            // it comes later from showIncidentDetails.
            if (activityResponse.activityCode.equals("Dispatched")) {
                activityName.setText(getActivity().getResources().getString(R.string.incident_number) + activityResponse.activityID);
            }
            activityType.setText(getActivity().getResources().getString(R.string.lbl_alarm));
            cardView.setVisibility(View.VISIBLE);

            zoneArea.setText(activityResponse.activityDescription);
            systemName.setText(AppUtils.formatSystemName(activityResponse.systemDescription, activityResponse.systemNumber));
            employeeName.setText(activityResponse.employee);

            // This tests activityType, a separate field from activityCode, so an item with code
            // "Incident" but type "Dispatched" still shows the dispatches image and "yes".
            if (activityResponse.activityType.equals("Dispatched")) {
                activityType.setText(activityResponse.activityTitle);
                tvDispatchView.setText(getResources().getString(R.string.lbl_dispatch_new) + getResources().getString(R.string.lbl_yes));
                // Flags go in the order of setSectionVisibility: here only the zone area row (2nd)
                // and the system name row (4th) stay visible.
                applySectionVisibility(false, true, false, true, false, false, false, false, false, false, false, false);
                activityImage.setImageResource(R.drawable.dispatches);
            } else {
                activityType.setText(getActivity().getResources().getString(R.string.lbl_alarm));
                applySectionVisibility(false, true, false, true, false, false, false, false, false, false, false, false);
                tvDispatchView.setText(getResources().getString(R.string.lbl_dispatch_new) + getResources().getString(R.string.lbl_no));
            }

            // Writes the same values again through setTextOrDash so that a null or empty
            // description or system name shows "-" instead of a blank row.
            setTextOrDash(zoneArea, activityResponse.activityDescription);
            setTextOrDash(systemName, AppUtils.formatSystemName(activityResponse.systemDescription, activityResponse.systemNumber));
            //endregion
        } else {
            //region Not Incident Task
            tvDispatchView.setVisibility(View.GONE);
            // INVISIBLE keeps the card's space in the layout; showEventsList makes it visible
            // again once events arrive.
            cardView.setVisibility(View.INVISIBLE);
            hideView(activityName);

            activityType.setText(activityResponse.activityTitle);
            activityType.setTypeface(BoldFontLoader.getInstance(getContext()).getTypeface(), Typeface.BOLD);
            activityName.setText(getActivity().getResources().getString(R.string.incident_number) + activityResponse.activityID);
            tvDispatchView.setVisibility(View.GONE);
            eventTime.setText(AppUtils.formatDate(activityResponse.activityTime));
            systemName.setText(AppUtils.formatSystemName(activityResponse.systemDescription, activityResponse.systemNumber));
            tvDescription.setText(activityResponse.activityDescription);
            employeeTv.setText(activityResponse.employee);

            setTextOrDash(tvDescription, activityResponse.activityDescription);
            setTextOrDash(systemName, AppUtils.formatSystemName(activityResponse.systemDescription, activityResponse.systemNumber));

            // activityIcon must be non-null. "Schedule", "Bypass" and "AlarmTest" pick their
            // drawables, and any other value, an empty string included, falls back to the event
            // drawable.
            if (activityResponse.activityIcon.equals("Schedule")) {
                activityImage.setImageResource(R.drawable.scheduled);
            } else if (activityResponse.activityIcon.equals("Bypass")) {
                activityImage.setImageResource(R.drawable.bypass);
            } else if (activityResponse.activityIcon.equals("AlarmTest")) {
                activityImage.setImageResource(R.drawable.icon_tests);
            } else {
                activityImage.setImageResource(R.drawable.event);
            }

            // Leaves the system name (4th), time (6th) and description (11th) rows visible and
            // hides the rest.
            applySectionVisibility(false, false, false, true, false, true, false, false, false, false, true, false);
            //endregion
        }
    }

    private void hideView(CustomBoldTextView activityName) {
        activityName.setVisibility(View.GONE);
    }

    /**
     * Only null and the exact empty string become "-"; a string of spaces is shown as it is.
     */
    private void setTextOrDash(CustomRegularTextView textView, String text) {
        if (text == null || text.equals("")) {
            textView.setText("-");
        } else {
            textView.setText(text);
        }
    }

    private void setLayoutVisible(boolean isVisible, LinearLayout view) {
        view.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Passes all twelve flags straight on to setSectionVisibility in the same order, so both
     * methods share one parameter order.
     */
    private void applySectionVisibility(boolean dispatchVisible, boolean zoneAreaVisible, boolean locationVisible, boolean systemNameVisible,
                                        boolean employeeNameVisible, boolean timeVisible, boolean areaVisible,
                                        boolean locationAddressVisible, boolean zoneTypeVisible, boolean zoneNumberVisible,
                                        boolean descriptionVisible, boolean employeeVisible) {
        setSectionVisibility(dispatchVisible, zoneAreaVisible, locationVisible, systemNameVisible, employeeNameVisible, timeVisible, areaVisible, locationAddressVisible, zoneTypeVisible, zoneNumberVisible, descriptionVisible, employeeVisible);
    }

    /**
     * Carries the incident number under KEY_BUNDLE ("id") to trackScreen in showException.
     */
    private Bundle buildTrackingBundle(ExceptionsResponseDTO exceptionsResponse) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_BUNDLE, exceptionsResponse.incidentNumber);
        return bundle;
    }

    /**
     * Shows the event rows when the response has items, and otherwise hides the list and shows the
     * "no logged events" text instead. Either way it then passes the response's immixRecords to
     * loadVideos, so the video strip is requested even when there are no events.
     */
    private void showEventsList(GetExceptionsListResponseDTO response) {

        exceptionsList = response.items;
        if (exceptionsList != null && !exceptionsList.isEmpty()) {
            ll_no_request_data.setVisibility(View.GONE);
            eventLogsAdapter.addEvents(exceptionsList);
            eventsRecyclerView.setVisibility(View.VISIBLE);
            // Makes the card visible again after showActivityDetails set it INVISIBLE for
            // non-incident items.
            cardView.setVisibility(View.VISIBLE);

        } else {

            eventsRecyclerView.setVisibility(View.GONE);
            ll_no_request_data.setVisibility(View.VISIBLE);
            tv_no_request_data.setText(getActivity().getResources().getString(R.string.lbl_nologged_events));
        }
        loadVideos(response.immixRecords, this, activityPresenter);
    }

    /**
     * Each flag maps to one row layout: true gives VISIBLE, false gives GONE, so a hidden row
     * takes no space. Calling it with all false hides all twelve rows.
     */
    private void setSectionVisibility(boolean dispatchVisible, boolean zoneAreaVisible, boolean locationVisible,
                                      boolean systemNameVisible, boolean employeeNameVisible, boolean timeVisible,
                                      boolean areaVisible, boolean locationAddressVisible, boolean zoneTypeVisible, boolean zoneNumberVisible,
                                      boolean descriptionVisible, boolean employeeVisible) {
        setLayoutVisible(dispatchVisible, ll_dispatch);
        setLayoutVisible(zoneAreaVisible, ll_incident_zone_area);
        setLayoutVisible(locationVisible, ll_incident_location);
        setLayoutVisible(systemNameVisible, ll_system_name);
        setLayoutVisible(employeeNameVisible, ll_employee_name);
        setLayoutVisible(timeVisible, ll_time);
        setLayoutVisible(areaVisible, ll_area);
        setLayoutVisible(locationAddressVisible, ll_incident_location_address);
        setLayoutVisible(zoneTypeVisible, ll_zone_type);
        setLayoutVisible(zoneNumberVisible, ll_zone_number);
        setLayoutVisible(descriptionVisible, ll_description);
        setLayoutVisible(employeeVisible, ll_employee);
    }
    //endregion
    //endregion

    //region UI Stuff
    public void initViews() {
        // A missing ACTIVITY_TYPE becomes an empty string so that the equals checks in
        // parseActivityData and showException never run on null.
        detailType = getArguments().getString("ACTIVITY_TYPE") == null ? "" : getArguments().getString("ACTIVITY_TYPE");
        // The toolbar belongs to the host activity, so its layout must contain R.id.toolbar,
        // toolbar_title and img_toolbar_logo, or the calls below throw.
        toolbar = getActivity().findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.lbl_space));
        TextView toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setVisibility(View.VISIBLE);

        View toolbarLogo = toolbar.findViewById(R.id.img_toolbar_logo);
        toolbarLogo.setVisibility(View.GONE);
        toolbar.setNavigationIcon(R.drawable.ic_back_white);
        toolbarTitle.setText(R.string.lbl_activity_detail);
        // The dialog helper gets this fragment as its DialogCallbacks, which is how dismissals
        // reach onDialogDismissed.
        dialogHelper = new AlertDialogHelper(getContext(), this);

        // Clears the stored ACTIVITY_SELECTED preference each time the detail view is built.
        AppSession.getInstance().getPreferences().putString("ACTIVITY_SELECTED", "");

        // The order matters: parsing fills the header and may start requests, and setupEventsList
        // then creates the adapter those responses need.
        parseActivityData();
        setupEventsList();
    }
    //endregion

    //region Super Methods
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to implement FragmentNavigationListener; any other host makes
        // it throw ClassCastException on attach.
        FragmentNavigationListener listener = (FragmentNavigationListener) context;
    }
    //endregion

    //region Interface Methods
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_activity_detail, container, false);
        // Binds every @BindView field to this view tree; the fields stay null until this call.
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs after binding, so initViews and the parsing it starts can use all bound views.
        initViews();
    }

    @Override
    public void showException(ExceptionsResponseDTO exceptionsResponse) {
        // Records the screen with the incident number before anything is drawn, so
        // exceptionsResponse must be non-null.
        trackScreen("Incident Detail" , "Properties" ,buildTrackingBundle(exceptionsResponse));

        // The exception branch uses only exceptionsResponse. The other branch also reads
        // activityResponse for the address and time, so it needs a non-exception item to have been
        // parsed first.
        if (detailType.equals(ActivityTypes.EXCEPTION)) {

            activityName.setText(exceptionsResponse.eventTitle);
            setTextOrDash(exc_location_name, exceptionsResponse.locationName);
            setTextOrDash(exc_sys_name, AppUtils.formatSystemName(exceptionsResponse.systemName, exceptionsResponse.systemNumber));
            setTextOrDash(exc_employee, exceptionsResponse.employee);
            setTextOrDash(exc_area, exceptionsResponse.area);
            setTextOrDash(exc_event_desc, exceptionsResponse.eventDescription);

            incidents_layout.setVisibility(View.GONE);
            exception_layout.setVisibility(View.VISIBLE);
            cardView.setVisibility(View.GONE);
            tvDispatchView.setVisibility(View.GONE);

            activityType.setVisibility(View.GONE);
            exc_address.setVisibility(View.GONE);
            exc_start_time.setVisibility(View.GONE);
            // Exceptions always show the scheduled drawable, whatever their content.
            activityImage.setImageResource(R.drawable.scheduled);
        } else {

            setTextOrDash(exc_location_name, exceptionsResponse.locationName);
            setTextOrDash(exc_location_address, activityResponse.getDisplayAddress());
            setTextOrDash(exc_time, AppUtils.formatDate(activityResponse.activityTime));
            setTextOrDash(exc_sys_name, AppUtils.formatSystemName(exceptionsResponse.systemName, exceptionsResponse.systemNumber));
            setTextOrDash(exc_employee, exceptionsResponse.employee);
            setTextOrDash(exc_area, exceptionsResponse.area);
            setTextOrDash(exc_event_desc, exceptionsResponse.eventDescription);

            // Hides all twelve incident rows, so only exception_layout carries data in this mode.
            setSectionVisibility(false, false, false, false, false, false, false, false, false, false, false, false);

            incidents_layout.setVisibility(View.GONE);
            exception_layout.setVisibility(View.VISIBLE);

        }
    }

    /**
     * These four list and count callbacks are left empty because this screen shows a single item.
     */
    @Override
    public void onActivityListLoaded(GetActivityResponseAllDTO response, GetActivityRequestAllDTO requestDTO) {

    }

    @Override
    public void onExceptionListLoaded(GetActivityResponseAllDTO response, GetExceptionsListRequestAllDTO requestDTO) {

    }

    @Override
    public void onIncidentListLoaded(GetActivityResponseAllDTO response, GetIncidentListRequestAllDTO requestDTO) {

    }

    @Override
    public void onActivityCountLoaded(GetCountActivityResponseAllDTO response, GetCountActivityRequestAllDTO requestDTO) {

    }

    /**
     * Reuses exception_layout for an "Incident" item: the row titles are set again first, and then
     * that layout's fields are filled from the first item of the response. response.items must
     * hold at least one entry, because get(0) is called before the activity code is checked.
     */
    @Override
    public void showIncidentDetails(GetExceptionsListResponseDTO response) {
        activityName.setText(getActivity().getResources().getString(R.string.incident_number) + response.items.get(0).incidentNumber);

        if (activityResponse.activityCode.equals("Incident")) {

            view_title_1.setText(getResources().getString(R.string.lbl_location_name));
            view_title_2.setText(getResources().getString(R.string.lbl_system_name));
            view_title_3.setText(getResources().getString(R.string.lbl_event_name));
            view_title_4.setText(getResources().getString(R.string.lbl_start_time));
            view_title_5.setText(getResources().getString(R.string.zone_number));
            // Titles 6 and 7 and their values are hidden, leaving five titled rows.
            view_title_6.setVisibility(View.GONE);
            view_title_7.setVisibility(View.GONE);
            exc_area.setVisibility(View.GONE);
            exc_event_desc.setVisibility(View.GONE);


            setTextOrDash(exc_location_name, response.items.get(0).locationName);
            setTextOrDash(exc_location_address, AppUtils.formatSystemName(activityResponse.systemDescription, activityResponse.systemNumber));
            setTextOrDash(exc_time, response.items.get(0).incidentDescription);
            setTextOrDash(exc_sys_name, AppUtils.formatDate(response.items.get(0).incidentStartTime));
            setTextOrDash(exc_employee, response.items.get(0).zoneNumber);

            // Hides every incident row before the active case below may turn two of them back on.
            setSectionVisibility(false, false, false, false, false, false, false, false, false, false, false, false);


            incidents_layout.setVisibility(View.GONE);
            exception_layout.setVisibility(View.VISIBLE);

            // For an active incident the header turns to color_error with the active alarm icon
            // and white text, and the zone area and system name rows are shown again.
            if (response.items.get(0).isActive) {
                mTopLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.color_error));
                applySectionVisibility(false, true, false, true, false, false, false, false, false, false, false, false);
                activityImage.setImageResource(R.drawable.ic_alarm_active);
                setHeaderTextWhite();
            }

        }
    }

    @Override
    public void onEventsLoaded(GetExceptionsListResponseDTO response, GetEventsListRequestDTO requestDTO) {
        // For an "Incident" item, each events response also starts an incident detail request by
        // incidentID.
        if (activityResponse.activityCode.equals("Incident")) {
            GetEventsListRequestDTO request = new GetEventsListRequestDTO();
            request.incidentID = activityResponse.activityID;
            activityPresenter.getIncidentDetail(request);
        }
        // Clearing before showEventsList adds the new items means the list holds only this
        // response, not the rows of an earlier one.
        eventLogsAdapter.clearEvents();
        showEventsList(response);
    }

    @Override
    public void onExceptionsListRequested(GetExceptionsListResponseDTO response, GetExceptionsListRequestDTO requestDTO) {

    }

    @Override
    public void onIncidentListRequested(GetIncidentResponseDTO response, GetIncidentListRequestDTO requestDTO) {
        // Ignored
    }

    @Override
    public void onIncidentRequested(GetIncidentResponseDTO response, GetIncidentRequestDTO requestDTO) {
        // Ignored
    }

    @Override
    public void onZoneListRequested(GetZoneResponseDTO response, GetZoneListRequestDTO requestDTO) {
        // Ignored
    }

    @Override
    public void onZoneLoaded(GetZoneResponseDTO response, GetZoneRequestDTO requestDTO) {

        // A null list leaves tvArea as it was, but a non-null empty list throws on get(0).
        zonesList = response.items;
        if (zonesList != null) {
            tvArea.setText(zonesList.get(0).zoneArea);
        }
    }

    @Override
    public void onStreamLoaded(InputStream stream) {

    }

    /*
     * Maps the error code to a user message; 404 and 503 open the system outage screen.
     * */
    @Override
    public void onError(String message, int code) {
        // A request has ended, so the loading flag is reset before the message is chosen.
        isLoading = false;
        String userMessage;
        errorCode = code;
        // 404 and 503 leave for the outage screen and return without a dialog. Every other code
        // stores errorCode so onDialogDismissed can react to 401 once the dialog is dismissed.
        if (code == 807) {
            userMessage = getResources().getString(R.string.msg_no_network);
        } else if (code == 500) {
            userMessage = getResources().getString(R.string.msg_server_unreachable);
        } else if (code == 404 || code == 503) {
            // 404 and 503 replace this screen with SystemOutageActivity and finish the host, and
            // no dialog is shown.
            Intent intent = new Intent(getActivity(), SystemOutageActivity.class);
            startActivity(intent);
            getActivity().finish();
            return;
        } else if (code == 401) {
            userMessage = getActivity().getResources().getString(R.string.msg_session_expired);
        } else if (code == 403) {
            userMessage = getActivity().getResources().getString(R.string.no_data_message);
        }else{
            userMessage = message;
        }

        // The dialog is shown only while the fragment is attached; getResources in the branches
        // above is called before this check.
        if (isAdded()) {
            dialogHelper.show(userMessage, getString(R.string.btn_ok), null, AlertDialogHelper.ButtonType.SINGLE_BUTTON);
        }
    }

    /**
     * Builds the horizontal video strip and shows its card. An empty list changes nothing, so the
     * card keeps whatever visibility it had.
     */
    @Override
    public void showVideos(List<VideoImmixResponse> response) {
        if (!response.isEmpty()) {
            // The server records are turned into VideoInfo items with AppUtils.toVideoInfos before
            // they go to the adapter.
            ArrayList<VideoInfo> videos = AppUtils.toVideoInfos(response);
            VideoListAdapter adapter;
            adapter = new VideoListAdapter(videos);

            LinearLayoutManager layoutManagerCategory = new LinearLayoutManager(getActivity());
            layoutManagerCategory.setOrientation(LinearLayoutManager.HORIZONTAL);

            recycleViewVideos.setAdapter(adapter);
            recycleViewVideos.setLayoutManager(layoutManagerCategory);

            // Spacing is added only between two or more videos; a single video gets no decoration.
            if (videos.size() > 1) {
                recycleViewVideos.addItemDecoration(new ItemSpacingDecoration());
            }
            cardViewVideos.setVisibility(View.VISIBLE);

            recycleViewVideos.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), recycleViewVideos, new com.quarirex.presentation.ui.view.listener.RecyclerItemClickListener() {
                @Override
                public void onItemClick(View view, final int position) {
                    // Looks up the tapped video in the same adapter instance and opens
                    // ActivityVideo with that video's URL in the "url" extra.
                    VideoInfo selectedVideo = adapter.getItem(position);
                    Intent intent = new Intent(requireContext(), ActivityVideo.class);
                    intent.putExtra("url", selectedVideo.getUrl());
                    startActivity(intent);
                }

                @Override
                public void onItemLongClick(View view, final int position) {

                }
            }));
        }
    }
    //endregion

    //region LifeCycle Override

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityPresenter = new ActivityPresenter(this);
    }

    @Override
    public void onDialogDismissed() {
        // Closes the dialog first; only a 401 kept in errorCode then leads anywhere.
        dialogHelper.cancel();

        if (401 == errorCode) {
            Intent intent = new Intent(getContext(), LoginActivity.class);
            // NEW_TASK together with CLEAR_TASK starts login in a fresh task and removes the
            // existing activities, so Back cannot return to this screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            getActivity().finish();
        }
    }

    @Override
    public void onDialogCancelled() {

    }

    @Override
    public void showDialog() {
        // Calls show on dialogHelper with no arguments when the presenter asks for the dialog.
        dialogHelper.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
    //endregion
}
