/*
 * Holds one language choice. The setters let code build an entry by hand, writing the same fields
 * that Gson fills from a reply.
 */
package com.quarirex.presentation.net.dto.useraccount;

import com.google.gson.annotations.SerializedName;

/**
 * A language the account can use: its culture code and display name.
 */
public class GetLanguagesResDTO
{
    @SerializedName("Code")
    public String mCode;
    @SerializedName("Description")
    public String mDescription;

    public void setCode(String code) {
        this.mCode = code;
    }

    public void setDescription(String description) {
        this.mDescription = description;
    }
}
