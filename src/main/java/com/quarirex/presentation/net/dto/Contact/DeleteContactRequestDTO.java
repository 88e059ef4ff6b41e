/*
 * Request body for removing a contact's link to a location, with all four fields assigned
 * directly.
 */
package com.quarirex.presentation.net.dto.Contact;

import com.google.gson.annotations.SerializedName;

public class DeleteContactRequestDTO {
    @SerializedName("ActionPlanContactLinkID")
    public long actionPlanContactLinkID;

    /**
     * Primitive, so it is sent as false unless assigned.
     */
    @SerializedName("IncludeActionPlanDetails")
    public boolean includeActionPlanDetails;

    @SerializedName("LocationID")
    public String locationID;

    @SerializedName("PasscardNumber")
    public String passcardNumber;
}
