/*
 * reasons is null when the key is missing; isSuccess is then false too unless the answer sets it.
 */
package com.quarirex.presentation.net.dto.service;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The service request reasons.
 */
public class GetServiceRequestReasonsRes
{
    @SerializedName("IsSuccess")
    public boolean isSuccess;
    @SerializedName("Reasons")
    public List<GetServiceDTO> reasons;
}
