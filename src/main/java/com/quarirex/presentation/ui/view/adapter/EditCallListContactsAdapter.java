/*
 * Drives the call-list editing screen. Position 0 is a header with the list name, the saved
 * location and three add-contact controls, and each later position shows one contact with its call
 * order, name, title and first phone number. Contacts are filtered on construction, reordered by
 * drag through moveContact, trimmed through removeContact and extended through addContact. Taps
 * and drags go to the RecyclerItemListener, and phone taps go to the ContactListListener. Three
 * lists hold the state, and getUpdatedContacts merges them into the list handed back.
 */
package com.quarirex.presentation.ui.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.resources.LayoutIds;
import app.resources.ViewIds;
import app.resources.domain.constants.ActivityTypes;
import app.resources.session.AppSession;
import app.resources.util.AppUtils;

import com.quarirex.presentation.net.dto.system.ContactResponseListDTO;
import com.quarirex.presentation.ui.view.listener.AdapterTouchCallback;
import com.quarirex.presentation.ui.view.listener.ContactListListener;
import com.quarirex.presentation.ui.view.listener.RecyclerItemListener;
import com.quarirex.presentation.ui.widget.CustomBoldButton;
import com.quarirex.presentation.ui.widget.CustomBoldTextView;
import com.quarirex.presentation.ui.widget.CustomExtraBoldTextView;
import com.quarirex.presentation.ui.widget.CustomRegularTextView;

import java.util.ArrayList;
import java.util.Collections;

public class EditCallListContactsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements AdapterTouchCallback.ItemMoveListener {

    private final ContactListListener phoneListener;
    /**
     * Receives add-contact, remove, drag-start and reorder events from the header and rows.
     */
    private final RecyclerItemListener callback;
    /**
     * Contacts shown as rows in call order; row position p shows index p - 1 because the header
     * takes position 0.
     */
    private ArrayList<ContactResponseListDTO> displayedContacts;
    /**
     * Taken from the first contact passed in, before filtering, and left null when that list is
     * empty.
     */
    private String callListName;
    /**
     * Every contact passed in, hidden ones included, plus any added later; getUpdatedContacts
     * rewrites and returns it.
     */
    private ArrayList<ContactResponseListDTO> allContacts;
    /**
     * Contacts taken out by removeContact, kept so getUpdatedContacts can still return them.
     */
    private ArrayList<ContactResponseListDTO> removedContacts = new ArrayList<>();

    /**
     * Both lists are new ArrayLists over the same contact objects, so a callOrder change made
     * through displayedContacts is seen in allContacts too. The context argument is not stored.
     */
    public EditCallListContactsAdapter(ContactListListener listener, Context context, ArrayList<ContactResponseListDTO> contactsList, RecyclerItemListener callback) {
        this.displayedContacts = new ArrayList<>(filterVisibleContacts(contactsList));
        this.allContacts = new ArrayList<>(contactsList);
        this.callback = callback;
        this.phoneListener = listener;
        if (contactsList != null && contactsList.size() > 0) {
            this.callListName = contactsList.get(0).contactListName;

        }
    }

    // Contacts with authority level 0 or 9999 are left out of the editable list.
    private ArrayList<ContactResponseListDTO> filterVisibleContacts(final ArrayList<ContactResponseListDTO> contactsList) {
        final ArrayList<ContactResponseListDTO> visibleContacts = new ArrayList<>();
        for (int i = 0; i < contactsList.size(); ++i) {
            if (contactsList.get(i).authorityLevel != 0 && contactsList.get(i).authorityLevel != ActivityTypes.HIDDEN_AUTHORITY_LEVEL) {
                visibleContacts.add(contactsList.get(i));
            }
        }
        return visibleContacts;
    }

    /**
     * Trims the name and shows "-" instead when nothing but whitespace remains; e.g. "  Ann "
     * shows as "Ann".
     */
    private void setBoldTextOrDash(CustomBoldTextView customBoldTextView, String name) {
        if (name == null || name.trim().length() <= 0) {
            customBoldTextView.setText("-");
        } else {
            customBoldTextView.setText(name.trim());
        }
    }

    private void setRegularTextOrDash(CustomRegularTextView customRegularTextView, String name) {
        if (name == null || name.trim().length() <= 0) {
            customRegularTextView.setText("-");
        } else {
            customRegularTextView.setText(name.trim());
        }
    }

    /**
     * Turns null into an empty string and trims everything else, so joining first and last name
     * never prints "null"; two missing names give " ", which setBoldTextOrDash then shows as "-".
     */
    private String trimToEmpty(String name) {
        if (name == null) {
            return "";
        } else {
            if (name.equals("")) {
                return "";
            } else {
                return name.trim();
            }
        }
    }

