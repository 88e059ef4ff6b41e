/*
 * Shows the details of one service request and lets the user rate it. initViews binds the views
 * and fills the request number, location and creation date from intent extras. It then asks a
 * ServiceDetailsPresenter for the rest, using the id from EXTRA_REQ_ID. onDetailsLoaded writes
 * each row through bindRow and setLabeledValue, sets up the expandable notes, and wires the rating
 * row, whose dialog sends a ServiceUpdateReqDTO with the same id. Errors go through onError, and
 * closing its dialog signs the user out when the stored code is 401.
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
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quarirex.presentation.net.dto.service.ServiceDetailsRequestDTO;
import com.quarirex.presentation.net.dto.service.ServiceDetailsResponseDTO;
import com.quarirex.presentation.net.dto.service.ServiceUpdateReqDTO;
import com.quarirex.presentation.ui.viewmodels.ServiceDetailsPresenter;
import com.quarirex.presentation.ui.viewmodels.ServiceUpdatePresenter;
import com.quarirex.presentation.ui.widget.AlertDialogHelper;
import com.quarirex.presentation.ui.widget.FingerprintOptinHelper;

import app.resources.ColorRes;
import app.resources.DimenIds;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.resources.util.AppUtils;
import app.resources.ui.contract.ServiceDetailsView;
import app.resources.ui.contract.ServiceUpdateView;
import app.resources.presentation.common.BoldTypefaceProvider;
import app.resources.ui.util.CustomTypefaceSpan;
import app.resources.ui.util.TypefaceProvider;

public class ServiceRequestDetailsActivity extends BaseActivity implements ServiceDetailsView, ServiceUpdateView {

    /**
     * Created in initViews; used by onError and by both dialog callbacks.
     */
    private AlertDialogHelper dialogHelper;

    /**
     * Bold typeface for labels, read by setLabeledValue and appendBoldValue. initViews must set it
     * before the first call to either.
     */
    private Typeface labelTypeface;

    /**
     * Regular typeface used for the value part written by appendBoldValue.
     */
    private Typeface valueTypeface;

    @BindView(ViewIds.toolbar)
    protected Toolbar mToolbar;

    @BindView(ViewIds.toolbar_title)
    protected TextView mToolbarTitle;

    @BindView(ViewIds.img_popup_arrow)
    protected ImageView img_popup_arrow;

    @BindView(ViewIds.tv_service_request)
    protected TextView tv_service_request;

    @BindView(ViewIds.tv_location)
    protected TextView tv_location;

    @BindView(ViewIds.tv_system_name)
    protected TextView tv_system_name;

    @BindView(ViewIds.tv_location_id)
    protected TextView tv_location_id;

    @BindView(ViewIds.tv_address)
    protected TextView tv_address;

    @BindView(ViewIds.tv_createdate)
    protected TextView tv_createdate;

    @BindView(ViewIds.tv_completed_date)
    protected TextView tv_completed_date;

    @BindView(ViewIds.tv_shedule_date)
    protected TextView tv_shedule_date;

    @BindView(ViewIds.tv_problem)
    protected TextView tv_problem;

    @BindView(ViewIds.tv_request_by)
    protected TextView tv_request_by;

    @BindView(ViewIds.tv_onsite_contact)
    protected TextView tv_onsite_contact;

    @BindView(ViewIds.tv_onsite_contact_number)
    protected TextView tv_onsite_contact_number;

    @BindView(ViewIds.tv_description)
    protected TextView tv_description;

    @BindView(ViewIds.tv_po_number)
    protected TextView tv_po_number;

    @BindView(ViewIds.tv_status)
    protected TextView tv_status;

    @BindView(ViewIds.tv_resolution)
    protected TextView tv_resolution;

    @BindView(ViewIds.tv_notes_value)
    protected TextView tv_notes_value;

    @BindView(ViewIds.tv_show_more)
    protected TextView tv_show_more;

    @BindView(ViewIds.tv_show_less)
    protected TextView tv_show_less;

    @BindView(ViewIds.ll_rating)
    protected LinearLayout ll_rating;

    /**
     * Kept after the details call so the rating update can reuse its serviceRequestId.
     */
    private ServiceDetailsRequestDTO detailsRequest;

    /**
     * Last code passed to onError. Only 401 changes what onDialogDismissed does.
     */
    private int errorCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_service_request_details);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initViews() {

        // Binding must come first: every @BindView field is null until it runs, and all the lines
        // below use those fields.
        ButterKnife.bind(this);
        dialogHelper = new AlertDialogHelper(this);

        mToolbar.setTitle(getString(StringIds.lbl_space));
        mToolbar.setNavigationIcon(DrawableIds.ic_back_white);
        mToolbarTitle.setText(getString(StringIds.lbl_title_service_request_details));
        img_popup_arrow.setVisibility(View.GONE);

        // Both typefaces are loaded before the first setLabeledValue call below, which reads
        // labelTypeface.
        labelTypeface = BoldTypefaceProvider.getInstance(this).getTypeface();

        valueTypeface = TypefaceProvider.getInstance(this).getTypeface();


        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AppUtils.registerClick();
                onBackPressed();
            }
        });

        // The helpers read whatever text these views already hold and add the extra's value after
        // it.
        setLabeledValue(tv_service_request, getIntent().getStringExtra("EXTRA_REQ_NUMBER"));
        setLabeledValue(tv_location, getIntent().getStringExtra("EXTRA_LOCATION_NAME"));
        appendBoldValue(tv_createdate, getIntent().getStringExtra("EXTRA_CREATE_DATE"));

        detailsRequest = new ServiceDetailsRequestDTO();
        // A missing extra gives id 0. That id is still sent to the presenter and later reused by
        // the rating update.
        detailsRequest.serviceRequestId = getIntent().getIntExtra("EXTRA_REQ_ID", 0);
        new ServiceDetailsPresenter(this).getServiceDetails(detailsRequest);

    }

    private void signOut() {
        AppUtils.handleSessionExpired(getApplicationContext());
        finish();
    }

    /**
     * Restyles the view's current text plus a trailing space in the bold label typeface. It then
     * appends the value, or the no-content string for null or "", in the regular typeface. Both
     * parts are black and 12sp. For text "Status:" and value "Open", the result is "Status: Open".
     */
    private void setLabeledValue(TextView target, String value) {
        // toString() drops earlier spans. Calling this twice on one view therefore restyles the
        // whole previous label-and-value text as label.
        String existingVal = target.getText().toString();
        Typeface customTypeface = TypefaceProvider.getInstance(this).getTypeface();

        String providedValue = existingVal + " ";
        Spannable tempValueSpan = new SpannableString(providedValue);
        // Set bold to span
        int twelve_textSize = getResources().getDimensionPixelSize(DimenIds.dimens_12sp);
        tempValueSpan.setSpan(new CustomTypefaceSpan("", labelTypeface), 0, tempValueSpan.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tempValueSpan.setSpan(new AbsoluteSizeSpan(twelve_textSize), 0, tempValueSpan.length(), 0);
        tempValueSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this,ColorRes.color_black)), 0, tempValueSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        target.setText(tempValueSpan);

        String data = value;
        if(TextUtils.isEmpty(value)){
            data = getResources().getString(StringIds.lbl_no_content);
        }

        Spannable tempValueSpan1 = new SpannableString(data);

        tempValueSpan1.setSpan(new CustomTypefaceSpan("", customTypeface), 0, tempValueSpan1.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        int twelvet_textSize = getResources().getDimensionPixelSize(DimenIds.dimens_12sp);
        tempValueSpan1.setSpan(new AbsoluteSizeSpan(twelvet_textSize), 0, tempValueSpan1.length(), 0);
        tempValueSpan1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this,ColorRes.color_black)), 0, tempValueSpan1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        target.append(tempValueSpan1);
    }

    /**
     * Works like setLabeledValue, but the value goes on its own line. The current text is set in
     * the label typeface, then "\n" and the value follow in the value typeface with a bold style
     * span. For text "Created" and an empty value, the result is "Created" with the no-content
     * string on the next line.
     */
    private void appendBoldValue(TextView target, String value) {
        String existingVal = target.getText().toString();

        Spannable tempValueSpan = new SpannableString(existingVal);

        int twelvet_textSize = getResources().getDimensionPixelSize(DimenIds.dimens_12sp);
        tempValueSpan.setSpan(new AbsoluteSizeSpan(twelvet_textSize), 0, tempValueSpan.length(), 0);
        tempValueSpan.setSpan(new CustomTypefaceSpan("", labelTypeface), 0, existingVal.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tempValueSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this,ColorRes.color_black)), 0, tempValueSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        target.setText(tempValueSpan);


        // For a null value this builds "\nnull" first, but the empty check below replaces it.
        String data = "\n"+value;
        if(TextUtils.isEmpty(value)){
            data = "\n"+getResources().getString(StringIds.lbl_no_content);
        }

        Spannable tempValueSpan1 = new SpannableString(data);
        int twelvet_textSize1 = getResources().getDimensionPixelSize(DimenIds.dimens_12sp);
        tempValueSpan1.setSpan(new CustomTypefaceSpan("", valueTypeface), 0, tempValueSpan1.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tempValueSpan1.setSpan(new AbsoluteSizeSpan(twelvet_textSize1), 0, tempValueSpan1.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tempValueSpan1.setSpan(new StyleSpan(Typeface.BOLD), 0, tempValueSpan1.length(), 0);
        tempValueSpan1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this,ColorRes.color_black)), 0, tempValueSpan1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        target.append(tempValueSpan1);
    }

    @Override
    public void onDialogCancelled() {
        // Closes the dialog without the 401 check that onDialogDismissed performs.
        dialogHelper.cancel();
    }

    @Override
    public void hideRating() {
        // Hides the whole rating row; nothing in this class shows it again.
        ll_rating.setVisibility(View.GONE);
    }

    @Override
    public void onDetailsLoaded(final ServiceDetailsResponseDTO response) {

        // Rows are filled before the layout listener is added, so its first run measures the notes
        // text just set.
        bindDetails(response);

        // The listener is never removed, so the line-count check and listener wiring repeat on
        // every global layout pass.
        tv_notes_value.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // More than 4 lines enables the toggle: show more raises the limit to 25 lines and
                // show less restores 4. At 4 lines or fewer, both links are hidden. For a 6-line
                // note the links get listeners, and their starting visibility comes from the
                // layout.
                if (tv_notes_value.getLineCount() > 4) {
                    tv_show_more.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            AppUtils.registerClick();

                            tv_show_less.setVisibility(View.VISIBLE);
                            tv_show_more.setVisibility(View.GONE);
                            tv_notes_value.setMaxLines(25);

                        }
                    });
                    tv_show_less.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            AppUtils.registerClick();

                            tv_show_more.setVisibility(View.VISIBLE);
                            tv_show_less.setVisibility(View.GONE);
                            tv_notes_value.setMaxLines(4);

                        }
                    });

                } else {

                    tv_show_more.setVisibility(View.GONE);
                    tv_show_less.setVisibility(View.GONE);
                }
            }
        });

        // The rating request takes its id from detailsRequest, so it targets the same request the
        // details were loaded for.
        ll_rating.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                AppUtils.registerClick();

                FingerprintOptinHelper.getInstance().showRatingDialog(ServiceRequestDetailsActivity.this, new FingerprintOptinHelper.RatingListener() {
                    @Override
                    public void onRatingSubmitted(String comments, Integer rating) {

                        ServiceUpdateReqDTO requestDTO = new ServiceUpdateReqDTO();
                        requestDTO.serviceRequestId = detailsRequest.serviceRequestId;
                        requestDTO.comments = comments;
                        requestDTO.rating = rating;
                        // A new presenter is made for each submission, with this activity passed
                        // as its update view.
                        new ServiceUpdatePresenter(ServiceRequestDetailsActivity.this).updateService(requestDTO);
                    }

                });

            }
        });

    }

    /**
     * Each row gets its label, then the server's value in the same style as the rows above.
     */
    private void bindDetails(ServiceDetailsResponseDTO source) {
        bindRow(tv_system_name, StringIds.lbl_src_sys_name, source.systemName);
        // String.valueOf never returns null or "", so this row never falls back to the no-content
        // text.
        bindRow(tv_location_id, StringIds.lbl_src_location_id, String.valueOf(source.locationID));
        // The address and both dates go through AppUtils formatters before the empty check in
        // setLabeledValue.
        bindRow(tv_address, StringIds.lbl_src_address, AppUtils.formatAddress(source.formattedAddress));
        bindRow(tv_shedule_date, StringIds.lbl_scheduled_date, AppUtils.formatDate(source.scheduledDate));
        bindRow(tv_completed_date, StringIds.lbl_completed_date, AppUtils.formatDate(source.completedDate));
        bindRow(tv_problem, StringIds.lbl_src_problem, source.problem);
        bindRow(tv_request_by, StringIds.lbl_request_by, source.requestedBy);
        bindRow(tv_onsite_contact, StringIds.lbl_src_oc_name, source.onSiteContactName);
        bindRow(tv_onsite_contact_number, StringIds.lbl_src_oc_number, source.contactPhone);
        bindRow(tv_description, StringIds.lbl_src_description, source.description);
        bindRow(tv_po_number, StringIds.lbl_po_number, source.poNumber);
        bindRow(tv_status, StringIds.lbl_status, source.statusType);
        bindRow(tv_resolution, StringIds.lbl_resolution, source.resolution);
        // Notes get plain text with no label or spans. The layout listener added in
        // onDetailsLoaded counts this view's lines.
        tv_notes_value.setText(TextUtils.isEmpty(source.notes) ? getString(StringIds.lbl_no_content) : source.notes);
    }

    /**
     * Writes "label:" as plain text; setLabeledValue then restyles it and adds a space and the
     * value. For example, lbl_src_problem with "Leak" gives that label followed by ": Leak".
     */
    private void bindRow(TextView target, int label, String value) {
        target.setText(getString(label) + ":");
        setLabeledValue(target, value);
    }

    @Override
    public void onError(String errorMsg, int errorCode) {

        this.errorCode = errorCode;
        String msg = errorMsg;

        // Codes 807 and 500 get local messages. Codes 404 and 503 open the outage screen and
        // finish without a dialog. Any other code, 401 included, shows errorMsg as given.
        if (errorCode == 807) {
            msg = getResources().getString(StringIds.msg_no_network);

        } else if (errorCode == 500) {
            msg = getResources().getString(StringIds.msg_server_unreachable);

        } else if (errorCode == 404 || errorCode == 503) {
            Intent intent = new Intent(this, SystemOutageActivity.class);
            startActivity(intent);
            finish();
            return;
        }
        dialogHelper.show(msg, getString(StringIds.btn_ok), null, AlertDialogHelper.ButtonType.SINGLE_BUTTON);
    }

    @Override
    public void onDialogDismissed() {
        dialogHelper.cancel();
        // Only 401 leads to further action. For other codes the screen stays open with whatever
        // was already bound.
        if (401 == errorCode) {
            signOut();
        }
    }
}
