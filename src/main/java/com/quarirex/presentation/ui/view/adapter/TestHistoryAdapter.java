/*
 * Keeps its own copy of a SystemTestDTO list, which setTests replaces whole. Each test is bound to
 * a view_test row: number, in-test or completed status, start and end dates, length and zones.
 * Text fallbacks and the duration come from AppUtils' shared instance, and labels from the Context
 * given at construction.
 */
package com.quarirex.presentation.ui.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quarirex.presentation.net.dto.system.SystemTestDTO;

import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.resources.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the past tests of one system, one test a row (the test rows of the test screen).
 */
public class TestHistoryAdapter extends RecyclerView.Adapter<TestHistoryAdapter.ViewHolder> {

    private final Context context;
    /**
     * An owned copy: later changes to the list passed to setTests do not reach the rows until
     * setTests is called again.
     */
    private final List<SystemTestDTO> tests = new ArrayList<>();

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView testNo;
        final TextView testStatus;
        final TextView startDate;
        final TextView endDate;
        final TextView testLength;
        final TextView zoneName;

        ViewHolder(View itemView) {
            super(itemView);
            testNo = itemView.findViewById(ViewIds.tv_test_no);
            testStatus = itemView.findViewById(ViewIds.tv_test_status);
            startDate = itemView.findViewById(ViewIds.tv_start_date);
            endDate = itemView.findViewById(ViewIds.tv_end_date);
            testLength = itemView.findViewById(ViewIds.tv_test_length);
            zoneName = itemView.findViewById(ViewIds.tv_zone_name);
            // The layout's show-more and show-less views are hidden once per holder, and this
            // adapter never shows them again.
            itemView.findViewById(ViewIds.tv_show_more).setVisibility(View.GONE);
            itemView.findViewById(ViewIds.tv_show_less).setVisibility(View.GONE);
        }
    }

    public TestHistoryAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null list just clears the rows. notifyDataSetChanged makes every visible row rebind.
     */
    public void setTests(List<SystemTestDTO> items) {
        tests.clear();
        if (items != null) {
            tests.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.view_test, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SystemTestDTO test = tests.get(position);
        AppUtils formatter = AppUtils.getInstance();
        String noContent = context.getString(StringIds.lbl_no_content);
        // The number joins the central station number (empty when missing), the no-content label
        // and the sequence number, with no spaces added.
        holder.testNo.setText(formatter.getValueOrDefault(test.centralStationNumber, "") + noContent + test.testSequenceNumber);
        // Only inTest chooses the status; any test not in test is labelled completed.
        holder.testStatus.setText(test.inTest ? context.getString(StringIds.lbl_intest) : context.getString(StringIds.lbl_completed));
        holder.startDate.setText(formatter.getValueOrDefault(test.startDate, noContent));
        holder.endDate.setText(formatter.getValueOrDefault(test.endDate, noContent));
        // The difference is taken as milliseconds and cut to whole minutes. For example, 5,400,000
        // ms gives 90 minutes, shown as 1, lbl_hrs, 30, lbl_mins. Anything under a minute either
        // way gives 0, which shows the no-content label instead.
        long minutes = formatter.getTimeDifference(test.startDate, test.endDate) / 60000;
        holder.testLength.setText(minutes == 0 ? noContent
                : (minutes / 60) + " " + context.getString(StringIds.lbl_hrs) + " " + minutes % 60 + " " + context.getString(StringIds.lbl_mins));
        holder.zoneName.setText(formatter.getValueOrDefault(test.testZones, noContent));
    }

    @Override
    public int getItemCount() {
        return tests.size();
    }
}
