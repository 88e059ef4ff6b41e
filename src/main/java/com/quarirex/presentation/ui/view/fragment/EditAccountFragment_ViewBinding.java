/*
 * Copies each of the ten views the edit-account layout needs into the matching field of an
 * EditAccountFragment, looking each one up by its id and checking its type.
 */
package com.quarirex.presentation.ui.view.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarirex.presentation.ui.widget.CustomBoldButton;

import app.resources.ViewIds;

public class EditAccountFragment_ViewBinding implements Unbinder {

    /**
     * A lookup fails with an error that names the quoted field when the id is absent from the view
     * tree or the view has another type.
     */
    public EditAccountFragment_ViewBinding(EditAccountFragment target, View view) {
        target.mTvTitle = Utils.findRequiredViewAsType(view, ViewIds.title, "field 'mTvTitle'", TextView.class);
        target.mBtnCancel = Utils.findRequiredViewAsType(view, ViewIds.btn_cancel, "field 'mBtnCancel'", ImageView.class);
        target.mEtFirstname = Utils.findRequiredViewAsType(view, ViewIds.et_first_name, "field 'mEtFirstname'", EditText.class);
        target.mEtlastName = Utils.findRequiredViewAsType(view, ViewIds.et_last_name, "field 'mEtlastName'", EditText.class);
        target.mEtMobileNumber = Utils.findRequiredViewAsType(view, ViewIds.et_mobile_no, "field 'mEtMobileNumber'", EditText.class);
        target.mEtTimeZone = Utils.findRequiredViewAsType(view, ViewIds.et_time_zone, "field 'mEtTimeZone'", EditText.class);
        target.mEtlanguage = Utils.findRequiredViewAsType(view, ViewIds.et_language, "field 'mEtlanguage'", EditText.class);
        target.mEtPasscard = Utils.findRequiredViewAsType(view, ViewIds.et_passcard, "field 'mEtPasscard'", EditText.class);
        target.mBtnSave = Utils.findRequiredViewAsType(view, ViewIds.btn_save, "field 'mBtnSave'", Button.class);
        target.mBtnSavePasscard = Utils.findRequiredViewAsType(view, ViewIds.save_passcard, "field 'mBtnSavePasscard'", CustomBoldButton.class);
    }

    /**
     * Does nothing, so the fragment fields keep their view references after unbinding.
     */
    @Override
    public void unbind() {
    }

}
