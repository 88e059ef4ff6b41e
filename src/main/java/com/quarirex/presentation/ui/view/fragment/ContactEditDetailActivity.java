/*
 * Lets a user edit a contact received as JSON in the "DATA" intent extra, then validates the form
 * and sends an edit request through ContactEditPresenter. onCreate binds the views and calls
 * initViews, which parses the contact and fills the form through populateContact and
 * populateFields; the phone numbers are filled later, in onPhoneInputReady. Save runs
 * validateAndSubmit, which either shows one alert listing every problem or calls submitContact;
 * the presenter answers through onUpdateResult or onError. Every outcome is shown in the single
 * shared alertDialog. onDialogDismissed reads the flags saveSucceeded, pendingSaveDialog and
 * errorCode to decide whether the screen finishes. Back and close compare the form with the loaded
 * values through hasChanges and ask about saving before leaving.
 */
package com.quarirex.presentation.ui.view.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.resources.ArrayIds;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.core.resources.presentation.contract.PhoneInputView;
import app.resources.contract.view.ContactEditView;
import app.resources.presentation.common.dialog.DialogCallbacks;
import app.resources.util.AppUtils;

import com.google.gson.Gson;
import com.quarirex.presentation.net.dto.Contact.ContactEditRequestDTO;
import com.quarirex.presentation.net.dto.Contact.ContactEditResDTO;
import com.quarirex.presentation.net.dto.Contact.PhonesList;
import com.quarirex.presentation.net.dto.system.ContactResDTO;
import com.quarirex.presentation.net.dto.system.ContactResponseListDTO;
import com.quarirex.presentation.net.dto.system.EmailEditRequestList;
import com.quarirex.presentation.ui.view.BaseActivity;
import com.quarirex.presentation.ui.view.LoginActivity;
import com.quarirex.presentation.ui.view.SystemOutageActivity;
import com.quarirex.presentation.ui.view.listener.EmptyTextWatcher;
import com.quarirex.presentation.ui.view.listener.EmptyTextListener;
import com.quarirex.presentation.ui.viewmodels.ContactEditPresenter;
import com.quarirex.presentation.ui.widget.AlertDialogHelper;
import com.quarirex.presentation.ui.widget.CustomBoldButton;
import com.quarirex.presentation.ui.widget.CustomExtraBoldTextView;
import com.quarirex.presentation.ui.widget.CustomRegularEditText;
import com.quarirex.presentation.ui.widget.CustomRegularTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Screen for editing the details of a contact.
 */
