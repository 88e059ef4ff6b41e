package com.quarirex.presentation.ui.view;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarirex.presentation.ui.widget.CustomBoldButton;
import com.quarirex.presentation.ui.widget.CustomExtraBoldTextView;

import app.resources.ViewIds;

/**
 * Binds EditAddContactToCallListActivity's fields to the views of activity_edit_call_list, the
 * frame it shares with the call list editor. Every view is required, so a missing id or a
 * mismatched widget type throws during ButterKnife.bind.
 */
public class EditAddContactToCallListActivity_ViewBinding implements Unbinder {
    public EditAddContactToCallListActivity_ViewBinding(final EditAddContactToCallListActivity target, View source) {
        target.title_view = Utils.findRequiredViewAsType(source, ViewIds.title_view, "field 'title_view'", CustomExtraBoldTextView.class);
        target.closeView = Utils.findRequiredViewAsType(source, ViewIds.close_view, "field 'closeView'", ImageView.class);
        target.mContactsList = Utils.findRequiredViewAsType(source, ViewIds.edit_call_list_contact_recycle_view, "field 'mContactsList'", RecyclerView.class);
        target.mBtnSave = Utils.findRequiredViewAsType(source, ViewIds.btn_save_edit_call_list, "field 'mBtnSave'", CustomBoldButton.class);
    }

    @Override
    public void unbind() {
    }
}
