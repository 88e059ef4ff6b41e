/*
 * items is one page of ItemsResponseDTO; totalCount, an int, counts all pages, so it may exceed
 * items.size().
 */
package com.quarirex.presentation.net.dto.service;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of service requests, and their total count.
 */
public class ServiceListResponseDTO
{
    @SerializedName("TotalCount")
    public int totalCount;
    @SerializedName("Items")
    public List<ItemsResponseDTO> items;
}
