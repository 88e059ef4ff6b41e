/*
 * Binds a list of systems to rows where the user can switch a system on, pick an authority level
 * from 1 to 4 in a dialog and mark the system downloaded. Alongside the systems it keeps a
 * contacts list of AddContactDTO entries indexed by row position. addSystems appends systems, and
 * the first bind of a position appends its contact. Every bind, switch change and level choice
 * calls notifySelectionChanged, which walks contacts and reports the selection state to the
 * SelectionListener. The listeners of a row capture the position it was bound at and read
 * contacts.get(position), so they rely on that index holding the row's entry.
 */
package com.quarirex.presentation.ui.view.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import app.resources.util.AppUtils;

import com.quarirex.presentation.net.dto.Contact.AddContactDTO;
import com.quarirex.presentation.net.dto.system.SystemsListDTO;
import com.quarirex.presentation.ui.widget.CustomRegularEditText;
import com.quarirex.presentation.ui.widget.CustomRegularTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one row per system with an on/off switch, an authority level field and a downloaded
 * toggle. The first bind of each row adds an AddContactDTO to contacts, and the row listeners
 * look that contact up by the row's position.
 */
public class ContactSystemAdapter extends RecyclerView.Adapter<ContactSystemAdapter.ViewHolder> {
    /**
     * Context used to build the level dialog and to load the downloaded icon drawables.
     */
    private Context context;
    /**
     * Rows in display order. Its size is the item count.
     */
    private List<SystemsListDTO> systems;
    /**
     * Holds the user's choices, with one entry appended per first-bound row. It is public, and the
     * whole list is passed to the listener on each report.
     */
    public List<AddContactDTO> contacts;
    /**
     * notifySelectionChanged calls this with no null check whenever contacts is non-empty.
     */
    private SelectionListener listener;
    /**
     * Choices shown in the level dialog. The chosen string becomes the contact's authority level
     * and is later parsed with Integer.valueOf.
     */
    private String[] levels = {"1", "2", "3", "4"};
    /**
     * Rebuilt on every bind and read only inside onBindViewHolder. The row listeners use
     * contacts.get(position) instead.
     */
    private AddContactDTO currentContact;

    /**
     * Receives the whole contacts list with three flags. hasSelection tells whether a checked
     * contact exists, isValid is false when a checked contact still has level 0, and
     * hasHighAuthority tells whether a checked contact with level 1 or 2 was reached.
     */
    public interface SelectionListener {
        void onSelectionChanged(List<AddContactDTO> contacts, boolean hasSelection, boolean isValid, boolean hasHighAuthority);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(ViewIds.sw_ystem)
        protected Switch mSwitch;

        @BindView(ViewIds.tv_system)
        protected CustomRegularTextView mTvSystem;

        @BindView(ViewIds.et_auth)
        protected CustomRegularEditText et_auth;

        @BindView(ViewIds.ll_system)
        protected LinearLayout mLlSystem;

        @BindView(ViewIds.btn_check_downloaded)
        protected ImageView mImageDownloaded;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Opens a list of the four levels that neither back nor an outside touch can dismiss, so it
     * closes only when a level is picked. The pick is written both to the contact at position and
     * to editText, and then the selection is reported again.
     */
    private void showLevelDialog(final CustomRegularEditText editText, final int position) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(LayoutIds.activity_list_item_type_custom_dialog);
        dialog.setCanceledOnTouchOutside(false);

        ListView dialogListView = dialog.findViewById(ViewIds.listview);

        // Each level is shown in the tv text view of the list item layout.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, LayoutIds.activity_list_item_type, ViewIds.tv, levels);

        dialogListView.setAdapter(adapter);

        dialogListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int choice, long id) {
                // choice indexes levels directly. For example, the third row stores "3".
                contacts.get(position).setAuthorityLevel(levels[choice]);
                editText.setText(levels[choice]);
                dialog.dismiss();
                notifySelectionChanged();
            }
        });

        dialog.show();
    }

    // Reports to the listener whether any system is checked and whether a checked one has level 1 or 2
    private void notifySelectionChanged() {
        // Set by the second loop once it reaches a checked contact with level 1 or 2.
        boolean hasAuth = false;

        // The listener is called once for each unchecked contact before the first checked one,
        // then once with hasSelection true. For example, unchecked, unchecked, checked gives the
        // calls false, false, true. With no checked contact every call says false, and an empty
        // list gives no call.
        for (AddContactDTO contact : contacts) {
            if (contact.isChecked()) {
                listener.onSelectionChanged(contacts, true, true, false);
                break;
            } else
                listener.onSelectionChanged(contacts, false, true, false);

        }

        // Integer.valueOf throws NumberFormatException when a level is not numeric. Levels come
        // from "0", model.authorityLevel or the levels array. Once hasAuth is true it stays true
        // for the rest of the loop, and each checked contact with a nonzero level calls the
        // listener again. A checked contact still at level 0 reports the selection as not valid
        // and ends the loop.
        for (int i = 0; i < contacts.size(); i++) {
            if(contacts.get(i).isChecked() && Integer.valueOf(contacts.get(i).getAuthorityLevel())!=0) {
                // For example, checked levels "3" then "2" produce two calls: the first passes
                // hasAuth false, the second true.
                if (Integer.valueOf(contacts.get(i).getAuthorityLevel()) > 0 && Integer.valueOf(contacts.get(i).getAuthorityLevel()) <= 2 && Integer.valueOf(contacts.get(i).getAuthorityLevel()) != null)
                hasAuth = true;
                listener.onSelectionChanged(contacts, true, true, hasAuth);
            }else if (contacts.get(i).isChecked() && Integer.valueOf(contacts.get(i).getAuthorityLevel()) == 0){
                listener.onSelectionChanged(contacts, true, false, hasAuth);
                 break;
            }
        }

    }


    public ContactSystemAdapter(Context context, SelectionListener listener) {
        this.context = context;
        systems = new ArrayList<>();
        contacts = new ArrayList<>();
        this.listener = listener;
    }

    /**
     * Appends the systems and announces only the new range. For example, 3 existing plus 2 new
     * inserts positions 3 and 4. Their contacts are created when those rows are bound.
     */
    public void addSystems(List<SystemsListDTO> systems) {
        int oldSize = this.systems.size();
        this.systems.addAll(systems);
        notifyItemRangeInserted(oldSize, systems.size());
    }

    @Override
    public ContactSystemAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View listItem = LayoutInflater.from(parent.getContext())
                .inflate(LayoutIds.contact_system_list_item, parent, false);
        return new ContactSystemAdapter.ViewHolder(listItem);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        final SystemsListDTO model = systems.get(position);

        holder.mTvSystem.setText(AppUtils.formatSystemName(model.systemDescription, model.systemNumber));

        // Built from the model with level "0" and unchecked, then overwritten by the checked
        // branch below. On a rebind it is not stored, so the choices already kept for that row
        // survive.
        currentContact = new AddContactDTO();
        currentContact.setSystemDescription(model.systemDescription);
        currentContact.setSystemNumber(model.systemNumber);
        currentContact.setAuthorityLevel("0");
        currentContact.setEquipmentId(model.equipmentID);
        currentContact.setDownloaded(model.isDownloaded);
        currentContact.setDownloadable(model.isDownLoadable);
        currentContact.setChecked(false);

        // A checked system shows its level panel and level. The downloaded icon is shown checked
        // only if the system is both downloadable and downloaded. The switch's listener is from
        // the holder's earlier row, so it is removed before the switch is set.
        holder.mSwitch.setOnCheckedChangeListener(null);
        if (model.isChecked) {
            holder.mLlSystem.setVisibility(View.VISIBLE);
            holder.mSwitch.setChecked(true);
            currentContact.setChecked(true);
            holder.et_auth.setText(String.valueOf(model.authorityLevel));
            currentContact.setAuthorityLevel(String.valueOf(model.authorityLevel));


            if (model.isDownLoadable && model.isDownloaded){
                holder.mImageDownloaded.setBackground(context.getDrawable(DrawableIds.check_on));
                currentContact.setDownloaded(model.isDownloaded);
                holder.mImageDownloaded.setVisibility(View.VISIBLE);
            }

        } else {
            // A recycled holder may show an earlier row's checked system.
            holder.mSwitch.setChecked(false);
            holder.mLlSystem.setVisibility(View.INVISIBLE);
            holder.et_auth.setText("");
        }
        // For a system that can't be downloaded, the icon is hidden and the contact is marked not
        // downloaded, overriding the model value set above.
        if (model.isDownLoadable){

            currentContact.setDownloadable(true);
        }
        else{

            holder.mImageDownloaded.setBackground(context.getDrawable(DrawableIds.check_off));
            holder.mImageDownloaded.setVisibility(View.INVISIBLE);
            currentContact.setDownloaded(false);
        }

        // Each row's contact is added once. A rebind keeps the stored one, so contacts does not
        // grow and contacts.get(position) stays this row's entry.
        if (position >= contacts.size()) {
            contacts.add(currentContact);
        }
        // Reports after every bind, so scrolling alone also reaches the listener.
        notifySelectionChanged();

        // Toggling writes to the stored contact for position. Switching on shows the level panel
        // and restores the system description; switching off hides the panel and clears the
        // description.
        holder.mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                contacts.get(position).setChecked(isChecked);
                if (isChecked) {
                    if (holder.mSwitch.getId() == compoundButton.getId()) {
                        holder.mLlSystem.setVisibility(View.VISIBLE);
                        contacts.get(position).setSystemDescription(systems.get(position).systemDescription);
                        contacts.get(position).setChecked(true);
                    }
                } else {
                    if (holder.mSwitch.getId() == compoundButton.getId()) {
                        holder.mLlSystem.setVisibility(View.INVISIBLE);
                        contacts.get(position).setSystemDescription("");
                        contacts.get(position).setChecked(false);
                    }
                }
                notifySelectionChanged();
            }
        });

        // Opens the level dialog for this row. The field's text is replaced by the chosen level.
        holder.et_auth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.registerClick();

                if (holder.et_auth.getId() == v.getId()) {
                    showLevelDialog(holder.et_auth, position);
                }
            }
        });

        // Flips the stored contact's downloaded flag and switches the icon between check_on and
        // check_off. Unlike switch and level changes, this is not reported to the listener.
        holder.mImageDownloaded.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AppUtils.registerClick();

                if (holder.mImageDownloaded.getId() == view.getId()) {
                       if(!contacts.get(position).isDownloaded()){
                           holder.mImageDownloaded.setBackground(context.getDrawable(DrawableIds.check_on));
                           contacts.get(position).setDownloaded(true);
                       }else {
                           holder.mImageDownloaded.setBackground(context.getDrawable(DrawableIds.check_off));
                           contacts.get(position).setDownloaded(false);
                       }


                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return systems.size();
    }

}
