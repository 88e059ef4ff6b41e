/*
 * Fills the view fields of HomeActivity. ButterKnife.bind in HomeActivity.onCreate finds this
 * class by name and calls its constructor with the activity and its root view. Each field is
 * looked up by its id and cast to its declared type, and a missing view or a wrong type makes
 * binding fail straight away rather than leaving a null field. unbind does nothing, so the
 * activity's fields keep their views after unbinding.
 */
package com.quarirex.presentation.ui.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.quarirex.presentation.ui.widget.CustomRegularTextView;

import app.resources.ViewIds;

public class HomeActivity_ViewBinding implements Unbinder {
    public HomeActivity_ViewBinding(HomeActivity target, View source) {
        // Each call passes the field's name so that a failed lookup names the field involved, and
        // every one of the fifteen @BindView fields gets an entry here.
        target.mBottomView = Utils.findRequiredViewAsType(source, ViewIds.nav_bottom_view, "field 'mBottomView'", BottomNavigationView.class);
        target.mNavigationView = Utils.findRequiredViewAsType(source, ViewIds.nav_view, "field 'mNavigationView'", NavigationView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, ViewIds.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mDrawer = Utils.findRequiredViewAsType(source, ViewIds.drawer_layout, "field 'mDrawer'", DrawerLayout.class);
        target.mAccount = Utils.findRequiredViewAsType(source, ViewIds.my_account_layout, "field 'mAccount'", LinearLayout.class);
        target.mSwitchCompanyLayout = Utils.findRequiredViewAsType(source, ViewIds.switch_company_layout, "field 'mSwitchCompanyLayout'", LinearLayout.class);
        target.mSetting = Utils.findRequiredViewAsType(source, ViewIds.setting_layout, "field 'mSetting'", LinearLayout.class);
        target.mContactUs = Utils.findRequiredViewAsType(source, ViewIds.contact_layout, "field 'mContactUs'", LinearLayout.class);
        target.mLogout = Utils.findRequiredViewAsType(source, ViewIds.logout, "field 'mLogout'", LinearLayout.class);
        target.mPrivacyPolicy = Utils.findRequiredViewAsType(source, ViewIds.privacy_policy, "field 'mPrivacyPolicy'", LinearLayout.class);
        target.mTvUser = Utils.findRequiredViewAsType(source, ViewIds.lbl_user_name, "field 'mTvUser'", TextView.class);
        target.mTvEmail = Utils.findRequiredViewAsType(source, ViewIds.email_id, "field 'mTvEmail'", TextView.class);
        target.mTvCompany = Utils.findRequiredViewAsType(source, ViewIds.company, "field 'mTvCompany'", TextView.class);
        target.mTvAppVersion = Utils.findRequiredViewAsType(source, ViewIds.app_version, "field 'mTvAppVersion'", TextView.class);
        target.lbl_company = Utils.findRequiredViewAsType(source, ViewIds.lbl_company, "field 'lbl_company'", CustomRegularTextView.class);
    }

    @Override
    public void unbind() {
    }
}
