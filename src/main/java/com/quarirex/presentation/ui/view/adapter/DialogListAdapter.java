/*
 * Shows location rows in a dialog list. Each row has three two-color label and value lines, for
 * location, system and address, plus a mark when its equipment id matches the one given at
 * construction. addLocations converts loaded LocationItemsList items into LocationList rows and
 * appends them, and reset empties the list. onBindViewHolder formats each row through
 * setLabeledText and falls back to a "none" label for missing values. getItem returns the row at a
 * position to callers.
 */
package com.quarirex.presentation.ui.view.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.resources.ColorRes;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.resources.util.AppUtils;

import com.quarirex.presentation.net.dto.location.LocationItemsList;
import com.quarirex.presentation.net.dto.location.LocationList;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class DialogListAdapter extends RecyclerView.Adapter<DialogListAdapter.ViewHolder> {
    /**
     * Rows in display order. Only addLocations fills it and only reset clears it.
     */
    private final List<LocationList> locations;
    private final Context context;
    /**
     * Scratch value overwritten on each bind. It carries no state between rows.
     */
    private String address;
    /**
     * Compared with each row's equipmentId to decide whether the selected mark shows.
     */
    private final long selectedEquipmentId;


    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(ViewIds.tv_location_name_text)
        protected TextView tv_location_name;

        @BindView(ViewIds.tv_system_name_text)
        protected TextView tv_system_name;

        @BindView(ViewIds.tv_address_name)
        protected TextView tv_address_name;

        @BindView(ViewIds.iv_selected)
        protected ImageView iv_selected;

        @BindView(ViewIds.rl_item_view)
        protected RelativeLayout rl_item_view;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public DialogListAdapter(Context context, long selectedEquipmentId) {
        this.context = context;
        locations = new ArrayList<>();
        this.selectedEquipmentId = selectedEquipmentId;
    }

    @Override
    public DialogListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View listItem = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.custom_dialog_list_row, parent, false);
        return new DialogListAdapter.ViewHolder(listItem);
    }

    @Override
    public void onBindViewHolder(DialogListAdapter.ViewHolder holder, final int position) {
        LocationList locationList = locations.get(position);
        // A null row leaves the holder's views as they were.
        if (locationList != null) {
            String none = context.getResources().getString(StringIds.lbl_no_content_space);
            // A row without a system shows the default too, since a span needs at least one character.
            String systemName = AppUtils.getInstance().getValueOrDefault(AppUtils.formatSystemName(locationList.systemName, locationList.systemId), none);
            String locationName = AppUtils.getInstance().getValueOrDefault(locationList.name, none);
            // A missing formatted address becomes null, so the default text is shown.
            if (locationList.formattedAddress != null) {
                address = AppUtils.formatAddress(locationList.formattedAddress);
            } else {
                address = null;
            }
            String address_name = AppUtils.getInstance().getValueOrDefault(address, none);
            setLabeledText(holder.tv_location_name, context.getString(StringIds.lbl_location_name), locationName);

            setLabeledText(holder.tv_system_name, context.getString(StringIds.lbl_system_name), systemName);


            setLabeledText(holder.tv_address_name, context.getString(StringIds.lbl_address), address_name);

            // Lets a long address wrap onto a second line instead of being cut off at one.
            holder.tv_address_name.setSingleLine(false);
            holder.tv_address_name.setMaxLines(2);

            // addLocations sets equipmentId from the location id, so this compares location ids.
            // Rows that don't match use GONE, which also clears a mark left on a recycled holder.
            boolean isSelected = locationList.equipmentId == selectedEquipmentId;
            if (isSelected) {
                holder.iv_selected.setVisibility(View.VISIBLE);
            } else {
                holder.iv_selected.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Writes the label in color_text_value, then appends the value in color_black. For example, a
     * label "Name: " and a value "Main" read as one line in two colors.
     */
    private void setLabeledText(TextView textView, String label, String text){
        Spannable spannable = new SpannableString(label);
        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, ColorRes.color_text_value)), 0, label.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannable);

        Spannable spannableValue = new SpannableString(text);
        spannableValue.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, ColorRes.color_black)), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.append(spannableValue);

    }

    /**
     * Appends one row per location of a loaded page.
     */
    public void addLocations(List<LocationItemsList> items) {
        // A null page adds nothing, but the list is still refreshed.
        if (items != null) {
            for (LocationItemsList item : items) {
                LocationList row = new LocationList();
                // locationID supplies both the numeric equipmentId used for selection and the
                // string id.
                row.equipmentId = item.locationID;
                row.id = String.valueOf(item.locationID);
                row.name = item.locationName;
                row.formattedAddress = item.formattedAddress;
                row.customerId = String.valueOf(item.customerID);
                row.phoneNumber = item.phoneNumber;
                locations.add(row);
            }
        }
        // Refreshes every row, not just the appended range.
        notifyDataSetChanged();
    }

    public void reset() {
        locations.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return locations.size();
    }

    /**
     * Throws IndexOutOfBoundsException for positions outside 0 to getItemCount() - 1.
     */
    public LocationList getItem(int position) {
        return locations.get(position);
    }


}
