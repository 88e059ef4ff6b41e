/*
 * Collects a new service request (location, equipment type, problem, on-site contact and phone,
 * description, impacted device, PO or reference number, recipients) and hands it to a confirmation
 * screen. onCreate binds the views, then loadUserData fills defaults from the cached user and the
 * launch extras, and loadIntentData parses the location and service-list JSON before
 * updateLocationViews wires the pickers. Each picker starts SearchLocationActivity with request
 * code 1 and a FROM extra, and onActivityResult dispatches on the FROM value it gets back. On
 * submit, validateAndSubmit either shows one dialog listing every problem or builds a
 * CreateServiceReqDTO and opens ServiceConfirmationActivity. A result of 101 from that screen
 * leads to SendPasscardDetailActivity, and its return closes this screen. The source system key,
 * taken from systemResponse or else serviceListData, decides which fields are shown and whether
 * contact name and recipients are sent.
 */
package com.quarirex.presentation.ui.view;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chips.library.ChipsInputLayout;
import com.chips.library.ChipItem;
import com.quarirex.presentation.core.di.StanleyApplication;
import com.quarirex.presentation.net.dto.authentication.GetUserDataResponseDTO;
import com.quarirex.presentation.net.dto.authentication.MixPanelEvent;
import com.quarirex.presentation.net.dto.service.CreateServiceDTO;
import com.quarirex.presentation.net.dto.service.CreateServiceReqDTO;
import com.quarirex.presentation.net.dto.service.CreateServiceResDTO;
import com.quarirex.presentation.net.dto.service.EquipmentType;
import com.quarirex.presentation.net.dto.service.GetServiceDTO;
import com.quarirex.presentation.net.dto.service.ServiceListResponseDTO;
import com.quarirex.presentation.net.dto.system.SystemRequestDTO;
import com.quarirex.presentation.net.dto.system.SystemResponseDTO;
import com.quarirex.presentation.net.dto.system.SystemsResListDTO;
import com.quarirex.presentation.net.dto.system.SystemsResponseListDTO;
import com.quarirex.presentation.ui.viewmodels.ServiceRequestViewModel;
import com.quarirex.presentation.ui.widget.AlertDialogHelper;
import com.quarirex.presentation.ui.widget.CustomBoldButton;
import com.quarirex.presentation.ui.widget.CustomBoldTextView;
import com.quarirex.presentation.ui.widget.CustomExtraBoldTextView;
import com.quarirex.presentation.ui.widget.CustomRegularEditText;
import com.quarirex.presentation.ui.widget.CustomRegularTextView;
import com.quarirex.presentation.ui.widget.MessageDialog;
import com.quarirex.presentation.ui.widget.TextHint;

import app.resources.StringIds;
import app.resources.DrawableIds;
import app.resources.DimenIds;
import app.resources.ColorRes;
import app.resources.ViewIds;
import app.resources.LayoutIds;
import app.resources.session.AppSession;
import app.core.resources.presentation.contract.PhoneInputView;
import app.main.resources.presenter.view.LocationSystemsView;
import app.mobile.core.ui.contract.ServiceRequestView;
import app.resources.presentation.common.LightFontLoader;
import app.resources.presentation.common.dialog.DialogCallbacks;
import app.resources.util.AppUtils;
import app.resources.util.analytics.AnalyticsAction;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Besides the touch and click listeners, it receives view-model results (ServiceRequestView,
 * LocationSystemsView, PhoneInputView), dialog button events (DialogCallbacks) and the recipients
 * input's cleared event (ChipsClearedListener).
 */
public class AddServiceRequestActivity extends BaseActivity implements View.OnTouchListener, ServiceRequestView, LocationSystemsView, DialogCallbacks, View.OnClickListener, ChipsInputLayout.ChipsClearedListener, PhoneInputView {

    @BindView(ViewIds.phone_number_text) protected CustomRegularEditText mPhoneNumber;
    @BindView(ViewIds.problem_text) protected CustomRegularEditText mProblemText;
    /**
     * Parsed from the DATA_SERVICE extra. Its first item supplies the location ID and source
     * system key whenever systemResponse is null.
     */
    private ServiceListResponseDTO serviceListData;
    /**
     * The chosen location, parsed from the DATA extra at start and replaced on each location pick.
     * It is null when the extra is missing, because Gson returns null for null JSON.
     */
    private SystemsResponseListDTO locationData;
    /**
     * The chosen equipment type. It comes from the DATA extra when opened from a system, or from a
     * System picker result, and it is sent back to the pickers as DATA1.
     */
    private EquipmentType equipmentType;

    @BindView(ViewIds.recipients_text) protected ChipsInputLayout mrecipientsText;

    /**
     * Snapshots filled by readFormFields just before validation; submitServiceRequest reads these
     * rather than the views.
     */
    private String fromSource, problemText, systemText, requestDescription, specialInstructions, selectedLocation, contactName, contactPhone, impactedDeviceText;

    @BindView(ViewIds.system_text) protected CustomRegularEditText mSystemsText;
    @BindView(ViewIds.on_site_contact_name_text) protected CustomRegularEditText mOnSiteContactName;
    @BindView(ViewIds.special_instructions_et) protected CustomRegularEditText mSpecialInstructionsEt;
    @BindView(ViewIds.description_text) protected CustomRegularEditText mDescriptionText;
    @BindView(ViewIds.po_number_text) protected CustomRegularEditText mPoNumber;
    @BindView(ViewIds.et_requested_by)
    protected CustomRegularEditText mEtRequestedBy;
    @BindView(ViewIds.impacted_device_et)
    protected CustomRegularEditText mImpactedDeviceEt;
    @BindView(ViewIds.sv_addservice)
    protected NestedScrollView mScrollView;

