/*
 * Gson reads Items into an ArrayList of NotificationSettings, the same element type
 * SubscriptionRequestDTO sends, so settings read here can be edited and returned.
 */
package com.quarirex.presentation.net.dto.notifications;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The user's notification subscriptions. message lists the channels the user may use, e.g.
 * "Email" and "Push(Mobile)".
 */
public class NotificationSettingsResDTO
{
    @SerializedName("Items")
    public ArrayList<NotificationSettings> items;
    @SerializedName("Message")
    public String message;
    @SerializedName("IsSuccess")
    public boolean isSuccess;
}
