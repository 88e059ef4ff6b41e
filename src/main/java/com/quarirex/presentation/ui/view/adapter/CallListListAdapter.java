/*
 * Lists call lists as RecyclerView rows, each showing the list's name and how many contacts it
 * has. Rows come from a list the adapter keeps and changes in place on add or clear. getItem
 * returns the entry at a given position.
 */
package com.quarirex.presentation.ui.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quarirex.presentation.net.dto.CallList.GetCallListItems;
import com.quarirex.presentation.ui.widget.CustomBoldTextView;
import com.quarirex.presentation.ui.widget.CustomRegularTextView;

import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;

import java.util.ArrayList;

public class CallListListAdapter extends RecyclerView.Adapter<CallListListAdapter.ViewHolder> {

    private ArrayList<GetCallListItems> items;
    private Context context;

    public CallListListAdapter( final Context context, final ArrayList<GetCallListItems> items ) {
        this.context = context;
        this.items = items;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        holder.tvCallListName.setText( items.get( position ).contactListName );

        // One contact uses the singular label and more than one uses the plural. For example, a
        // single contact gives "1 " plus the singular label and three give "3 " plus the plural
        // label. A null or empty contacts list matches neither branch, so the count text is not
        // set.
        if (items.get(position).contacts != null && items.get(position).contacts.size() == 1) {
            holder.tvCallListCount.setText(items.get(position).contacts.size() + " " + context.getString(StringIds.lbl_contact));
        } else if (items.get(position).contacts != null && items.get(position).contacts.size() > 1) {
            holder.tvCallListCount.setText(items.get(position).contacts.size() + " " + context.getString(StringIds.lbl_contacts));
        }
    }

    /**
     * Appends to the stored list and notifies the inserted range from the old size: with 2 rows
     * and 5 added, positions 2 to 6 are new.
     */
    public void addItems( final ArrayList<GetCallListItems> items ) {
        final int size = this.items.size();
        this.items.addAll( items );
        this.notifyItemRangeInserted( size, items.size() );
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate( LayoutIds.layout_row_call_list, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Throws IndexOutOfBoundsException when position is outside 0 to getItemCount() - 1.
     */
    public GetCallListItems getItem( final int position ) {
        return items.get( position );
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(ViewIds.tv_call_list_name)        CustomBoldTextView tvCallListName;
        @BindView(ViewIds.tv_call_list_count)       CustomRegularTextView tvCallListCount;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

}
