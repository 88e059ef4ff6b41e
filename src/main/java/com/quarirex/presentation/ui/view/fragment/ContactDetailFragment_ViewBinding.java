/*
 * Copies views from an inflated contact detail layout into ContactDetailFragment's fields, one
 * required lookup per field. Each lookup checks both that the id exists and that the view has the
 * expected widget type, and the quoted description names the field in the exception message when
 * either check fails. No listeners are set here.
 */
package com.quarirex.presentation.ui.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import com.quarirex.presentation.ui.widget.CustomBoldButton;
import com.quarirex.presentation.ui.widget.CustomBoldTextView;
import com.quarirex.presentation.ui.widget.CustomRegularTextView;

import app.resources.ViewIds;

/**
 * Binds ContactDetailFragment's fields to the views of fragment_contact_detail. Every view is
 * required, so a missing id or a mismatched widget type throws during ButterKnife.bind.
 */
public class ContactDetailFragment_ViewBinding implements Unbinder {
    /**
     * All assignments happen in the constructor, so the source view must already be inflated and
     * the target's fields must be visible from this package.
     */
    public ContactDetailFragment_ViewBinding(final ContactDetailFragment target, View source) {
        // The edit icon is bound as a plain ImageView; its clicks are wired elsewhere.
        target.mEditContact = Utils.findRequiredViewAsType(source, ViewIds.iv_edit_contact, "field 'mEditContact'", ImageView.class);
        target.mTvPhoneLabel = Utils.findRequiredViewAsType(source, ViewIds.tv_phone_label, "field 'mTvPhoneLabel'", CustomBoldTextView.class);
        target.mTvAltPhoneLabel = Utils.findRequiredViewAsType(source, ViewIds.tv_alt_phone_label, "field 'mTvAltPhoneLabel'", CustomBoldTextView.class);
        target.mTvPhone = Utils.findRequiredViewAsType(source, ViewIds.tv_phone, "field 'mTvPhone'", CustomRegularTextView.class);
        target.mTvAltPhone = Utils.findRequiredViewAsType(source, ViewIds.tv_alt_phone, "field 'mTvAltPhone'", CustomRegularTextView.class);
        target.mTvAlias = Utils.findRequiredViewAsType(source, ViewIds.tv_alias, "field 'mTvAlias'", CustomRegularTextView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, ViewIds.tv_title, "field 'mTitle'", CustomRegularTextView.class);
        // Containers such as this RelativeLayout and the LinearLayouts below are bound by their
        // layout type, so changing the layout's root element requires changing the class here too.
        target.mSystemsLayout = Utils.findRequiredViewAsType(source, ViewIds.systems_layout, "field 'mSystemsLayout'", RelativeLayout.class);
        target.mEmail = Utils.findRequiredViewAsType(source, ViewIds.contact_email, "field 'mEmail'", CustomRegularTextView.class);
        // mDeleteContact is the surrounding layout_delete_contact container, while mTvDeleteBtn
        // below is the button inside it.
        target.mDeleteContact = Utils.findRequiredViewAsType(source, ViewIds.layout_delete_contact, "field 'mDeleteContact'", LinearLayout.class);
        target.mGlobalContactLabel = Utils.findRequiredViewAsType(source, ViewIds.global_contact_label, "field 'mGlobalContactLabel'", TextView.class);
        target.mTvDeleteBtn = Utils.findRequiredViewAsType(source, ViewIds.btn_delete_contact, "field 'mTvDeleteBtn'", CustomBoldButton.class);
        target.mTvSendPasscard = Utils.findRequiredViewAsType(source, ViewIds.btn_send_passcard, "field 'mTvSendPasscard'", CustomBoldButton.class);
        // mTitleNotes takes the view with id tv_contact_title, not a notes id.
        target.mTitleNotes = Utils.findRequiredViewAsType(source, ViewIds.tv_contact_title, "field 'mTitleNotes'", CustomRegularTextView.class);
        target.mTvNotes = Utils.findRequiredViewAsType(source, ViewIds.tv_notes, "field 'mTvNotes'", CustomRegularTextView.class);
        // mContactName takes the view with id tv_contact_phone and must be a CustomBoldTextView.
        target.mContactName = Utils.findRequiredViewAsType(source, ViewIds.tv_contact_phone, "field 'mContactName'", CustomBoldTextView.class);
        target.mPlaceSystem = Utils.findRequiredViewAsType(source, ViewIds.layout_place_system, "field 'mPlaceSystem'", LinearLayout.class);
        // The TabLayout must come from the Material library class imported here, not another
        // TabLayout.
        target.mTabLayout = Utils.findRequiredViewAsType(source, ViewIds.tabs, "field 'mTabLayout'", TabLayout.class);
        target.contactDetailIcon = Utils.findRequiredViewAsType(source, ViewIds.iv_contact_detail, "field 'contactDetailIcon'", ImageView.class);
        // The last binding; an exception on any earlier line leaves this and the later fields
        // unset.
        target.restrictedContactLabelTitle = Utils.findRequiredViewAsType(source, ViewIds.restricted_title, "field 'restrictedContactLabelTitle'", CustomRegularTextView.class);
    }

    @Override
    public void unbind() {
    }
}
