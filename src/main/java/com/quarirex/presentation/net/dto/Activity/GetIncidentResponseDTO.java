/*
 * Has the same shape as the activity page response but holds incident items, and a missing Items
 * key leaves items null instead of empty.
 */
package com.quarirex.presentation.net.dto.Activity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of the user's incidents and their total count.
 */
public class GetIncidentResponseDTO
{
    @SerializedName("TotalCount")
    public int totalCount;
    @SerializedName("Items")
    public List<IncidentResponseDTO> items;
}
