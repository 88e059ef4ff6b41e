/*
 * items holds only the current page, totalCount counts every notification and unreadCount only the
 * unread ones; the counts are long and int respectively.
 */
package com.quarirex.presentation.net.dto.notifications;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of notifications, the total count and the number still unread.
 */
public class UnreadNotificationResDTO
{
    @SerializedName("Items")
    public List<UnreadNotification> items;
    @SerializedName("TotalCount")
    public long totalCount;
    @SerializedName("UnreadCount")
    public int unreadCount;
}
