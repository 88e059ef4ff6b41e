/*
 * Stand-in for the chips input widget library (com.chips.library), which is not served here: only
 * what the app calls. A field that lists its selected chips, one per line, above a text input.
 * Tapping a chip removes it; removing the last one tells the ChipsClearedListener.
 */
package com.chips.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class ChipsInputLayout extends LinearLayout {

    /** Told when the last selected chip has been removed. */
    public interface ChipsClearedListener {
        void onRecipientsEmpty();
    }

    /** The text input below the chips. */
    public EditText inputEditText;

    private final List<ChipItem> selectedChips = new ArrayList<>();
    private final LinearLayout chipsView;
    private ChipsClearedListener chipsClearedListener;

    public ChipsInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        chipsView = new LinearLayout(context);
        chipsView.setOrientation(VERTICAL);
        addView(chipsView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        inputEditText = new EditText(context);
        inputEditText.setSingleLine(true);
        addView(inputEditText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public List<ChipItem> getSelectedChips() {
        return selectedChips;
    }

    public ChipItem getSelectedChip(int position) {
        return selectedChips.get(position);
    }

    public void addSelectedChip(ChipItem chip) {
        selectedChips.add(chip);
        TextView chipView = new TextView(getContext());
        chipView.setText(chip.getTitle());
        chipView.setOnClickListener(view -> removeChip(chip, view));
        chipsView.addView(chipView);
    }

    public void setChipsClearedListener(ChipsClearedListener listener) {
        chipsClearedListener = listener;
    }

    public void setInputHint(String hint) {
        inputEditText.setHint(hint);
    }

    private void removeChip(ChipItem chip, android.view.View chipView) {
        selectedChips.remove(chip);
        chipsView.removeView(chipView);
        if (selectedChips.isEmpty() && chipsClearedListener != null) {
            chipsClearedListener.onRecipientsEmpty();
        }
    }
}
