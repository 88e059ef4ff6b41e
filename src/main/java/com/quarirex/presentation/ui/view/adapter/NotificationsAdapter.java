/*
 * Built on ItemListAdapter: addItems appends each new page after the rows already shown, and clear
 * comes from the base class. Each bind shows an unread mark, which is hidden once the notification
 * is read, along with the event type, the message and the formatted creation date. The holder
 * looks up its four views once, when it is built.
 */
package com.quarirex.presentation.ui.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.resources.LayoutIds;
import app.resources.ViewIds;
import app.resources.util.AppUtils;

import com.quarirex.presentation.net.dto.notifications.UnreadNotification;

import java.util.List;

/**
 * The user's notifications, newest first as the server sends them: an unread mark, type, message
 * and date of each. Pages are added after the rows shown.
 */
public class NotificationsAdapter extends ItemListAdapter<UnreadNotification, NotificationsAdapter.ViewHolder> {

    public NotificationsAdapter(Context context) {
    }

    public void addItems(List<UnreadNotification> newItems) {
        // Goes through the base class, which reports only the inserted range and leaves existing
        // rows as they are.
        appendItems(newItems);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.layout_row_notification, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        UnreadNotification notification = items.get(position);
        // INVISIBLE rather than GONE keeps the mark's space, so read and unread rows keep the same
        // layout.
        holder.unread.setVisibility(notification.isRead ? View.INVISIBLE : View.VISIBLE);
        holder.title.setText(notification.notificationEventType);
        holder.message.setText(notification.message);
        // The date goes through the shared formatter; unlike the other adapters, there is no dash
        // fallback here.
        holder.date.setText(AppUtils.formatDate(notification.createdDate));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final View unread;
        final TextView title;
        final TextView message;
        final TextView date;

        ViewHolder(View itemView) {
            super(itemView);
            unread = itemView.findViewById(ViewIds.iv_unread);
            title = itemView.findViewById(ViewIds.tv_notification_title);
            message = itemView.findViewById(ViewIds.tv_notification_message);
            date = itemView.findViewById(ViewIds.tv_notification_date);
        }
    }
}
