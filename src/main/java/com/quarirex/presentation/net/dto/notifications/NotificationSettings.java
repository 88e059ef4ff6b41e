/*
 * Holds one notification event's email and mobile-push subscription flags. clone gives a shallow
 * copy, so an edited copy can be compared with the original. Equality and hashing use only the
 * event id and the two flags, and ignore the event name.
 */
package com.quarirex.presentation.net.dto.notifications;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class NotificationSettings implements Cloneable
{
    @SerializedName("NotificationEventName")
    public String notificationEventName;
    @SerializedName("NotificationEventID")
    public int notificationEventID;
    @SerializedName("IsSubscribed_Email")
    public boolean isSubscribedEmail;
    @SerializedName("IsSubscribed_MobilePush")
    public boolean isSubscribedMobilePush;

    @Override
    public NotificationSettings clone() {
        try {
            // The class implements Cloneable, so super.clone never throws here; the fields are
            // copied as they are, and the copy shares the same name String.
            return (NotificationSettings)super.clone();
        }
        catch (CloneNotSupportedException ex) {
            throw new RuntimeException(ex);
        }
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        // Requires an exact class match, so an instance of a subclass never equals an instance of
        // this class.
        if (o == null || NotificationSettings.class != o.getClass()) {
            return false;
        }
        final NotificationSettings notificationSettings = (NotificationSettings)o;
        // For example, two settings with id 5, email true and push false are equal even when their
        // event names differ.
        return this.notificationEventID == notificationSettings.notificationEventID && this.isSubscribedEmail == notificationSettings.isSubscribedEmail && this.isSubscribedMobilePush == notificationSettings.isSubscribedMobilePush;
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, so equal objects give equal hashes.
        return Objects.hash(this.notificationEventID, this.isSubscribedEmail, this.isSubscribedMobilePush);
    }
}
