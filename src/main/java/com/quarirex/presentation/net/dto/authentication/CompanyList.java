/*
 * The field and the getter return the same value, so either way of reading gives the id that Gson
 * parsed from CompanyID.
 */
package com.quarirex.presentation.net.dto.authentication;

import com.google.gson.annotations.SerializedName;

/**
 * One company the user may switch to. The id is read both as a field and through getCompanyId.
 */
public class CompanyList
{
    @SerializedName("CompanyID")
    public long companyID;
    @SerializedName("CompanyName")
    public String companyName;

    public long getCompanyId() {
        return companyID;
    }
}
