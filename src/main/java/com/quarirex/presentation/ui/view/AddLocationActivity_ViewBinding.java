/*
 * Fills the six view fields of AddLocationActivity that ButterKnife.bind sets up, looking each id
 * up under the given root view and casting it to the field's type. findRequiredViewAsType fails
 * with the quoted field name in its message when a view is absent or of another type, so the
 * layout must hold all six ids.
 */
package com.quarirex.presentation.ui.view;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarirex.presentation.ui.widget.CustomBoldButton;
import com.quarirex.presentation.ui.widget.CustomBoldTextView;
import com.quarirex.presentation.ui.widget.CustomExtraBoldTextView;
import com.quarirex.presentation.ui.widget.CustomRegularTextView;

import app.resources.ViewIds;

public class AddLocationActivity_ViewBinding implements Unbinder {
    public AddLocationActivity_ViewBinding(AddLocationActivity target, View source) {
        target.mTitleView = Utils.findRequiredViewAsType(source, ViewIds.title_view, "field 'mTitleView'", CustomExtraBoldTextView.class);
        target.mResetView = Utils.findRequiredViewAsType(source, ViewIds.text_button_view, "field 'mResetView'", CustomBoldTextView.class);
        target.mSelectedView = Utils.findRequiredViewAsType(source, ViewIds.selected_text_view, "field 'mSelectedView'", CustomBoldTextView.class);
        target.mSearchLabelView = Utils.findRequiredViewAsType(source, ViewIds.search_label_view, "field 'mSearchLabelView'", CustomRegularTextView.class);
        target.mAddLocationButton = Utils.findRequiredViewAsType(source, ViewIds.add_location_button, "field 'mAddLocationButton'", CustomBoldButton.class);
        target.mSelectSystemsLayout = Utils.findRequiredViewAsType(source, ViewIds.select_systems_layout, "field 'mSelectSystemsLayout'", RelativeLayout.class);
    }

    /**
     * The binding keeps no references, so unbinding does nothing and the fields keep their views.
     */
    @Override
    public void unbind() {
    }
}
