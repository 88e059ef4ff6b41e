/*
 * Collects a new contact's names, email, title, alias, notes, two phones with types, an optional
 * expiration date and a hide-passcard switch, prefilled from a ContactSearchRequestDTO passed as
 * JSON in the intent. setupViews parses that request and asks SystemViewModel for the location's
 * systems; onSystemsListLoaded then builds a fresh ContactSystemAdapter whose check changes arrive
 * in onSelectionChanged, which stores contacts, recomputes the authority and passcard flags and
 * enables Next only while something is selected. Next runs validateInput, which either shows one
 * combined error dialog or calls submitContact to send the assembled AddContactReqDTO as JSON to
 * SearchContactAddNewContactActivity. Every dialog close goes through onDialogDismissed, which
 * uses errorCode, loginRequired, passcardAuthError and exitRequested to choose between logout,
 * login, resetting the switch, staying or finishing, and the shared "IS_CONTACT_CLOSE" preference
 * lets onStart close the screen on return.
 */
package com.quarirex.presentation.ui.view;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Switch;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quarirex.presentation.net.dto.Contact.AddContactDTO;
import com.quarirex.presentation.net.dto.Contact.AddContactReqDTO;
import com.quarirex.presentation.net.dto.Contact.ContactSearchRequestDTO;
import com.quarirex.presentation.net.dto.Contact.PhonesData;
import com.quarirex.presentation.net.dto.Contact.SystemsListData;
import com.quarirex.presentation.net.dto.service.EquipmentType;
import com.quarirex.presentation.net.dto.system.SystemRequestDTO;
import com.quarirex.presentation.net.dto.system.SystemResponseDTO;
import com.quarirex.presentation.net.dto.system.SystemsListDTO;
import com.quarirex.presentation.net.dto.system.SystemsResListDTO;
import com.quarirex.presentation.ui.view.adapter.ContactSystemAdapter;
import com.quarirex.presentation.ui.view.listener.EmptyTextWatcher;
import com.quarirex.presentation.ui.view.listener.EmptyTextListener;
import com.quarirex.presentation.ui.viewmodels.SystemViewModel;
import com.quarirex.presentation.ui.widget.AlertDialogHelper;
import com.quarirex.presentation.ui.widget.CustomBoldButton;
import com.quarirex.presentation.ui.widget.CustomBoldTextView;
import com.quarirex.presentation.ui.widget.CustomExtraBoldTextView;
import com.quarirex.presentation.ui.widget.CustomRegularEditText;
import com.quarirex.presentation.ui.widget.CustomRegularTextView;

import com.google.gson.Gson;

import app.resources.ArrayIds;
import app.resources.ColorRes;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.resources.session.AppSession;
import app.core.resources.presentation.contract.PhoneInputView;
import app.main.resources.presenter.view.LocationSystemsView;
import app.resources.presentation.common.dialog.DialogCallbacks;
import app.resources.util.AppUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The activity is its own click, touch, dialog, text-empty, systems-view, adapter-selection and
 * phone-input listener, so all of these callbacks read and write the same fields below;
 * onSystemLoaded, onEquipmentTypes, onTextEmpty and onSystemsFailed have empty bodies here.
 */
public class SearchContactEditActivity extends BaseActivity implements View.OnTouchListener, DialogCallbacks, View.OnClickListener, EmptyTextListener, LocationSystemsView, ContactSystemAdapter.SelectionListener, PhoneInputView {

    public static final Pattern EMAIL_PATTERN = Pattern.compile(
        "^[-ZäöüÄÖÜß0-9a-z._%+-]+@[-ZäöüÄÖÜß0-9a-z.-]+\\.[-ZäöüÄÖÜß0-9a-z]{2,25}$", Pattern.CASE_INSENSITIVE);

    /**
     * Compiles its pattern on every call and uses matches(), so the whole text must fit: 1 to 256
     * local characters, "@", up to 64 domain characters, then one or more groups of a dot and up
     * to 25 characters. "x@y" fails since no dot group follows.
     */
    public static boolean isEmailAddress(CharSequence target) {

        Pattern pattern = Pattern.compile("[A-ZäöüÄÖÜß0-9a-z._%+-]{1,256}\\@" +
            "[A-ZäöüÄÖÜß0-9a-z._%+-]{0,64}(\\.[A-ZäöüÄÖÜß0-9a-z._%+-]{0,25})+");

        Matcher matcher = pattern.matcher(target.toString());
        return !TextUtils.isEmpty(target) && matcher.matches();
    }

