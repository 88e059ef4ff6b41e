/*
 * Shows the details of one location passed in as JSON, with five tabs that each load a child
 * fragment, a follow or unfollow control, a passcard-gated add contact action and a create service
 * request button. onCreate parses the arguments into locationItems and builds the view models.
 * onCreateView inflates and binds the layout once, then runs setupViews, which starts the systems
 * and equipment loads, and then setupTabs. Results come back through the view callbacks
 * (onSystemLoaded, onEquipmentTypes, onPasscardResult, onFollowResponse, onError) and through the
 * activity-scoped LocationViewModel, and together they decide button visibility and the follow
 * label. Fields such as systemResponse, systems, equipmentTypes, lastErrorCode, unfollowPending
 * and lastClickTime carry state between these callbacks and the click and dialog handlers.
 */
package com.quarirex.presentation.ui.view.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.quarirex.presentation.core.di.StanleyApplication;
import com.quarirex.presentation.net.dto.Contact.ContactPasscardRequestDTO;
import com.quarirex.presentation.net.dto.Contact.ContactPasscardResponseDTO;
import com.quarirex.presentation.net.dto.authentication.MixPanelEvent;
import com.quarirex.presentation.net.dto.location.FollowLocationListReqDTO;
import com.quarirex.presentation.net.dto.location.FollowLocationListResDTO;
import com.quarirex.presentation.net.dto.location.LocationItemsList;
import com.quarirex.presentation.net.dto.service.EquipmentType;
import com.quarirex.presentation.net.dto.service.GetEquipmentTypeReqDTO;
import com.quarirex.presentation.net.dto.system.SystemRequestDTO;
import com.quarirex.presentation.net.dto.system.SystemResponseDTO;
import com.quarirex.presentation.net.dto.system.SystemsResListDTO;
import com.quarirex.presentation.net.dto.system.SystemsResponseListDTO;
import com.quarirex.presentation.ui.view.AddServiceRequestActivity;
import com.quarirex.presentation.ui.view.ConfirmFollowActivity;
import com.quarirex.presentation.ui.view.LoginActivity;
import com.quarirex.presentation.ui.view.SearchContactActivity;
import com.quarirex.presentation.ui.view.SystemOutageActivity;
import com.quarirex.presentation.ui.viewmodels.FollowViewModel;
import com.quarirex.presentation.ui.viewmodels.LocationViewModel;
import com.quarirex.presentation.ui.viewmodels.PasscardViewModel;
import com.quarirex.presentation.ui.viewmodels.SystemViewModel;
import com.quarirex.presentation.ui.widget.CustomBoldButton;
import com.quarirex.presentation.ui.widget.CustomBoldTextView;
import com.quarirex.presentation.ui.widget.CustomRegularTextView;
import com.quarirex.presentation.ui.widget.AlertDialogHelper;
import com.quarirex.presentation.ui.widget.PasscardDialog;

import app.resources.R;
import app.resources.session.AppSession;
import app.main.module.presenter.view.ContactPasscardView;
import app.main.resources.presenter.view.LocationSystemsView;
import app.resources.presentation.contract.FollowView;
import app.resources.ui.common.BoldFontLoader;
import app.resources.presentation.common.LightFontLoader;
import app.resources.presentation.common.dialog.DialogCallbacks;
import app.resources.util.AppUtils;
import app.resources.util.analytics.AnalyticsAction;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The view models are built with this fragment as their receiver, so each request they send is
 * answered through one of the interface methods implemented here.
 */
public class LocationDetailFragment extends BaseFragment implements FollowView, LocationSystemsView, DialogCallbacks, View.OnClickListener, ContactPasscardView {

