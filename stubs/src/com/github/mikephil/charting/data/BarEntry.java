/*
 * Stand-in for the chart library (com.github.mikephil.charting), which is not served here: only
 * what the app calls. One bar: its position on the x axis and its value.
 */
package com.github.mikephil.charting.data;

public class BarEntry {

    private final float x;
    private final float y;

    public BarEntry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