public class ContactEditDetailActivity extends
		BaseActivity implements
		OnTouchListener, OnClickListener,
		DialogCallbacks,
		ContactEditView,
		EmptyTextListener, PhoneInputView{

	/**
	 * The pattern is compiled case-insensitive, so the a-z ranges also accept capital letters. It
	 * is anchored with ^ and $, so the find() call in matchesEmailPattern only succeeds when the
	 * whole address matches. The last part after the final dot must be 2 to 25 characters long.
	 */
	public static final Pattern EMAIL_PATTERN = Pattern
			.compile(
					"^[-Z\u00e4\u00f6\u00fc\u00c4\u00d6\u00dc\u00df0-9a-z._%+-]+@[-Z\u00e4\u00f6\u00fc\u00c4\u00d6\u00dc\u00df0-9a-z.-]+\\.[-Z\u00e4\u00f6\u00fc\u00c4\u00d6\u00dc\u00df0-9a-z]{2,25}$",
					Pattern.CASE_INSENSITIVE);

	/**
	 * The one dialog helper used for validation errors, server results, errors and the
	 * save-changes prompt. onDialogDismissed and onDialogCancelled act on whichever of these was
	 * shown last.
	 */
	private AlertDialogHelper alertDialog;

	private ContactEditPresenter presenter;
	/**
	 * Checked and cleared in onDialogDismissed and onDialogCancelled, but no line shown here sets
	 * it to true.
	 */
	private boolean navigateToLogin;
	/**
	 * Set when the save-changes prompt is shown from back or close. Dismissing that prompt then
	 * finishes the screen, and cancelling it keeps the screen open.
	 */
	private boolean pendingSaveDialog;
	/**
	 * Keeps the last code passed to onError. onDialogDismissed checks it before any other flag, so
	 * after a 401 the next dismissal triggers session-expired handling.
	 */
	private int errorCode;
	/**
	 * Set only when the server reports success. Dismissing a dialog while it is false leaves the
	 * screen open, so the user can correct the form after a validation or server error.
	 */
	private boolean saveSucceeded = false;

	/*
	 * contact data passed in by the previous screen
	 */
	private String contactData;
	/**
	 * Parsed from contactData in initViews. Most methods read items.get(0), so the passed JSON
	 * must hold at least one item.
	 */
	private ContactResDTO contactDetails;

	/**
	 * Cached in initViews. showTypeDialog and the success dialog in onUpdateResult rely on it
	 * being set first.
	 */
	Resources resources;

	@BindView(ViewIds.mmLLEdit)
	LinearLayout mmLLEdit;
	@BindView(ViewIds.mEtFirstName)
	CustomRegularEditText mFirstName;
	@BindView(ViewIds.mEtLastName)
	CustomRegularEditText mLastName;
	@BindView(ViewIds.mBtnSystemCancel)
	protected ImageView mBtnCancel;


	@BindView(ViewIds.close_view)
	protected ImageView closeView;

	@BindView(ViewIds.title_view)
	CustomExtraBoldTextView title_view;
	@BindView(ViewIds.mEtMail)
	CustomRegularEditText mEmail;
	@BindView(ViewIds.et_primary_type)
	CustomRegularEditText mPrimaryType;
	@BindView(ViewIds.mEtPrimaryNum)
	CustomRegularEditText mPrimaryPhone;
	@BindView(ViewIds.mEtPrimaryExt)
	CustomRegularEditText mPrimaryExt;
	@BindView(ViewIds.et_secondary_type)
	CustomRegularEditText mSecondaryType;
	@BindView(ViewIds.mEtSecondaryNum)
	CustomRegularEditText mSecondaryPhone;
	@BindView(ViewIds.mEtSecondaryExt)
	CustomRegularEditText mSecondaryExt;
	@BindView(ViewIds.mEtTitle)
	CustomRegularEditText mTitle;
	@BindView(ViewIds.mAlias)
	CustomRegularEditText mAlias;
	@BindView(ViewIds.mEtNotes)
	CustomRegularEditText mNotes;
	@BindView(ViewIds.btn_save)
	CustomBoldButton mSaveBtn;
	@BindView(ViewIds.tvNotesHead)
	CustomRegularTextView tvNotesHead;

	@BindView(ViewIds.mBtnSecondarySystemCancel)
	protected ImageView mBtnSecondaryCancel;

	@BindView(ViewIds.mRelLayout)
	RelativeLayout mRelLayout;
	private boolean notesVisible;
	/**
	 * The type text shown after loading, such as "Mobile", or null when the loaded type was null.
	 * hasChanges uses it as the baseline for the primary type field.
	 */
	private String primaryTypeValue = null;
	/**
	 * Same role as primaryTypeValue, for the secondary type field.
	 */
	private String secondaryTypeValue = null;

	private void validateAndSubmit() {
		boolean validEmail;
		// A type counts as selected when its field holds any non-empty text other than "Select".
		// The Home/Mobile/Work/Pager tests that follow are already covered by that first test.
		boolean phoneTypeSelect=false, secondaryPhoneTypeSelect=false;

		boolean isFirstNameFieldBlank = isBlank(mFirstName.getText().toString());
		boolean isLastNameFieldBlank = isBlank(mLastName.getText().toString());
		// AppUtils checks the field's digits. The raw text is still used for the length tests
		// below, so a field holding only punctuation still counts as filled.
		boolean isPrimaryPhone = AppUtils.isValidPhoneNumber(AppUtils.stripNonDigits(mPrimaryPhone
				.getText().toString()));
		boolean isSecondaryPhone = AppUtils.isValidPhoneNumber(AppUtils.stripNonDigits(mSecondaryPhone
				.getText().toString()));

		if ((!mPrimaryType.getText().toString().equals("Select")
				&& mPrimaryType.getText().toString().length() > 0)
				|| (mPrimaryType.getText().toString().equals("Home")
				|| mPrimaryType.getText().toString().equals("Mobile")
				|| mPrimaryType.getText().toString().equals("Work")
				|| mPrimaryType.getText().toString().equals("Pager")))
			phoneTypeSelect=true;

		if ((!mSecondaryType.getText().toString().equals("Select")
				&& mSecondaryType.getText().toString().length() > 0)
				|| (mSecondaryType.getText().toString().equals("Home")
				|| mSecondaryType.getText().toString().equals("Mobile")
				|| mSecondaryType.getText().toString().equals("Work")
				|| mSecondaryType.getText().toString().equals("Pager"))) {
			secondaryPhoneTypeSelect=true;
		}

		/**
		 * Check if mandatory field is blank or not
		 */

		validEmail = isEmailAcceptable();
		// Every failed check appends its label and a line break to this one message, so the user
		// sees all problems in a single alert.
		StringBuilder msg = new StringBuilder(getString(StringIds.lbl_please_field_mandatory_field));
		boolean showAlert = false;

		if (isFirstNameFieldBlank) {
			showAlert = true;
			msg.append(getString(StringIds.lbl_first_name));
			msg.append(getString(StringIds.new_line));
		}

		if (isLastNameFieldBlank) {
			showAlert = true;
			msg.append(getString(StringIds.lbl_last_name));
			msg.append(getString(StringIds.new_line));
		}

		if (!validEmail) {
			showAlert = true;
			msg.append(getString(StringIds.invalid_email_contact_edit));
			msg.append(getString(StringIds.new_line));
		}
		// By operator precedence this reads (invalid and text typed) or (invalid and type chosen).
		// For example, choosing "Home" with an empty number adds this message whenever AppUtils
		// rejects the empty digit string.
		if(!isPrimaryPhone&&mPrimaryPhone.getText().toString().length() > 0||!isPrimaryPhone&&phoneTypeSelect){
			showAlert = true;
			msg.append(getString(StringIds.primary_phone_digits));
			msg.append(getString(StringIds.new_line));
		}
		if(!isSecondaryPhone&&mSecondaryPhone.getText().toString().length() > 0||!isSecondaryPhone&&secondaryPhoneTypeSelect) {
			showAlert = true;
			msg.append(getString(StringIds.secondary_phone_digits));
			msg.append(getString(StringIds.new_line));
		}

		// The reverse case: a valid number was entered but the type still reads "Select" or is
		// empty.
		if (!phoneTypeSelect&& isPrimaryPhone&&mPrimaryPhone.getText().toString().length() > 0) {
			showAlert = true;
			msg.append(getString(StringIds.lbl_phone_type));
			msg.append(getString(StringIds.new_line));
		}

		if (!secondaryPhoneTypeSelect&& isSecondaryPhone&&mSecondaryPhone.getText().toString().length() > 0) {
			showAlert = true;
			msg.append(getString(StringIds.lbl_alt_type));
			msg.append(getString(StringIds.new_line));
		}

		// Validation for email
		if (!(mEmail.getText().toString().length() <= 0)
				&& !isValidEmailAddress(mEmail.getText().toString().trim())) {
			showAlert = true;
			msg.append(
					getApplicationContext().getResources().getString(
									StringIds.lbl_valid_email)).append(
					getString(StringIds.new_line));
		}

		// The request is sent only when no check failed. Dismissing this alert goes through
		// onDialogDismissed, which returns without finishing because saveSucceeded is still false.
		if (showAlert) {
			alertDialog.show(msg.toString(),
							getString(StringIds.btn_ok), null,
							AlertDialogHelper.ButtonType.SINGLE_BUTTON);
		} else {
			submitContact();
		}
	}

	/**
	 * getPrimaryEmailId
	 *
	 * @return id of the first email address, or 0 if there is none
	 */

	private int getPrimaryEmailId() {

		// Reads only the first item and assumes its emailAddresses list is not null. If the list
		// is empty, 0 is returned.
		if(!contactDetails.items.get(0).emailAddresses.isEmpty())
			return contactDetails.items.get(0).emailAddresses.get(0).getId();
		else return 0;

	}

/**
 * The presenter must exist before populateContact runs, because populateFields passes it to
 * bindData. All bound views must exist too, which is why onCreate calls ButterKnife.bind first.
 */
private void initViews()
{
	/**
	 * Initialize the Presenter instance
	 */
	presenter = new ContactEditPresenter(this);

	resources = getResources();

	Gson gson = new Gson();
	mmLLEdit.setOnTouchListener(this);
	// The notes field is shown and compared only when the permission list contains this exact
	// entry.
	notesVisible = AppUtils.getPermissions().contains("View/Edit Contact Notes");

	/**
	 * Retrieve data from the previous page
	 */
	this.contactData = getIntent().getStringExtra("DATA");
	// Gson returns null for a null string, and the calls below read contactDetails.items.get(0),
	// so a missing or empty "DATA" extra is not tolerated.
	this.contactDetails = gson.fromJson(contactData,
			ContactResDTO.class);

	title_view.setText(resources.getString(StringIds.lbl_edit_contact));

	alertDialog = new AlertDialogHelper(this);
	/**
	 * To Listen Save button click event set on click listener
	 */
	mSaveBtn.setOnClickListener(this);
	// Clicks on the text fields reach onClick, which calls AppUtils.registerClick. They have no
	// branch of their own there.
	mSecondaryPhone.setOnClickListener(this);
	mPrimaryType.setOnClickListener(this);
	mSecondaryType.setOnClickListener(this);
	mFirstName.setOnClickListener(this);
	mLastName.setOnClickListener(this);
	mTitle.setOnClickListener(this);
	mAlias.setOnClickListener(this);
	mPrimaryPhone.setOnClickListener(this);
	mPrimaryExt.setOnClickListener(this);
	mSecondaryPhone.setOnClickListener(this);
	mSecondaryExt.setOnClickListener(this);
	mNotes.setOnClickListener(this);

	closeView.setOnClickListener(this);
	populateContact(contactDetails);
	// Only the name, title and email fields follow the contact's isEditable flag. The phones,
	// extensions, alias and notes stay editable.
	setFieldsEnabled(contactDetails.items.get(0).isEditable);


	/*
	* Show the clear button of the primary phone field when it has text
	*/
	mPrimaryPhone.addTextChangedListener(new EmptyTextWatcher(this));
	// This listener and the watcher below only ever make the clear button visible. It is hidden
	// again only by cancelBtnClicked.
	mPrimaryPhone.setOnFocusChangeListener(new OnFocusChangeListener() {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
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
			if(mPrimaryPhone.getText().length() > 0){
				mBtnCancel.setVisibility(View.VISIBLE);
			}
		}
		@Override
		public void afterTextChanged(Editable s) {
		}
	});
	/*
	 * Show the clear button of the secondary phone field when it has text
	 */
	mSecondaryPhone.addTextChangedListener(new EmptyTextWatcher(this));
	// Mirrors the primary phone handling for the secondary clear button, which only
	// cancelSecBtnClicked hides.
	mSecondaryPhone.setOnFocusChangeListener(new OnFocusChangeListener() {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (hasFocus && mSecondaryPhone.getText().length() > 0) {
				mBtnSecondaryCancel.setVisibility(View.VISIBLE);
			}
		}
	});

	mSecondaryPhone.addTextChangedListener(new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if(mSecondaryPhone.getText().length() > 0){
				mBtnSecondaryCancel.setVisibility(View.VISIBLE);
			}
		}
		@Override
		public void afterTextChanged(Editable s) {
		}
	});
}
	/**
	 * Creates list of one email item to send email edit in request DTO.
	 * @return List of type EmailEditRequestList containing a single email item.
	 */
	private List<EmailEditRequestList> buildEmailList() {
		List<EmailEditRequestList> emailList = new ArrayList<>();
		// This carries the id of the first existing address, or 0 when the contact has none, in
		// the emailID slot (4th argument); the sequence number is left 0.
		EmailEditRequestList emailItem = new EmailEditRequestList(
				mEmail.getText().toString().trim(),
				0,
				null,
				getPrimaryEmailId(),
				contactDetails.items.get(0).masActionPlanContactSourceKey);
		// The list always holds exactly one item. When the email field is empty, an empty string
		// is sent.
		emailList.add(emailItem);
		return emailList;
	}

	/**
	 * Builds the contact edit request and hands it to the presenter
	 */
