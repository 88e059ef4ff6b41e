/*
 * Shows a read-only summary of a service request passed in the launching intent, then lets the
 * user go back to edit it or submit it. populateViews fills each row from the CreateServiceDTO
 * extra. The submit button hands that DTO's request to a ServiceRequestViewModel, and the outcome
 * comes back through onServiceRequestCreated or onError. The success path, and the closing of an
 * error dialog, both end in onDialogDismissed. That method reads the shared errorCode and
 * resultPending fields to choose between going to login, returning result 101 to the caller, or
 * staying on this screen.
 */
package com.quarirex.presentation.ui.view;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quarirex.presentation.net.dto.location.LocationListEquipmentReqDTO;
import com.quarirex.presentation.net.dto.location.LocationListEquipmentResDTO;
import com.quarirex.presentation.net.dto.location.LocationListReqDTO;
import com.quarirex.presentation.net.dto.location.LocationListResDTO;
import com.quarirex.presentation.net.dto.service.CreateServiceDTO;
import com.quarirex.presentation.net.dto.service.CreateServiceReqDTO;
import com.quarirex.presentation.net.dto.service.CreateServiceResDTO;
import com.quarirex.presentation.net.dto.system.SystemRequestDTO;
import com.quarirex.presentation.net.dto.system.SystemResponseDTO;
import com.quarirex.presentation.ui.viewmodels.ServiceRequestViewModel;
import com.quarirex.presentation.ui.widget.AlertDialogHelper;

import app.resources.ColorRes;
import app.resources.DimenIds;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.resources.util.AppUtils;
import app.resources.ui.contract.ServiceConfirmationView;
import app.resources.ui.util.CustomTypefaceSpan;
import app.resources.ui.util.TypefaceProvider;
import app.resources.presentation.common.dialog.DialogCallbacks;
import app.mobile.core.ui.contract.ServiceRequestView;

public class ServiceConfirmationActivity extends BaseActivity implements DialogCallbacks, ServiceConfirmationView, ServiceRequestView {

