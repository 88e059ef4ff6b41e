/*
 * Radio button with its radio mark removed, whose text is a fixed label followed by a bracketed
 * value. The constructor keeps the text the layout gave as the label. From then on, every setText
 * wraps its argument. For example, label Closed with setText("12") shows Closed (12).
 */
package com.quarirex.presentation.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

/**
 * A tab-like choice button (open / closed requests): one of a radio group, drawn without the radio
 * mark. Its word from the layout stays, and a text set later is the tab's count beside it, as
 * "Open (3)".
 */
public class CustomSelectButton extends AppCompatRadioButton {

    /**
     * Null while super's constructor runs, because fields are assigned only after super returns;
     * setText depends on that to pass the layout's text through unchanged.
     */
    private final CharSequence label;

    public CustomSelectButton(Context context) {
        this(context, null);
    }

    public CustomSelectButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setButtonDrawable(null);
        // Captured after super has applied the attributes, so it holds the layout's text.
        label = getText();
    }

    /**
     * The other setText overloads end up here, so any text set after construction becomes the
     * label plus the bracketed text.
     */
    @Override
    public void setText(CharSequence text, BufferType type) {
        // The layout's own text arrives while the label is not yet kept.
        super.setText(label == null ? text : label + " (" + text + ")", type);
    }

    /**
     * Shows the button as not chosen.
     */
    public void clearSelection() {
        setChecked(false);
    }

    /**
     * Dims the button to show it cannot be chosen.
     */
    public void applyDisabledStyle() {
        // Only the alpha changes; the button stays enabled and can still be checked.
        setAlpha(0.5f);
    }
}
