/*
 * Keeps one RecyclerView and three adapters, swapping the adapter when the tab changes. The tab
 * index decides which request loadActivities sends and which presenter callback is accepted.
 * ActivityPresenter answers through ActivityResponseListener, and each list callback adds its
 * items only if its tab is still shown, then hands paging to the inherited pageLoaded. The
 * inherited paging state (pageNumber, totalPages, loading) is reset by showTab, so each tab switch
 * restarts at page 1 with empty lists. Counts are requested once per view and drive both the tab
 * labels and a BarGraphFragment.
 */
package com.quarirex.presentation.ui.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.quarirex.presentation.net.dto.Activity.ActivityResponseDTO;
import com.quarirex.presentation.net.dto.Activity.ExceptionsResponseDTO;
import com.quarirex.presentation.net.dto.Activity.GetActivityRequestAllDTO;
import com.quarirex.presentation.net.dto.Activity.GetActivityResponseAllDTO;
import com.quarirex.presentation.net.dto.Activity.GetCountActivityRequestAllDTO;
import com.quarirex.presentation.net.dto.Activity.GetCountActivityResponseAllDTO;
import com.quarirex.presentation.net.dto.Activity.GetExceptionsListRequestDTO;
import com.quarirex.presentation.net.dto.Activity.GetExceptionsListResponseDTO;
import com.quarirex.presentation.net.dto.Activity.GetIncidentListRequestDTO;
import com.quarirex.presentation.net.dto.Activity.GetIncidentResponseDTO;
import com.quarirex.presentation.net.dto.Activity.IncidentResponseDTO;
import com.quarirex.presentation.ui.view.SearchActivity;
import com.quarirex.presentation.ui.view.adapter.ActivityAdapter;
import com.quarirex.presentation.ui.view.adapter.ActivityAllAdapter;
import com.quarirex.presentation.ui.view.adapter.ActivityListAdapter;
import com.quarirex.presentation.ui.view.listener.FragmentNavigationListener;
import com.quarirex.presentation.ui.view.listener.ItemClickListener;
import com.quarirex.presentation.ui.viewmodels.ActivityPresenter;
import com.quarirex.presentation.ui.widget.RecyclerItemClickListener;

import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.resources.domain.constants.ActivityTypes;
import app.resources.session.AppSession;
import app.resources.ui.listener.ActivityResponseListener;
import app.resources.util.AppUtils;

/**
 * The Activity tab of the home screen: the user's activity of the last 30 days, ten per page, in
 * three tabs with their counts, also drawn as bars above them: all of it (events, exceptions,
 * incidents), the incidents and the exceptions. A row opens ActivityDetailFragment. The toolbar
 * title opens a menu leading to the incidents (when the "Incident" module is enabled) and to
 * search.
 */
public class ActivityFragment extends PagedListFragment implements ActivityResponseListener {

    /**
     * Index i is tab i. The counts array in onActivityCountLoaded, loadActivities and the click
     * handler all rely on this order: all, incidents, exceptions.
     */
    private static final int[] TAB_TITLES = {StringIds.lbl_search_all, StringIds.lbl_incidents, StringIds.lbl_exceptions};

