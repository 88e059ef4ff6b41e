/*
 * All three ids are boxed Longs, so the id that the list's type does not use can stay null instead
 * of 0.
 */
package com.quarirex.presentation.net.dto.CallList;

import com.google.gson.annotations.SerializedName;

/**
 * Request of the procedures that use a call list. equipmentID is set for a system list (type 2),
 * siteID otherwise.
 */
public class GetCallListProcReqDTO
{
    @SerializedName("ContactListType")
    public Long contactListType;
    @SerializedName("EquipmentID")
    public Long equipmentID;
    @SerializedName("SiteID")
    public Long siteID;
}
