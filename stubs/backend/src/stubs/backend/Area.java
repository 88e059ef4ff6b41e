package stubs.backend;

/**
 * Part of the backend stand-in.
 * One group of endpoints (one area of the app). Each area registers its routes with the server
 * and keeps its state in its own section of the data file. Add a new area as a new class and one
 * line in Areas.
 */
public interface Area {
    void register(BackendServer server);
}
