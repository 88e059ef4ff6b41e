/*
 * One no-argument signal with an empty default; context, progress and errors come from
 * ContextProvider.
 */
package app.core.resources.presentation.contract;

import app.resources.common.callbacks.ContextProvider;

/**
 * View told by RegionViewModel that the region is known, so a phone field can be formatted.
 */
public interface PhoneInputView extends ContextProvider {
    default void onPhoneInputReady() {
    }
}
