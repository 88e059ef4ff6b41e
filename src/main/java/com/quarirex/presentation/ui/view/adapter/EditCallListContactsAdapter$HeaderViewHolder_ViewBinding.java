/*
 * Fills the header holder's five view fields by looking each one up by id in the given view and
 * checking it against the declared widget type, so the call-list editor's header can show its
 * name, location and add-contact controls.
 */
package com.quarirex.presentation.ui.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.resources.ViewIds;

import com.quarirex.presentation.ui.widget.CustomBoldTextView;
import com.quarirex.presentation.ui.widget.CustomExtraBoldTextView;
import com.quarirex.presentation.ui.widget.CustomRegularTextView;

public class EditCallListContactsAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
    /**
     * Each lookup throws if the id is missing from the layout or the view found has another type,
     * so the header layout must hold all five views.
     */
    public EditCallListContactsAdapter$HeaderViewHolder_ViewBinding(EditCallListContactsAdapter.HeaderViewHolder headerViewHolder, View view) {
        headerViewHolder.callListName = Utils.findRequiredViewAsType(view, ViewIds.call_list_name, "field 'callListName'", CustomBoldTextView.class);
        headerViewHolder.btnAddContact = Utils.findRequiredViewAsType(view, ViewIds.btn_call_list_add_contact, "field 'btnAddContact'", LinearLayout.class);
        headerViewHolder.imgAddContact = Utils.findRequiredViewAsType(view, ViewIds.img_call_list_add_contact, "field 'imgAddContact'", ImageView.class);
        headerViewHolder.tvAddContact = Utils.findRequiredViewAsType(view, ViewIds.tv_call_list_add_contact, "field 'tvAddContact'", CustomExtraBoldTextView.class);
        headerViewHolder.locName = Utils.findRequiredViewAsType(view, ViewIds.call_list_loc, "field 'locName'", CustomRegularTextView.class);
    }

    @Override
    public void unbind() {
    }
}
