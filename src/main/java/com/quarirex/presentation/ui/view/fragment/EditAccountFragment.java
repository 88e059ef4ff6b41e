/*
 * Shows the account details loaded from the server in an editable form and sends changes back
 * through three view models that report to this fragment through its callbacks. onCreate builds
 * the view models; once the view exists, loadUserData requests the user record and the language
 * list, and the language callback then requests time zones. The record callback fills the form and
 * keeps the loaded culture and time zone as the current selection, which the time-zone and
 * language selectors can overwrite. Save validates and submits the record, and the passcard button
 * validates before installing the passcard dialog listener. Results and errors share one alert
 * dialog, whose state decides what dismissing it does.
 */
package com.quarirex.presentation.ui.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.quarirex.presentation.core.di.StanleyApplication;
import com.quarirex.presentation.net.dto.authentication.GetUserDataRequestDTO;
import com.quarirex.presentation.net.dto.authentication.GetUserDataResponseDTO;
import com.quarirex.presentation.net.dto.authentication.MixPanelEvent;
import com.quarirex.presentation.net.dto.authentication.PasscardUpdateReqDTO;
import com.quarirex.presentation.net.dto.authentication.PasscardUpdateResDTO;
import com.quarirex.presentation.net.dto.authentication.UpdateTnCRequestDTO;
import com.quarirex.presentation.net.dto.authentication.UpdateTnCResponseDTO;
import com.quarirex.presentation.net.dto.useraccount.GetLanguagesResDTO;
import com.quarirex.presentation.net.dto.useraccount.GetTimeZoneResDTO;
import com.quarirex.presentation.ui.view.SystemOutageActivity;
import com.quarirex.presentation.ui.viewmodels.AccountUpdateViewModel;
import com.quarirex.presentation.ui.viewmodels.LanguageTimeZoneViewModel;
import com.quarirex.presentation.ui.viewmodels.UserDataViewModel;
import com.quarirex.presentation.ui.widget.AlertDialogHelper;
import com.quarirex.presentation.ui.widget.CustomBoldButton;
import com.quarirex.presentation.ui.widget.FingerprintOptinHelper;
import com.quarirex.presentation.ui.widget.AccountPasscardDialog;

import app.resources.StringIds;
import app.resources.ViewIds;
import app.resources.LayoutIds;
import app.resources.session.AppSession;
import app.core.resources.presentation.contract.PhoneInputView;
import app.core.resources.presentation.contract.UserDataView;
import app.core.resources.presentation.contract.TimeZonesView;
import app.core.resources.presentation.contract.AccountUpdateView;
import app.resources.presentation.common.dialog.DialogCallbacks;
import app.resources.util.AppUtils;
import app.resources.util.analytics.AnalyticsAction;

import java.util.ArrayList;
import java.util.List;

/**
 * In my account page , user can change name,mobile number,passcard,timezone and language
 */
public class EditAccountFragment extends BaseFragment implements AccountUpdateView, UserDataView, View.OnClickListener, TimeZonesView, DialogCallbacks,PhoneInputView {

    @BindView(ViewIds.title)
    protected TextView mTvTitle;
    @BindView(ViewIds.btn_cancel)
    protected ImageView mBtnCancel;
    @BindView(ViewIds.et_first_name)
    protected EditText mEtFirstname;
    @BindView(ViewIds.et_last_name)
    protected EditText mEtlastName;
    @BindView(ViewIds.et_mobile_no)
    protected EditText mEtMobileNumber;
    @BindView(ViewIds.et_time_zone)
    protected EditText mEtTimeZone;
    @BindView(ViewIds.et_language)
    protected EditText mEtlanguage;
    @BindView(ViewIds.et_passcard)
    protected EditText mEtPasscard;
    @BindView(ViewIds.btn_save)
    protected Button mBtnSave;
    @BindView(ViewIds.save_passcard)
    protected CustomBoldButton mBtnSavePasscard;
    /**
     * Built in setupViews with the host activity; onPasscardEntered reads its passcardInput to
     * hide the keyboard.
     */
    private AccountPasscardDialog passcardDialog;
    private LanguageTimeZoneViewModel languageTimeZoneViewModel;
    private UserDataViewModel userDataViewModel;
    private AccountUpdateViewModel accountUpdateViewModel;