    @BindView(ViewIds.submit_request_button)
    protected CustomBoldButton submitRequest;

    @BindView(ViewIds.text_button_view) protected CustomBoldTextView mTextButtonView;
    @BindView(ViewIds.add_recipients_title) protected CustomBoldTextView addRecipientsTitle;
    @BindView(ViewIds.title_view) protected CustomExtraBoldTextView mTitleView;

    @BindView(ViewIds.on_site_contact_name_title) protected CustomRegularTextView onSiteContactNameTitle;
    @BindView(ViewIds.add_recipients_description) protected CustomRegularTextView addRecipientsDescription;
    @BindView(ViewIds.additional_recipient_title) protected CustomRegularTextView additionalRecipientTitle;
    @BindView(ViewIds.reference_number_title) protected CustomRegularTextView referenceNumberTitle;
    @BindView(ViewIds.po_number_title) protected CustomRegularTextView poNumberTitle;
    @BindView(ViewIds.reference_number_text) protected CustomRegularEditText referenceNumberEditText;

    /**
     * Raw JSON of the SYSTEM extra, parsed into systemResponse.
     */
    private String systemKeyExtra;
    /**
     * The last problem returned by the Problems picker. It is sent back as DATA3 so the picker can
     * show the current choice.
     */
    private GetServiceDTO serviceDetail;

    private ServiceRequestViewModel viewModel;

    @BindView(ViewIds.ll_add_service) protected LinearLayout mSvAddService;
    @BindView(ViewIds.selected_text_view) protected CustomBoldTextView mSelectedView;
    @BindView(ViewIds.search_label_view) protected CustomRegularTextView mSearchLabelView;
    /**
     * dataExtra is reused for every JSON extra parsed. fromSystemFlag holds "FROM_SYSTEM" when the
     * screen works from a system and is forwarded to the location and system pickers.
     */
    private String dataExtra, serviceDataExtra, fromSystemFlag;
    /**
     * Set once any Problems result arrives. Before that, no DATA3 is sent to the problem picker.
     */
    private boolean problemSelected = false;
    /**
     * Stays null until a problem with a description is chosen, and is sent as the request's
     * problem code.
     */
    private String problemCode = null;
    private MessageDialog messageDialog;
    /**
     * Stays 0 until an equipment type is known, and is sent as the request's equipment ID.
     */
    private long equipmentId = 0;
    /**
     * Set by onSystemPhoneLoaded and forwarded to the system picker as LOCATION_SYSTEM_DATA.
     */
    private SystemsResListDTO locationSystems;
    Resources resources;
    /**
     * Parsed from the SYSTEM extra. When present, its first item takes priority over
     * serviceListData for the location ID and source system key.
     */
    private SystemResponseDTO systemResponse;
    /**
     * Last error code stored by onError; onDialogDismissed uses it to decide whether the screen
     * closes.
     */
    private int responseCode;
    /**
     * Rebuilt from the chips on every validation, including addresses that fail the email check.
     * It stays null until a validation runs with at least one chip.
     */
    List<String> recipients = null;
    /**
     * The pickers use request code 1 and the confirmation screen uses 2, so 10 keeps the passcard
     * result apart. Any result for this code finishes the screen.
     */
    public int passcardRequestCode = 10;
    /**
     * The confirmation screen, which sends the request.
     */
    private final int confirmationRequestCode = 2;
    /**
     * When true, dismissing the dialog clears it and opens LoginActivity in a new, cleared task.
     */
    private boolean loginRedirectPending;
    /**
     * One timestamp is shared by all picker listeners, so a tap on any picker blocks taps on the
     * others for one second.
     */
    private long lastClickTime = 0;
    /**
     * Set when a request goes to confirmation. With a stored code of 200, dismissing the dialog
     * resets it and closes the screen.
     */
    private boolean requestSubmitted;

    private Bundle buildCreateRequestBundle() {
        Bundle bundle = new Bundle();
        if (systemResponse != null) {
            bundle.putString("location", String.valueOf(systemResponse.items.get(0).locationID));
            bundle.putString("system", systemResponse.items.get(0).sourceSystemKey);
            bundle.putString("zone", systemResponse.items.get(0).sourceSystemKey);
        } else {
            bundle.putString("location", String.valueOf(serviceListData.items.get(0).locationID));
            bundle.putString("system", serviceListData.items.get(0).sourceSystemKey);
            bundle.putString("zone", serviceListData.items.get(0).sourceSystemKey);
        }
        // The requestor email comes from the user data held by AppUtils, not from the recipient
        // chips.
        bundle.putString("requestor_email", String.valueOf(AppUtils.getUserData().emailAddress));
        bundle.putString("contact_name", contactName);
        bundle.putString("phone", contactPhone);
        // The PO number key is only added when the field's editable text is non-null.
        if (mPoNumber.getText() != null) {
            bundle.putString("po_number", mPoNumber.getText().toString());
        }
        bundle.putString("description", requestDescription);

        bundle.putString("recipients", String.valueOf(recipients));
        return bundle;
    }

