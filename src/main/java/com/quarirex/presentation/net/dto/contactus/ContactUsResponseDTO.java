/*
 * Gson fills these three public strings from the keys named in SerializedName; a key missing from
 * the answer leaves its field null.
 */
package com.quarirex.presentation.net.dto.contactus;

import com.google.gson.annotations.SerializedName;

/**
 * Contact details for one support line: phone, e-mail and a service description.
 */
public class ContactUsResponseDTO
{
    @SerializedName("PhoneNumber")
    public String phoneNumber;
    @SerializedName("EmailAddress")
    public String emailAddress;
    /**
     * The m prefix differs from the other fields, but Gson matches the JSON key Description, not
     * the field name.
     */
    @SerializedName("Description")
    public String mDescription;
}
