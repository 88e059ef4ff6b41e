/*
 * Reading the first zone needs a non-null, non-empty items list, and a response without zones may
 * give either.
 */
package com.quarirex.presentation.net.dto.Activity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Zones of an activity. Only the first zone's area is shown.
 */
public class GetZoneResponseDTO
{
    @SerializedName("Items")
    public List<GetZoneDTO> items;
}
