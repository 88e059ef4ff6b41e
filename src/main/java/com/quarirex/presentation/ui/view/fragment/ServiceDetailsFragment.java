/*
 * Shows one service request, read as JSON from the fragment's arguments, and picks which fields
 * and sections to show from the open/closed filter, status, billing permission and source system.
 * onCreateView inflates and binds the views. onViewCreated then runs setupToolbar, which reads
 * session preferences and permissions into fields before calling loadServiceDetails, so those
 * fields are set when the details are bound. loadServiceDetails fills the views and asks a
 * LocationListViewModel for the location's systems; the load callbacks later write the address,
 * and onError shows a dialog or opens the outage screen. onStop clears the home-screen selection
 * that picked the toolbar title.
 */
package com.quarirex.presentation.ui.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.quarirex.presentation.net.dto.location.LocationItemsList;
import com.quarirex.presentation.net.dto.location.LocationListEquipmentReqDTO;
import com.quarirex.presentation.net.dto.location.LocationListEquipmentResDTO;
import com.quarirex.presentation.net.dto.location.LocationListReqDTO;
import com.quarirex.presentation.net.dto.location.LocationListResDTO;
import com.quarirex.presentation.net.dto.service.ItemsResponseDTO;
import com.quarirex.presentation.net.dto.system.SystemRequestDTO;
import com.quarirex.presentation.net.dto.system.SystemResponseDTO;
import com.quarirex.presentation.net.dto.system.SystemsResponseListDTO;
import com.quarirex.presentation.ui.view.ServiceRequestDetailsActivity;
import com.quarirex.presentation.ui.view.SystemOutageActivity;
import com.quarirex.presentation.ui.viewmodels.LocationListViewModel;
import com.quarirex.presentation.ui.widget.AlertDialogHelper;
import com.quarirex.presentation.ui.widget.AlertDialogHelper.ButtonType;
import com.quarirex.presentation.ui.widget.CustomBoldTextView;
import com.quarirex.presentation.ui.widget.CustomRegularTextView;

import app.resources.ColorRes;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.resources.session.AppSession;
import app.shared.core.presenter.callback.LocationListView;
import app.resources.presentation.common.dialog.DialogCallbacks;
import app.resources.util.AppUtils;
import app.resources.util.analytics.AnalyticsAction;

public class ServiceDetailsFragment extends BaseFragment implements LocationListView, DialogCallbacks {
    /**
     * True only when the user's permissions contain "View Billing"; it is set in setupToolbar and
     * read at the end of loadServiceDetails to show either the invoice section or the no-data
     * layout.
     */
    private boolean canViewBilling;
    /**
     * Created in setupToolbar with this fragment as its callbacks; onError and the two dialog
     * callbacks use it, so they depend on setupToolbar having run.
     */
    private AlertDialogHelper dialogHelper;
    private Toolbar toolbar;
    /**
     * Null until setupToolbar reads the "SELECTED_OPEN_CLOSE" preference (default " ");
     * loadServiceDetails calls equalsIgnoreCase on it, so it must run after that read.
     */
    private String selectedFilter = null;

