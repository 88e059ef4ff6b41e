/*
 * The id is a primitive long, so an unset request sends location 0.
 */
package com.quarirex.presentation.net.dto.Contact;

import com.google.gson.annotations.SerializedName;

/**
 * Request of the contacts of one location.
 */
public class ContactRequestDTO
{
    @SerializedName("LocationID")
    public long locationID;
}
