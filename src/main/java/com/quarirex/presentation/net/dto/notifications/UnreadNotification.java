/*
 * Gson reads one notification: event type and message as text, two long ids, a creation date kept
 * as the server's string, and the read flag.
 */
package com.quarirex.presentation.net.dto.notifications;

import com.google.gson.annotations.SerializedName;

/**
 * One notification of the list.
 */
public class UnreadNotification
{
    @SerializedName("NotificationEventType")
    public String notificationEventType;
    @SerializedName("RequestedUserID")
    public long requestedUserID;
    @SerializedName("RelatedObjectID")
    public long relatedObjectID;
    @SerializedName("Message")
    public String message;
    @SerializedName("CreatedDate")
    public String createdDate;
    /**
     * false when the key is absent, so a missing key counts as unread.
     */
    @SerializedName("IsRead")
    public boolean isRead;
}
