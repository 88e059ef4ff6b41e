/*
 * Lets the user confirm a system test for the system passed in the intent. It shows the system and
 * its site, then loads the offered start times, the test lengths and the site's time zone through
 * three presenters. On confirm it checks the form, then the passcard, then sends a create or
 * update request. Presenter callbacks fill the picker arrays and the index fields that submitTest
 * later reads. Errors from any request go through showError or onError to a shared alert dialog,
 * and on dismissal lastErrorCode and the dialog's state decide whether to open login or finish
 * with RESULT_OK.
 */
package com.quarirex.presentation.ui.view;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.quarirex.presentation.core.di.StanleyApplication;
import com.quarirex.presentation.net.dto.Contact.ContactPasscardRequestDTO;
import com.quarirex.presentation.net.dto.Contact.ContactPasscardResponseDTO;
import com.quarirex.presentation.net.dto.authentication.MixPanelEvent;
import com.quarirex.presentation.net.dto.system.CreateTestRequestDTO;
import com.quarirex.presentation.net.dto.system.CreateTestResponseDTO;
import com.quarirex.presentation.net.dto.system.DurationMinutesResponseDTO;
import com.quarirex.presentation.net.dto.system.GetScheduleSystemTestIntervalResponseDTO;
import com.quarirex.presentation.net.dto.system.ScheduleTimeRequestDTO;
import com.quarirex.presentation.net.dto.system.ScheduleTimeResDTO;
import com.quarirex.presentation.net.dto.system.SystemResponseDetails;
import com.quarirex.presentation.net.dto.system.SystemsListDTO;
import com.quarirex.presentation.net.dto.system.TestIntervalRequestDTO;
import com.quarirex.presentation.ui.view.listener.PickerListener;
import com.quarirex.presentation.ui.viewmodels.ScheduleTimeViewModel;
import com.quarirex.presentation.ui.viewmodels.PasscardViewModel;
import com.quarirex.presentation.ui.viewmodels.TestIntervalPresenter;
import com.quarirex.presentation.ui.widget.CustomBoldButton;
import com.quarirex.presentation.ui.widget.CustomBoldTextView;
import com.quarirex.presentation.ui.widget.CustomDatePickerActivity;
import com.quarirex.presentation.ui.widget.CustomExtraBoldTextView;
import com.quarirex.presentation.ui.widget.CustomLengthPickerActivty;
import com.quarirex.presentation.ui.widget.CustomRegularRadioButton;
import com.quarirex.presentation.ui.widget.CustomRegularTextView;
import com.quarirex.presentation.ui.widget.AlertDialogHelper;
import com.quarirex.presentation.ui.widget.PasscardDialog;

import app.resources.LayoutIds;
import app.resources.ViewIds;
import app.resources.StringIds;
import app.resources.session.AppSession;
import app.resources.util.AppUtils;
import app.main.module.presenter.view.ContactPasscardView;
import app.resources.presentation.contract.PasscardView;
import app.resources.ui.contract.ScheduleTimeView;
import app.resources.ui.contract.TestView;
import app.resources.presentation.callback.dialog.AlertDialogListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the click, picker, dialog and view contracts so this one instance receives every
 * click, picker choice, dialog dismissal and presenter callback.
 */
