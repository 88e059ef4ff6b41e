/*
 * Keys a response leaves out keep their defaults, which are null lists and a totalCount of 0, and
 * a reader of either kind of response must allow for them.
 */
package com.quarirex.presentation.net.dto.Activity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Events of an activity, plus the video record ids that go with them; or one page of the user's
 * exceptions and their total count.
 */
public class GetExceptionsListResponseDTO
{
    @SerializedName("Items")
    public List<ExceptionsResponseDTO> items;
    @SerializedName("ImmixRecords")
    public List<String> immixRecords;
    @SerializedName("TotalCount")
    public int totalCount;
}
