/*
 * Both flags are primitives that start false, so the sender sets whichever one the chosen
 * recipients need.
 */
package com.quarirex.presentation.net.dto.Contact;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Request for e-mailing a passcard, either only to the user or to the contact with a copy to the
 * user.
 */
public class SendPasscardEmailReqDTO
{
    /**
     * A list, so one request can cover several contact links at once.
     */
    @SerializedName("ActionPlanContactLinkID")
    public List<Long> actionPlanContactLinkID;
    @SerializedName("OnlySendItToMe")
    public boolean onlySendItToMe;
    @SerializedName("IsCopyToMe")
    public boolean isCopyToMe;
}
