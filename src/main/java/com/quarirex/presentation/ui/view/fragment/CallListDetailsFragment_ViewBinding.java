/*
 * Looks up the fragment's ten bound views by ID in the inflated layout and assigns each to its
 * field. onCreateView relies on this having run before setupViews reads those fields.
 */
package com.quarirex.presentation.ui.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarirex.presentation.ui.widget.CustomBoldButton;
import com.quarirex.presentation.ui.widget.CustomBoldTextView;
import com.quarirex.presentation.ui.widget.CustomRegularTextView;
import com.quarirex.presentation.ui.widget.NonScrollListView;

import app.resources.ViewIds;

public class CallListDetailsFragment_ViewBinding implements Unbinder {
    /**
     * Utils.findRequiredViewAsType throws when a view is absent or of another type, and names the
     * field in its message, so a layout change that drops an ID fails here at bind time.
     */
    public CallListDetailsFragment_ViewBinding(CallListDetailsFragment target, View source) {

        target.mCallListNameView = Utils.findRequiredViewAsType(source, ViewIds.call_list_name_view, "field 'mCallListNameView'", CustomBoldTextView.class);
        target.mCallListLoc = Utils.findRequiredViewAsType(source, ViewIds.call_list_loc, "field 'mCallListLoc'", CustomRegularTextView.class);
        target.mBtnEditCallList = Utils.findRequiredViewAsType(source, ViewIds.btn_edit_call_list, "field 'mBtnEditCallList'", CustomBoldButton.class);
        target.mExpandableCallListView = Utils.findRequiredViewAsType(source, ViewIds.expandable_call_list_view, "field 'mExpandableCallListView'", NonScrollListView.class);
        target.mCallListContactsCount = Utils.findRequiredViewAsType(source, ViewIds.call_list_contacts_count, "field 'mCallListContactsCount'", CustomBoldTextView.class);
        target.mContactsRecycleView = Utils.findRequiredViewAsType(source, ViewIds.recycle_view, "field 'mContactsRecycleView'", RecyclerView.class);
        target.mNoDataLayout = Utils.findRequiredViewAsType(source, ViewIds.no_data_layout, "field 'mNoDataLayout'", RelativeLayout.class);

        // The empty-state image and text are bound here even though they stay hidden until
        // showNoData makes the empty-state view visible.
        target.mNoDataImageView = Utils.findRequiredViewAsType(source, ViewIds.image_view, "field 'mNoDataImageView'", ImageView.class);
        target.mNoDataView = Utils.findRequiredViewAsType(source, ViewIds.no_data_view, "field 'mNoDataView'", CustomBoldTextView.class);
        target.mBottomCardView = Utils.findRequiredViewAsType(source, ViewIds.bottom_card_view, "field 'mBottomCardView'", CardView.class);
    }

    @Override
    public void unbind() {

    }
}
