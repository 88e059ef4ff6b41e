/*
 * Extends IOException, so network-layer methods that declare IOException can throw it without
 * wrapping it.
 */
package app.resources.network;

import java.io.IOException;

/**
 * Raised by the network layer when a request cannot be sent because the device has no network.
 * Retrofit hands it to onFailure; the view models show it with code 807 and its message as is.
 */
public class ApiException extends IOException {

    public ApiException(String message) {
        super(message);
    }
}
