/*
 * Only the success flag is parsed, and it reads false whenever the response lacks IsSuccess.
 */
package com.quarirex.presentation.net.dto.Contact;

import com.google.gson.annotations.SerializedName;

/**
 * Result of editing a contact.
 */
public class ContactEditResDTO
{
    @SerializedName("IsSuccess")
    public boolean isSuccess;
}
