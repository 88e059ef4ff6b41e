/*
 * One request applies the same follow flag to every id in locationIds; the setter stores the
 * caller's list itself, so later changes to that list show in the body.
 */
package com.quarirex.presentation.net.dto.location;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Request body for following or unfollowing locations.
 */
public class FollowLocationListReqDTO
{
    @SerializedName("LocationIDs")
    public List<Long> locationIds;
    @SerializedName("Follow")
    public boolean follow;

    public void setLocationIds(List<Long> locationIds) {
        this.locationIds = locationIds;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }
}
