/*
 * Fills FilterActivity's seven @BindView fields from the inflated view tree, with one lookup per
 * field by id and expected type. The constructor does all the work; unbind is empty, so the fields
 * keep their views afterward.
 */
package com.quarirex.presentation.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarirex.presentation.ui.widget.CustomBoldButton;
import com.quarirex.presentation.ui.widget.CustomBoldTextView;
import com.quarirex.presentation.ui.widget.CustomExtraBoldTextView;
import com.quarirex.presentation.ui.widget.CustomRadioButton;

import app.resources.ViewIds;

public class FilterActivity_ViewBinding implements Unbinder {
    public FilterActivity_ViewBinding(FilterActivity target, View source) {
        // Each lookup fails with an error naming the quoted field when the id is missing from the
        // layout or the view has another type, so layout ids and field types must stay in step.
        target.mTitleView = Utils.findRequiredViewAsType(source, ViewIds.title_view, "field 'mTitleView'", CustomExtraBoldTextView.class);
        target.mResetView = Utils.findRequiredViewAsType(source, ViewIds.text_button_view, "field 'mResetView'", CustomBoldTextView.class);
        target.mCloseView = Utils.findRequiredViewAsType(source, ViewIds.close_view, "field 'mCloseView'", ImageView.class);
        target.mAllLocations = Utils.findRequiredViewAsType(source, ViewIds.all_locations_button, "field 'mAllLocations'", CustomRadioButton.class);
        target.mFollowButton = Utils.findRequiredViewAsType(source, ViewIds.locations_follow_button, "field 'mFollowButton'", CustomRadioButton.class);
        target.mFilterLocations = Utils.findRequiredViewAsType(source, ViewIds.filter_locations, "field 'mFilterLocations'", RadioGroup.class);
        target.apply_filter_button = Utils.findRequiredViewAsType(source, ViewIds.apply_filter_button, "field 'apply_filter_button'", CustomBoldButton.class);
    }

    @Override
    public void unbind() {
    }
}
