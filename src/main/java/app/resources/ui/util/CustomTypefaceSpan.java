/*
 * Draws and measures a span of text in a typeface that is already loaded, and imitates any bold or
 * italic the text asks for but the font lacks.
 */
package app.resources.ui.util;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

/**
 * A span that draws its text in the given typeface (a loaded font rather than a family name).
 */
public class CustomTypefaceSpan extends TypefaceSpan {

    private final Typeface typeface;

    public CustomTypefaceSpan(String family, Typeface typeface) {
        super(family);
        this.typeface = typeface;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        applyTypeface(paint);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        applyTypeface(paint);
    }

    /**
     * Keeps the bold or italic style of the text already set on the paint.
     */
    private void applyTypeface(Paint paint) {
        if (typeface == null) {
            return;
        }
        Typeface old = paint.getTypeface();
        int oldStyle = old == null ? 0 : old.getStyle();
        // Finds the styles the old font wants that the new font lacks. An old BOLD_ITALIC (3) with
        // a plain font (0) gives 3, so the text gets fake bold and a -0.25 skew; with a bold font
        // (1) it gives 2, so only the skew is added.
        int fake = oldStyle & ~typeface.getStyle();
        if ((fake & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }
        if ((fake & Typeface.ITALIC) != 0) {
            paint.setTextSkewX(-0.25f);
        }
        paint.setTypeface(typeface);
    }
}
