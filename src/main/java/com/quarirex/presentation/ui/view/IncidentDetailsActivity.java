/*
 * Reads the incident number from the starting intent and shows it at once, then asks
 * IncidentViewModel for the details. The reply arrives in onIncidentDetailsLoaded, which fills
 * each text view and reloads the event list.
 */
package com.quarirex.presentation.ui.view;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarirex.presentation.net.dto.incident.IncidentDetailsResponseDTO;
import com.quarirex.presentation.ui.view.adapter.EventLogsAdapter;
import com.quarirex.presentation.ui.viewmodels.IncidentViewModel;
import com.quarirex.presentation.ui.widget.AlertDialogHelper;

import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.resources.presentation.callback.IncidentCallback;
import app.resources.util.AppUtils;

/**
 * Shows the incident whose number the "IncidentNumber" extra holds, as the server has it: its
 * location, description, start time, zone and state, and its event log.
 */
public class IncidentDetailsActivity extends ServiceErrorActivity implements IncidentCallback {

    private EventLogsAdapter eventLogsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_incident_details);
        String incidentNumber = getIntent().getStringExtra("IncidentNumber");
        Toolbar toolbar = findViewById(ViewIds.toolbar);
        // The toolbar's own title gets the lbl_space text, so the custom toolbar_title view
        // carries the heading instead.
        toolbar.setTitle(getString(StringIds.lbl_space));
        toolbar.setNavigationIcon(DrawableIds.ic_back_white);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
        TextView toolbarTitle = toolbar.findViewById(ViewIds.toolbar_title);
        toolbarTitle.setText(StringIds.lbl_incidents);
        ((TextView) findViewById(ViewIds.tv_incident_number)).setText(getString(StringIds.incident_number) + incidentNumber);
        RecyclerView eventsList = findViewById(ViewIds.events_list);
        eventsList.setLayoutManager(new LinearLayoutManager(this));
        eventLogsAdapter = new EventLogsAdapter(this);
        eventsList.setAdapter(eventLogsAdapter);
        // alertDialog is set before the request starts, so a failed load has a dialog to show on.
        alertDialog = new AlertDialogHelper(this);
        new IncidentViewModel(this).loadIncidentDetails(incidentNumber);
    }

    @Override
    public void onIncidentDetailsLoaded(IncidentDetailsResponseDTO details) {
        setText(ViewIds.tv_location_name, details.locationName);
        setText(ViewIds.tv_incident_description, details.incidentDescription);
        // AppUtils.formatDate runs first, and the empty check in setText then applies to its
        // result.
        setText(ViewIds.tv_incident_start_time, AppUtils.formatDate(details.incidentStartTime));
        setText(ViewIds.tv_zone_number, details.zoneNumber);
        // isActive picks open or closed, and a dispatched incident adds a suffix. For example,
        // isActive true and isDispatched true give the lbl_open text, then ", ", then the
        // lbl_dispatched text.
        String status = getString(details.isActive ? StringIds.lbl_open : StringIds.lbl_closed);
        if (details.isDispatched) {
            status = status + ", " + getString(StringIds.lbl_dispatched);
        }
        setText(ViewIds.tv_status, status);
        // Clearing first keeps a repeated load from adding a second copy of the events after the
        // first.
        eventLogsAdapter.clearEvents();
        if (details.events != null) {
            eventLogsAdapter.addEvents(details.events);
        }
    }

    /**
     * An empty value shows "-".
     */
    private void setText(int viewId, String value) {
        ((TextView) findViewById(viewId)).setText(value == null || value.trim().isEmpty() ? "-" : value);
    }
}
