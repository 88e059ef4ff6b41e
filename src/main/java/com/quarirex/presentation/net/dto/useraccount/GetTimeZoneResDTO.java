/*
 * Holds one time zone choice in three string fields. Gson fills them from a reply, and the setters
 * let code build or change an entry by hand.
 */
package com.quarirex.presentation.net.dto.useraccount;

import com.google.gson.annotations.SerializedName;

/**
 * A time zone the account can use: code, display text and id.
 */
public class GetTimeZoneResDTO
{
    @SerializedName("Code")
    public String mCode;
    @SerializedName("Description")
    public String description;
    @SerializedName("Id")
    public String id;

    public void setCode(String code) {
        this.mCode = code;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(String id) {
        this.id = id;
    }
}