    /**
     * These views are assigned by ButterKnife.bind in onCreateView, so they can be used only once
     * the view has been created.
     */
    @BindView(ViewIds.tv_service_detail_text)
    protected CustomRegularTextView mTV_Location;
    @BindView(ViewIds.val_sys_dec)
    protected CustomRegularTextView mTV_Val_Sys_Dec;
    @BindView(ViewIds.tv_problem_type)
    protected CustomRegularTextView mTVProblemType;
    @BindView(ViewIds.tv_requested_date)
    protected CustomRegularTextView mTV_RequestedDate;
    @BindView(ViewIds.tv_scheduled_date)
    protected CustomRegularTextView mTV_ScheduledDate;
    @BindView(ViewIds.tv_description_view)
    protected CustomRegularTextView mTV_Description;
    @BindView(ViewIds.tv_notes_view)
    protected CustomRegularTextView mTV_Notes;
    @BindView(ViewIds.tv_reported_by_view)
    protected CustomRegularTextView mTV_ReportedBy;
    @BindView(ViewIds.tv_invoice_value)
    protected CustomRegularTextView mTV_Invoice_Value;
    @BindView(ViewIds.tv_due_date_value)
    protected CustomRegularTextView mTV_DueDate;
    @BindView(ViewIds.tv_cost_value)
    protected CustomRegularTextView mTV_Cost;
    @BindView(ViewIds.tv_date_value)
    protected CustomRegularTextView mTV_InvoiceDate;
    @BindView(ViewIds.service_name_view)
    protected CustomBoldTextView mTV_ServiceName;
    @BindView(ViewIds.service_type_view)
    protected CustomBoldTextView mTV_ServiceType;
    @BindView(ViewIds.tv_firstonsite)
    protected CustomRegularTextView mTV_FirstOnSite;
    @BindView(ViewIds.tv_firstoff_site)
    protected CustomRegularTextView mTV_FirstOffSite;
    @BindView(ViewIds.tv_laston_site)
    protected CustomRegularTextView mTV_LastOnSite;
    @BindView(ViewIds.tv_lastoff_site)
    protected CustomRegularTextView mTV_LastOffSite;
    @BindView(ViewIds.tv_schedule)
    protected CustomRegularTextView mTVSchedule;
    @BindView(ViewIds.problem_type_view)
    protected CustomRegularTextView mTV_ProblemType;
    @BindView(ViewIds.tv_completed_date)
    protected CustomRegularTextView tvCompletedDate;
    @BindView(ViewIds.ll_location)
    protected CustomRegularTextView llLocation;
    @BindView(ViewIds.lltechnician)
    protected CustomRegularTextView lltechnician;
    @BindView(ViewIds.ll_firstonsite)
    protected LinearLayout llFirstOnsite;
    @BindView(ViewIds.ll_completed_date)
    protected LinearLayout llCompletedDate;
    @BindView(ViewIds.lbl_short_desc)
    protected CustomRegularTextView lbl_short_desc;
    @BindView(ViewIds.title_resolution)
    protected CustomRegularTextView titleResolution;
    @BindView(ViewIds.tv_resolution)
    protected CustomRegularTextView tvResolution;
    @BindView(ViewIds.title_resolution_notes)
    protected CustomRegularTextView titleResolutionNotes;
    @BindView(ViewIds.tv_resolution_notes)
    protected CustomRegularTextView tvResolutionNotes;
    @BindView(ViewIds.val_incident_location_address)
    protected CustomRegularTextView valLocationAddress;
    @BindView(ViewIds.invoice_layout)
    protected RelativeLayout invoice_layout;

    @BindView(ViewIds.ll_lastonsite)
    protected LinearLayout llLastOnsite;
    @BindView(ViewIds.ll_no_request_data)
    protected LinearLayout ll_no_request_data;
    @BindView(ViewIds.bottom_card_view)
    protected CardView mBottomCardView;

