/*
 * The constructor clones every setting into a list the adapter owns and reads the message once to
 * decide which channels can be edited. Each row's email and push check boxes write straight into
 * that row's clone. getSettingsList returns that same list of clones, so the screen reads the
 * user's edits from it and compares them with its untouched originals. Both channel flags are
 * fixed when the adapter is built and apply to every row.
 */
package com.quarirex.presentation.ui.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import com.quarirex.presentation.net.dto.notifications.NotificationSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per notification event with an email and a push switch. The rows edit copies of the
 * given settings, so the screen can compare them with what was loaded. A switch is offered only
 * when the server's message grants that channel ("Email", "Push(Mobile)").
 */
public class NotificationPreferencesListAdapter extends RecyclerView.Adapter<NotificationPreferencesListAdapter.ViewHolder> {

    /**
     * Holds only the clones; the caller's objects are never changed by the rows.
     */
    private final ArrayList<NotificationSettings> settings = new ArrayList<>();
    private final boolean emailAllowed;
    private final boolean pushAllowed;

    public NotificationPreferencesListAdapter(Context context, List<NotificationSettings> items, String message) {
        for (NotificationSettings item : items) {
            // Cloning keeps the loaded settings unchanged, so the comparison has an untouched
            // baseline.
            settings.add(item.clone());
        }
        // A plain case-sensitive substring test: a message containing both words enables both
        // switches, and a null message disables both.
        emailAllowed = message != null && message.contains("Email");
        pushAllowed = message != null && message.contains("Push(Mobile)");
    }

    public ArrayList<NotificationSettings> getSettingsList() {
        // Returns the adapter's own list rather than a copy, so it reflects every toggle made so
        // far.
        return settings;
    }

    @Override
    public int getItemCount() {
        return settings.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.layout_row_notification_preference, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        NotificationSettings item = settings.get(position);
        holder.name.setText(item.notificationEventName);
        // Listeners are detached before setChecked so a recycled row does not write this row's
        // values into the item it showed before.
        holder.email.setOnCheckedChangeListener(null);
        holder.push.setOnCheckedChangeListener(null);
        holder.email.setChecked(item.isSubscribedEmail);
        holder.push.setChecked(item.isSubscribedMobilePush);
        // A disabled switch still shows the saved state; it just cannot be changed.
        holder.email.setEnabled(emailAllowed);
        holder.push.setEnabled(pushAllowed);
        // Each lambda captures this bind's clone, so a toggle updates only the setting now on that
        // row.
        holder.email.setOnCheckedChangeListener((button, checked) -> item.isSubscribedEmail = checked);
        holder.push.setOnCheckedChangeListener((button, checked) -> item.isSubscribedMobilePush = checked);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final CheckBox email;
        final CheckBox push;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(ViewIds.tv_event_name);
            email = itemView.findViewById(ViewIds.cb_email);
            push = itemView.findViewById(ViewIds.cb_push);
        }
    }
}
