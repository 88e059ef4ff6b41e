/*
 * Assigns the views of a location detail layout to fields of LocationDetailFragment, each found by
 * id under the given root view. Most lookups go through findRequiredViewAsType, which also casts
 * to the named class, such as CustomBoldButton, CustomRegularTextView, NestedScrollView or
 * TabLayout. A missing id makes a lookup fail, naming the quoted field.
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

public class LocationDetailFragment_ViewBinding implements Unbinder {
    public LocationDetailFragment_ViewBinding(LocationDetailFragment target, View source) {

        target.mSerReqBtn = Utils.findRequiredViewAsType(source, ViewIds.btn_service_req, "field 'mSerReqBtn'", CustomBoldButton.class);

        // findRequiredView returns a plain View with no cast, so this field may hold any view
        // type.
        target.mSeparatorView = Utils.findRequiredView(source, ViewIds.separator_view, "field 'mSeparatorView'");

        target.mRlLocation = Utils.findRequiredViewAsType(source, ViewIds.rl_location, "field 'mRlLocation'", RelativeLayout.class);

        target.mTabLayout = Utils.findRequiredViewAsType(source, ViewIds.tab_layout, "field 'mTabLayout'", TabLayout.class);

        target.location_name_view = Utils.findRequiredViewAsType(source, ViewIds.location_name_view, "field 'location_name_view'", CustomBoldTextView.class);

        target.location_id_view = Utils.findRequiredViewAsType(source, ViewIds.location_id_view, "field 'location_id_view'", CustomRegularTextView.class);

        target.address_value_view = Utils.findRequiredViewAsType(source, ViewIds.address_value_view, "field 'address_value_view'", CustomRegularTextView.class);

        target.phone_value_view = Utils.findRequiredViewAsType(source, ViewIds.phone_value_view, "field 'phone_value_view'", CustomRegularTextView.class);

        target.follow_view = Utils.findRequiredViewAsType(source, ViewIds.follow_view, "field 'follow_view'", CustomBoldTextView.class);
        target.mBtnGotIt = Utils.findRequiredViewAsType(source, ViewIds.btn_got, "field 'mBtnGotIt'", CustomBoldButton.class);
        target.mAddContactBtn = Utils.findRequiredViewAsType(source, ViewIds.add_contact_button, "field 'mAddContactBtn'", CustomBoldButton.class);
        target.mAddContact = Utils.findRequiredViewAsType(source, ViewIds.ll_addcontact, "field 'mAddContact'", LinearLayout.class);

        target.ll_popup_placeystem = Utils.findRequiredViewAsType(source, ViewIds.popup_placeystem, "field 'll_popup_placeystem'", LinearLayout.class);
        target.svLocation = Utils.findRequiredViewAsType(source, ViewIds.sv_location, "field 'svLocation'", NestedScrollView.class);
        // The field receives the LinearLayout found under button_layout, so code using it gets a
        // layout container and not a button type.
        target.btnCreateRequest = Utils.findRequiredViewAsType(source, ViewIds.button_layout, "field 'btnCreateRequest'", LinearLayout.class);
    }


    /**
     * Nothing is cleared here, so every field keeps its view reference after unbind.
     */
    public void unbind() {
    }
}
