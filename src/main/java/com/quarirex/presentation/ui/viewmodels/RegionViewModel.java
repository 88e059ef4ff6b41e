/*
 * Derives the region from the service address in use and offers two binding helpers. regionCode
 * prefers a non-blank ALTERNATE_URL preference, otherwise uses the base_url string from the
 * application instance, and returns that address's first path segment.
 */
package com.quarirex.presentation.ui.viewmodels;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.core.resources.presentation.contract.PhoneInputView;
import app.resources.StringIds;
import app.resources.common.callbacks.ContextProvider;
import app.resources.mvp.presenter.binding.InputBinding;
import app.resources.session.AppSession;
import app.resources.util.AppUtils;

import com.quarirex.presentation.core.di.StanleyApplication;

import java.util.List;

/**
 * Base of the view models whose screens format input by the user's region (phone numbers). The
 * region is the one the app's service address serves: the first part of its path, as in
 * ".../NorthAmerica/V2/api/".
 */
public class RegionViewModel extends BaseViewModel {

    public RegionViewModel(ContextProvider view) {
        super(view);
    }

    /** The region of the service address in use (ALTERNATE_URL, else the base_url setting). */
    public String regionCode() {
        String address = AppSession.getInstance().getPreferences().getString("ALTERNATE_URL", "");
        // The null check and trim make a missing or whitespace-only preference count as unset, so
        // base_url is used.
        if (TextUtils.isEmpty(address == null ? null : address.trim())) {
            address = StanleyApplication.getInstance().getString(StringIds.base_url);
        }
        List<String> segments = Uri.parse(address.trim()).getPathSegments();
        // With a path of /Europe/V2/api/ the segments are Europe, V2 and api, so Europe is
        // returned. An address without a path returns NorthAmerica.
        return segments.isEmpty() ? "NorthAmerica" : segments.get(0);
    }

    /**
     * The region is known: the view formats its phone input for it, once the caller has bound the
     * data it is given with (its screens call this before setting that data).
     */
    public void bind(PhoneInputView view) {
        // Posting defers onPhoneInputReady until the caller's current main-thread work has
        // finished, which is why screens can call this before setting their data.
        new Handler(Looper.getMainLooper()).post(view::onPhoneInputReady);
    }

    /** Hands the input to the binding; a null input counts as empty. */
    public void bind(String input, InputBinding binding) {
        binding.onInputBound(input == null ? "" : input);
    }
}
