/*
 * Its keys match those of GetCallListItems except selectedPosition, which has no counterpart here.
 * The saved list is therefore named by the same siteID, equipmentID and type it was loaded with.
 */
package com.quarirex.presentation.net.dto.CallList;

import com.quarirex.presentation.net.dto.system.ContactResponseListDTO;
import com.quarirex.presentation.net.dto.system.SystemsList;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Request body for saving a call list: the list's identity copied from GetCallListItems and the
 * contacts in their new order.
 */
public class UpdateCallListReqDTO
{
    @SerializedName("SiteID")
    public Long siteID;
    /**
     * Decides which of siteID and equipmentID names the list, as in GetCallListItems, where type 2
     * means a system list.
     */
    @SerializedName("ContactListType")
    public Long contactListType;
    @SerializedName("EquipmentID")
    public Long equipmentID;
    @SerializedName("ContactListName")
    public String contactListName;
    @SerializedName("Systems")
    public List<SystemsList> systems;
    /**
     * The order of this list is the new call order that gets saved.
     */
    @SerializedName("Contacts")
    public ArrayList<ContactResponseListDTO> contacts;
}
