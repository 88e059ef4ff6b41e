/*
 * Holds one regular Typeface per process. getInstance makes the single provider, getTypeface reads
 * the font asset on first use and hands out that same object afterwards, and init just triggers
 * the first read early.
 */
package app.resources.ui.util;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The app's regular typeface, used for values next to bold labels. Loaded once from the app's assets (fonts/Regular.ttf) and shared.
 */
public class TypefaceProvider {

    private static TypefaceProvider instance;
    private final Context context;
    private Typeface typeface;

    private TypefaceProvider(Context context) {
        // Keeps only the application context, so the static provider keeps no screen alive.
        this.context = context.getApplicationContext();
    }

    public static synchronized TypefaceProvider getInstance(Context context) {
        if (instance == null) {
            instance = new TypefaceProvider(context);
        }
        return instance;
    }

    /**
     * Loads the typeface now rather than on its first use.
     */
    public void init() {
        getTypeface();
    }

    public Typeface getTypeface() {
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Regular.ttf");
        }
        return typeface;
    }
}
