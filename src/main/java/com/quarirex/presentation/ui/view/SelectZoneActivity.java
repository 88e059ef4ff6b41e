/*
 * Shows one system's areas and zones so the user can pick the zones to test, then hands the choice
 * to ConfirmTestActivity. setupViews reads the system JSON from the "DATA" extra (plus optional
 * manage-test JSON), fills the header and requests areas; onGetAreaSystemSuccess then builds the
 * adapter, applies the areas and installs the select-all and child-click listeners. Those
 * listeners keep three things in step: each zone's isZoneSelected flag, each area's isSelected
 * code, and the static selectedSystems list, which holds one entry per area location and is shared
 * with the adapter. Errors become dialogs, and a 401 leads back to login once the dialog is
 * dismissed.
 */
package com.quarirex.presentation.ui.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.quarirex.presentation.net.dto.system.AreaResponseData;
import com.quarirex.presentation.net.dto.system.GetAreaSystemRequestDTO;
import com.quarirex.presentation.net.dto.system.GetAreaSystemResponseDTO;
import com.quarirex.presentation.net.dto.system.InstalledSystem;
import com.quarirex.presentation.net.dto.system.SystemDetailsReqDTO;
import com.quarirex.presentation.net.dto.system.SystemDetailsResDTO;
import com.quarirex.presentation.net.dto.system.SystemResponseDetails;
import com.quarirex.presentation.net.dto.system.SystemsListDTO;
import com.quarirex.presentation.net.dto.system.ZoneStatusData;
import com.quarirex.presentation.ui.view.adapter.ZoneExpandableAdapter;
import com.quarirex.presentation.ui.viewmodels.AreaViewModel;
import com.quarirex.presentation.ui.widget.AlertDialogHelper;
import com.quarirex.presentation.ui.widget.CustomBoldTextView;
import com.quarirex.presentation.ui.widget.CustomExtraBoldTextView;
import com.quarirex.presentation.ui.widget.CustomRegularTextView;

