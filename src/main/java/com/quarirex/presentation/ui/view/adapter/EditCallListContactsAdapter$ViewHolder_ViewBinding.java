/*
 * Fills the seven view fields of a contact row holder by id lookup with type checks, giving the
 * call-list editor the order label, name, title, phone, drag and remove controls and the row
 * background.
 */
package com.quarirex.presentation.ui.view.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.resources.ViewIds;

import com.quarirex.presentation.ui.widget.CustomBoldButton;
import com.quarirex.presentation.ui.widget.CustomBoldTextView;
import com.quarirex.presentation.ui.widget.CustomRegularTextView;

public class EditCallListContactsAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * A missing id or a view of another type throws at once, so every contact row layout must
     * provide all seven views.
     */
    public EditCallListContactsAdapter$ViewHolder_ViewBinding(EditCallListContactsAdapter.ViewHolder viewHolder, View view) {
        viewHolder.tvOrder = Utils.findRequiredViewAsType(view, ViewIds.tv_order, "field 'tvOrder'", CustomRegularTextView.class);
        viewHolder.btnRemoveContact = Utils.findRequiredViewAsType(view, ViewIds.btn_remove_contact, "field 'btnRemoveContact'", CustomBoldButton.class);
        viewHolder.contactTitleView = Utils.findRequiredViewAsType(view, ViewIds.contact_title_view, "field 'contactTitleView'", CustomBoldTextView.class);
        viewHolder.tvTitleValueView = Utils.findRequiredViewAsType(view, ViewIds.tv_title_value_view, "field 'tvTitleValueView'", CustomRegularTextView.class);
        viewHolder.tvPhoneValueView = Utils.findRequiredViewAsType(view, ViewIds.tv_phone_value_view, "field 'tvPhoneValueView'", CustomRegularTextView.class);
        viewHolder.btnDragContact = Utils.findRequiredViewAsType(view, ViewIds.btn_drag_contact, "field 'btnDragContact'", CustomBoldButton.class);
        viewHolder.parentLayout = Utils.findRequiredViewAsType(view, ViewIds.parent_layout, "field 'parentLayout'", RelativeLayout.class);
    }

    /**
     * Clears nothing, so the holder keeps its view references after unbind.
     */
    @Override
    public void unbind() {
    }
}