    /**
     * Runs each check into its own flag, then appends messages in a fixed order: location,
     * problem, contact name, phone, impacted device, phone format, description, equipment type,
     * recipients, invalid emails. Any failure shows a single dialog with all of them. Otherwise it
     * tracks the event and submits.
     */
    private void validateAndSubmit() {
        boolean noSystem = false, noValidLocation = false, noValidProblem = false, noPhone = false, noRequestDesc = false,noContactName = false,noImpactedDevice = false;
        // Refresh the snapshots first so the checks and the submission see what is on screen now.
        readFormFields();

        // The placeholder label counts as no location, the same as blank text.
        if (TextUtils.isEmpty(selectedLocation.trim()) || selectedLocation.equals(getString(StringIds.lbl_select_location))) {
            noValidLocation = true;
        }

        if (TextUtils.isEmpty(systemText.trim())) {
            noSystem = true;
        }
        // The problem placeholder label also counts as no problem.
        if (TextUtils.isEmpty(problemText.trim()) || problemText.equals(getString(StringIds.lbl_select_problem))) {
            noValidProblem = true;
        }

        if (TextUtils.isEmpty(contactPhone.trim())) {
            noPhone = true;
        }

        if (TextUtils.isEmpty(requestDescription.trim())) {
            noRequestDesc = true;
        }

        if(TextUtils.isEmpty(contactName.trim())){
            noContactName = true;
        }

        if(TextUtils.isEmpty(impactedDeviceText.trim())){
            noImpactedDevice = true;
        }

        StringBuilder dialogMessage = new StringBuilder();
        dialogMessage.append(resources.getString(StringIds.lbl_please_field_mandatory_field));
        // Works as a boolean: 1 means at least one message after the heading.
        int errorFlag = 0;

        if (noValidLocation) {
            dialogMessage.append(resources.getString(StringIds.lbl_location_create_service_requests));
            dialogMessage.append(getString(StringIds.new_line));
            errorFlag = 1;
        }

        if (noValidProblem) {
            dialogMessage.append(resources.getString(StringIds.lbl_prob));
            dialogMessage.append(getString(StringIds.new_line));
            errorFlag = 1;
        }

        if (noContactName){
            dialogMessage.append(resources.getString(StringIds.lbl_onsite_contact));
            dialogMessage.append(getString(StringIds.new_line));
            errorFlag = 1;
        }

        if (noPhone) {
            dialogMessage.append(resources.getString(StringIds.lbl_onsite_contact_number));
            dialogMessage.append(getString(StringIds.new_line));
            errorFlag = 1;
        }

        if (noImpactedDevice) {
            dialogMessage.append(resources.getString(StringIds.lbl_impacted_device));
            dialogMessage.append(getString(StringIds.new_line));
            errorFlag = 1;
        }

        // The format check only runs on a non-empty phone, so a blank phone gets only the
        // missing-number line. After AppUtils.removeSpecialCharacters the result must be exactly
        // 10 characters long; an 8-character result adds the valid-number line.
        if (contactPhone.length() > 0) {
            String phone = contactPhone.trim();
            String phoneDigits = AppUtils.removeSpecialCharacters(phone);

            if (!isValidPhone(phoneDigits)) {
                dialogMessage.append(resources.getString(StringIds.lbl_valid_contact_number));
                dialogMessage.append(getString(StringIds.new_line));
                errorFlag = 1;

            }
        }

        if (noRequestDesc) {
            dialogMessage.append(resources.getString(StringIds.lbl_description));
            dialogMessage.append(getString(StringIds.new_line));
            errorFlag = 1;
        }

        if (noSystem) {
            dialogMessage.append(resources.getString(StringIds.lbl_eqp_type));
            dialogMessage.append(getString(StringIds.new_line));
            errorFlag = 1;
        }

        // No chips means no recipients. The email loop below then adds nothing.
        if (mrecipientsText.getSelectedChips().size() <= 0) {
            dialogMessage.append(resources.getString(StringIds.lbl_valid_recepients));
            dialogMessage.append(getString(StringIds.new_line));
            errorFlag = 1;
        }

        if (mrecipientsText.getSelectedChips().size() > 0) {
            int emailCount = 0;
            recipients = new ArrayList<String>();
            for (int i = 0; i < mrecipientsText.getSelectedChips().size(); i++) {
                recipients.add(mrecipientsText.getSelectedChip(i).getTitle().trim());
                if (!isValidEmail(mrecipientsText.getSelectedChip(i).getTitle().trim())) {
                    if (emailCount == 0) {
                        dialogMessage.append(resources.getString(StringIds.lbl_valid_email_address));
                    }
                    emailCount = emailCount + 1;
                    dialogMessage.append(getString(StringIds.new_line));
                    dialogMessage.append(mrecipientsText.getSelectedChip(i).getTitle());
                    errorFlag = 1;
                }
            }
        }

        // The single-button dialog leads to onDialogDismissed. Unless a stored 401, a pending
        // login redirect, or a 200 after submission applies, the screen stays open for
        // corrections.
        if (errorFlag == 1) {
            messageDialog.show(dialogMessage.toString(), getString(StringIds.btn_ok), null, AlertDialogHelper.ButtonType.SINGLE_BUTTON);
        } else {
            // The analytics event fires before the request object is built and the confirmation
            // screen opens.
            trackEventOfType("Create Service Request", "Properties", buildCreateRequestBundle(), AnalyticsAction.TRACK);
            submitServiceRequest();
        }
    }

    /**
     * Only location and phone are trimmed here. The other fields are trimmed only inside the
     * checks, so the submitted description and impacted device keep any surrounding whitespace.
     */
    private void readFormFields() {
        selectedLocation = mSelectedView.getText().toString().trim();
        systemText = mSystemsText.getText().toString();
        problemText = mProblemText.getText().toString();
        contactName = mOnSiteContactName.getText().toString();
        contactPhone = mPhoneNumber.getText().toString().trim();
        requestDescription = mDescriptionText.getText().toString();
        specialInstructions = mSpecialInstructionsEt.getText().toString();
        impactedDeviceText = mImpactedDeviceEt.getText().toString();
    }

    /**
     * Uses the first item of systemResponse when it exists, or else the first item of
     * serviceListData. One of them must be present with at least one item.
     */
    private String getSourceSystemKey() {
        String sourceSystemKey;
        if (systemResponse != null) {
            sourceSystemKey = systemResponse.items.get(0).sourceSystemKey;
        } else {
            sourceSystemKey = serviceListData.items.get(0).sourceSystemKey;
        }
        return sourceSystemKey;
    }

