package stubs.backend;

/**
 * Part of the backend stand-in.
 * Computes the answer to one route from the request and the server's state.
 */
public interface Handler {
    Reply handle(Request request);
}
