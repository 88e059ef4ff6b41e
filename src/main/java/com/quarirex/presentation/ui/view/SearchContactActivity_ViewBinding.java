/*
 * Binds a SearchContactActivity to its layout. The constructor finds the form container, the four
 * input fields, the next button, the title, the employee label and the close button under the
 * given root, and assigns them to the activity's fields. Each lookup is required, so a layout
 * missing one of these ids fails during binding. No listeners are attached here, because the
 * activity sets them up in initViews.
 */
package com.quarirex.presentation.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarirex.presentation.ui.widget.CustomBoldButton;
import com.quarirex.presentation.ui.widget.CustomBoldTextView;
import com.quarirex.presentation.ui.widget.CustomExtraBoldTextView;
import com.quarirex.presentation.ui.widget.CustomRegularEditText;

import app.resources.ViewIds;

public class SearchContactActivity_ViewBinding implements Unbinder {
    public SearchContactActivity_ViewBinding(SearchContactActivity searchContactActivity, View view) {
        // These fields are assigned before initViews reads them, since onCreate binds first.
        searchContactActivity.mmLLEdit = Utils.findRequiredViewAsType(view, ViewIds.ll_edit_contact, "field 'mmLLEdit'", LinearLayout.class);
        searchContactActivity.mEtFirstName = Utils.findRequiredViewAsType(view, ViewIds.et_first_name, "field 'mEtFirstName'", CustomRegularEditText.class);
        searchContactActivity.mEtLasttName = Utils.findRequiredViewAsType(view, ViewIds.et_last_name, "field 'mEtLasttName'", CustomRegularEditText.class);
        searchContactActivity.mEtPhone = Utils.findRequiredViewAsType(view, ViewIds.et_phone, "field 'mEtPhone'", CustomRegularEditText.class);
        searchContactActivity.mEtEmail = Utils.findRequiredViewAsType(view, ViewIds.et_email, "field 'mEtEmail'", CustomRegularEditText.class);
        searchContactActivity.mBtnNext = Utils.findRequiredViewAsType(view, ViewIds.btn_next, "field 'mBtnNext'", CustomBoldButton.class);
        searchContactActivity.title_view = Utils.findRequiredViewAsType(view, ViewIds.title_view, "field 'title_view'", CustomExtraBoldTextView.class);
        searchContactActivity.tvEmployee = Utils.findRequiredViewAsType(view, ViewIds.tv_employee, "field 'tvEmployee'", CustomBoldTextView.class);
        searchContactActivity.closeView = Utils.findRequiredViewAsType(view, ViewIds.close_view, "field 'closeView'", ImageView.class);
    }

    /**
     * Nothing is released or cleared, so the activity keeps its bound views after unbind.
     */
    @Override
    public void unbind() {
    }
}
