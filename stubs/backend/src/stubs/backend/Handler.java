package stubs.backend;

/**
 * Computes the answer to one route from the request and the server's state.
 */
public interface Handler {
    Reply handle(Request request);
}
