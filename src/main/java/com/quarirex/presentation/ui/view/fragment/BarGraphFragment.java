/*
 * Builds a bar chart in code from two parallel arrays passed as arguments, labels and counts,
 * placing bar i at x = i. The x axis maps each position back to its label and the left axis uses
 * IntegerValueFormatter. A tap only does something when no bars were built and the host activity
 * implements OnBarGraphListener.
 */
package com.quarirex.presentation.ui.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * A bar graph of counts, one bar per label, the counts shown as whole numbers. With nothing to
 * show, a tap on the graph asks the host (an OnBarGraphListener) to load the counts again.
 */
public class BarGraphFragment extends BaseFragment {

    /**
     * Implemented by the host screen.
     */
    public interface OnBarGraphListener {
        void onRetry();
    }

    /**
     * Both arrays travel in the arguments Bundle, so the graph is rebuilt from them whenever the
     * fragment's view is recreated.
     */
    public static BarGraphFragment newInstance(String[] labels, int[] counts) {
        BarGraphFragment fragment = new BarGraphFragment();
        Bundle args = new Bundle();
        args.putStringArray("LABELS", labels);
        args.putIntArray("COUNTS", counts);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final String[] labels = requireArguments().getStringArray("LABELS");
        int[] counts = requireArguments().getIntArray("COUNTS");
        BarChart chart = new BarChart(requireContext());

        final List<BarEntry> entries = new ArrayList<>();
        if (labels != null && counts != null) {
            // Stops at the shorter array: three labels and five counts give three bars, and counts
            // without a label are dropped.
            for (int i = 0; i < counts.length && i < labels.length; i++) {
                entries.add(new BarEntry(i, counts[i]));
            }
        }
        // The data set gets an empty label, so no legend name is set for the bars.
        chart.setData(new BarData(new BarDataSet(entries, "")));
        chart.getAxisLeft().setValueFormatter(new IntegerValueFormatter());
        chart.getXAxis().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The axis value is a bar's x, which is its index, so the cast to int picks the
                // label at that index.
                return labels[(int) value];
            }
        });
        chart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With bars on screen a tap is ignored; with none, the host gets onRetry only if
                // it implements the interface.
                if (entries.isEmpty() && getActivity() instanceof OnBarGraphListener) {
                    ((OnBarGraphListener) getActivity()).onRetry();
                }
            }
        });
        return chart;
    }
}
