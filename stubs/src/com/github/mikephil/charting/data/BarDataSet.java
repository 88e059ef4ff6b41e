/*
 * Stand-in for the chart library (com.github.mikephil.charting), which is not served here: only
 * what the app calls. The bars of one series (the label the app gives it is not kept).
 */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class BarDataSet {

    private final List<BarEntry> entries;

    public BarDataSet(List<BarEntry> entries, String label) {
        this.entries = entries == null ? new ArrayList<BarEntry>() : entries;
    }

    public List<BarEntry> getEntries() {
        return entries;
    }
}
