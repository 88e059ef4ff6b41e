/*
 * Lazy singleton: getInstance creates the provider once, and getTypeface reads the font file on
 * its first call and reuses it after that.
 */
package app.resources.presentation.common;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The app's semi-bold typeface, used for labels next to regular values. Loaded once from the app's assets (fonts/SemiBold.ttf) and shared.
 */
public class BoldTypefaceProvider {

    private static BoldTypefaceProvider instance;
    private final Context context;
    private Typeface typeface;

    private BoldTypefaceProvider(Context context) {
        // Keeps the application context rather than the caller's, so the static instance does not
        // hold on to an activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized BoldTypefaceProvider getInstance(Context context) {
        if (instance == null) {
            instance = new BoldTypefaceProvider(context);
        }
        return instance;
    }

    /**
     * Loads the typeface now rather than on its first use.
     */
    public void init() {
        // Calling this at startup moves the file read off the first screen that uses the font.
        getTypeface();
    }

    public Typeface getTypeface() {
        if (typeface == null) {
            // Throws if the asset is missing; the field then stays null, so the next call tries
            // the read again.
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/SemiBold.ttf");
        }
        return typeface;
    }
}
