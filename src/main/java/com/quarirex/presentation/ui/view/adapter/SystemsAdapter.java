/*
 * Binds each SystemsList entry of the caller's list to a contact_system_list_item row, reusing
 * ContactSystemAdapter's view holder. Binding first writes the switch, authority field and
 * downloaded image from the entry. It then attaches listeners that forward user actions to
 * SystemsListListener with the row's current adapter position. The adapter never writes to an
 * entry, so what a row shows after a tap depends on the listener updating the list and notifying
 * the adapter.
 */
package com.quarirex.presentation.ui.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.util.AppUtils;

import com.quarirex.presentation.net.dto.system.SystemsList;
import com.quarirex.presentation.ui.widget.CustomRegularEditText;

import java.util.List;

/**
 * The systems of a contact's location on the location access screen: one row per system with a
 * switch (the contact has access), its authority level and, for downloadable systems, the
 * downloaded flag. The list is the caller's own; the adapter only reads it and reports each change
 * to the listener, which updates the list and refreshes the row.
 */
public class SystemsAdapter extends RecyclerView.Adapter<ContactSystemAdapter.ViewHolder> {

    /**
     * Callbacks for the three row actions. Each position is the row's adapter position when the
     * event happens, not the one it was bound at.
     */
    public interface SystemsListListener {
        void onAuthorityClick(CustomRegularEditText etSystemAuthority, int position);

        void onSystemCheckedChanged(boolean isChecked, int position);

        void onSystemDownloadChanged(boolean isChecked, int position);
    }

    private final SystemsListListener listener;
    /**
     * The caller's list itself, not a copy; getItemCount follows its size.
     */
    private final List<SystemsList> systems;

    public SystemsAdapter(SystemsListListener listener, List<SystemsList> systems) {
        this.listener = listener;
        this.systems = systems;
    }

    @Override
    public ContactSystemAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.contact_system_list_item, parent, false);
        return new ContactSystemAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ContactSystemAdapter.ViewHolder holder, int position) {
        final SystemsList system = systems.get(position);
        holder.mTvSystem.setText(AppUtils.formatSystemName(system.systemDescription, system.systemNumber));

        // The listener is removed while the switch is set from the data, so a rebind reports
        // nothing.
        holder.mSwitch.setOnCheckedChangeListener(null);
        holder.mSwitch.setChecked(system.isChecked);
        // INVISIBLE rather than GONE keeps the space of mLlSystem, so the row's height does not
        // change when the switch flips.
        holder.mLlSystem.setVisibility(system.isChecked ? View.VISIBLE : View.INVISIBLE);
        // A null authority level leaves the field empty; any other value is shown as its
        // String.valueOf text.
        holder.et_auth.setText(system.authorityLevel != null ? String.valueOf(system.authorityLevel) : "");

        // The downloaded flag is shown only for downloadable systems.
        if (system.isDownloadable) {
            holder.mImageDownloaded.setVisibility(View.VISIBLE);
            // The drawable follows isDownloaded: check_on when true, check_off when false.
            holder.mImageDownloaded.setBackground(holder.itemView.getContext().getDrawable(system.isDownloaded ? DrawableIds.check_on : DrawableIds.check_off));
        } else {
            holder.mImageDownloaded.setVisibility(View.INVISIBLE);
        }

        holder.mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // The position is read when the switch changes, not captured at bind, so it stays
                // right after rows move. It is RecyclerView.NO_POSITION (-1) while the row has no
                // current position.
                listener.onSystemCheckedChanged(isChecked, holder.getAdapterPosition());
            }
        });
        holder.et_auth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.registerClick();
                // The field itself is passed so the listener can write the chosen authority into
                // it.
                listener.onAuthorityClick(holder.et_auth, holder.getAdapterPosition());
            }
        });
        holder.mImageDownloaded.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.registerClick();
                int current = holder.getAdapterPosition();
                // Sends the opposite of the entry's current isDownloaded, read from the list at
                // tap time, so true becomes false. The list is not changed here, so repeated taps
                // send the same value until the listener updates it.
                listener.onSystemDownloadChanged(!systems.get(current).isDownloaded, current);
            }
        });
    }

    @Override
    public int getItemCount() {
        return systems.size();
    }
}
