/*
 * Lists existing contacts with a name, a phone number and a selection mark, and hides rows whose
 * authority level is 0 or the hidden level. Callers append pages with addContacts, flip a row's
 * mark with toggleSelection, read rows back with getContact or getContacts, and empty the list
 * with clearContacts. Selection is kept in each ContactResponseListDTO's isSelected field, so it
 * survives view recycling.
 */
package com.quarirex.presentation.ui.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.resources.LayoutIds;
import app.resources.ViewIds;
import app.resources.domain.constants.ActivityTypes;

import com.quarirex.presentation.net.dto.system.ContactResponseListDTO;
import com.quarirex.presentation.ui.widget.CustomBoldTextView;
import com.quarirex.presentation.ui.widget.CustomRegularTextView;

import java.util.ArrayList;

public class EditCallListAddContactAdapter extends RecyclerView.Adapter<EditCallListAddContactAdapter.ViewHolder> {

    /**
     * getContacts hands out this list directly, and changes made through that reference are not
     * announced to the RecyclerView.
     */
    private ArrayList<ContactResponseListDTO> contacts = new ArrayList<>();


    /**
     * The context is not kept.
     */
    public EditCallListAddContactAdapter(Context context) {

    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(ViewIds.employee_name_view)
        CustomBoldTextView tvContactName;

        @BindView(ViewIds.contact_phone)
        CustomRegularTextView tvPhone;

        @BindView(ViewIds.iv_contact_selected)
        ImageView ivContactSelected;

        @BindView(ViewIds.parent_layout)
        RelativeLayout parentLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public EditCallListAddContactAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(LayoutIds.layout_row_existing_contact, parent, false);
        return new EditCallListAddContactAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(EditCallListAddContactAdapter.ViewHolder holder, int position) {
        // Rows with authority level 0 or HIDDEN_AUTHORITY_LEVEL are removed from layout with GONE.
        // The others are set VISIBLE, since a recycled holder may have been hidden.
        if (contacts.get(position).authorityLevel == 0 || contacts.get(position).authorityLevel == ActivityTypes.HIDDEN_AUTHORITY_LEVEL)
            holder.parentLayout.setVisibility(View.GONE);
        else
            holder.parentLayout.setVisibility(View.VISIBLE);
        holder.tvContactName.setText(contacts.get(position).fullName);
        // Uses formattedPhone1 when it is non-empty, otherwise formattedPhone2. If both are null
        // or empty, the phone text is cleared, since a recycled holder may show another number.
        if(contacts.get(position).formattedPhone1 != null && !contacts.get(position).formattedPhone1.isEmpty()){
            holder.tvPhone.setText(contacts.get(position).formattedPhone1);
        } else if(contacts.get(position).formattedPhone2 != null && !contacts.get(position).formattedPhone2.isEmpty()){
            holder.tvPhone.setText(contacts.get(position).formattedPhone2);
        } else {
            holder.tvPhone.setText("");
        }
        // isSelected decides the mark. GONE also clears a mark left on a recycled holder.
        if (contacts.get(position).isSelected)
            holder.ivContactSelected.setVisibility(View.VISIBLE);
        else
            holder.ivContactSelected.setVisibility(View.GONE);
    }

    /**
     * Appends in order and refreshes every row. newContacts must not be null, since
     * ArrayList.addAll throws on null.
     */
    public void addContacts(ArrayList<ContactResponseListDTO> newContacts) {
        contacts.addAll(newContacts);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    /**
     * Throws IndexOutOfBoundsException for positions outside 0 to getItemCount() - 1.
     */
    public ContactResponseListDTO getContact(int position) {
        return contacts.get(position);
    }

    /**
     * Flips isSelected and rebinds only that row. For example, a selected contact at position 2
     * becomes unselected, and only position 2 redraws.
     */
    public void toggleSelection(int position) {
        if (contacts.get(position).isSelected) contacts.get(position).isSelected = false;
        else contacts.get(position).isSelected = true;
        notifyItemChanged(position);
    }

    public ArrayList<ContactResponseListDTO> getContacts() {
        return contacts;
    }

    /**
     * Empties the list and refreshes, so no rows show until addContacts is called again.
     */
    public void clearContacts() {
        contacts.clear();
        notifyDataSetChanged();
    }
}
