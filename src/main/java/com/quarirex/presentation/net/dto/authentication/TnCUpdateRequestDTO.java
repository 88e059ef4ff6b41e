/*
 * The flag is primitive, so a request built without setting it records false.
 */
package com.quarirex.presentation.net.dto.authentication;

import com.google.gson.annotations.SerializedName;

/**
 * Request body recording whether the terms and conditions were accepted.
 */
public class TnCUpdateRequestDTO
{
    @SerializedName("IsTcAccepted")
    public boolean isTcAccepted;
}
