/*
 * Binds FilterNotificationsActivity's five view fields by id and type, and wires the apply
 * button's click to onApplyFilterClick. Each lookup fails with an error naming the quoted field or
 * method when the layout lacks the id. unbind does nothing, so the listener and fields stay in
 * place.
 */
package com.quarirex.presentation.ui.view;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarirex.presentation.ui.widget.CustomBoldTextView;
import com.quarirex.presentation.ui.widget.CustomExtraBoldTextView;

import app.resources.ViewIds;

public class FilterNotificationsActivity_ViewBinding implements Unbinder {
    /**
     * target is final so the anonymous listener below can call back into the activity.
     */
    public FilterNotificationsActivity_ViewBinding(final FilterNotificationsActivity target, View source) {
        target.mTitleView = Utils.findRequiredViewAsType(source, ViewIds.title_view, "field 'mTitleView'", CustomExtraBoldTextView.class);
        target.mResetView = Utils.findRequiredViewAsType(source, ViewIds.text_button_view, "field 'mResetView'", CustomBoldTextView.class);
        target.mCloseView = Utils.findRequiredViewAsType(source, ViewIds.close_view, "field 'mCloseView'", ImageView.class);
        target.mBackView = Utils.findRequiredViewAsType(source, ViewIds.back_view, "field 'mBackView'", ImageView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, ViewIds.recycle_view, "field 'mRecyclerView'", RecyclerView.class);
        View applyFilterButton;
        applyFilterButton = Utils.findRequiredView(source, ViewIds.apply_filter_button, "method 'onApplyFilterClick'");
        // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a rapid
        // double tap does not run onApplyFilterClick twice.
        applyFilterButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onApplyFilterClick();
            }
        });
    }

    @Override
    public void unbind() {
    }
}
