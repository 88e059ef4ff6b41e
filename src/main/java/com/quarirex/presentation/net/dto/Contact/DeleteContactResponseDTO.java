/*
 * The message is kept as sent, "<br>" tags included, so showing it as plain text needs them turned
 * into line breaks.
 */
package com.quarirex.presentation.net.dto.Contact;

import com.google.gson.annotations.SerializedName;

/**
 * Result of deleting a contact. The message may hold "<br>" line breaks.
 */
public class DeleteContactResponseDTO
{
    @SerializedName("IsSuccess")
    public boolean isSuccess;
    @SerializedName("Message")
    public String message;
}
