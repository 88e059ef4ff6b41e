/*
 * One flag; an answer missing IsValid reads as false.
 */
package com.quarirex.presentation.net.dto.system;

import com.google.gson.annotations.SerializedName;

/**
 * Result of a passcard check.
 */
public class PasscardResDTO
{
    @SerializedName("IsValid")
    public boolean isValid;
}