private void submitContact(){
	// Both phone entries are always sent, even when empty, each with the phone id of the loaded
	// contact so the server can match the slot.
	List<PhonesList> phoneList= new ArrayList<>();
	PhonesList primaryNo=new PhonesList();
	primaryNo.setPhoneExt(mPrimaryExt.getText().toString());
	primaryNo.setPhoneNumber(AppUtils.stripNonDigits(mPrimaryPhone.getText().toString()));
	primaryNo.setPhoneID(contactDetails.items.get(0).phoneID1);
	// The type is reduced to the first letter of the field text. For example, "Mobile" becomes
	// "M". "Select" matches no branch, so no type is set on the entry.
	if(mPrimaryType.getText().toString().trim().startsWith("M"))
		primaryNo.setPhoneType("M");
	else if(mPrimaryType.getText().toString().trim().startsWith("H"))
		primaryNo.setPhoneType("H");
	else if(mPrimaryType.getText().toString().trim().startsWith("P"))
		primaryNo.setPhoneType("P");
	else if(mPrimaryType.getText().toString().trim().startsWith("W"))
		primaryNo.setPhoneType("W");

	phoneList.add(primaryNo);

	PhonesList secondaryPhone=new PhonesList();
	secondaryPhone.setPhoneExt(mSecondaryExt.getText().toString());
	secondaryPhone.setPhoneNumber(AppUtils.stripNonDigits(mSecondaryPhone.getText().toString()));
	secondaryPhone.setPhoneID(contactDetails.items.get(0).phoneID2);
	if(mSecondaryType.getText().toString().trim().startsWith("M"))
		secondaryPhone.setPhoneType("M");
	else if(mSecondaryType.getText().toString().trim().startsWith("H"))
		secondaryPhone.setPhoneType("H");
	else if(mSecondaryType.getText().toString().trim().startsWith("P"))
		secondaryPhone.setPhoneType("P");
	else if(mSecondaryType.getText().toString().trim().startsWith("W"))
		secondaryPhone.setPhoneType("W");
	phoneList.add(secondaryPhone);

	ContactEditRequestDTO editRequestDTO = new ContactEditRequestDTO();
	editRequestDTO.setActionPlanContactID(contactDetails.items.get(0).actionPlanContactID);
	editRequestDTO.setActionPlanContactLinkID(contactDetails.items.get(0).actionPlanContactLinkID);
	editRequestDTO.setFirstName(mFirstName.getText().toString());
	editRequestDTO.setLastName(mLastName.getText().toString());
	editRequestDTO.setTitle(mTitle.getText().toString());
	editRequestDTO.setEmailAddress(buildEmailList());
	editRequestDTO.setAlias(mAlias.getText().toString());
	editRequestDTO.setNotes(mNotes.getText().toString());
	// The location name and id are copied unchanged from the loaded contact, because this form has
	// no location field.
	editRequestDTO.setLocationName(contactDetails.items.get(0).locationName);
	editRequestDTO.setLocationID(contactDetails.items.get(0).locationID);
	editRequestDTO.setPhones(phoneList);

	presenter.submitContactEdit(editRequestDTO, false);
}

	/**
	 * returns boolean to check if there are any changes
	 * @return boolean
	 */
	private boolean hasChanges() {
		// With no loaded items there is nothing to compare against, and the method reports no
		// changes.
		if ((null != contactDetails)&& contactDetails.items != null && contactDetails.items.size() > 0) {
		// Phone fields are compared as the digits AppUtils.stripNonDigits returns, the same form
		// submitContact sends. Formatting alone therefore does not count as a change. Null stored
		// values are compared as empty strings.
		if (!mFirstName.getText().toString().equals(nullToEmpty(contactDetails.items.get(0).firstName))
				|| !mLastName.getText().toString().equals(nullToEmpty(contactDetails.items.get(0).lastName))
				|| !mTitle.getText().toString().equals(nullToEmpty(contactDetails.items.get(0).title))
				|| !mAlias.getText().toString().equals(nullToEmpty(contactDetails.items.get(0).alias))
				|| !mEmail.getText().toString().equals(nullToEmpty(contactDetails.items.get(0).emailAddress))
				|| !AppUtils.stripNonDigits(mPrimaryPhone.getText().toString()).equals(nullToEmpty(contactDetails.items.get(0).phone1))
				|| !AppUtils.stripNonDigits(mSecondaryPhone.getText().toString()).equals(nullToEmpty(contactDetails.items.get(0).phone2))
				|| !mPrimaryExt.getText().toString().equals(nullToEmpty(contactDetails.items.get(0).phoneExt1))
				|| !mSecondaryExt.getText().toString().equals(nullToEmpty(contactDetails.items.get(0).phoneExt2))
				|| notesVisible && (!mNotes.getText().toString().equals(nullToEmpty(contactDetails.items.get(0).notes))
				|| !mPrimaryType.getText().toString().equals(nullToEmpty(primaryTypeValue))
			    || !mSecondaryType.getText().toString().equals(nullToEmpty(secondaryTypeValue)))
		) {
			return true; // has changed
		}
	}
		return false;
	}

	/**
	 * Checks the email value if it follows the email pattern.
	 * An address whose part before "@" is numeric and has more
	 * than six digits is rejected.
	 * @return true if the field is empty or holds an acceptable address
	 */

	private boolean isEmailAcceptable() {
		// An empty field is acceptable, because the email is optional. Text without "@" is
		// rejected before the pattern is tried.
		String value = mEmail.getText().toString().trim();
		if (value.isEmpty()) {
			return true;
		}
		int atIndex = value.indexOf("@");
		if (atIndex < 0) {
			return false;
		}
		String subValue = value.substring(0, atIndex);
		return !(subValue.matches("\\d+(?:\\.\\d+)?") && (subValue.length() > 6)) && matchesEmailPattern(value);
	}

	/**
	 * populateContact
	 *
	 * @param contact
	 */

	private void populateContact(ContactResDTO contact) {

		// Paired with hideWidget in onPhoneInputReady. When no item is found, this method returns
		// early and hideWidget is reached only if that callback still arrives.
		showWidget();
		ContactResponseListDTO item;
		if (null != contact && contact.items != null && contact.items.size() > 0) {

			item = contact.items.get(0);

		} else if (null != contact && contact.contactDetails != null) {
			// Fallback when items is empty. Other methods, such as submitContact and
			// onPhoneInputReady, still read items.get(0).
			item = contact.contactDetails;

		} else {
			return;
		}
		populateFields(item);
	}

	/**
	 * populateFields
	 * @param contactDetails contact whose values are shown in the form
	 */
	private void populateFields(ContactResponseListDTO contactDetails) {

		// The parameter shadows the contactDetails field throughout this method, so every read
		// below uses the item passed in.
		bindData(presenter, this);

		// The phone numbers are not set here. They are formatted into the fields in
		// onPhoneInputReady.
		mFirstName.setText(safeString(contactDetails.firstName));
		mLastName.setText(safeString(contactDetails.lastName));
		mTitle.setText(safeString(contactDetails.title));
		mAlias.setText(safeString(contactDetails.alias));
		mPrimaryExt.setText(safeString(contactDetails.phoneExt1));
		mSecondaryExt.setText(safeString(contactDetails.phoneExt2));

		// Notes are filled only when visible. When hidden, mNotes stays empty, and hasChanges
		// ignores it because notesVisible is false.
		if (!this.notesVisible) {
			this.tvNotesHead.setVisibility(View.GONE);
			this.mNotes.setVisibility(View.GONE);
		} else {
			this.tvNotesHead.setVisibility(View.VISIBLE);
			this.mNotes.setVisibility(View.VISIBLE);
			mNotes.setText(safeString(contactDetails.notes));
		}

		mEmail.setText(safeString(contactDetails.emailAddress));

		// Only the first letter of the trimmed code decides the label. An unknown code shows
		// "Select". A null code leaves both the field text and primaryTypeValue untouched.
		String type = contactDetails.phoneType1;

		if (type != null) {
			type = type.trim();
			if (type.startsWith("M")) {

				mPrimaryType.setText("Mobile");
				primaryTypeValue = "Mobile";

			}
			else if (type.startsWith("H")) {

				mPrimaryType.setText("Home");
				primaryTypeValue = "Home";

			}
			else if (type.startsWith("P")) {
				mPrimaryType.setText("Pager");
				primaryTypeValue = "Pager";

			} else if (type.startsWith("W")) {
				mPrimaryType.setText("Work");
				primaryTypeValue = "Work";

			} else {

				mPrimaryType.setText("Select");
				primaryTypeValue = "Select";

			}
		}

		// Same mapping for the secondary type. Its label is stored in secondaryTypeValue for
		// hasChanges.
		String type2 = contactDetails.phoneType2;

		if (type2 != null) {
			type2 = type2.trim();
			if (type2.startsWith("M")) {

				mSecondaryType.setText("Mobile");
				secondaryTypeValue = "Mobile";

			} else if (type2.startsWith("H")) {

				mSecondaryType.setText("Home");
				secondaryTypeValue = "Home";

			} else if (type2.startsWith("P")) {
				mSecondaryType.setText("Pager");
				secondaryTypeValue = "Pager";

			} else if (type2.startsWith("W")) {
				mSecondaryType.setText("Work");
				secondaryTypeValue = "Work";

			} else {

				mSecondaryType.setText("Select");
				secondaryTypeValue = "Select";

			}
		}

	}

	/**
	 * Shows a dialog to pick the phone type for the given field
	 *
	 * @param view field that receives the chosen type
	 */

	private void showTypeDialog(final CustomRegularEditText view) {

		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(false);
		dialog.setContentView(LayoutIds.activity_list_item_type_custom_dialog);
		dialog.setCanceledOnTouchOutside(true);
		// The chosen entry is written into the field as it stands. validateAndSubmit and
		// submitContact read it back by its first letter, so entries need to start with M, H, P or
		// W to map to a type.
		final String[] typeArr = resources.getStringArray(ArrayIds.type_arrays);
		ListView listview = dialog.findViewById(ViewIds.listview);
		ArrayAdapter itemsAdapter = new ArrayAdapter(this,
				LayoutIds.activity_list_item_type, ViewIds.tv, typeArr);
		listview.setAdapter(itemsAdapter);
		listview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> list, View itemView, int position, long id) {

				view.setText(typeArr[position]);
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	/**
	 * isValidEmailAddress
	 *
	 * @param email
	 * @return true if the value is not empty and matches the address pattern
	 */
	public static boolean isValidEmailAddress(CharSequence email) {

		boolean valid = true;
		Pattern p1 = Pattern
				.compile("[A-Z\u00e4\u00f6\u00fc\u00c4\u00d6\u00dc\u00df0-9a-z._%+-]{1,256}\\@[A-Z\u00e4\u00f6\u00fc\u00c4\u00d6\u00dc\u00df0-9a-z._%+-]{0,64}"
						+ "(\\.[A-Z\u00e4\u00f6\u00fc\u00c4\u00d6\u00dc\u00df0-9a-z._%+-]{0,25}" + ")+");
		Matcher m = p1.matcher(email.toString());
		if (email.toString().isEmpty() || m.matches()) {
			valid = m.matches();
		} else {
			valid = false;
		}
		// An empty value cannot match, because the local part needs at least one character. The
		// isEmpty test therefore only confirms false for empty input.
		return valid && !TextUtils.isEmpty(email);
	}


	/**
	 * Enables or disables the editable name, title and email fields
	 *
	 * @param isEnable
	 */
	private void setFieldsEnabled(boolean isEnable) {
		// Only these four fields follow the flag. The remaining fields stay enabled.
		mFirstName.setEnabled(isEnable);
		mLastName.setEnabled(isEnable);
		mTitle.setEnabled(isEnable);
		mEmail.setEnabled(isEnable);

	}
	private boolean isBlank(String value) {
		return value.trim().isEmpty();
	}
	private String safeString(String str) {
		if (str == null|| str == ""){
			return "";
		} else {
			return str ;
		}
	}
	private String nullToEmpty(String str) {
		if (str == null){
			return "";
		} else {
			return str ;
		}
	}

	@Override
	public void onUpdateResult(ContactEditResDTO contactResponse,ContactEditRequestDTO request) {
		String message;
		// On success, the flag makes the next dismissal set RESULT_OK and finish. On failure it
		// stays false, so dismissing keeps the form open for another try.
		if (contactResponse.isSuccess) {
			this.saveSucceeded = true;
			message = getResources().getString(StringIds.msg_conact_success);
			alertDialog.show(message, resources.getString(StringIds.btn_ok), null, AlertDialogHelper.ButtonType.SINGLE_BUTTON);
		} else {
			message = getResources().getString(StringIds.msg_server_fail_update_contact);
			alertDialog.show(message, getString(StringIds.btn_ok), null, AlertDialogHelper.ButtonType.SINGLE_BUTTON);
		}
	}

	@Override
	public void onError(String message, int code) {
		errorCode = code;
		String msgError;
		// 807 is handled as a network failure. 401 is also stored in errorCode, so dismissing its
		// dialog starts session-expired handling.
		if (code == 807) {
			msgError = getResources().getString(StringIds.msg_no_network);
		} else if (code == 500) {
			msgError = getResources().getString(StringIds.msg_server_fail_update_contact);
		} else if (code == 401) {
			msgError = getResources().getString(StringIds.msg_session_expired);
		}else if (code == 403) {
			msgError = getResources().getString(StringIds.no_data_message);
		}else if (code == 404 || code == 503) {
			startActivity(new Intent(this, SystemOutageActivity.class));
			finish();
			return;
		} else {
			// Any other code shows the message passed in, unchanged.
			msgError = message;
		}
		alertDialog.show(msgError, getString(StringIds.btn_ok), null, AlertDialogHelper.ButtonType.SINGLE_BUTTON);
	}

	@Override
	public void onTextEmpty(boolean isEmpty) {

		}

	@OnClick(ViewIds.mBtnSystemCancel)
	protected void cancelBtnClicked() {
		// Clears the whole primary slot. "Select" is the text validateAndSubmit treats as no type
		// chosen, so an empty slot passes validation.
		mBtnCancel.setVisibility(View.INVISIBLE);
		mPrimaryPhone.setText("");
		mPrimaryExt.setText("");
		mPrimaryType.setText("Select");
	}

	@OnClick(ViewIds.mBtnSecondarySystemCancel)
	protected void cancelSecBtnClicked() {
		// Same reset for the secondary slot.
		mBtnSecondaryCancel.setVisibility(View.INVISIBLE);
		mSecondaryPhone.setText("");
		mSecondaryExt.setText("");
		mSecondaryType.setText("Select");
	}

	@Override
	public boolean matchesEmailPattern(String email) {
		// find() is used, but because EMAIL_PATTERN is anchored at both ends it succeeds only on a
		// full match.
		return EMAIL_PATTERN.matcher(email).find();
	}

	@Override
	public void onDialogDismissed() {
		alertDialog.cancel();

		// The order of these tests matters. A stored 401 wins over every other flag, then
		// navigateToLogin, then a pending save prompt. Only after those does saveSucceeded decide
		// between staying open and finishing with RESULT_OK.
		if (401 == errorCode) {
			AppUtils.handleSessionExpired(this);
		} else if (navigateToLogin) {
			navigateToLogin = false;
			Intent logIn = new Intent(this, LoginActivity.class);
			logIn.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(logIn);
		} else if (pendingSaveDialog) {
			// Dismissing the save-changes prompt finishes the screen without sending the edit.
			pendingSaveDialog = false;
		} else if (!this.saveSucceeded) {
			// This is the case for validation alerts and error dialogs: the screen stays open.
			return;
		} else {
			setResult(Activity.RESULT_OK);
		}
		finish();

	}

	@Override
	public void onPhoneInputReady() {
		// The numbers always come from items.get(0), even when populateContact used the
		// contactDetails fallback.
		String primaryPhoneString = contactDetails.items.get(0).phone1;
		formatPhoneInput(primaryPhoneString, presenter, mPrimaryPhone);
		String secondaryPhoneString = contactDetails.items.get(0).phone2;
		formatPhoneInput(secondaryPhoneString, presenter, mSecondaryPhone);
		hideWidget();
	}

	@Override
	public void onBackPressed() {
		// With unsaved edits, the prompt is shown and the flag tells onDialogDismissed to close
		// the screen afterwards.
		if (hasChanges()) {
			this.pendingSaveDialog = true;
			alertDialog.show(getString(StringIds.lbl_save_changes),
					getString(StringIds.btn_yes), getString(StringIds.btn_no),
					AlertDialogHelper.ButtonType.DUAL_BUTTON);
		} else {
			super.onBackPressed();
			finish();
		}
	}

	@Override
	public void onClick(View view) {
		// Runs for every registered click, including clicks on text fields that have no branch
		// below.
		AppUtils.registerClick();
		int id = view.getId();
		if (id == ViewIds.btn_save) {
			validateAndSubmit();
		} else if (id == ViewIds.et_primary_type) {
			showTypeDialog(this.mPrimaryType);
		} else if (id == ViewIds.et_secondary_type) {
			showTypeDialog(this.mSecondaryType);
		} else if (id == ViewIds.close_view) {
			// Close behaves like back: it prompts when there are edits and finishes directly
			// otherwise.
			if (hasChanges()){
				this.pendingSaveDialog = true;
				alertDialog.show(getString(StringIds.lbl_save_changes),
						getString(StringIds.btn_yes), getString(StringIds.btn_no),
						AlertDialogHelper.ButtonType.DUAL_BUTTON);
			} else
				finish();
		}
	}


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The layout must be set before ButterKnife.bind, and binding must happen before
        // initViews, which uses the bound views at once.
        setContentView(LayoutIds.fragment_edit_contact_detail);

        ButterKnife.bind(this);

        initViews();

    }

	@Override
    public boolean onTouch(View view, MotionEvent event) {
		// Touches on the form background hide the keyboard. Returning true consumes the event, so
		// the background gets no further touch handling.
		AppUtils.hideKeyboard(this);
		return true;
    }

    @Override
	public void onDialogCancelled() {
		// Cancelling clears both flags, so cancelling the save-changes prompt leaves the form open
		// with its edits intact.
		alertDialog.cancel();
		this.navigateToLogin = false;
		pendingSaveDialog = false;
	}
}
