/*
 * Shows the panels of one system using the platform's two-line list row, with the panel type in
 * the first line and the panel number in the second. setEquipment replaces the adapter's own copy
 * of the list, treats null as empty, and then refreshes every row. The holder looks up both text
 * views once, so later binds only set their text.
 */
package com.quarirex.presentation.ui.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quarirex.presentation.net.dto.system.EquipmentSystemItems;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the equipment (panels) of one system, one panel a row: its type over its number.
 */
public class EquipmentSystemAdapter extends RecyclerView.Adapter<EquipmentSystemAdapter.ViewHolder> {

    /**
     * Owned by the adapter; setEquipment copies items into it.
     */
    private final List<EquipmentSystemItems> equipment = new ArrayList<>();

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView panelType;
        final TextView panelNumber;

        ViewHolder(View itemView) {
            super(itemView);
            // text1 and text2 are the two text views of android.R.layout.simple_list_item_2, which
            // onCreateViewHolder inflates.
            panelType = itemView.findViewById(android.R.id.text1);
            panelNumber = itemView.findViewById(android.R.id.text2);
        }
    }

    public void setEquipment(List<EquipmentSystemItems> items) {
        // Cleared before the null check, so null leaves an empty list and no rows.
        equipment.clear();
        if (items != null) {
            equipment.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        EquipmentSystemItems item = equipment.get(position);
        // Both values are passed to setText as they are, with no fallback for missing ones.
        holder.panelType.setText(item.getPanelType());
        holder.panelNumber.setText(item.getPanelNumber());
    }

    @Override
    public int getItemCount() {
        return equipment.size();
    }
}
