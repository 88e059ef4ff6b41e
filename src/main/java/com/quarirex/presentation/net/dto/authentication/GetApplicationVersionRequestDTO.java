/*
 * Both values are strings passed as given, and nothing here checks the version's format or the
 * platform name.
 */
package com.quarirex.presentation.net.dto.authentication;

import com.google.gson.annotations.SerializedName;

/**
 * Version check sent before logging in: the app version and the platform name.
 */
public class GetApplicationVersionRequestDTO
{
    @SerializedName("AppVersion")
    public String appVersion;
    @SerializedName("Platform")
    public String platform;
}
