/*
 * Turns locations and their systems into a flat list with one row per system, and shows it in a
 * RecyclerView. setLocations rebuilds the list by copying location fields and system fields into a
 * new LocationList for each system, and clearItems empties it. onBindViewHolder fills each row,
 * using a no-content label for missing text and yes or no for the test flag. It shows the alarm
 * pair only when the system has an active alarm. Both mutators end with a full change notice
 * because row positions are not kept across a rebuild.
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

import com.quarirex.presentation.net.dto.location.LocationItemsEquipmentList;
import com.quarirex.presentation.net.dto.location.LocationList;
import com.quarirex.presentation.net.dto.location.SystemsList;

import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.resources.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

/**
 * <h2>SystemListAdapter</h2>
 * <p>
 * Links the RecyclerView with the UI and populates the list of locations.</p>
 */

public class SystemListAdapter extends RecyclerView.Adapter<SystemListAdapter.ViewHolder>
{

    private Context context;

    /**
     * Flattened rows, each holding one system plus the fields of its location. A location with
     * three systems therefore takes three positions.
     */
    private List<LocationList> locations;

    /**
     * The Class ViewHolder.
     */
    static class ViewHolder extends RecyclerView.ViewHolder
    {

        @BindView(ViewIds.tv_location_name)
        protected TextView tvLocationName;

        @BindView(ViewIds.tv_system_name)
        protected TextView tvSystemName;

        @BindView(ViewIds.tv_id_value)
        protected TextView tvID;

        @BindView(ViewIds.tv_status_value)
        protected TextView tvStatus;

        @BindView(ViewIds.tv_test_value)
        protected TextView tvInTest;

        @BindView(ViewIds.tv_scope_value)
        protected TextView tvTestScope;

        @BindView(ViewIds.tv_dispatched_value)
        protected TextView tvDispatched;

        @BindView(ViewIds.img_alarm)
        protected GifImageView imgAlarm;

        @BindView(ViewIds.tv_alarm_lbl)
        protected TextView tvAlarm;


        /**
         * Instantiates a new view holder.
         *
         * @param itemView the view
         */
        public ViewHolder(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Instantiates a new recycler view adapter.
     *
     * @param context the context
     */
    public SystemListAdapter(Context context)
    {
        this.context = context;
        this.locations = new ArrayList<>();
    }

    @Override
    public void onBindViewHolder(SystemListAdapter.ViewHolder holder, int position)
    {

        LocationList data = this.locations.get(position);
        AppUtils formatter = AppUtils.getInstance();

        // Fallback text for each text field that is missing.
        String noContent = context.getResources().getString(StringIds.lbl_no_content_space);

        String value = data.name;
        value = formatter.getValueOrDefault(value, noContent);
        holder.tvLocationName.setText(value);

        value = data.systemName;
        value = formatter.getValueOrDefault(value, noContent);
        holder.tvSystemName.setText(value);

        value = data.systemId;
        value = formatter.getValueOrDefault(value, noContent);
        holder.tvID.setText(value);

        value = data.status;
        value = formatter.getValueOrDefault(value, noContent);
        holder.tvStatus.setText(value);

        // inTest maps straight to the yes or no label and never takes the fallback.
        String testStatus = data.inTest ? context.getResources().getString(StringIds.lbl_yes) : context.getResources().getString(StringIds.lbl_no);
        holder.tvInTest.setText(testStatus);

        value = data.testScope;
        value = formatter.getValueOrDefault(value, noContent);
        holder.tvTestScope.setText(value);

        // Converted to text by string concatenation and printed as it is, with no no-content
        // fallback.
        String policeDispatch = data.policeDispatched + "";
        holder.tvDispatched.setText(policeDispatch);


        // Both views are set in both branches, so a recycled row never keeps the alarm of its
        // previous system.
        if (data.activeAlarm)
        {
            holder.tvAlarm.setVisibility(View.VISIBLE);
            holder.imgAlarm.setVisibility(View.VISIBLE);
        }
        else
        {
            // GONE frees the space of both views when there is no alarm.
            holder.imgAlarm.setVisibility(View.GONE);
            holder.tvAlarm.setVisibility(View.GONE);
        }

    }

    @Override
    public SystemListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(LayoutIds.system_row, parent, false);
        return new SystemListAdapter.ViewHolder(view);
    }

    @Override
    public int getItemCount()
    {
        return locations.size();
    }

    public LocationList getItem(int position)
    {
        return locations.get(position);
    }

    /**
     * Shows one row per system of the given locations, each with its location's name, id and
     * address.
     */
    public void setLocations(List<LocationItemsEquipmentList> items)
    {
        // Clearing first makes each call a replacement rather than an append. A null list leaves
        // the adapter empty.
        locations.clear();
        if (items != null)
        {
            for (LocationItemsEquipmentList location : items)
            {
                // Null locations and locations without systems add no row. For example, two
                // locations with 2 and 0 systems give 2 rows.
                if (location == null || location.systems == null)
                {
                    continue;
                }
                for (SystemsList system : location.systems)
                {
                    // A fresh row per system, so no two positions share one LocationList object.
                    LocationList row = new LocationList();
                    row.name = location.locationName;
                    // The location id is stored in the row as text.
                    row.id = String.valueOf(location.locationID);
                    row.formattedAddress = location.formattedAddress;
                    row.equipmentId = system.equipmentID;
                    row.systemName = system.systemDescription;
                    row.systemId = system.systemNumber;
                    row.status = system.status;
                    row.inTest = system.inTest;
                    row.testScope = system.testScope;
                    row.policeDispatched = system.policeDispatched;
                    row.activeAlarm = system.activeAlarm;
                    row.cidList = system.cidList;
                    locations.add(row);
                }
            }
        }
        // One notice after the whole rebuild rather than one per row.
        notifyDataSetChanged();
    }

    public void clearItems()
    {
        locations.clear();
        // Every row goes at once, so the adapter is told of a full change.
        notifyDataSetChanged();
    }
}