    /**
     * Created first in populateViews. onError shows messages through it and both dialog callbacks
     * close it, so it must exist before any result arrives.
     */
    private AlertDialogHelper dialogHelper;
    /**
     * Set only by onServiceRequestCreated. When true, onDialogDismissed sets result 101 and
     * finishes.
     */
    private boolean resultPending;
    /**
     * Last code passed to onError, and 0 until an error arrives. A value of 401 makes
     * onDialogDismissed go to login.
     */
    private int errorCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_service_confirmation);
        populateViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void populateViews() {
        // Any exception thrown while filling the views is printed and swallowed. Rows after the
        // failing step keep whatever the layout gave them.
        try {
            dialogHelper = new AlertDialogHelper(this);

            // Declared final so the submit listener below can capture it.
            final CreateServiceDTO serviceData = (CreateServiceDTO) getIntent().getExtras().getSerializable("EXTRA_CREATE_SERVICE_DATA");

            ImageView iv_back = findViewById(ViewIds.iv_back);
            ImageView iv_tick = findViewById(ViewIds.iv_tick);
            Button btn_edit = findViewById(ViewIds.btn_edit);

            Button btn_submit = findViewById(ViewIds.btn_submit);

            TextView titleTv = findViewById(ViewIds.title);
            titleTv.setText(getResources().getString(StringIds.lbl_src_title));
            iv_tick.setVisibility(View.GONE);
            iv_back.setVisibility(View.GONE);

            iv_back.setImageDrawable(getResources().getDrawable(DrawableIds.ic_edit, null));
            btn_edit.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    AppUtils.registerClick();
                    // Finishing without calling setResult returns to the previous screen with no
                    // result, which is how the user goes back to edit the request.
                    ServiceConfirmationActivity.this.finish();

                }
            });

            iv_tick.setImageDrawable(getResources().getDrawable(DrawableIds.ic_tick_fill, null));
            btn_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    AppUtils.registerClick();
                    // Submits the same DTO whose fields fill the rows below.
                    submitService(serviceData);
                }
            });

            //location
            LinearLayout src_location = findViewById(ViewIds.src_location);
            // The first four rows (location, system name, address, system id) show label and value
            // together in tv_lbl and hide tv_data_item. The later rows put label and value in
            // separate views.
            src_location.setBackgroundResource(DrawableIds.confirm_serv_req_yellow_div);

            TextView tv_lbl_location = src_location.findViewById(ViewIds.tv_lbl);
            TextView tv_data_item_location = src_location.findViewById(ViewIds.tv_data_item);

            setLabeledValue(tv_lbl_location, getResources().getString(StringIds.lbl_src_location), valueOrDefault(serviceData.locationName));

            // One vertical padding value is read once and reused for all four inline rows.
            int padding = (int) getResources().getDimension(DimenIds.dimens_14);
            tv_lbl_location.setPadding(0, padding, 0, padding);

            tv_data_item_location.setVisibility(View.GONE);

            //System name
            LinearLayout src_sys_name = findViewById(ViewIds.src_sys_name);
            src_sys_name.setBackgroundResource(DrawableIds.confirm_serv_req_yellow_div);

            TextView tv_lbl_sys_name = src_sys_name.findViewById(ViewIds.tv_lbl);
            TextView tv_data_item_sys_name = src_sys_name.findViewById(ViewIds.tv_data_item);

            setLabeledValue(tv_lbl_sys_name, getResources().getString(StringIds.lbl_src_sys_name), valueOrDefault(serviceData.systemName));
            tv_lbl_sys_name.setPadding(0, padding, 0, padding);
            tv_data_item_sys_name.setVisibility(View.GONE);

            //Address
            LinearLayout src_address = findViewById(ViewIds.src_address);
            src_address.setBackgroundResource(DrawableIds.confirm_serv_req_yellow_div);

            TextView tv_lbl_address = src_address.findViewById(ViewIds.tv_lbl);
            TextView tv_data_item_address = src_address.findViewById(ViewIds.tv_data_item);

            setLabeledValue(tv_lbl_address, getResources().getString(StringIds.lbl_src_address), valueOrDefault(serviceData.address));
            tv_lbl_address.setPadding(0, padding, 0, padding);
            tv_data_item_address.setVisibility(View.GONE);

            //System id
            LinearLayout src_location_id = findViewById(ViewIds.src_location_id);
            // This row gets no background here; its divider drawable is removed instead.
            src_location_id.setDividerDrawable(null);
            TextView tv_lbl_location_id = src_location_id.findViewById(ViewIds.tv_lbl);
            TextView tv_data_item_location_id = src_location_id.findViewById(ViewIds.tv_data_item);

            setLabeledValue(tv_lbl_location_id, getResources().getString(StringIds.lbl_src_location_id), valueOrDefault(serviceData.systemID));
            tv_lbl_location_id.setPadding(0, padding, 0, padding);
            tv_data_item_location_id.setVisibility(View.GONE);

            //Problem
            LinearLayout src_problem = findViewById(ViewIds.src_problem);
            // From here on each row writes its label and value into their own views and gets the
            // light line background.
            src_problem.setBackgroundResource(DrawableIds.light_line_devider);
            TextView tv_lbl_problem = src_problem.findViewById(ViewIds.tv_lbl);
            TextView tv_data_item_problem = src_problem.findViewById(ViewIds.tv_data_item);

            tv_lbl_problem.setText(getResources().getString(StringIds.lbl_src_problem));
            tv_data_item_problem.setText(valueOrDefault(serviceData.problem));

            //Requested By
            LinearLayout src_req_by = findViewById(ViewIds.src_req_by);
            src_req_by.setBackgroundResource(DrawableIds.light_line_devider);
            TextView tv_lbl_req_by = src_req_by.findViewById(ViewIds.tv_lbl);
            TextView tv_data_item_req_by = src_req_by.findViewById(ViewIds.tv_data_item);
            tv_lbl_req_by.setText(getResources().getString(StringIds.lbl_request_by));
            tv_data_item_req_by.setText(valueOrDefault(serviceData.requestBy));

            //Onsite Contact
            LinearLayout src_oc = findViewById(ViewIds.src_oc);
            src_oc.setBackgroundResource(DrawableIds.light_line_devider);
            TextView tv_lbl_oc = src_oc.findViewById(ViewIds.tv_lbl);
            TextView tv_data_item_oc = src_oc.findViewById(ViewIds.tv_data_item);
            tv_lbl_oc.setText(getResources().getString(StringIds.lbl_src_oc_name));
            tv_data_item_oc.setText(valueOrDefault(serviceData.onSiteContact));

            //Onsite Contact Number
            LinearLayout src_oc_number = findViewById(ViewIds.src_oc_number);
            src_oc_number.setBackgroundResource(DrawableIds.light_line_devider);
            TextView tv_lbl_oc_number = src_oc_number.findViewById(ViewIds.tv_lbl);
            TextView tv_data_item_oc_number = src_oc_number.findViewById(ViewIds.tv_data_item);
            tv_lbl_oc_number.setText(getResources().getString(StringIds.lbl_src_oc_number));
            tv_data_item_oc_number.setText(valueOrDefault(serviceData.onSiteContactNumber));

            //Description
            LinearLayout src_desc = findViewById(ViewIds.src_description);
            src_desc.setBackgroundResource(DrawableIds.light_line_devider);
            TextView tv_lbl_desc = src_desc.findViewById(ViewIds.tv_lbl);
            TextView tv_data_item_desc = src_desc.findViewById(ViewIds.tv_data_item);
            tv_lbl_desc.setText(getResources().getString(StringIds.lbl_src_description));
            tv_data_item_desc.setText(valueOrDefault(serviceData.description));

            //po number
            LinearLayout src_po_number = findViewById(ViewIds.src_po_number);
            // The last row, like the system-id row, has its divider drawable removed and no
            // background set.
            src_po_number.setDividerDrawable(null);
            TextView tv_lbl_po_number = src_po_number.findViewById(ViewIds.tv_lbl);
            TextView tv_data_item_po_number = src_po_number.findViewById(ViewIds.tv_data_item);
            tv_lbl_po_number.setText(getResources().getString(StringIds.lbl_po_number));
            tv_data_item_po_number.setText(valueOrDefault(serviceData.pONumber));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the no-content string for null or "" input and the value unchanged otherwise, so
     * setLabeledValue is never passed a null value.
     */
    private String valueOrDefault(String val){
        return TextUtils.isEmpty(val)? getResources().getString(StringIds.lbl_no_content):val;
    }

    /**
     * A fresh view model is built for each submission, with this activity passed as its view. Only
     * data.request is sent; the DTO's other fields are used here only for display.
     */
    private void submitService(CreateServiceDTO data) {
        new ServiceRequestViewModel(this).submitRequest(data.request);
    }

    /**
     * The caller gets result 101 through onDialogDismissed.
     */
    @Override
    public void onServiceRequestCreated(CreateServiceResDTO response, CreateServiceReqDTO request) {
        // Setting the flag before the call is what sends onDialogDismissed down the result branch.
        // A 401 stored from an earlier error still wins because it is checked first.
        resultPending = true;
        onDialogDismissed();
    }

    /**
     * Builds "label : value" in one TextView. The label characters, but not the " : ", are
     * coloured black; the value is then appended in the custom typeface, black and 12sp. For label
     * "Location" and data "Main St", the text reads "Location : Main St" and the label colour span
     * covers indices 0 to 8.
     */
    private void setLabeledValue(TextView target, String label, String data) {
        Spannable tempLblSpan = new SpannableString(label + " : ");
        tempLblSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this,ColorRes.color_black)), 0, label.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        target.setText(tempLblSpan);

        Spannable tempValueSpan = new SpannableString(data);
        Typeface customTypeface = TypefaceProvider.getInstance(this).getTypeface();
        tempValueSpan.setSpan(customTypeface, 0, tempValueSpan.length(), 0);
        tempValueSpan.setSpan(new CustomTypefaceSpan("", customTypeface), 0, data.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tempValueSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this,ColorRes.color_black)), 0, data.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        int twelve_textSize = getResources().getDimensionPixelSize(DimenIds.dimens_12sp);
        // The size span covers only the appended value, so the label part keeps the TextView's own
        // text size.
        tempValueSpan.setSpan(new AbsoluteSizeSpan(twelve_textSize), 0, tempValueSpan.length(), 0);

        target.append(tempValueSpan);
    }

    @Override
    public void onDialogCancelled() {
        // Only closes the dialog; unlike onDialogDismissed, it never navigates or sets a result.
        dialogHelper.cancel();
    }

    @Override
    public void onLocationEquipmentLoaded(LocationListEquipmentResDTO response, LocationListEquipmentReqDTO requestDTO) {

    }

    @Override
    public void onSystemLoaded(SystemResponseDTO response, SystemRequestDTO request) {

    }

    @Override
    public void onLocationsLoaded(LocationListResDTO response, LocationListReqDTO request) {

    }

    @Override
    public void onError(String errorMsg, int errorCode) {

        // Stored before branching so that onDialogDismissed sees the code even when the outage
        // branch returns early.
        this.errorCode = errorCode;
        String msg = errorMsg;

        // Codes 807 and 500 swap in local messages. Codes 404 and 503 replace this screen with the
        // outage screen. Any other code, 401 included, shows errorMsg as given. For example, code
        // 500 shows msg_server_unreachable in a single-button OK dialog.
        if (errorCode == 807) {
            msg = getResources().getString(StringIds.msg_no_network);

        } else if (errorCode == 500) {
            msg = getResources().getString(StringIds.msg_server_unreachable);

        } else if (errorCode == 404 || errorCode == 503) {
            Intent intent = new Intent(this, SystemOutageActivity.class);
            startActivity(intent);
            // No dialog is shown on this path, so it does not lead to onDialogDismissed.
            finish();
            return;
        }
        dialogHelper.show(msg, getString(StringIds.btn_ok), null, AlertDialogHelper.ButtonType.SINGLE_BUTTON);
    }

    @Override
    public void onDialogDismissed() {
        // The 401 check comes first, so a session failure goes to login even when resultPending is
        // set. With neither condition, the screen stays open after the dialog closes.
        dialogHelper.cancel();
        if (401 == errorCode) {
            navigateToLogin();

        } else if (resultPending) {
            setResult(101);
            finish();
        }
    }

    private void navigateToLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        // NEW_TASK combined with CLEAR_TASK removes every activity in the task, so pressing back
        // from login cannot return to this summary.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
