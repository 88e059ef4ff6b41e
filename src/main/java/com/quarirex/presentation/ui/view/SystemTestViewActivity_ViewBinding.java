/*
 * Assigns the activity's eight bound view fields from views looked up by id in a source view, and
 * unbind sets them back to null. Each lookup is checked for presence and type, so a missing or
 * wrongly typed view fails here rather than later, when a field is used.
 */
package com.quarirex.presentation.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.resources.ViewIds;

public class SystemTestViewActivity_ViewBinding implements Unbinder {

    /**
     * Null after unbind, which makes any later unbind call return without doing anything.
     */
    private SystemTestViewActivity target;

    public SystemTestViewActivity_ViewBinding(SystemTestViewActivity target, View source) {
        this.target = target;

        // The quoted field name is used only to describe the failure when the lookup does not find
        // the view or finds one of another type.
        target.mToolbar = Utils.findRequiredViewAsType(source, ViewIds.system_toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, ViewIds.toolbar_title, "field 'mTvTitle'", TextView.class);
        target.mImgCancelTest = Utils.findRequiredViewAsType(source, ViewIds.img_sys_delete, "field 'mImgCancelTest'", ImageView.class);
        target.mTvSystemName = Utils.findRequiredViewAsType(source, ViewIds.tv_system_name, "field 'mTvSystemName'", TextView.class);
        target.mTvLocationName = Utils.findRequiredViewAsType(source, ViewIds.tv_location_name, "field 'mTvLocationName'", TextView.class);
        target.mTvTestNo = Utils.findRequiredViewAsType(source, ViewIds.tv_test_no, "field 'mTvTestNo'", TextView.class);
        target.mRLTestMessage = Utils.findRequiredViewAsType(source, ViewIds.rl_test_msg, "field 'mRLTestMessage'", RelativeLayout.class);
        target.mRecycleView = Utils.findRequiredViewAsType(source, ViewIds.recycle_view, "field 'mRecycleView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SystemTestViewActivity target = this.target;
        if (target == null) {
            return;
        }
        // Cleared before the fields, so that calling unbind a second time returns at the null
        // check above.
        this.target = null;

        // Release the bound views
        target.mToolbar = null;
        target.mTvTitle = null;
        target.mImgCancelTest = null;
        target.mTvSystemName = null;
        target.mTvLocationName = null;
        target.mTvTestNo = null;
        target.mRLTestMessage = null;
        target.mRecycleView = null;
    }
}
