/*
 * Wires every view field of ActivityDetailFragment in one constructor call. Each line looks an id
 * up under source, casts the view to the field's type and stores it on target. The fields stay
 * null until this runs, so a field added to the fragment needs its own line here, with the id its
 * layout really uses. The cast is checked, so the type given must match the layout's view class or
 * a superclass of it.
 */
package com.quarirex.presentation.ui.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarirex.presentation.ui.widget.CustomBoldTextView;
import com.quarirex.presentation.ui.widget.CustomRegularTextView;

import app.resources.ViewIds;

/**
 * Fills ActivityDetailFragment's bound fields from its layout. Every lookup is required, so a
 * layout missing one of these ids, or holding another view type there, fails at bind time.
 */
public class ActivityDetailFragment_ViewBinding implements Unbinder {

    /**
     * source must be the view holding all these ids. Lookups run in order, so the first missing id
     * stops binding and leaves every later field unset.
     */
    public ActivityDetailFragment_ViewBinding(final ActivityDetailFragment target, View source) {
        // The quoted text only names the field in the failure message; the lookup uses the id
        // alone.
        target.cardView = Utils.findRequiredViewAsType(source, ViewIds.card_view, "field 'cardView'", CardView.class);
        target.ll_no_request_data = Utils.findRequiredViewAsType(source, ViewIds.ll_no_request_data, "field 'll_no_request_data'", LinearLayout.class);
        target.tv_no_request_data = Utils.findRequiredViewAsType(source, ViewIds.tv_no_request_data, "field 'tv_no_request_data'", TextView.class);
        target.exc_start_time = Utils.findRequiredViewAsType(source, ViewIds.exc_start_time, "field 'exc_start_time'", LinearLayout.class);
        // Field and id names are crossed on this line and the next: tvDispatchView takes the view
        // with id dispatchView, and dispatchView takes the one with id tvDispatchView.
        target.tvDispatchView = Utils.findRequiredViewAsType(source, ViewIds.dispatchView, "field 'tvDispatchView'", CustomRegularTextView.class);
        target.dispatchView = Utils.findRequiredViewAsType(source, ViewIds.tvDispatchView, "field 'dispatchView'", CustomRegularTextView.class);
        target.activityImage = Utils.findRequiredViewAsType(source, ViewIds.activityImage, "field 'activityImage'", ImageView.class);
        // The incidents_layout container is fetched as a LinearLayout; a different root class for
        // it in the layout would fail the cast.
        target.incidents_layout = Utils.findRequiredViewAsType(source, ViewIds.incidents_layout, "field 'incidents_layout'", LinearLayout.class);
        // The only lookup with no type check, so any view class under exception_layout is
        // accepted.
        target.exception_layout = Utils.findRequiredView(source, ViewIds.exception_layout, "field 'exception_layout'");
        // Field names and ids differ in places from here on: lbl_Area takes id area, while tvArea
        // below takes id tvArea. When editing the layout, match by id, not by field name.
        target.lbl_Area = Utils.findRequiredViewAsType(source, ViewIds.area, "field 'lbl_Area'", CustomRegularTextView.class);
        target.locationName = Utils.findRequiredViewAsType(source, ViewIds.location_name, "field 'locationName'", CustomRegularTextView.class);
        target.eventTime = Utils.findRequiredViewAsType(source, ViewIds.tv_event_time, "field 'eventTime'", CustomRegularTextView.class);
        target.employeeName = Utils.findRequiredViewAsType(source, ViewIds.tv_employeeName, "field 'employeeName'", CustomRegularTextView.class);
        // employeeTv takes id employeeView, while employeeName takes tv_employeeName.
        target.employeeTv = Utils.findRequiredViewAsType(source, ViewIds.employeeView, "field 'employeeTv'", CustomRegularTextView.class);
        target.zoneType = Utils.findRequiredViewAsType(source, ViewIds.zoneType, "field 'zoneType'", CustomRegularTextView.class);
        // The three zone fields share their ids' names; each must be a CustomRegularTextView.
        target.zoneNumber = Utils.findRequiredViewAsType(source, ViewIds.zoneNumber, "field 'zoneNumber'", CustomRegularTextView.class);
        target.zoneArea = Utils.findRequiredViewAsType(source, ViewIds.zoneArea, "field 'zoneArea'", CustomRegularTextView.class);
        // The only bold text view, so its layout view must be a CustomBoldTextView or a subclass.
        target.activityName = Utils.findRequiredViewAsType(source, ViewIds.activityName, "field 'activityName'", CustomBoldTextView.class);
        target.activityType = Utils.findRequiredViewAsType(source, ViewIds.activityType, "field 'activityType'", CustomRegularTextView.class);
        target.tvDescription = Utils.findRequiredViewAsType(source, ViewIds.tvDescription, "field 'tvDescription'", CustomRegularTextView.class);
        target.tvArea = Utils.findRequiredViewAsType(source, ViewIds.tvArea, "field 'tvArea'", CustomRegularTextView.class);
        // systemName takes id tvSystem.
        target.systemName = Utils.findRequiredViewAsType(source, ViewIds.tvSystem, "field 'systemName'", CustomRegularTextView.class);
        target.incidentLocationAddress = Utils.findRequiredViewAsType(source, ViewIds.incidentLocationAddress, "field 'incidentLocationAddress'", CustomRegularTextView.class);
        // Several exc_ fields use longer ids than their names: exc_event_desc on
        // exc_event_description, exc_sys_name on exc_system_name, exc_employee on
        // exc_employeeName.
        target.exc_event_desc = Utils.findRequiredViewAsType(source, ViewIds.exc_event_description, "field 'exc_event_desc'", CustomRegularTextView.class);
        target.exc_location_name = Utils.findRequiredViewAsType(source, ViewIds.exc_location_name, "field 'exc_location_name'", CustomRegularTextView.class);
        target.exc_location_address = Utils.findRequiredViewAsType(source, ViewIds.exc_location_address, "field 'exc_location_address'", CustomRegularTextView.class);
        target.exc_time = Utils.findRequiredViewAsType(source, ViewIds.exc_time, "field 'exc_time'", CustomRegularTextView.class);
        target.exc_sys_name = Utils.findRequiredViewAsType(source, ViewIds.exc_system_name, "field 'exc_sys_name'", CustomRegularTextView.class);
        target.exc_employee = Utils.findRequiredViewAsType(source, ViewIds.exc_employeeName, "field 'exc_employee'", CustomRegularTextView.class);
        target.exc_area = Utils.findRequiredViewAsType(source, ViewIds.exc_area, "field 'exc_area'", CustomRegularTextView.class);
        // eventsRecyclerView takes id events_list.
        target.eventsRecyclerView = Utils.findRequiredViewAsType(source, ViewIds.events_list, "field 'eventsRecyclerView'", RecyclerView.class);
        // The seven titles are bound one by one, so the layout must hold all of view_title_1 to
        // view_title_7.
        target.view_title_1 = Utils.findRequiredViewAsType(source, ViewIds.view_title_1, "field 'view_title_1'", CustomRegularTextView.class);
        target.view_title_2 = Utils.findRequiredViewAsType(source, ViewIds.view_title_2, "field 'view_title_2'", CustomRegularTextView.class);
        target.view_title_3 = Utils.findRequiredViewAsType(source, ViewIds.view_title_3, "field 'view_title_3'", CustomRegularTextView.class);
        target.view_title_4 = Utils.findRequiredViewAsType(source, ViewIds.view_title_4, "field 'view_title_4'", CustomRegularTextView.class);
        target.view_title_5 = Utils.findRequiredViewAsType(source, ViewIds.view_title_5, "field 'view_title_5'", CustomRegularTextView.class);
        target.view_title_6 = Utils.findRequiredViewAsType(source, ViewIds.view_title_6, "field 'view_title_6'", CustomRegularTextView.class);
        target.view_title_7 = Utils.findRequiredViewAsType(source, ViewIds.view_title_7, "field 'view_title_7'", CustomRegularTextView.class);
        // exc_address is the LinearLayout container, while exc_location_address above is the text
        // view inside the exc_ group; the two are easy to confuse.
        target.exc_address = Utils.findRequiredViewAsType(source, ViewIds.exc_address, "field 'exc_address'", LinearLayout.class);
        // ll_area takes id exc_zone_area, while ll_incident_zone_area below takes ll_zone_area;
        // these two are easy to swap.
        target.ll_area = Utils.findRequiredViewAsType(source, ViewIds.exc_zone_area, "field 'll_area'", LinearLayout.class);
        // ll_incident_location_address and ll_incident_location share the incident prefix but are
        // separate containers with their own ids.
        target.ll_incident_location_address = Utils.findRequiredViewAsType(source, ViewIds.ll_incident_location_address, "field 'll_incident_location_address'", LinearLayout.class);
        target.ll_incident_location = Utils.findRequiredViewAsType(source, ViewIds.ll_incident_location, "field 'll_incident_location'", LinearLayout.class);
        target.ll_description = Utils.findRequiredViewAsType(source, ViewIds.ll_description, "field 'll_description'", LinearLayout.class);
        target.ll_time = Utils.findRequiredViewAsType(source, ViewIds.ll_time, "field 'll_time'", LinearLayout.class);
        target.ll_employee_name = Utils.findRequiredViewAsType(source, ViewIds.ll_employee_name, "field 'll_employee_name'", LinearLayout.class);
        target.ll_system_name = Utils.findRequiredViewAsType(source, ViewIds.ll_system_name, "field 'll_system_name'", LinearLayout.class);
        target.ll_incident_zone_area = Utils.findRequiredViewAsType(source, ViewIds.ll_zone_area, "field 'll_incident_zone_area'", LinearLayout.class);
        target.ll_zone_number = Utils.findRequiredViewAsType(source, ViewIds.ll_zone_number, "field 'll_zone_number'", LinearLayout.class);
        target.ll_zone_type = Utils.findRequiredViewAsType(source, ViewIds.ll_zone_type, "field 'll_zone_type'", LinearLayout.class);
        target.ll_dispatch = Utils.findRequiredViewAsType(source, ViewIds.ll_dispatch, "field 'll_dispatch'", LinearLayout.class);
        target.ll_employee = Utils.findRequiredViewAsType(source, ViewIds.ll_employee, "field 'll_employee'", LinearLayout.class);
        // Required like the rest, so the layout must hold both even when the list has nothing to
        // show.
        target.cardViewVideos = Utils.findRequiredViewAsType(source, ViewIds.cardViewVideos, "field 'cardViewVideos'", CardView.class);
        target.recycleViewVideos = Utils.findRequiredViewAsType(source, ViewIds.recycleViewVideos, "field 'recycleViewVideos'", RecyclerView.class);
        // mTopLayout takes id mTOpLayout, capital O included; a layout id spelled mTopLayout would
        // not match.
        target.mTopLayout = Utils.findRequiredViewAsType(source, ViewIds.mTOpLayout, "field 'mTopLayout'", RelativeLayout.class);
    }

    /**
     * Nothing is released here, so the bound fields stay set after unbind.
     */
    @Override
    public void unbind() {
    }
}
