/*
 * Same lazy singleton scheme as BoldTypefaceProvider but without an init method, so the font file
 * is read on the first getTypeface call.
 */
package app.resources.presentation.common;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The app's light typeface. Loaded once from the app's assets (fonts/Light.ttf) and shared.
 */
public class LightFontLoader {

    private static LightFontLoader instance;
    private final Context context;
    private Typeface typeface;

    private LightFontLoader(Context context) {
        // Only the application context is kept, so storing it in a static field does not keep an
        // activity alive.
        this.context = context.getApplicationContext();
    }

    public static synchronized LightFontLoader getInstance(Context context) {
        if (instance == null) {
            instance = new LightFontLoader(context);
        }
        return instance;
    }

    public Typeface getTypeface() {
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Light.ttf");
        }
        return typeface;
    }
}
