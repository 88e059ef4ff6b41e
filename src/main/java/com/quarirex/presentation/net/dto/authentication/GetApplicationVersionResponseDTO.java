/*
 * upgradeType is a primitive int, so a response without UpgradeType reads as 0, a value that lets
 * the login go on.
 */
package com.quarirex.presentation.net.dto.authentication;

import com.google.gson.annotations.SerializedName;

/**
 * Result of the version check. upgradeType 1 forces an update, 2 offers one; any other value lets
 * the login go on. A non-null alternateWebServiceURL replaces the base URL.
 */
public class GetApplicationVersionResponseDTO
{
    @SerializedName("AlternateWebServiceURL")
    public String alternateWebServiceURL;
    @SerializedName("UpgradeType")
    public int upgradeType;
    @SerializedName("IsSuccess")
    public boolean isSuccess;
}