    /**
     * Must run after loadUserData, because updateLocationViews reads the systemResponse and
     * fromSystemFlag it sets. showWidget here pairs with hideWidget in onPhoneInputReady.
     */
    private void loadIntentData() {
        showWidget();
        bindData(viewModel, this);
        resources = getResources();
        dataExtra = this.getIntent().getStringExtra("DATA");
        serviceDataExtra = this.getIntent().getStringExtra("DATA_SERVICE");
        Gson jsonParser = new Gson();
        locationData = jsonParser.fromJson(dataExtra, SystemsResponseListDTO.class);
        serviceListData = jsonParser.fromJson(serviceDataExtra, ServiceListResponseDTO.class);

        // This runs once at start and again after each location or system pick.
        updateLocationViews();

    }

    /**
     * Fills requested-by with the user's email, and shows the location as a highlighted chip with
     * a close icon or as a hint. The system field is enabled only when a location is shown. Each
     * call replaces the click listeners on the system and problem fields, then adjusts field
     * visibility for systemResponse's key.
     */
    private void updateLocationViews() {

        final GetUserDataResponseDTO dataResponseDTO = AppUtils.getUserData();
        mEtRequestedBy.setText(dataResponseDTO.emailAddress);
        mSystemsText.setEnabled(false);
        if (locationData != null) {
            mSelectedView.setHint(null);
            mSelectedView.setText(locationData.LocationName.trim());
            mSelectedView.setBackground(getResources().getDrawable(DrawableIds.rounded_corner_yellow));
            mSelectedView.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableIds.ic_close_black_15dp, 0);
        } else {
            mSelectedView.setText(null);
            mSelectedView.setBackground(null);
            TextHint locationHint = new TextHint(LightFontLoader.getInstance(this).getTypeface(), getString(StringIds.lbl_enter_name_location), Typeface.NORMAL, getResources().getDimensionPixelSize(DimenIds.dimens_14sp));
            mSelectedView.setHint(locationHint);
            mSelectedView.setHintTextColor(getResources().getColor(ColorRes.color_hint));
            mSelectedView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

        }

