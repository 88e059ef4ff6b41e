/*
 * Fills the view fields of LocationEquipmentDetailFragment from its inflated layout; it is the
 * class ButterKnife.bind looks up by name for this fragment. Each field is found by its id and
 * checked against the expected class, and the quoted field name is what
 * Utils.findRequiredViewAsType reports when a view is missing or of another type. The assignments
 * reach the fragment's fields directly, so those fields cannot be private.
 */
package com.quarirex.presentation.ui.view.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.quarirex.presentation.ui.widget.CustomBoldButton;
import com.quarirex.presentation.ui.widget.CustomBoldTextView;
import com.quarirex.presentation.ui.widget.CustomRegularTextView;

import app.resources.ViewIds;

public class LocationEquipmentDetailFragment_ViewBinding implements Unbinder {
    /**
     * Every view is required, so a missing id throws while binding instead of leaving a null field
     * to fail later.
     */
    public LocationEquipmentDetailFragment_ViewBinding(LocationEquipmentDetailFragment frag, View view) {
        frag.mSerReqBtn = Utils.findRequiredViewAsType(view, ViewIds.btn_service_req, "field 'mSerReqBtn'", CustomBoldButton.class);
        frag.mRlLocation = Utils.findRequiredViewAsType(view, ViewIds.rl_location, "field 'mRlLocation'", RelativeLayout.class);
        frag.mTabLayout = Utils.findRequiredViewAsType(view, ViewIds.tab_layout, "field 'mTabLayout'", TabLayout.class);
        frag.location_name_view = Utils.findRequiredViewAsType(view, ViewIds.location_name_view, "field 'location_name_view'",
                CustomBoldTextView.class);
        frag.location_id_view = Utils.findRequiredViewAsType(view, ViewIds.location_id_view, "field 'location_id_view'",
                CustomRegularTextView.class);
        frag.address_value_view = Utils.findRequiredViewAsType(view, ViewIds.address_value_view, "field 'address_value_view'",
                CustomRegularTextView.class);
        frag.phone_value_view = Utils.findRequiredViewAsType(view, ViewIds.phone_value_view, "field 'phone_value_view'",
                CustomRegularTextView.class);
        frag.follow_view = Utils.findRequiredViewAsType(view, ViewIds.follow_view, "field 'follow_view'", CustomBoldTextView.class);
        frag.mBtnGotIt = Utils.findRequiredViewAsType(view, ViewIds.btn_got, "field 'mBtnGotIt'", CustomBoldButton.class);
        frag.ll_popup_placeystem = Utils.findRequiredViewAsType(view, ViewIds.popup_placeystem, "field 'll_popup_placeystem'",
                LinearLayout.class);
        frag.svLocation = Utils.findRequiredViewAsType(view, ViewIds.sv_location, "field 'svLocation'", NestedScrollView.class);
        frag.btnCreateRequest = Utils.findRequiredViewAsType(view, ViewIds.button_layout, "field 'btnCreateRequest'", LinearLayout.class);
    }

    @Override
    public void unbind() {

    }
}
