package com.quarirex.presentation.net.dto.service;

import com.google.gson.annotations.SerializedName;

/**
 * The service request reasons.
 */
public class GetServiceRequestReasonsRes
{
    @SerializedName("IsSuccess")
    public boolean isSuccess;
}