    @BindView(ViewIds.mEtFirstName)
    CustomRegularEditText mEtFirstName;
    @BindView(ViewIds.mEtLastName)
    CustomRegularEditText mEtLastName;
    @BindView(ViewIds.mEtMail)
    CustomRegularEditText mEtMail;
    @BindView(ViewIds.mEtTitle)
    CustomRegularEditText mEtTitle;
    @BindView(ViewIds.et_primary_type)
    CustomRegularEditText mPrimaryType;
    @BindView(ViewIds.et_secondary_type)
    CustomRegularEditText mSecondaryType;
    @BindView(ViewIds.mEtPrimaryNum)
    CustomRegularEditText mPrimaryPhone;
    @BindView(ViewIds.mEtPrimaryExt)
    CustomRegularEditText mPrimaryExt;
    @BindView(ViewIds.mEtSecondaryNum)
    CustomRegularEditText mSecondaryPhone;
    @BindView(ViewIds.mEtSecondaryExt)
    CustomRegularEditText mSecondaryExt;
    @BindView(ViewIds.mEtNotes)
    CustomRegularEditText mEtNotes;
    @BindView(ViewIds.mAlias)
    CustomRegularEditText mAlias;
    @BindView(ViewIds.btn_next)
    CustomBoldButton mNext;
    @BindView(ViewIds.title_view)
    CustomExtraBoldTextView title_view;
    @BindView(ViewIds.close_view)
    protected ImageView closeView;
    @BindView(ViewIds.rv_location_item)
    protected RecyclerView mRecyclerView;
    @BindView(ViewIds.mmLLEdit)
    LinearLayout mmLLEdit;
    @BindView(ViewIds.mLocationName)
    CustomBoldTextView mLocationName;
    @BindView(ViewIds.searchLayout)
    RelativeLayout mSearchLayout;
    @BindView(ViewIds.nestedScrollView)
    NestedScrollView nestedScrollView;
    @BindView(ViewIds.mShowPasscard)
    Switch mShowPasscard;
    @BindView(ViewIds.mBtnSystemCancel)
    protected ImageView mBtnCancel;
    @BindView(ViewIds.mBtnSecondarySystemCancel)
    protected ImageView mBtnSecondaryCancel;
    @BindView(ViewIds.llHidePasscard)
    RelativeLayout mLlHidePasscard;
    @BindView(ViewIds.mShowExpirationDate)
    Switch mShowExpirationDate;
    @BindView(ViewIds.viewSeparator)
    View mSeparatorView;
    @BindView(ViewIds.mExpLayout)
    LinearLayout mExpLayout;
    /**
     * Null until the adapter first calls onSelectionChanged; submitContact reads it, which is why
     * Next starts disabled.
     */
    public List<AddContactDTO> contacts;
    /**
     * Read only on the first date-picker open, split on "/" as month, day, year.
     */
    private String initialExpirationDate;
    /**
     * Holds the last code from onError and is not cleared afterwards, so onDialogDismissed also
     * checks it when a later, unrelated dialog closes.
     */
    private int errorCode;
    /**
     * Cleared by onDialogDismissed after it opens the login screen, and by onDialogCancelled.
     */
    private boolean loginRequired;
    /**
     * The picked date as MM/dd/yyyy; sent as the contact's end date only while expirationEnabled
     * is true, and used to seed the picker on every open after the first.
     */
    private String expirationDate;
    private AlertDialogHelper dialogHelper;
    /**
     * Parsed once in setupViews; loadSystems, submitContact and onPhoneInputReady all read it.
     */
    private ContactSearchRequestDTO searchRequest;
    @BindView(ViewIds.selected_date)
    CustomRegularTextView mSelectedDate;
    /**
     * Mirrors mShowExpirationDate through the listener set in bindRequestData.
     */
    private boolean expirationEnabled = false;
    /**
     * Either 0 or 10; onDialogDismissed uses 10 to know the closing dialog was the passcard
     * authority error.
     */
    private int passcardAuthError = 0;
    /**
     * Starts false, so validateInput reports a missing authority until onSelectionChanged has seen
     * at least one item.
     */
    private boolean authoritySelected = false;
    /**
     * Mirrors mShowPasscard; submitContact sends it as isHighSecurity.
     */
    private boolean passcardRequested = false;
    /**
     * Recomputed by onSelectionChanged only when hasHighAuthority is false.
     */
    private boolean passcardAuthorized = false;
    /**
     * Passed to loadSystems as the search text; it stays empty in this class.
     */
    private String searchTerm = "";
    /**
     * Picks which stored date seeds the picker: 0 uses initialExpirationDate, anything else uses
     * expirationDate.
     */
    private int dateClickCount = 0;

    /**
     * Loaded once from a string array and shared by both phone-type dialogs.
     */
    private String[] typeOptions;
    /**
     * From the "LOCATIONID" extra, 0 when absent; submitContact sends it, while loadSystems uses
     * searchRequest.locationID instead.
     */
    private long locationId;
    Resources resources;
    List<SystemsListDTO> systems;
    private SystemViewModel systemViewModel;

    /**
     * Set by the close icon and by back; onDialogDismissed finishes the screen through its last
     * branch only while this is true.
     */
    private boolean exitRequested = false;
    /**
     * True when the user's permission list holds the high-security passcard entry; when false the
     * hide-passcard row is hidden, regardless of what onSelectionChanged decides.
     */
    private boolean hasHighSecurityPermission;

