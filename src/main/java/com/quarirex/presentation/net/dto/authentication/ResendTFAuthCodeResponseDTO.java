/*
 * Gson parses the inherited success, message and error keys together with the code, and the code
 * stays null when the response omits it.
 */
package com.quarirex.presentation.net.dto.authentication;

import com.quarirex.presentation.net.dto.BaseResponseDTO;

import com.google.gson.annotations.SerializedName;

/**
 * Result of asking for a new two-factor code: the new pending encrypted code, with the fields
 * of BaseResponseDTO.
 */
public class ResendTFAuthCodeResponseDTO extends BaseResponseDTO
{
    @SerializedName("EncryptedVerificationCode")
    public String encryptedVerificationCode;
}