        // Without a location the system field is disabled, and its earlier listener stays attached
        // but unreachable.
        if (!mSelectedView.getText().toString().isEmpty() && mSelectedView.getText().toString().length() > 0) {
            mSystemsText.setEnabled(true);
            // Opens the picker in System mode with the current location, equipment type and
            // location systems as JSON; the "System" branch of onActivityResult handles the
            // result.
            mSystemsText.setOnClickListener(view -> {
                AppUtils.registerClick();
                // Ignore taps that follow the previous one within a second
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) return;
                lastClickTime = SystemClock.elapsedRealtime();
                if (mSelectedView.getText().toString().isEmpty() || mSelectedView.getText().toString().length() <= 0) {
                } else {

                    Intent intent = new Intent(AddServiceRequestActivity.this,
                            SearchLocationActivity.class);
                    intent.putExtra("DATA", AppUtils.toJson(locationData));
                    if (fromSystemFlag != null) {
                        if (fromSystemFlag.equals("FROM_SYSTEM")) {
                            intent.putExtra("FROM_SYSTEM", "FROM_SYSTEM");
                        }
                    }
                    intent.putExtra("DATA1", AppUtils.toJson(equipmentType));
                    intent.putExtra("LOCATION_SYSTEM_DATA", AppUtils.toJson(locationSystems));
                    intent.putExtra("FROM", "System");
                    startActivityForResult(intent, 1);
                }
            });
        } else {
            mSystemsText.setEnabled(false);

        }

        // The key is saved to preferences before the one-second check, so even an ignored tap
        // writes it. The picker is opened in Problems mode.
        findViewById(ViewIds.problem_text).setOnClickListener(view -> {
            if (systemResponse != null) {
                AppSession.getInstance().getPreferences().putString("SourceSystemKey",
                        systemResponse.items.get(0).sourceSystemKey);
            } else {
                AppSession.getInstance().getPreferences().putString("SourceSystemKey",
                        serviceListData.items.get(0).sourceSystemKey);
            }

            AppUtils.registerClick();
            if (SystemClock.elapsedRealtime() - lastClickTime < 1000) return;
            lastClickTime = SystemClock.elapsedRealtime();

            Intent intent = new Intent(AddServiceRequestActivity.this,
                    SearchLocationActivity.class);
            // The current problem is passed only after one has been picked.
            if (problemSelected) {
                intent.putExtra("DATA3", AppUtils.toJson(serviceDetail));
            }

            intent.putExtra("FROM", "Problems");
            startActivityForResult(intent, 1);
        });

        // With no systemResponse, field visibility is left as the layout defines it, even if
        // serviceListData has a key.
        if (systemResponse != null) {
            updateFieldVisibility(systemResponse.items.get(0).sourceSystemKey);
        }

    }

    /**
     * The event name depends on whether the screen works from a system. It is only sent when
     * listed in the loaded event list.
     */
    private void submitServiceRequest() {
        String serviceType = "FROM_SYSTEM".equals(fromSystemFlag) ? "ServiceRequestSubmittedSystems" : "ServiceRequestSubmittedLocations";
        trackMixpanelEvent(serviceType);

        // onDialogDismissed reads this flag; together with a stored response code of 200 it closes
        // the screen.
        requestSubmitted = true;
        // For key "QUL", valueUnlessSource and listUnlessSource blank the contact name and
        // recipients, to match the fields hidden by updateFieldVisibility.
        CreateServiceReqDTO request = new CreateServiceReqDTO();
        // validateAndSubmit only gets here with a location picked, so locationData is set.
        request.setLocationId(locationData.locationID);
        request.setContactName(valueUnlessSource(contactName, "QUL"));
        request.setContactPhone(contactPhone);
        request.setProblemCode(problemCode);
        request.setEquipmentId(equipmentId);
        // The PO number is stripped by AppUtils.removeSpecialCharacters, while the phone is sent
        // as typed apart from trimming.
        request.setPoNumber(AppUtils.removeSpecialCharacters(mPoNumber.getText().toString()));
        request.setDescription(requestDescription);
        request.setImpactedDevice(impactedDeviceText);
        request.setSpecialInstructions(specialInstructions);
        request.setRecipients(listUnlessSource(recipients, "QUL"));
        request.setSourceSystemKey(getSourceSystemKey());
        openConfirmation(request);
        // This event fires as the confirmation screen opens, before any result from it comes back.
        trackEventOfType("Service Request Created", "Properties", buildAnalyticsBundle(request), AnalyticsAction.TRACK);
    }

    /**
     * The confirmation screen shows the request and sends it; its result 101 means the request
     * was created.
     */
    private void openConfirmation(CreateServiceReqDTO request) {
        // Display strings are read from the views, and the contact, phone, description and PO
        // values come from the request, so QUL requests show a null contact. Address and systemID
        // (set to the location ID) are filled only when a location is loaded. The request itself
        // rides along for the confirmation screen to send.
        CreateServiceDTO data = new CreateServiceDTO();
        data.locationName = mSelectedView.getText().toString();
        data.systemName = mSystemsText.getText().toString();
        if (locationData != null) {
            data.address = locationData.formattedAddress;
            data.systemID = String.valueOf(locationData.locationID);
        }
        data.problem = mProblemText.getText().toString();
        data.requestBy = mEtRequestedBy.getText().toString();
        data.onSiteContact = request.onSiteContactName;
        data.onSiteContactNumber = request.contactPhone;
        data.description = request.description;
        data.pONumber = request.poNumber;
        data.request = request;
        Intent intent = new Intent(this, ServiceConfirmationActivity.class);
        intent.putExtra("EXTRA_CREATE_SERVICE_DATA", data);
        startActivityForResult(intent, confirmationRequestCode);
    }

    /**
     * Reads cached user JSON from preferences. When present, it adds the user's email as the first
     * recipient chip, clears the input hint, and fills the contact name as "first last". It then
     * reads the FROM_SYSTEM, DATA and SYSTEM extras, and in system mode DATA is parsed as an
     * EquipmentType.
     */
    private void loadUserData() {
        String responseData = AppSession.getInstance().getPreferences().getString("EXTRA_USER_DATA", "");
        //check cache For UserData
        Gson jsonParser = new Gson();
        if (!responseData.equals("")) {
            GetUserDataResponseDTO dataResponseDTO = jsonParser.fromJson(responseData, GetUserDataResponseDTO.class);
            ChipItem chip = new ChipItem();
            chip.setTitle(dataResponseDTO.emailAddress);
            mrecipientsText.addSelectedChip(chip);
            // Registering the listener makes clearing every chip call onRecipientsEmpty, which
            // restores the hint.
            mrecipientsText.setChipsClearedListener(this);
            if (mrecipientsText.getSelectedChips().size() > 0) {
                mrecipientsText.setInputHint("");
            } else if (mrecipientsText.getSelectedChips().size() <= 0) {
                mrecipientsText.setInputHint(resources.getString(StringIds.lbl_are_recipients_email_address));
            }

            mOnSiteContactName.setText(dataResponseDTO.firstName + " " + dataResponseDTO.lastName);
        }


        // Gson returns null for a null SYSTEM extra, which leaves systemResponse null and makes
        // serviceListData the key source.
        fromSystemFlag = this.getIntent().getStringExtra("FROM_SYSTEM");
        dataExtra = this.getIntent().getStringExtra("DATA");
        systemKeyExtra = getIntent().getStringExtra("SYSTEM");
        systemResponse = jsonParser.fromJson(systemKeyExtra, SystemResponseDTO.class);
        if (fromSystemFlag != null) {
            if (fromSystemFlag.equals("FROM_SYSTEM")) {
                equipmentType = jsonParser.fromJson(dataExtra, EquipmentType.class);
                mSystemsText.setText(equipmentType.description);
                equipmentId = equipmentType.equipmentID;
            }
        }
    }

    /**
     * Requires at least one chip, which validation guarantees. The first chip goes in as
     * String.valueOf under both requestor_email and recipients, and phone and PO are added only
     * when both views are bound.
     */
    private Bundle buildAnalyticsBundle(CreateServiceReqDTO request) {
        Bundle bundle = new Bundle();
        bundle.putString("location", mSelectedView.getText().toString());
        bundle.putString("requestor_email", String.valueOf(mrecipientsText.getSelectedChips().get(0)));
        bundle.putString("contact_name", String.valueOf(request.onSiteContactName));
        if (mPhoneNumber != null && mPoNumber != null) {
            bundle.putString("phone", mPhoneNumber.getText().toString());
            bundle.putString("po_phone", mPoNumber.getText().toString());
        }
        bundle.putString("equipment_type", mSystemsText.getText().toString());
        bundle.putString("problem", mProblemText.getText().toString());
        bundle.putString("impacted_device", mImpactedDeviceEt.getText().toString());
        bundle.putString("recipients", String.valueOf(mrecipientsText.getSelectedChips().get(0)));
        return bundle;
    }

    /**
     * Returns null when the active source key equals source, and value otherwise. With key "QUL"
     * and source "QUL" the contact name becomes null; with key "SAP" it is sent unchanged.
     */
    private String valueUnlessSource(String value, String source) {
        if (systemResponse != null) {
            return systemResponse.items.get(0).sourceSystemKey.equals(source) ? null : value;
        }
        return serviceListData.items.get(0).sourceSystemKey.equals(source) ? null : value;
    }

    /**
     * Same rule as valueUnlessSource, applied to the recipient list.
     */
    private List<String> listUnlessSource(List<String> value, String source) {
        if (systemResponse != null) {
            return systemResponse.items.get(0).sourceSystemKey.equals(source) ? null : value;
        }
        return serviceListData.items.get(0).sourceSystemKey.equals(source) ? null : value;
    }

    public static boolean isValidEmail(CharSequence target) {
        String regEx = "[A-ZäöüÄÖÜß0-9a-z._%+-]{1,256}\\@[A-ZäöüÄÖÜß0-9a-z._%+-]{0,64}(\\.[A-ZäöüÄÖÜß0-9a-z._%+-]{0,25})+";
        Pattern pattern = Pattern.compile(regEx);
        Matcher matcher = pattern.matcher(target.toString());
        System.out.println(matcher.matches());
        return !TextUtils.isEmpty(target) && matcher.matches();
    }

    /**
     * Only the length is checked, so any 10 characters pass.
     */
    public static boolean isValidPhone(CharSequence target) {
        return target.length() == 10;
    }

    /**
     * "QUL" turns the PO field into a reference field and hides the recipient and contact
     * sections. "SAP" reveals the separate reference number field. Any other key leaves the layout
     * unchanged.
     */
    private void updateFieldVisibility(String sourceSystemKey) {
        switch (sourceSystemKey) {
            case "QUL":
                // QUL requests use a reference number and have no recipient or contact fields
                poNumberTitle.setText(StringIds.reference);
                mPoNumber.setHint(StringIds.enter_reference);

                addRecipientsTitle.setVisibility(View.GONE);
                addRecipientsDescription.setVisibility(View.GONE);
                additionalRecipientTitle.setVisibility(View.GONE);
                mrecipientsText.setVisibility(View.GONE);
                onSiteContactNameTitle.setVisibility(View.GONE);
                mOnSiteContactName.setVisibility(View.GONE);
                break;
            case "SAP":
                referenceNumberTitle.setVisibility(View.VISIBLE);
                referenceNumberEditText.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Sends the event with no properties, and only when the event list is loaded and contains that
     * name.
     */
    private void trackMixpanelEvent(String serviceType) {
        if (MixPanelEvent.getInstance().getEventList() != null) {
            if (MixPanelEvent.getInstance().hasEvent(serviceType)) {
                StanleyApplication.getAnalytics().track(serviceType, null);
            }
        }
    }

    /**
     * Both arguments are ignored; onActivityResult calls this with nulls when confirmation returns
     * 101. The passcard screen's return finishes this activity.
     */
    @Override
    public void onServiceRequestCreated(CreateServiceResDTO response, CreateServiceReqDTO request) {
        Intent intent = new Intent(getApplicationContext(), SendPasscardDetailActivity.class);
        startActivityForResult(intent, passcardRequestCode);
    }

    /**
     * The callback is empty, so a loaded system changes nothing here.
     */
    @Override
    public void onSystemLoaded(SystemResponseDTO response, SystemRequestDTO request) {

    }

    /**
     * The callback is empty, so a loaded system list changes nothing here.
     */
    @Override
    public void onSystemsListLoaded(SystemsResListDTO response, SystemRequestDTO request) {

    }

    /**
     * The code is stored so onDialogDismissed can act on it. 404 and 503 replace this screen with
     * the outage screen and show no dialog. Other unlisted codes show the message as passed in.
     */
    @Override
    public void onError(String errorMessage, int responseCode) {
        // Stored before any branch, so even 404 and 503 leave their code for later dialog
        // handling.
        this.responseCode = responseCode;

        // 807, 500, 401 and 403 replace the message with a local string. A stored 401 later sends
        // the user through session-expiry handling when the dialog is dismissed.
        if (responseCode == 807) {
            errorMessage = getResources().getString(StringIds.msg_no_network);
        } else if (responseCode == 500) {
            errorMessage = getResources().getString(StringIds.msg_server_unreachable);
        } else if (responseCode == 401) {
            errorMessage = getResources().getString(StringIds.msg_session_expired);
        } else if (responseCode == 403) {
            errorMessage = getResources().getString(StringIds.no_data_message);
        } else if (responseCode == 404 || responseCode == 503) {
            startActivity(new Intent(this, SystemOutageActivity.class));
            finish();
            return;
        }

        // No dialog is shown while the activity is finishing, since it would have no window to
        // appear in.
        if (!isFinishing()) {
            messageDialog.show(errorMessage, getString(StringIds.btn_ok), null, AlertDialogHelper.ButtonType.SINGLE_BUTTON);
        }
    }

    /**
     * The callback is empty; equipment types are chosen through the picker screen instead.
     */
    @Override
    public void onEquipmentTypes(ArrayList<EquipmentType> response) {

    }

    /**
     * Called when the last chip is cleared, and puts the recipients hint back.
     */
    @Override
    public void onRecipientsEmpty() {
        mrecipientsText.setInputHint(resources.getString(StringIds.lbl_are_recipients_email_address));
    }

    /**
     * locationSystems is stored whenever the first item's phone is non-null, even if empty. A
     * non-empty phone fills the field and returns. Every other case, such as an empty list or ""
     * as phone, only sets the hint.
     */
    @Override
    public void onSystemPhoneLoaded(SystemsResListDTO response, SystemRequestDTO systemRequestDto) {
        if (response != null && response.items != null && response.items.size() > 0) {
            if (response.items.get(0).phoneNumber != null) {
                locationSystems = response;
                if (response.items.get(0).phoneNumber != null && !response.items.get(0).phoneNumber.equals("")) {
                    mPhoneNumber.setText(response.items.get(0).phoneNumber);
                    return;
                }
            }
        }
        mPhoneNumber.setHint(resources.getString(StringIds.lbl_hint_phone_number));
    }

    /**
     * A stored 401 runs session-expiry handling. A pending redirect opens login in a cleared task.
     * A 200 after submission resets the flag. Each of these then finishes the screen, and anything
     * else keeps it open. responseCode persists, so after a 401 even a later validation dialog
     * leads to session expiry.
     */
    @Override
    public void onDialogDismissed() {
        messageDialog.cancel();
        if (401 == responseCode) {
            AppUtils.handleSessionExpired(getApplicationContext());
        } else if (loginRedirectPending == true) {
            loginRedirectPending = false;
            Intent intent = new Intent(this, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else if (responseCode == 200 && requestSubmitted) {
            requestSubmitted = false;
        } else {
            return;
        }

        finish();
    }

    /**
     * Formats the loaded location's phone into the field through the base class, or shows the hint
     * when no location exists. hideWidget then ends the loading state started in loadIntentData.
     */
    @Override
    public void onPhoneInputReady() {
        if (locationData != null) {
            formatPhoneInput(locationData.phoneNumber, viewModel, mPhoneNumber);
        } else {
            mPhoneNumber.setHint(getResources().getString(StringIds.lbl_hint_phone_number));
        }
        hideWidget();
    }


    /**
     * Dispatches by request code. Passcard finishes on any result, and confirmation continues only
     * on 101. Every other code is a picker result, used only on RESULT_OK and sorted by its FROM
     * extra.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == passcardRequestCode) {
            finish();
        } else if (requestCode == confirmationRequestCode) {
            if (resultCode == 101) {
                onServiceRequestCreated(null, null);
            }
        } else {
            if (resultCode == Activity.RESULT_OK) {
                Bundle bundle = data.getExtras();
                fromSource = bundle.getString("FROM");

                // Location branch: applies the chip styling, reparses the location, formats its
                // phone or shows the hint, and refreshes the views. The system is cleared if the
                // name differs from SAVED_LOCATION; with "Plant A" saved and "Plant B" picked, the
                // system text is emptied and "Plant B" becomes the saved name.
                if (fromSource.equals("Location")) {
                    mSelectedView.setHint(null);
                    mSelectedView.setBackground(getResources().getDrawable(DrawableIds.rounded_corner_yellow));
                    mSelectedView.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableIds.ic_close_black_15dp, 0);
                    Bundle extras = data.getExtras();

                    dataExtra = extras.getString("DATA");
                    fromSystemFlag = extras.getString("FROM_SYSTEM");
                    Gson jsonParser = new Gson();
                    locationData = jsonParser.fromJson(dataExtra, SystemsResponseListDTO.class);
                    if (locationData != null) {
                        String phoneNumber = locationData.phoneNumber;

                        if (phoneNumber != null) {
                            formatPhoneInput(phoneNumber, viewModel, mPhoneNumber);
                        } else {
                            mPhoneNumber.setHint(getResources().getString(StringIds.lbl_hint_phone_number));
                        }
                    } else {
                        mPhoneNumber.setHint(getResources().getString(StringIds.lbl_hint_phone_number));
                    }
                    updateLocationViews();
                    String saved_location = AppSession.getInstance().getPreferences().getString("SAVED_LOCATION", null);
                    // A different location invalidates the chosen system
                    if (saved_location == null || locationData == null || !saved_location.equals(locationData.LocationName)) {
                        mSystemsText.setText("");
                    }
                    // Saved after the comparison so the next pick is compared with this one.
                    AppSession.getInstance().getPreferences().putString("SAVED_LOCATION", locationData != null ? locationData.LocationName : null);
                } else if (fromSource.equals("System")) {

                    // System branch: the shown text and equipmentId change only when the parsed
                    // type has a description, but SAVED_SYSTEM is written either way.
                    Bundle extras = data.getExtras();
                    dataExtra = extras.getString("DATA");
                    fromSystemFlag = extras.getString("FROM_SYSTEM");
                    Gson jsonParser = new Gson();
                    equipmentType = jsonParser.fromJson(dataExtra, EquipmentType.class);

                    if (equipmentType.description != null) {
                        mSystemsText.setText(equipmentType.description);
                        equipmentId = equipmentType.equipmentID;
                    }
                    updateLocationViews();
                    AppSession.getInstance().getPreferences().putString("SAVED_SYSTEM", equipmentType.description);

                } else if (fromSource.equals("Problems")) {
                    // problemSelected is set even when the parsed problem has no description; the
                    // text and code change only when it has one.
                    problemSelected = true;
                    Bundle extras = data.getExtras();
                    dataExtra = extras.getString("DATA");
                    Gson jsonParser = new Gson();
                    serviceDetail = jsonParser.fromJson(dataExtra, GetServiceDTO.class);
                    if (serviceDetail.description != null) {
                        mProblemText.setText(serviceDetail.description);
                        problemCode = serviceDetail.code;
                    }
                }
            }
        }
    }

    /**
     * Finishes without setting a result.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Only the submit button is routed here; other clicks are ignored.
     */
    @Override
    public void onClick(View v) {
        AppUtils.registerClick();
        if (v.getId() == ViewIds.submit_request_button) {
            validateAndSubmit();
        }
    }

    /**
     * Views are bound before any access. The view model exists before loadIntentData binds it, and
     * messageDialog before any error can arrive. loadUserData runs before loadIntentData so
     * systemResponse and fromSystemFlag are ready when updateLocationViews uses them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_add_service_request);
        resources = getResources();
        ButterKnife.bind(this);
        mSvAddService.setOnTouchListener(this);
        viewModel = new ServiceRequestViewModel(this);
        submitRequest.setOnClickListener(this);
        mTextButtonView.setVisibility(View.GONE);
        mTitleView.setText(resources.getString(StringIds.lbl_title_create_service_requests));
        mSearchLabelView.setText(resources.getString(StringIds.lbl_select_location));
        messageDialog = new MessageDialog(this);
        loadUserData();
        loadIntentData();

        findViewById(ViewIds.close_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.registerClick();
                onBackPressed();
            }
        });

        // Opens the picker in Location mode and passes the current location only when one is
        // shown.
        findViewById(ViewIds.search_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.registerClick();
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) return;
                lastClickTime = SystemClock.elapsedRealtime();
                Intent intent = new Intent(AddServiceRequestActivity.this,
                        SearchLocationActivity.class);
                if (!mSelectedView.getText().toString().isEmpty()&& !mSelectedView.getText().toString().equals("")) {
                    intent.putExtra("DATA", AppUtils.toJson(locationData));
                }

                intent.putExtra("FROM", "Location");
                if (fromSystemFlag != null) {
                    if (fromSystemFlag.equals("FROM_SYSTEM")) {
                        intent.putExtra("FROM_SYSTEM", "FROM_SYSTEM");
                    }
                }
                intent.putExtra("DATA1", AppUtils.toJson(equipmentType));
                startActivityForResult(intent, 1);
            }
        });

        // When empty, opens the location picker with ISEMPTY and the last location ID. When
        // filled, a tap clears the location display, system text and phone.
        mSelectedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AppUtils.registerClick();
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) return;
                lastClickTime = SystemClock.elapsedRealtime();
                if (mSelectedView.getText().toString().isEmpty()) {
                    Intent intent = new Intent(AddServiceRequestActivity.this,
                            SearchLocationActivity.class);
                    if (locationData != null) {
                        intent.putExtra("EXTRA_LOCATION_ID", locationData.locationID);
                    }
                    if (!mSelectedView.getText().toString().isEmpty()) {
                        intent.putExtra("DATA", AppUtils.toJson(locationData));
                    }
                    intent.putExtra("FROM", "Location");
                    intent.putExtra("ISEMPTY", "true");
                    if (fromSystemFlag != null) {
                        if (fromSystemFlag.equals("FROM_SYSTEM")) {
                            intent.putExtra("FROM_SYSTEM", "FROM_SYSTEM");
                        }
                    }

                    if (equipmentType != null) {
                        intent.putExtra("DATA1", AppUtils.toJson(equipmentType));
                    }
                    startActivityForResult(intent, 1);
                } else {
                    // Tapping a selected location clears it
                    mSelectedView.setText(null);
                    mSelectedView.setBackground(null);
                    TextHint locationHint = new TextHint(LightFontLoader.getInstance(AddServiceRequestActivity.this).getTypeface(), getString(StringIds.lbl_enter_name_location), Typeface.NORMAL, getResources().getDimensionPixelSize(DimenIds.dimens_14sp));
                    mSelectedView.setHint(locationHint);
                    mSelectedView.setHintTextColor(getResources().getColor(ColorRes.color_hint));
                    mSelectedView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    // locationData keeps its value here; the location check in validateAndSubmit
                    // reads the view text instead.
                    mSystemsText.setText(null);
                    mPhoneNumber.setText(null);
                }
            }
        });

        // Clears recipient focus and hides the keyboard on any scroll touch. Returning false lets
        // the scroll view still handle the gesture.
        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mrecipientsText.hasFocus()) {
                    mrecipientsText.clearFocus();
                }
                AppUtils.hideKeyboard(AddServiceRequestActivity.this);
                return false;
            }
        });

    }

    @Override
    protected void onPause() {
        super.onPause();
        AppUtils.hideKeyboard(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        AppUtils.hideKeyboard(this);
    }


    /**
     * Handles touches on the form container. When something has focus it hides the keyboard, and
     * if the recipients input had focus it turns any typed text into a chip. Returning true
     * consumes the touch.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {


        if (this.getCurrentFocus() != null) {


            //hide the keyboard
            InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);

            if (mrecipientsText.hasFocus()) {

                mrecipientsText.clearFocus();
                // Turn any pending typed text into a recipient chip
                if (mrecipientsText.inputEditText.getText().toString().isEmpty() || mrecipientsText.inputEditText.getText().toString().trim().length() <= 0) {

                } else {
                    ChipItem chip = new ChipItem();
                    chip.setTitle(mrecipientsText.inputEditText.getText().toString().trim());
                    mrecipientsText.addSelectedChip(chip);
                    mrecipientsText.inputEditText.setText(null);
                    mrecipientsText.setChipsClearedListener(this);
                    // A chip was just added, so the size is at least one and the hint is cleared.
                    if (mrecipientsText.getSelectedChips().size() > 0) {
                        mrecipientsText.setInputHint("");
                    } else if (mrecipientsText.getSelectedChips().size() <= 0) {
                        mrecipientsText.setInputHint(resources.getString(StringIds.lbl_are_recipients_email_address));
                    } else {

                        return true;
                    }

                }
            }

        }
        return true;
    }

    /**
     * Cancelling the dialog also drops any pending login redirect.
     */
    @Override
    public void onDialogCancelled() {
        // Unlike dismissal, cancelling never finishes the screen, and it also drops any pending
        // login redirect.
        messageDialog.cancel();
        loginRedirectPending = false;
    }
}
