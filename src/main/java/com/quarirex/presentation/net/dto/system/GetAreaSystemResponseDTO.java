/*
 * Items becomes a list of AreaResponseData, each with its own zone statuses; null if absent.
 */
package com.quarirex.presentation.net.dto.system;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The areas of a system.
 */
public class GetAreaSystemResponseDTO
{
    @SerializedName("Items")
    public List<AreaResponseData> items;
}
