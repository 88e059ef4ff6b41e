/*
 * Maps a response's IsSuccess flag and Token string; isSuccess stays false when its key is absent.
 */
package com.quarirex.presentation.net.dto.authentication;

import com.google.gson.annotations.SerializedName;

public class SwitchCompanyResponseDTO
{
    @SerializedName("IsSuccess")
    public boolean isSuccess;

    @SerializedName("Token")
    public String mToken;
}
