/*
 * Gson serializes the inherited page fields together with searchString, which gives four keys in
 * one JSON object.
 */
package com.quarirex.presentation.net.dto.Activity;

import com.google.gson.annotations.SerializedName;

/**
 * Request of one page of the user's activity since a start time, optionally searched.
 */
public class GetActivityRequestAllDTO extends ActivityPageRequestDTO
{
    @SerializedName("SearchString")
    public String searchString;
}
