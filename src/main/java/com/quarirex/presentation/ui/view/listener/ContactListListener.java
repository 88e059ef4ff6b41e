/*
 * Lets a row report a tapped phone number; by default the tap is ignored.
 */
package com.quarirex.presentation.ui.view.listener;

/**
 * Listener of a contact list row: the phone number tapped.
 */
public interface ContactListListener {
    default void callPhone(String phoneNumber) {
    }
}
