/*
 * Connects NewHomeFragment to its inflated layout: every bound field is looked up by id and cast
 * to its declared widget type, and a second lookup of the alarm bar gets the tap handler. The
 * constructor must run after the layout is inflated and before the fragment touches any of these
 * fields. Each lookup is required, so the first id that is missing or of another type throws, and
 * the fields after it stay unset.
 */
package com.quarirex.presentation.ui.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarirex.presentation.ui.widget.CustomBoldTextView;
import com.quarirex.presentation.ui.widget.CustomRegularTextView;
import com.quarirex.presentation.ui.widget.CustomSelectGroup;
import com.quarirex.presentation.ui.widget.CustomSelectNewButton;
import com.quarirex.presentation.ui.widget.CustomSemiBoldTextView;

import app.resources.ViewIds;

/**
 * Fills NewHomeFragment's bound fields from its layout, and sends taps on the active-alarm bar
 * to onActiveAlarmClick. Every lookup is required, so a layout missing one of these ids fails at
 * bind time.
 */
public class NewHomeFragment_ViewBinding implements Unbinder {

    public NewHomeFragment_ViewBinding(final NewHomeFragment target, View source) {
        // The quoted text names the field in the exception message; it does not affect the lookup
        // itself.
        target.tv_10_locations = Utils.findRequiredViewAsType(source, ViewIds.tv_10_locations, "field 'tv_10_locations'", CustomSemiBoldTextView.class);
        target.cardContainer = Utils.findRequiredViewAsType(source, ViewIds.constraintCard, "field 'cardContainer'", ConstraintLayout.class);
        // The same alarm_layout view is bound again further down for the click, so this field and
        // the click source are one view.
        target.mAlarmLayout = Utils.findRequiredViewAsType(source, ViewIds.alarm_layout, "field 'mAlarmLayout'", LinearLayout.class);
        target.mServiceCard = Utils.findRequiredViewAsType(source, ViewIds.serviceCard, "field 'mServiceCard'", CardView.class);
        // Bound from rl_moniter_system as that id is spelled; renaming the id in the layout breaks
        // this lookup.
        target.mRlMonitorSystem = Utils.findRequiredViewAsType(source, ViewIds.rl_moniter_system, "field 'mRlMonitorSystem'", RelativeLayout.class);
        target.mServiceListVIew = Utils.findRequiredViewAsType(source, ViewIds.simpleUpcomingServicesRecyclerView, "field 'mServiceListVIew'", RecyclerView.class);
        // mRecyclerView is bound to locationRecyclerView; the other list, mServiceListVIew, is
        // bound to simpleUpcomingServicesRecyclerView.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, ViewIds.locationRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mLocationList = Utils.findRequiredViewAsType(source, ViewIds.locationList, "field 'mLocationList'", RelativeLayout.class);
        // location_no_request_data and ll_no_request_data are separate layouts, each with its own
        // text view bound just below.
        target.location_no_request_data = Utils.findRequiredViewAsType(source, ViewIds.location_no_request_data, "field 'location_no_request_data'", LinearLayout.class);
        target.ll_no_request_data = Utils.findRequiredViewAsType(source, ViewIds.ll_no_request_data, "field 'll_no_request_data'", LinearLayout.class);
        target.mNoImageView = Utils.findRequiredViewAsType(source, ViewIds.noImage, "field 'mNoImageView'", ImageView.class);
        target.tv_location_no_request_data = Utils.findRequiredViewAsType(source, ViewIds.tv_location_no_request_data, "field 'tv_location_no_request_data'", TextView.class);
        target.tv_no_request_data = Utils.findRequiredViewAsType(source, ViewIds.tv_no_request_data, "field 'tv_no_request_data'", TextView.class);
        target.locationSelectionLayout = Utils.findRequiredViewAsType(source, ViewIds.location_selection_layout, "field 'locationSelectionLayout'", RelativeLayout.class);
        target.mTagLayout = Utils.findRequiredViewAsType(source, ViewIds.tag_layout, "field 'mTagLayout'", LinearLayout.class);
        target.mFirstTagView = Utils.findRequiredViewAsType(source, ViewIds.txtTagLoc1, "field 'mFirstTagView'", CustomBoldTextView.class);
        target.mSecondTagView = Utils.findRequiredViewAsType(source, ViewIds.txtTagLoc2, "field 'mSecondTagView'", CustomBoldTextView.class);
        target.mMoreView = Utils.findRequiredViewAsType(source, ViewIds.more_txt_view, "field 'mMoreView'", CustomRegularTextView.class);
        target.mLocationNameView = Utils.findRequiredViewAsType(source, ViewIds.location_list_name, "field 'mLocationNameView'", CustomBoldTextView.class);
        // The counts are cast to CustomBoldTextView, so sysCount, armedCount, disarmedCount and
        // intestCount must each be that widget, or a subclass of it, in the layout.
        target.mSysCount = Utils.findRequiredViewAsType(source, ViewIds.sysCount, "field 'mSysCount'", CustomBoldTextView.class);
        target.mArmedCount = Utils.findRequiredViewAsType(source, ViewIds.armedCount, "field 'mArmedCount'", CustomBoldTextView.class);
        target.mDisarmedCount = Utils.findRequiredViewAsType(source, ViewIds.disarmedCount, "field 'mDisarmedCount'", CustomBoldTextView.class);
        target.mIntestCount = Utils.findRequiredViewAsType(source, ViewIds.intestCount, "field 'mIntestCount'", CustomBoldTextView.class);
        // ll_fire_count and ll_preventative_count are bound as LinearLayout containers, apart from
        // the count text views bound further down.
        target.mLLFireCount = Utils.findRequiredViewAsType(source, ViewIds.ll_fire_count, "field 'mLLFireCount'", LinearLayout.class);
        target.mLLPreventiveCount = Utils.findRequiredViewAsType(source, ViewIds.ll_preventative_count, "field 'mLLPreventiveCount'", LinearLayout.class);
        target.tvActiveAlarm = Utils.findRequiredViewAsType(source, ViewIds.tvActiveAlarm, "field 'tvActiveAlarm'", CustomBoldTextView.class);
        target.mCustomRadioGrp = Utils.findRequiredViewAsType(source, ViewIds.edit_search_view, "field 'mCustomRadioGrp'", CustomSelectGroup.class);
        target.mServiceCountTv = Utils.findRequiredViewAsType(source, ViewIds.serviceReqCount, "field 'mServiceCountTv'", CustomBoldTextView.class);
        // mFireCountTv takes inspectionCount, so code that sets mFireCountTv writes into the
        // inspectionCount view.
        target.mFireCountTv = Utils.findRequiredViewAsType(source, ViewIds.inspectionCount, "field 'mFireCountTv'", CustomBoldTextView.class);
        target.mPreventativeCountTv = Utils.findRequiredViewAsType(source, ViewIds.preventativeMaintenanceCount, "field 'mPreventativeCountTv'", CustomBoldTextView.class);
        target.mInspectionCard = Utils.findRequiredViewAsType(source, ViewIds.inspectionCard, "field 'mInspectionCard'", CardView.class);
        target.rlServiceList = Utils.findRequiredViewAsType(source, ViewIds.rl_service, "field 'rlServiceList'", RelativeLayout.class);
        target.mImageInspectionImg = Utils.findRequiredViewAsType(source, ViewIds.img_inspection_card, "field 'mImageInspectionImg'", ImageView.class);
        target.mTvInspection = Utils.findRequiredViewAsType(source, ViewIds.tv_inspection, "field 'mTvInspection'", CustomBoldTextView.class);
        // The three select buttons pair field and id as mTodayBtn with all_service_req_button,
        // mLast7DaysBtn with preventive_inspections_button and mLast30DaysBtn with
        // fire_inspections_button; a layout change must keep these pairs.
        target.mTodayBtn = Utils.findRequiredViewAsType(source, ViewIds.all_service_req_button, "field 'mTodayBtn'", CustomSelectNewButton.class);
        target.mLast7DaysBtn = Utils.findRequiredViewAsType(source, ViewIds.preventive_inspections_button, "field 'mLast7DaysBtn'", CustomSelectNewButton.class);
        target.mLast30DaysBtn = Utils.findRequiredViewAsType(source, ViewIds.fire_inspections_button, "field 'mLast30DaysBtn'", CustomSelectNewButton.class);
        target.mRLSerCount = Utils.findRequiredViewAsType(source, ViewIds.rl_service_count, "field 'mRLSerCount'", RelativeLayout.class);
        // Looked up again rather than reusing mAlarmLayout; the description names the method the
        // listener calls, for the exception message.
        View alarmBar = Utils.findRequiredView(source, ViewIds.alarm_layout, "method 'onActiveAlarmClick'");
        // ButterKnife's debouncing listener disables itself on a tap and re-enables through a
        // runnable posted to the view, so further taps before that runnable runs are dropped.
        alarmBar.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // The fragment's onActiveAlarmClick is called with no arguments; the clicked view
                // is not passed on.
                target.onActiveAlarmClick();
            }
        });
    }

    /**
     * Nothing is released here, so the bound fields stay set after unbind.
     */
    @Override
    public void unbind() {
    }
}
