/*
 * Stand-in for the chart library (com.github.mikephil.charting), which is not served here: only
 * what the app calls. The vertical axis: the text of each bar's value.
 */
package com.github.mikephil.charting.components;

/**
 * Unlike the library's YAxis, this has no settings of its own.
 */
public class YAxis extends AxisBase {
}
