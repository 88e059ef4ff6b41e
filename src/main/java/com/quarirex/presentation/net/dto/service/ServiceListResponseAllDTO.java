/*
 * Uses the same item type as ServiceListResponseDTO, but totalCount here is a long where that
 * class uses an int.
 */
package com.quarirex.presentation.net.dto.service;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of the service requests of a location, and their total count.
 */
public class ServiceListResponseAllDTO
{
    @SerializedName("TotalCount")
    public long totalCount;
    @SerializedName("Items")
    public List<ItemsResponseDTO> items;
}