    /**
     * Parsed in onCreate, changed later (sourceSystemKey in tab 2, phoneNumber before a service
     * request), and serialized again as the DATA payload for every child fragment and launched
     * activity.
     */
    LocationItemsList locationItems;
    @BindView(R.id.address_value_view)
    CustomRegularTextView address_value_view;
    @BindView(R.id.location_name_view)
    CustomBoldTextView location_name_view;
    @BindView(R.id.follow_view)
    CustomBoldTextView follow_view;
    @BindView(R.id.button_layout)
    LinearLayout btnCreateRequest;
    @BindView(R.id.phone_value_view)
    CustomRegularTextView phone_value_view;
    @BindView(R.id.btn_got)
    CustomBoldButton mBtnGotIt;
    @BindView(R.id.add_contact_button)
    CustomBoldButton mAddContactBtn;
    @BindView(R.id.btn_service_req)
    CustomBoldButton mSerReqBtn;
    @BindView(R.id.ll_addcontact)
    LinearLayout mAddContact;
    @BindView(R.id.separator_view)
    View mSeparatorView;
    @BindView(R.id.location_id_view)
    CustomRegularTextView location_id_view;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.rl_location)
    RelativeLayout mRlLocation;
    @BindView(R.id.popup_placeystem)
    protected LinearLayout ll_popup_placeystem;

    @BindView(R.id.sv_location)
    NestedScrollView svLocation;
    public Toolbar toolbar;
    private Resources resources;
    /**
     * Holds either the passcard saved in preferences or the one typed into the dialog;
     * onPasscardResult sends it to the contact search screen.
     */
    String passcard;
    /**
     * Replaced as a whole by onEquipmentTypes; only the hasSystems observer reads it, so it
     * affects the button only when that observer next fires.
     */
    ArrayList<EquipmentType> equipmentTypes = new ArrayList<>();
    /**
     * Null until the first non-null onSystemLoaded; tab 2 and the service request intent read it.
     */
    private SystemResponseDTO systemResponse;
    private boolean canCreateRequest;
    private boolean canEditCallList;
    /**
     * Set to true only when the first system is service only, and nothing in this class sets it
     * back, so it keeps add contact hidden from then on.
     */
    private boolean serviceOnly = false;

    private Dialog popupDialog;

    private FollowViewModel followViewModel;
    private SystemViewModel systemViewModel;
    private AlertDialogHelper dialogHelper;
    private PasscardDialog passcardDialog;
    private PasscardViewModel passcardViewModel;
    /**
     * Stored by onError so that onDialogDismissed knows whether the dismissed message was a
     * session expiry.
     */
    private int lastErrorCode;
    /**
     * True only while the unfollow question is open; onDialogDismissed sends the unfollow and
     * onDialogCancelled drops it.
     */
    private boolean unfollowPending = false;
    /**
     * Cached so that a re-created view returns the same hierarchy, and binding, setupViews and
     * setupTabs run only once per fragment instance.
     */
    private View rootView;

    private List<SystemsResponseListDTO> systems;
    /**
     * Counter used by appendAddressPart to decide whether a part needs a leading comma; it must be
     * reset before each address is built.
     */
    int addressPartCount = 0;
    private boolean dialogCancelable = true;

    /**
     * Shared by the add contact and service request debounces, so a tap on either one blocks both
     * for the next 1000 ms.
     */
    private long lastClickTime = 0;


    /**
     * Handles the add contact action; asks for a passcard when none is stored.
     */
    private void onAddContactClicked() {
        // Debounce on the monotonic clock: a tap at 5000 ms followed by one at 5600 ms gives 600,
        // which is below 1000, so the second tap is ignored. Changes to the wall clock have no
        // effect on it.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();

        // A saved passcard is validated straight away without the dialog; only when none is saved
        // does the user have to type one.
        passcard = AppSession.getInstance().getPreferences().getString("PASSCARD_KEY", null);
        if (passcard != null) {
            requestContactPasscard(passcard);
        } else {
            showPasscardDialog();
        }
    }

    /**
     * Whether the location popup has already been seen.
     *
     * @return
     */

    private boolean isLocationPopupShown() {
        // Defaults to false, so until markPopupSeen stores true, onSystemLoaded shows the popup
        // for an unfollowed location.
        return AppSession.getInstance().getPreferences().getBoolean("IS_LOCATION_POPUP", false);
    }

    private void readLocationArgs() {
        // The fragment must be created with arguments that hold a DATA string; onCreate calls this
        // before anything else reads locationItems.
        String dataString = getArguments().getString("DATA");
        /**
         * locationItems is also used to build the API requests.
         */
        locationItems = new com.google.gson.Gson().fromJson(dataString, LocationItemsList.class);
    }

    private void dismissPopup() {
        // Callers check that popupDialog exists and is showing before calling this.
        popupDialog.dismiss();
    }

    private void hidePopup() {
        // Undoes what onSystemLoaded does when it shows the popup: the separator comes back and
        // the popup layout is removed from the layout.
        mSeparatorView.setVisibility(View.VISIBLE);
        ll_popup_placeystem.setVisibility(View.GONE);
    }

    /**
     * Binds the location details to the views and requests its systems.
     */
    private void bindLocationDetails() {
        location_name_view.setText(locationItems.locationName);
        location_id_view.setText(resources.getString(R.string.lbl_id) + locationItems.locationID);
        // Resetting first means the single part below gets no comma, so the text is
        // formattedAddress itself, or an empty string when it is null.
        addressPartCount = 0;
        address_value_view.setText(AppUtils.formatText(appendAddressPart(locationItems.formattedAddress)));
        // Every call starts new systems and equipment loads. This happens at setup, after a follow
        // update and after the confirm follow screen returns OK, and each reload refreshes the
        // follow label.
        requestSystemsAndEquipment(locationItems);

    }

    /**
     * Also used by the Got It button.
     * --- {@link R.id.btn_got }
     */
    private void markPopupSeen() {

        /**
         * Remember that the popup was seen.
         */
        AppSession.getInstance().getPreferences().putBoolean("IS_LOCATION_POPUP", true);
        // Both paths that mark the popup seen also hide its layout, so the stored flag and the
        // visible state change together.
        hidePopup();
    }

    private void setupTabs() {
        // The order of these additions fixes positions 0 to 4, which the switch in onTabSelected
        // and the tab 3 (contacts) selection in onStart depend on.
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.lbl_systems));
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.lbl_overview));
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.lbl_service));
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.lbl_contacts));
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.lbl_call_lists));

        for (int i = 0; i < mTabLayout.getTabCount(); i++) {

            // Inflated without a parent, so the custom_text layout must have a
            // CustomRegularTextView as its root or the cast fails.
            CustomRegularTextView tabTextView = (CustomRegularTextView) LayoutInflater.from(getActivity()).inflate(R.layout.custom_text, null);

            mTabLayout.getTabAt(i).setCustomView(tabTextView);

        }

        // Tab 0 is styled here by hand because it is selected while it is added, before the
        // listener exists, so onTabSelected never styles it.
        TextView tabText = (TextView) mTabLayout.getTabAt(0).getCustomView();
        tabText.setTypeface(BoldFontLoader.getInstance(getContext()).getTypeface());
        tabText.setTextColor(getResources().getColor(R.color.color_light_black));

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                TextView tabText = (TextView) tab.getCustomView();
                tabText.setTypeface(BoldFontLoader.getInstance(getContext()).getTypeface());
                tabText.setTextColor(getResources().getColor(R.color.color_light_black));

                // Each case replaces the child container with a new fragment that gets the current
                // locationItems as JSON; the tag matters only for back stack entries, and no call
                // here adds one.
                switch (mTabLayout.getSelectedTabPosition()) {
                    case 0:
                        showChildFragment(new SystemsListFragment(), false, "a", AppUtils.toJson(locationItems));
                        // Posting waits until the new child has been laid out, so fullScroll uses
                        // the new content height and ends at the bottom.
                        svLocation.post(new Runnable() {
                            public void run() {
                                svLocation.fullScroll(View.FOCUS_DOWN);
                            }
                        });

                        break;
                    case 1:
                        showChildFragment(new ActivityListFragment(), false, "b", AppUtils.toJson(locationItems));
                        svLocation.post(new Runnable() {
                            public void run() {
                                svLocation.fullScroll(View.FOCUS_DOWN);
                            }
                        });
                        break;
                    case 2:
                        // The first system's key, once the systems have come; until then, or for a
                        // location without systems, the location's own key stands.
                        if (systemResponse != null && systemResponse.items != null && !systemResponse.items.isEmpty()) {
                            // This changes the shared locationItems, so the key also goes into
                            // later tab payloads and the service request intent.
                            locationItems.setSourceSystemKey(systemResponse.items.get(0).sourceSystemKey);
                        }
                        // Serialized after the key change above, so the service list receives the
                        // first system's key once systems have loaded.
                        showChildFragment(new NewServiceListFragment(), false, "c", AppUtils.toJson(locationItems));
                        svLocation.post(new Runnable() {
                            public void run() {
                                svLocation.fullScroll(View.FOCUS_DOWN);
                            }
                        });
                        break;
                    case 3:
                        showChildFragment(new ContactFragment(), false, "c", AppUtils.toJson(locationItems));
                        svLocation.post(new Runnable() {
                            public void run() {
                                svLocation.fullScroll(View.FOCUS_DOWN);
                            }
                        });
                        break;
                    case 4:
                        showChildFragment(new CallListFragment(), false, "call list", AppUtils.toJson(locationItems));
                        svLocation.post(new Runnable() {
                            public void run() {
                                svLocation.fullScroll(View.FOCUS_DOWN);
                            }
                        });
                        break;

                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

                // The tab that loses focus goes back to the light typeface and grey color, the
                // opposite of onTabSelected.
                TextView tabText = (TextView) tab.getCustomView();
                tabText.setTypeface(LightFontLoader.getInstance(getContext()).getTypeface());
                tabText.setTextColor(getResources().getColor(R.color.color_light_grey));

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        mTabLayout.setSmoothScrollingEnabled(true);
        // Tab 0 is selected already, since TabLayout selects the first tab added, so this select()
        // reaches only onTabReselected, which does nothing. The systems list for tab 0 is shown
        // from onSystemLoaded instead.
        mTabLayout.getTabAt(0).select();

    }

    /**
     * Show Translucent Popup Method for Location Popup
     * Any touch marks the popup as seen and dismisses it.
     */
    private void showTranslucentPopup() {
        // A full-screen translucent dialog with no title that lies over the screen while the
        // in-layout popup is visible.
        popupDialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar) {

            @Override
            public boolean dispatchTouchEvent(MotionEvent ev) {

                // Any touch event, including the first down event, marks the popup seen and closes
                // the dialog; returning true consumes it, so nothing underneath receives the
                // touch.
                markPopupSeen();
                popupDialog.dismiss();
                return true;
            }

        };

        popupDialog.show();
    }


    private void showPasscardDialog() {
        // The callback is set again on each show and replaces the earlier one; cancel only closes
        // the dialog.
        passcardDialog.setCallback(new PasscardDialog.PasscardDialogCallback() {

            @Override
            public void onCancel() {
                passcardDialog.dismiss();
            }

            @Override
            public void onSubmit(String userPasscard) {
                // Kept in the field for the contact search intent; a typed passcard is not written
                // to preferences here.
                LocationDetailFragment.this.passcard = userPasscard;
                AppUtils.getInstance().hideKeyboard(getActivity(), passcardDialog.passcardInput.getWindowToken());
                requestContactPasscard(userPasscard);
            }
        });
        passcardDialog.show();
    }

    /**
     * Requests the systems and equipment types of the location.
     *
     * @param location
     */

    private void requestSystemsAndEquipment(LocationItemsList location) {
        SystemRequestDTO reqDTO = new SystemRequestDTO();
        // The window starts 30 days before today, with the first page of 10 systems and an empty
        // search text.
        reqDTO.setStartDate(AppUtils.getDateFromToday(-30));
        reqDTO.setPageSize(10);
        reqDTO.setPageNumber(1);
        reqDTO.setLocationID(location.locationID);
        reqDTO.setSearchText("");
        // The answer arrives in onSystemLoaded or onError, and equipment types arrive in
        // onEquipmentTypes; this code does not fix which one comes first.
        systemViewModel.loadSystems(reqDTO, false);


        GetEquipmentTypeReqDTO dto=new GetEquipmentTypeReqDTO();
        dto.setLocationID(location.locationID);
        systemViewModel.loadEquipmentTypes(dto);

    }

    /**
     * Create Request button visibility check.
     */
    private void updateCreateRequestVisibility(SystemResponseDTO data) {

        // Only the first system's sourceSystemKey decides the button; no system hides it.
        if (data.items == null || data.items.isEmpty() || data.items.get(0).sourceSystemKey == null) {
            btnCreateRequest.setVisibility(View.GONE);
        } else {
            btnCreateRequest.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Show another fragment inside fragment.
     */
    private void showChildFragment(BaseFragment fragment, Boolean addtoStack, String tag, String jsonString) {
        // Does nothing when the fragment has no activity, for example after it has been detached.
        if (getActivity() != null) {
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            if (jsonString != null) {
                Bundle bundle = new Bundle();
                bundle.putString("DATA", jsonString);
                fragment.setArguments(bundle);
            }
            // Replace removes whatever child fragment is in child_fragment_layout, so only one
            // tab's content is attached at a time.
            fragmentTransaction.replace(R.id.child_fragment_layout, fragment);

            if (addtoStack) {
                fragmentTransaction.addToBackStack(tag);
            }
            // Committing after the state has been saved throws IllegalStateException; it is
            // caught, so that transaction is dropped and the old child stays.
            try {
                fragmentTransaction.commit();
            } catch (IllegalStateException ex) {

            }
        }
    }

    /**
     * Tracks an analytics event, adding the location name when the event expects it.
     *
     * @param eventName
     * @param hasLocationNameFeild
     */
    private void trackEvent(String eventName, boolean hasLocationNameFeild) {
        // Only events listed in the MixPanelEvent configuration are sent; when no list has been
        // loaded, nothing is tracked.
        if (null != MixPanelEvent.getInstance().getEventList()) {
            if (MixPanelEvent.getInstance().hasEvent(eventName)) {
                MixpanelAPI tracker = StanleyApplication.getAnalytics();
                try {
                    JSONObject jsonObject = new JSONObject();
                    // For example, trackEvent("LocationFollowed", true) adds LocationName only
                    // when that event's configured payload includes the field; otherwise the event
                    // is sent with an empty JSON object.
                    if (hasLocationNameFeild && MixPanelEvent.getInstance().hasPayloadField(eventName, "LocationName")) {
                        jsonObject.put("LocationName", locationItems.locationName);
                    }

                    tracker.track(eventName, jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void setupToolbar() {
        // The toolbar belongs to the host activity, which must provide toolbar, toolbar_title and
        // img_toolbar_logo; it runs on every resume so that the title comes back after other
        // screens change it.
        toolbar = getActivity().findViewById(R.id.toolbar);
        toolbar.setTitle(resources.getString(R.string.lbl_space));
        TextView title = toolbar.findViewById(R.id.toolbar_title);
        title.setVisibility(View.VISIBLE);
        toolbar.findViewById(R.id.img_toolbar_logo).setVisibility(View.GONE);
        toolbar.setNavigationIcon(R.drawable.ic_back_white);
        title.setText(R.string.lbl_my_location_details);


    }


    private void requestContactPasscard(String enteredPasscard) {
        ContactPasscardRequestDTO reqDTO = new ContactPasscardRequestDTO();
        reqDTO.setPasscardNumber(enteredPasscard);
        reqDTO.setLocationID(locationItems.locationID);
        // Asks the server to accept the passcard for this location at a minimum authority level of
        // 1; the answer comes back in onPasscardResult.
        reqDTO.setMinimumAuthorityLevel(1L);
        passcardViewModel.validatePasscard(reqDTO, false);
    }

    private void dialPhone(String phone) {
        AppUtils.callPhone(getActivity(), phone);
    }

    /**
     * With the counter at 0, "A" gives "A" and the counter becomes 1; then "B" gives ", B". A null
     * part gives an empty string and leaves the counter as it was.
     */
    private String appendAddressPart(String part) {
        String appendedPart;
        if (part == null) {
            appendedPart = "";
        } else {
            if (addressPartCount != 0) {
                appendedPart = ", " + part;
            } else {
                appendedPart = part;
            }
            addressPartCount++;
        }

        return appendedPart;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 10003 matches the startActivityForResult call in onClick; on RESULT_OK the follow is
        // tracked and the details are reloaded, which redraws the label as following.
        if (requestCode == 10003 && resultCode == Activity.RESULT_OK) {
            trackEvent("LocationFollowed", true);

            bindLocationDetails();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    public void setupViews() {

        resources = getResources();
        // Both checks compare exact permission strings; a changed wording on the server would turn
        // the feature off.
        canCreateRequest = AppUtils.getPermissions().contains("Create/Edit Service Requests");
        canEditCallList = AppUtils.getPermissions().contains("View/Edit Access & Call List");

        // Visible by default and hidden below without the permission. The canEdit observer and
        // onSystemLoaded can hide it again later.
        mAddContact.setVisibility(View.VISIBLE);

        if (!canCreateRequest) {
            btnCreateRequest.setVisibility(View.GONE);
        }

        if (!canEditCallList) {
            mAddContact.setVisibility(View.GONE);
        }




        // The passcard dialog and its view model are created here rather than in onCreate, so the
        // add contact flow works only after the view exists.
        passcardDialog = new PasscardDialog(getActivity(), dialogCancelable);
        passcardViewModel = new PasscardViewModel(this);
        mBtnGotIt.setOnClickListener(this);
        follow_view.setOnClickListener(this);
        mAddContactBtn.setOnClickListener(this);
        mSerReqBtn.setOnClickListener(this);
        btnCreateRequest.setOnClickListener(this);
        ll_popup_placeystem.setOnClickListener(this);
        mAddContact.setOnClickListener(this);
        dialogHelper = new AlertDialogHelper(getContext(), this);
        // setupViews runs before setupTabs, so the systems request has been sent before the tabs
        // exist.
        bindLocationDetails();

        // This listener consumes every touch on rl_location by returning true, and marks the popup
        // seen only while the popup layout is visible.
        mRlLocation.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (ll_popup_placeystem.getVisibility() == View.VISIBLE) {
                    markPopupSeen();
                }
                return true;
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_location_detail, container, false);
            ButterKnife.bind(this, rootView);
            setupViews();
            setupTabs();
        }
        return rootView;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to the activity, so its LiveData is shared with other fragments of the same
        // activity that set hasSystems and canEdit.
        LocationViewModel viewModel = new ViewModelProvider(this.requireActivity()).get(LocationViewModel.class);
        viewModel.getHasSystems().observe(getViewLifecycleOwner(), haveSystem -> {
            // This condition reduces to not haveSystem or not canCreateRequest, so the button is
            // shown only when both are true.
            if (!haveSystem && !canCreateRequest || !haveSystem || !canCreateRequest) {
                btnCreateRequest.setVisibility(View.GONE);
            } else {
                btnCreateRequest.setVisibility(View.VISIBLE);
            }
            // A loaded response then overrides the result above: the button shows only when the
            // first system has a sourceSystemKey.
            if (systemResponse != null) {
                updateCreateRequestVisibility(systemResponse);
            }
            // Equipment types, once present, override again: the button starts hidden and any
            // single type with isMonitoredOnly false shows it. For example, [true, false] shows it
            // and [true, true] hides it.
            if (!equipmentTypes.isEmpty()) {
                btnCreateRequest.setVisibility(View.GONE);
                for (int i = 0; i < equipmentTypes.size(); i++) {
                    /*
                     * A single equipment type that is not monitored only
                     * is enough to make the button visible.
                     */
                    if (equipmentTypes.get(i).isMonitoredOnly == false) {
                        btnCreateRequest.setVisibility(View.VISIBLE);
                    }
                }
            }

            // The permission can only hide it: the rules above stand for a user who has it.
            if (!AppUtils.getPermissions().contains("Create/Edit Service Requests")){
                btnCreateRequest.setVisibility(View.GONE);
            }



        });
        viewModel.getCanEdit().observe(getViewLifecycleOwner(), canEdit -> {
            // False always hides add contact; true shows it only with the call list permission and
            // when the location is not service only, and otherwise leaves it as it was.
            if (!canEdit) {
                mAddContact.setVisibility(View.GONE);
            } else if (canEdit && canEditCallList){

                if(!serviceOnly){
                    mAddContact.setVisibility(View.VISIBLE);
                }
            }

        });

    }

    @Override
    public void onPasscardResult(final ContactPasscardResponseDTO response, final ContactPasscardRequestDTO request) {
        // A null response is ignored, so the dialog stays as it is.
        if (response != null) {
            if (response.isSuccess) {
                if (passcardDialog.isShowing()) {
                    passcardDialog.dismiss();
                }
                Intent intent = new Intent(getActivity(), SearchContactActivity.class);
                // The passcard sent is the stored or typed value that was validated, together with
                // the current location JSON.
                intent.putExtra("PASSCARD", passcard);
                intent.putExtra("DATA", AppUtils.toJson(locationItems));
                trackScreen("Contact Added",
                        "Properties",
                        AppUtils.toJson(locationItems),
                        AnalyticsAction.CATEGORY_SCREEN);
                startActivity(intent);
            } else {
                // A rejected passcard while the dialog is open shows the error and clears the
                // input; a rejected saved passcard opens the dialog so one can be typed.
                if (passcardDialog.isShowing()) {
                    passcardDialog.setMessage(getActivity().getString(R.string.lbl_passcard_not_correct));
                    passcardDialog.clearInput();
                } else {
                    showPasscardDialog();
                }


            }
        }
    }

    @Override
    public void onFollowResponse(FollowLocationListResDTO followLocationList) {
        // After an unfollow the details are reloaded, so onSystemLoaded redraws the follow label
        // from the server state.
        bindLocationDetails();

    }

    @Override
    public void onSystemLoaded(SystemResponseDTO systemResponse, SystemRequestDTO request) {

        if (systemResponse != null) {
            // Stored before the try block, so tab 2 and the service request still see the response
            // even if the block below fails.
            this.systemResponse = systemResponse;
            updateCreateRequestVisibility(systemResponse);
            systems = systemResponse.items;
            // An empty systems list makes get(0) throw; the catch then skips the rest of this
            // block, leaving the phone, label and popup unchanged.
            try {
                if (systems != null) {
                    String strPhone = systems.get(0).phoneNumber;
                    // The first system's phone number is also saved under SYSTEM_PHONE_NUMBER in
                    // preferences.
                    AppSession.getInstance().getPreferences().putString("SYSTEM_PHONE_NUMBER", strPhone);

                    if(systems.get(0).isServiceOnly){
                        serviceOnly = true;
                    }
                    if(serviceOnly){
                        mAddContact.setVisibility(View.GONE);
                    }
                    AppSession.getInstance().getPreferences().putBoolean("SERVICE_ONLY",systems.get(0).isServiceOnly);
                    // The label text set here is what onClick compares to choose between follow
                    // and unfollow.
                    if (systems.get(0).isFollowed) {
                        follow_view.setTextColor(resources.getColor(R.color.color_black));
                        follow_view.setText(resources.getString(R.string.lbl_following));
                        follow_view.setBackgroundResource(R.drawable.bg_state_yellow);
                    } else {

                        follow_view.setTextColor(resources.getColor(R.color.color_light_grey));
                        follow_view.setText(resources.getString(R.string.lbl_folow));
                        follow_view.setBackgroundResource(R.drawable.border_rectangle_square);
                        // The popup appears only for an unfollowed location whose popup flag is
                        // still false.
                        if (!isLocationPopupShown()) {
                            /*
                             * Show Translucent Popup for Location Details
                             */
                            showTranslucentPopup();

                            // The separator is hidden while the popup layout is shown; hidePopup
                            // restores it.
                            mSeparatorView.setVisibility(View.GONE);
                            ll_popup_placeystem.setVisibility(View.VISIBLE);
                        } else {
                            hidePopup();
                            // When the popup was already seen, any translucent dialog still open
                            // from an earlier load is closed.
                            if (popupDialog != null && popupDialog.isShowing()) {
                                dismissPopup();
                            }
                        }

                    }
                    phone_value_view.setText(AppUtils.formatPhone(systems.get(0).phoneNumber));

                }
            } catch (Exception e) {
            }

            // Refresh the systems list when the systems tab is selected
            if (mTabLayout.getSelectedTabPosition() == 0) {
                showChildFragment(new SystemsListFragment(), false, "a", AppUtils.toJson(locationItems));

            }

            // The listener is set again on each load; it reads the systems field when tapped, so
            // it always dials the latest first system.
            phone_value_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppUtils.registerClick();
                    // A location without systems has no number to dial.
                    if (systems != null && !systems.isEmpty()) {
                        dialPhone(systems.get(0).phoneNumber);
                    }
                }
            });
        }
    }

    @Override
    public void onSystemsFailed(SystemsResListDTO response, SystemRequestDTO request) {
    }

    @Override
    public void onError(String errorDescription, int errorCode) {
        // Saved before the message is chosen, so even the outage path leaves the code in place.
        lastErrorCode = errorCode;

        String errorMessage = errorDescription;

        // 807 and 500 swap in local strings, 404 and 503 go to the outage screen and finish the
        // host activity without a dialog, 401 and 403 use their own strings, and any other code
        // shows the given description.
        if (errorCode == 807) {
            errorMessage = resources.getString(R.string.msg_no_network);

        } else if (errorCode == 500) {
            errorMessage = resources.getString(R.string.msg_server_unreachable);

        } else if (errorCode == 404 || errorCode == 503) {
            Intent intent = new Intent(getActivity(), SystemOutageActivity.class);
            startActivity(intent);
            getActivity().finish();
            return;
        } else if (errorCode == 401) {
            errorMessage = getActivity().getResources().getString(R.string.msg_session_expired);
        } else if (errorCode == 403) {
            errorMessage = getActivity().getResources().getString(R.string.no_data_message);
        }
        // The dialog is shown only while attached, because dialogHelper needs a valid context.
        if (isAdded()) {
            dialogHelper.show(
                    errorMessage,
                    this.resources.getString(R.string.btn_ok), null,
                    AlertDialogHelper.ButtonType.SINGLE_BUTTON);
        }
    }

    @Override
    public void onEquipmentTypes(ArrayList<EquipmentType> equipmentTypes) {
        // The button is not recomputed here; the new list takes effect the next time hasSystems is
        // emitted.
        this.equipmentTypes = equipmentTypes;
    }

    @Override
    public void onActivitiesFailed(SystemsResListDTO response, SystemRequestDTO request) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView, so these view models and locationItems already exist
        // when setupViews starts the first load.
        systemViewModel = new SystemViewModel(this);
        followViewModel = new FollowViewModel(this);
        readLocationArgs();
        // locationItems is parsed first so that the event can carry LocationName.
        trackEvent("LocationDetailScreenViewed", true);
    }


    @Override
    public void onDialogDismissed() {
        // Runs for OK or Yes on any dialog from dialogHelper, so the branches below use
        // lastErrorCode and unfollowPending to tell which dialog it was.
        dialogHelper.cancel();
        // lastErrorCode was saved by onError. A 401 clears the task and restarts at login.
        if (401 == lastErrorCode) {
            Intent intent = new Intent(getContext(), LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            getActivity().finish();

        } else if (unfollowPending) {
            // Yes to the unfollow question tracks the event and sends follow=false for this
            // location only; the reply comes to onFollowResponse.
            trackEvent("LocationUnfollowed", true);

            FollowLocationListReqDTO reqDTO = new FollowLocationListReqDTO();
            reqDTO.setLocationIds(toLongList(locationItems.locationID));
            reqDTO.setFollow(false);
            followViewModel.updateFollow(reqDTO);
            // Cleared after sending, so a later OK on an error message does not send another
            // unfollow.
            unfollowPending = false;
        } else {
            dialogHelper.cancel();
        }
    }


    @Override
    public void onClick(View view) {
        AppUtils.registerClick();

        if (view.getId() == R.id.follow_view) {
            /**
             * Remember that follow was clicked.
             */
            AppSession.getInstance().getPreferences().putBoolean("IS_FOLLOWED_CLICKED", true);

            // The label text picks the action, so these comparisons depend on the exact strings
            // set in onSystemLoaded. A label matching neither does nothing.
            if (follow_view.getText().toString().equals(resources.getString(R.string.lbl_folow))) {
                Intent confirm = new Intent(getActivity(), ConfirmFollowActivity.class);
                String bundleData = AppUtils.toJson(locationItems);
                confirm.putExtra("DATA", bundleData);
                // Disabled until onResume, so a second tap cannot open another confirm screen
                // while this one is open.
                startActivityForResult(confirm, 10003);
                follow_view.setEnabled(false);
            } else if (follow_view.getText().toString().equals(resources.getString(R.string.lbl_following))) {
                // Read by onDialogDismissed when Yes is chosen and cleared by onDialogCancelled
                // when No is chosen.
                unfollowPending = true;
                dialogHelper.show(getString(R.string.lbl_unfollow_location), getString(R.string.btn_yes),
                        getString(R.string.btn_no), AlertDialogHelper.ButtonType.DUAL_BUTTON);

            }
        } else if ((view.getId() == R.id.popup_placeystem)) {

            /**
             * When PopUp is visible set visibility gone
             */
            if (ll_popup_placeystem.getVisibility() == View.VISIBLE) {
                // Tapping the popup layout marks it seen only while it is visible; otherwise the
                // tap does nothing.
                markPopupSeen();

            }
        } else if (view.getId() == R.id.btn_got) {

            /**
             * When PopUp is visible set visibility gone
             */
            if (ll_popup_placeystem.getVisibility() == View.VISIBLE) {
                markPopupSeen();

            }
        }
        else if ((view.getId() == R.id.ll_addcontact) || (view.getId() == R.id.add_contact_button)) {
            // onAddContactClicked reads the same preference again and applies the 1000 ms debounce
            // before using it.
            passcard = AppSession.getInstance().getPreferences().getString("PASSCARD_KEY", null);
            onAddContactClicked();
        } else if ((view.getId() == R.id.button_layout) || (view.getId() == R.id.btn_service_req)) {


            // Taps before systems have come are ignored: the request screen reads the first one.
            if (systems == null || systems.isEmpty() || SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                return;
            }
            lastClickTime = SystemClock.elapsedRealtime();

            trackEvent("CreateServiceRequestfromLocation", true);


            Intent intent = new Intent(getActivity(), AddServiceRequestActivity.class);
            if (systems != null) {
                // The first system's phone is copied into locationItems before it is serialized,
                // so the request screen receives it in DATA.
                locationItems.phoneNumber = systems.get(0).phoneNumber;
            }
            intent.putExtra("DATA", AppUtils.toJson(locationItems));
            // The whole last system response is sent as SYSTEM next to the location DATA.
            intent.putExtra("SYSTEM", AppUtils.toJson(systemResponse));
            startActivity(intent);
        }
    }

    @Override
    public void onDialogCancelled() {
        dialogHelper.cancel();
        // No to the unfollow question: a later OK on another message must not send it.
        unfollowPending = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the contact close flag to a single space, the same value onPause writes.
        AppSession.getInstance().getPreferences().putString("IS_CONTACT_CLOSE", " ");
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
        AppSession.getInstance().getPreferences().putString("IS_CONTACT_CLOSE", " ");
        // Resetting the updated flag here means the contacts tab is selected in onStart only once
        // for each time the flag is set.
        AppSession.getInstance().getPreferences().putString("IS_CONTACT_UPDATED", " ");

    }


    @Override
    public void onResume() {
        super.onResume();
        setupToolbar();
        // Enables the follow control again after the confirm screen returns, whatever its result.
        follow_view.setEnabled(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The default of a single space matches the reset value; only the exact text
        // IS_CONTACT_UPDATED selects tab 3, which fires onTabSelected and shows ContactFragment.
        String isContactUpdated = AppSession.getInstance().getPreferences().getString("IS_CONTACT_UPDATED", " ");
        if (isContactUpdated.equals("IS_CONTACT_UPDATED")) {
            mTabLayout.getTabAt(3).select();
        }
    }

    @Override
    public void onStop() {
        // Flushes queued analytics events before the fragment stops, so events tracked on this
        // screen are sent.
        StanleyApplication.getAnalytics().flush();
        super.onStop();
    }


}
