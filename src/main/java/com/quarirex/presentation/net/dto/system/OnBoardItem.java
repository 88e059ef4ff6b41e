/*
 * Plain fields with no SerializedName, since the item is never sent; imageId is an int.
 */
package com.quarirex.presentation.net.dto.system;

/**
 * One page of the onboarding pager: title, text and picture. It is built on the device and not
 * sent.
 */
public class OnBoardItem
{
    public String title;
    public String description;
    public int imageId;
}
