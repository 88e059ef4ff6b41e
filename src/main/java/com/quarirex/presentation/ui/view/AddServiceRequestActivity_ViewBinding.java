package com.quarirex.presentation.ui.view;

import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chips.library.ChipsInputLayout;
import com.quarirex.presentation.ui.widget.CustomBoldButton;
import com.quarirex.presentation.ui.widget.CustomBoldTextView;
import com.quarirex.presentation.ui.widget.CustomExtraBoldTextView;
import com.quarirex.presentation.ui.widget.CustomRegularEditText;
import com.quarirex.presentation.ui.widget.CustomRegularTextView;

import app.resources.ViewIds;

public class AddServiceRequestActivity_ViewBinding implements Unbinder {
    public AddServiceRequestActivity_ViewBinding(AddServiceRequestActivity target, View source) {
        // mScrollView is the NestedScrollView sv_addservice. mSvAddService, despite its name, is
        // the LinearLayout ll_add_service.
        target.mScrollView = Utils.c(source, ViewIds.sv_addservice, "field 'mScrollView'", NestedScrollView.class);
        target.mTitleView = Utils.c(source, ViewIds.title_view, "field 'mTitleView'", CustomExtraBoldTextView.class);
        // This screen keeps the header's text_button_view bound as mTextButtonView rather than
        // hiding it under another name.
        target.mTextButtonView = Utils.c(source, ViewIds.text_button_view, "field 'mTextButtonView'", CustomBoldTextView.class);
        target.mSelectedView = Utils.c(source, ViewIds.selected_text_view, "field 'mSelectedView'", CustomBoldTextView.class);
        target.mSearchLabelView = Utils.c(source, ViewIds.search_label_view, "field 'mSearchLabelView'", CustomRegularTextView.class);
        target.mOnSiteContactName = Utils.c(source, ViewIds.on_site_contact_name_text, "field 'mOnSiteContactName'", CustomRegularEditText.class);
        target.mEtRequestedBy = Utils.c(source, ViewIds.et_requested_by, "field 'mEtRequestedBy'", CustomRegularEditText.class);
        target.mPoNumber = Utils.c(source, ViewIds.po_number_text, "field 'mPoNumber'", CustomRegularEditText.class);
        target.mPhoneNumber = Utils.c(source, ViewIds.phone_number_text, "field 'mPhoneNumber'", CustomRegularEditText.class);
        target.mSystemsText = Utils.c(source, ViewIds.system_text, "field 'mSystemsText'", CustomRegularEditText.class);
        target.mProblemText = Utils.c(source, ViewIds.problem_text, "field 'mProblemText'", CustomRegularEditText.class);
        target.mDescriptionText = Utils.c(source, ViewIds.description_text, "field 'mDescriptionText'", CustomRegularEditText.class);
        // The recipients field is a ChipsInputLayout, not one of the custom edit texts.
        target.mrecipientsText = Utils.c(source, ViewIds.recipients_text, "field 'mrecipientsText'", ChipsInputLayout.class);
        target.submitRequest = Utils.c(source, ViewIds.submit_request_button, "field 'submitRequest'", CustomBoldButton.class);
        // A LinearLayout, not a scroll view; mScrollView holds the scroll container.
        target.mSvAddService = Utils.c(source, ViewIds.ll_add_service, "field 'mSvAddService'", LinearLayout.class);
        target.mSpecialInstructionsEt = Utils.c(source, ViewIds.special_instructions_et, "field 'mSpecialInstructionsEt'", CustomRegularEditText.class);
        target.mImpactedDeviceEt = Utils.c(source, ViewIds.impacted_device_et, "field 'mImpactedDeviceEt'", CustomRegularEditText.class);
        // The title labels are bound separately from their inputs, so each can be changed or
        // hidden on its own.
        target.poNumberTitle = Utils.c(source, ViewIds.po_number_title, "field 'poNumberTitle'", CustomRegularTextView.class);
        target.addRecipientsTitle = Utils.c(source, ViewIds.add_recipients_title, "field 'addRecipientsTitle'", CustomBoldTextView.class);
        target.addRecipientsDescription = Utils.c(source, ViewIds.add_recipients_description, "field 'addRecipientsDescription'", CustomRegularTextView.class);
        target.additionalRecipientTitle = Utils.c(source, ViewIds.additional_recipient_title, "field 'additionalRecipientTitle'", CustomRegularTextView.class);
        target.onSiteContactNameTitle = Utils.c(source, ViewIds.on_site_contact_name_title, "field 'onSiteContactNameTitle'", CustomRegularTextView.class);
        target.referenceNumberTitle = Utils.c(source, ViewIds.reference_number_title, "field 'referenceNumberTitle'", CustomRegularTextView.class);
        target.referenceNumberEditText = Utils.c(source, ViewIds.reference_number_text, "field 'referenceNumberEditText'", CustomRegularEditText.class);
    }

}
