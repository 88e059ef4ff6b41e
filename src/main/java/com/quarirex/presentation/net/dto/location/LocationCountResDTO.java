/*
 * Both counts are longs, each 0 when the answer omits its key.
 */
package com.quarirex.presentation.net.dto.location;

import com.google.gson.annotations.SerializedName;

/**
 * Number of all locations and of followed ones.
 */
public class LocationCountResDTO
{
    @SerializedName("TotalCount")
    public long totalCount;
    @SerializedName("FollowedCount")
    public long followedCount;
}
