package app.resources.common.callbacks;

/**
 * A host of the activity tab: it can show progress and the errors of that tab's requests.
 */
public interface ActivityCallback extends ContextProvider {
}
