/*
 * Not based on PageRequestDTO: paging is two long fields here, sent with the IncludeAllPages flag;
 * all are primitives, so all are always written.
 */
package com.quarirex.presentation.net.dto.notifications;

import com.google.gson.annotations.SerializedName;

/**
 * Request of one page of notifications.
 */
public class UnreadNotificationReqDTO
{
    @SerializedName("PageNumber")
    public long pageNumber;
    @SerializedName("PageSize")
    public long pageSize;
    @SerializedName("IncludeAllPages")
    public boolean includeAllPages;
}
