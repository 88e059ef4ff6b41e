/*
 * Shared base for the app's fragments, giving them the ContextProvider callbacks and a set of view
 * helpers. Analytics and phone input calls are handed on to the host, cast to BaseActivity, so
 * they need an attached fragment whose activity is a BaseActivity. The toolbar helpers are meant
 * to be used in pairs, showToolbarTitle and showToolbarPopup when a tab shows and hideToolbarPopup
 * when its view goes. showInColumn and showList lay out a RecyclerView and switch between it and a
 * no-data view.
 */
package com.quarirex.presentation.ui.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.segment.analytics.Analytics;
import com.segment.analytics.Properties;
import com.quarirex.presentation.core.di.StanleyApplication;
import com.quarirex.presentation.ui.view.BaseActivity;
import com.quarirex.presentation.ui.view.SystemOutageActivity;
import com.quarirex.presentation.ui.viewmodels.ActivityPresenter;
import com.quarirex.presentation.ui.viewmodels.RegionViewModel;
import com.quarirex.presentation.ui.widget.ProgressWidget;

import app.core.resources.presentation.contract.PhoneInputView;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.resources.common.callbacks.ContextProvider;
import app.resources.ui.common.callback.VideoListListener;
import app.resources.util.analytics.AnalyticsAction;

import java.util.ArrayList;
import java.util.List;

/**
 * Base for the app's fragments. Every fragment is hosted by a BaseActivity, whose analytics and
 * phone-input helpers these methods hand on to; the progress widget and the error callback are
 * the same as an activity's.
 */
public abstract class BaseFragment extends Fragment implements ContextProvider {

    @Override
    public void showWidget() {
        // ProgressWidget is one shared instance; show needs the current activity, hide does not.
        ProgressWidget.getInstance().show(getActivity());
    }

    @Override
    public void hideWidget() {
        ProgressWidget.getInstance().hide();
    }

    /**
     * Like BaseActivity's, the application context, so it stays valid after the fragment is
     * detached.
     */
    @Override
    public Context getBaseContext() {
        return StanleyApplication.getInstance();
    }

    public Activity getHostActivity() {
        return getActivity();
    }

    public Resources getAppResources() {
        return getResources();
    }

    public boolean isAttached() {
        return isAdded();
    }

    private BaseActivity host() {
        // Throws ClassCastException when the host is not a BaseActivity and gives null when the
        // fragment is detached, so every delegating method below needs an attached BaseActivity
        // host.
        return (BaseActivity) getActivity();
    }

    public void trackEventOfType(String event, String attribute, Bundle data, AnalyticsAction action) {
        host().trackEventOfType(event, attribute, data, action);
    }

    public void trackEventWithCategory(String event, String attribute, Bundle data) {
        // The same call as trackEventOfType with the action always TRACK.
        host().trackEventOfType(event, attribute, data, AnalyticsAction.TRACK);
    }

    public void trackEvent(String event, Bundle data) {
        host().trackEvent(event, data);
    }

    public void trackScreen(String screen, String attribute, String data, AnalyticsAction action) {
        host().trackScreen(screen, attribute, data, action);
    }

    /**
     * A screen view whose single property holds the whole bundle.
     */
    public void trackScreen(String screen, String attribute, Bundle data) {
        Properties properties = new Properties();
        properties.putValue(attribute, data);
        // Unlike the other overload, this one does not go through the host; it sends the screen
        // event to Segment directly with the fragment's context.
        Analytics.with(getContext()).screen(screen, properties);
    }

    public ArrayList<Long> toLongList(long val) {
        return host().toLongList(val);
    }

    public void bindData(RegionViewModel viewModel, PhoneInputView view) {
        host().bindData(viewModel, view);
    }

    public void formatPhoneInput(String input, RegionViewModel viewModel, EditText editText) {
        host().formatPhoneInput(input, viewModel, editText);
    }

    /**
     * A failed call whose code says the service is down (404, 503): the outage screen takes the
     * host's place. Returns whether it did.
     */
    protected boolean showOutage(int code) {
        if (code == 404 || code == 503) {
            // The outage screen is started before finish so it takes the host's place; finish
            // keeps Back from returning to the failed screen. Any other code, such as 500, returns
            // false and changes nothing.
            startActivity(new Intent(getActivity(), SystemOutageActivity.class));
            requireActivity().finish();
            return true;
        }
        return false;
    }

    /**
     * A home screen tab's toolbar: a text title in place of the logo. Returns the title's view.
     */
    protected TextView showToolbarTitle(Toolbar toolbar) {
        toolbar.setTitle(getString(StringIds.lbl_space));
        // The logo is hidden and the separate title view shown, so the returned view is the one
        // the caller fills in.
        toolbar.findViewById(ViewIds.img_toolbar_logo).setVisibility(View.GONE);
        TextView title = toolbar.findViewById(ViewIds.toolbar_title);
        title.setVisibility(View.VISIBLE);
        return title;
    }

    /**
     * The arrow beside the toolbar title; a click on the title goes to the listener.
     */
    protected void showToolbarPopup(Toolbar toolbar, View.OnClickListener listener) {
        toolbar.findViewById(ViewIds.img_popup_arrow).setVisibility(View.VISIBLE);
        // The arrow and the click target are separate views; the listener goes on the surrounding
        // layout so a tap anywhere on the title area counts.
        toolbar.findViewById(ViewIds.ll_popup_click).setOnClickListener(listener);
    }

    /**
     * The toolbar's popup belongs to the tab that showed it: taken away with the tab's view.
     */
    protected void hideToolbarPopup() {
        // The toolbar belongs to the host activity, so it is looked up there instead of in the
        // tab's own view.
        Toolbar toolbar = requireActivity().findViewById(ViewIds.toolbar);
        // Clearing the listener keeps the toolbar from calling back into a tab whose view is gone.
        toolbar.findViewById(ViewIds.ll_popup_click).setOnClickListener(null);
        toolbar.findViewById(ViewIds.img_popup_arrow).setVisibility(View.GONE);
    }

    /**
     * The adapter's rows in a column that scrolls with the screen around it.
     */
    protected void showInColumn(RecyclerView list, RecyclerView.Adapter<?> adapter) {
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        // With nested scrolling off, the enclosing scroll view moves the whole screen and the rows
        // scroll with it.
        list.setNestedScrollingEnabled(false);
        list.setAdapter(adapter);
    }

    /**
     * The list, or the no-data view in its place when the list is empty.
     */
    protected void showList(View list, View noDataView, boolean empty) {
        // Exactly one of the two views is visible at a time.
        list.setVisibility(empty ? View.GONE : View.VISIBLE);
        noDataView.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    /**
     * Asks the presenter for the videos of the given records; they arrive at the listener.
     */
    public void loadVideos(List<String> immixRecords, VideoListListener listener, ActivityPresenter presenter) {
        presenter.loadVideos(immixRecords, listener);
    }
}
