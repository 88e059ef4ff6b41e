package com.quarirex.presentation.net.dto.Contact;

import com.google.gson.annotations.SerializedName;

/**
 * A generated passcard, in item1.
 */
public class GeneratePassCodeResDTO
{
    @SerializedName("Item1")
    public String item1;
}
