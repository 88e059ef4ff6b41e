/*
 * Looks up each view that IncidentFragment marks with @BindView under the inflated root and
 * assigns it to the matching field, so the fields are usable once ButterKnife.bind returns in
 * onCreateView. Utils.findRequiredViewAsType fails when an id is missing or the view has another
 * type, and the quoted field name appears in that failure.
 */
package com.quarirex.presentation.ui.view.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import app.resources.ViewIds;

public class IncidentFragment_ViewBinding implements Unbinder {
    /**
     * source is the root view that onCreateView inflated from fragment_incident, and every lookup
     * searches beneath it.
     */
    public IncidentFragment_ViewBinding(IncidentFragment target, View source) {

        target.mEtSearch = Utils.findRequiredViewAsType(source, ViewIds.et_search, "field 'mEtSearch'", EditText.class);
        target.mImgNoData = Utils.findRequiredViewAsType(source, ViewIds.img_no_incident, "field 'mImgNoData'", ImageView.class);
        target.ll_no_request_data = Utils.findRequiredViewAsType(source, ViewIds.ll_no_request_data, "field 'll_no_request_data'", LinearLayout.class);
        target.mBtnSearch = Utils.findRequiredViewAsType(source, ViewIds.btn_search, "field 'mBtnSearch'", ImageView.class);
        target.mBtnCancel = Utils.findRequiredViewAsType(source, ViewIds.btn_cancel_search, "field 'mBtnCancel'", ImageView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, ViewIds.incident_list, "field 'mRecyclerView'", RecyclerView.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, ViewIds.incident_tab, "field 'mTabLayout'", TabLayout.class);
        target.mRlSearchLayout = Utils.findRequiredViewAsType(source, ViewIds.search_layout, "field 'mRlSearchLayout'", RelativeLayout.class);
        target.tvNoIncident = Utils.findRequiredViewAsType(source, ViewIds.tv_no_request_data, "field 'tvNoIncident'", TextView.class);
    }


    public void unbind() {
    }
}
