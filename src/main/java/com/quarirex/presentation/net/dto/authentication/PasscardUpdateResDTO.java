/*
 * A response without IsSuccess parses as false, the same as a rejected change.
 */
package com.quarirex.presentation.net.dto.authentication;

import com.google.gson.annotations.SerializedName;

/**
 * Result of a passcard change.
 */
public class PasscardUpdateResDTO
{
    @SerializedName("IsSuccess")
    public boolean isSuccess;
}