public class ConfirmTestActivity extends BaseActivity implements
        View.OnClickListener, PickerListener, AlertDialogListener,
        TestView, PasscardView, ScheduleTimeView, ContactPasscardView {
    @BindView(ViewIds.text_button_view)
    CustomBoldTextView text_button_view;
    @BindView(ViewIds.back_view)
    ImageView back_view;
    @BindView(ViewIds.system_name_view)
    CustomBoldTextView mSystemNameView;
    @BindView(ViewIds.tv_systemnumber)
    CustomRegularTextView mSystemNumber;

    /**
     * Parsed from the DATA extra in setupViews; its locationID drives the interval and schedule
     * requests, and its systemNumber goes into the passcard and test requests.
     */
    private SystemsListDTO system;
    /**
     * Passcard sent with the test, taken from preferences or from the dialog; it is stored before
     * verification so a successful check submits the same value.
     */
    String passcard;

    @BindView(ViewIds.title_view)
    CustomExtraBoldTextView title_view;
    /**
     * Stays null until onTestIntervalsLoaded builds it, which is why every caller checks for null
     * before showing it.
     */
    private CustomDatePickerActivity datePicker = null;

    List<String> lengthNames;
    @BindView(ViewIds.schedule_button)
    CustomRegularRadioButton btnSchedule;
    @BindView(ViewIds.immediately_button)
    CustomRegularRadioButton immediatelyButton;

    @BindView(ViewIds.confirm_test_button)
    CustomBoldButton mConfirmTest;

    @BindView(ViewIds.tv_location_zone)
    protected CustomBoldTextView tvLocationName;
    @BindView(ViewIds.tv_address_zone)
    protected CustomRegularTextView tvAddress;

    /**
     * Only moves from 0 to 1, on the first 2004 error seen while the dialog is open; later 2004
     * errors show the "not correct" text instead of "required".
     */
    int passcardAttempts = 0;


    private AlertDialogHelper alertDialog;
    Resources resources;
    private boolean passcardRequired = false;
    private PasscardViewModel passcardPresenter;
    private ScheduleTimeViewModel scheduleTimePresenter;
    private TestIntervalPresenter testIntervalPresenter;
    private CustomLengthPickerActivty lengthPicker;


    /**
     * Set in onDurationsLoaded; until then tapping the length field fetches durations again and
     * validateInput refuses the form.
     */
    private boolean lengthsLoaded = false;

    @BindView(ViewIds.close_view)
    protected ImageView mCloseView;

    @BindView(ViewIds.select_date_view)
    protected TextView mTvStartDateTime;

    @BindView(ViewIds.radio_group)
    protected RadioGroup mRadioCheck;

    @BindView(ViewIds.time_view)
    protected TextView mTvTestLength;


    private ArrayList<String> zoneIds;
    /**
     * Elapsed-realtime stamp of the last accepted confirm, used by startPasscardCheck to drop
     * repeated taps.
     */
    private long lastClickTime = 0;

    private PasscardDialog passcardDialog;


    /**
     * Built in submitTest and kept so trackEvent can read it once onTestCreated reports success.
     */
    CreateTestRequestDTO createTestRequest;

    private boolean allZonesSelected;

    private String systemData;
    private boolean manageTest;
    private String manageTestData;
    /**
     * Minutes between the managed test's start and expiration, set by formatTestDuration in
     * setupViews before durations are requested, so onDurationsLoaded can preselect the matching
     * length.
     */
    private long manageTestDuration;

    private SystemResponseDetails manageTestDetails;

    /**
     * Read only by trackEvent, which sends an empty string when it is null.
     */
    private ArrayList<Date> startDates;
    private String[] displayTimeArray;
    List<String> displayTimes;
    /**
     * Kept index-aligned with displayTimes: the user picks by display text and submitTest sends
     * the UTC string at the same index.
     */
    List<String> utcTimes;
    /**
     * Index-aligned with lengthNames and lengthLabels; lengthIndex selects the minutes that go
     * into the request.
     */
    List<String> durationMinutes;
    /**
     * Starts non-null so the equalsIgnoreCase calls in formatDateToUtc do not throw before
     * showScheduleTime has run.
     */
    private String timeZoneId = "";

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_confirm_test);
        // Binding must follow setContentView, since the views are looked up in the inflated
        // layout, and precede setupViews, which uses them.
        ButterKnife.bind(this);

        setupViews();
    }


    /**
     * Debounces confirm taps, then uses a saved passcard if there is one or asks for it. Example:
     * taps at 5000 ms and 5600 ms elapsed; the second is dropped because 600 < 1000, and
     * lastClickTime stays 5000 since only accepted taps update it.
     */
    private void startPasscardCheck() {
        // Ignore clicks that are less than 1 seconds
        // apart from each other.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        // A null result means no passcard is saved, so the dialog is shown instead.
        passcard = AppSession.getInstance().getPreferences().getString("PASSCARD_KEY", null);
        if (passcard != null) {
            verifyPasscard(passcard);
        } else {
            showPasscardDialog();
        }

    }


    /**
     * Asks the interval presenter to load test durations; called at setup and again when the
     * length field is tapped before any have loaded.
     */
    private void fetchTestIntervals() {
        testIntervalPresenter.loadTestDurations();
    }

    /**
     * Initialize views
     */
    private void setupViews() {
        // Each presenter gets this activity as its view, so their answers arrive in the callbacks
        // below.
        passcardPresenter = new PasscardViewModel(this);
        testIntervalPresenter = new TestIntervalPresenter(this);
        scheduleTimePresenter = new ScheduleTimeViewModel(this);
        resources = getResources();
        title_view.setText(resources.getString(StringIds.lbl_confirm_test));
        back_view.setVisibility(View.VISIBLE);
        mCloseView.setVisibility(View.GONE);
        back_view.setOnClickListener(this);
        zoneIds = new ArrayList<>();
        passcardDialog = new PasscardDialog(this, passcardRequired);
        // Without this extra the zone list stays empty and validateInput rejects the form.
        if (getIntent().hasExtra("SELECTED ZONE ID")) {
            zoneIds = getIntent().getStringArrayListExtra("SELECTED ZONE ID");
        }
        Gson gson = new Gson();
        if (getIntent().hasExtra("IS_MANAGE_TEST")) {
            manageTest = getIntent().getBooleanExtra("IS_MANAGE_TEST", false);
        } else {
            manageTest = false;
        }
        // This extra is optional; Gson returns null for a null string, and manageTestDetails is
        // only dereferenced when manageTest is true.
        manageTestData = getIntent().getStringExtra("MANAGE_TEST_DATA");
        manageTestDetails = gson.fromJson(manageTestData, SystemResponseDetails.class);
        if (manageTest) {
            // This runs before the radio group listener is attached further down, so checking the
            // schedule button here does not open the date picker.
            btnSchedule.setChecked(true);
            // Shows the managed test's current length and sets manageTestDuration as a side
            // effect.
            mTvTestLength.setText(formatTestDuration(manageTestDetails.testStart, manageTestDetails.testExpiration));
            immediate = false;
        }
        mConfirmTest.setOnClickListener(this);
        mTvStartDateTime.setOnClickListener(this);
        mTvTestLength.setOnClickListener(this);
        alertDialog = new AlertDialogHelper(this, this);
        fetchTestIntervals();
        resources = getResources();
        systemData = getIntent().getStringExtra("DATA");
        allZonesSelected = getIntent().getBooleanExtra("ALL ZONES SELECTED", false);
        // The DATA extra is required: system is dereferenced on the next lines.
        system = gson.fromJson(systemData, SystemsListDTO.class);
        // Both lookups are keyed by the site's location id.
        requestTestInterval(Long.valueOf(system.locationID));
        requestScheduleTime(system.locationID);
        mSystemNameView.setText(AppUtils.formatSystemName(system.systemDescription, system.systemNumber));
        mSystemNumber.setText("" + system.systemNumber);
        tvLocationName.setText(system.locationName);
        tvAddress.setText(AppUtils.formatAddress(system.formattedAddress));
        mRadioCheck.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Choosing "immediately" clears dateSelected so a later switch back to schedule
                // opens the picker again.
                if (checkedId == ViewIds.immediately_button) {
                    immediate = true;
                    mTvStartDateTime.setHint(resources.getString(StringIds.lbl_schedule_advance));
                    dateSelected = false;
                } else if (checkedId == ViewIds.schedule_button) {
                    immediate = false;
                    mTvStartDateTime.setHint(resources.getString(StringIds.lbl_schedule_advance));
                    // Open the picker unless the user already chose a start time from it
                    if (!dateSelected && datePicker != null) {
                        datePicker.show();
                    }
                }
            }
        });
    }


    /**
     * Cancel only closes the dialog; submit keeps it open, stores the number, hides the keyboard
     * and starts verification, so errors and refusals can be shown inside the dialog.
     */
    private void showPasscardDialog() {
        passcardDialog.show(new PasscardDialog.PasscardDialogCallback() {
            @Override
            public void onCancel() {
                passcardDialog.dismiss();
            }

            @Override
            public void onSubmit(String passcardNumber) {
                passcard = passcardNumber;
                // The dialog stays open until the answer arrives, so a refused passcard is said in it.
                AppUtils.getInstance().hideKeyboard(ConfirmTestActivity.this, passcardDialog.passcardInput.getWindowToken());
                verifyPasscard(passcardNumber);
            }

        });

    }

    /**
     * Only called after a passcard check succeeds. Example: scheduled, startIndex 2, lengthIndex 1
     * and durationMinutes ["30","60"] give effectiveDate utcTimes[2] and a duration of 60 minutes.
     */
    private void submitTest() {
        createTestRequest = new CreateTestRequestDTO();
        createTestRequest.setPasscard(passcard);
        // When all zones are selected no zone ids are set on the request.
        if (!allZonesSelected) {
            createTestRequest.setZoneIds(zoneIds);
        }
        createTestRequest.setFromMobile(true);
        createTestRequest.setSystemNumber(system.systemNumber);
        createTestRequest.setImmediate(immediate);
        // A start time is sent only for scheduled tests; startIndex defaults to 0 if the picker
        // was never used.
        if (!immediate) {
            createTestRequest.setEffectiveDate(String.valueOf(utcTimes.get(startIndex)));
        }
        createTestRequest.setDurationInMinutes(Long.valueOf(durationMinutes.get(lengthIndex)));
        // A managed test is updated rather than created; both calls take the same request.
        if (manageTest) {
            testIntervalPresenter.updateTest(createTestRequest);
        } else {
            testIntervalPresenter.createTest(createTestRequest);
        }
    }

    /**
     * Both default to 0, so the first entry is used unless the user picks another or
     * onDurationsLoaded preselects one.
     */
    private int startIndex;
    private int lengthIndex;

    /**
     * Appends a line for each missing field to the prefix text and returns false if any is
     * missing. Example: scheduled with an empty start field and no zones gives prefix +
     * schedule-time + newline + zone + newline, and false. Text shorter than 2 characters counts
     * as empty.
     */
    private boolean validateInput() {
        String message = getString(StringIds.lbl_please_field_mandatory_field);
        boolean status = true;
        StringBuilder tStringBuilder = new StringBuilder();
        tStringBuilder.append(message);
        if (!immediate && mTvStartDateTime.getText().toString().length() < 2) {
            tStringBuilder.append(getString(StringIds.lbl_sch_time));
            tStringBuilder.append("\n");
            status = false;
        }
        if (zoneIds.size() <= 0) {
            tStringBuilder.append(getString(StringIds.lbl_zone));
            tStringBuilder.append("\n");
            status = false;
        }
        if (!lengthsLoaded || mTvTestLength.getText().toString().length() < 2) {
            tStringBuilder.append(getString(StringIds.lbl_length_of_test));
            status = false;
        }
        // Kept for onClick, which shows it in the alert when validation fails.
        validationMessage = tStringBuilder.toString();
        return status;
    }

    /**
     * Returns 0 while no request has been built, otherwise val as given.
     */
    private Long validOrZero(Long val) {
        return createTestRequest == null ? 0 : val;
    }

    /**
     * Returns the gap as hours and minutes and stores the total in minutes. Example: a 10:00 start
     * with a 12:30 expiration gives 9,000,000 ms, so manageTestDuration 150, hours 2, minutes 30
     * and "2 Hrs 30 Mins". On a ParseException the text is "0 Hrs 0 Mins" and manageTestDuration
     * is left unchanged.
     */
    private String formatTestDuration(String testStart, String testExpiration) {
        long minutes = 0;
        long hours = 0;
        try {
            Date startDate = AppUtils.parseDate(testStart);
            long difference = AppUtils.parseDate(testExpiration).getTime() - startDate.getTime();
            manageTestDuration = difference / 60000;
            hours = difference / 3600000;
            minutes = difference % 3600000 / 60000;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return hours + " Hrs " + minutes + " Mins";
    }

    private String toNullSafeString(String val) {
        return val == null ? "" : val;
    }

    /**
     * Sends the event only if the configured event list names it, and adds each payload field only
     * if that event's configuration lists the field. The begin time comes from startDates for
     * immediate tests and from the request's effectiveDate for scheduled ones.
     */
    private void trackEvent(String eventName, CreateTestRequestDTO createTestRequest) {
        if (MixPanelEvent.getInstance().getEventList() != null && MixPanelEvent.getInstance().hasEvent(eventName)) {
            MixpanelAPI tracker = StanleyApplication.getAnalytics();
            try {
                JSONObject payload = new JSONObject();
                if (createTestRequest != null && MixPanelEvent.getInstance().hasPayloadField(eventName, "TestLengthSelection")) {
                    payload.put("TestLengthSelection", validOrZero(createTestRequest.durationInMinutes));
                }
                if (immediate && createTestRequest != null && MixPanelEvent.getInstance().hasPayloadField(eventName, "TestBeginSelection")) {
                    payload.put("TestBeginSelection", startDates == null ? "" : formatDateToUtc(startDates.get(1)));
                }
                if (!immediate && createTestRequest != null && MixPanelEvent.getInstance().hasPayloadField(eventName, "TestBeginSelection")) {
                    payload.put("TestBeginSelection", toNullSafeString(createTestRequest.effectiveDate));
                }
                if (createTestRequest != null && MixPanelEvent.getInstance().hasPayloadField(eventName, "AllZonesSelected")) {
                    payload.put("AllZonesSelected", allZonesSelected);
                }
                // The event is sent even when no payload field applied.
                tracker.track(eventName, payload);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Requests schedule data for the location; showScheduleTime reads the time zone from a
     * ScheduleTimeResDTO.
     */
    private void requestScheduleTime(long locationId) {
        ScheduleTimeRequestDTO dto = new ScheduleTimeRequestDTO();
        dto.setLocationId(locationId);
        scheduleTimePresenter.requestScheduleTime(dto);
    }

    /**
     * Requests the start times offered for the location.
     */
    private void requestTestInterval(Long locationId) {
        TestIntervalRequestDTO dto = new TestIntervalRequestDTO();
        dto.locationId = locationId;
        testIntervalPresenter.getTestIntervals(dto);
    }

    /**
     * Formats the date's fields without a zone, appends the site zone id and parses the result, so
     * those fields are read as site time, then writes the instant in UTC with a literal trailing
     * Z. EDT and EST are mapped to EST5EDT for the parser's zone. Any exception returns null.
     */
    private String formatDateToUtc(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy HH:mm:ss Z", Locale.US);
        String selectedTimeZone = timeZoneId.equalsIgnoreCase("EDT") || timeZoneId.equalsIgnoreCase("EST") ? "EST5EDT" : timeZoneId;
        sdf.setTimeZone(TimeZone.getTimeZone(selectedTimeZone));
        String dateStr = "";
        try {
            dateStr = new SimpleDateFormat("dd MMM yyyy HH:mm:ss", Locale.US).format(date);
            String dateString = dateStr + " " + timeZoneId;
            date = sdf.parse(dateString);
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSS'Z'", Locale.US);
            sdf2.setTimeZone(TimeZone.getTimeZone("UTC"));
            return sdf2.format(date);
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * Asks for the passcard to be checked against this system at authority level 2 or higher. The
     * answer arrives in onPasscardResult or in an error callback.
     */
    private void verifyPasscard(String passcardNumber) {
        ContactPasscardRequestDTO dto = new ContactPasscardRequestDTO();
        dto.setPasscardNumber(passcardNumber);
        dto.setMinimumAuthorityLevel(2L);
        dto.setInstallationNumber(system.systemNumber);
        passcardPresenter.validatePasscard(dto, false);
    }

    /**
     * Routes errors by code. For 2004 it opens the passcard dialog or, if it is already open,
     * shows "required" on the first time and "not correct" after that. For 2005 it closes the
     * dialog and reports the running test. For 401 it shows session-expired and returns before
     * setState. Every other code closes the dialog and shows msg.
     */
    @Override
    public void showError(int code, String msg) {
        // Recorded so onDialogDismissed can send a 401 to login.
        lastErrorCode = code;
        if (code == 2004) {//Passcard Required
            if (passcardDialog.isShowing()) {
                if (passcardAttempts == 0) {
                    passcardDialog.setMessage(getString(StringIds.lbl_passcard_require));
                    passcardDialog.showMessage();
                    passcardAttempts++;
                } else {
                    passcardDialog.setMessage(getString(StringIds.lbl_passcard_not_correct));
                    passcardDialog.showMessage();
                }

            } else {
                showPasscardDialog();
            }
        } else if (code == 2005) { //Same system test already running
            if (passcardDialog.isShowing()) {
                passcardDialog.dismiss();
            }

            alertDialog.show(getString(StringIds.lbl_system_test_running), getString(StringIds.btn_ok), null, AlertDialogHelper.ButtonType.SINGLE_BUTTON);

        } else if (code == 401) {
            Resources resources = getApplicationContext().getResources();
            String errorMessage = resources.getString(StringIds.msg_session_expired);
            alertDialog.show(errorMessage, getString(StringIds.btn_ok), null, AlertDialogHelper.ButtonType.SINGLE_BUTTON);
            return;
        } else {
            if (passcardDialog.isShowing()) {
                passcardDialog.dismiss();
            }
            alertDialog.show(msg, getString(StringIds.btn_ok), null, AlertDialogHelper.ButtonType.SINGLE_BUTTON);
        }
        // The state becomes the error code; onDialogDismissed finishes the screen only for state
        // 11.
        alertDialog.setState(code);
    }

    private String validationMessage;

    /**
     * A null response is ignored. Success closes the dialog and submits the test; a refusal is
     * shown in the open dialog, or the dialog is reopened.
     */
    @Override
    public void onPasscardResult(ContactPasscardResponseDTO response, ContactPasscardRequestDTO dto) {
        if (response == null) {
            return;
        }

        if (response.isSuccess) {
            if (passcardDialog.isShowing()) {
                passcardDialog.dismiss();
            }
            submitTest();
        } else {
            if (passcardDialog.isShowing()) {
                passcardDialog.setMessage(getString(StringIds.lbl_passcard_not_correct));
                passcardDialog.showMessage();
            } else {
                showPasscardDialog();
            }
        }
    }

    /**
     * Only a successful response is tracked and announced; state 11 makes the later dismissal
     * finish with RESULT_OK.
     */
    @Override
    public void onTestCreated(CreateTestResponseDTO createTestResponseDTO) {
        hideProgress();
        if (createTestResponseDTO.isSuccess) {
            trackEvent("SystemTestConfirmed", this.createTestRequest);
            alertDialog.show(getString(StringIds.lbl_system_test_created), getString(StringIds.btn_ok), null, AlertDialogHelper.ButtonType.SINGLE_BUTTON);
            alertDialog.setState(11);
        }
    }


    /**
     * The site's time zone: scheduled start times are read as times in it.
     */
    @Override
    public void showScheduleTime(ScheduleTimeResDTO scheduleTimeRes) {
        // A null time zone keeps the previous value.
        if (scheduleTimeRes.timeZone != null) {
            timeZoneId = scheduleTimeRes.timeZone;
        }
    }

    private int lastErrorCode;

    /**
     * Same routing as showError, plus 404 and 503 open SystemOutageActivity and finish without
     * setting the dialog state.
     */
    @Override
    public void onError(String message, int errorcode) {
        lastErrorCode = errorcode;
        if (errorcode == 2004) {//Passcard Required
            if (passcardDialog.isShowing()) {
                if (passcardAttempts == 0) {
                    passcardDialog.setMessage(getString(StringIds.lbl_passcard_require));
                    passcardDialog.showMessage();
                    passcardAttempts++;
                } else {
                    passcardDialog.setMessage(getString(StringIds.lbl_passcard_not_correct));
                    passcardDialog.showMessage();
                }

            } else {
                showPasscardDialog();
            }
        } else if (errorcode == 2005) { //Same system test already running
            if (passcardDialog.isShowing()) {
                passcardDialog.dismiss();
            }

            alertDialog.show(getString(StringIds.lbl_system_test_running), getString(StringIds.btn_ok), null, AlertDialogHelper.ButtonType.SINGLE_BUTTON);

        } else {
            if (401 == errorcode) {
                String errorMessage = resources.getString(StringIds.msg_session_expired);
                alertDialog.show(errorMessage, getString(StringIds.btn_ok), null, AlertDialogHelper.ButtonType.SINGLE_BUTTON);
                return;
            } else if (errorcode == 404 || errorcode == 503) {
                startActivity(new Intent(this, SystemOutageActivity.class));
                finish();
                return;
            }
            if (passcardDialog.isShowing()) {
                passcardDialog.dismiss();
            }
            alertDialog.show(message, getString(StringIds.btn_ok), null, AlertDialogHelper.ButtonType.SINGLE_BUTTON);

        }
        alertDialog.setState(errorcode);
    }


    /**
     * Set when the start field is tapped and cleared by choosing "immediately"; it stops the radio
     * listener from opening the picker again.
     */
    boolean dateSelected = false;

    /**
     * isDate tells which picker answered; position indexes that picker's labels, and the stored
     * index selects the matching UTC time or minutes in submitTest.
     */
    @Override
    public void onItemSelected(int position, boolean isDate) {
        if (isDate) {
            String timeText = displayTimeArray[position];
            mTvStartDateTime.setText(timeText);
            dateSelectionCount++;
            startIndex = position;
        } else {
            String length = lengthLabels[position];
            mTvTestLength.setText(length);
            lengthIndex = position;
        }
    }

    /**
     * Null until onDurationsLoaded fills it.
     */
    String[] lengthLabels = null;

    /**
     * Rebuilds the name and minutes lists together and creates a new length picker. In manage mode
     * the entry whose minutes text equals manageTestDuration becomes lengthIndex; for example 150
     * matches "150". If nothing matches, lengthIndex keeps its value.
     */
    @Override
    public void onDurationsLoaded(List<DurationMinutesResponseDTO> durations) {
        lengthsLoaded = true;
        lengthNames = new ArrayList<>();
        durationMinutes = new ArrayList<>();
        for (int i = 0; i < durations.size(); i++) {
            lengthNames.add(durations.get(i).name);
            durationMinutes.add(durations.get(i).durationInMinutes);
            if (manageTest && durations.get(i).durationInMinutes.equalsIgnoreCase(String.valueOf(manageTestDuration))) {
                lengthIndex = i;
            }
        }
        lengthLabels = lengthNames.toArray(new String[0]);
        lengthPicker = new CustomLengthPickerActivty(this, this, this, lengthLabels);
    }

    /**
     * Fills utcTimes and displayTimes in step and creates a new date picker on the display texts.
     */
    @Override
    public void onTestIntervalsLoaded(List<GetScheduleSystemTestIntervalResponseDTO> testIntervalList) {
        utcTimes = new ArrayList<>();
        displayTimes = new ArrayList<>();
        System.out.print(testIntervalList);
        for (int i = 0; i < testIntervalList.size(); i++) {
            displayTimes.add(testIntervalList.get(i).displayTime);
            utcTimes.add(testIntervalList.get(i).utcTime);
        }
        displayTimeArray = displayTimes.toArray(new String[0]);
        datePicker = new CustomDatePickerActivity(this, this, this, displayTimeArray);
    }

    /**
     * The two checks are independent: a 401 opens login, and state 11 marks the confirmation in
     * preferences and returns RESULT_OK to the caller.
     */
    @Override
    public void onDialogDismissed() {
        alertDialog.cancel();
        if (401 == lastErrorCode) {
            Intent goToLoginActivity = new Intent(getApplicationContext(),
                    LoginActivity.class);
            // CLEAR_TASK with NEW_TASK makes login the root of a new task, so back does not return
            // to this screen.
            goToLoginActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(goToLoginActivity);
            finish();
        }
        if (alertDialog.getState() == 11) {
            AppSession.getInstance().getPreferences().putString(
                    "FROM_CONFIRM", "FROM_CONFIRM");
            setResult(RESULT_OK);
            finish();
        }
    }

    int dateSelectionCount = 0;

    /**
     * Tapping the start field sets dateSelected before checking the schedule button; that check
     * fires the radio listener, which would otherwise open the picker a second time.
     */
    @Override
    public void onClick(View v) {
        int resId = v.getId();
        if (resId == ViewIds.back_view || resId == ViewIds.close_view) {
            finish();
        } else if (resId == ViewIds.select_date_view) {
            dateSelected = true;
            if (datePicker != null) {
                datePicker.show();
            }
            btnSchedule.setChecked(true);
        } else if (resId == ViewIds.time_view) {
            // Once lengths are loaded, manage mode restores the preselected length before the
            // picker opens; otherwise the tap only retries the load.
            if (lengthsLoaded) {
                if (manageTest) {
                    lengthPicker.setSelection(lengthIndex);
                }
                lengthPicker.show();
            } else {
                fetchTestIntervals();
            }
        } else if (resId == ViewIds.confirm_test_button) {
            // Validation runs first, then the debounced passcard check, which leads to submitTest
            // on success.
            if (validateInput()) {
                startPasscardCheck();
            } else {
                alertDialog.show(validationMessage, getString(StringIds.btn_ok), null, AlertDialogHelper.ButtonType.SINGLE_BUTTON);
            }
        }
    }

    /**
     * Defaults to an immediate test; the schedule button and manage mode set it to false.
     */
    boolean immediate = true;

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        // Flushes queued analytics events before the screen stops.
        StanleyApplication.getAnalytics().flush();
        super.onStop();
    }

    @Override
    public void refreshView() {

    }
}
