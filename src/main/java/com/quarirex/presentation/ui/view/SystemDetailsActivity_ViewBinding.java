/*
 * Assigns each of SystemDetailsActivity's bound widget fields from the given root view, matching
 * view IDs to fields one to one. A missing ID or a view of the wrong class throws at once, with
 * the field's name in the message, so the activity must have set its layout before this runs.
 */
package com.quarirex.presentation.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import app.resources.ViewIds;

import pl.droidsonroids.gif.GifImageView;

public class SystemDetailsActivity_ViewBinding implements Unbinder {

    public SystemDetailsActivity_ViewBinding(SystemDetailsActivity target, View source) {
        // findRequiredViewAsType casts to the given class, so a layout that puts another widget
        // type under this ID fails here rather than at first use.
        target.mToolbar = Utils.findRequiredViewAsType(source, ViewIds.toolbar,
                "field 'mToolbar'", Toolbar.class);
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, ViewIds.toolbar_title,
                "field 'mToolbarTitle'", TextView.class);
        target.imgPopUpArrow = Utils.findRequiredViewAsType(source, ViewIds.img_popup_arrow,
                "field 'imgPopUpArrow'", ImageView.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, ViewIds.systems_tab,
                "field 'mTabLayout'", TabLayout.class);
        target.tvLocationName = Utils.findRequiredViewAsType(source, ViewIds.tv_location_name,
                "field 'tvLocationName'", TextView.class);
        target.tvSystemName = Utils.findRequiredViewAsType(source, ViewIds.tv_system_name,
                "field 'tvSystemName'", TextView.class);
        target.tvLocIdVal = Utils.findRequiredViewAsType(source, ViewIds.tv_loc_id_val,
                "field 'tvLocIdVal'", TextView.class);
        // The alarm indicator must be a GifImageView; the activity's readIntentExtras shows or
        // hides it from the ActiveAlarm extra.
        target.imgAlarm = Utils.findRequiredViewAsType(source, ViewIds.wv_alarm,
                "field 'imgAlarm'", GifImageView.class);
        target.mTestOptLayout = Utils.findRequiredViewAsType(source, ViewIds.ll_option,
                "field 'mTestOptLayout'", RelativeLayout.class);
        // The create-test and view-test layouts receive their click handlers only after the
        // activity's system details have loaded.
        target.mCreateOptLayout = Utils.findRequiredViewAsType(source, ViewIds.ll_test_create_opt,
                "field 'mCreateOptLayout'", RelativeLayout.class);
        target.mViewTestLayout = Utils.findRequiredViewAsType(source, ViewIds.rl_test_view_option,
                "field 'mViewTestLayout'", RelativeLayout.class);
        target.mTvSystemTestdate = Utils.findRequiredViewAsType(source, ViewIds.tv_sys_date_value,
                "field 'mTvSystemTestdate'", TextView.class);
        target.mTvTestStatus = Utils.findRequiredViewAsType(source, ViewIds.tv_status_value,
                "field 'mTvTestStatus'", TextView.class);
    }

    @Override
    public void unbind() {

    }
}