    /**
     * Culture currently chosen; set from the loaded record, replaced by the language selector and
     * sent with the save request.
     */
    private String cultureCode;
    /**
     * Time zone currently chosen; starts as the loaded record's timeZone value and is replaced by
     * the id picked in the selector.
     */
    private String timeZoneId;
    /**
     * Display height in pixels, passed to both selectors.
     */
    private int screenHeight;
    private String timeZoneDescription;
    /**
     * Last code passed to onError; onDialogDismissed ends the session when it is 401.
     */
    private int errorCode;

    private String firstName;
    private String lastName;
    private String mobileNumber;
    /**
     * Passcard typed into the passcard dialog; updatePasscard Base64-encodes it into the request.
     */
    private String newPasscard;
    /**
     * Culture as loaded from the server, kept unchanged so onTermsUpdated can tell whether the
     * user picked another language.
     */
    private String originalCultureCode;
    private AlertDialogHelper dialog;
    /**
     * Record from the last onUserDataLoaded; its email, push, terms and user id values are copied
     * into every save request.
     */
    GetUserDataResponseDTO userData;
    /**
     * Phone number from the loaded record, formatted into the mobile field in onPhoneInputReady.
     */
    private String phone;


    /**
     * Copies of the server lists; null until a non-empty list arrives, and clicking the matching
     * field does nothing while a list is null or empty.
     */
    List<GetLanguagesResDTO> languages;
    List<GetTimeZoneResDTO> timeZones;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fragment_edit_account, container, false);
        ButterKnife.bind(this, view);
        // Makes the window pan instead of resizing when the keyboard opens; it is set on the host
        // activity's window, not just on this fragment's views.
        getHostActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();
    }

    /**
     * Initialize layout & basic setups
     */
    private void setupViews() {
        dialog = new AlertDialogHelper(getHostActivity(), this);
        passcardDialog = new AccountPasscardDialog(this.getHostActivity(), false);
        screenHeight = getAppResources().getDisplayMetrics().heightPixels;
        mBtnCancel.setOnClickListener(this);
        mBtnSave.setOnClickListener(this);
        mBtnSavePasscard.setOnClickListener(this);
        // Two lines let longer time-zone text wrap.
        mEtTimeZone.setMaxLines(2);
        mEtTimeZone.setOnClickListener(this);
        mEtlanguage.setOnClickListener(this);
        // Starts the load chain; the results come back through onUserDataLoaded, showLanguages and
        // showTimeZones.
        loadUserData();

    }

    /**
     * Calls remote service for user data
     */
    private void loadUserData() {
        // Shown here and hidden again in onPhoneInputReady, after the phone number has been
        // formatted.
        showWidget();
        userDataViewModel.requestUserData(new GetUserDataRequestDTO(0, 0, " "));
        languageTimeZoneViewModel.loadLanguages();

    }

    /**
     * sets user data to UI components
     */
    @Override
    public void onUserDataLoaded(GetUserDataResponseDTO userData) {
        bindData(userDataViewModel, this);
        this.userData = userData;
        // Kept apart from cultureCode, which the language selector overwrites.
        originalCultureCode = userData.culture;
        phone=userData.phone;
        mEtFirstname.setText(nullToEmpty(userData.firstName));
        mEtlastName.setText(nullToEmpty(userData.lastName));
        mEtTimeZone.setText(nullToEmpty(userData.timeZone));
        mEtlanguage.setText(nullToEmpty(userData.cultureDescription));
        mEtPasscard.setText(nullToEmpty(userData.passcardCode));
        // The selection starts from the loaded values, so a save without picking anything resends
        // them unchanged.
        timeZoneId = userData.timeZone;
        cultureCode = userData.culture;
        // Stores the loaded passcard under PASSCARD_KEY; onPasscardUpdated overwrites it after a
        // successful change.
        AppSession.getInstance().getPreferences().putString("PASSCARD_KEY", userData.passcardCode);

        trackEvent(userData.emailAddress, buildUserDataBundle(userData));
    }


    /**
     * set analytics event bundle values
     */
    private Bundle buildUserDataBundle(GetUserDataResponseDTO userData) {
        // Bundle keys are read from string resources; the values come straight from the record and
        // may be null.
        Bundle bundle = new Bundle();
        bundle.putString(getString(StringIds.first_name_segment), userData.firstName);
        bundle.putString(getString(StringIds.last_name_segment), userData.lastName);
        bundle.putString(getString(StringIds.phone_segment), userData.phone);
        bundle.putString(getString(StringIds.time_zone_segment), userData.timeZone);
        bundle.putString(getString(StringIds.language_segment), userData.cultureDescription);
        return bundle;
    }

    /**
     * Ready to format phone numbers
     */
    @Override
    public void onPhoneInputReady() {
        // Uses the phone stored by onUserDataLoaded and pairs with the showWidget call in
        // loadUserData.
        formatPhoneInput(phone, userDataViewModel, mEtMobileNumber);
        hideWidget();
    }

    @Override
    public void showLanguages(List<GetLanguagesResDTO> languagesList) {
        if (languagesList != null && !languagesList.isEmpty()) {
            // A fresh list replaces any earlier one; each entry is a new DTO holding only the code
            // and description of the server item.
            languages =new ArrayList<>();
            for (int i = 0; i < languagesList.size(); i++) {
               GetLanguagesResDTO language=new GetLanguagesResDTO();
               language.setCode(languagesList.get(i).mCode);
               language.setDescription(languagesList.get(i).mDescription);
               languages.add(language);
            }
            // Time zones are requested only here, after a non-empty language list, so a null or
            // empty language list leaves timeZones null and the time-zone field inert.
            languageTimeZoneViewModel.loadTimeZones();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The session is initialised before the view models are built and before onUserDataLoaded
        // writes to its preferences.
        AppSession.getInstance().initialize();
        // Each view model is given this fragment, which implements the view contracts its results
        // are reported through.
        languageTimeZoneViewModel = new LanguageTimeZoneViewModel(this);
        userDataViewModel = new UserDataViewModel(this);
        accountUpdateViewModel = new AccountUpdateViewModel(this);
        trackScreen(getString(StringIds.edit_account_segment), "", "", AnalyticsAction.NO_CATEGORY_SCREEN);
    }

    @Override
    public void showTimeZones(List<GetTimeZoneResDTO> timeZoneList) {
        if (timeZoneList != null && !timeZoneList.isEmpty()) {
            // Rebuilt on each call; each copy keeps the code, description and id, and the id is
            // what a selection writes into timeZoneId.
            timeZones =new ArrayList<>();
            for (int i = 0; i < timeZoneList.size(); i++) {
                GetTimeZoneResDTO timezone=new GetTimeZoneResDTO();
                timezone.setCode(timeZoneList.get(i).mCode);
                timezone.setDescription(timeZoneList.get(i).description);
                timezone.setId(timeZoneList.get(i).id);
                timeZones.add(timezone);


            }
        }


    }

    @Override
    public void onError(String errorMessage, int errorCode) {
        // Saved so onDialogDismissed can end the session after a 401 message; codes without a
        // branch below keep the message they arrived with.
        this.errorCode=errorCode;
        if (errorCode==807)
            errorMessage=getAppResources().getString(StringIds.msg_no_network);
        else if (errorCode==500)
            errorMessage=getAppResources().getString(StringIds.msg_server_unreachable);
        else if (errorCode==401)
            errorMessage=getHostActivity().getResources().getString(StringIds.msg_session_expired);
        else if (errorCode==403)
            errorMessage=getHostActivity().getResources().getString(StringIds.no_data_message);
        else if (errorCode==404||errorCode==503){
            // Codes 404 and 503 skip the dialog: the outage screen is started and the host
            // activity finished.
            startActivity(new Intent(getHostActivity(), SystemOutageActivity.class));
            getHostActivity().finish();
            return;
        }
        dialog.show(errorMessage, getString(StringIds.btn_ok), null, AlertDialogHelper.ButtonType.SINGLE_BUTTON);

    }

    /**
     * validate input and save user data to remote
     */
    private void saveAccountDetails(GetUserDataResponseDTO userData) {
        // Must run first, so the checks use the current field text rather than values read by an
        // earlier save.
        readInputFields();

        boolean isFirstNameEmpty = TextUtils.isEmpty(firstName.trim());
        boolean isLastNameEmpty = TextUtils.isEmpty(lastName.trim());
        boolean isMobNoEmpty = TextUtils.isEmpty(mobileNumber.trim());

        String message = "";
        // Checks run in order and only the first failure is reported; with both names blank, only
        // the first-name message appears, and whitespace-only input counts as empty.
        if (isFirstNameEmpty) {
            message = getString(StringIds.lbl_validation_first_name);
        } else if (isLastNameEmpty) {
            message = getString(StringIds.lbl_validation_last_name);
        } else if (isMobNoEmpty) {
            message = getString(StringIds.lbl_validation_mobile_number);
        }
        if (TextUtils.isEmpty(message)) {
            // The analytics event fires only once validation passes.
            trackMixPanelEvent("MyAccountPersonalDetailsEditSaved");
            // Edited names, number, time zone and culture are combined with the push, terms and
            // user id values copied from the loaded record, so those are resent as loaded.
            UpdateTnCRequestDTO confirmation = new UpdateTnCRequestDTO();
            confirmation.setEmailAddress(userData.emailAddress);
            confirmation.setFirstName(firstName.trim());
            confirmation.setLastName(lastName.trim());
            // Trimmed, then passed through AppUtils.stripNonDigits before sending; the name fields
            // are only trimmed.
            confirmation.setMobileNumber(AppUtils.stripNonDigits(mobileNumber.trim()));
            confirmation.setTimeZoneId(timeZoneId);
            confirmation.setCultureCode(cultureCode);
            confirmation.setPushNotificationSRCreated(userData.pushNotificationSRCreated);
            confirmation.setPushNotificationSRScheduled(userData.pushNotificationSRScheduled);
            confirmation.setPushNotificationSRTechEnRoute(userData.pushNotificationSRTechEnRoute);
            confirmation.setPushNotificationSRTechOnSite(userData.pushNotificationSRTechOnSite);
            confirmation.setPushNotificationSRClosed(userData.pushNotificationSRClosed);
            confirmation.setTcAcceptedVersion(userData.tcAcceptedVersion);
            confirmation.setTcAcceptedVersionMobile(userData.tcAcceptedVersionMobile);
            confirmation.setTcAcceptedDateMobile(userData.tcAcceptedDateMobile);
            confirmation.setDataPolicyAcceptedVersion(userData.dataPolicyAcceptedVersion);
            confirmation.setUserId(userData.userID);
            accountUpdateViewModel.submitAccountDetails(confirmation);
        } else {
            dialog.show(message, getString(StringIds.btn_ok), null, AlertDialogHelper.ButtonType.SINGLE_BUTTON);
        }
    }

    private void readInputFields() {
        firstName = mEtFirstname.getText().toString();
        lastName = mEtlastName.getText().toString();
        mobileNumber = mEtMobileNumber.getText().toString();

    }

    /**
     * convert null string to empty String
     */
    private String nullToEmpty(String str) {
        if (str == null) {
            return "";
        }
        return str;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == ViewIds.et_time_zone) {
            AppUtils.hideKeyboard(getHostActivity());
            // Nothing opens until showTimeZones has stored a non-empty list.
            if (timeZones == null || timeZones.isEmpty())
                return;
            // The current timeZoneId is passed in with the list; for this selector only
            // onTimeZoneSelected has a body.
            FingerprintOptinHelper.getInstance().showTimeZoneSelector(getFragmentManager(), screenHeight, getString(StringIds.lbl_select_time_zone), timeZones, timeZoneId, new FingerprintOptinHelper.OptionSelectListener() {
                @Override
                public void onLanguageSelected(GetLanguagesResDTO language) {

                }

                @Override
                public void onTimeZoneSelected(GetTimeZoneResDTO timeZone) {

                    // The id is kept and shown in the field, and it goes into the next save
                    // request.
                    timeZoneId = timeZone.id;
                    timeZoneDescription = timeZone.description;
                    mEtTimeZone.setText(timeZone.id);
                }
            });


        } else if (id == ViewIds.et_language) {
            AppUtils.hideKeyboard(getHostActivity());
            if (languages == null || languages.isEmpty())
                return;
            FingerprintOptinHelper.getInstance().showLanguageSelector(getFragmentManager(), screenHeight, getString(StringIds.lbl_select_language), languages, cultureCode, new FingerprintOptinHelper.OptionSelectListener() {
                @Override
                public void onLanguageSelected(GetLanguagesResDTO language) {
                    // A pick that differs from originalCultureCode makes onTermsUpdated show the
                    // re-login message after saving.
                    cultureCode = language.mCode;
                    mEtlanguage.setText(language.mDescription);

                }

                @Override
                public void onTimeZoneSelected(GetTimeZoneResDTO timeZone) {

                }
            });

        } else if (id == ViewIds.btn_cancel) {
            getHostActivity().onBackPressed();

        } else if (id == ViewIds.btn_save) {
            // Passes the record from onUserDataLoaded, whose unchanged values the request reuses.
            saveAccountDetails(userData);
        } else if (id == ViewIds.save_passcard) {
            // An empty passcard field passes validation, so only a one- or two-character entry
            // stops here.
            if(validatePasscard()){
                showPasscardDialog();
            }

        }
    }

    /**
     * listens for the passcard entered in the dialog and then updates it
     */
    private void showPasscardDialog() {
        // Only installs the listener; newPasscard and the update request come from
        // onPasscardEntered.
        passcardDialog.setPasscardListener(new AccountPasscardDialog.PasscardListener() {
            @Override
            public void onPasscardEntered(String passcard) {
                newPasscard = passcard;
                // The keyboard is hidden with the dialog input's window token before the dialog is
                // dismissed.
                AppUtils.getInstance().hideKeyboard(getBaseContext(), passcardDialog.passcardInput.getWindowToken());
                passcardDialog.dismiss();
                // Runs after newPasscard is set, since the request encodes it.
                updatePasscard();

            }

            @Override
            public void onCancel() {
                passcardDialog.dismiss();
            }
        });
    }

    /**
     * validate user input for passcard  before service call
     */
    private boolean validatePasscard() {
        boolean isValid = true;
        StringBuilder buffer = new StringBuilder();
        boolean isPasscardTooShort = false;
        // A trimmed length of 1 or 2 is too short, while 0 or 3 and more pass; for example "  ab "
        // trims to two characters and fails.
        if (mEtPasscard.getText().toString().trim().length() > 0 && mEtPasscard.getText().toString().trim().length() < 3) {
            isPasscardTooShort = true;
        }
        if (isPasscardTooShort) {
            isValid = false;
            buffer.append(getString(StringIds.lbl_enter_valid_passcard_min3));
            buffer.append(getString(StringIds.new_line));
        }
        // The message dialog appears only on failure, and the caller acts only on true.
        if (!isValid) {
            dialog.show(buffer.toString(), getString(StringIds.btn_ok), null, AlertDialogHelper.ButtonType.SINGLE_BUTTON);
        }

        return isValid;
    }


    @Override
    public void onDialogDismissed() {
        dialog.cancel();
        // A 401 is handled first, whatever state the dialog holds; state 3 comes from a failed
        // passcard update, and states 4 and 5 come from onTermsUpdated after a save and both leave
        // the screen.
        if (401 == errorCode) {
            closeSessionAndFinish();

        } else if (dialog.getState() == 3) {
            dialog.cancel();
        } else if (dialog.getState() == 4 || dialog.getState() == 5) {
            getHostActivity().onBackPressed();

        }
    }

    @Override
    public void onDialogCancelled() {
        dialog.cancel();
    }


    private void closeSessionAndFinish() {
        // Session handling runs before the host activity is finished.
        AppUtils.handleSessionExpired(getHostActivity());
        getHostActivity().finish();

    }


    @Override
    public void onPasscardUpdated(PasscardUpdateResDTO response) {
        // On success the trimmed field value becomes the stored passcard in two places:
        // PASSCARD_KEY, and the passcardCode of the user record saved as JSON under
        // EXTRA_USER_DATA.
        if(response.isSuccess){
            AppSession.getInstance().getPreferences().putString("PASSCARD_KEY", mEtPasscard.getText().toString().trim());
            String json = AppSession.getInstance().getPreferences().getString("EXTRA_USER_DATA", "");
            Gson parser = new Gson();
            // This local record is parsed from the stored JSON and shadows the userData field,
            // which keeps the values as loaded.
            GetUserDataResponseDTO userData = parser.fromJson(json, GetUserDataResponseDTO.class);
            userData.passcardCode = mEtPasscard.getText().toString().trim();
            String jsonNew = parser.toJson(userData);
            AppSession.getInstance().getPreferences().putString("EXTRA_USER_DATA", jsonNew);
            dialog.show(getAppResources().getString(StringIds.lbl_passcard_update_success), getString(StringIds.btn_ok), null, AlertDialogHelper.ButtonType.SINGLE_BUTTON);
        }else {
            // State 3 makes dismissing this message only close the dialog.
            dialog.setState(3);
            dialog.show(getAppResources().getString(StringIds.lbl_invalid_password), getString(StringIds.btn_ok), null, AlertDialogHelper.ButtonType.SINGLE_BUTTON);

        }
    }



    @Override
    public void onTermsUpdated(UpdateTnCResponseDTO response) {

        // originalCultureCode is the culture loaded from the server. If the user picked a
        // different language, state 5 shows the re-login message instead of the plain
        // confirmation. Both states lead back on dismiss.
        // With no culture loaded and none picked, the language is unchanged.
        if (cultureCode == null || cultureCode.equalsIgnoreCase(originalCultureCode)) {
            // Example: loaded "en-US" and picked "en-us" compare equal when case is ignored, so
            // state 4 is used.
            dialog.setState(4);
            dialog.show(getAppResources().getString(StringIds.msg_account_confirmation), getString(StringIds.btn_ok), null, AlertDialogHelper.ButtonType.SINGLE_BUTTON);
        } else {
            dialog.setState(5);
            dialog.show(getAppResources().getString(StringIds.msg_re_login), getString(StringIds.btn_ok), null, AlertDialogHelper.ButtonType.SINGLE_BUTTON);
        }
    }

    /**
     * call passcard update microservice
     */
    private void updatePasscard() {
        PasscardUpdateReqDTO passcardUpdateReqDTO=new PasscardUpdateReqDTO();
        // The field's trimmed passcard and the dialog entry are sent separately; the dialog entry
        // is Base64-encoded from its bytes with NO_WRAP, so the result has no line breaks.
        passcardUpdateReqDTO.setPasscardCode(mEtPasscard.getText().toString().trim());
        passcardUpdateReqDTO.setEncodedPasscard(Base64.encodeToString(newPasscard.getBytes(), Base64.NO_WRAP));
        accountUpdateViewModel.submitPasscard(passcardUpdateReqDTO);

    }

    private void trackMixPanelEvent(String pageName) {
        // The event is sent only when the event list exists and contains this name; otherwise the
        // call does nothing.
        if ((MixPanelEvent.getInstance().getEventList() != null) && (MixPanelEvent.getInstance().hasEvent(pageName))) {
            StanleyApplication.getInstance().trackEvent(pageName, null);
        }
    }

    @Override
    public void onDestroy() {
        // Pending analytics events are flushed before the fragment is torn down.
        StanleyApplication.getInstance().flushEvents();
        super.onDestroy();
    }
}
