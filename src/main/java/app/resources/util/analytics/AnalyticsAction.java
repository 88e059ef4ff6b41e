/*
 * Plain constants with no fields or methods; a caller picks one to say which kind of analytics
 * call it wants.
 */
package app.resources.util.analytics;

/**
 * The kinds of analytics calls a screen makes: events (with or without the user), the user's
 * identity, and screen views (with or without a category or properties).
 */
public enum AnalyticsAction {
    TRACK,
    ANONYMOUS_TRACK,
    USER_ID,
    ANONYMOUS_ID,
    NAME_ID,
    EMAIL_ID,
    CATEGORY_SCREEN,
    NO_CATEGORY_SCREEN,
    NO_PROPERTIES_SCREEN
}
