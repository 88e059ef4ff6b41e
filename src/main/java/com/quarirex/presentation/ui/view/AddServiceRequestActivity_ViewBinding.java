/*
 * Fills the twenty-four view fields of AddServiceRequestActivity from the given root view when
 * ButterKnife binds that activity. Each call looks the id up and casts the view to the stated
 * class. It fails with the quoted field name if the id is absent or the view is of another type,
 * so the layout must contain every id listed here. Fields are assigned in one pass with no other
 * work.
 */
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
        // The scroll view and the LinearLayout bound further down as mSvAddService are separate
        // views with separate ids.
        target.mScrollView = Utils.findRequiredViewAsType(source, ViewIds.sv_addservice, "field 'mScrollView'", NestedScrollView.class);
        // Title, text button, selected chip and search label use the same ids as the title and
        // location views in AddLocationActivity.
        target.mTitleView = Utils.findRequiredViewAsType(source, ViewIds.title_view, "field 'mTitleView'", CustomExtraBoldTextView.class);
        target.mTextButtonView = Utils.findRequiredViewAsType(source, ViewIds.text_button_view, "field 'mTextButtonView'", CustomBoldTextView.class);
        target.mSelectedView = Utils.findRequiredViewAsType(source, ViewIds.selected_text_view, "field 'mSelectedView'", CustomBoldTextView.class);
        target.mSearchLabelView = Utils.findRequiredViewAsType(source, ViewIds.search_label_view, "field 'mSearchLabelView'", CustomRegularTextView.class);
        // Each form input from here on is bound as CustomRegularEditText; changing one in the
        // layout to another widget makes its lookup fail.
        target.mOnSiteContactName = Utils.findRequiredViewAsType(source, ViewIds.on_site_contact_name_text, "field 'mOnSiteContactName'", CustomRegularEditText.class);
        target.mEtRequestedBy = Utils.findRequiredViewAsType(source, ViewIds.et_requested_by, "field 'mEtRequestedBy'", CustomRegularEditText.class);
        target.mPoNumber = Utils.findRequiredViewAsType(source, ViewIds.po_number_text, "field 'mPoNumber'", CustomRegularEditText.class);
        target.mPhoneNumber = Utils.findRequiredViewAsType(source, ViewIds.phone_number_text, "field 'mPhoneNumber'", CustomRegularEditText.class);
        target.mSystemsText = Utils.findRequiredViewAsType(source, ViewIds.system_text, "field 'mSystemsText'", CustomRegularEditText.class);
        target.mProblemText = Utils.findRequiredViewAsType(source, ViewIds.problem_text, "field 'mProblemText'", CustomRegularEditText.class);
        target.mDescriptionText = Utils.findRequiredViewAsType(source, ViewIds.description_text, "field 'mDescriptionText'", CustomRegularEditText.class);
        // Recipients use ChipsInputLayout from the chips library rather than an edit text, so a
        // change of widget there must be matched in this class argument.
        target.mrecipientsText = Utils.findRequiredViewAsType(source, ViewIds.recipients_text, "field 'mrecipientsText'", ChipsInputLayout.class);
        // The submit button is a CustomBoldButton, the same type as the add button in
        // AddLocationActivity.
        target.submitRequest = Utils.findRequiredViewAsType(source, ViewIds.submit_request_button, "field 'submitRequest'", CustomBoldButton.class);
        target.mSvAddService = Utils.findRequiredViewAsType(source, ViewIds.ll_add_service, "field 'mSvAddService'", LinearLayout.class);
        target.mSpecialInstructionsEt = Utils.findRequiredViewAsType(source, ViewIds.special_instructions_et, "field 'mSpecialInstructionsEt'", CustomRegularEditText.class);
        target.mImpactedDeviceEt = Utils.findRequiredViewAsType(source, ViewIds.impacted_device_et, "field 'mImpactedDeviceEt'", CustomRegularEditText.class);
        // The remaining fields are labels typed as CustomRegularTextView, except
        // addRecipientsTitle, which is CustomBoldTextView; referenceNumberEditText is the only
        // input among them.
        target.poNumberTitle = Utils.findRequiredViewAsType(source, ViewIds.po_number_title, "field 'poNumberTitle'", CustomRegularTextView.class);
        target.addRecipientsTitle = Utils.findRequiredViewAsType(source, ViewIds.add_recipients_title, "field 'addRecipientsTitle'", CustomBoldTextView.class);
        target.addRecipientsDescription = Utils.findRequiredViewAsType(source, ViewIds.add_recipients_description, "field 'addRecipientsDescription'", CustomRegularTextView.class);
        target.additionalRecipientTitle = Utils.findRequiredViewAsType(source, ViewIds.additional_recipient_title, "field 'additionalRecipientTitle'", CustomRegularTextView.class);
        target.onSiteContactNameTitle = Utils.findRequiredViewAsType(source, ViewIds.on_site_contact_name_title, "field 'onSiteContactNameTitle'", CustomRegularTextView.class);
        target.referenceNumberTitle = Utils.findRequiredViewAsType(source, ViewIds.reference_number_title, "field 'referenceNumberTitle'", CustomRegularTextView.class);
        target.referenceNumberEditText = Utils.findRequiredViewAsType(source, ViewIds.reference_number_text, "field 'referenceNumberEditText'", CustomRegularEditText.class);
    }

    /**
     * The binding holds no references, so unbinding does nothing.
     */
    @Override
    public void unbind() {
    }

}
