/*
 * A response without an IsSuccess key parses as false, the same as a failed check.
 */
package com.quarirex.presentation.net.dto.Contact;

import com.google.gson.annotations.SerializedName;

/**
 * Result of checking a passcard.
 */
public class ContactPasscardResponseDTO
{
    @SerializedName("IsSuccess")
    public boolean isSuccess;
}
