/*
 * Inflates rows of the existing-contact layout and fills each name field with the employee label
 * from string resources. The row count is the fixed constant, so the adapter always shows the same
 * number of rows and holds no data.
 */
package com.quarirex.presentation.ui.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;

/**
 * Placeholder list of the PeopleFragment screen. The screen has no data source yet, so it shows a
 * fixed number of employee rows, each labelled only "Employee".
 */
public class PeopleAdapter extends RecyclerView.Adapter<PeopleAdapter.ViewHolder> {

    /**
     * getItemCount returns this, so the list always shows three rows.
     */
    private static final int PLACEHOLDER_ROWS = 3;

    static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.layout_row_existing_contact, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Every position gets the same label, so all rows look identical.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ((TextView) holder.itemView.findViewById(ViewIds.employee_name_view)).setText(StringIds.lbl_employee);
    }

    @Override
    public int getItemCount() {
        return PLACEHOLDER_ROWS;
    }
}
