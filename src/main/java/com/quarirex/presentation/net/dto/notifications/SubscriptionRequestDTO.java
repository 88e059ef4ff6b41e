/*
 * Sends the NotificationSettings list with two channel flags; both flags are primitives, so each
 * is written as false unless the caller sets it true.
 */
package com.quarirex.presentation.net.dto.notifications;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Request body for saving the notification subscriptions.
 */
public class SubscriptionRequestDTO
{
    @SerializedName("SubscriptionRequest")
    public ArrayList<NotificationSettings> subscriptionRequest;
    @SerializedName("HasAccessEmail")
    public boolean hasAccessEmail;
    @SerializedName("HasAccessPushMobile")
    public boolean hasAccessPushMobile;
}