    /**
     * Completed or cancelled requests get the full field set from bindServiceDetails. Any other
     * filter gets a shorter set, with the onsite, technician, notes and resolution rows hidden.
     * The sections after the branch apply on both paths.
     */
    private void loadServiceDetails() {
        Bundle args = getArguments();
        String data = args.getString("DATA");
        ItemsResponseDTO dto = new Gson().fromJson(data, ItemsResponseDTO.class);
        trackScreen("Service Detail", "", String.valueOf(dto.locationID), AnalyticsAction.CATEGORY_SCREEN);
        requestSystemData(dto.locationID);
        trackEventWithCategory("Service Detail", "Properties", createIdArgs(dto.locationID));
        // Matches a filter of "Completed,Cancelled" in any case, or any exact substring of that
        // text such as "Completed" or "Cancelled". "Open" fails both tests, and so does the
        // default " ", because the text holds no space.
        if (selectedFilter.equalsIgnoreCase("Completed,Cancelled") || "Completed,Cancelled".contains(selectedFilter)) {
            bindServiceDetails(dto);
        } else {
            // On this path orDash runs before formatDate, so a missing scheduled date reaches
            // formatDate as "-". The created date below is formatted with no dash fallback.
            mTV_ScheduledDate.setText(AppUtils.formatDate(orDash(dto.scheduledDate)));
            mTV_ProblemType.setText(orDash(dto.problem));
            mTV_Location.setText(orDash(dto.locationName));
            mTV_Val_Sys_Dec.setText(orDash(dto.systemDescription));
            mTV_Description.setText(orDash(dto.serviceText));
            lbl_short_desc.setText(orDash(dto.reasonDescription));
            mTV_ReportedBy.setText(orDash(dto.requestedBy));
            mTV_RequestedDate.setText(AppUtils.formatDate(dto.createdDate));
            // On the shorter path the invoice fields are never filled, and the technician, notes
            // and resolution title and value are hidden.
            llLastOnsite.setVisibility(View.GONE);
            llFirstOnsite.setVisibility(View.GONE);
            lltechnician.setVisibility(View.GONE);
            mTV_Notes.setVisibility(View.GONE);
            titleResolution.setVisibility(View.GONE);
            tvResolution.setVisibility(View.GONE);
        }

        // The resolution notes and their title show only for a non-null, non-empty value, and this
        // holds on either path.
        if (dto.resolutionNotes != null && !dto.resolutionNotes.isEmpty()) {
            tvResolutionNotes.setText(orDash(dto.resolutionNotes));
            titleResolutionNotes.setVisibility(View.VISIBLE);
            tvResolutionNotes.setVisibility(View.VISIBLE);
        } else {
            titleResolutionNotes.setVisibility(View.GONE);
            tvResolutionNotes.setVisibility(View.GONE);
        }

        // The completed-date row shows only for a non-empty completedDate; if formatting yields an
        // empty result, orDash still shows "-".
        if (dto.completedDate != null && !dto.completedDate.isEmpty()) {
            tvCompletedDate.setText(orDash(AppUtils.formatDate(dto.completedDate)));
            llCompletedDate.setVisibility(View.VISIBLE);

        } else {
            llCompletedDate.setVisibility(View.GONE);
        }
        // Only the text "Non Billable", in any case, hides the bottom card; any other text, or a
        // missing value, leaves its visibility as laid out.
        if(dto.isBillableText!=null && !dto.isBillableText.isEmpty())
        {
            if(dto.isBillableText.equalsIgnoreCase("Non Billable"))
                mBottomCardView.setVisibility(View.GONE);
        }
        // Matching is case-sensitive. Scheduled also turns the text black; a null or unknown
        // status leaves the badge as laid out.
        if (dto.statusType != null && dto.statusType.equals("Completed")) {
            mTV_ServiceType.setBackgroundResource(DrawableIds.bg_state_green);
            mTV_ServiceType.setText(getString(StringIds.lbl_completed));
        } else if (dto.statusType != null && dto.statusType.equals("Open")) {
            mTV_ServiceType.setBackgroundResource(DrawableIds.bg_state_blue);
            mTV_ServiceType.setText(getString(StringIds.lbl_open));
        }  else if (dto.statusType != null && dto.statusType.equals("Scheduled")) {
            mTV_ServiceType.setText(getString(StringIds.lbl_scheduled));
            mTV_ServiceType.setBackgroundResource(DrawableIds.bg_state_yellow);
            mTV_ServiceType.setTextColor(getResources().getColor(ColorRes.color_black));
        } else if (dto.statusType != null && dto.statusType.equals("Cancelled")) {
            mTV_ServiceType.setText(getString(StringIds.lbl_cancelled));
            mTV_ServiceType.setBackgroundResource(DrawableIds.bg_state_red);
        }
        // For request number "1042" the title becomes the service label followed by ": 1042".
        // Without a number the title keeps its layout text, but the click listener below is still
        // set.
        if (dto.serviceRequestNumber != null && !dto.serviceRequestNumber.isEmpty())
            mTV_ServiceName.setText(getString(StringIds.lbl_service) + ": " + dto.serviceRequestNumber);
        // The request's name opens its full details, where it can also be rated.
        mTV_ServiceName.setOnClickListener(view -> openRequestDetails(dto));

        // With the billing permission the invoice section shows and the no-data layout hides;
        // without it the reverse.
        if(canViewBilling){
            invoice_layout.setVisibility(View.VISIBLE);
            ll_no_request_data.setVisibility(View.GONE);

        } else {
            invoice_layout.setVisibility(View.GONE);
            ll_no_request_data.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends the request number, location name, formatted created date and numeric id; a null id is
     * sent as 0.
     */
    private void openRequestDetails(ItemsResponseDTO dto) {
        Intent intent = new Intent(getActivity(), ServiceRequestDetailsActivity.class);
        intent.putExtra("EXTRA_REQ_NUMBER", dto.serviceRequestNumber);
        intent.putExtra("EXTRA_LOCATION_NAME", dto.locationName);
        intent.putExtra("EXTRA_CREATE_DATE", AppUtils.formatDate(dto.createdDate));
        intent.putExtra("EXTRA_REQ_ID", dto.serviceRequestID == null ? 0 : dto.serviceRequestID.intValue());
        startActivity(intent);
    }

    /**
     * Wraps the id as the "id" string for the analytics event; a null id becomes the text "null"
     * through String.valueOf.
     */
    private Bundle createIdArgs(Long id) {
        Bundle bundle = new Bundle();
        bundle.putString("id", String.valueOf(id));
        return bundle;
    }

    /**
     * Requests whose source system key is "QUL" never show either onsite row, whatever dates they
     * carry. This runs last in bindServiceDetails, so it overrides rows left visible there.
     */
    private void updateOnsiteVisibility(ItemsResponseDTO dto) {
        if (dto.getSourceSystemKey().equals("QUL")) {
            llFirstOnsite.setVisibility(View.GONE);
            llLastOnsite.setVisibility(View.GONE);
        }
    }

    /**
     * Used only for completed or cancelled requests. A missing onsite/offsite date counts as
     * empty.
     */
    private void bindServiceDetails(ItemsResponseDTO dto) {
        mTV_Location.setText(orDash(dto.locationName));
        // The system description falls back to an empty string here, not to "-".
        mTV_Val_Sys_Dec.setText(AppUtils.getValueOrDefault(dto.systemDescription,""));
        mTV_ProblemType.setText(orDash(dto.problem));
        mTV_RequestedDate.setText(orDash(AppUtils.formatDate(dto.createdDate)));
        mTV_ScheduledDate.setText(orDash(AppUtils.formatDate(dto.scheduledDate)));
        mTV_Description.setText(orDash(dto.serviceText));
        mTV_ReportedBy.setText(orDash(dto.requestedBy));
        mTV_Invoice_Value.setText(orDash(dto.invoiceNumber));
        // A null invoice amount shows "-"; any other value shows its String.valueOf text.
        mTV_Cost.setText(orDash(dto.invoiceAmount == null ? null : String.valueOf(dto.invoiceAmount)));
        mTV_InvoiceDate.setText(orDash(AppUtils.formatDate(dto.invoiceDate)));
        mTV_DueDate.setText(orDash(AppUtils.formatDate(dto.invoiceDueDate)));
        // Each onsite row hides only when both its on and off dates are empty. If either date is
        // present, the row stays and each date is passed through formatDate and orDash.
        if (TextUtils.isEmpty(dto.firstOnSiteDate) && TextUtils.isEmpty(dto.firstOffSiteDate)) {
            llFirstOnsite.setVisibility(View.GONE);
        } else {
            mTV_FirstOnSite.setText(orDash(AppUtils.formatDate(dto.firstOnSiteDate)));
            mTV_FirstOffSite.setText(orDash(AppUtils.formatDate(dto.firstOffSiteDate)));
        }
        if (TextUtils.isEmpty(dto.lastOnSiteDate) && TextUtils.isEmpty(dto.lastOffSiteDate)) {
            llLastOnsite.setVisibility(View.GONE);
        } else {
            mTV_LastOnSite.setText(orDash(AppUtils.formatDate(dto.lastOnSiteDate)));
            mTV_LastOffSite.setText(orDash(AppUtils.formatDate(dto.lastOffSiteDate)));
        }
        lbl_short_desc.setText(orDash(dto.reasonDescription));
        tvResolution.setText(orDash(dto.resolution));
        updateOnsiteVisibility(dto);
    }

    // Loads the location's systems; the first result supplies the address shown
    private void requestSystemData(Long locationId) {
        // The view model is given this fragment as its LocationListView, whose callbacks below
        // write the address.
        LocationListViewModel viewModel = new LocationListViewModel(this);
        SystemRequestDTO dto = new SystemRequestDTO();
        // The start date comes from getDateFromToday(-30) and the search text is empty, so no text
        // filter is applied by this screen.
        dto.setStartDate(AppUtils.getDateFromToday(-30));
        dto.locationID = locationId;
        dto.setSearchText("");
        viewModel.loadSystems(dto, false);
    }

    /**
     * Null, empty and a single space all become "-". Other text, even two spaces, is returned
     * unchanged. The single space matches the " " default used for preferences in setupToolbar.
     */
    private String orDash(String s) {
        return s != null && !s.isEmpty() && !s.equals(" ") ? s : "-";
    }

    /**
     * Order matters: canViewBilling, dialogHelper and selectedFilter are all set before
     * loadServiceDetails runs at the end. The systems request it starts can then report errors
     * through dialogHelper. The toolbar comes from the host activity, so the fragment must be
     * attached.
     */
    public void setupToolbar() {
        String type;
        toolbar = getActivity().findViewById(ViewIds.toolbar);
        toolbar.setTitle(getString(StringIds.lbl_space));
        canViewBilling = AppUtils.getPermissions().contains("View Billing");
        TextView title = toolbar.findViewById(ViewIds.toolbar_title);
        title.setVisibility(View.VISIBLE);
        toolbar.findViewById(ViewIds.img_toolbar_logo).setVisibility(View.GONE);
        toolbar.setNavigationIcon(DrawableIds.ic_back_white);
        // Both preferences default to " ". That gives the default title here and the shorter field
        // set in loadServiceDetails.
        type = AppSession.getInstance().getPreferences().getString("SelectedFromHome", " ");
        dialogHelper = new AlertDialogHelper(getContext(), this);
        selectedFilter = AppSession.getInstance().getPreferences().getString("SELECTED_OPEN_CLOSE", " ");
        // The title follows the kind of request chosen on the home screen
        switch (type) {
            case "Fire Inspection":
                title.setText(StringIds.lbl_fire_inspection_details);
                break;
            case "Preventative Maintenance":
                title.setText(StringIds.lbl_preventative_inspection_details);
                break;
            // Any other value, including the " " that onStop writes, gives the service request
            // details title.
            default:
                title.setText(StringIds.lbl_title_service_request_details);
                break;
        }
        loadServiceDetails();
    }

    @Override
    public View onCreateView( LayoutInflater inflater,
                              ViewGroup container,
                              Bundle savedInstanceState) {
        // The layout is inflated without attaching it to the container, because the fragment
        // returns the view itself. ButterKnife.bind then fills every @BindView field from this
        // root.
        View rootView = inflater.inflate(LayoutIds.fragment_service_details, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This runs after the views are bound and while the fragment is attached, since
        // setupToolbar uses both the bound views and the activity's toolbar.
        setupToolbar();
    }

    /**
     * Location equipment results are not used on this screen.
     */
    @Override
    public void onLocationEquipmentLoaded(LocationListEquipmentResDTO responseDTO, LocationListEquipmentReqDTO requestDTO) {

    }

    @Override
    public void onLocationsLoaded(LocationListResDTO responseDTO, LocationListReqDTO requestDTO) {
        if (responseDTO != null && responseDTO.items != null && !responseDTO.items.isEmpty()) {
            // Only the first entry's address is used; an empty list leaves the address blank.
            LocationItemsList details = responseDTO.items.get(0);
            valLocationAddress.setText(AppUtils.formatAddress(details.formattedAddress));
        }
    }

    @Override
    public void onSystemLoaded(SystemResponseDTO responseDTO, SystemRequestDTO requestDTO) {
        if (responseDTO != null && responseDTO.items != null && !responseDTO.items.isEmpty()) {
            // An empty list leaves the address blank. The address is written only while the
            // fragment is attached to an activity.
            SystemsResponseListDTO details = responseDTO.items.get(0);
            if (details != null && getActivity() != null) {
                valLocationAddress.setText(AppUtils.formatAddress(details.formattedAddress));
            }
        }
    }

    // 807 and 500 get their own messages; 404 and 503 open the outage screen instead of a dialog
    @Override
    public void onError(String errorMessage, int statusCode) {
        String message;
        if (statusCode == 807) {
            message = this.getResources().getString(StringIds.msg_no_network);
        } else if (statusCode == 500) {
            message = this.getResources().getString(StringIds.msg_server_unreachable);
        } else if (statusCode == 404 || statusCode == 503) {
            startActivity(new Intent(getActivity(), SystemOutageActivity.class));
            // Finishing the host activity after starting the outage screen means back navigation
            // does not return to these details.
            getActivity().finish();
            return;
        } else {
            // Any other code shows the message passed in, as given.
            message = errorMessage;
        }
        // The dialog is shown with a single OK button.
        dialogHelper.show(message, getString(StringIds.btn_ok),null, ButtonType.SINGLE_BUTTON);
    }

    @Override
    public void onDialogDismissed() {
        // onDialogDismissed and onDialogCancelled both dismiss the same helper.
        dialogHelper.cancel();
    }

    @Override
    public void onDialogCancelled() {
        dialogHelper.cancel();
    }
    @Override
    public void onStop() {
        super.onStop();
        // After this reset, the next opening of this screen shows the service request details
        // title unless the home screen stores a new selection.
        AppSession.getInstance().getPreferences().putString("SelectedFromHome", " ");}
}
