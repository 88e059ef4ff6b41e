package com.quarirex.presentation.ui.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.segment.analytics.Analytics;
import com.segment.analytics.Properties;
import com.quarirex.presentation.core.di.StanleyApplication;
import com.quarirex.presentation.ui.view.BaseActivity;
import com.quarirex.presentation.ui.viewmodels.ActivityPresenter;
import com.quarirex.presentation.ui.viewmodels.RegionViewModel;
import com.quarirex.presentation.ui.widget.ProgressWidget;

import app.core.resources.presentation.contract.AccountUpdateView;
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
        return (BaseActivity) getActivity();
    }

    public void trackEventOfType(String event, String attribute, Bundle data, AnalyticsAction action) {
        host().trackEventOfType(event, attribute, data, action);
    }

    public void trackEventWithCategory(String event, String attribute, Bundle data) {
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
        Analytics.with(getContext()).screen(screen, properties);
    }

    public ArrayList<Long> toLongList(long val) {
        return host().toLongList(val);
    }

    public void bindData(RegionViewModel viewModel, AccountUpdateView view) {
        host().bindData(viewModel, view);
    }

    public void formatPhoneInput(String input, RegionViewModel viewModel, EditText editText) {
        host().formatPhoneInput(input, viewModel, editText);
    }

    /**
     * Asks the presenter for the videos of the given records; they arrive at the listener.
     */
    public void loadVideos(List<String> immixRecords, VideoListListener listener, ActivityPresenter presenter) {
        presenter.loadVideos(immixRecords, listener);
    }
}
