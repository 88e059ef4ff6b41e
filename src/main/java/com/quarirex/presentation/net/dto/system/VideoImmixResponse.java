/*
 * Holds a video's link and title as server strings, with no checks on either.
 */
package com.quarirex.presentation.net.dto.system;

import com.google.gson.annotations.SerializedName;

/**
 * One recorded video of an activity.
 */
public class VideoImmixResponse
{
    @SerializedName("Url")
    public String url;
    @SerializedName("Title")
    public String title;
}
