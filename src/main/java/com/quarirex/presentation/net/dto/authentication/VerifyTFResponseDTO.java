/*
 * Adds the EncryptedVerificationCode and Token strings to the fields inherited from
 * BaseResponseDTO; Gson leaves either one null when its key is absent.
 */
package com.quarirex.presentation.net.dto.authentication;

import com.quarirex.presentation.net.dto.BaseResponseDTO;

import com.google.gson.annotations.SerializedName;

public class VerifyTFResponseDTO extends BaseResponseDTO
{
    @SerializedName("EncryptedVerificationCode")
    public String encryptedVerificationCode;
    @SerializedName("Token")
    public String token;
}
