/*
 * Two independent lookups go through CallRouter.send, each feeding one view method. They share no
 * state, so they can be called in any order.
 */
package com.quarirex.presentation.ui.viewmodels;

import app.core.resources.presentation.contract.TimeZonesView;

/**
 * Loads the languages and the time zones a user can choose for the account.
 */
public class LanguageTimeZoneViewModel extends BaseViewModel {

    private final TimeZonesView view;

    public LanguageTimeZoneViewModel(TimeZonesView view) {
        super(view);
        this.view = view;
    }

    public void loadLanguages() {
        // Both lookups pass false as the progress flag, unlike the user-driven calls elsewhere in
        // this package.
        CallRouter.send(this, view, netTaskHandler.getLanguages(), false, view::showLanguages);
    }

    public void loadTimeZones() {
        CallRouter.send(this, view, netTaskHandler.getTimeZones(), false, view::showTimeZones);
    }
}
