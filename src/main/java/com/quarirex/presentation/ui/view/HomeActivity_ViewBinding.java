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
        target.mBottomView = Utils.c(source, ViewIds.nav_bottom_view, "field 'mBottomView'", BottomNavigationView.class);
        target.mNavigationView = Utils.c(source, ViewIds.nav_view, "field 'mNavigationView'", NavigationView.class);
        target.mToolbar = Utils.c(source, ViewIds.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mDrawer = Utils.c(source, ViewIds.drawer_layout, "field 'mDrawer'", DrawerLayout.class);
        target.mAccount = Utils.c(source, ViewIds.my_account_layout, "field 'mAccount'", LinearLayout.class);
        target.mSwitchCompanyLayout = Utils.c(source, ViewIds.switch_company_layout, "field 'mSwitchCompanyLayout'", LinearLayout.class);
        target.mSetting = Utils.c(source, ViewIds.setting_layout, "field 'mSetting'", LinearLayout.class);
        target.mContactUs = Utils.c(source, ViewIds.contact_layout, "field 'mContactUs'", LinearLayout.class);
        target.mLogout = Utils.c(source, ViewIds.logout, "field 'mLogout'", LinearLayout.class);
        target.mprivacyPolicy = Utils.c(source, ViewIds.privacy_policy, "field 'mprivacyPolicy'", LinearLayout.class);
        target.mTvUser = Utils.c(source, ViewIds.lbl_user_name, "field 'mTvUser'", TextView.class);
        target.mTvEmail = Utils.c(source, ViewIds.email_id, "field 'mTvEmail'", TextView.class);
        target.mTvCompany = Utils.c(source, ViewIds.company, "field 'mTvCompany'", TextView.class);
        target.mTvAppVersion = Utils.c(source, ViewIds.app_version, "field 'mTvAppVersion'", TextView.class);
        target.lbl_company = Utils.c(source, ViewIds.lbl_company, "field 'lbl_company'", CustomRegularTextView.class);
    }
}
