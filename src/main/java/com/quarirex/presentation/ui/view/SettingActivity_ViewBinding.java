/*
 * Binds SettingActivity's seven views by id to its fields, throwing through
 * Utils.findRequiredViewAsType when a view is missing or has another type. unbind clears nothing.
 */
package com.quarirex.presentation.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.resources.ViewIds;

public class SettingActivity_ViewBinding implements Unbinder {

    /**
     * Assignments are independent; mToolbar maps to ViewIds.toolbar and mRLPassword to
     * ViewIds.layout_password, so field and id names differ, while the message strings use the
     * field names.
     */
    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        target.mSwitchFingerprint = Utils.findRequiredViewAsType(source, ViewIds.switch_fingerprint, "field 'mSwitchFingerprint'", Switch.class);
        target.mRLPassword = Utils.findRequiredViewAsType(source, ViewIds.layout_password, "field 'mRLPassword'", RelativeLayout.class);
        target.mLLFingerprintLayout = Utils.findRequiredViewAsType(source, ViewIds.fingerprint_layout, "field 'mLLFingerprintLayout'", LinearLayout.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, ViewIds.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mImgBack = Utils.findRequiredViewAsType(source, ViewIds.img_back, "field 'mImgBack'", ImageView.class);
        target.mNotificationLayout = Utils.findRequiredViewAsType(source, ViewIds.layout_notifications, "field 'mNotificationLayout'", LinearLayout.class);
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, ViewIds.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    }

    /**
     * Fields keep their views after this call.
     */
    @Override
    public void unbind() {
    }
}
