/*
 * Shows one location's details screen: a header with name, ID, address, phone and follow state,
 * three tabs that swap child fragments, and buttons for service requests and contacts. The
 * location arrives as JSON in the DATA argument during onCreate, and initViews binds it and asks
 * the system view model for the location's systems; onSystemLoaded then fills the phone and follow
 * state and shows the first tab's list. Follow goes through ConfirmFollowActivity and an OK result
 * rebinds the screen, while unfollow is sent only from onDialogDismissed after the confirm alert;
 * onFollowResponse rebinds as well. Adding a contact first validates a passcard through the
 * passcard view model, answered in onPasscardResult. Errors from the view models arrive in
 * onError, which records the code that onDialogDismissed later reads.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.quarirex.presentation.core.di.StanleyApplication;
import com.quarirex.presentation.net.dto.Contact.ContactPasscardRequestDTO;
import com.quarirex.presentation.net.dto.Contact.ContactPasscardResponseDTO;
import com.quarirex.presentation.net.dto.authentication.MixPanelEvent;
import com.quarirex.presentation.net.dto.location.FollowLocationListReqDTO;
import com.quarirex.presentation.net.dto.location.FollowLocationListResDTO;
import com.quarirex.presentation.net.dto.location.LocationItemsEquipmentList;
import com.quarirex.presentation.net.dto.service.EquipmentType;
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
import com.quarirex.presentation.ui.viewmodels.PasscardViewModel;
import com.quarirex.presentation.ui.viewmodels.SystemViewModel;
import com.quarirex.presentation.ui.widget.AlertDialogHelper;
import com.quarirex.presentation.ui.widget.CustomBoldButton;
import com.quarirex.presentation.ui.widget.CustomBoldTextView;
import com.quarirex.presentation.ui.widget.CustomRegularTextView;
import com.quarirex.presentation.ui.widget.PasscardDialog;

import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.google.gson.Gson;
import app.resources.ColorRes;
import app.resources.DrawableIds;
import app.resources.ViewIds;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.session.AppSession;
import app.resources.util.AppUtils;
import app.resources.presentation.contract.FollowView;
import app.main.resources.presenter.view.LocationSystemsView;
import app.main.module.presenter.view.ContactPasscardView;
import app.resources.ui.common.BoldFontLoader;
import app.resources.presentation.common.LightFontLoader;
import app.resources.presentation.common.dialog.DialogCallbacks;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationEquipmentDetailFragment extends BaseFragment implements FollowView, LocationSystemsView ,
        DialogCallbacks, View.OnClickListener, ContactPasscardView {
    @BindView(ViewIds.btn_service_req)
    CustomBoldButton mSerReqBtn ;
    @BindView(ViewIds.rl_location)
    RelativeLayout mRlLocation ;
    /**
     * Items of the latest systems response; only the first is read, for the phone number and the
     * follow state.
     */
    private List<SystemsResponseListDTO> systemItems;
    @BindView(ViewIds.tab_layout)
    TabLayout mTabLayout;
    @BindView(ViewIds.btn_got)
    CustomBoldButton mBtnGotIt;
    @BindView(ViewIds.popup_placeystem)
    protected LinearLayout ll_popup_placeystem;
    @BindView(ViewIds.location_name_view)
    CustomBoldTextView location_name_view;
    @BindView(ViewIds.location_id_view)
    CustomRegularTextView location_id_view;
    @BindView(ViewIds.address_value_view)
    CustomRegularTextView address_value_view;
    @BindView(ViewIds.phone_value_view)
    CustomRegularTextView phone_value_view;
    @BindView(ViewIds.follow_view)
    CustomBoldTextView follow_view;
    /**
     * Set in initViews before anything reads it; the header, the follow label and the alerts all
     * take their strings from it.
     */
    Resources resources;
    @BindView(ViewIds.sv_location)
    NestedScrollView svLocation;
    @BindView(ViewIds.button_layout)
    LinearLayout btnCreateRequest;

    public Toolbar toolbar;

    private FollowViewModel followViewModel;
    /**
     * Set when the user taps Following and the unfollow question is shown; cleared by a cancel, or
     * once the unfollow request has been sent.
     */
    private boolean unfollowPending = false;

    /**
     * Uptime in milliseconds of the last accepted service-request tap, compared with
     * SystemClock.elapsedRealtime for the one-second guard in onClick.
     */
    private long mLastClickTime = 0L;

    private SystemViewModel systemViewModel;

    /**
     * Inflated once and kept across view recreation, so onCreateView binds views, runs initViews
     * and adds tabs only the first time.
     */
    private View rootView;

    private PasscardViewModel passcardViewModel;
    /**
     * Last passcard tried, either typed into the dialog or read from the stored PASSCARD_KEY
     * preference.
     */
    String passcardInput;
    private PasscardDialog passcardDialog;
    private boolean dialogCancelable = true;
    /**
     * Code of the last error passed to onError; onDialogDismissed sends the user to login when it
     * is 401.
     */
    private int lastErrorCode ;
    private AlertDialogHelper alertHelper;
    /**
     * Parsed in onCreate from the DATA argument; binding, tracking, follow and passcard paths all
     * read it, so it must be set before initViews runs.
     */
    LocationItemsEquipmentList location;
    private Dialog popupDialog;
    /**
     * Latest systems response; the service request button does nothing until it holds at least one
     * item, and the whole response is passed on to AddServiceRequestActivity.
     */
    private SystemResponseDTO systemResponse;
    private boolean canCreateRequest;
    private boolean canViewAccessList;

    /**
     * Reads the flag that markPopupShownAndHide writes; false until the hint has been dismissed
     * once.
     */
    private boolean isLocationPopupShown() {
        return AppSession.getInstance().getPreferences().getBoolean("IS_LOCATION_POPUP",false);
    }

    /**
     * Parses the argument only when the IS_LOCATION preference holds that same word, compared
     * ignoring case; otherwise location stays null. getArguments must return a bundle, so the
     * fragment needs arguments.
     */
    private void loadLocationFromArgs() {
        String locationData = getArguments().getString("DATA");

        Gson jsonParser = new Gson();
        String isLocation = AppSession.getInstance().getPreferences().getString("IS_LOCATION",null);
        if("IS_LOCATION".equalsIgnoreCase(isLocation)){
            location = jsonParser.fromJson(locationData, LocationItemsEquipmentList.class);
        }
    }

    /**
     * Assumes showPopup has already created the dialog; the caller in onSystemLoaded checks for
     * null first.
     */
    private void dismissPopup() {
        popupDialog.dismiss();
    }

    private void hidePopup() {
        ll_popup_placeystem.setVisibility(View.GONE);
    }

    /**
     * Fills the static header fields, then requests systems; phone and follow state come later in
     * onSystemLoaded. Called on first setup, after a confirmed follow and after each follow
     * response, so every call starts another load.
     */
    private void bindLocationDetails() {
        location_name_view.setText(location.locationName);
        location_id_view.setText(resources.getString(StringIds.lbl_id) + location.locationID);
        address_value_view.setText(AppUtils.formatAddress(location.formattedAddress));
        requestSystems(location);
    }

    /**
     * Once this is stored, onSystemLoaded never shows the hint again.
     */
    private void markPopupShownAndHide() {
        AppSession.getInstance().getPreferences().putBoolean("IS_LOCATION_POPUP", true);
        hidePopup();
    }

    /**
     * Each tab gets its own inflated text view so selection can swap font and colour: bold and
     * light black when selected, light font and light grey when not. Tab 0 is already selected
     * when the listener is added, so it is styled here by hand; its list is shown by
     * onSystemLoaded.
     */
    private void setupTabs() {
        mTabLayout.addTab(mTabLayout.newTab().setText(StringIds.lbl_systems));
        mTabLayout.addTab(mTabLayout.newTab().setText(StringIds.lbl_overview));
        mTabLayout.addTab(mTabLayout.newTab().setText(StringIds.lbl_service));

        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            CustomRegularTextView tv = (CustomRegularTextView) LayoutInflater.from(getActivity()).inflate(LayoutIds.custom_text, null);
            mTabLayout.getTabAt(i).setCustomView(tv);
        }

        TabLayout.Tab tab = mTabLayout.getTabAt(0);
        TextView tv = (TextView) tab.getCustomView();
        tv.setTypeface(BoldFontLoader.getInstance(getContext()).getTypeface());
        tv.setTextColor(getResources().getColor(ColorRes.color_light_black));

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TextView tv = (TextView) tab.getCustomView();
                tv.setTypeface(BoldFontLoader.getInstance(getContext()).getTypeface());
                tv.setTextColor(getResources().getColor(ColorRes.color_light_black));
                // Position picks the child: 0 systems, 1 activity, 2 service. Each gets the
                // location JSON and replaces the previous child without a back stack entry.
                int position = mTabLayout.getSelectedTabPosition();
                switch (position) {
                    case 0:
                        showChildFragment(new SystemsListFragment(), false, "a", AppUtils.toJson(location));
                        // Posted so the scroll runs after the new child has been laid out,
                        // bringing the tab content into view at the bottom.
                        svLocation.post(new Runnable() {@Override public void run() {svLocation.fullScroll(View.FOCUS_DOWN);}});
                        break;
                    case 1:
                        showChildFragment(new ActivityListFragment(), false, "b", AppUtils.toJson(location));
                        svLocation.post(new Runnable() {@Override public void run() {svLocation.fullScroll(View.FOCUS_DOWN);}});
                        break;
                    case 2:
                        showChildFragment(new NewServiceListFragment(), false, "c", AppUtils.toJson(location));
                        svLocation.post(new Runnable() {@Override public void run() {svLocation.fullScroll(View.FOCUS_DOWN);}});
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView tv = (TextView) tab.getCustomView();
                tv.setTypeface(LightFontLoader.getInstance(getContext()).getTypeface());
                tv.setTextColor(getResources().getColor(ColorRes.color_light_grey));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {}
        });

        mTabLayout.setSmoothScrollingEnabled(true);
    }

    private void showPopup() {
        // Transparent overlay: any touch marks the hint as seen and closes it
        popupDialog = new Dialog(getActivity(),android.R.style.Theme_Translucent_NoTitleBar) {
            @Override
            public boolean dispatchTouchEvent(MotionEvent ev) {
                markPopupShownAndHide();
                popupDialog.dismiss();
                return true;
            }
        };
        popupDialog.show();
    }

    /**
     * The callback is installed each time before the dialog is shown; submit keeps the passcard,
     * hides the keyboard and validates it, with the answer in onPasscardResult.
     */
    private void setupPasscardListener() {
        passcardDialog.setCallback(new PasscardDialog.PasscardDialogCallback() {
            @Override
            public void onCancel() {
                passcardDialog.dismiss();
            }

            @Override
            public void onSubmit(String passcard) {
                passcardInput = passcard;
                AppUtils.getInstance().hideKeyboard(getActivity(), passcardDialog.passcardInput.getWindowToken());
                sendPasscard(passcard);
            }
        });
    }

    /**
     * The toolbar belongs to the host activity, so it is set up again each time this view is
     * returned: the custom title view is shown, the logo hidden and the back icon set.
     */
    private void setupToolbar() {
        toolbar = getActivity().findViewById(ViewIds.toolbar);
        toolbar.setTitle(resources.getString(StringIds.lbl_space));

        TextView tvToolbarTitle = toolbar.findViewById(ViewIds.toolbar_title);
        tvToolbarTitle.setVisibility(View.VISIBLE);
        toolbar.findViewById(ViewIds.img_toolbar_logo).setVisibility(View.GONE);
        toolbar.setNavigationIcon(DrawableIds.ic_back_white);
        tvToolbarTitle.setText(StringIds.lbl_my_location_details);
    }

    /**
     * Asks for page 1 with 10 items for this location, an empty search and a start date from
     * getDateFromToday(-30); the answer comes back through onSystemLoaded or onError.
     */
    private void requestSystems(LocationItemsEquipmentList location) {
        SystemRequestDTO requestDTO = new SystemRequestDTO();
        requestDTO.setStartDate(AppUtils.getDateFromToday(-30));
        requestDTO.setPageSize(10);
        requestDTO.setPageNumber(1);
        requestDTO.setLocationID(location.locationID);
        requestDTO.setSearchText("");
        systemViewModel.loadSystems(requestDTO, false);
    }

    /**
     * Replaces whatever is in child_fragment_layout; data, when given, becomes the child's DATA
     * argument. Returns early when detached, because the child fragment manager cannot be used
     * then.
     */
    private void showChildFragment(BaseFragment fragment, Boolean addToBackStack, String tag, String data) {
        if (getActivity() == null) return;

        FragmentTransaction ft = getChildFragmentManager().beginTransaction();

        if (data != null) {
            Bundle bFragment = new Bundle();
            bFragment.putString("DATA", data);
            fragment.setArguments(bFragment);
        }

        ft.replace(ViewIds.child_fragment_layout, fragment);
        if (addToBackStack) {
            ft.addToBackStack(tag);
        }
        // commit throws IllegalStateException once the fragment's state has been saved; the
        // replacement is then dropped silently.
        try {
            ft.commit();
        } catch (IllegalStateException e) {}
    }

    /**
     * Sends only events named in the loaded event list. LocationName is added when requested and
     * when the list defines that field for the event, so the JSON may be empty. location must be
     * non-null when includeLocation is true.
     */
    private void trackEvent(String eventName, boolean includeLocation) {
        if (MixPanelEvent.getInstance().getEventList() != null && MixPanelEvent.getInstance().hasEvent(eventName)) {
            MixpanelAPI mixPanel = StanleyApplication.getAnalytics();
            try {
                JSONObject data = new JSONObject();
                if (includeLocation && MixPanelEvent.getInstance().hasPayloadField(eventName, "LocationName"))
                    data.put("LocationName", location.locationName);
                mixPanel.track(eventName, data);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(LayoutIds.fragment_location_detail, container, false);
            // Binding must come before initViews, which uses the bound fields.
            ButterKnife.bind(this, rootView);
            initViews();
            setupTabs();
        }
        setupToolbar();
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10003 is the request code used to start ConfirmFollowActivity in onClick; only an OK
        // result counts as a follow.
        if (requestCode == 10003 && resultCode == Activity.RESULT_OK) {
            trackEvent("LocationFollowed", true);
            // Reloads systems so the follow label updates from the server's isFollowed.
            bindLocationDetails();
        }
    }

    @Override
    public void onDialogCancelled() {
        alertHelper.cancel();
        // No to the unfollow question: a later OK on another message must not send it.
        unfollowPending = false;
    }

    @Override
    public void onAttach(Context mContext) {
        super.onAttach(mContext);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onPasscardResult(ContactPasscardResponseDTO response, ContactPasscardRequestDTO requestDTO) {
        // A null response leaves the dialog as it is.
        if (response != null) {
            if (response.isSuccess) {
                if (passcardDialog.isShowing()) {
                    passcardDialog.dismiss();
                }
                Intent intent = new Intent(getActivity(), SearchContactActivity.class);
                intent.putExtra("DATA", AppUtils.toJson(location));
                startActivity(intent);
            } else {
                // Failure with the dialog open means a typed passcard was wrong, so the error is
                // shown in it; otherwise the stored passcard failed, and the dialog opens with its
                // callback so a new one can be entered.
                if (passcardDialog.isShowing()) {
                    passcardDialog.showError(getActivity().getString(StringIds.lbl_passcard_not_correct));
                    passcardDialog.show();
                } else {
                    setupPasscardListener();
                    passcardDialog.show();
                }
            }
        }
    }

    @Override
    public void onFollowResponse(FollowLocationListResDTO followLocationListResDTO) {
        // Reloads systems so the follow label and the hint reflect the new state.
        bindLocationDetails();
    }

    @Override
    public void onSystemLoaded(SystemResponseDTO response, SystemRequestDTO reqDTO) {
        if (response != null) {
            systemResponse = response;
            systemItems = systemResponse.items;
            if (systemItems != null) {
                try {
                    // Stores and shows the first system's phone number. An empty list makes get(0)
                    // throw, and the catch then leaves the phone and follow views unchanged.
                    AppSession.getInstance().getPreferences().putString("SYSTEM_PHONE_NUMBER", systemItems.get(0).phoneNumber);
                    phone_value_view.setText(AppUtils.formatPhone(systemItems.get(0).phoneNumber));
                    // Following gives black text on yellow. Not following gives grey text on a
                    // bordered square, plus the one-time hint if it has not been dismissed yet.
                    if(systemItems.get(0).isFollowed){
                        follow_view.setTextColor(resources.getColor(ColorRes.color_black));
                        follow_view.setText(resources.getString(StringIds.lbl_following));
                        follow_view.setBackgroundResource(DrawableIds.bg_state_yellow);
                    }
                    else {
                        follow_view.setTextColor(resources.getColor(ColorRes.color_light_grey));
                        follow_view.setText(resources.getString(StringIds.lbl_folow));
                        follow_view.setBackgroundResource(DrawableIds.border_rectangle_square);

                        // When the hint was already dismissed, this also closes a hint dialog left
                        // open from an earlier load.
                        if(isLocationPopupShown()){
                            hidePopup();
                            if(popupDialog != null && popupDialog.isShowing())
                                dismissPopup();
                        }else{
                            // The dialog catches touches anywhere on screen; the hint panel in the
                            // layout is made visible underneath it.
                            showPopup();
                            ll_popup_placeystem.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e) {}
            }
            // Tab 0 gets its list here; a response after a follow leaves another tab's list shown.
            if (mTabLayout.getSelectedTabPosition() == 0) {
                showChildFragment(new SystemsListFragment(), false, "a", AppUtils.toJson(location));
            }

            // Replaced on every load so a tap dials from the latest systemItems.
            phone_value_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppUtils.registerClick();
                    // A response without systems has no number to dial.
                    if (systemItems != null && !systemItems.isEmpty()) {
                        callPhone(systemItems.get(0).phoneNumber);
                    }
                }
            });
        }
    }

    @Override
    public void onSystemsListLoaded(SystemsResListDTO systemsListResponseDTO, SystemRequestDTO systemRequest) {}

    @Override
    public void onSystemsFailed(SystemsResListDTO systemsListResponseDTO, SystemRequestDTO systemRequest) {}

    @Override
    public void onEquipmentTypes(ArrayList<EquipmentType> equipmentTypesList) {}

    @Override
    public void onError(String message, int errorCode) {
        lastErrorCode = errorCode;

        // 807 and 500 get fixed messages, and 401 and 403 their own; other codes keep the given
        // message. 404 and 503 open SystemOutageActivity and finish the host activity without an
        // alert.
        if (errorCode == 807) {
            message = resources.getString(StringIds.msg_no_network);
        } else if (errorCode == 500) {
            message = resources.getString(StringIds.msg_server_unreachable);
        } else if (errorCode == 404 || errorCode == 503) {
            startActivity(new Intent(getActivity(), SystemOutageActivity.class));
            getActivity().finish();
            return;
        } else if (errorCode == 401) {
            message = getActivity().getResources().getString(StringIds.msg_session_expired);
        } else if (errorCode == 403) {
            message = getActivity().getResources().getString(StringIds.no_data_message);
        }

        // The alert appears only while the fragment is attached, but lastErrorCode is already set
        // either way.
        if (isAdded()) {
            alertHelper.show(message,resources.getString(StringIds.btn_ok),null, AlertDialogHelper.ButtonType.SINGLE_BUTTON);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // View models are created before initViews, which reaches the system view model through
        // requestSystems.
        systemViewModel = new SystemViewModel(this);
        followViewModel = new FollowViewModel(this);
        loadLocationFromArgs();
        // location is parsed first so the event can carry LocationName.
        trackEvent("LocationDetailScreenViewed", true);
    }

    @Override
    public void onDialogDismissed() {
        alertHelper.cancel();
        // After a 401 alert, login starts in a new task that clears the back stack, and the host
        // activity ends.
        if(401 == lastErrorCode) {
            Intent intent = new Intent(getContext(), LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            getActivity().finish();
        } else {
            if (unfollowPending) {
                trackEvent("LocationUnfollowed",true);
                FollowLocationListReqDTO reqDTO = new FollowLocationListReqDTO();
                reqDTO.setLocationIds(toLongList(location.locationID));
                reqDTO.setFollow(false);
                followViewModel.updateFollow(reqDTO);
                unfollowPending = false;
            } else {
                alertHelper.cancel();
            }
        }
    }

    @Override
    public void onClick(View view) {
        AppUtils.registerClick();
        // The label's text, compared with the two string resources, decides whether this is a
        // follow or an unfollow; any other text does nothing.
        if (view.getId() == (ViewIds.follow_view)) {
            AppSession.getInstance().getPreferences().putBoolean("IS_FOLLOWED_CLICKED",true);
            if(follow_view.getText().toString().equals(resources.getString(StringIds.lbl_folow))) {
                final Intent intent = new Intent(getActivity(), ConfirmFollowActivity.class);
                intent.putExtra("DATA", AppUtils.toJson(location));
                startActivityForResult(intent, 10003);
                // Disabled so a second tap cannot start another confirm screen; onResume enables
                // it again when the user comes back.
                follow_view.setEnabled(false);
            } else if(follow_view.getText().toString().equals(resources.getString(StringIds.lbl_following))) {
                // Only marks the intent to unfollow. The request is sent from onDialogDismissed
                // when Yes is chosen.
                unfollowPending = true;
                alertHelper.show(getString(StringIds.lbl_unfollow_location),getString(StringIds.btn_yes),getString(StringIds.btn_no), AlertDialogHelper.ButtonType.DUAL_BUTTON);
            }

        } else if (view.getId() == (ViewIds.popup_placeystem)||view.getId() == (ViewIds.btn_got)) {
                // The hint panel and its Got it button both dismiss the hint, and only while it is
                // visible.
                if (ll_popup_placeystem.getVisibility() == View.VISIBLE)
                    markPopupShownAndHide();
        }else if (view.getId() == (ViewIds.button_layout)||view.getId() == (ViewIds.btn_service_req)) {
            // Ignore repeated taps within one second, and taps before systems have come: the
            // request screen reads the first one
            if (systemResponse == null || systemResponse.items == null || systemResponse.items.isEmpty()
                    || SystemClock.elapsedRealtime() - mLastClickTime < 1000L) {
                return;
            }
            // Example: an accepted tap at 5000 ms and another at 5600 ms gives 600 < 1000, so the
            // second returns; a tap at 6100 ms is accepted.
            mLastClickTime = SystemClock.elapsedRealtime();
            trackEvent("CreateServiceRequestfromLocation",true);
            final Intent intent = new Intent(getActivity(), AddServiceRequestActivity.class);
            intent.putExtra("DATA", AppUtils.toJson(location));
            // The request screen gets both the location and the whole systems response as JSON.
            intent.putExtra("SYSTEM", AppUtils.toJson(systemResponse));
            startActivity(intent);
        } else if (view.getId() == ViewIds.ll_addcontact || view.getId() == ViewIds.add_contact_button) {
            // As on the location details: the passcard kept for the user is tried first, else the
            // dialog asks for one.
            passcardInput = AppSession.getInstance().getPreferences().getString("PASSCARD_KEY", null);
            if (passcardInput != null) {
                sendPasscard(passcardInput);
            } else {
                setupPasscardListener();
                passcardDialog.show();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Resets IS_CONTACT_CLOSE to a single space each time the screen leaves the foreground.
        AppSession.getInstance().getPreferences().putString("IS_CONTACT_CLOSE", " ");
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both contact markers go back to a single space, the same default onStart reads, so a
        // stale IS_CONTACT_UPDATED does not carry over.
        AppSession.getInstance().getPreferences().putString("IS_CONTACT_CLOSE", " ");
        AppSession.getInstance().getPreferences().putString("IS_CONTACT_UPDATED", " ");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-enables the follow label that was disabled when ConfirmFollowActivity was started.
        follow_view.setEnabled(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        // This screen has no contacts tab (only tabs 0-2), so the marker selects nothing here.
        if (AppSession.getInstance().getPreferences().getString("IS_CONTACT_UPDATED", " ").equals("IS_CONTACT_UPDATED")
                && mTabLayout.getTabCount() > 3) {
            mTabLayout.getTabAt(3).select();
        }
    }

    @Override
    public void onDestroy() {
        // Pushes queued analytics events before the fragment goes away.
        StanleyApplication.getAnalytics().flush();
        super.onDestroy();
    }

    private void callPhone(String phNumber) {
        AppUtils.callPhone(getActivity(), phNumber);
    }

    /**
     * Validates the passcard for this location with a minimum authority level of 1; the view model
     * answers through onPasscardResult or onError.
     */
    private void sendPasscard(String passcard) {
        ContactPasscardRequestDTO requestDTO = new ContactPasscardRequestDTO();
        requestDTO.setPasscardNumber(passcard);
        requestDTO.setLocationID(location.locationID);
        requestDTO.setMinimumAuthorityLevel(1L);
        passcardViewModel.validatePasscard(requestDTO, false);
    }

    public void initViews() {
        // Must come first: bindLocationDetails below and later callbacks read resources. Without
        // the create permission only the button layout is hidden.
        resources = getResources();
        canCreateRequest = AppUtils.getPermissions().contains("Create/Edit Service Requests");
        canViewAccessList = AppUtils.getPermissions().contains("View/Edit Access & Call List");
        if (!canCreateRequest) {
            btnCreateRequest.setVisibility(View.GONE);
        }
        passcardDialog = new PasscardDialog(getActivity(), dialogCancelable);
        passcardViewModel = new PasscardViewModel(this);
        mBtnGotIt.setOnClickListener(this);
        follow_view.setOnClickListener(this);
        mSerReqBtn.setOnClickListener(this);
        btnCreateRequest.setOnClickListener(this);
        ll_popup_placeystem.setOnClickListener(this);
        // These two views have no bound fields, so they are looked up in rootView, which must
        // already be set.
        rootView.findViewById(ViewIds.ll_addcontact).setOnClickListener(this);
        rootView.findViewById(ViewIds.add_contact_button).setOnClickListener(this);
        alertHelper = new AlertDialogHelper(getContext(),this);
        bindLocationDetails();
        // Consumes every touch on the location area and hides the hint if it is showing.
        mRlLocation.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (ll_popup_placeystem.getVisibility() == View.VISIBLE)
                    markPopupShownAndHide();
                return true;
            }
        });
    }
}
