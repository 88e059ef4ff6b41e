/*
 * Fills AddNewEmployeeActivity's title, reset and close view fields from the given root view; each
 * lookup fails with the field name if its id is missing or has another view type.
 */
package com.quarirex.presentation.ui.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarirex.presentation.ui.widget.CustomBoldTextView;
import com.quarirex.presentation.ui.widget.CustomExtraBoldTextView;

import app.resources.ViewIds;

public class AddNewEmployeeActivity_ViewBinding implements Unbinder {
    public AddNewEmployeeActivity_ViewBinding(AddNewEmployeeActivity target, View source) {
        target.mTitleView = Utils.findRequiredViewAsType(source, ViewIds.title_view, "field 'mTitleView'", CustomExtraBoldTextView.class);
        target.mResetView = Utils.findRequiredViewAsType(source, ViewIds.text_button_view, "field 'mResetView'", CustomBoldTextView.class);
        target.mCloseView = Utils.findRequiredViewAsType(source, ViewIds.close_view, "field 'mCloseView'", ImageView.class);
    }

    /**
     * No references are held, so unbinding is a no-op.
     */
    @Override
    public void unbind() {
    }
}
