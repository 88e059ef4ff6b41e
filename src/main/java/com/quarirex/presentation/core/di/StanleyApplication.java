/*
 * Starts the app-wide services once per process. onCreate records the instance, sets up Mixpanel
 * and Segment, and registers the screen tracking that AppUtils.releaseFocus depends on; the static
 * accessors and event methods then share that one Mixpanel client.
 */
package com.quarirex.presentation.core.di;

import android.app.Application;

import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.segment.analytics.Analytics;

import org.json.JSONObject;

import app.resources.StringIds;
import app.resources.util.AppUtils;
import dagger.hilt.android.HiltAndroidApp;

/**
 * The application: Hilt's root, and the owner of the two analytics clients. Mixpanel is set up
 * with the token of the mixpanel_token string; Segment with the write key of the
 * analytics_write_key string.
 */
@HiltAndroidApp(Application.class)
public class StanleyApplication extends Hilt_StanleyApplication {

    private static StanleyApplication instance;
    private static MixpanelAPI mixpanel;

    @Override
    public void onCreate() {
        // Runs first so Hilt sets up its components before anything below uses them.
        super.onCreate();
        instance = this;
        // false leaves tracking opted in by default; trackEvent, flushEvents and reset all need
        // this assignment to have happened.
        mixpanel = MixpanelAPI.getInstance(this, getString(StringIds.mixpanel_token), false);
        Analytics.with(this);
        AppUtils.trackCurrentActivity(this);
    }

    public static StanleyApplication getInstance() {
        return instance;
    }

    public static MixpanelAPI getAnalytics() {
        return mixpanel;
    }

    public void trackEvent(String event, JSONObject properties) {
        mixpanel.track(event, properties);
    }

    /**
     * Sends the queued events now, as screens do when they stop.
     */
    public void flushEvents() {
        mixpanel.flush();
    }

    /**
     * Starts a new, anonymous analytics identity.
     */
    public void reset() {
        mixpanel.reset();
    }
}
