/*
 * Adapts a list of systems the caller owns. The list is used as given, not copied, so after
 * changing it the caller must send the change notices itself. Each bind fills three text views
 * from a SystemsList item and sets a fresh click listener on the row. The listener reports the
 * holder's position at the moment of the click to the SystemClickListener, which looks up the item
 * in its own list.
 */
package com.quarirex.presentation.ui.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.resources.LayoutIds;
import app.resources.ViewIds;
import app.resources.util.AppUtils;

import com.quarirex.presentation.net.dto.system.SystemsList;
import com.quarirex.presentation.ui.widget.CustomBoldTextView;
import com.quarirex.presentation.ui.widget.CustomRegularTextView;

import java.util.List;

/**
 * The systems a contact has access to, one row each: the system, the contact's authority level on
 * it and whether the contact's passcard is downloaded to it ("N/A" for systems that take no
 * download). A tap on a row is handed to the listener with the row's position.
 */
public class ContactAccessAdapter extends RecyclerView.Adapter<ContactAccessAdapter.ViewHolder> {

    /**
     * Receives only a position; the receiver must index the same list it passed in to find the
     * system.
     */
    public interface SystemClickListener {
        void onSystemClick(int position);
    }

    /**
     * Held by reference, so getItemCount and each bind always read the list as it stands now.
     */
    private final List<SystemsList> systems;
    private final SystemClickListener listener;

    public ContactAccessAdapter(List<SystemsList> systems, SystemClickListener listener) {
        this.systems = systems;
        this.listener = listener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * ContactAccessAdapter$ViewHolder_ViewBinding fills these annotated fields; a missing view
         * makes the bind throw.
         */
        @BindView(ViewIds.tv_system_name)
        protected CustomBoldTextView mTvSystemName;

        @BindView(ViewIds.tv_authority_value)
        protected CustomRegularTextView mTvAuthority;

        @BindView(ViewIds.tv_downloaded_value)
        protected CustomRegularTextView mTvDownloaded;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.layout_row_contact_system, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        SystemsList system = systems.get(position);
        // The heading is built from both the description and the number by the shared formatter.
        holder.mTvSystemName.setText(AppUtils.formatSystemName(system.systemDescription, system.systemNumber));
        // A null level shows "-"; otherwise the number is shown as text, so a level of 3 appears
        // as "3".
        holder.mTvAuthority.setText(system.authorityLevel != null ? String.valueOf(system.authorityLevel) : "-");
        // The downloaded flag is shown only for systems that take a download; for all others the
        // row reads N/A whatever the flag says.
        if (system.isDownloadable) {
            holder.mTvDownloaded.setText(system.isDownloaded ? "Yes" : "No");
        } else {
            holder.mTvDownloaded.setText("N/A");
        }
        // A new listener replaces the old one on every bind, so a recycled row never keeps a
        // listener for its former item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not when the row was bound, so rows that
                // have moved since then still report where they are now; RecyclerView returns
                // NO_POSITION while a row is being removed.
                listener.onSystemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return systems.size();
    }
}
