/*
 * Binds the service request details screen's views to fields of ServiceRequestDetailsActivity. The
 * constructor looks up each view by its id inside the source view and assigns it to the matching
 * field of the target. ButterKnife's Utils.findRequiredViewAsType throws if a view is missing or
 * has another type, so a layout change that drops or retypes one of these ids fails at bind time
 * rather than later. unbind clears nothing, so the target keeps its view references afterwards.
 */
package com.quarirex.presentation.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.resources.ViewIds;

public class ServiceRequestDetailsActivity_ViewBinding implements Unbinder {

    /**
     * Each string argument names the target field and appears only in the error message when the
     * lookup fails. The assignments are independent of one another, so their order does not
     * matter.
     */
    public ServiceRequestDetailsActivity_ViewBinding(final ServiceRequestDetailsActivity target, View source) {
        target.tv_location_id = Utils.findRequiredViewAsType(source, ViewIds.tv_location_id, "field 'tv_location_id'", TextView.class);
        target.tv_description = Utils.findRequiredViewAsType(source, ViewIds.tv_description, "field 'tv_description'", TextView.class);
        target.tv_service_request = Utils.findRequiredViewAsType(source, ViewIds.tv_service_request, "field 'tv_service_request'", TextView.class);
        target.tv_system_name = Utils.findRequiredViewAsType(source, ViewIds.tv_system_name, "field 'tv_system_name'", TextView.class);
        target.tv_location = Utils.findRequiredViewAsType(source, ViewIds.tv_location, "field 'tv_location'", TextView.class);
        target.tv_address = Utils.findRequiredViewAsType(source, ViewIds.tv_address, "field 'tv_address'", TextView.class);
        target.tv_status = Utils.findRequiredViewAsType(source, ViewIds.tv_status, "field 'tv_status'", TextView.class);
        target.tv_problem = Utils.findRequiredViewAsType(source, ViewIds.tv_problem, "field 'tv_problem'", TextView.class);
        target.tv_createdate = Utils.findRequiredViewAsType(source, ViewIds.tv_createdate, "field 'tv_createdate'", TextView.class);
        target.tv_request_by = Utils.findRequiredViewAsType(source, ViewIds.tv_request_by, "field 'tv_request_by'", TextView.class);
        target.tv_onsite_contact = Utils.findRequiredViewAsType(source, ViewIds.tv_onsite_contact, "field 'tv_onsite_contact'", TextView.class);
        target.tv_onsite_contact_number = Utils.findRequiredViewAsType(source, ViewIds.tv_onsite_contact_number, "field 'tv_onsite_contact_number'", TextView.class);
        target.tv_shedule_date = Utils.findRequiredViewAsType(source, ViewIds.tv_shedule_date, "field 'tv_shedule_date'", TextView.class);
        target.tv_po_number = Utils.findRequiredViewAsType(source, ViewIds.tv_po_number, "field 'tv_po_number'", TextView.class);
        target.tv_completed_date = Utils.findRequiredViewAsType(source, ViewIds.tv_completed_date, "field 'tv_completed_date'", TextView.class);
        target.tv_resolution = Utils.findRequiredViewAsType(source, ViewIds.tv_resolution, "field 'tv_resolution'", TextView.class);
        // ll_rating is the only LinearLayout here, so its id must point at a LinearLayout or
        // LinearLayout subclass in the layout.
        target.ll_rating = Utils.findRequiredViewAsType(source, ViewIds.ll_rating, "field 'll_rating'", LinearLayout.class);
        target.tv_notes_value = Utils.findRequiredViewAsType(source, ViewIds.tv_notes_value, "field 'tv_notes_value'", TextView.class);
        target.tv_show_less = Utils.findRequiredViewAsType(source, ViewIds.tv_show_less, "field 'tv_show_less'", TextView.class);
        target.tv_show_more = Utils.findRequiredViewAsType(source, ViewIds.tv_show_more, "field 'tv_show_more'", TextView.class);
        // The field and the id differ in name: mToolbar is bound to ViewIds.toolbar and
        // mToolbarTitle to ViewIds.toolbar_title, while the message string uses the field name.
        target.mToolbar = Utils.findRequiredViewAsType(source, ViewIds.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, ViewIds.toolbar_title, "field 'mToolbarTitle'", TextView.class);
        // img_popup_arrow is the single ImageView in this binding.
        target.img_popup_arrow = Utils.findRequiredViewAsType(source, ViewIds.img_popup_arrow, "field 'img_popup_arrow'", ImageView.class);
    }

    /**
     * Nothing is nulled here, so views stay reachable from the activity for as long as the
     * activity is alive.
     */
    @Override
    public void unbind() {
    }
}
