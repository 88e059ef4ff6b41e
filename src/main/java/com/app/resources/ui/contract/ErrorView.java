/*
 * Both callbacks are empty defaults, so a screen overrides only the one its flow uses; contacts
 * arrive as an ArrayList.
 */
package com.app.resources.ui.contract;

import app.resources.common.callbacks.ContextProvider;
import com.quarirex.presentation.net.dto.contactus.ContactUsResponseDTO;
import java.util.ArrayList;

/**
 * View of the contact-us and terms screens: contacts loaded, login finished, and errors.
 */
public interface ErrorView extends ContextProvider {
    default void onContactsLoaded(ArrayList<ContactUsResponseDTO> contacts) {
    }

    default void onLoginSuccess() {
    }
}
