/*
 * Gson fills both fields from the response, and a missing Items key leaves items null instead of
 * empty.
 */
package com.quarirex.presentation.net.dto.Activity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of the user's activity (events, exceptions and incidents) and the total count.
 */
public class GetActivityResponseAllDTO
{
    @SerializedName("TotalCount")
    public int totalCount;
    @SerializedName("Items")
    public List<ActivityResponseDTO> items;
}
