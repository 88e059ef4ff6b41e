/*
 * Labels chart axis values as whole numbers by casting toward zero, so 2.9 shows "2" and -1.5
 * shows "-1".
 */
package com.quarirex.presentation.ui.view.fragment;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public class IntegerValueFormatter implements IAxisValueFormatter {

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        return String.valueOf((int) value);
    }
}
