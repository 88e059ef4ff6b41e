/*
 * Looks up the four views by id in the source view and assigns them to the target's fields, which
 * is why those fields are package-private or protected rather than private. unbind does nothing,
 * so the fields keep their views afterwards.
 */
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
 * Binds ContactPickerActivity's fields to the views of activity_edit_call_list, the frame its
 * screens share with the call list editor. Every view is required, so a missing id or a
 * mismatched widget type throws during ButterKnife.bind.
 */
public class ContactPickerActivity_ViewBinding implements Unbinder {
    public ContactPickerActivity_ViewBinding(final ContactPickerActivity target, View source) {
        // Each lookup names its field in the message, for example field 'title_view', so a failure
        // shows which view could not be found.
        target.title_view = Utils.findRequiredViewAsType(source, ViewIds.title_view, "field 'title_view'", CustomExtraBoldTextView.class);
        target.closeView = Utils.findRequiredViewAsType(source, ViewIds.close_view, "field 'closeView'", ImageView.class);
        target.mContactsList = Utils.findRequiredViewAsType(source, ViewIds.edit_call_list_contact_recycle_view, "field 'mContactsList'", RecyclerView.class);
        target.mButton = Utils.findRequiredViewAsType(source, ViewIds.btn_save_edit_call_list, "field 'mButton'", CustomBoldButton.class);
    }

    @Override
    public void unbind() {
    }
}
