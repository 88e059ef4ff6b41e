/*
 * Built in one step through its constructor; both ids are boxed Longs, so either may be null.
 */
package com.quarirex.presentation.net.dto.system;

import com.google.gson.annotations.SerializedName;

/**
 * Request of a contact's details at one location.
 */
public class ContactSystemRequestDTO
{
    @SerializedName("LocationID")
    public Long locationID;
    @SerializedName("ActionPlanContactLinkID")
    public Long actionPlanContactLinkID;

    /**
     * No no-argument constructor exists, so every caller must supply both ids here.
     */
    public ContactSystemRequestDTO(Long locationID, Long actionPlanContactLinkID) {
        this.locationID = locationID;
        this.actionPlanContactLinkID = actionPlanContactLinkID;
    }
}