    private void openAddContact() {
        callback.onAddContactClicked();
    }

    /**
     * Time of the last accepted add-contact click in elapsedRealtime milliseconds, shared by the
     * three header controls.
     */
    private long lastClickTime = 0;
    private int fromIndex, toIndex;

    /**
     * Called during a drag with adapter positions. It swaps the two contacts' callOrder values and
     * then the contacts themselves, so each row position keeps its order number while the contact
     * moves; e.g. rows A(1), B(2), C(3) and a move from 1 to 3 give C(1), B(2), A(3).
     */
    @Override
    public void moveContact(int from, int to) {
        // A target of 0 would be the header, so such moves are ignored.
        if (to >= 1) {
            fromIndex = from - 1;
            toIndex = to - 1;
            final Long nextOrder = displayedContacts.get(fromIndex).callOrder;
            displayedContacts.get(fromIndex).callOrder = displayedContacts.get(toIndex).callOrder;
            displayedContacts.get(toIndex).callOrder = nextOrder;
            Collections.swap(displayedContacts, fromIndex, toIndex);
            // Only the move is reported; the order labels are redrawn when unhighlightHolder later
            // rebinds every row.
            notifyItemMoved(from, to);
            callback.onContactMoved();
        }
    }

    /**
     * Appends to both the shown and the full list but notifies nothing, so the new row appears
     * once the adapter is next notified.
     */
    public void addContact(ContactResponseListDTO contact) {
        displayedContacts.add(contact);
        allContacts.add(contact);
    }

    @Override
    public void highlightHolder(EditCallListContactsAdapter.ViewHolder holder) {
        holder.parentLayout.setBackgroundColor(Color.LTGRAY);
    }

