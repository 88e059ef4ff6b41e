/*
 * The passcard arrives under the key Item1, which the annotation maps to the passcard field.
 */
package com.quarirex.presentation.net.dto.Contact;

import com.google.gson.annotations.SerializedName;

/**
 * A generated passcard.
 */
public class GeneratePassCodeResDTO
{
    @SerializedName("Item1")
    public String passcard;
}
