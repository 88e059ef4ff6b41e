/*
 * One flag read by Gson; an answer without IsFollowed leaves it false.
 */
package com.quarirex.presentation.net.dto.location;

import com.google.gson.annotations.SerializedName;

/**
 * Result of a follow request: whether the location is now followed.
 */
public class FollowLocationListResDTO
{
    @SerializedName("IsFollowed")
    public boolean isFollowed;
}
