/*
 * Stand-in for the chart library (com.github.mikephil.charting), which is not served here: only
 * what the app calls. The horizontal axis: the text under each bar.
 */
package com.github.mikephil.charting.components;

/**
 * Unlike the library's XAxis, this has no settings of its own.
 */
public class XAxis extends AxisBase {
}
