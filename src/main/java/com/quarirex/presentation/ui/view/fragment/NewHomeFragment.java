/*
 * Builds the home dashboard: an active-alarm bar, a location count label, a list of up to ten
 * locations to watch for a chosen day range, monitored-system counts, service counts and a page of
 * upcoming service requests. onCreate makes the view models with this fragment as their callback.
 * onCreateView inflates and binds the layout and creates the adapters. onResume calls initData,
 * which reads the permissions and location preferences, wires the clicks and then fires the loads
 * in refreshData. Results come back through the callback methods, which fill the views, and
 * failures go to onError and a dialog. The AppSession preferences carry state across screens and
 * visits: SELECTED_HOME_BUTTON, SelectedFromHome, IS_ALL_LOCATION, IS_FOLLOW_LOCATION and
 * IS_FOLLOWED_CLICKED.
 */
package com.quarirex.presentation.ui.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.resources.R;

import com.quarirex.presentation.core.di.StanleyApplication;
import com.quarirex.presentation.net.dto.Home.GetMonitoredSystemRequestDTO;
import com.quarirex.presentation.net.dto.Home.GetMonitoredSystemResponseDTO;
import com.quarirex.presentation.net.dto.Home.GetServiceRequestDTO;
import com.quarirex.presentation.net.dto.Home.GetServiceResponseDTO;
import com.quarirex.presentation.net.dto.authentication.MixPanelEvent;
import com.quarirex.presentation.net.dto.incident.IncidentGetAlarmRequestDTO;
import com.quarirex.presentation.net.dto.incident.IncidentGetAlarmResponseDTO;
import com.quarirex.presentation.net.dto.location.LocationCountReqDTO;
import com.quarirex.presentation.net.dto.location.LocationCountResDTO;
import com.quarirex.presentation.net.dto.location.LocationItemsList;
import com.quarirex.presentation.net.dto.location.LocationListEquipmentReqDTO;
import com.quarirex.presentation.net.dto.location.LocationListEquipmentResDTO;
import com.quarirex.presentation.net.dto.location.LocationListReqDTO;
import com.quarirex.presentation.net.dto.location.LocationListResDTO;
import com.quarirex.presentation.net.dto.service.ItemsResponseDTO;
import com.quarirex.presentation.net.dto.service.ServiceListRequestAllDTO;
import com.quarirex.presentation.net.dto.service.ServiceListRequestDTO;
import com.quarirex.presentation.net.dto.service.ServiceListResponseAllDTO;
import com.quarirex.presentation.net.dto.service.ServiceListResponseDTO;
import com.quarirex.presentation.net.dto.system.SystemRequestDTO;
import com.quarirex.presentation.net.dto.system.SystemResponseDTO;
import com.quarirex.presentation.ui.view.FilterActivity;
import com.quarirex.presentation.ui.view.LoginActivity;
import com.quarirex.presentation.ui.view.SystemOutageActivity;
import com.quarirex.presentation.ui.view.adapter.LocationWatchAdapter;
import com.quarirex.presentation.ui.view.adapter.UpcomingServiceAdapter;
import com.quarirex.presentation.ui.view.listener.FragmentNavigationListener;
import com.quarirex.presentation.ui.view.listener.ItemClickListener;
import com.quarirex.presentation.ui.view.listener.HomeTabListener;
import com.quarirex.presentation.ui.viewmodels.AlarmViewModel;
import com.quarirex.presentation.ui.viewmodels.LocationCountPresenter;
import com.quarirex.presentation.ui.viewmodels.LocationListViewModel;
import com.quarirex.presentation.ui.viewmodels.MonitoredSystemViewModel;
import com.quarirex.presentation.ui.viewmodels.ServiceListViewModel;
import com.quarirex.presentation.ui.widget.AlertDialogHelper;
import com.quarirex.presentation.ui.widget.CustomBoldTextView;
import com.quarirex.presentation.ui.widget.CustomRegularTextView;
import com.quarirex.presentation.ui.widget.CustomSelectGroup;
import com.quarirex.presentation.ui.widget.CustomSelectNewButton;
import com.quarirex.presentation.ui.widget.CustomSemiBoldTextView;
import com.quarirex.presentation.ui.widget.FingerprintOptinHelper;
import com.quarirex.presentation.ui.widget.RecyclerItemClickListener;

import app.resources.session.AppSession;
import app.shared.core.fingerprint.FingerprintHelper;
import app.shared.core.presenter.callback.LocationListView;
import app.shared.resources.platform.callbacks.LocationCountView;
import app.shared.core.presenter.callback.AlarmCallback;
import app.shared.resources.platform.callbacks.ServiceCallback;
import app.resources.presentation.common.dialog.DialogCallbacks;
import app.resources.util.AppUtils;
import app.resources.util.analytics.AnalyticsAction;

import java.util.List;

/**
 * The Home fragment that holds the content view - Card view details - Properties card -
 * Installs & Maintenance card
 */
