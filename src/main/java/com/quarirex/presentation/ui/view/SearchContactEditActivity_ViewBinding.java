/*
 * Looks up every form view of SearchContactEditActivity in the inflated source and assigns each
 * one to the matching package-visible field. The lookups cover the contact's names, email, title,
 * the two phone groups with their types and extensions, notes and alias, and the location list.
 * They also cover the passcard and expiration switches with their layouts. Most fields are only
 * looked up and cast. The two phone cancel icons also get debounced click listeners that call back
 * into the activity. Since every lookup is required, the layout and this binding must be changed
 * together.
 */
package com.quarirex.presentation.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarirex.presentation.ui.widget.CustomBoldButton;
import com.quarirex.presentation.ui.widget.CustomBoldTextView;
import com.quarirex.presentation.ui.widget.CustomExtraBoldTextView;
import com.quarirex.presentation.ui.widget.CustomRegularEditText;
import com.quarirex.presentation.ui.widget.CustomRegularTextView;

import app.resources.ViewIds;

/**
 * Binds SearchContactEditActivity's fields to the views of activity_search_edit_contact and wires
 * the two phone clear buttons to their handlers. Every view is required, so a missing id or a
 * mismatched widget type throws during ButterKnife.bind.
 */
public class SearchContactEditActivity_ViewBinding implements Unbinder {
    public SearchContactEditActivity_ViewBinding(final SearchContactEditActivity target, View source) {
        // Holds a view that needs both a field assignment and a click listener, so the lookup is
        // done once and reused for both.
        View view;
        target.mEtFirstName = Utils.findRequiredViewAsType(source, ViewIds.mEtFirstName, "field 'mEtFirstName'", CustomRegularEditText.class);
        target.mEtLastName = Utils.findRequiredViewAsType(source, ViewIds.mEtLastName, "field 'mEtLastName'", CustomRegularEditText.class);
        target.mEtMail = Utils.findRequiredViewAsType(source, ViewIds.mEtMail, "field 'mEtMail'", CustomRegularEditText.class);
        target.mEtTitle = Utils.findRequiredViewAsType(source, ViewIds.mEtTitle, "field 'mEtTitle'", CustomRegularEditText.class);
        // Several ids differ from their field names, e.g. et_primary_type feeds mPrimaryType and
        // mEtPrimaryNum feeds mPrimaryPhone, so renaming a field or an id means editing the
        // pairing here.
        target.mPrimaryType = Utils.findRequiredViewAsType(source, ViewIds.et_primary_type, "field 'mPrimaryType'", CustomRegularEditText.class);
        target.mSecondaryType = Utils.findRequiredViewAsType(source, ViewIds.et_secondary_type, "field 'mSecondaryType'", CustomRegularEditText.class);
        target.mPrimaryPhone = Utils.findRequiredViewAsType(source, ViewIds.mEtPrimaryNum, "field 'mPrimaryPhone'", CustomRegularEditText.class);
        target.mPrimaryExt = Utils.findRequiredViewAsType(source, ViewIds.mEtPrimaryExt, "field 'mPrimaryExt'", CustomRegularEditText.class);
        target.mSecondaryPhone = Utils.findRequiredViewAsType(source, ViewIds.mEtSecondaryNum, "field 'mSecondaryPhone'", CustomRegularEditText.class);
        target.mSecondaryExt = Utils.findRequiredViewAsType(source, ViewIds.mEtSecondaryExt, "field 'mSecondaryExt'", CustomRegularEditText.class);
        target.mEtNotes = Utils.findRequiredViewAsType(source, ViewIds.mEtNotes, "field 'mEtNotes'", CustomRegularEditText.class);
        target.mAlias = Utils.findRequiredViewAsType(source, ViewIds.mAlias, "field 'mAlias'", CustomRegularEditText.class);
        target.mNext = Utils.findRequiredViewAsType(source, ViewIds.btn_next, "field 'mNext'", CustomBoldButton.class);
        target.title_view = Utils.findRequiredViewAsType(source, ViewIds.title_view, "field 'title_view'", CustomExtraBoldTextView.class);
        target.closeView = Utils.findRequiredViewAsType(source, ViewIds.close_view, "field 'closeView'", ImageView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, ViewIds.rv_location_item, "field 'mRecyclerView'", RecyclerView.class);
        // The field name mmLLEdit and the id mmLLEdit match exactly, so the binding is a direct
        // one-to-one lookup.
        target.mmLLEdit = Utils.findRequiredViewAsType(source, ViewIds.mmLLEdit, "field 'mmLLEdit'", LinearLayout.class);
        target.mLocationName = Utils.findRequiredViewAsType(source, ViewIds.mLocationName, "field 'mLocationName'", CustomBoldTextView.class);
        target.mSearchLayout = Utils.findRequiredViewAsType(source, ViewIds.searchLayout, "field 'mSearchLayout'", RelativeLayout.class);
        target.nestedScrollView = Utils.findRequiredViewAsType(source, ViewIds.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
        target.mShowPasscard = Utils.findRequiredViewAsType(source, ViewIds.mShowPasscard, "field 'mShowPasscard'", Switch.class);
        // Looked up as a plain View first so the same instance can be cast into the field and also
        // receive the listener.
        view = Utils.findRequiredView(source, ViewIds.mBtnSystemCancel, "field 'mBtnCancel' and method 'cancelBtnClicked'");
        target.mBtnCancel = Utils.castView(view, ViewIds.mBtnSystemCancel, "field 'mBtnCancel'", ImageView.class);
        // The debouncing listener lets a fast double tap reach cancelBtnClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.cancelBtnClicked();
            }
        });
        // Same pattern for the secondary phone: the field is set and cancelSecBtnClicked is wired
        // to the same view.
        view = Utils.findRequiredView(source, ViewIds.mBtnSecondarySystemCancel, "field 'mBtnSecondaryCancel' and method 'cancelSecBtnClicked'");
        target.mBtnSecondaryCancel = Utils.castView(view, ViewIds.mBtnSecondarySystemCancel, "field 'mBtnSecondaryCancel'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.cancelSecBtnClicked();
            }
        });
        target.mLlHidePasscard = Utils.findRequiredViewAsType(source, ViewIds.llHidePasscard, "field 'mLlHidePasscard'", RelativeLayout.class);
        target.mShowExpirationDate = Utils.findRequiredViewAsType(source, ViewIds.mShowExpirationDate, "field 'mShowExpirationDate'", Switch.class);
        // Kept as a plain View with no cast, so any widget type under viewSeparator is accepted.
        target.mSeparatorView = Utils.findRequiredView(source, ViewIds.viewSeparator, "field 'mSeparatorView'");
        target.mExpLayout = Utils.findRequiredViewAsType(source, ViewIds.mExpLayout, "field 'mExpLayout'", LinearLayout.class);
        // Expiration date text, bound alongside the switch and layout that control it.
        target.mSelectedDate = Utils.findRequiredViewAsType(source, ViewIds.selected_date, "field 'mSelectedDate'", CustomRegularTextView.class);
    }

    /**
     * The listeners stay attached and the fields keep their views after unbinding.
     */
    @Override
    public void unbind() {
    }
}
