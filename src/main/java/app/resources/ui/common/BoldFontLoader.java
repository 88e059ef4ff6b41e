/*
 * Serves one bold Typeface for the whole process. getInstance creates the single loader on its
 * first call, and getTypeface reads the font asset only on its own first call, then returns that
 * same object every time after.
 */
package app.resources.ui.common;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The app's bold typeface. Loaded once from the app's assets (fonts/Bold.ttf) and shared.
 */
public class BoldFontLoader {

    private static BoldFontLoader instance;
    private final Context context;
    private Typeface typeface;

    private BoldFontLoader(Context context) {
        // Keeps the application context rather than the caller's, so the static instance never
        // holds on to a screen.
        this.context = context.getApplicationContext();
    }

    public static synchronized BoldFontLoader getInstance(Context context) {
        if (instance == null) {
            instance = new BoldFontLoader(context);
        }
        return instance;
    }

    public Typeface getTypeface() {
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Bold.ttf");
        }
        return typeface;
    }
}
