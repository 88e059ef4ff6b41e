/*
 * Fills SwitchCompanyActivity's list, title and back-button fields from the given root view. Each
 * lookup throws if the ID is missing or holds a view of another class, and the error names the
 * field.
 */
package com.quarirex.presentation.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.resources.ViewIds;

public final class SwitchCompanyActivity_ViewBinding implements Unbinder {

    public SwitchCompanyActivity_ViewBinding(SwitchCompanyActivity target, View source) {
        // The quoted field text is used only in the error message when the lookup fails.
        target.switchCompanyRecyclerView = Utils.findRequiredViewAsType(source, ViewIds.recycle_view, "field 'switchCompanyRecyclerView'",
                RecyclerView.class);
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, ViewIds.toolbar_title, "field 'mToolbarTitle'",
                TextView.class);
        target.mImgBack = Utils.findRequiredViewAsType(source, ViewIds.img_back, "field 'mImgBack'",
                ImageView.class);

    }

    @Override
    public void unbind() {

    }
}