public class NewHomeFragment extends BaseFragment
    implements View.OnClickListener,
        FingerprintOptinHelper.FingerprintOptinListener, LocationCountView, LocationListView, DialogCallbacks,AlarmCallback,ServiceCallback {

  /**
   * Label for the number of locations in the watch list; onLocationsLoaded picks the singular or
   * plural string.
   */
  @BindView(R.id.tv_10_locations)
  protected CustomSemiBoldTextView tv_10_locations;
  /**
   * Container hidden by refreshData when the user lacks the installs and maintenance permission.
   */
  @BindView(R.id.constraintCard)
  protected ConstraintLayout cardContainer;
  /**
   * Active-alarm bar; onAlarmsLoaded sets its visibility from the alarm count and permission, and
   * showNoPermission hides it.
   */
  @BindView(R.id.alarm_layout)
  protected LinearLayout mAlarmLayout;


  @BindView(R.id.serviceCard)
  protected CardView mServiceCard;
  /**
   * Monitored-systems tile; hidden without the system status permission, and a tap opens the
   * locations tab.
   */
  @BindView(R.id.rl_moniter_system)
  protected RelativeLayout mRlMonitorSystem;
  /**
   * Upcoming service requests list; setupServiceList attaches its adapter again on every resume.
   */
  @BindView(R.id.simpleUpcomingServicesRecyclerView)
  protected RecyclerView mServiceListVIew;
  /**
   * Locations-to-watch list, filled by onLocationsLoaded and hidden by the empty or no-permission
   * state.
   */
  @BindView(R.id.locationRecyclerView)
  protected RecyclerView mRecyclerView;
  @BindView(R.id.locationList)
  protected RelativeLayout mLocationList;
  /**
   * Empty-state block for the location list; showNoPermission also reuses it with a lock icon.
   */
  @BindView(R.id.location_no_request_data)
  protected LinearLayout location_no_request_data;
  /**
   * Empty-state block for upcoming services, shown by showUpcomingServices when no items arrive.
   */
  @BindView(R.id.ll_no_request_data)
  protected LinearLayout ll_no_request_data;
  @BindView(R.id.noImage)
  protected ImageView mNoImageView;
  @BindView(R.id.tv_location_no_request_data)
  protected TextView tv_location_no_request_data;
  @BindView(R.id.tv_no_request_data)
  protected TextView tv_no_request_data;
  /**
   * Tapping this opens FilterActivity with request code 10001; see onViewCreated.
   */
  @BindView(R.id.location_selection_layout)
  protected RelativeLayout locationSelectionLayout;
  /**
   * Tag strip showing up to two location names plus a "+N" count, filled from the request-code-1
   * result in onActivityResult.
   */
  @BindView(R.id.tag_layout)
  protected LinearLayout mTagLayout;
  @BindView(R.id.txtTagLoc1)
  protected CustomBoldTextView mFirstTagView;
  @BindView(R.id.txtTagLoc2)
  protected CustomBoldTextView mSecondTagView;
  @BindView(R.id.more_txt_view)
  protected CustomRegularTextView mMoreView;
  @BindView(R.id.location_list_name)
  protected CustomBoldTextView mLocationNameView;
  /**
   * Four monitored-system counts, set from onMonitoredSystemsLoaded.
   */
  @BindView(R.id.sysCount)
  protected CustomBoldTextView mSysCount;
  @BindView(R.id.armedCount)
  protected CustomBoldTextView mArmedCount;
  @BindView(R.id.disarmedCount)
  protected CustomBoldTextView mDisarmedCount;
  @BindView(R.id.intestCount)
  protected CustomBoldTextView mIntestCount;
  @BindView(R.id.ll_fire_count)
  protected LinearLayout mLLFireCount;
  @BindView(R.id.ll_preventative_count)
  protected LinearLayout mLLPreventiveCount;

  @BindView(R.id.tvActiveAlarm)
  protected CustomBoldTextView tvActiveAlarm;
  /**
   * Group holding the three day-range buttons; shown once locations load and disabled by
   * showNoPermission.
   */
  @BindView(R.id.edit_search_view)
  protected CustomSelectGroup mCustomRadioGrp;
  /**
   * Three service counts, set from onServiceCountLoaded; their rows open the service tab with a
   * filter.
   */
  @BindView(R.id.serviceReqCount)
  protected CustomBoldTextView mServiceCountTv;
  @BindView(R.id.inspectionCount)
  protected CustomBoldTextView mFireCountTv;
  @BindView(R.id.preventativeMaintenanceCount)
  protected CustomBoldTextView mPreventativeCountTv;

  @BindView(R.id.inspectionCard)
  protected CardView mInspectionCard;

  @BindView(R.id.rl_service)
  protected RelativeLayout rlServiceList;

  @BindView(R.id.img_inspection_card)
  protected ImageView mImageInspectionImg;
  @BindView(R.id.tv_inspection)
  protected CustomBoldTextView mTvInspection;

  /**
   * Field names and ids differ: all_service_req_button selects "isToday" (offset 0),
   * preventive_inspections_button selects "is7Days" (-7) and fire_inspections_button selects
   * "is30Days" (-30), as handled in onClick.
   */
  @BindView(R.id.all_service_req_button)
  protected CustomSelectNewButton mTodayBtn;
  @BindView(R.id.preventive_inspections_button)
  protected CustomSelectNewButton mLast7DaysBtn;
  @BindView(R.id.fire_inspections_button)
  protected CustomSelectNewButton mLast30DaysBtn;

  @BindView(R.id.rl_service_count)
  protected RelativeLayout mRLSerCount;
  /**
   * Permission flags, read from AppUtils.getPermissions by exact string match in initData and
   * onResume.
   */
  private boolean canViewAlarms;
  private boolean canViewInstalls;
  private boolean canViewSystemStatus;
  private String[] noServiceMessages;
  /**
   * Last error code from onError; onDialogDismissed reads it when the user closes the dialog.
   */
  private int errorCode;
  private HomeTabListener homeListener;
  private FragmentNavigationListener navigationListener;
  private MonitoredSystemViewModel monitoredSystemViewModel;
  /**
   * Null until onLocationCountLoaded runs; it is sent to FilterActivity and read by
   * buildLocationBundle.
   */
  private LocationCountResDTO locationCount;
  private LocationListViewModel locationListViewModel;
  private AlarmViewModel alarmViewModel;
  private LocationCountPresenter locationCountViewModel;
  private AlertDialogHelper messageDialog;
  /**
   * Read from the IS_FOLLOW_LOCATION preference and copied into every list and count request
   * except the location count.
   */
  private boolean isFollowLocation;
  private List<ItemsResponseDTO> upcomingItems;
  private UpcomingServiceAdapter upcomingServiceAdapter;
  private LocationWatchAdapter locationWatchAdapter;
  private Context context;
  private View rootView;
  private ServiceListViewModel upcomingServiceViewModel;
  Resources resources;
  /**
   * Paging state for upcoming services: currentPage resets to 1 on refresh and on a first-page
   * response, then rises by one per response.
   */
  private int pageCount, currentPage = 1, totalServiceCount;
  public List<LocationItemsList> locationItems;
  /**
   * Day range of the location list, one of "isToday", "is7Days" or "is30Days"; saveSelectedHome
   * stores it under SELECTED_HOME_BUTTON.
   */
  private String selectedDays = "is7Days";
  private boolean isAllLocation;
  /**
   * Filter name handed to the service tab through the SelectedFromHome preference; set by the tile
   * clicks in onClick.
   */
  private String selectedFilter = null;

  // The active-alarm bar (alarm_layout) opens the activity tab; img_inspection_card has its own
  // case in onClick.
  @OnClick(R.id.alarm_layout)
  protected void onActiveAlarmClick() {
    trackEvent("ActiveAlarmBarTapped");
    homeListener.showActivityTab();
  }


  /**
   * The root view is cached, so inflation, binding and adapter creation happen only on the first
   * call. Resources and the toolbar are applied again on every call.
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    if (rootView == null) {
      rootView = inflater.inflate(R.layout.fragment_home, container, false);
      ButterKnife.bind(this,rootView);
      setupListeners();
    }

    resources = getResources();

    setupToolbar();
    return rootView;
  }

  /**
   * Reaches into the host activity's toolbar, which must contain toolbar_title and
   * img_toolbar_logo; it hides the title and shows the logo and menu icon.
   */
  private void setupToolbar() {
    Toolbar toolbar = requireActivity().findViewById(R.id.toolbar);
    toolbar.setTitle(resources.getString(R.string.lbl_space));
    TextView toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
    toolbarTitle.setVisibility(View.GONE);
    toolbar.setNavigationIcon(R.drawable.ic_menu);
    toolbar.findViewById(R.id.img_toolbar_logo).setVisibility(View.VISIBLE);
  }


  /**
   * Runs on every initData call, so each resume gives the list a fresh layout manager while
   * keeping the same adapter.
   */
  private void setupLocationRecycler(){
    LinearLayoutManager layoutManager = new LinearLayoutManager(requireActivity());
    mRecyclerView.setLayoutManager(layoutManager);
    mRecyclerView.setNestedScrollingEnabled(false);
    mRecyclerView.setHasFixedSize(true);
    mRecyclerView.setFocusable(false);
    mRecyclerView.setAdapter(locationWatchAdapter);
  }



  /**
   * Handles two results. Code 10001 comes back from FilterActivity and reloads the whole page.
   * Code 1 carries a bracketed, comma-separated name list under "data" that drives the tag strip.
   */
  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Page is reset before initData so the upcoming list restarts at its first page.
    if (requestCode == 10001 && resultCode == Activity.RESULT_OK) {
      currentPage = 1;
      initData();

    }else  if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
      if (data.getExtras() != null) {
        String result = data.getExtras().getString("data");
        // "[]" stands for an empty selection, so the tag strip is hidden.
        if (result.equalsIgnoreCase("[]")) {
          mTagLayout.setVisibility(View.GONE);
          mLocationNameView.setText(getString(R.string.lbl_locations) + " (" + "67" + ")");
        } else {
          mTagLayout.setVisibility(View.VISIBLE);
          // Brackets are stripped and the rest is split on commas without trimming;
          // "[North,South,East]" gives three names.
          String[] locArray = result.replace("[", "").replace("]", "").split(",");
          // With three names, tags show North and South and moreCount is 3 - 2 = 1, giving "+ 1 "
          // plus the more label and a followed count of (3).
          if (locArray.length >= 2) {
            String locName1 = locArray[0];
            String locName2 = locArray[1];
            int moreCount = locArray.length - 2;
            mFirstTagView.setVisibility(View.VISIBLE);
            mSecondTagView.setVisibility(View.VISIBLE);
            mMoreView.setVisibility(View.VISIBLE);
            mFirstTagView.setText(String.valueOf(locName1));
            mSecondTagView.setText(String.valueOf(locName2));
            if (moreCount != 0) {
              mMoreView.setText("+ " + moreCount + " " + getString(R.string.lbl_2more));
            } else if (moreCount == 0) {
              mMoreView.setVisibility(View.GONE);
            }
            mLocationNameView.setText(getString(R.string.text_location_follow) + " (" + locArray.length + ")");
          } else if (locArray.length == 1) {
            mFirstTagView.setVisibility(View.VISIBLE);
            mSecondTagView.setVisibility(View.GONE);
            mMoreView.setVisibility(View.GONE);
            String locName1 = locArray[0];
            mFirstTagView.setText(String.valueOf(locName1));
            mLocationNameView.setText(getString(R.string.text_location_follow) + " (" + locArray.length + ")");
          }
        }
      } else {
        mTagLayout.setVisibility(View.GONE);
      }
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // The host activity must implement both FragmentNavigationListener and HomeTabListener,
    // or these casts throw ClassCastException.
    navigationListener = (FragmentNavigationListener) context;
    homeListener = (HomeTabListener) context;
    this.context = context;
    // Created with this fragment as DialogCallbacks, so closing the dialog calls onDialogDismissed
    // or onDialogCancelled.
    messageDialog = new AlertDialogHelper(this.context, this);
  }


  /**
   * The filter tap saves the current filter and day range first, so they can be restored after
   * FilterActivity returns with 10001. The count DTO is passed as JSON under "DATA".
   */
  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    locationSelectionLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        AppUtils.registerClick();
        trackEvent("LocationsFollowFiltered");
        saveSelectedHome();
        Intent intent = new Intent(requireActivity(), FilterActivity.class);
        intent.putExtra("DATA", AppUtils.toJson(locationCount));
        startActivityForResult(intent,10001);
      }
    });
  }

  /**
   * A null response leaves the previous counts on screen; concatenation with "" turns the numbers
   * into text.
   */
  @Override
  public void onMonitoredSystemsLoaded(GetMonitoredSystemResponseDTO response) {
    if(response != null) {
      mSysCount.setText("" + response.monitoredCount);
      mArmedCount.setText("" + response.armedCount);
      mDisarmedCount.setText("" + response.disarmedCount);
      mIntestCount.setText("" + response.inTestCount);
    }
  }

  /**
   * Same null handling as the monitored counts: existing values stay when no response arrives.
   */
  @Override
  public void onServiceCountLoaded(GetServiceResponseDTO response) {
    if(response != null) {
      mServiceCountTv.setText("" + response.serviceRequest);
      mFireCountTv.setText("" + response.fireInspection);
      mPreventativeCountTv.setText("" + response.preventativeMaintenance);
    }
  }

  /**
   * A total of zero or less hides the bar. A positive total shows it only with alarm permission,
   * and otherwise makes it INVISIBLE, which keeps its space. The count text is set in every case;
   * a total of 3 reads "3 " followed by the active-alarms label.
   */
  @Override
  public void onAlarmsLoaded(IncidentGetAlarmResponseDTO response,
      IncidentGetAlarmRequestDTO request) {
      if ((response.totalCount == 0 || response.totalCount < 0)) {
        mAlarmLayout.setVisibility(View.GONE);
      } else {
        if (canViewAlarms) {
          mAlarmLayout.setVisibility(View.VISIBLE);
        } else {
          mAlarmLayout.setVisibility(View.INVISIBLE);
        }
      }
    tvActiveAlarm.setVisibility(View.VISIBLE);
    tvActiveAlarm.setText(response.totalCount + " " + resources.getString(R.string.lbl_active_alarms));
  }

  /**
   * All-locations mode wins over follow mode, and neither falls back to the total. With
   * isAllLocation false, isFollowLocation true and followedCount 4, the label reads the follow
   * text with " (4)". The label is also saved under LOCATION_COUNT.
   */
  @Override
  public void onLocationCountLoaded(LocationCountResDTO dto,LocationCountReqDTO request) {
    this.locationCount = dto;
    String locationName;
    if (isAllLocation) {
      locationName =  resources.getString(R.string.text_alllocation) + " (" + locationCount.totalCount + ")";
      mLocationNameView.setText(resources.getString(R.string.text_alllocation) + " (" + locationCount.totalCount + ")");
    } else if (isFollowLocation) {
      locationName =  resources.getString(R.string.text_location_follow) + " (" + locationCount.followedCount + ")";
      mLocationNameView.setText(resources.getString(R.string.text_location_follow) + " (" + locationCount.followedCount + ")");
    } else {
      locationName =   resources.getString(R.string.text_alllocation) + " (" + locationCount.totalCount + ")";
      mLocationNameView.setText(resources.getString(R.string.text_alllocation) + " (" + locationCount.totalCount + ")");
    }
    AppSession.getInstance().getPreferences().putString("LOCATION_COUNT", locationName);
  }

  @Override
  public void onLocationEquipmentLoaded(LocationListEquipmentResDTO response, LocationListEquipmentReqDTO request) {

  }

  /**
   * A non-null item list replaces the adapter contents. A size above one uses the plural label and
   * a size of 0 or 1 uses the singular, so 5 items read "5 " plus the plural string. An empty or
   * missing list switches to the no-location message.
   */
  @Override
  public void onLocationsLoaded(LocationListResDTO response, LocationListReqDTO request) {
    if (response != null && response.items != null) {
      locationWatchAdapter.clear();
      locationItems = response.items;
      mCustomRadioGrp.setVisibility(View.VISIBLE);
      location_no_request_data.setVisibility(View.GONE);
      mRecyclerView.setVisibility(View.VISIBLE);
      locationWatchAdapter.setItems(locationItems);
      if((locationItems.size() > 0) && locationItems.size() > 1) {
        tv_10_locations.setText(locationItems.size() + " " + resources.getString(R.string.lbl_10locations));
      }
      else tv_10_locations.setText(locationItems.size() + " " + resources.getString(R.string.lbl_10location));
      if(locationItems.size() <= 0)
      {
        mRecyclerView.setVisibility(View.GONE);
        location_no_request_data.setVisibility(View.VISIBLE);
        tv_location_no_request_data.setText(resources.getString(R.string.lbl_no_location));
      }
    } else {
      mRecyclerView.setVisibility(View.GONE);
      location_no_request_data.setVisibility(View.VISIBLE);
      tv_location_no_request_data.setText(resources.getString(R.string.lbl_no_location));
    }
      // Runs after the list update, so without alarm permission the no-permission state overrides
      // whatever was just shown.
      if (canViewAlarms == false) {
          showNoPermission();
      }
  }

  @Override
  public void onServiceListAllLoaded(ServiceListResponseAllDTO response, ServiceListRequestAllDTO request) {

  }

  /**
   * A first-page response clears the adapter. pageCount is the total divided by 10 and rounded up,
   * so a total of 23 gives 2 with remainder 3 and becomes 3. currentPage then moves to the next
   * page number.
   */
  @Override
  public void onServiceListLoaded(ServiceListResponseDTO response,
      ServiceListRequestDTO request) {
    if (request.pageNumber == 1){
      upcomingServiceAdapter.clear();
      currentPage = 1;
    }
    totalServiceCount = response.totalCount;
    pageCount = totalServiceCount / 10;
    if (totalServiceCount % 10 > 0)
      pageCount = pageCount + 1;
    currentPage++;

      showUpcomingServices(response, selectedFilter);

  }

  @Override
  public void onSystemLoaded(SystemResponseDTO response, SystemRequestDTO request) {

  }

  @Override
  public void onError(String msg, int code) {
    // The code is kept so that onDialogDismissed sends the user to login only after a 401.
    errorCode = code;
    String responseMsg = msg;
    // 807 shows the no-network text, 500 the server-unreachable text and 401 the session-expired
    // text. Any other code shows the message as received.
    if (code == 807)
      responseMsg = resources.getString(R.string.msg_no_network);
    else if (code == 500) {
      responseMsg = resources.getString(R.string.msg_server_unreachable);
    } else if (code == 404 || code == 503) {
      startActivity(new Intent(requireActivity(), SystemOutageActivity.class));
      requireActivity().finish();
      return;
    } else if (code == 401) {
      responseMsg = resources.getString(R.string.msg_session_expired);
    }
    // The dialog is skipped when the fragment is no longer attached.
    if (isAdded()) {
      messageDialog.show(responseMsg,
          resources.getString(R.string.btn_ok), null,
          AlertDialogHelper.ButtonType.SINGLE_BUTTON);
    }
  }


  /**
   * Page 1 with size 0 and a single-space search; onAlarmsLoaded reads only totalCount from the
   * reply.
   */
  private void loadActiveAlarms() {
    IncidentGetAlarmRequestDTO request = new IncidentGetAlarmRequestDTO();
    request.setPageNumber(1);
    request.setPageSize(0);
    request.isFollowed = isFollowLocation;
    request.setSearchString(" ");
    alarmViewModel.loadAlarms(request);
  }

  /**
   * isFollowed is fixed to false whatever the follow mode; onLocationCountLoaded picks totalCount
   * or followedCount locally.
   */
  private void loadLocationCount() {
    LocationCountReqDTO request = new LocationCountReqDTO();
    request.isFollowed = false;
    request.includeAllPages = true;
    locationCountViewModel.getLocationCount(request, true);
  }

  /**
   * Negative offsets count back from today, so the window starts 371 days ago and respects the
   * follow flag.
   */
  private void loadMonitoredSystems() {
    GetMonitoredSystemRequestDTO request = new GetMonitoredSystemRequestDTO(AppUtils.getDateFromToday(-371), 0, 0, " ", isFollowLocation);
    monitoredSystemViewModel.load(request, true);
  }

  /**
   * Turns selectedDays into the "days" analytics value used by buildLocationBundle; an unmatched
   * value maps to "1".
   */
  private String getDaysParam(){
      if(selectedDays == "isToday")
        return  "1";
      else if(selectedDays == "is7Days")
          return  "7";
      else if(selectedDays == "is30Days")
          return  "30";
     else
      return  "1";
  }

    /**
     * Asks for the "Open,Scheduled" statuses over the same 371-day window and follow flag, through
     * the same view model as the monitored systems.
     */
    private void loadServices() {
        GetServiceRequestDTO request = new GetServiceRequestDTO("Open,Scheduled","", AppUtils.getDateFromToday(-371), 0, 0, " ", isFollowLocation);
        monitoredSystemViewModel.load(request, true);
    }

  /**
   * Called from onResume after initData, so the adapter filled by the loads is attached on each
   * resume.
   */
  private void setupServiceList() {
    LinearLayoutManager layoutManager = new LinearLayoutManager(requireActivity());
    mServiceListVIew.setLayoutManager(layoutManager);
    mServiceListVIew.setNestedScrollingEnabled(false);
    mServiceListVIew.setHasFixedSize(true);
    mServiceListVIew.setAdapter(upcomingServiceAdapter);

  }

  /**
   * Clears the upcoming list and requests the location count first. Each later block depends on
   * one permission. Without alarm permission the location list is never requested and the
   * no-permission state is shown instead.
   */
  private void refreshData() {

    upcomingServiceAdapter.clear();
    currentPage = 1;
    loadLocationCount();
    if (canViewAlarms == false) {
      showNoPermission();
    } else {
        loadActiveAlarms();
        restoreSelectedFilter();
    }

    if (canViewInstalls == false) {
      cardContainer.setVisibility(View.GONE);
      rlServiceList.setVisibility(View.GONE);
    } else {
      // Counts and the first page of upcoming services are requested only with the installs
      // permission.
      loadServices();
      loadUpcomingServices(0, "Open", "Service", " ",
              pageCount, currentPage, " ");
    }

    if (canViewSystemStatus == false) {
      mRlMonitorSystem.setVisibility(View.GONE);
    } else {
      loadMonitoredSystems();
    }
  }




  /**
   * Reloads permissions and follow preferences, sets up clicks and the location list, then calls
   * refreshData. The bound views must exist, so it runs only after onCreateView (from onResume and
   * onActivityResult).
   */
  public void initData() {
    canViewAlarms =
        AppUtils.getPermissions().contains("View System Alarm History");
    canViewInstalls =
        AppUtils.getPermissions().contains("View Installs & Maintenance");
    canViewSystemStatus =
            AppUtils.getPermissions().contains("View System Statuses");

    isAllLocation = AppSession.getInstance().getPreferences().getBoolean("IS_ALL_LOCATION", false);
    isFollowLocation = AppSession.getInstance().getPreferences().getBoolean("IS_FOLLOW_LOCATION", false);

    // The opt-in prompt appears on every call while fingerprint is available but not enabled.
    if (FingerprintHelper.getInstance().isAvailable(requireContext())) {
      if (!FingerprintHelper.getInstance().isEnabled()) {
        FingerprintOptinHelper.getInstance().show(requireContext(),this);
      }
    }

    // Tags start hidden and appear only when a request-code-1 result arrives.
    mTagLayout.setVisibility(View.GONE);
    mFirstTagView.setVisibility(View.GONE);
    mSecondTagView.setVisibility(View.GONE);
    mMoreView.setVisibility(View.GONE);

    //Click listeners
    mServiceCard.setOnClickListener(this);
    rlServiceList.setOnClickListener(this);
    mInspectionCard.setOnClickListener(this);
    mServiceCountTv.setOnClickListener(this);
    mFireCountTv.setOnClickListener(this);
    mLLFireCount.setOnClickListener(this);
    mRLSerCount.setOnClickListener(this);
    mLLPreventiveCount.setOnClickListener(this);
    mTvInspection.setOnClickListener(this);
    mImageInspectionImg.setOnClickListener(this);
    mRlMonitorSystem.setOnClickListener(this);
    mTodayBtn.setOnClickListener(this);
    mLast7DaysBtn.setOnClickListener(this);
    mLast30DaysBtn.setOnClickListener(this);
    setupLocationRecycler();
    refreshData();
  }



  /**
   * After a 401 the login screen starts with a new, cleared task and this activity finishes, so
   * Back cannot return here. Other codes just close the dialog.
   */
  @Override
  public void onDialogDismissed() {
    messageDialog.cancel();
    if (401 == errorCode) {
      Intent intent = new Intent(requireContext(), LoginActivity.class);
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
      startActivity(intent);
      requireActivity().finish();
    }
  }


  /**
   * The request uses the follow flag, today as the earliest start, five items per page, the given
   * page number and the search string.
   */
  private void loadUpcomingServices(int filterTypeID, String filterText, String itemGroup, String webFilter,
                                    int pageCount, int currentPage, String searchString) {
    ServiceListRequestDTO request = new ServiceListRequestDTO();
    request.isFollowed = isFollowLocation;
    request.minimumStartTime = AppUtils.getDateFromToday(0);
    request.pageSize = 5;
    request.pageNumber = currentPage ;
    request.searchString = searchString;
    upcomingServiceViewModel.load(request);
  }


  /**
   * A null or empty item list shows the first string of msg_no_upcoming_services; otherwise the
   * items go to the adapter and the list is shown.
   */
  private void showUpcomingServices(ServiceListResponseDTO response, String searchString) {
    upcomingItems = response.items;
    if (upcomingItems == null || upcomingItems.isEmpty()) {
      mServiceListVIew.setVisibility(View.GONE);
      ll_no_request_data.setVisibility(View.VISIBLE);
      noServiceMessages = resources.getStringArray(R.array.msg_no_upcoming_services);
      tv_no_request_data.setText(noServiceMessages[0]);
    } else {
      ll_no_request_data.setVisibility(View.GONE);
      upcomingServiceAdapter.setItems(upcomingItems);
      mServiceListVIew.setVisibility(View.VISIBLE);
    }
  }


  /**
   * IS_FOLLOWED_CLICKED is read before initData reloads the page. When it is set, the flag is
   * cleared and the count and location list are requested once more.
   */
  @Override
  public void onResume() {
    super.onResume();
    boolean followLocation = AppSession.getInstance().getPreferences().getBoolean("IS_FOLLOWED_CLICKED",false);
    canViewAlarms =
            AppUtils.getPermissions().contains("View System Alarm History");
    canViewInstalls =
            AppUtils.getPermissions().contains("View Installs & Maintenance");
    canViewSystemStatus =
            AppUtils.getPermissions().contains("View System Statuses");
    initData();
    setupServiceList();
    if(followLocation){
      // Clearing the flag first makes this extra reload happen once for each time the flag is set.
      AppSession.getInstance().getPreferences().putBoolean("IS_FOLLOWED_CLICKED", false);
      loadLocationCount();
      if(canViewAlarms) {
        restoreSelectedFilter();
      }
    }
  }

  /**
   * Queued analytics events are flushed and any open dialog is cancelled before the fragment
   * stops.
   */
  @Override
  public void onStop() {
    StanleyApplication.getInstance().flushEvents();
    if (messageDialog != null && messageDialog.isShowing()) {
      messageDialog.cancel();
    }
    super.onStop();
  }

  /**
   * Click event for card views
   *
   * @param view - Holds view ID
   */
  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.rl_service:
        trackEvent("ServiceTileTapped");
        setSelectedAndNavigate("Service");
        break;
      case R.id.fire_inspections_button:
        selectedDays = "is30Days";
        trackEvent("LocationstoWatchFiltered");
        loadLocationList(-30);
        trackEventOfType("ViewToggled","Properties",buildDaysBundle("30"), AnalyticsAction.ANONYMOUS_TRACK);
        break;
      case R.id.all_service_req_button:
        selectedDays = "isToday";
        trackEvent("LocationstoWatchFiltered");
        loadLocationList(0);
        trackEventOfType("ViewToggled","Properties",buildDaysBundle("1"), AnalyticsAction.ANONYMOUS_TRACK);
        break;
      case R.id.preventive_inspections_button:
        selectedDays = "is7Days";
        trackEvent("LocationstoWatchFiltered");
        loadLocationList(-7);
        trackEventOfType("ViewToggled","Properties",buildDaysBundle("7"), AnalyticsAction.ANONYMOUS_TRACK);
        break;
      // Both count rows open the service tab, with "Fire Inspection" or "Preventative Maintenance"
      // as the filter.
      case R.id.ll_fire_count:
        selectedFilter = "Fire Inspection";
        trackEvent("InspectionsTileTapped");
        homeListener.showServiceTab();
        break;
      case R.id.ll_preventative_count:
        selectedFilter = "Preventative Maintenance";
        trackEvent("InspectionsTileTapped");
        homeListener.showServiceTab();
        break;

      // This case leaves selectedFilter unchanged, so the value written below is whatever the last
      // click left.
      case R.id.rl_moniter_system:
        trackEvent("MonitoredSystemsTileTapped");
        homeListener.showLocationsTab();
        break;
      case R.id.tv_inspection:
        trackEvent("InspectionsTileTapped");
        setSelectedAndNavigate("Service");
        break;
      case R.id.img_inspection_card:
        setSelectedAndNavigate("Service");
        break;

      default:
        selectedFilter = " ";
        break;
    }
    // Written after every click, day buttons included, with the current selectedFilter.
    AppSession.getInstance().getPreferences().putString("SelectedFromHome", selectedFilter);
  }


  /**
   * Sets the filter before switching tabs, so the write at the end of onClick stores the new
   * value.
   */
  private void setSelectedAndNavigate(String service) {
    selectedFilter = service;
    homeListener.showServiceTab();
  }


  /**
   * Unlike onDialogDismissed, this path never goes to login, even after a 401.
   */
  @Override
  public void onDialogCancelled() {
    messageDialog.cancel();
  }


  /**
   * Maps the saved SELECTED_HOME_BUTTON value to a day offset: "isToday" gives 0, "is7Days" -7,
   * "is30Days" -30, any other value 0, and no saved value -7. The selectedDays field is not
   * touched here.
   */
  private void restoreSelectedFilter() {
    String savedFilter = AppSession.getInstance().getPreferences().getString("SELECTED_HOME_BUTTON", null);
    if (savedFilter != null) {
      if (savedFilter.equals("isToday")) {
          loadLocationList(0);
      } else if (savedFilter.equals("is7Days")) {
          loadLocationList(-7);
        }else if (savedFilter.equals("is30Days")) {
          loadLocationList(-30);
        }else {
          loadLocationList(0);
       }
    } else {
      loadLocationList(-7);
    }
  }

  /**
   * Requests the first page of 10 locations from the given offset; with -7 the window starts seven
   * days before today. Results arrive in onLocationsLoaded.
   */
  private void loadLocationList(int days) {
    LocationListReqDTO request = new LocationListReqDTO();
    request.minimumStartTime = AppUtils.getDateFromToday(days);
    request.pageNumber = 1;
    request.isFollowed = isFollowLocation;
    request.pageSize = 10;
    request.searchString = "";
    locationListViewModel.fetchLocations(request, false);
    mRecyclerView.invalidate();
  }

    /**
     * Hides the alarm bar and list, shows a lock icon with the no-permission text and disables all
     * three day buttons.
     */
    private void showNoPermission(){
        mAlarmLayout.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.GONE);
        location_no_request_data.setVisibility(View.VISIBLE);
    mNoImageView.setBackgroundResource(R.drawable.icon_lock);
    tv_location_no_request_data.setText(resources.getString(R.string.lbl_no_permission));
    mCustomRadioGrp.setEnabled(false);
    mTodayBtn.setBackground(resources.getDrawable(R.drawable.bg_selector_custom_button));
    mLast30DaysBtn.setBackground(resources.getDrawable(R.drawable.bg_selector_custom_button));
    mLast30DaysBtn.setEnabled(false);
    mLast7DaysBtn.setEnabled(false);
    mTodayBtn.setEnabled(false);
    mLast7DaysBtn.resetState();
}
  /**
   * Runs once per inflated view from onCreateView. It creates both adapters and attaches touch
   * listeners that map a touch to an adapter position.
   */
  private void setupListeners() {
    upcomingServiceAdapter = new UpcomingServiceAdapter(requireContext());
    locationWatchAdapter = new LocationWatchAdapter(requireContext());
    mServiceListVIew.addOnItemTouchListener(new RecyclerItemClickListener(requireActivity(),
            mServiceListVIew, new ItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
                    trackEvent("UpcomingServiceTapped");
                    openServiceDetail(position);
                }

        @Override
        public void onItemLongClick(View view, int position) {

        }
    }));
    mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(requireActivity(),
            mRecyclerView, new ItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
          // The day range and filter are saved before leaving, so restoreSelectedFilter can
          // request the same range on return.
          saveSelectedHome();
          LocationItemsList item = locationWatchAdapter.getItem(position);

          trackEventOfType("LocationSelected", "Properties", buildLocationBundle(item, position), AnalyticsAction.ANONYMOUS_TRACK);
          // The tapped item travels to LocationDetailFragment as a bundle built by
          // AppUtils.toBundle.
          navigationListener.showFragmentWithArgs(new LocationDetailFragment(), "LocationDetail", true, null, AppUtils.toBundle(item));
            }

        @Override
        public void onItemLongClick(View view, int position) {

        }
    }));
  }


  private void openServiceDetail(int position) {
    // A negative position, with no item under the touch, opens nothing.
    if (position >= 0) {
      ItemsResponseDTO item = upcomingServiceAdapter.getItem(position);
      navigationListener.showFragmentWithArgs(new ServiceDetailsFragment(), "ServiceDetail", true, null, AppUtils.toBundle(item));
      // Marks the detail screen as opened from the upcoming list rather than from a home tile.
      AppSession.getInstance().getPreferences().putString("SelectedFromHome", "SelectedFromUpcoming");
      // Upcoming requests are open or scheduled; ServiceDetailsFragment picks its layout by this.
      AppSession.getInstance().getPreferences().putString("SELECTED_OPEN_CLOSE", "Open");
    }
  }
  /**
   * Stores the current filter and day range for restoreSelectedFilter and for the screens opened
   * next.
   */
  private void saveSelectedHome() {
    AppSession.getInstance().getPreferences().putString("SelectedFromHome", selectedFilter);
    AppSession.getInstance().getPreferences().putString("SELECTED_HOME_BUTTON", selectedDays);
  }


