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
 * Binds SearchContactResultActivity's fields to the views of activity_edit_call_list, the frame
 * it shares with the call list screens. Every view is required, so a missing id or a mismatched
 * widget type throws during ButterKnife.bind.
 */
public class SearchContactResultActivity_ViewBinding implements Unbinder {
    public SearchContactResultActivity_ViewBinding(final SearchContactResultActivity target, View source) {
        target.title_view = Utils.findRequiredViewAsType(source, ViewIds.title_view, "field 'title_view'", CustomExtraBoldTextView.class);
        target.closeView = Utils.findRequiredViewAsType(source, ViewIds.close_view, "field 'closeView'", ImageView.class);
        target.mResultList = Utils.findRequiredViewAsType(source, ViewIds.edit_call_list_contact_recycle_view, "field 'mResultList'", RecyclerView.class);
        target.mBtnNewContact = Utils.findRequiredViewAsType(source, ViewIds.btn_save_edit_call_list, "field 'mBtnNewContact'", CustomBoldButton.class);
    }

    @Override
    public void unbind() {
    }
}
