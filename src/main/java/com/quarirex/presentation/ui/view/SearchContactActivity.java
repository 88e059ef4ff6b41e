/*
 * Form for finding a contact to add to a location: the user enters a first and last name, a phone
 * number or an email, and a matching request is sent to the results screen. The location comes
 * from a JSON DATA extra and the pass card from a PASSCARD extra, and both are read in initViews.
 * A text watcher shared by all four fields re-reads them into string fields and turns the next
 * button on or off. onClick then checks the email more strictly before building the request.
 * Errors appear in a single-button dialog, and dismissing it may end the session or restart at
 * login.
 */
package com.quarirex.presentation.ui.view;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.quarirex.presentation.net.dto.Contact.ContactSearchRequestDTO;
import com.quarirex.presentation.net.dto.authentication.GetUserDataResponseDTO;
import com.quarirex.presentation.net.dto.location.LocationItemsList;
import com.quarirex.presentation.ui.viewmodels.UserDataViewModel;
import com.quarirex.presentation.ui.widget.AlertDialogHelper;
import com.quarirex.presentation.ui.widget.CustomBoldButton;
import com.quarirex.presentation.ui.widget.CustomBoldTextView;
import com.quarirex.presentation.ui.widget.CustomExtraBoldTextView;
import com.quarirex.presentation.ui.widget.CustomRegularEditText;

