/*
 * The culture field is named mCulture in Java but is written under the Culture key.
 */
package com.quarirex.presentation.net.dto.authentication;

import com.google.gson.annotations.SerializedName;

/**
 * Request for the contact details shown on the contact-us screen, by country and culture.
 */
public class ContactUsRequestDTO
{
    @SerializedName("CountryCode")
    public String countryCode;
    @SerializedName("Culture")
    public String mCulture;
}
