/*
 * Shows contacts as RecyclerView rows with name and title, authority level, an icon, a downloaded
 * value and, when online, the number of systems. The adapter starts with its own empty list and
 * fills it through addContacts, which also sets the offline flag that every later bind reads. In
 * offline mode, rows use the global icon, hide the systems block and show "N/A" for downloaded.
 * Online rows pick the icon by whether the contact is global.
 */
package com.quarirex.presentation.ui.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quarirex.presentation.net.dto.system.ContactResponseListDTO;
import com.quarirex.presentation.ui.widget.CustomBoldTextView;
import com.quarirex.presentation.ui.widget.CustomRegularTextView;

import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import app.resources.domain.constants.ActivityTypes;

import java.util.ArrayList;
import java.util.List;

public class ContactListAdapter extends RecyclerView.Adapter<ContactListAdapter.ViewHolder> {

    /**
     * An authority level equal to this constant is shown as "-" instead of a number.
     */
    private static final Long UNKNOWN_AUTHORITY = Long.valueOf(ActivityTypes.HIDDEN_AUTHORITY_LEVEL);
    private List<ContactResponseListDTO> contacts;
    private boolean offline;

    public ContactListAdapter( final Context context, final boolean offline) {
        this.offline = offline;
        this.contacts = new ArrayList<ContactResponseListDTO>();
    }

    /**
     * Compares by long value: a level of 3 shows "3", while the hidden level shows "-".
     */
    private static String formatAuthority( final long value ) {
        return value == UNKNOWN_AUTHORITY.longValue() ? "-" : value + "";
    }

    /**
     * A title of "Manager" gives " - Manager", which is appended to the full name; a null title
     * adds nothing.
     */
    private String formatTitle( final String title ) {
        return title != null ? " - " + title : "";
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        holder.contactNameView.setText(contacts.get(position).fullName + formatTitle(contacts.get(position).title));
        holder.mTxtAuthority.setText(formatAuthority(contacts.get(position).authorityLevel));

        final int icon;

        if (offline) {
            icon = DrawableIds.ic_global_contact;
            holder.llSystems.setVisibility(View.GONE);
            holder.mTxtDownLoaded.setText("N/A");
        } else {

            // Global and non-global contacts differ only in the icon. Both show the systems block
            // with the size of systems, so systems must not be null for online rows.
            if (contacts.get(position).isGlobalContact) {
                icon = DrawableIds.ic_global_contact;
                holder.llSystems.setVisibility(View.VISIBLE);
                holder.mTxtSystem.setText(contacts.get(position).systems.size() + "");
            } else {
                icon = DrawableIds.contactuser;
                holder.llSystems.setVisibility(View.VISIBLE);
                holder.mTxtSystem.setText(contacts.get(position).systems.size() + "");
            }

            holder.mTxtDownLoaded.setText(contacts.get(position).downloadedText);
        }

        holder.ivContactIcon.setBackgroundResource(icon);
    }

    /**
     * The offline flag is replaced for all rows, old and new, and takes effect as each row is next
     * bound. New rows are reported from the old size: with 10 rows and 5 added, positions 10 to 14
     * are inserted.
     */
    public void addContacts( final List<ContactResponseListDTO> contacts, final boolean isOffline ) {
        this.offline = isOffline;
        final int size = this.contacts.size();
        this.contacts.addAll( contacts );
        this.notifyItemRangeInserted( size, contacts.size() );
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate( LayoutIds.layout_row_contact_list, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    public ContactResponseListDTO getContact( final int position ) {
        return contacts.get( position );
    }

    public void clearContacts() {
        contacts.clear();
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(ViewIds.contact_name_view)        CustomBoldTextView contactNameView;
        @BindView(ViewIds.txt_downloaded_value)     CustomRegularTextView mTxtDownLoaded;
        @BindView(ViewIds.txt_authority_value)      CustomRegularTextView mTxtAuthority;
        @BindView(ViewIds.txt_system_value)          CustomRegularTextView mTxtSystem;
        @BindView(ViewIds.iv_contact_icon)          ImageView ivContactIcon;
        @BindView(ViewIds.ll_systems)               LinearLayout llSystems;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

}
