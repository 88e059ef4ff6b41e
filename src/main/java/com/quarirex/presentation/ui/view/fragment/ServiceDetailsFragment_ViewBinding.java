/*
 * Connects each @BindView field of ServiceDetailsFragment to its view in the inflated layout.
 * ButterKnife.bind in the fragment's onCreateView finds this class by its name and calls the
 * constructor with the fragment and the root view. The constructor assigns all 35 fields, one per
 * annotation, with the same view id and type declared on the fragment. Both classes must therefore
 * change together whenever a field is added, removed or retyped. unbind does nothing, so the
 * fragment keeps its view references afterwards.
 */
package com.quarirex.presentation.ui.view.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarirex.presentation.ui.widget.CustomBoldTextView;
import com.quarirex.presentation.ui.widget.CustomRegularTextView;

import app.resources.ViewIds;

/**
 * Implements Unbinder so that ButterKnife.bind can return it, though the fragment ignores the
 * returned value.
 */
public class ServiceDetailsFragment_ViewBinding implements Unbinder {

    /**
     * Each lookup by id in the given root view checks that the view exists and is of the named
     * class; otherwise findRequiredViewAsType throws, and the quoted field name in its message
     * shows which binding failed. The assignments are independent, so their order has no effect.
     */
    public ServiceDetailsFragment_ViewBinding(final ServiceDetailsFragment target, View view) {
        target.llLastOnsite = Utils.findRequiredViewAsType(view, ViewIds.ll_lastonsite, "field 'llLastOnsite'", LinearLayout.class);
        target.llFirstOnsite = Utils.findRequiredViewAsType(view, ViewIds.ll_firstonsite, "field 'llFirstOnsite'", LinearLayout.class);
        // The ll_location and lltechnician ids are bound as CustomRegularTextView, matching the
        // fragment's field types. The layout must give those ids that widget type, or the lookup
        // throws.
        target.llLocation = Utils.findRequiredViewAsType(view, ViewIds.ll_location, "field 'llLocation'", CustomRegularTextView.class);
        target.lltechnician = Utils.findRequiredViewAsType(view, ViewIds.lltechnician, "field 'lltechnician'", CustomRegularTextView.class);
        target.mTV_Location = Utils.findRequiredViewAsType(view, ViewIds.tv_service_detail_text, "field 'mTV_Location'", CustomRegularTextView.class);
        target.mTV_Val_Sys_Dec = Utils.findRequiredViewAsType(view, ViewIds.val_sys_dec, "field 'mTV_Val_Sys_Dec'", CustomRegularTextView.class);
        target.mTV_ProblemType = Utils.findRequiredViewAsType(view, ViewIds.problem_type_view, "field 'mTV_ProblemType'", CustomRegularTextView.class);
        target.mTV_RequestedDate = Utils.findRequiredViewAsType(view, ViewIds.tv_requested_date, "field 'mTV_RequestedDate'", CustomRegularTextView.class);
        target.mTV_ScheduledDate = Utils.findRequiredViewAsType(view, ViewIds.tv_scheduled_date, "field 'mTV_ScheduledDate'", CustomRegularTextView.class);
        target.mTV_Description = Utils.findRequiredViewAsType(view, ViewIds.tv_description_view, "field 'mTV_Description'", CustomRegularTextView.class);
        target.mTV_Notes = Utils.findRequiredViewAsType(view, ViewIds.tv_notes_view, "field 'mTV_Notes'", CustomRegularTextView.class);
        target.mTV_ReportedBy = Utils.findRequiredViewAsType(view, ViewIds.tv_reported_by_view, "field 'mTV_ReportedBy'", CustomRegularTextView.class);
        target.mTV_Invoice_Value = Utils.findRequiredViewAsType(view, ViewIds.tv_invoice_value, "field 'mTV_Invoice_Value'", CustomRegularTextView.class);
        target.mTV_Cost = Utils.findRequiredViewAsType(view, ViewIds.tv_cost_value, "field 'mTV_Cost'", CustomRegularTextView.class);
        target.mTV_InvoiceDate = Utils.findRequiredViewAsType(view, ViewIds.tv_date_value, "field 'mTV_InvoiceDate'", CustomRegularTextView.class);
        target.mTV_DueDate = Utils.findRequiredViewAsType(view, ViewIds.tv_due_date_value, "field 'mTV_DueDate'", CustomRegularTextView.class);
        // The name and status badge are the only CustomBoldTextView fields. loadServiceDetails
        // sets their text and background, and gives the name a click listener.
        target.mTV_ServiceName = Utils.findRequiredViewAsType(view, ViewIds.service_name_view, "field 'mTV_ServiceName'", CustomBoldTextView.class);
        target.mTV_ServiceType = Utils.findRequiredViewAsType(view, ViewIds.service_type_view, "field 'mTV_ServiceType'", CustomBoldTextView.class);
        target.mTV_FirstOnSite = Utils.findRequiredViewAsType(view, ViewIds.tv_firstonsite, "field 'mTV_FirstOnSite'", CustomRegularTextView.class);
        target.mTV_FirstOffSite = Utils.findRequiredViewAsType(view, ViewIds.tv_firstoff_site, "field 'mTV_FirstOffSite'", CustomRegularTextView.class);
        target.mTV_LastOnSite = Utils.findRequiredViewAsType(view, ViewIds.tv_laston_site, "field 'mTV_LastOnSite'", CustomRegularTextView.class);
        target.mTV_LastOffSite = Utils.findRequiredViewAsType(view, ViewIds.tv_lastoff_site, "field 'mTV_LastOffSite'", CustomRegularTextView.class);
        target.mTVSchedule = Utils.findRequiredViewAsType(view, ViewIds.tv_schedule, "field 'mTVSchedule'", CustomRegularTextView.class);
        target.mTVProblemType = Utils.findRequiredViewAsType(view, ViewIds.tv_problem_type, "field 'mTVProblemType'", CustomRegularTextView.class);
        target.lbl_short_desc = Utils.findRequiredViewAsType(view, ViewIds.lbl_short_desc, "field 'lbl_short_desc'", CustomRegularTextView.class);
        target.titleResolution = Utils.findRequiredViewAsType(view, ViewIds.title_resolution, "field 'titleResolution'", CustomRegularTextView.class);
        target.tvResolution = Utils.findRequiredViewAsType(view, ViewIds.tv_resolution, "field 'tvResolution'", CustomRegularTextView.class);
        target.titleResolutionNotes = Utils.findRequiredViewAsType(view, ViewIds.title_resolution_notes, "field 'titleResolutionNotes'", CustomRegularTextView.class);
        target.tvResolutionNotes = Utils.findRequiredViewAsType(view, ViewIds.tv_resolution_notes, "field 'tvResolutionNotes'", CustomRegularTextView.class);
        target.valLocationAddress = Utils.findRequiredViewAsType(view, ViewIds.val_incident_location_address, "field 'valLocationAddress'", CustomRegularTextView.class);
        // invoice_layout is a RelativeLayout, while the no-data view and the row fields are
        // LinearLayouts. loadServiceDetails only toggles their visibility.
        target.invoice_layout = Utils.findRequiredViewAsType(view, ViewIds.invoice_layout, "field 'invoice_layout'", RelativeLayout.class);
        target.ll_no_request_data = Utils.findRequiredViewAsType(view, ViewIds.ll_no_request_data, "field 'll_no_request_data'", LinearLayout.class);
        // The bottom card is an androidx CardView, which loadServiceDetails hides for requests
        // marked "Non Billable".
        target.mBottomCardView = Utils.findRequiredViewAsType(view, ViewIds.bottom_card_view, "field 'mBottomCardView'", CardView.class);
        target.llCompletedDate = Utils.findRequiredViewAsType(view, ViewIds.ll_completed_date, "field 'llCompletedDate'", LinearLayout.class);
        target.tvCompletedDate = Utils.findRequiredViewAsType(view, ViewIds.tv_completed_date, "field 'tvCompletedDate'", CustomRegularTextView.class);
    }

    /**
     * Leaves every field assigned and has no listeners to remove, since the click listener on the
     * service name is set by the fragment itself rather than through this binding.
     */
    @Override
    public void unbind() {
    }
}