    /**
     * Every failing rule adds a line to one message, so the user sees all problems at once.
     * hasErrors becomes true on the first failure, and submitContact runs only when no rule failed.
     */
    private void validateInput() {
        // isBlank returns true for missing text, so firstName and lastName here mean "is empty",
        // not "is valid".
        boolean firstName = isBlank(mEtFirstName.getText().toString());
        boolean lastName = isBlank(mEtLastName.getText().toString());
        // Non-digits are stripped before the check, so "(555) 123-4567" is tested as "5551234567".
        boolean primary = AppUtils.isValidPhoneNumber(AppUtils.stripNonDigits(mPrimaryPhone.getText().toString()));
        boolean secondary = AppUtils.isValidPhoneNumber(AppUtils.stripNonDigits(mSecondaryPhone.getText().toString()));

        // A type counts as chosen when the field is neither empty nor the "Select" placeholder
        // that the clear buttons write back.
        boolean primaryTypeSelected = !mPrimaryType.getText().toString().equals("Select") && (mPrimaryType.getText().toString()).length() > 0;
        primaryTypeSelected = primaryTypeSelected || mPrimaryType.getText().toString().equals("Home") || mPrimaryType.getText().toString().equals("Mobile") || mPrimaryType.getText().toString().equals("Work") || mPrimaryType.getText().toString().equals("Pager");

        boolean secondaryTypeSelected = !mSecondaryType.getText().toString().equals("Select") && (mSecondaryType.getText().toString()).length() > 0;
        secondaryTypeSelected = secondaryTypeSelected || mSecondaryType.getText().toString().equals("Home") || mSecondaryType.getText().toString().equals("Mobile") || mSecondaryType.getText().toString().equals("Work") || mSecondaryType.getText().toString().equals("Pager");

        boolean email = isEmailFieldValid();
        boolean hasErrors = false;
        StringBuilder message = new StringBuilder();
        // The message starts with a heading, and each failed rule below appends its own label
        // followed by a newline.
        message.append(getString(StringIds.lbl_please_field_mandatory_field));
        // equals, not ==, so an empty date field is reported.
        if (expirationEnabled && (mSelectedDate.getText().toString() == null || mSelectedDate.getText().toString().equals(""))) {
            if (!hasErrors) {
                hasErrors = true;
            }
            message.append(getString(StringIds.lbl_add_expiration_date));
            message.append(getString(StringIds.new_line));
        }
        if (firstName) {
            if (!hasErrors) {
                hasErrors = true;
            }
            message.append(getString(StringIds.lbl_first_name));
            message.append(getString(StringIds.new_line));
        }
        if (lastName) {
            if (!hasErrors) {
                hasErrors = true;
            }
            message.append(getString(StringIds.lbl_last_name));
            message.append(getString(StringIds.new_line));
        }
        // isEmailFieldValid treats an empty address as valid, so email is optional.
        if (!email) {
            if (!hasErrors) {
                hasErrors = true;
            }
            message.append(getString(StringIds.invalid_email_contact_edit));
            message.append(getString(StringIds.new_line));
        }
        // An invalid number is reported when text was typed or a type was chosen; an empty number
        // with the type left at "Select" passes, so both phones are optional. Type "Home" with no
        // number is reported.
        if ((!primary && mPrimaryPhone.getText().toString().length() > 0) || (!primary && primaryTypeSelected)) {
            if (!hasErrors) {
                hasErrors = true;
            }
            message.append(getString(StringIds.primary_phone_digits));
            message.append(getString(StringIds.new_line));
        }
        if ((!secondary && mSecondaryPhone.getText().toString().length() > 0) || (!secondary && secondaryTypeSelected)) {
            if (!hasErrors) {
                hasErrors = true;
            }
            message.append(getString(StringIds.secondary_phone_digits));
            message.append(getString(StringIds.new_line));
        }
        // Reached only for a valid, non-empty number whose type is still unset, so the user is
        // asked just for the type.
        if (!primaryTypeSelected && primary && (mPrimaryPhone.getText().toString()).length() > 0) {
            if (!hasErrors) {
                hasErrors = true;
            }
            message.append(getString(StringIds.lbl_phone_type));
            message.append(getString(StringIds.new_line));
        }
        if (!secondaryTypeSelected && secondary && (mSecondaryPhone.getText().toString()).length() > 0) {
            if (!hasErrors) {
                hasErrors = true;
            }
            message.append(getString(StringIds.lbl_alt_type));
            message.append(getString(StringIds.new_line));
        }
        // A second, looser email test on the trimmed text; one bad address can therefore add both
        // this line and the one from the isEmailFieldValid check.
        if ((mEtMail.getText().toString()).length() > 0 && !isEmailAddress((mEtMail.getText().toString()).trim())) {
            if (!hasErrors) {
                hasErrors = true;
            }
            message.append(getApplicationContext().getResources().getString(StringIds.lbl_valid_email));
            message.append(getString(StringIds.new_line));

        }
        // Set by onSelectionChanged, which makes it false when any checked system has authority
        // level 0.
        if (!authoritySelected) {
            if (!hasErrors) {
                hasErrors = true;
            }
            message.append(getApplicationContext().getResources().getString(StringIds.lbl_auth_not_selected));
            message.append(getString(StringIds.new_line));
        }


        // Either one dialog listing every failure or, with no failures, the submit; the dialog's
        // close is handled by onDialogDismissed, which returns early here unless an earlier flag
        // is still set.
        if (hasErrors) {
            dialogHelper.show(
                message.toString(), getString(StringIds.btn_ok), null, AlertDialogHelper.ButtonType.SINGLE_BUTTON);
        } else {
            submitContact();
        }
    }

