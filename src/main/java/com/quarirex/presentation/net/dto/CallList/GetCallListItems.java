/*
 * Gson fills the keyed fields from each item of GetCallListRespDTO. When the list is saved,
 * UpdateCallListReqDTO takes over the identity fields, the systems and the reordered contacts.
 */
package com.quarirex.presentation.net.dto.CallList;

import com.quarirex.presentation.net.dto.system.ContactResponseListDTO;
import com.quarirex.presentation.net.dto.system.SystemsList;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One call list of a location: its contacts in call order, the systems it covers and its type. When
 * contactListType is 2 the list belongs to one system (equipmentID), otherwise to the site (siteID).
 */
public class GetCallListItems
{
    /**
     * Declared as ArrayList to match UpdateCallListReqDTO.contacts, so the same list object can be
     * assigned there for saving.
     */
    @SerializedName("Contacts")
    public ArrayList<ContactResponseListDTO> contacts;
    @SerializedName("Systems")
    public List<SystemsList> systems;
    /**
     * Boxed, so it may be null, and unboxing it to compare with 2 would then throw a
     * NullPointerException.
     */
    @SerializedName("ContactListType")
    public Long contactListType;
    /**
     * Null rather than 0 when the response has no SiteID key.
     */
    @SerializedName("SiteID")
    public Long siteID;
    @SerializedName("EquipmentID")
    public Long equipmentID;
    @SerializedName("ContactListName")
    public String contactListName;
    /**
     * Index of this list in the location's call lists. It has no key, so Gson writes it under its
     * own name when the list is passed between screens as JSON.
     */
    public int selectedPosition;
}