/**
 * Only an opt-in is tracked; a refusal sends no event.
 */
@Override
public void onFingerprintOptin(boolean isEnabled) {
  if (isEnabled) {
    trackEvent("FingerprintOptin");
  }
}

  @Override
  public void onServiceCountsError(GetServiceResponseDTO response) {
  }

    /**
     * View models are built once per fragment instance with this as callback, before any view
     * exists. The dashboard-viewed event fires once per creation.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        trackEvent("DashboardScreenViewed");
        monitoredSystemViewModel = new MonitoredSystemViewModel(this);
        upcomingServiceViewModel = new ServiceListViewModel(this);
        locationListViewModel = new LocationListViewModel(this);
        alarmViewModel = new AlarmViewModel(this);
        locationCountViewModel = new LocationCountPresenter(this);
    }
    /**
     * Wraps a day count such as "7" under the "days" key for the view-toggle event.
     */
    private Bundle buildDaysBundle(String days) {
        Bundle dataBundle = new Bundle();
        dataBundle.putString( "days", days);
        return dataBundle;
    }
  /**
   * Turns every value into a string for the location-selected event; "days" comes from
   * getDaysParam, so the is30Days range gives "30".
   */
  private Bundle buildLocationBundle(LocationItemsList item, int position) {
    Bundle dataBundle = new Bundle();
    dataBundle.putString("LocationID", String.valueOf(item.locationID));
    // Empty while the location count has not loaded (not yet come, or failed).
    dataBundle.putString("LocationCount", locationCount == null ? "" : String.valueOf(locationCount.totalCount));
    dataBundle.putString("LocationIndex", String.valueOf(position));
    dataBundle.putString("IncidentCount", String.valueOf(item.alarms));
    dataBundle.putString("DispatchCount", String.valueOf(item.dispatchedAlarms));
    dataBundle.putString("ExceptionsCount", String.valueOf(item.exceptions));
    dataBundle.putString("BypassesCount", String.valueOf(item.byPasses));
    dataBundle.putString("days", getDaysParam());
    return dataBundle;
  }

  /**
   * The event is sent only when the registered event list exists and contains the name; otherwise
   * it is dropped without error.
   */
  private void trackEvent(String eventName) {
      if((MixPanelEvent.getInstance().getEventList() != null) &&  (MixPanelEvent.getInstance().hasEvent(eventName)))
        StanleyApplication.getInstance().trackEvent(eventName, null);
  }
}
