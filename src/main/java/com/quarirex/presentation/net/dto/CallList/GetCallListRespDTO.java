/*
 * Each item is one GetCallListItems, and items is null when the response has no Items key.
 */
package com.quarirex.presentation.net.dto.CallList;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The call lists of a location.
 */
public class GetCallListRespDTO
{
    @SerializedName("Items")
    public List<GetCallListItems> items;
}
