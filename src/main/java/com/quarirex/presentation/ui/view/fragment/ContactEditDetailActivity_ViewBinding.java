/*
 * Copies views from an inflated contact edit layout into ContactEditDetailActivity's fields and
 * wires the two phone cancel buttons to the target's handlers. Each lookup requires the id to
 * exist and the view to have the expected widget type; the quoted description appears in the
 * exception when it does not. The two cancel buttons are looked up untyped first, so the same view
 * can be cast into the field and also receive a debouncing click listener.
 */
package com.quarirex.presentation.ui.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarirex.presentation.ui.widget.CustomBoldButton;
import com.quarirex.presentation.ui.widget.CustomExtraBoldTextView;
import com.quarirex.presentation.ui.widget.CustomRegularEditText;
import com.quarirex.presentation.ui.widget.CustomRegularTextView;

import app.resources.ViewIds;

/**
 * Binds ContactEditDetailActivity's fields to the views of fragment_edit_contact_detail and wires
 * the two phone clear buttons to their handlers. Every view is required, so a missing id or a
 * mismatched widget type throws during ButterKnife.bind.
 */
public class ContactEditDetailActivity_ViewBinding implements Unbinder {
    /**
     * All bindings and listeners are set in the constructor, so the source must already be
     * inflated; target is final so the click listeners can call it later.
     */
    public ContactEditDetailActivity_ViewBinding(final ContactEditDetailActivity target, View source) {
        // Reused for the two views that need both a field and a click listener.
        View view;
        target.mmLLEdit = Utils.findRequiredViewAsType(source, ViewIds.mmLLEdit, "field 'mmLLEdit'", LinearLayout.class);
        target.mFirstName = Utils.findRequiredViewAsType(source, ViewIds.mEtFirstName, "field 'mFirstName'", CustomRegularEditText.class);
        target.mLastName = Utils.findRequiredViewAsType(source, ViewIds.mEtLastName, "field 'mLastName'", CustomRegularEditText.class);
        // Looked up without a type so the same view can be cast for the field and given a
        // listener; the description names both the field and the method.
        view = Utils.findRequiredView(source, ViewIds.mBtnSystemCancel, "field 'mBtnCancel' and method 'cancelBtnClicked'");
        // Throws if the view with id mBtnSystemCancel is not an ImageView.
        target.mBtnCancel = Utils.castView(view, ViewIds.mBtnSystemCancel, "field 'mBtnCancel'", ImageView.class);
        // DebouncingOnClickListener lets one tap through and drops further clicks that arrive
        // before the first has been handled, so a quick double tap runs cancelBtnClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.cancelBtnClicked();
            }
        });
        // closeView is only bound; no click handler is set for it here.
        target.closeView = Utils.findRequiredViewAsType(source, ViewIds.close_view, "field 'closeView'", ImageView.class);
        target.title_view = Utils.findRequiredViewAsType(source, ViewIds.title_view, "field 'title_view'", CustomExtraBoldTextView.class);
        target.mEmail = Utils.findRequiredViewAsType(source, ViewIds.mEtMail, "field 'mEmail'", CustomRegularEditText.class);
        // The primary phone uses three fields, type, number and extension; the secondary block
        // below repeats them with their own ids.
        target.mPrimaryType = Utils.findRequiredViewAsType(source, ViewIds.et_primary_type, "field 'mPrimaryType'", CustomRegularEditText.class);
        target.mPrimaryPhone = Utils.findRequiredViewAsType(source, ViewIds.mEtPrimaryNum, "field 'mPrimaryPhone'", CustomRegularEditText.class);
        target.mPrimaryExt = Utils.findRequiredViewAsType(source, ViewIds.mEtPrimaryExt, "field 'mPrimaryExt'", CustomRegularEditText.class);
        target.mSecondaryType = Utils.findRequiredViewAsType(source, ViewIds.et_secondary_type, "field 'mSecondaryType'", CustomRegularEditText.class);
        target.mSecondaryPhone = Utils.findRequiredViewAsType(source, ViewIds.mEtSecondaryNum, "field 'mSecondaryPhone'", CustomRegularEditText.class);
        target.mSecondaryExt = Utils.findRequiredViewAsType(source, ViewIds.mEtSecondaryExt, "field 'mSecondaryExt'", CustomRegularEditText.class);
        target.mTitle = Utils.findRequiredViewAsType(source, ViewIds.mEtTitle, "field 'mTitle'", CustomRegularEditText.class);
        target.mAlias = Utils.findRequiredViewAsType(source, ViewIds.mAlias, "field 'mAlias'", CustomRegularEditText.class);
        target.mNotes = Utils.findRequiredViewAsType(source, ViewIds.mEtNotes, "field 'mNotes'", CustomRegularEditText.class);
        // The save button is bound without a listener, so its click must be wired by the target.
        target.mSaveBtn = Utils.findRequiredViewAsType(source, ViewIds.btn_save, "field 'mSaveBtn'", CustomBoldButton.class);
        target.tvNotesHead = Utils.findRequiredViewAsType(source, ViewIds.tvNotesHead, "field 'tvNotesHead'", CustomRegularTextView.class);
        // Same pattern as the primary cancel button, this time for mBtnSecondarySystemCancel and
        // cancelSecBtnClicked.
        view = Utils.findRequiredView(source, ViewIds.mBtnSecondarySystemCancel, "field 'mBtnSecondaryCancel' and method 'cancelSecBtnClicked'");
        target.mBtnSecondaryCancel = Utils.castView(view, ViewIds.mBtnSecondarySystemCancel, "field 'mBtnSecondaryCancel'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.cancelSecBtnClicked();
            }
        });
        // The last binding; an exception on any earlier line leaves this field and any listener
        // after the failure unset.
        target.mRelLayout = Utils.findRequiredViewAsType(source, ViewIds.mRelLayout, "field 'mRelLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
    }
}
