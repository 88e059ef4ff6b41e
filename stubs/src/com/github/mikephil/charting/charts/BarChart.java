/*
 * Stand-in for the chart library (com.github.mikephil.charting), which is not served here: only
 * what the app calls. A plain bar chart: one bar per entry, its height in proportion to the
 * largest value, the value (as the left axis formats it) above it and the x axis text under it.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

public class BarChart extends View {

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BarData data;

    public BarChart(Context context) {
        this(context, null);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The bar colour is fixed here, while the library's chart takes each bar's colour from its
        // data set.
        barPaint.setColor(Color.rgb(0xf8, 0xd3, 0x49));
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        setMinimumHeight((int) (160 * getResources().getDisplayMetrics().density));
    }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data this stub draws nothing, while the library's chart shows a no-data message.
        if (data == null || data.getDataSet() == null || data.getDataSet().getEntries().isEmpty()) {
            return;
        }
        List<BarEntry> entries = data.getDataSet().getEntries();
        float max = 0;
        for (BarEntry entry : entries) {
            max = Math.max(max, entry.getY());
        }
        float textHeight = textPaint.getTextSize();
        float top = textHeight * 1.5f;
        float bottom = getHeight() - textHeight * 1.5f;
        float slot = (float) getWidth() / entries.size();
        for (int i = 0; i < entries.size(); i++) {
            BarEntry entry = entries.get(i);
            float centre = slot * i + slot / 2;
            float height = max <= 0 ? 0 : (bottom - top) * entry.getY() / max;
            canvas.drawRect(centre - slot / 4, bottom - height, centre + slot / 4, bottom, barPaint);
            // Here the value above each bar goes through the left axis formatter, while the
            // library formats bar values with the data set's own formatter.
            canvas.drawText(axisLeft.getValueFormatter().getFormattedValue(entry.getY(), axisLeft),
                    centre, bottom - height - textHeight / 2, textPaint);
            canvas.drawText(xAxis.getValueFormatter().getFormattedValue(entry.getX(), xAxis),
                    centre, getHeight() - textHeight / 3, textPaint);
        }
    }
}