    /**
     * Type 0 is the header at position 0 and type 1 is every contact row; onCreateViewHolder and
     * onBindViewHolder branch on these values.
     */
    @Override
    public int getItemViewType(final int position) {
        return position == 0 ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            final View itemView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.layout_edit_call_list_contacts, parent, false);
            return new EditCallListContactsAdapter.ViewHolder(itemView);
        } else {
            final View itemView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.edit_contact_recycler_head, parent, false);
            return new EditCallListContactsAdapter.HeaderViewHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder baseHolder, final int position) {
        if (baseHolder.getItemViewType() == 1) {
            final ViewHolder holder = (ViewHolder) baseHolder;

            final ContactResponseListDTO contactResult = displayedContacts.get(position - 1);
            holder.tvOrder.setText(contactResult.callOrder + "");
            // Names are trimmed and joined with a space; e.g. "Ann" and null give "Ann ", shown as
            // "Ann" after setBoldTextOrDash trims it.
            setBoldTextOrDash(holder.contactTitleView, trimToEmpty(contactResult.firstName) + " " + trimToEmpty(contactResult.lastName));
            setRegularTextOrDash(holder.tvTitleValueView, contactResult.title);
            if (contactResult.formattedPhones != null && contactResult.formattedPhones.size() > 0) {
                setRegularTextOrDash(holder.tvPhoneValueView, contactResult.formattedPhones.get(0));
                holder.tvPhoneValueView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        phoneListener.callPhone(displayedContacts.get(position - 1).formattedPhones.get(0));
                    }
                });
            } else {
                // A recycled holder may still show and dial an earlier contact's number.
                setRegularTextOrDash(holder.tvPhoneValueView, null);
                holder.tvPhoneValueView.setOnClickListener(null);
            }

            // A long press on the drag button asks the listener to start dragging this holder;
            // returning false leaves the long press unconsumed.
            holder.btnDragContact.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(final View view) {
                    callback.onStartDrag(baseHolder);

                    return false;
                }
            });
            holder.btnRemoveContact.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    // The second argument is true when this is the last contact shown, which
                    // removeContact will not take out.
                    callback.onRemoveContactClicked(position, displayedContacts.size() == 1);
                }
            });
        } else {

            final HeaderViewHolder headerViewHolder = (HeaderViewHolder) baseHolder;
            headerViewHolder.callListName.setText(callListName);
            // The location name comes from the saved preferences under EXTRA_LOCATION_NAME and
            // falls back to "-".
            headerViewHolder.locName.setText(AppSession.getInstance().getPreferences().getString("EXTRA_LOCATION_NAME", "-"));

            // Each add-contact control ignores clicks that come within one second of the last one.
            headerViewHolder.btnAddContact.setOnClickListener(v -> {
                AppUtils.registerClick();

                // registerClick runs before this check, so it counts ignored clicks too. Because
                // lastClickTime is shared, a tap on any control blocks the other two as well; e.g.
                // after a tap at 5000 ms, one at 5600 ms is ignored and one at 6000 ms goes
                // through.
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000L) {
                    return;
                }

                lastClickTime = SystemClock.elapsedRealtime();

                openAddContact();
            });

            headerViewHolder.imgAddContact.setOnClickListener(v -> {
                AppUtils.registerClick();

                if (SystemClock.elapsedRealtime() - lastClickTime < 1000L) {
                    return;
                }

                lastClickTime = SystemClock.elapsedRealtime();

                openAddContact();
            });

            headerViewHolder.tvAddContact.setOnClickListener(v -> {
                AppUtils.registerClick();

                if (SystemClock.elapsedRealtime() - lastClickTime < 1000L) {
                    return;
                }

                lastClickTime = SystemClock.elapsedRealtime();

                openAddContact();
            });

        }
    }

    /**
     * Resets the row background and rebinds every row, which refreshes the order labels that
     * notifyItemMoved in moveContact left unchanged.
     */
    @Override
    public void unhighlightHolder(EditCallListContactsAdapter.ViewHolder viewHolder) {
        viewHolder.parentLayout.setBackgroundColor(Color.WHITE);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // One extra position for the header, so an empty contact list still shows the header.
        return displayedContacts.size() + 1;
    }

    public void removeContact(final int position) {
        // At least one contact always stays in the list. The size == 1 flag passed to
        // onRemoveContactClicked lets the caller handle that case.
        if (displayedContacts.size() > 1 && ((position - 1) < displayedContacts.size())) {

            // Position is an adapter position, so the contact sits at index position - 1.
            removedContacts.add(displayedContacts.get(position - 1));

            // Walking back from the end, each later contact takes its predecessor's callOrder so
            // the numbers stay contiguous once the removed one is gone; e.g. orders 1, 2, 3, 4
            // with position 2 become 1, 2, 2, 3 and then 1, 2, 3 after the remove.
            for (int index = displayedContacts.size() - 1; index >= position; --index) {
                displayedContacts.get(index).callOrder = displayedContacts.get(index - 1).callOrder;
            }

            displayedContacts.remove(position - 1);
            notifyDataSetChanged();
        }
    }

    public ArrayList<ContactResponseListDTO> getDisplayedContacts() {
        return displayedContacts;
    }

    // Removed contacts get call order 0; the others take their entries from the displayed list.
    public ArrayList<ContactResponseListDTO> getUpdatedContacts() {
        // Matching here and in the next passes uses the contact's equals, so what counts as the
        // same contact depends on ContactResponseListDTO.
        for (int i = 0; i < allContacts.size(); i++) {
            for (int j = 0; j < removedContacts.size(); j++) {
                if (removedContacts.get(j).equals(allContacts.get(i))) {
                    allContacts.get(i).callOrder = 0L;
                }
            }
        }
        // Second pass: entries still shown are replaced by the shown objects, which carry the
        // current callOrder.
        for (int i = 0; i < allContacts.size(); i++) {
            for (int j = 0; j < displayedContacts.size(); j++) {
                if (displayedContacts.get(j).equals(allContacts.get(i))) {
                    allContacts.set(i, displayedContacts.get(j));
                }
            }
        }
        // Third pass puts the removed objects back. Contacts hidden by filterVisibleContacts match
        // neither list and keep their original values, and the list returned is the adapter's own
        // allContacts, changed in place.
        for (int i = 0; i < allContacts.size(); i++) {
            for (int j = 0; j < removedContacts.size(); j++) {
                if (removedContacts.get(j).equals(allContacts.get(i))) {
                    allContacts.set(i, removedContacts.get(j));
                }
            }
        }
        return allContacts;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(ViewIds.tv_order)
        protected CustomRegularTextView tvOrder;
        @BindView(ViewIds.btn_remove_contact)
        protected CustomBoldButton btnRemoveContact;
        @BindView(ViewIds.contact_title_view)
        protected CustomBoldTextView contactTitleView;
        @BindView(ViewIds.tv_title_value_view)
        protected CustomRegularTextView tvTitleValueView;
        @BindView(ViewIds.tv_phone_value_view)
        protected CustomRegularTextView tvPhoneValueView;
        @BindView(ViewIds.btn_drag_contact)
        protected CustomBoldButton btnDragContact;
        @BindView(ViewIds.parent_layout)
        protected RelativeLayout parentLayout;

        public ViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        @BindView(ViewIds.call_list_name)
        CustomBoldTextView callListName;
        @BindView(ViewIds.btn_call_list_add_contact)
        LinearLayout btnAddContact;
        @BindView(ViewIds.img_call_list_add_contact)
        ImageView imgAddContact;
        @BindView(ViewIds.tv_call_list_add_contact)
        CustomExtraBoldTextView tvAddContact;
        @BindView(ViewIds.call_list_loc)
        CustomRegularTextView locName;

        public HeaderViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }
}
