/*
 * As a subclass, it is also caught by any check for ApiException or IOException.
 */
package app.resources.network;

/**
 * The no-network failure under the name LoginViewModel checks for; the same failure as
 * ApiException, which the other view models check for.
 */
public class NetworkException extends ApiException {

    public NetworkException(String message) {
        super(message);
    }
}
