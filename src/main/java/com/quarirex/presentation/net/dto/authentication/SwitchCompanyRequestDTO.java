/*
 * setCompanyId fills the only field, and if it is left unset the request sends company 0.
 */
package com.quarirex.presentation.net.dto.authentication;

import com.google.gson.annotations.SerializedName;

/**
 * Request body for switching the active company.
 */
public class SwitchCompanyRequestDTO
{
    @SerializedName("CompanyID")
    public long companyID;

    public void setCompanyId(long companyID) {
        this.companyID = companyID;
    }
}
