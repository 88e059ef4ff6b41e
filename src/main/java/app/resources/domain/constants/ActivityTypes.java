/*
 * Holder of constants only; the private constructor prevents instances.
 */
package app.resources.domain.constants;

/**
 * Constants of the activity screens and contact lists: the exception activity type, and the
 * authority level of a hidden contact.
 */
public final class ActivityTypes {

    public static final String EXCEPTION = "Exception";

    /**
     * Declared long, so it compares with long authority levels without a cast.
     */
    public static final long HIDDEN_AUTHORITY_LEVEL = 9999;

    private ActivityTypes() {
    }
}