    /**
     * Format for display only: month or day first as isDayFirst decides, then a 12-hour clock with
     * an AM/PM marker. The value sent to the server is the separate MM/dd/yyyy string built in the
     * date listener.
     */
    private SimpleDateFormat createDateFormat() {
        if (!isDayFirst()) {
            return new SimpleDateFormat("MM dd, yyyy - hh:mm a", Locale.getDefault());
        }
        return new SimpleDateFormat("dd MM, yyyy - hh:mm a", Locale.getDefault());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, and resources before setupViews, since
        // setupTitle reads it.
        setContentView(LayoutIds.activity_search_edit_contact);
        resources = getResources();
        ButterKnife.bind(this);
        setupViews();
    }

    private void setupViews() {
        setupTitle();
        // The same options feed both the primary and the secondary type dialogs.
        typeOptions = resources.getStringArray(ArrayIds.type_arrays);

        hasHighSecurityPermission = AppUtils.getPermissions().contains("View High Security Passcards");
        mNext.setBackgroundColor(resources.getColor(ColorRes.nxt_btn_grey));
        // Next stays disabled until onSelectionChanged reports hasSelection true, so validateInput
        // and submitContact cannot run before contacts is set.
        mNext.setEnabled(false);
        // The date row stays hidden until the expiration switch is turned on.
        mExpLayout.setVisibility(View.GONE);
        mNext.setOnClickListener(this);
        mPrimaryType.setOnClickListener(this);
        mSecondaryType.setOnClickListener(this);
        mPrimaryPhone.setOnClickListener(this);
        mPrimaryExt.setOnClickListener(this);
        mSecondaryPhone.setOnClickListener(this);
        mSecondaryExt.setOnClickListener(this);
        closeView.setOnClickListener(this);
        // Touching the form background routes to onTouch, which hides the keyboard.
        mmLLEdit.setOnTouchListener(this);
        Gson jsonParser = new Gson();
        // searchRequest must be assigned before loadSystems, which reads
        // searchRequest.getPassCard(). It must also be non-null, since later calls dereference
        // it.
        searchRequest = jsonParser.fromJson(getIntent().getStringExtra("contactData"), ContactSearchRequestDTO.class);

        // Created before loadSystems so that an early onError can already show its dialog.
        dialogHelper = new AlertDialogHelper(this);

        systemViewModel = new SystemViewModel(this);
        closeView.setOnClickListener(this);
        locationId = getIntent().getLongExtra("LOCATIONID", 0);
        // Uses the location id from the parsed request, not locationId from the extra.
        loadSystems(searchRequest.locationID, searchTerm);
        bindRequestData(searchRequest);


        // EmptyTextWatcher reports to onTextEmpty, whose body here is empty.
        mPrimaryPhone.addTextChangedListener(new EmptyTextWatcher(this));

        mPrimaryPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                // Shows the clear button when the field gains focus while holding text; only
                // cancelBtnClicked hides it again.
                if (hasFocus && mPrimaryPhone.getText().length() > 0) {
                    mBtnCancel.setVisibility(View.VISIBLE);
                }

            }
        });

        mPrimaryPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit that leaves text shows the clear button; deleting to empty leaves it as
                // it was.
                if (mPrimaryPhone.getText().length() > 0) {
                    mBtnCancel.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        mSecondaryPhone.addTextChangedListener(new EmptyTextWatcher(this));

        mSecondaryPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                // Same rule as the primary phone, for the secondary clear button.
                if (hasFocus && mSecondaryPhone.getText().length() > 0) {
                    mBtnSecondaryCancel.setVisibility(View.VISIBLE);
                }

            }
        });

        mSecondaryPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                // Same rule as the primary phone's watcher, for the secondary clear button.
                if (mSecondaryPhone.getText().length() > 0) {
                    mBtnSecondaryCancel.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        mSelectedDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker listener writes both the display text and expirationDate, so
                // validateInput and submitContact see the same choice.
                AppUtils.registerClick();
                // Starts from the current moment, so the displayed time of day is the time of
                // picking, while expirationDate keeps only the date.
                final Calendar calendar = Calendar.getInstance();
                DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        calendar.set(Calendar.YEAR, year);
                        calendar.set(Calendar.MONTH, monthOfYear);
                        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        mSelectedDate.setText(createDateFormat().format(calendar.getTime()));
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());
                        // This fixed MM/dd/yyyy string is the one stored and sent, independent of
                        // the locale-dependent display format.
                        expirationDate = simpleDateFormat.format(calendar.getTime());
                    }
                };

                final int year;
                final int month;
                final int day;

                // Dates are stored as MM/dd/yyyy
                if (dateClickCount == 0) {
                    if (initialExpirationDate != null) {
                        String[] t = initialExpirationDate.split("/");
                        // For "MM/dd/yyyy", t[0] is the month, minus one because picker months
                        // start at 0, t[1] the day and t[2] the year.
                        day = Integer.valueOf(t[1]);
                        month = Integer.valueOf(t[0]) - 1;
                        year = Integer.valueOf(t[2]);
                    } else {
                        year = 0;
                        month = 0;
                        day = 0;
                    }
                    // Incremented only on the first open, so every later open seeds from the last
                    // picked expirationDate.
                    dateClickCount++;
                } else {
                    if (expirationDate != null) {
                        String[] t = expirationDate.split("/");
                        day = Integer.valueOf(t[1]);
                        month = Integer.valueOf(t[0]) - 1;
                        year = Integer.valueOf(t[2]);
                    } else {
                        year = 0;
                        month = 0;
                        day = 0;
                    }
                }


                // The seed comes from the stored dates; the minimum and maximum set next bound
                // what the user can pick.
                DatePickerDialog datePickerDialog = new DatePickerDialog(SearchContactEditActivity.this, date, year, month, day);

                // The earliest pickable moment is one day from now.
                // The latest is six calendar months ahead.
                long earlierDate = System.currentTimeMillis() + DateUtils.DAY_IN_MILLIS;
                datePickerDialog.getDatePicker().setMinDate(earlierDate);

                final Calendar mySetCal = Calendar.getInstance();
                // Adds calendar months rather than a fixed day count, so the span follows month
                // lengths.
                mySetCal.add(Calendar.MONTH, 6);
                long sixMonthsAhead = mySetCal.getTimeInMillis();
                datePickerDialog.getDatePicker().setMaxDate(sixMonthsAhead);
                datePickerDialog.show();
            }
        });

        // setupViews hides the hide-passcard row once here; onSelectionChanged repeats the same
        // check after each selection change.
        if (!hasHighSecurityPermission) {
            mLlHidePasscard.setVisibility(View.GONE);
            mSeparatorView.setVisibility(View.GONE);
        }
    }

    /**
     * This runs on every onSystemsListLoaded and builds a new adapter each time. It must run before
     * bindSystems, which calls contactSystemAdapter.
     */
    private void setupAdapter() {
        // The activity is both the context and the SelectionListener, so check changes flow into
        // onSelectionChanged.
        contactSystemAdapter = new ContactSystemAdapter(this, this);
        mRecyclerView.setAdapter(contactSystemAdapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
    }

    /**
     * contacts must be non-null here; it is set by onSelectionChanged. Each system is sent with
     * its equipment id and authority level.
     */
    private void submitContact() {

        AddContactReqDTO addContactDTO = new AddContactReqDTO();
        addContactDTO.setFirstName(mEtFirstName.getText().toString().trim());
        addContactDTO.setLastName(mEtLastName.getText().toString().trim());
        // The test uses untrimmed text, so a title of only spaces is not "" and is sent trimmed to
        // an empty string.
        if (!mEtTitle.getText().toString().equals("")) {
            addContactDTO.setTitle(mEtTitle.getText().toString().trim());
        } else {
            addContactDTO.setTitle(null);
        }
        addContactDTO.setAlias(mAlias.getText().toString().trim());
        addContactDTO.setEmailAddress(mEtMail.getText().toString().trim());
        addContactDTO.setActionPlanContactLinkID("0");
        addContactDTO.setLocationID(locationId);
        addContactDTO.setAuthorityLevel("2");

        // expirationDate is set only by the picker; turning the switch off keeps the value but
        // omits it from the request.
        if (expirationEnabled) {
            addContactDTO.setEndDate((expirationDate).trim());
        }
        List<PhonesData> phones = new ArrayList<>();
        // A phone entry is added only for non-empty text, so the list may hold zero, one or two
        // entries.
        if ((mPrimaryPhone.getText().toString()).length() > 0) {
            PhonesData addPhones = new PhonesData();
            addPhones.setPhoneExt(mPrimaryExt.getText().toString().trim());
            addPhones.setPhoneNumber(AppUtils.stripNonDigits(mPrimaryPhone.getText().toString().trim()));
            // The code is the first letter of the chosen option, e.g. "Mobile" gives "M"; "Select"
            // matches none, so its type stays unset.
            if (mPrimaryType.getText().toString().trim().startsWith("M")) {
                addPhones.setPhoneType("M");
            } else if (mPrimaryType.getText().toString().trim().startsWith("H")) {
                addPhones.setPhoneType("H");
            } else if (mPrimaryType.getText().toString().trim().startsWith("P")) {
                addPhones.setPhoneType("P");
            } else if (mPrimaryType.getText().toString().trim().startsWith("W")) {
                addPhones.setPhoneType("W");
            }

            phones.add(addPhones);
        }
        if ((mSecondaryPhone.getText().toString()).length() > 0) {
            PhonesData addPhones = new PhonesData();
            addPhones.setPhoneExt(mSecondaryExt.getText().toString().trim());
            addPhones.setPhoneNumber(AppUtils.stripNonDigits(mSecondaryPhone.getText().toString().trim()));
            if (mSecondaryType.getText().toString().trim().startsWith("M")) {
                addPhones.setPhoneType("M");
            } else if (mSecondaryType.getText().toString().trim().startsWith("H")) {
                addPhones.setPhoneType("H");
            } else if (mSecondaryType.getText().toString().trim().startsWith("P")) {
                addPhones.setPhoneType("P");
            } else if (mSecondaryType.getText().toString().trim().startsWith("W")) {
                addPhones.setPhoneType("W");
            }

            phones.add(addPhones);
        }
        addContactDTO.setPhoneList(phones);
        addContactDTO.setNotes(mEtNotes.getText().toString().trim());

        List<SystemsListData> systemsList = new ArrayList<>();
        // Iterates the adapter's full list, unchecked systems included, each carrying its own
        // selected flag and authority level.
        for (int i = 0; i < contacts.size(); i++) {

            SystemsListData listData = new SystemsListData();
            listData.setSystemName(contacts.get(i).getSystemDescription());
            // The system id is the row's equipment id.
            listData.setSystemId(contacts.get(i).getEquipmentId());
            // Each field is set twice with the same value.
            listData.setAuthorityLevel(contacts.get(i).getAuthorityLevel());
            listData.setSelected(contacts.get(i).isChecked());
            // Systems get no end date of their own; the contact-level end date carries the
            // expiration.
            listData.setEndDate(null);
            listData.setAuthorityLevel(contacts.get(i).getAuthorityLevel());
            listData.setSystemName(contacts.get(i).getSystemDescription());
            systemsList.add(listData);
        }

        addContactDTO.setSystemsList(systemsList);
        new Gson().toJson(addContactDTO);

        // Cleared before the next screen opens, so onStart closes this one on return only if the
        // flag is written again.
        AppSession.getInstance().getPreferences().putString("IS_CONTACT_CLOSE", "");
        // Reuses the passcard from the original search request.
        addContactDTO.usedPassCard = searchRequest.getPassCard();
        // The hide-passcard switch goes with the contact, so the server keeps it.
        addContactDTO.isHighSecurity = passcardRequested;
        // The whole request travels as JSON under "DATA"; this screen stays on the stack behind
        // it.
        Intent intent = new Intent(this, SearchContactAddNewContactActivity.class);
        intent.putExtra("DATA", AppUtils.toJson(addContactDTO));
        intent.putExtra("LOCATION_ID", locationId);

        startActivity(intent);
    }

    private void setupTitle() {
        title_view.setText(resources.getString(StringIds.lbl_add_new_contact));
    }


    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Hides the keyboard and consumes the touch
        AppUtils.hideKeyboard(this);
        return true;
    }

    /**
     * Returns true for an empty field; otherwise the numeric-local-part rule and
     * matchesEmailPattern must both pass.
     */
    private boolean isEmailFieldValid() {
        boolean res = true;
        String email = mEtMail.getText().toString().trim();
        boolean emptyEmail = email.isEmpty();

        if (!emptyEmail) {
            // Uses the first "@"; text without one skips this rule and is left to the pattern.
            int atIndex = email.indexOf("@");
            if (atIndex >= 0) {
                String localEmail = email.substring(0, atIndex);
                // "Numeric" means digits with at most one dotted digit group, e.g. "123" or
                // "12.5".
                boolean isNumeric = localEmail.matches("\\d+(?:\\.\\d+)?");
                if (isNumeric) {
                    if (localEmail.length() > 6) {
                        res = false;
                    }
                }
            }

            // &= keeps a failure from the numeric rule even when the pattern matches.
            res &= matchesEmailPattern(email);
        }

        return res;
    }

    private void loadSystems(long locationId, String searchTerm) {
        SystemRequestDTO systemRequestDTO = new SystemRequestDTO();
        // Requests systems from 30 days back, inactive ones included, filtered by the search text.
        systemRequestDTO.setStartDate(AppUtils.getDateFromToday(-30));
        systemRequestDTO.setIncludeInactive(true);
        systemRequestDTO.setLocationID(locationId);
        // searchRequest must already be parsed, since its passcard goes into the request.
        systemRequestDTO.setUsedPassCard(searchRequest.getPassCard());
        systemRequestDTO.setSearchText(searchTerm);
        systemViewModel.loadSystems(systemRequestDTO, false);
    }

    private void bindRequestData(ContactSearchRequestDTO data) {
        // Paired with hideWidget in onPhoneInputReady.
        showWidget();
        bindData(systemViewModel, this);
        // Toggling also shows or hides the date row; validateInput demands a date only while it is
        // on.
        mShowExpirationDate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                expirationEnabled = isChecked;
                mExpLayout.setVisibility(expirationEnabled ? View.VISIBLE : View.GONE);
            }
        });
        // Names and email are prefilled here; the primary phone is filled later, in
        // onPhoneInputReady.
        mEtFirstName.setText(data.getFirstName());
        mEtLastName.setText(data.getLastName());
        mEtMail.setText(data.getEmail());
        // Only records the choice; onSelectionChanged checks it against the selected systems'
        // authority.
        mShowPasscard.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                passcardRequested = isChecked;

            }
        });
    }

    @Override
    public void onSystemLoaded(SystemResponseDTO response, SystemRequestDTO request) {

    }

    @Override
    public void onSystemsListLoaded(SystemsResListDTO response, SystemRequestDTO request) {
        // Each load builds a new, empty adapter before filling it, so earlier checks in the list
        // are dropped, while contacts keeps the last reported list until the adapter reports
        // again.
        setupAdapter();
        bindSystems(response);

    }

    @Override
    public void onError(String message, int errorCode) {
        // The code is stored for onDialogDismissed, which logs out after the dialog closes when it
        // is 401.
        this.errorCode = errorCode;

        // Known codes replace the incoming text with a local message; any other code shows the
        // message as received.
        if (errorCode == 807) {
            message = getResources().getString(StringIds.msg_no_network);
        } else if (errorCode == 500) {
            message = getResources().getString(StringIds.msg_server_unreachable);
        } else if (errorCode == 401) {
            message = getResources().getString(StringIds.msg_session_expired);
        } else if (errorCode == 403) {
            message = getResources().getString(StringIds.no_data_message);
        } else if (errorCode == 404 ||
            errorCode == 503) {
            // Outage codes open the outage screen and finish without a dialog, so
            // onDialogDismissed is not reached from here.
            Intent intent = new Intent(this, SystemOutageActivity.class);
            startActivity(intent);
            finish();
            return;
        }

        // Closing this dialog goes through onDialogDismissed, which acts on the stored errorCode.
        dialogHelper.show(
            message, getString(StringIds.btn_ok), null, AlertDialogHelper.ButtonType.SINGLE_BUTTON);

    }

    @Override
    public void onEquipmentTypes(ArrayList<EquipmentType> equipmentTypes) {

    }

    @Override
    public void onTextEmpty(boolean isEmpty) {

    }

    private void bindSystems(SystemsResListDTO systemsDTO) {
        // With a null or empty list the new adapter stays empty and the location name is left as
        // it was.
        if (systemsDTO != null && systemsDTO.items != null && systemsDTO.items.size() > 0) {
            // The location name is taken from the first system, since all belong to the one
            // requested location.
            mLocationName.setText(systemsDTO.items.get(0).locationName);
            systems = systemsDTO.items;

            contactSystemAdapter.addSystems(systems);
            contactSystemAdapter.notifyDataSetChanged();
        }
    }

    private ContactSystemAdapter contactSystemAdapter;

    /**
     * Helper function that displays a dialog with the type options
     */
    private void showTypeDialog(final CustomRegularEditText editText, final String[] options) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back cannot close the dialog, but a touch outside can, leaving the field's text
        // unchanged.
        dialog.setCancelable(false);
        dialog.setContentView(LayoutIds.activity_list_item_type_custom_dialog);
        dialog.setCanceledOnTouchOutside(true);
        ListView listView = dialog.findViewById(ViewIds.listview);
        listView.setAdapter(new ArrayAdapter<>(this,
            LayoutIds.activity_list_item_type, ViewIds.tv, options));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The option text is written into the field; validateInput and submitContact later
                // read the type from it.
                editText.setText(options[position]);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onSelectionChanged(List<AddContactDTO> contacts, boolean hasSelection, boolean isValid, boolean hasHighAuthority) {
        // Keeps the adapter's list itself; submitContact later builds the systems list from it.
        this.contacts = contacts;
        // authoritySelected ends true only when no selected item has authority level 0. With an empty
        // list it keeps its previous value.
        for (int i = 0; i < contacts.size(); i++) {

            // Example: checked levels 1 then 0 give false at the second item; an unchecked 0
            // followed by a checked 2 gives true.
            if (contacts.get(i).isChecked() && Long.valueOf(contacts.get(i).getAuthorityLevel()) == 0) {

                authoritySelected = false;
                break;
            }
            authoritySelected = true;

        }
        // hasHighAuthority comes from the adapter; when false the row is hidden and the switch is
        // tested against the checked systems.
        if (!hasHighAuthority) {
            mLlHidePasscard.setVisibility(View.GONE);
            mSeparatorView.setVisibility(View.GONE);
            for (int i = 0; i < contacts.size(); i++) {

                // A passcard is authorized only when a selected item has authority level 1 or 2.
                if (contacts.get(i).isChecked() && Long.valueOf(contacts.get(i).getAuthorityLevel()) > 0 && Long.valueOf(contacts.get(i).getAuthorityLevel()) < 3) {
                    passcardAuthorized = true;
                    break;
                }
                // Set false for each item before a match, so it ends true only if the loop breaks
                // on a checked level-1 or level-2 item.
                passcardAuthorized = false;
            }

            // Only a switch already turned on triggers the error; onDialogDismissed then turns it
            // off, because passcardAuthError is 10.
            if (passcardRequested && !passcardAuthorized) {
                // 10 marks the hide-passcard authority error dialog
                passcardAuthError = 10;
                dialogHelper.show(
                    resources.getString(StringIds.err_sys_hide_pass_auth), getString(StringIds.btn_ok), null, AlertDialogHelper.ButtonType.SINGLE_BUTTON);
            }
        } else {
            // A checked system with level 1 or 2: the passcard may be hidden, so the row shows again.
            mLlHidePasscard.setVisibility(View.VISIBLE);
            mSeparatorView.setVisibility(View.VISIBLE);
        }


        // Applied last, so missing permission hides the row even when the branch above showed it.
        if (!hasHighSecurityPermission) {
            mLlHidePasscard.setVisibility(View.GONE);
            mSeparatorView.setVisibility(View.GONE);
        }

        // The enabled state follows hasSelection alone; validateInput still checks authority and
        // the form fields.
        if (hasSelection) {
            mNext.setBackgroundColor(resources.getColor(ColorRes.color_yellow));
            mNext.setTextColor(getResources().getColor(ColorRes.color_black));
            mNext.setEnabled(true);
        } else {
            mNext.setBackgroundColor(getResources().getColor(ColorRes.nxt_btn_grey));
            mNext.setTextColor(getResources().getColor(ColorRes.color_black));
            mNext.setEnabled(false);
        }
    }

    private boolean isBlank(String str) {
        // Whitespace-only text counts as blank.
        return str.trim().isEmpty();
    }

    @Override
    public void onSystemsFailed(SystemsResListDTO response, SystemRequestDTO request) {

    }

    /**
     * Bound by ButterKnife; resets number, extension and type, and "Select" reads as no type in
     * validateInput.
     */
    @OnClick(ViewIds.mBtnSystemCancel)
    protected void cancelBtnClicked() {
        mBtnCancel.setVisibility(View.INVISIBLE);
        mPrimaryPhone.setText("");
        mPrimaryExt.setText("");

        mPrimaryType.setText("Select");
    }

    @OnClick(ViewIds.mBtnSecondarySystemCancel)
    protected void cancelSecBtnClicked() {

        // Same reset as cancelBtnClicked, for the secondary phone.
        mBtnSecondaryCancel.setVisibility(View.INVISIBLE);
        mSecondaryPhone.setText("");
        mSecondaryExt.setText("");
        mSecondaryType.setText("Select");
    }

    @Override
    public boolean matchesEmailPattern(String email) {
        // EMAIL_PATTERN is anchored, so find() succeeds only when the whole string matches.
        Matcher matcher = EMAIL_PATTERN.matcher(email);
        return matcher.find();
    }

    @Override
    public void onDialogDismissed() {
        // The checks run in order: a stored 401 wins over loginRequired, which wins over the
        // passcard error, which wins over exitRequested.
        dialogHelper.cancel();
        if (401 == errorCode) {
            // Log out

            AppUtils.handleSessionExpired(SearchContactEditActivity.this);
        } else if (loginRequired) {
            loginRequired = false;
            Intent intent = new Intent(this, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        } else if (passcardAuthError == 10) {
            // Unchecking fires the switch listener, which clears passcardRequested too; the screen
            // stays open.
            passcardAuthError = 0;
            mShowPasscard.setChecked(false);
            passcardRequested = false;
            passcardAuthorized = false;

            return;
        } else if (!exitRequested) {
            // Validation and plain error dialogs end here, leaving the screen open.
            return;
        } else {
            // A confirmed exit writes the flag, which onStart checks before finishing.
            AppSession.getInstance().getPreferences().putString("IS_CONTACT_CLOSE", "IS_CONTACT_CLOSE");
        }

        finish();
    }

    @Override
    public void onPhoneInputReady() {
        // The primary phone is seeded from the search request; the secondary starts empty.
        formatPhoneInput(searchRequest.phone, systemViewModel, mPrimaryPhone);
        formatPhoneInput(null, systemViewModel, mSecondaryPhone);
        hideWidget();
    }

    @Override
    public void onDialogCancelled() {
        // Choosing "No" on the exit prompt clears exitRequested, so later dialog closes do not end
        // the screen.
        exitRequested = false;
        dialogHelper.cancel();
        loginRequired = false;

    }

    @Override
    public void onBackPressed() {
        // super is not called. The screen closes only through the prompt and onDialogDismissed.
        exitRequested = true;
        dialogHelper.show(
            getString(StringIds.lbl_cancel_add_contact), getString(StringIds.btn_yes), getString(StringIds.btn_no), AlertDialogHelper.ButtonType.DUAL_BUTTON);
    }

    @Override
    public void onClick(View view) {
        AppUtils.registerClick();
        // The close check runs before the switch, which has no case for close_view.
        if (view.getId() == ViewIds.close_view) {
            exitRequested = true;
            dialogHelper.show(
                getString(StringIds.lbl_cancel_add_contact), getString(StringIds.btn_yes), getString(StringIds.btn_no), AlertDialogHelper.ButtonType.DUAL_BUTTON);
        }
        switch (view.getId()) {
            case ViewIds.btn_next:

                validateInput();
                break;
            case ViewIds.et_primary_type:

                showTypeDialog(mPrimaryType, typeOptions);
                break;
            case ViewIds.et_secondary_type:

                showTypeDialog(mSecondaryType, typeOptions);
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The default " " never equals the flag, so only a written flag finishes the screen; it is
        // left set when this happens.
        if (AppSession.getInstance().getPreferences().getString("IS_CONTACT_CLOSE", " ").equals("IS_CONTACT_CLOSE")) {
            AppSession.getInstance().getPreferences().putString("IS_CONTACT_CLOSE", "IS_CONTACT_CLOSE");
            finish();
        }

    }
}
