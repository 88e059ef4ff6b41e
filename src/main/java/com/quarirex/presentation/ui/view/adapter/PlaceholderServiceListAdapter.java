/*
 * Shows a fixed run of service_list_item rows that carry no data. The constructor builds a
 * six-entry string list, getItemCount reports its size, and each row keeps the layout as inflated.
 */
package com.quarirex.presentation.ui.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.resources.LayoutIds;

import butterknife.ButterKnife;

import java.util.ArrayList;

/**
 * The item count comes from the fixed list built by loadItems.
 */
public class PlaceholderServiceListAdapter
            extends RecyclerView.Adapter<PlaceholderServiceListAdapter.ServiceViewHolder> {
    
    ArrayList<String> items;
    
    public PlaceholderServiceListAdapter() {
        
        // This must run before RecyclerView asks getItemCount, which reads items without a null
        // check.
        loadItems();
    }
    
    /**
     * Sets no views and reads none of the strings in items, so every row shows the layout's own
     * content.
     */
    @Override
    public void onBindViewHolder(ServiceViewHolder holder, int position) {
        
        
    }
    
    @Override
    public ServiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        
        View v = LayoutInflater.from(parent.getContext()).inflate(
                    LayoutIds.service_list_item, parent, false);
        return new ServiceViewHolder(v);
    }
    
    @Override
    public int getItemCount() {
        
        return items.size();
    }
    
    public void loadItems() {
        
        // Each call builds a fresh list, so calling loadItems again resets the count to six rather
        // than adding to it. It does not notify the adapter.
        items = new ArrayList<>();
        // Inclusive bound: adds six items, at indices 0 to 5.
        for (int i = 0; i <= 5; i++) {
            items.add("Data");
        }
        
    }
    
    public class ServiceViewHolder extends RecyclerView.ViewHolder {
        
        public ServiceViewHolder(View view) {
            
            super(view);
            // Binds this holder's annotated view fields to the item view.
            ButterKnife.bind(this, view);
            
        }
    }
}
