/*
 * Fills AreaDetailActivity's seven view fields, including the GIF alarm view and the zone
 * RecyclerView, from the given root view when setupToolbar calls ButterKnife.bind. Each lookup
 * fails with the quoted field name if its id is missing or holds another view type.
 */
package com.quarirex.presentation.ui.view;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.resources.ViewIds;

import pl.droidsonroids.gif.GifImageView;

public class AreaDetailActivity_ViewBinding implements Unbinder {
    public AreaDetailActivity_ViewBinding(AreaDetailActivity target, View source) {
        target.mTvAreaName = Utils.findRequiredViewAsType(source, ViewIds.tv_area_name, "field 'mTvAreaName'", TextView.class);
        target.mAlarmView = Utils.findRequiredViewAsType(source, ViewIds.wv_alarm, "field 'mAlarmView'", GifImageView.class);
        target.mTvSystemStatus = Utils.findRequiredViewAsType(source, ViewIds.tv_status_value, "field 'mTvSystemStatus'", TextView.class);
        target.mTvStatusDate = Utils.findRequiredViewAsType(source, ViewIds.tv_date_value, "field 'mTvStatusDate'", TextView.class);
        target.mTvTestStatus = Utils.findRequiredViewAsType(source, ViewIds.tv_test_value, "field 'mTvTestStatus'", TextView.class);
        target.mListView = Utils.findRequiredViewAsType(source, ViewIds.zone_list, "field 'mListView'", RecyclerView.class);
        target.mTvNoDataView = Utils.findRequiredViewAsType(source, ViewIds.tv_no_request_data, "field 'mTvNoDataView'", TextView.class);
    }

    /**
     * No references are kept, so unbinding does nothing and the fields still point at their views.
     */
    @Override
    public void unbind() {
    }
}
