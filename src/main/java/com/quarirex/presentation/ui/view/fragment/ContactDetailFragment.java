/*
 * Shows one contact's details, parsed from the JSON "DATA" argument, and switches controls on or
 * off by permission strings and flags on the contact. A global contact is filled straight from
 * that entry; any other contact asks the systems view model for data, and the response refills the
 * fields and puts a ContactSystemFragment in the child container. Deleting runs as a chain: a
 * confirmation dialog, then a passcard check (the saved passcard or one the user types), then
 * validation, the delete request and a result dialog. The flags contactUpdated, pendingDelete and
 * lastErrorCode tell onDialogDismissed what the closing dialog meant. onCreate must create the
 * view models before onCreateView's bind step uses them.
 */
package com.quarirex.presentation.ui.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.quarirex.presentation.core.di.StanleyApplication;
import com.quarirex.presentation.net.dto.Contact.ContactPasscardRequestDTO;
import com.quarirex.presentation.net.dto.Contact.ContactPasscardResponseDTO;
import com.quarirex.presentation.net.dto.Contact.ContactRequestDTO;
import com.quarirex.presentation.net.dto.Contact.DeleteContactRequestDTO;
import com.quarirex.presentation.net.dto.Contact.DeleteContactResponseDTO;
import com.quarirex.presentation.net.dto.authentication.MixPanelEvent;
import com.quarirex.presentation.net.dto.system.ContactResDTO;
import com.quarirex.presentation.net.dto.system.ContactResponseListDTO;
import com.quarirex.presentation.net.dto.system.ContactSystemRequestDTO;
import com.quarirex.presentation.ui.view.LoginActivity;
import com.quarirex.presentation.ui.view.SendPassCardActivity;
import com.quarirex.presentation.ui.view.SystemOutageActivity;
import com.quarirex.presentation.ui.view.listener.FragmentNavigationListener;
import com.quarirex.presentation.ui.viewmodels.ContactDeleteViewModel;
import com.quarirex.presentation.ui.viewmodels.ContactSystemViewModel;
import com.quarirex.presentation.ui.viewmodels.PasscardViewModel;
import com.quarirex.presentation.ui.widget.AlertDialogHelper;
import com.quarirex.presentation.ui.widget.CustomBoldButton;
import com.quarirex.presentation.ui.widget.CustomBoldTextView;
import com.quarirex.presentation.ui.widget.CustomRegularTextView;
import com.quarirex.presentation.ui.widget.PasscardDialog;

import app.resources.ColorRes;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.main.module.presenter.view.ContactPasscardView;
import app.mobile.core.view.callback.ContactResponseCallback;
import app.mobile.core.view.callback.DeleteContactCallback;
import app.resources.ui.common.BoldFontLoader;
import app.resources.presentation.common.LightFontLoader;
import app.resources.presentation.common.dialog.DialogCallbacks;
import app.resources.session.AppSession;
import app.resources.util.AppUtils;

/**
 * Shows the details of a single contact and its systems.
 */