import app.resources.ColorRes;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.resources.session.AppSession;
import app.core.resources.presentation.contract.PhoneInputView;
import app.core.resources.presentation.contract.UserDataView;
import app.resources.presentation.common.dialog.DialogCallbacks;
import app.resources.util.AppUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchContactActivity extends BaseActivity implements View.OnClickListener, DialogCallbacks, View.OnTouchListener, PhoneInputView, UserDataView {
    /**
     * Matched case-insensitively. The pattern is anchored with ^ and $, so find() in
     * matchesEmailPattern acts as a whole-string match.
     */
    public static final Pattern EMAIL_PATTERN = Pattern
            .compile("^[-ZäöüÄÖÜß0-9a-z._%+-]+@[-ZäöüÄÖÜß0-9a-z.-]+\\.[-ZäöüÄÖÜß0-9a-z]{2,25}$", Pattern.CASE_INSENSITIVE);
    @BindView(ViewIds.btn_next)
    CustomBoldButton mBtnNext;
    @BindView(ViewIds.et_email)
    CustomRegularEditText mEtEmail;
    @BindView(ViewIds.et_first_name)
    CustomRegularEditText mEtFirstName;
    @BindView(ViewIds.et_last_name)
    CustomRegularEditText mEtLasttName;
    @BindView(ViewIds.et_phone)
    CustomRegularEditText mEtPhone;
    @BindView(ViewIds.ll_edit_contact)
    LinearLayout mmLLEdit;
    @BindView(ViewIds.title_view)
    CustomExtraBoldTextView title_view;
    @BindView(ViewIds.tv_employee)
    CustomBoldTextView tvEmployee;
    /**
     * Cached in initViews before tvEmployee and setupTitle use it, so setupTitle must run after
     * initViews.
     */
    Resources resources;
    @BindView(ViewIds.close_view)
    protected ImageView closeView;
    private AlertDialogHelper progressDialog;
    /**
     * Read and cleared in onDialogDismissed and onDialogCancelled. When it is set, dismissing the
     * dialog opens the login screen in a fresh task.
     */
    private boolean waitingForLogin;
    private UserDataViewModel viewModel;
    /**
     * firstName, lastName, phone and email are trimmed copies of the inputs refreshed by
     * readInputs, so they are non-null once initViews has run. passCard and rawData come from the
     * launching intent and are null if those extras are absent.
     */
    private String firstName, lastName, phone, email, passCard, rawData;
    private LocationItemsList locationItems;
    /**
     * Code of the last onError call; onDialogDismissed checks it for 401.
     */
    private int errorCode;
    /**
     * Set by the text watcher; onClick ignores the next button while this is false.
     */
    private boolean nextEnabled = false;

    private void initViews() {
        viewModel = new UserDataViewModel(this);
        bindData(viewModel, this);
        resources = getResources();
        passCard = getIntent().getStringExtra("PASSCARD");
        progressDialog = new AlertDialogHelper(this);
        closeView.setOnClickListener(this);
        mBtnNext.setOnClickListener(this);
        mEtFirstName.setOnClickListener(this);
        mEtLasttName.setOnClickListener(this);
        mEtPhone.setOnClickListener(this);
        mEtEmail.setOnClickListener(this);
        mmLLEdit.setOnTouchListener(this);
        // The button starts in the disabled colours, matching nextEnabled starting as false.
        mBtnNext.setBackgroundColor(getResources().getColor(ColorRes.color_dialog_shadow));
        mBtnNext.setTextColor(getResources().getColor(ColorRes.color_edit_account_text));
        // Fills the string fields before any watcher can fire, so neither the watcher nor onClick
        // sees null.
        readInputs();
        final TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // A cleared field is read again too, so the button follows what the fields hold.
                if (s != null) {
                    readInputs();
                    // Compares the hash code of s with that of each field's text, so the button
                    // state is only recomputed for a change that came from one of the four fields.
                    if (mEtFirstName.getText().hashCode() == s.hashCode() ||
                            mEtLasttName.getText().hashCode() == s.hashCode() ||
                            mEtPhone.getText().hashCode() == s.hashCode() ||
                            mEtEmail.getText().hashCode() == s.hashCode()) {
                        // && binds tighter than ||. Enabled when both names have at least 2
                        // characters, or the phone has exactly 10 digits (the field formats them
                        // for the region, so its digits are counted), or the email is
                        // valid. For example, "Al"/"Bo" enables it; a 9-digit phone alone does
                        // not.
                        if (firstName.trim().length() >= 2 && lastName.trim().length() >= 2 || (phone.length() > 0 && AppUtils.stripNonDigits(phone).length() == 10) || isValidEmail(email)) {
                            mBtnNext.setBackgroundColor(getResources().getColor(ColorRes.color_yellow));
                            mBtnNext.setTextColor(getResources().getColor(ColorRes.color_black));
                            nextEnabled = true;
                        } else {
                            mBtnNext.setBackgroundColor(getResources().getColor(ColorRes.color_dialog_shadow));
                            mBtnNext.setTextColor(getResources().getColor(ColorRes.color_edit_account_text));
                            nextEnabled = false;
                        }
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }


        };

        mEtFirstName.addTextChangedListener(textWatcher);
        mEtLasttName.addTextChangedListener(textWatcher);
        mEtPhone.addTextChangedListener(textWatcher);
        mEtEmail.addTextChangedListener(textWatcher);

        // Requires the DATA extra to hold a JSON LocationItemsList. Gson returns null for a null
        // string, and locationItems is dereferenced at once and again in onClick.
        Gson gson = new Gson();
        rawData = getIntent().getStringExtra("DATA");
        locationItems = gson.fromJson(rawData, LocationItemsList.class);
        tvEmployee.setText(resources.getString(StringIds.lbl_add_contact_new)+" to "+locationItems.locationName);
    }

    private void setupTitle() {
        title_view.setText(resources.getString(StringIds.lbl_add_new_contact));
    }

    private void readInputs() {
        firstName = mEtFirstName.getText().toString().trim();
        lastName = mEtLasttName.getText().toString().trim();
        phone = mEtPhone.getText().toString().trim();
        email = mEtEmail.getText().toString().trim();
    }

    private boolean isEmailValid() {
        String username = email.trim();
        if (username.isEmpty()) {
            return true;
        } else {
            // An address without '@' can never match the pattern
            if (username.indexOf("@") < 0) {
                return false;
            }
            username = username.substring(0, username.indexOf("@"));
            // Rejects addresses whose local part is a number longer than six characters
            if (username.matches("\\d+(?:\\.\\d+)?") && username.length() > 6) {
                return false;
            } else {
                return matchesEmailPattern(email.trim());
            }
        }
    }

    public static boolean isValidEmail(CharSequence email) {
        String regExpn =
                "[A-ZäöüÄÖÜß0-9a-z._%+-]+@[A-ZäöüÄÖÜßa-z0-9.-]+\\.[A-ZäöüÄÖÜßa-z]{2,64}";

        Pattern pattern = Pattern.compile(regExpn);
        Matcher matcher = pattern.matcher(email.toString());
        return (!TextUtils.isEmpty(email) && matcher.matches());
    }

    @Override
    public void onUserDataLoaded(GetUserDataResponseDTO response) {
    }

    @Override
    public void onError(String message, int errorCode) {
        // Stored so that onDialogDismissed can tell a 401 from other errors once the user closes
        // the dialog.
        this.errorCode = errorCode;
        if (errorCode == 807) {
            message = getResources().getString(StringIds.msg_no_network);
        } else if (errorCode == 500) {
            message = getResources().getString(StringIds.msg_server_unreachable);
        } else if (errorCode == 401) {
            message = getResources().getString(StringIds.msg_session_expired);
        } else if (errorCode == 403) {
            message = getResources().getString(StringIds.no_data_message);
        } else if (errorCode == 404 || errorCode == 503) {
            startActivity(new Intent(this, SystemOutageActivity.class));
            finish();
            return;
        }
        progressDialog.show(message,
                getString(StringIds.btn_ok),
                null,
                AlertDialogHelper.ButtonType.SINGLE_BUTTON);
    }

    @Override
    public boolean matchesEmailPattern(String email) {
        Matcher m = EMAIL_PATTERN.matcher(email);
        return m.find();
    }

    @Override
    public void onDialogCancelled() {
        progressDialog.cancel();
        waitingForLogin = false;
    }

    @Override
    public void onDialogDismissed() {
        progressDialog.cancel();
        // A 401 hands over to session-expired handling, and a pending login opens LoginActivity in
        // a cleared task; both then finish this screen. Any other dismissal leaves it open.
        if (401 == errorCode) {
            AppUtils.handleSessionExpired(this);
        } else if (waitingForLogin) {
            waitingForLogin = false;

            final Intent intent = new Intent(this, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        } else {
            return;
        }
        finish();
    }

    @Override
    public void onPhoneInputReady() {
        // Called through PhoneInputView. It hands the view model and the phone field to
        // formatPhoneInput, with null as the first argument.
        formatPhoneInput(null, viewModel, mEtPhone);
    }

    @Override
    public void onClick(View view) {
        AppUtils.registerClick();
        int id = view.getId();
        if (id == ViewIds.close_view) {
            finish();
        } else if (id == ViewIds.btn_next && nextEnabled) {
            if (!isEmailValid()) {
                showError(getString(StringIds.invalid_email_contact_edit), 0);
                return;
            }
            Intent resultsIntent = new Intent(this, SearchContactResultActivity.class);
            ContactSearchRequestDTO mContactSearchRequestDTO = new ContactSearchRequestDTO();
            // readInputs leaves both names as non-null strings, so they are set even when blank.
            if (!(firstName == null || lastName == null)) {
                mContactSearchRequestDTO.setFirstName(firstName);
                mContactSearchRequestDTO.setLastName(lastName);
            }
            mContactSearchRequestDTO.setPassCard(passCard);
            mContactSearchRequestDTO.setEmail(email);
            // The phone is stored formatted, while the 10-digit check ran on its digits.
            mContactSearchRequestDTO.setPhone(AppUtils.formatPhone(phone));
            mContactSearchRequestDTO.setLocationId(locationItems.locationID);
            // The request travels as JSON under contactData, and this screen stays open underneath
            // it.
            resultsIntent.putExtra("contactData", new Gson().toJson(mContactSearchRequestDTO));
            startActivity(resultsIntent);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(LayoutIds.activity_search_contact);
        ButterKnife.bind(this);
        initViews();
        setupTitle();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Checked on every start, including a return from the results screen: when the
        // IS_CONTACT_CLOSE preference holds its own key as the value, this screen closes. The
        // default " " never equals that key, so a missing preference keeps the screen open.
        if (AppSession.getInstance().getPreferences().getString("IS_CONTACT_CLOSE", " ").equals("IS_CONTACT_CLOSE")) {
            finish();
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Touches on the form container hide the keyboard and are consumed by returning true.
        AppUtils.hideKeyboard(this);
        return true;
    }
}
