/*
 * Both values are sent as strings; installationNumber has the same text type that
 * StopSystemTestReqDTO uses for the same key.
 */
package com.quarirex.presentation.net.dto.system;

import com.google.gson.annotations.SerializedName;

/**
 * Request body for checking a passcard against an installation.
 */
public class PasscardReqDTO
{
    @SerializedName("Passcard")
    public String passcard;
    @SerializedName("InstallationNumber")
    public String installationNumber;
}
