/*
 * Shows the contacts of one call list as RecyclerView rows. Each row has the call order, full
 * name, an optional SMS label, title, authority level, up to two phone numbers and a divider. The
 * adapter keeps the list it is given and changes that list in place when contacts are added or
 * cleared, telling RecyclerView which rows changed. Blank text falls back to a dash through two
 * helpers that differ only in the text view type they accept. A tap on a number passes it to the
 * listener's callPhone.
 */
package com.quarirex.presentation.ui.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quarirex.presentation.net.dto.system.ContactResponseListDTO;
import com.quarirex.presentation.ui.view.fragment.CallListDetailsFragment;
import com.quarirex.presentation.ui.view.listener.ContactListListener;
import com.quarirex.presentation.ui.widget.CustomBoldTextView;
import com.quarirex.presentation.ui.widget.CustomRegularTextView;

import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;

import java.util.ArrayList;

public class CallListContactsAdapter extends RecyclerView.Adapter<CallListContactsAdapter.ViewHolder> {
    private ArrayList<ContactResponseListDTO> contacts;
    private Context context;
    /**
     * Receives the number of each tapped phone field; set once in the constructor.
     */
    private final ContactListListener listener;

    public CallListContactsAdapter(final ContactListListener listener, final Context context,
            final ArrayList<ContactResponseListDTO> contacts, final CallListDetailsFragment fragment) {

        this.context = context;
        this.contacts = contacts;
        this.listener = listener;
    }

    /**
     * Text that is null or only whitespace shows as "-"; any other text is shown trimmed, so "
     * abc " becomes "abc".
     */
    private void setBoldTextOrDash(CustomBoldTextView textView, String text) {
        if (text == null || text.trim().length() <= 0) {
            textView.setText("-");
        } else {
            textView.setText(text.trim());
        }
    }

    private void setRegularTextOrDash(CustomRegularTextView textView, String text) {
        if (text == null || text.trim().length() <= 0) {
            textView.setText("-");
        } else {
            textView.setText(text.trim());
        }
    }

    /**
     * Null and empty both give "", so the name built below never contains the word null.
     */
    private String trimOrEmpty(final String value) {

        if ( value == null) {
            return "";
        }
        if (value.equals("")) {
            return "";
        }

        return value.trim();

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // ---------- [Count]

        setBoldTextOrDash(holder.tvContactCount, String.valueOf(contacts.get(position).callOrder));

        // ---------- [Name]

        String name = trimOrEmpty(contacts.get(position).firstName) + " " + trimOrEmpty(contacts.get(position).lastName);
        // A contact with no first or last name gives " ", which trims to empty and shows "-". A
        // contact with only a first name gives that name plus a trailing space, which is trimmed
        // before display.
        setBoldTextOrDash(holder.contactTitleView, name);

        // The SMS label is shown only for contacts that allow SMS and is hidden with GONE
        // otherwise, so a recycled holder does not keep the label from an earlier row.
        if (contacts.get(position).isAllowSms) {
            holder.tvSmsEnabled.setVisibility(View.VISIBLE);
            setRegularTextOrDash(holder.tvSmsEnabled, context.getString(StringIds.lbl_sms_enabled));
        } else {
            holder.tvSmsEnabled.setVisibility(View.GONE);
        }

        // ---------- [Details]

        setRegularTextOrDash(holder.tvTitleValueView, contacts.get(position).title);
        // A converted number is never blank, so this field shows the level as text and never the
        // dash.
        setRegularTextOrDash(holder.tvLevelValueView, String.valueOf(contacts.get(position).authorityLevel));

        // ---------- [Number]

        if (contacts.get(position).formattedPhones != null && contacts.get(position).formattedPhones.size() > 0) {
            setRegularTextOrDash(holder.tvPhoneValueView, contacts.get(position).formattedPhones.get(0));
            // Tapping the number passes the first formatted phone to the listener.
            holder.tvPhoneValueView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.callPhone(contacts.get(position).formattedPhones.get(0));
                }
            });
        } else {
            // A recycled holder may still show and dial an earlier contact's number.
            setRegularTextOrDash(holder.tvPhoneValueView, null);
            holder.tvPhoneValueView.setOnClickListener(null);
        }

        // The second number is used only when at least two numbers exist. Otherwise the field
        // shows "-" and a tap on it calls no one.
        if (contacts.get(position).formattedPhones != null && contacts.get(position).formattedPhones.size() > 1) {
            setRegularTextOrDash(holder.tvAltPhoneValueView, contacts.get(position).formattedPhones.get(1));
            holder.tvAltPhoneValueView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.callPhone(contacts.get(position).formattedPhones.get(1));
                }
            });
        } else {
            setRegularTextOrDash(holder.tvAltPhoneValueView, null);
            holder.tvAltPhoneValueView.setOnClickListener(null);
        }

        // ---------- [Line]

        if (contacts.size() == 1 || position == contacts.size() - 1) {
            // The divider separates rows, so the last row has none. With three contacts, rows 0
            // and 1 show it and row 2 hides it; a single contact is also the last row.
            holder.contactLineView.setVisibility(View.GONE);
        } else {
            holder.contactLineView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Appends to the same list the constructor received, then reports the new rows as a range that
     * starts at the old size: with 4 rows and 3 added, rows 4 to 6 are inserted. The parameter
     * hides the field, so this.contacts is the stored list.
     */
    public void addContacts( final ArrayList<ContactResponseListDTO> contacts ) {
        final int size = this.contacts.size();
        this.contacts.addAll( contacts );
        this.notifyItemRangeInserted( size, contacts.size() );
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because RecyclerView adds the row to its parent
        // itself.
        final View view = LayoutInflater.from(parent.getContext()).inflate( LayoutIds.layout_call_list_contacts, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    /**
     * Empties the stored list, which is also the caller's list, then redraws every row.
     */
    public void clearContacts() {
        contacts.clear();
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(ViewIds.contact_title_view)               protected CustomBoldTextView contactTitleView;
        @BindView(ViewIds.tv_contact_count)                 protected CustomBoldTextView tvContactCount;
        @BindView(ViewIds.tv_sms_enabled)                   protected CustomRegularTextView tvSmsEnabled;
        @BindView(ViewIds.tv_title_value_view)              protected CustomRegularTextView tvTitleValueView;
        @BindView(ViewIds.tv_level_value_view)              protected CustomRegularTextView tvLevelValueView;
        @BindView(ViewIds.tv_phone_value_view)              protected CustomRegularTextView tvPhoneValueView;
        @BindView(ViewIds.tv_alt_phone_value_view)          protected CustomRegularTextView tvAltPhoneValueView;
        @BindView(ViewIds.contact_line_view)                protected View contactLineView;


        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }
}