    private ActivityPresenter activityPresenter;
    private ActivityAllAdapter adapter;
    private ActivityAdapter incidentAdapter;
    private ActivityListAdapter exceptionAdapter;
    private TabLayout tabLayout;
    /**
     * 0 is all, 1 incidents, 2 exceptions. It is a field of the fragment, not of the view, so when
     * the view is rebuilt after onDestroyView the addTab loop reselects it.
     */
    private int tab;
    private RecyclerView activityList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityPresenter = new ActivityPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fragment_activity, container, false);
        tabLayout = view.findViewById(ViewIds.activity_tab);
        activityList = view.findViewById(ViewIds.activity_list);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupToolbar();
        // The adapters are recreated with each view, so items loaded before onDestroyView are
        // dropped and reloaded from page 1.
        adapter = new ActivityAllAdapter(getContext(), "All");
        incidentAdapter = new ActivityAdapter(getContext(), "All");
        exceptionAdapter = new ActivityListAdapter(getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        activityList.setLayoutManager(layoutManager);
        for (int i = 0; i < TAB_TITLES.length; i++) {
            // Passing i == tab selects the saved tab as it is added. The listener is attached only
            // afterwards, so this selection does not call showTab a second time.
            tabLayout.addTab(tabLayout.newTab().setText(TAB_TITLES[i]), i == tab);
        }
        // onTabSelected fires only on a change, so tapping the shown tab does not reload it.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab selected) {
                tab = selected.getPosition();
                showTab();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab unselected) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab reselected) {
            }
        });
        // loadActivities reads tab and pageNumber when called, so a fling fetches the next page of
        // whichever tab is shown.
        loadOnFling(activityList, layoutManager, this::loadActivities);
        activityList.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), activityList, new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A negative position means no row was hit, and the tap is ignored.
                if (position < 0) {
                    return;
                }
                // tab is read at tap time, so the adapter asked for the item is the one setAdapter
                // put on screen.
                if (tab == 0) {
                    openActivityDetail(navigationListener, adapter.getItem(position));
                } else if (tab == 1) {
                    openIncidentDetail(incidentAdapter.getItem(position));
                } else {
                    // Exceptions go as their own JSON with type EXCEPTION; All-tab rows of that
                    // type are converted first in openActivityDetail.
                    openDetail(navigationListener, AppUtils.toJson(exceptionAdapter.getItem(position)), ActivityTypes.EXCEPTION);
                }
            }
        }));
        GetCountActivityRequestAllDTO countRequest = new GetCountActivityRequestAllDTO();
        // Every request here uses the same 30-day offset, the count and all three list requests,
        // so change them together.
        countRequest.minimumStartTime = AppUtils.getDateFromToday(-30);
        activityPresenter.getActivityCount(countRequest);
        showTab();
    }

    /**
     * The chosen tab's list from its first page.
     */
    private void showTab() {
        // All three adapters are cleared, not just the shown one, so returning to a tab reloads it
        // from page 1 and never mixes pages.
        activityList.setAdapter(tab == 0 ? adapter : tab == 1 ? incidentAdapter : exceptionAdapter);
        adapter.clearItems();
        incidentAdapter.clearItems();
        exceptionAdapter.clearItems();
        // Reset before loadActivities, which copies pageNumber into the request.
        pageNumber = 1;
        totalPages = 0;
        loadActivities();
    }

    /**
     * The home screen's toolbar: the "Activity" title with a popup arrow for the menu.
     */
    private void setupToolbar() {
        // The toolbar belongs to the host activity, so it is found through requireActivity and
        // must be in that activity's layout.
        Toolbar toolbar = requireActivity().findViewById(ViewIds.toolbar);
        toolbar.setNavigationIcon(DrawableIds.ic_menu);
        TextView title = showToolbarTitle(toolbar);
        title.setText(StringIds.lbl_activity);
        showToolbarPopup(toolbar, anchor -> {
            PopupMenu menu = new PopupMenu(requireContext(), anchor);
            // The enabled modules are checked each time the menu opens, so a change shows on the
            // next open.
            if (AppSession.getInstance().getEnabledModules().contains("Incident")) {
                // The string resource ids double as menu item ids, which the click handler
                // compares against.
                menu.getMenu().add(Menu.NONE, StringIds.lbl_incidents, Menu.NONE, StringIds.lbl_incidents);
            }
            menu.getMenu().add(Menu.NONE, StringIds.lbl_search, Menu.NONE, StringIds.lbl_search);
            menu.setOnMenuItemClickListener(item -> {
                // Any item other than incidents opens search, so a new menu item needs its own
                // branch here.
                if (item.getItemId() == StringIds.lbl_incidents) {
                    navigationListener.showFragment(new IncidentFragment(), "Incidents", true, null);
                } else {
                    startActivity(new Intent(requireContext(), SearchActivity.class));
                }
                return true;
            });
            menu.show();
        });
    }

    /**
     * The menu belongs to this tab only.
     */
    @Override
    public void onDestroyView() {
        hideToolbarPopup();
        dialogHelper.cancel();
        super.onDestroyView();
    }

    private void loadActivities() {
        // Marks a request as in flight; nothing in this class clears it.
        loading = true;
        if (tab == 1) {
            GetIncidentListRequestDTO request = new GetIncidentListRequestDTO();
            request.pageNumber = pageNumber;
            request.pageSize = PAGE_SIZE;
            request.minimumStartTime = AppUtils.getDateFromToday(-30);
            activityPresenter.getIncidentList(request);
        } else if (tab == 2) {
            GetExceptionsListRequestDTO request = new GetExceptionsListRequestDTO();
            request.pageNumber = pageNumber;
            request.pageSize = PAGE_SIZE;
            request.minimumStartTime = AppUtils.getDateFromToday(-30);
            activityPresenter.getExceptionsList(request);
        } else {
            GetActivityRequestAllDTO request = new GetActivityRequestAllDTO();
            request.pageNumber = pageNumber;
            request.pageSize = PAGE_SIZE;
            request.minimumStartTime = AppUtils.getDateFromToday(-30);
            // The All tab sends an empty search string, so no search text is applied.
            request.searchString = "";
            activityPresenter.getActivityList(request);
        }
    }

    @Override
    public void onActivityCountLoaded(GetCountActivityResponseAllDTO response, GetCountActivityRequestAllDTO request) {
        // Must follow TAB_TITLES order. For example, counts 12, 3 and 4 label the tabs through
        // lbl_tab_count with 12, 3 and 4, and the same labels and counts feed the bar graph.
        int[] counts = {response.activityCount, response.incidentCount, response.exceptionCount};
        String[] labels = new String[TAB_TITLES.length];
        for (int i = 0; i < TAB_TITLES.length; i++) {
            // The plain titles go to the graph; only the tab text gets the count.
            labels[i] = getString(TAB_TITLES[i]);
            tabLayout.getTabAt(i).setText(getString(StringIds.lbl_tab_count, labels[i], counts[i]));
        }
        // replace rather than add, so a repeated count response leaves a single graph in
        // graph_container.
        getChildFragmentManager().beginTransaction()
                .replace(ViewIds.graph_container, BarGraphFragment.newInstance(labels, counts)).commit();
    }

    @Override
    public void onActivityListLoaded(GetActivityResponseAllDTO response, GetActivityRequestAllDTO request) {
        // A page that arrives after a tab switch is dropped here; showTab has already cleared the
        // adapters and requested the new tab's first page.
        if (tab == 0) {
            // A null items list still counts as a loaded page, so paging and the empty view are
            // updated.
            if (response.items != null) {
                adapter.addActivities(response.items);
            }
            showPage(request.pageNumber, response.totalCount);
        }
    }

    @Override
    public void onIncidentListRequested(GetIncidentResponseDTO response, GetIncidentListRequestDTO request) {
        // Same stale-tab check as onActivityListLoaded.
        if (tab == 1) {
            if (response.items != null) {
                incidentAdapter.addIncidents(response.items);
            }
            showPage(request.pageNumber, response.totalCount);
        }
    }

    @Override
    public void onExceptionsListRequested(GetExceptionsListResponseDTO response, GetExceptionsListRequestDTO request) {
        // Same stale-tab check as onActivityListLoaded.
        if (tab == 2) {
            if (response.items != null) {
                exceptionAdapter.addExceptions(response.items);
            }
            showPage(request.pageNumber, response.totalCount);
        }
    }

    /**
     * A page of the shown tab has come: the next one is due on a fling, and the message shows
     * while the list is empty.
     */
    private void showPage(int loadedPage, int totalCount) {
        // Takes the request's page number, not the current pageNumber, so the page recorded is the
        // one this response answers.
        pageLoaded(loadedPage, totalCount);
        // Counts the adapter on screen, which showTab set for the current tab, so the message
        // follows that tab only.
        boolean empty = activityList.getAdapter().getItemCount() == 0;
        showList(activityList, noDataLayout, empty);
        if (empty) {
            noDataText.setText(StringIds.lbl_nologged_events);
        }
    }

    /**
     * An exception is shown from its own fields; ActivityDetailFragment reads it as an
     * ExceptionsResponseDTO. A location's Overview list opens its rows the same way.
     */
    static void openActivityDetail(FragmentNavigationListener navigationListener, ActivityResponseDTO activity) {
        if (ActivityTypes.EXCEPTION.equals(activity.activityType)) {
            ExceptionsResponseDTO exception = new ExceptionsResponseDTO();
            // The numeric activityID becomes a string incidentNumber, so 42 becomes "42".
            exception.incidentNumber = String.valueOf(activity.activityID);
            exception.eventTitle = activity.activityTitle;
            exception.eventDescription = activity.activityDescription;
            exception.eventTime = activity.activityTime;
            exception.locationName = activity.locationName;
            // formattedAddress and systemDescription move to locationAddress and systemName;
            // ActivityResponseDTO fields not copied here are dropped.
            exception.locationAddress = activity.formattedAddress;
            exception.systemName = activity.systemDescription;
            exception.systemNumber = activity.systemNumber;
            exception.employee = activity.employee;
            exception.area = activity.area;
            openDetail(navigationListener, AppUtils.toJson(exception), activity.activityType);
        } else {
            // Other types go as the ActivityResponseDTO itself, with activityType sent alongside
            // the JSON.
            openDetail(navigationListener, AppUtils.toJson(activity), activity.activityType);
        }
    }

    /**
     * An incident is shown as the activity it is in the full list: "Dispatched" when the police or
     * fire department was sent, "Incident" otherwise.
     */
    private void openIncidentDetail(IncidentResponseDTO incident) {
        ActivityResponseDTO activity = new ActivityResponseDTO();
        activity.activityID = incident.incidentID;
        activity.activityType = incident.isDispatched ? "Dispatched" : "Incident";
        // activityCode repeats the type, and every incident gets the lbl_alarm title and the
        // "Alarm" icon.
        activity.activityCode = activity.activityType;
        activity.activityTitle = getString(StringIds.lbl_alarm);
        activity.activityDescription = incident.incidentDescription;
        activity.activityIcon = "Alarm";
        activity.activityTime = incident.incidentStartTime;
        activity.employee = incident.employee;
        activity.locationName = incident.locationName;
        activity.formattedAddress = incident.formattedAddress;
        activity.systemDescription = incident.systemName;
        activity.systemNumber = incident.systemNumber;
        activity.area = incident.zoneArea;
        openDetail(navigationListener, AppUtils.toJson(activity), activity.activityType);
    }

    private static void openDetail(FragmentNavigationListener navigationListener, String data, String activityType) {
        Bundle args = new Bundle();
        // DATA carries the item as JSON and ACTIVITY_TYPE the type that chose its shape; both
        // travel together in one Bundle.
        args.putString("DATA", data);
        args.putString("ACTIVITY_TYPE", activityType);
        navigationListener.showFragmentWithArgs(new ActivityDetailFragment(), "ActivityDetail", true, null, args);
    }
}