public class ContactDetailFragment extends BaseFragment implements View.OnClickListener, ContactPasscardView,
        DeleteContactCallback, DialogCallbacks, ContactResponseCallback,
        ContactSystemFragment.SystemFragmentCallback {

    /**
     * Looked up in the host activity's view tree by setupToolbar, not in this fragment's layout.
     */
    public Toolbar toolbar;
    /**
     * The bound views below are bound once, when rootView is first inflated, and later
     * onCreateView calls reuse the same instances.
     */
    @BindView(ViewIds.iv_edit_contact)
    ImageView mEditContact;
    @BindView(ViewIds.tv_phone_label)
    CustomBoldTextView mTvPhoneLabel;
    @BindView(ViewIds.tv_alt_phone_label)
    CustomBoldTextView mTvAltPhoneLabel;
    @BindView(ViewIds.tv_phone)
    CustomRegularTextView mTvPhone;
    @BindView(ViewIds.tv_alt_phone)
    CustomRegularTextView mTvAltPhone;
    @BindView(ViewIds.tv_alias)
    CustomRegularTextView mTvAlias;
    @BindView(ViewIds.tv_title)
    CustomRegularTextView mTitle;
    @BindView(ViewIds.systems_layout)
    RelativeLayout mSystemsLayout;
    @BindView(ViewIds.contact_email)
    CustomRegularTextView mEmail;
    @BindView(ViewIds.layout_delete_contact)
    LinearLayout mDeleteContact;
    @BindView(ViewIds.global_contact_label)
    TextView mGlobalContactLabel;
    @BindView(ViewIds.btn_delete_contact)
    CustomBoldButton mTvDeleteBtn;
    @BindView(ViewIds.btn_send_passcard)
    CustomBoldButton mTvSendPasscard;
    @BindView(ViewIds.tv_contact_title)
    CustomRegularTextView mTitleNotes;
    @BindView(ViewIds.tv_notes)
    CustomRegularTextView mTvNotes;
    @BindView(ViewIds.tv_contact_phone)
    CustomBoldTextView mContactName;
    @BindView(ViewIds.layout_place_system)
    LinearLayout mPlaceSystem;
    @BindView(ViewIds.tabs)
    TabLayout mTabLayout;
    @BindView(ViewIds.iv_contact_detail)
    ImageView contactDetailIcon;
    @BindView(ViewIds.restricted_title)
    CustomRegularTextView restrictedContactLabelTitle;

    /**
     * The host activity, cast in onAttach; the 403 error path calls its onBack.
     */
    private FragmentNavigationListener callback;
    /**
     * Parsed again from the "DATA" argument on every bindContactData; supplies the ids for the
     * systems, passcard and delete requests.
     */
    private ContactResponseListDTO contactData;
    private ContactSystemViewModel systemViewModel;
    /**
     * Null until the first systems response or a 403 error; the edit, send-passcard and
     * tab-selection handlers do nothing while it is null.
     */
    private ContactResDTO contactResponse;

    private PasscardViewModel passcardViewModel;
    private ContactDeleteViewModel deleteViewModel;
    /**
     * Stores the code of the last onError call; onDialogDismissed opens login only when it equals
     * 401.
     */
    private int lastErrorCode;
    /**
     * Set by a successful delete, so that the next dialog dismissal closes the screen instead of
     * doing anything else.
     */
    private boolean contactUpdated;
    /**
     * Set when the delete confirmation is shown, so that dismissing it starts the passcard check.
     */
    private boolean pendingDelete;
    private boolean isGlobalContact = false;
    Resources resources;
    private PasscardDialog passcardDialog;
    /**
     * The passcard last submitted, either the saved one or the typed one; deleteContact sends it
     * with the request.
     */
    private String passcardNumber;
    private String dataJson;
    private AlertDialogHelper dialogHelper;
    /**
     * The four permission flags are worked out again on each bindContactData from
     * AppUtils.getPermissions().
     */
    private boolean canEditContact;
    private boolean canViewHighSecurity;
    private boolean canViewPasscards;
    private boolean canEditNotes;
    /**
     * elapsedRealtime of the last accepted tap on the edit icon, used for a one-second debounce.
     */
    private long lastClickTime = 0;
    /**
     * Kept across view recreation so that the layout is inflated, bound and given tabs only once.
     */
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflating only while rootView is null stops setupTabs from adding a second systems tab
        // when the view is created again.
        if (rootView == null) {
            rootView = inflater.inflate(LayoutIds.fragment_contact_detail, container, false);
            ButterKnife.bind(this, rootView);
            setupTabs();
        }
        // Runs on every onCreateView: it reads the arguments and permissions again and, for a
        // non-global contact, sends a new systems request.
        bindContactData();
        setupToolbar();
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each view model gets this fragment as its callback target, and their results come back
        // through the interface methods here.
        systemViewModel = new ContactSystemViewModel(this);
        deleteViewModel = new ContactDeleteViewModel(this);
        passcardViewModel = new PasscardViewModel(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 10002 is the request code onClick uses to start the edit screen; a RESULT_OK return
        // rebinds, which reloads systems for a non-global contact.
        if (requestCode == 10002 && resultCode == Activity.RESULT_OK) {
            bindContactData();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host activity does not implement
        // FragmentNavigationListener.
        callback = (FragmentNavigationListener) context;
    }

    @Override
    public void onContactSystemResponse(ContactResDTO response, ContactSystemRequestDTO request) {
        // A null response is ignored. Otherwise the fields are refilled, the list entry is
        // attached as contactDetails, and the whole object goes to the child fragment as JSON
        // under "DATA".
        if (response != null) {
            contactResponse = response;
            populateFromResponse(response);
            contactResponse.contactDetails = contactData;
            showChildFragment(new ContactSystemFragment(this), false, "a", AppUtils.toJson(contactResponse));
        }
    }

    @Override
    public void onContactResponse(ContactResDTO response, ContactRequestDTO param, int transactionFlag) {

    }

    private void bindContactData() {
        // A new passcard dialog and a new alert helper are created on each bind, so the callbacks
        // always use the latest instances.
        passcardDialog = new PasscardDialog(getActivity(), true);
        resources = getResources();
        // Permissions count only when the list holds this exact string.
        canEditContact = AppUtils.getPermissions().contains("View/Edit Access & Call List");
        canViewHighSecurity = AppUtils.getPermissions().contains("View High Security Passcards");
        canEditNotes = AppUtils.getPermissions().contains("View/Edit Contact Notes");
        canViewPasscards = AppUtils.getPermissions().contains("View Passcards");

        dialogHelper = new AlertDialogHelper(getContext(), this);

        // The arguments must hold a "DATA" JSON string that Gson can map to
        // ContactResponseListDTO.
        dataJson = getArguments().getString("DATA");
        contactData = new com.google.gson.Gson().fromJson(dataJson, ContactResponseListDTO.class);

        // The delete button needs both canEditAssociatedSystems and isEditable; with isEditable
        // false the button is GONE and the restricted label is VISIBLE.
        mTvDeleteBtn.setVisibility(getEditVisibility(contactData));
        restrictedContactLabelTitle.setVisibility(getRestrictedLabelVisibility(contactData));
        mEditContact.setOnClickListener(this);
        // Without the edit permission, the delete visibility just set is overridden and the delete
        // click listener is never attached.
        if (!canEditContact) {
            mEditContact.setVisibility(View.GONE);
            mTvDeleteBtn.setVisibility(View.GONE);
            mDeleteContact.setVisibility(View.GONE);
        } else {
            mTvDeleteBtn.setOnClickListener(this);
        }
        // The passcard section is hidden when the user lacks View Passcards, or when the contact
        // is high security and the user lacks the high-security permission. For example,
        // canViewPasscards true, isHighSecurity true and canViewHighSecurity false hide it.
        if ((!canViewHighSecurity && contactData.isHighSecurity) || !(canViewPasscards)) {
            mPlaceSystem.setVisibility(View.GONE);
            mTvSendPasscard.setVisibility(View.GONE);
        } else {
            mPlaceSystem.setVisibility(View.VISIBLE);
            mTvSendPasscard.setVisibility(View.VISIBLE);
            mTvSendPasscard.setOnClickListener(this);
        }
        if (!canEditNotes) {
            mTitleNotes.setVisibility(View.GONE);
            mTvNotes.setVisibility(View.GONE);
        }

        // A global contact is shown from the list entry with no request. For other contacts the
        // fields stay as they are until onContactSystemResponse or onError.
        isGlobalContact = getArguments().getBoolean("IS_GLOBAL_CONTACT_ARG");
        if (isGlobalContact) {
            populateFields();
        } else {
            systemViewModel.loadContactSystems(new ContactSystemRequestDTO(Long.valueOf(contactData.locationID), contactData.actionPlanContactLinkID),
                    true);

        }
    }

    /**
     * Builds the single systems tab with an inflated custom text view, so its font and colour can
     * change with selection; tab 0 starts bold and dark.
     */
    private void setupTabs() {
        TabLayout.Tab systems = mTabLayout.newTab();
        systems.setText(StringIds.lbl_systems);
        mTabLayout.addTab(systems);

        CustomRegularTextView tabTextView;
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            tabTextView = (CustomRegularTextView) LayoutInflater.from(getActivity()).inflate(LayoutIds.custom_text, null);
            mTabLayout.getTabAt(i).setCustomView(tabTextView);
        }

        TextView tabSystems = (TextView) mTabLayout.getTabAt(0).getCustomView();
        tabSystems.setTypeface(BoldFontLoader.getInstance(getContext()).getTypeface());
        tabSystems.setTextColor(getResources().getColor(ColorRes.color_light_black));
        // set tab selection listener
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // A deselected tab goes back to the light font and grey colour.
                TextView tv = (TextView) tab.getCustomView();
                tv.setTypeface(LightFontLoader.getInstance(getContext()).getTypeface());
                tv.setTextColor(getResources().getColor(ColorRes.color_light_grey));

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Nothing to show before the systems have come, nor for a global contact.
                if (mTabLayout.getSelectedTabPosition() == 0 && contactResponse != null) {
                    contactResponse.contactDetails = contactData;
                    showChildFragment(new ContactSystemFragment(ContactDetailFragment.this), false, "a", AppUtils.toJson(contactResponse));

                }
            }
        });
        mTabLayout.setSmoothScrollingEnabled(true);
    }

    /**
     * Fills the fields from the list entry; populateFromResponse also falls back to it when a
     * response has no items, and the 403 path uses it too.
     */
    private void populateFields() {
        mEmail.setText(orDash(contactData.emailAddress));
        mTitle.setText(orDash(contactData.title));
        mContactName.setText(orDash(contactData.fullName));
        // For a global contact the edit icon, systems area, send-passcard button and delete area
        // are hidden and the global label is shown.
        if (isGlobalContact) {
            mEditContact.setVisibility(View.GONE);
            mGlobalContactLabel.setVisibility(View.VISIBLE);
            mSystemsLayout.setVisibility(View.GONE);
            mTvSendPasscard.setVisibility(View.GONE);
            mDeleteContact.setVisibility(View.GONE);

        }
        // The label is picked by the first letter of the trimmed type. For example, " Work" trims
        // to "Work" and gives "Work: ", an unknown letter gives an empty label, and null leaves
        // the label unchanged.
        if (contactData.phoneType1 != null) {
            String phoneType = contactData.phoneType1.trim();
            if (phoneType.startsWith("M")) {
                mTvPhoneLabel.setText("Mobile: ");
            } else if (phoneType.startsWith("H")) {
                mTvPhoneLabel.setText("Home: ");
            } else if (phoneType.startsWith("P")) {
                mTvPhoneLabel.setText("Pager: ");
            } else if (phoneType.startsWith("W")) {
                mTvPhoneLabel.setText("Work: ");
            } else {
                mTvPhoneLabel.setText("");
            }
        }
        // Hides the passcard section for a complex passcard or a missing or empty passcard number,
        // even if bindContactData has just made it visible.
        if (contactData.isComplexPasscard || contactData.passcardNumber == null || contactData.passcardNumber.length() == 0) {
            mPlaceSystem.setVisibility(View.GONE);
        }
        if (contactData.phoneType2 != null) {
            String phoneType = contactData.phoneType2.trim();
            if (phoneType.startsWith("M")) {
                mTvAltPhoneLabel.setText("Mobile: ");
            } else if (phoneType.startsWith("H")) {
                mTvAltPhoneLabel.setText("Home: ");
            } else if (phoneType.startsWith("P")) {
                mTvAltPhoneLabel.setText("Pager: ");
            } else if (phoneType.startsWith("W")) {
                mTvAltPhoneLabel.setText("Work: ");
            } else {
                mTvAltPhoneLabel.setText("");
            }
        }

        // formatPhone output is shown, but a tap dials the raw phone1 or phone2 value.
        mTvPhone.setText(orDash(AppUtils.formatPhone(contactData.phone1)));
        mTvAltPhone.setText(orDash(AppUtils.formatPhone(contactData.phone2)));
        mTvPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.callPhone(getActivity(), contactData.phone1);
            }
        });
        mTvAltPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.callPhone(getActivity(), contactData.phone2);
            }
        });
        mTvAlias.setText(orDash(contactData.alias));
        mTvNotes.setText(orDash(contactData.notes));

    }

    /**
     * Runs only after the passcard has validated; it sends the entry's ids together with the
     * passcard that passed.
     */
    private void deleteContact() {
        DeleteContactRequestDTO param = new DeleteContactRequestDTO();
        param.actionPlanContactLinkID = contactData.actionPlanContactLinkID;
        param.locationID = contactData.locationID;
        param.passcardNumber = passcardNumber;
        deleteViewModel.deleteContact(param);
    }

    @Override
    public void onPasscardResult(ContactPasscardResponseDTO response, ContactPasscardRequestDTO request) {
        // A null response is ignored. On success the dialog closes and the delete request goes
        // out. On failure an open dialog shows an error and clears its input; if the dialog is
        // closed, the saved passcard was rejected, so the dialog opens for manual entry.
        if (response != null) {
            if (response.isSuccess) {
                if (passcardDialog.isShowing()) {
                    passcardDialog.dismiss();
                }
                deleteContact();

            } else {
                if (passcardDialog.isShowing()) {
                    passcardDialog.showError(getActivity().getString(StringIds.lbl_passcard_not_correct));
                    passcardDialog.clearInput();
                } else {
                    showPasscardDialog();
                }
            }

        }
    }

    private void confirmDelete() {
        // Set before showing, so that onDialogDismissed goes on to checkPasscard when this
        // confirmation closes.
        pendingDelete = true;

        dialogHelper.show(getResources().getString(StringIds.lbl_confirm_delete_contact), getString(StringIds.btn_delete), getString(StringIds.btn_cancel), AlertDialogHelper.ButtonType.DUAL_BUTTON);
    }

    @Override
    public void reloadSystems() {
        systemViewModel.loadContactSystems(new ContactSystemRequestDTO(Long.valueOf(contactData.locationID), contactData.actionPlanContactLinkID), true);
    }

    private void checkPasscard() {
        // A passcard saved under PASSCARD_KEY is submitted without asking; if none is saved, the
        // user is prompted.
        passcardNumber = AppSession.getInstance().getPreferences().getString("PASSCARD_KEY", null);
        if (passcardNumber != null) {
            submitPasscard(passcardNumber);
        } else {
            showPasscardDialog();
        }
    }

    private void showPasscardDialog() {
        // onSubmit stores the typed number so deleteContact can send it after validation, and
        // hides the keyboard before submitting.
        passcardDialog.show(new PasscardDialog.PasscardDialogCallback() {
            @Override
            public void onCancel() {
                passcardDialog.dismiss();
            }

            @Override
            public void onSubmit(String number) {
                passcardNumber = number;
                AppUtils.getInstance().hideKeyboard(getActivity(), passcardDialog.passcardInput.getWindowToken());
                submitPasscard(number);
            }
        });
    }

    /**
     * Uses the resources field set in bindContactData, so onCreateView must call bindContactData
     * first.
     */
    private void setupToolbar() {
        // Configure the activity's toolbar for this screen.
        toolbar = getActivity().findViewById(ViewIds.toolbar);
        toolbar.setTitle(resources.getString(StringIds.lbl_space));
        TextView toolbarTitle = toolbar.findViewById(ViewIds.toolbar_title);
        toolbarTitle.setVisibility(View.VISIBLE);
        View imgLogo = toolbar.findViewById(ViewIds.img_toolbar_logo);
        imgLogo.setVisibility(View.GONE);
        toolbar.setNavigationIcon(DrawableIds.ic_back_white);
        toolbarTitle.setText(StringIds.lbl_contact);
    }

    /**
     * Returns VISIBLE only when both flags are true; any other mix gives GONE.
     */
    private int getEditVisibility(ContactResponseListDTO item) {
        if (item.canEditAssociatedSystems && item.isEditable) {
            return View.VISIBLE;
        } else {
            return View.GONE;
        }
    }

    /**
     * Returns VISIBLE exactly when the entry is not editable, which is the reverse of isEditable.
     */
    private int getRestrictedLabelVisibility(ContactResponseListDTO item) {
        if (!item.isEditable) {
            return View.VISIBLE;
        } else {
            return View.GONE;
        }
    }

    boolean isEmptyOrNull(String param) {
        return param == null || param.isEmpty();
    }

    /**
     * Uses only the first item of the response. Formatted phone numbers are shown, and the raw
     * numbers are dialled.
     */
    private void populateFromResponse(final ContactResDTO response) {
        if (response.items != null && response.items.size() > 0) {
            mEmail.setText(orDash(response.items.get(0).emailAddress));
            mTitle.setText(orDash(response.items.get(0).title));
            mContactName.setText(orDash(response.items.get(0).fullName));
            if (response.items.get(0).phoneType1 != null) {
                String phoneType = response.items.get(0).phoneType1.trim();
                if (phoneType.startsWith("M")) {
                    mTvPhoneLabel.setText("Mobile: ");
                } else if (phoneType.startsWith("H")) {
                    mTvPhoneLabel.setText("Home: ");
                } else if (phoneType.startsWith("P")) {
                    mTvPhoneLabel.setText("Pager: ");
                } else if (phoneType.startsWith("W")) {
                    mTvPhoneLabel.setText("Work: ");
                } else {
                    mTvPhoneLabel.setText("");
                }
            }
            // Only isComplexPasscard is checked here; populateFields also hides the section when
            // there is no passcard number.
            if (response.items.get(0).isComplexPasscard) {
                mPlaceSystem.setVisibility(View.GONE);
            }
            if (response.items.get(0).phoneType2 != null) {
                String phoneType = response.items.get(0).phoneType2.trim();
                if (phoneType.startsWith("M")) {
                    mTvAltPhoneLabel.setText("Mobile: ");
                } else if (phoneType.startsWith("H")) {
                    mTvAltPhoneLabel.setText("Home: ");
                } else if (phoneType.startsWith("P")) {
                    mTvAltPhoneLabel.setText("Pager: ");
                } else if (phoneType.startsWith("W")) {
                    mTvAltPhoneLabel.setText("Work: ");
                } else {
                    mTvAltPhoneLabel.setText("");
                }
            }
            mTvPhone.setText(orDash(response.items.get(0).formattedPhone1));
            mTvAltPhone.setText(orDash(response.items.get(0).formattedPhone2));
            // The listeners keep this response, so a tap dials the numbers from the response that
            // set them.
            mTvPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.callPhone(getActivity(), response.items.get(0).phone1);
                }
            });
            mTvAltPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.callPhone(getActivity(), response.items.get(0).phone2);
                }
            });

            mTvAlias.setText(orDash(response.items.get(0).alias));
            mTvNotes.setText(orDash(response.items.get(0).notes));
            // The response's own isGlobalContact flag hides delete and edit; otherwise the contact
            // icon is set.
            if (response.items.get(0).isGlobalContact) {
                mDeleteContact.setVisibility(View.GONE);
                mEditContact.setVisibility(View.GONE);
                mGlobalContactLabel.setVisibility(View.VISIBLE);
            } else {
                contactDetailIcon.setImageResource(DrawableIds.contactuser);

            }
        } else if (response.items == null || response.items.size() == 0) {
            // When the response has no items, the fields come from the list entry instead.
            populateFields();
        }

    }

    private void showChildFragment(final BaseFragment baseFragment, Boolean shouldAddToBackStack, String tag,
                                   String data) {

        // Only when attached to an activity
        if ((getActivity()) == null) {
            return;
        }

        // Uses the child fragment manager, so the fragment goes into child_fragment_layout inside
        // this fragment; every caller passes false, so nothing is added to the back stack.
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();

        // With null data the new fragment gets no arguments.
        if (data != null) {
            Bundle bundle1 = new Bundle();
            bundle1.putString("DATA", data);
            baseFragment.setArguments(bundle1);

        }

        fragmentTransaction.replace(ViewIds.child_fragment_layout, baseFragment);

        if (shouldAddToBackStack) {
            fragmentTransaction.addToBackStack(tag);
        }
        // Committing after state is saved throws IllegalStateException; it is caught, and the
        // child fragment is then not shown.
        try {
            fragmentTransaction.commit();
        } catch (IllegalStateException e) {
            // Commit failures are ignored
            return;
        }

    }

    /**
     * The location comes from contactData and the minimum authority level is 1; the result comes
     * back in onPasscardResult.
     */
    private void submitPasscard(String number) {
        ContactPasscardRequestDTO param = new ContactPasscardRequestDTO();
        param.setPasscardNumber(number);
        param.setLocationID(Long.valueOf(contactData.locationID));
        param.setMinimumAuthorityLevel(1L);
        passcardViewModel.validatePasscard(param, false);

    }

    /**
     * Clears the whole back stack of the activity's support fragment manager when it has entries;
     * it does not touch the child manager used by showChildFragment.
     */
    private void popChildFragment() {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        int count = fragmentManager.getBackStackEntryCount();
        if (count > 0) {
            fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    @Override
    public void onClick(View v) {
        // Every click is registered, including taps that are later ignored.
        AppUtils.registerClick();
        int id = v.getId();
        if (id == ViewIds.btn_delete_contact) {
            confirmDelete();

        } else if (id == ViewIds.btn_send_passcard) {
            // No passcard screen opens before the response has come or when it has no items. The
            // name is first and last name joined by one space.
            if (contactResponse != null && contactResponse.items != null && contactResponse.items.size() > 0) {
                Intent intent = new Intent(getActivity(), SendPassCardActivity.class);
                intent.putExtra("actionPlanContactLinkID", contactResponse.items.get(0).actionPlanContactLinkID);
                intent.putExtra("Name", contactResponse.items.get(0).firstName + " " + contactResponse.items.get(0).lastName);
                intent.putExtra("EmailID", contactResponse.items.get(0).emailAddress);
                startActivity(intent);
            }
        } else if (id == ViewIds.iv_edit_contact) {
            // Taps less than 1000 ms after the last accepted one are ignored. For example, taps at
            // 5000 and 5600 keep only the first, and one at 6100 is accepted. The time updates
            // even when contactResponse is still null.
            if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                return;
            }
            lastClickTime = SystemClock.elapsedRealtime();
            // The edit screen needs the systems response, so a tap before it has come does nothing.
            if (v.getId() == ViewIds.iv_edit_contact && contactResponse != null) {
                trackMixpanelEvent("ContactsTabEditPersonalDetails");
                Intent intent = new Intent(getActivity(), ContactEditDetailActivity.class);
                // The edit screen gets the serialized response; its RESULT_OK under 10002 causes a
                // rebind in onActivityResult.
                intent.putExtra("DATA", AppUtils.toJson(contactResponse));
                startActivityForResult(intent, 10002);
            }
        }
    }

    @Override
    public void onDeleteContactResponse(DeleteContactResponseDTO response) {
        // Only a success is handled here. <br> tags become newlines, so "Deleted<br>Done" shows on
        // two lines, and contactUpdated makes the dismissal close the screen.
        if (response.isSuccess) {
            contactUpdated = true;
            String message = response.message.replace("<br>", "\n");
            dialogHelper.show(message, resources.getString(StringIds.btn_ok), null, AlertDialogHelper.ButtonType.SINGLE_BUTTON);
        }
    }

    @Override
    public void onDialogDismissed() {
        // One helper shows the confirmation, result and error dialogs, so the checks below run in
        // order of priority: delete finished, then delete pending, then 401.
        dialogHelper.cancel();
        if (contactUpdated) {
            contactUpdated = false;
            // Both preference flags are written as strings whose value equals the key.
            AppSession.getInstance().getPreferences().putString("IS_CONTACT_UPDATED", "IS_CONTACT_UPDATED");
            // When the back stack count is above zero, it is popped and the method returns early.
            // Otherwise IS_CONTACT_CLOSE is stored and the method falls through to finish().
            if (getParentFragmentManager().getBackStackEntryCount() > 0) {
                // Popping the parent's back stack leaves the activity running.
                getParentFragmentManager().popBackStack();
                return;
            } else {
                AppSession.getInstance().getPreferences().putString("IS_CONTACT_CLOSE", "IS_CONTACT_CLOSE");
            }
        } else if (pendingDelete) {
            pendingDelete = false;
            checkPasscard();
            return;
        } else if (401 != lastErrorCode) {
            return;
        } else {
            // On a 401 the login screen starts in a new task that clears the old one, and this
            // activity then finishes.
            Intent i = new Intent(getContext(), LoginActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
        }
        getActivity().finish();
    }

    @Override
    public void onDialogCancelled() {
        dialogHelper.cancel();
    }

    /**
     * The code is kept so onDialogDismissed can send a 401 to login. 807 and 500 map to fixed
     * messages. 404 and 503 open the outage screen and return before any dialog is shown. Codes
     * with no branch show the server's text.
     */
    @Override
    public void onError(String error, int errorCode) {
        String message;
        lastErrorCode = errorCode;
        if (errorCode == 807) {
            message = resources.getString(StringIds.msg_no_network);
        } else if (errorCode == 500) {
            message = resources.getString(StringIds.msg_server_unreachable);
        } else if (errorCode == 404 || errorCode == 503) {
            // Show the system outage screen
            startActivity(new Intent(getActivity(), SystemOutageActivity.class));
            getActivity().finish();
            return;
        } else if (errorCode == 401) {
            message = getActivity().getResources().getString(StringIds.msg_session_expired);
        } else if (errorCode == 403) {
            message = getActivity().getResources().getString(StringIds.no_data_message);
            // On a 403 the fields come from the list entry and an empty response carrying the
            // entry is built, which also turns on the edit and tab handlers. The child fragment is
            // shown, the activity back stack is cleared, the host is told to go back, and no
            // dialog appears.
            populateFields();
            contactResponse = new ContactResDTO();
            contactResponse.contactDetails = contactData;
            showChildFragment(new ContactSystemFragment(ContactDetailFragment.this),
                    false, "a",
                    AppUtils.toJson(contactResponse));
            popChildFragment();
            callback.onBack();
            return;
        } else {
            message = error;
        }

        // The message dialog is shown only while the fragment is added.
        if (isAdded()) {
            dialogHelper.show(message, resources.getString(StringIds.btn_ok), null, AlertDialogHelper.ButtonType.SINGLE_BUTTON);
        }
    }

    /**
     * IS_EDIT_LOCATION_SUCCESSFULL is cleared in onPause. When it reads true in onResume, the screen
     * rebinds.
     */
    @Override
    public void onPause() {
        super.onPause();
        AppSession.getInstance().getPreferences().putBoolean("IS_EDIT_LOCATION_SUCCESSFULL", false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A missing key reads as false, so only a true value written elsewhere causes the rebind.
        boolean locationUpdated = AppSession.getInstance().getPreferences().getBoolean("IS_EDIT_LOCATION_SUCCESSFULL",
                false);
        if (locationUpdated) {
            bindContactData();
        }
    }

    private void trackMixpanelEvent(String event) {
        // An event is tracked only when the event list is loaded and contains this name.
        if (MixPanelEvent.getInstance().getEventList() != null && MixPanelEvent.getInstance().hasEvent(event)) {
            StanleyApplication.getAnalytics().track(event, null);
        }
    }

    @Override
    public void onStop() {
        // Queued analytics events are flushed before super.onStop() runs.
        StanleyApplication.getAnalytics().flush();
        super.onStop();
    }

    private String orDash(String data) {
        // Null, empty or whitespace-only text becomes "-". Any other text is returned as it is,
        // untrimmed, so " a " stays " a ".
        return isEmptyOrNull(data) || data.trim().isEmpty() ? "-" : data;
    }
}