import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.resources.session.AppSession;
import app.resources.presenter.callback.AreaView;
import app.resources.presenter.callback.LoadingView;
import app.resources.presentation.common.dialog.DialogCallbacks;
import app.resources.util.AppUtils;
import app.resources.util.analytics.AnalyticsAction;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class SelectZoneActivity extends BaseActivity implements LoadingView, AreaView, DialogCallbacks {
    @BindView(ViewIds.expandable_list_view)
    ExpandableListView mExpandableListView;

    @BindView(ViewIds.system_name_view)
    CustomBoldTextView mSystemNameView;
    @BindView(ViewIds.tv_systemnumber)
    CustomRegularTextView mSystemNumber;

    @BindView(ViewIds.btn_check)
    protected ImageView mImgSelectAll;
    @BindView(ViewIds.tv_address_zone)
    protected CustomRegularTextView tvAddress;
    @BindView(ViewIds.tv_location_zone)
    protected CustomBoldTextView tvLocationName;
    @BindView(ViewIds.close_view)
    protected ImageView mCloseView;
    @BindView(ViewIds.title_view)
    protected CustomExtraBoldTextView mTextView;

    Resources resources;
    /**
     * Recreated on each area response and given to the adapter; each InstalledSystem keeps
     * zoneNumberList (masZoneId values) and zoneIdList (getZoneId as text) in the same order.
     */
    public static ArrayList<InstalledSystem> selectedSystems;
    /**
     * Drives the select-all image, is recomputed on each zone click, and is passed to the confirm
     * screen.
     */
    public boolean allZonesSelected;
    private ZoneExpandableAdapter adapter;
    Context context;
    private AlertDialogHelper dialogHelper;
    private int errorCode;
    private SystemsListDTO system;
    private AreaViewModel areaViewModel;
    /**
     * After applyAreas this is the same list object as the response items, so the cast needs an
     * ArrayList at runtime; child-click group positions index into it.
     */
    private ArrayList<AreaResponseData> areaList;
    List<AreaResponseData> areas;
    private String systemDataJson;

    /**
     * Raw JSON from the MANAGE_TEST_DATA extra, forwarded unchanged to the confirm screen; its
     * parsed zone field drives preselection.
     */
    private String manageTestData;
    private boolean isManageTest;
    private SystemResponseDetails manageTestDetails;

    /**
     * The view model was built with this activity, which implements the AreaView callbacks such as
     * onGetAreaSystemSuccess; an empty search text is sent with the system's equipment id.
     */
    private void requestAreas() {
        GetAreaSystemRequestDTO getAreaSystemDTO = new GetAreaSystemRequestDTO();
        getAreaSystemDTO.setSearchText("");
        getAreaSystemDTO.setEquipmentId(system.equipmentID);
        areaViewModel.getAreaSystem(getAreaSystemDTO);
    }

    /**
     * Every value is a string: for zones "3" and "7" the zones entry is "[3, 7]" and count is "2".
     */
    private Bundle createZoneBundle(ArrayList<String> zones, SystemsListDTO system) {
        Bundle bundle = new Bundle();
        bundle.putString("zones", zones.toString());
        bundle.putString("count", String.valueOf(zones.size()));
        bundle.putString("id", String.valueOf(system.equipmentID));

        return bundle;
    }

    /**
     * Reads only the isZoneSelected flags, not selectedSystems, walking areas and zones in list
     * order; returns an empty list before areas load, and each area must have a non-null
     * zoneStatus list.
     */
    private ArrayList<String> getSelectedZoneIds() {
        ArrayList<String> zoneIds = new ArrayList<>();

        if (areaList != null && areaList.size() > 0) {
            for (int i = 0; i < areaList.size(); i++) {
                List<ZoneStatusData> zoneStatuses = areaList.get(i).zoneStatus;

                for (int j = 0; j < zoneStatuses.size(); j++) {
                    if (zoneStatuses.get(j).isZoneSelected)
                        zoneIds.add(zoneStatuses.get(j).masZoneId);
                }
            }
        }

        return zoneIds;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_select_zone);

        // Must come before setupViews, which writes to the bound views.
        ButterKnife.bind(this);
        // Must exist before setupViews, since setupViews ends by calling requestAreas.
        areaViewModel = new AreaViewModel(this);

        dialogHelper = new AlertDialogHelper(this);

        setupViews();
    }

    private void setupViews() {
        final Gson jsonParser = new Gson();

        // A missing extra means a normal placement flow.
        isManageTest = getIntent().hasExtra("IS_MANAGE_TEST") ?
                getIntent().getBooleanExtra("IS_MANAGE_TEST", false)
                : false;

        resources = getResources();
        mTextView.setText(isManageTest ? resources.getString(StringIds.lbl_manage_sch_test)
                : resources.getString(StringIds.lbl_place_syatem));

        manageTestData = getIntent().getStringExtra("MANAGE_TEST_DATA");
        // With no extra Gson yields null here, so manageTestDetails is read only on paths guarded
        // by isManageTest.
        manageTestDetails = jsonParser.fromJson(manageTestData, SystemResponseDetails.class);

        systemDataJson = getIntent().getStringExtra("DATA");
        // The "DATA" extra is required: equipmentID is read right after parsing.
        system = jsonParser.fromJson(systemDataJson, SystemsListDTO.class);

        trackScreen("System Test", "id", String.valueOf(system.equipmentID), AnalyticsAction.CATEGORY_SCREEN);

        mSystemNameView.setText(AppUtils.formatSystemName(system.systemDescription, system.systemNumber));
        mSystemNumber.setText(system.systemNumber + "");
        tvLocationName.setText(system.locationName);
        tvAddress.setText(AppUtils.formatAddress(system.formattedAddress));

        // Needs system, which is set above.
        requestAreas();

        mCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.registerClick();
                finish();
            }
        });

        // Until areas arrive, areaList is null, so a click only flips the flag and background;
        // onGetAreaSystemSuccess replaces this listener.
        mImgSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (allZonesSelected) {
                    allZonesSelected = false;
                    mImgSelectAll.setBackground(resources.getDrawable(DrawableIds.bg_checkbox_selector_partial));
                    clearSelection(false);
                } else {
                    allZonesSelected = true;
                    mImgSelectAll.setBackground(resources.getDrawable(DrawableIds.bg_checkbox_selector));
                    selectAllZones(true);
                }
            }
        });
    }


    /**
     * Empties selectedSystems, sets every area to 0 and every zone flag to false, skipping null
     * entries; any exception is swallowed, leaving the state partly reset.
     */
    private void clearSelection(boolean isUpdateAdapter) {
        try {
            if (selectedSystems != null)
                selectedSystems.clear();

            if (areaList != null) {
                for (int i = 0; i < areaList.size(); i++) {
                    AreaResponseData areaResponseDat = areaList.get(i);
                    if (areaResponseDat != null) {
                        areaResponseDat.isSelected = 0;
                        List<ZoneStatusData> zoneStatusData = areaResponseDat.getZoneStatus();
                        if (zoneStatusData != null && !zoneStatusData.isEmpty()) {
                            for (int j = 0; j < zoneStatusData.size(); j++) {
                                ZoneStatusData zoneItem = zoneStatusData.get(j);
                                if (zoneItem != null) {
                                    zoneItem.isZoneSelected = false;
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Rebuilds selectedSystems from scratch with one entry per non-null area: an area at location
     * 5 with zones "3" (id 11) and "4" (id 12) gives zoneNumberList ["3","4"] and zoneIdList
     * ["11","12"], and every zone flag becomes true.
     */
    private void selectAllZones(boolean isUpdateAdapter) {
        try {
            if (selectedSystems != null)
                selectedSystems.clear();

            if (areaList != null) {
                for (int i = 0; i < areaList.size(); i++) {
                    AreaResponseData areaResponseDat = areaList.get(i);
                    if (areaResponseDat != null) {
                        areaResponseDat.isSelected = 1;
                        InstalledSystem systemItem = new InstalledSystem();
                        systemItem.locationID = areaResponseDat.locationID;
                        List<ZoneStatusData> zoneStatusData = areaResponseDat.getZoneStatus();
                        if (zoneStatusData != null && !zoneStatusData.isEmpty()) {
                            ArrayList<String> zoneNumberList = new ArrayList<>();
                            ArrayList<String> zoneIdsList = new ArrayList<>();
                            for (int j = 0; j < zoneStatusData.size(); j++) {
                                ZoneStatusData zoneItem = zoneStatusData.get(j);
                                if (zoneItem != null) {
                                    zoneItem.isZoneSelected = true;
                                    zoneNumberList.add(zoneItem.masZoneId);
                                    zoneIdsList.add(zoneItem.getZoneId() + "");
                                }
                            }
                            systemItem.zoneNumberList = zoneNumberList;
                            systemItem.zoneIdList = zoneIdsList;
                        }
                        // An area with no zones still gets an entry, but its two lists are left
                        // unset.
                        selectedSystems.add(systemItem);
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * A null or empty response hides the list and stops, so no adapter data or group listener is
     * set.
     */
    private void applyAreas(List<AreaResponseData> areas) {
        areaList = (ArrayList<AreaResponseData>) areas;

        if (areas == null || areas.isEmpty()) {
            mExpandableListView.setVisibility(View.GONE);
            return;
        }


        // Each area's zone list is replaced in place through setZoneStatus, so areas and areaList
        // both see the de-duplicated zones.
        removeDuplicateAreas(areas);
        // Preselection runs before addAreas so the adapter's first draw shows it.
        if (isManageTest)
            applySelectedZones(areas);

        adapter.addAreas(areas);
        mExpandableListView.setVisibility(View.VISIBLE);

        // Returning false lets the list expand or collapse the group as usual;
        // onGetAreaSystemSuccess replaces this listener right after this method returns.
        mExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {


                parent.smoothScrollToPosition(groupPosition);

                return false;
            }
        });

    }

    // isSelected: 0 = no zone, 1 = all zones, 2 = some zones of the area selected
    private void applySelectedZones(List<AreaResponseData> areas) {
        // "All Zones" in any case selects everything with area code 1; otherwise zone is a comma
        // list of masZoneId values, compared exactly without trimming, so "3,7" marks zones 3 and
        // 7 and sets their areas to 2. Only the flags change here; selectedSystems is not filled.
        if (manageTestDetails.zone.equalsIgnoreCase("All Zones")) {
            allZonesSelected = true;
            for (int i = 0; i < areas.size(); i++) {
                for (int j = 0; j < areas.get(i).zoneStatus.size(); j++) {
                    areas.get(i).zoneStatus.get(j).isZoneSelected = true;
                    areas.get(i).isSelected = 1;
                }
            }
        } else {
            allZonesSelected = false;
            List<String> selectedZones = Arrays.asList(manageTestDetails.zone.split(","));
            List<String> changableList = new ArrayList<>(selectedZones);


            for (int i = 0; i < areas.size(); i++) {

                for (int j = 0; j < areas.get(i).zoneStatus.size(); j++) {

                    if (changableList.contains(areas.get(i).zoneStatus.get(j).masZoneId)) {


                        areas.get(i).zoneStatus.get(j).isZoneSelected = true;
                        areas.get(i).isSelected = 2;
                    }
                }
            }
        }
    }

    @Override
    public void onSystemDetailsSuccess(SystemDetailsResDTO response, SystemDetailsReqDTO request) {
    }

    @Override
    public void onSystemDetailsUpdated(SystemDetailsResDTO response, SystemDetailsReqDTO request) {
    }

    /**
     * Every successful response resets the selection, rebuilds the adapter and reinstalls all
     * listeners, which close over the fields set here.
     */
    @Override
    public void onGetAreaSystemSuccess(GetAreaSystemResponseDTO response, GetAreaSystemRequestDTO request) {
        areas = response.items;
        // The adapter gets this instance, so later edits to it show up after notifyDataSetChanged.
        selectedSystems = new ArrayList<>();
        selectedSystems.clear();
        if (areas != null) {
            adapter = new ZoneExpandableAdapter(this, selectedSystems, this);
            mExpandableListView.setAdapter(adapter);

            applyAreas(areas);

            // Replaces the setupViews listener: it swaps the image rather than the background and
            // redraws the list after changing the flags.
            mImgSelectAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (allZonesSelected) {
                        allZonesSelected = false;

                        mImgSelectAll.setImageDrawable(resources.getDrawable(DrawableIds.check_off));

                        clearSelection(false);
                    } else {
                        allZonesSelected = true;
                        mImgSelectAll.setImageDrawable(resources.getDrawable(DrawableIds.check_on));
                        selectAllZones(true);
                    }
                    // Selection is changed directly on the data objects, so the list must be told
                    // to redraw.
                    adapter.notifyDataSetChanged();
                }
            });

            mExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                    return false;
                }
            });

            // Toggles one zone, recomputes its area's code, updates select-all, then edits the
            // selectedSystems entry with the area's locationID.
            mExpandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                @Override
                public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, final int childPosition, long id) {
                    boolean isAllSameSelection = true;
                    boolean isAllUnSameSelection = true;

                    ZoneStatusData zoneStatusItem = adapter.getChild(groupPosition, childPosition);
                    // Assumes the adapter's groups are in the same order as areaList, since the
                    // same list was passed to addAreas.
                    AreaResponseData areaResponseData = areaList.get(groupPosition);

                    // Deselect path: the area becomes 0 if no other zone in it is still selected,
                    // else 2; with zones A and B both on, turning A off leaves B on, giving 2.
                    if (zoneStatusItem.isZoneSelected) {
                        zoneStatusItem.isZoneSelected = false;
                        isAllSameSelection = true;
                        List<ZoneStatusData> zoneStatusData = areaResponseData.zoneStatus;
                        for (int i = 0; i < zoneStatusData.size(); i++) {
                            ZoneStatusData zoneStatusItems = zoneStatusData.get(i);
                            if (zoneStatusItems != null && zoneStatusItems.isZoneSelected) {
                                isAllSameSelection = false;
                                break;
                            }
                        }

                        if (isAllSameSelection) {
                            areaResponseData.isSelected = 0;
                        } else
                            areaResponseData.isSelected = 2;

                        // Any deselection clears select-all.
                        if (allZonesSelected) {
                            mImgSelectAll.setImageDrawable(resources.getDrawable(DrawableIds.check_off));
                            allZonesSelected = false;
                        }
                        // Takes the zone out of the matching entry by its getZoneId text; an entry
                        // holding only this zone is removed instead.
                        for (int i = 0; i < selectedSystems.size(); i++) {
                            InstalledSystem installedSystem = selectedSystems.get(i);
                            if (installedSystem.locationID == areaResponseData.locationID) {
                                if (installedSystem.zoneIdList.size() > 1) {
                                    ArrayList<String> zoneNumberList = installedSystem.zoneNumberList;
                                    ArrayList<String> zoneIdList = installedSystem.zoneIdList;

                                    for (int j = 0; j < zoneIdList.size(); j++) {
                                        if ((zoneStatusItem.getZoneId() + "").equals(zoneIdList.get(j))) {
                                            zoneNumberList.remove(j);
                                            zoneIdList.remove(j);
                                        }
                                    }
                                } else if (installedSystem.zoneNumberList.size() == 1) {
                                    selectedSystems.remove(i);
                                }
                            }
                        }
                    } else {
                        // Select path: the area becomes 1 only when every non-null zone in it is
                        // now selected.
                        zoneStatusItem.isZoneSelected = true;
                        List<ZoneStatusData> zoneStatusData = areaResponseData.zoneStatus;
                        for (int i = 0; i < zoneStatusData.size(); i++) {
                            ZoneStatusData zoneStatusItems = zoneStatusData.get(i);
                            if (zoneStatusItems != null && !zoneStatusItems.isZoneSelected) {
                                isAllUnSameSelection = false;
                                break;
                            }
                        }
                        // A full area can complete the whole set: with three areas, two at 1,
                        // filling the third makes all 1 and turns select-all on.
                        if (isAllUnSameSelection) {
                            areaResponseData.isSelected = 1;
                            isAllUnSameSelection = true;
                            for (int i = 0; i < areaList.size(); i++) {
                                AreaResponseData areaResponseDataItem = areaList.get(i);
                                if (areaResponseDataItem != null && areaResponseDataItem.isSelected != 1) {
                                    isAllUnSameSelection = false;
                                    break;
                                }
                            }
                            if (isAllUnSameSelection) {
                                mImgSelectAll.setImageDrawable(resources.getDrawable(DrawableIds.check_on));
                                allZonesSelected = true;
                            }


                        } else {
                            // A partial area forces select-all off and code 2.
                            updateSelectAll(false);
                            allZonesSelected = false;
                            areaResponseData.isSelected = 2;
                        }

                        // Appends the zone to the entry for this location, or creates one; both
                        // lists get one item each so they stay parallel.
                        InstalledSystem systemItem = null;
                        boolean islocationExist = false;
                        if (!selectedSystems.isEmpty()) {
                            for (int i = 0; i < selectedSystems.size(); i++) {
                                InstalledSystem installedSystem = selectedSystems.get(i);
                                if (installedSystem.locationID == areaResponseData.locationID) {
                                    installedSystem.zoneNumberList.add(zoneStatusItem.masZoneId);
                                    installedSystem.zoneIdList.add((zoneStatusItem.getZoneId()) + "");
                                    islocationExist = true;
                                    break;
                                }
                            }
                            if (!islocationExist) {
                                systemItem = new InstalledSystem();
                                systemItem.locationID = areaResponseData.locationID;
                                systemItem.zoneNumberList = new ArrayList<>();
                                systemItem.zoneIdList = new ArrayList<>();
                                systemItem.zoneNumberList.add(zoneStatusItem.masZoneId);
                                systemItem.zoneIdList.add((zoneStatusItem.getZoneId()) + "");
                                selectedSystems.add(systemItem);
                            }
                        } else {
                            systemItem = new InstalledSystem();
                            systemItem.locationID = areaResponseData.locationID;
                            systemItem.zoneNumberList = new ArrayList<>();
                            systemItem.zoneIdList = new ArrayList<>();
                            systemItem.zoneNumberList.add(zoneStatusItem.masZoneId);
                            systemItem.zoneIdList.add((zoneStatusItem.getZoneId()) + "");
                            selectedSystems.add(systemItem);
                        }
                    }


                    // Redraw after the flags and codes changed.
                    adapter.notifyDataSetChanged();

                    return false;
                }
            });

            // Syncs the select-all image with the preselection done in applyAreas.
            if (isManageTest) {
                allZonesSelected = (manageTestDetails.zone.equalsIgnoreCase("All Zones"));

                updateSelectAll(allZonesSelected);
            }
        }
    }

    /**
     * Changes only the image; callers set allZonesSelected themselves.
     */
    public void updateSelectAll(boolean selected) {
        if (selected)
            mImgSelectAll.setImageDrawable(resources.getDrawable(DrawableIds.check_on));
        else
            mImgSelectAll.setImageDrawable(resources.getDrawable(DrawableIds.check_off));

    }

    /**
     * LinkedHashSet keeps the first copy of each zone in original order; what counts as a copy is
     * decided by ZoneStatusData's equals and hashCode.
     */
    public List<ZoneStatusData> removeDuplicateZones(List<ZoneStatusData> list) {
        Set<ZoneStatusData> set = new LinkedHashSet<ZoneStatusData>();
        List<ZoneStatusData> newList = new ArrayList<ZoneStatusData>();
        for (Iterator<ZoneStatusData> iter = list.iterator(); iter.hasNext(); ) {
            set.add(iter.next());
        }

        for (Iterator<ZoneStatusData> iter = set.iterator(); iter.hasNext(); ) {
            newList.add(iter.next());
        }

        return newList;
    }

    /**
     * Mutates each area's zone list and also returns a new list holding the same area objects.
     */
    public List<AreaResponseData> removeDuplicateAreas(List<AreaResponseData> areaData) {
        List<AreaResponseData> newList = new ArrayList<AreaResponseData>();
        for (Iterator<AreaResponseData> iter = areaData.iterator(); iter.hasNext(); ) {
            AreaResponseData element = iter.next();
            List<ZoneStatusData> zoneData = removeDuplicateZones(element.getZoneStatus());
            element.setZoneStatus(zoneData);
            newList.add(element);
        }
        return newList;

    }

    /**
     * Wired by the view binding class through a debouncing click listener.
     */
    @OnClick(ViewIds.schedule_test_button)
    void onScheduleTestClick(View view) {
        Intent schedeleTestIntent = new Intent(this, ConfirmTestActivity.class);
        schedeleTestIntent.putExtra("DATA", AppUtils.toJson(system));
        schedeleTestIntent.putExtra("ALL ZONES SELECTED", allZonesSelected);
        schedeleTestIntent.putExtra("MANAGE_TEST_DATA", manageTestData);
        schedeleTestIntent.putExtra("IS_MANAGE_TEST", isManageTest);
        // Zone ids come from the zone flags; the analytics call below recomputes the same list, so
        // both match.
        schedeleTestIntent.putStringArrayListExtra("SELECTED ZONE ID", getSelectedZoneIds());

        trackEventOfType("Test Scheduled: properties", "Properties", createZoneBundle(getSelectedZoneIds(), system),
                AnalyticsAction.TRACK);

        // The request code 10002 is matched in onActivityResult.
        startActivityForResult(schedeleTestIntent, 10002);
    }

    /**
     * errorCode is kept for onDialogDismissed. Codes 404 and 503 open the outage screen and close
     * this one without a dialog. Other unlisted codes show the message as given.
     */
    @Override
    public void onError(String message, int code) {
        errorCode = code;
        // Listed codes replace the incoming message with a local string before the dialog is
        // shown.
        if (code == 807) {
            message = getResources().getString(StringIds.msg_no_network);
        } else if (code == 500) {
            message = getResources().getString(StringIds.msg_server_unreachable);
        } else if (code == 401) {
            message = getApplicationContext().getResources().getString(StringIds.msg_session_expired);
        } else if (code == 403) {
            message = getApplicationContext().getResources().getString(StringIds.no_data_message);
        } else if(code == 404 || code == 503){
           startActivity(new Intent(this,SystemOutageActivity.class));
            finish();
         return;
        }
        // Dismissing this dialog calls onDialogDismissed, which reads the stored errorCode.
        dialogHelper.show(message, getString(StringIds.btn_ok), null, AlertDialogHelper.ButtonType.SINGLE_BUTTON);
    }

    @Override
    public void onDialogDismissed() {
        // Only a 401 leads elsewhere: the login screen starts in a fresh task and this screen
        // closes; any other code just cancels the dialog.
        dialogHelper.cancel();
        if (401 == errorCode) {
            Intent resetIntent = new Intent(getApplicationContext(), LoginActivity.class);
            // NEW_TASK with CLEAR_TASK drops the existing activity stack, so Back cannot return
            // here.
            resetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(resetIntent);
            finish();
        } else
            dialogHelper.cancel();
    }

    @Override
    public void onDialogCancelled() {
        dialogHelper.cancel();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // When the confirm screen reports success, this screen passes RESULT_OK to its own caller
        // and closes, so the whole flow unwinds.
        if (requestCode == 10002 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Writes a single space under FROM_CONFIRM each time the screen starts.
        AppSession.getInstance().getPreferences().putString("FROM_CONFIRM", " ");
    }
}
