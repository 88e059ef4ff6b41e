/*
 * Shows the areas of a system in a RecyclerView, one row per Area. setAreas replaces the whole
 * list and notifies once. onBindViewHolder fills the name, status and status date with a
 * no-content fallback and maps the test flag to yes or no. It marks areas with an active alarm by
 * showing the alarm view and colouring the name.
 */
package com.quarirex.presentation.ui.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quarirex.presentation.net.dto.system.Area;

import app.resources.ColorRes;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.resources.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

/**
 * <h2>SystemsAreaListAdapter</h2>
 * <p>
 * <p>
 * Links the RecyclerView with the UI and populates the list of system areas.</p>
 */

public class SystemsAreaListAdapter extends RecyclerView.Adapter<SystemsAreaListAdapter.ViewHolder>
{

    private Context context;

    /**
     * The adapter's own list. setAreas copies entries into it, so later changes to the caller's
     * list do not reach the rows until setAreas runs again.
     */
    private List<Area> areas;

    static class ViewHolder extends RecyclerView.ViewHolder
    {

        @BindView(ViewIds.tv_sys_area_name)
        protected TextView tvSysAreaName;

        @BindView(ViewIds.tv_sys_status_val)
        protected TextView tvSysStatusVal;

        @BindView(ViewIds.tv_sys_date_val)
        protected TextView tvSysDateVal;

        @BindView(ViewIds.tv_test_val)
        protected TextView tvTestStatus;

        @BindView(ViewIds.img_alarm)
        protected GifImageView alarmView;

        public ViewHolder(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }

    public SystemsAreaListAdapter(Context context)
    {
        this.context = context;
        this.areas = new ArrayList<>();
    }

    @Override
    public void onBindViewHolder(SystemsAreaListAdapter.ViewHolder holder, int position)
    {

        Area data = this.areas.get(position);

        // Fallback text for the name, status and status date when they are missing.
        String noContent = context.getResources().getString(StringIds.lbl_no_content_space);

        String value = data.name;
        value = AppUtils.getInstance().getValueOrDefault(value, noContent);
        holder.tvSysAreaName.setText(value);

        value = data.systemStatus;
        value = AppUtils.getInstance().getValueOrDefault(value, noContent);
        holder.tvSysStatusVal.setText(value);

        value = data.systemStatusDate;
        value = AppUtils.getInstance().getValueOrDefault(value, noContent);
        holder.tvSysDateVal.setText(value);

        value = data.inTest ? context.getString(StringIds.lbl_yes) : context.getString(StringIds.lbl_no);
        holder.tvTestStatus.setText(value);

        // Both branches set the name colour and the alarm visibility, so a recycled row never
        // keeps another area's alarm look.
        if (data.activeAlarm)
        {
            holder.alarmView.setVisibility(View.VISIBLE);
            holder.tvSysAreaName.setTextColor(this.context.getResources().getColor(ColorRes.color_red_area));
        }
        else
        {
            holder.tvSysAreaName.setTextColor(this.context.getResources().getColor(ColorRes.color_black));
            // INVISIBLE rather than GONE keeps the alarm view's space, so rows line up whether or
            // not they have an alarm.
            holder.alarmView.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public SystemsAreaListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(LayoutIds.systemareas_row, parent, false);
        return new SystemsAreaListAdapter.ViewHolder(view);
    }

    @Override
    public int getItemCount()
    {
        return areas.size();
    }

    public void setAreas(List<Area> items)
    {
        // Clearing, then copying, makes each call a full replacement. A null list leaves the
        // adapter empty.
        areas.clear();
        if (items != null)
        {
            areas.addAll(items);
        }
        notifyDataSetChanged();
    }

    public Area getItem(int position)
    {
        // Throws IndexOutOfBoundsException for a position outside the list.
        return areas.get(position);
    }
}
