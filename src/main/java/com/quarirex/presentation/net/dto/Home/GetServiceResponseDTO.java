/*
 * The counts are read as longs, and each one reads 0 when its key is absent.
 */
package com.quarirex.presentation.net.dto.Home;

import com.google.gson.annotations.SerializedName;

/**
 * Service counts by kind.
 */
public class GetServiceResponseDTO
{
    @SerializedName("ServiceRequest")
    public long serviceRequest;
    @SerializedName("FireInspection")
    public long fireInspection;
    @SerializedName("PreventativeMaintenance")
    public long preventativeMaintenance;
}
