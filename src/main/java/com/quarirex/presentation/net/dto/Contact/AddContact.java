/*
 * Keeps the call-list data and the new contacts in one shared instance, so several screens can see
 * the same contact being added. setCallListItems and setNewContacts store copies of what they are
 * given, resetLists empties both, and the getters hand back the stored objects themselves.
 */
package com.quarirex.presentation.net.dto.Contact;

import com.quarirex.presentation.net.dto.CallList.GetCallListItems;
import com.quarirex.presentation.net.dto.system.ContactResponseListDTO;

import java.util.ArrayList;

public class AddContact {
    /**
     * Created on the first getInstance call and kept from then on.
     */
    private static AddContact single_instance = null;
    private GetCallListItems callListData;
    private ArrayList<ContactResponseListDTO> newContacts = new ArrayList<>();
    public String s;

    private AddContact() {
        s = "Hello I am a string part of Singleton class";
    }

    public static AddContact getInstance() {
        if (single_instance == null)
            single_instance = new AddContact();

        return single_instance;
    }

    /**
     * Replaces the call-list data with a fresh GetCallListItems and clears the contacts kept so
     * far.
     */
    public void resetLists(){
        callListData = new GetCallListItems();
        newContacts.clear();
    }

    /**
     * Copies the contacts and systems into new lists, so later changes to the caller's lists do
     * not reach the stored data; a null argument or a null contacts or systems list makes addAll
     * throw NullPointerException.
     */
    public void setCallListItems(GetCallListItems callListData) {
        this.callListData = new GetCallListItems();
        this.callListData.contacts = new ArrayList<>();
        this.callListData.systems = new ArrayList<>();
        this.callListData.contacts.addAll(callListData.contacts);
        this.callListData.systems.addAll(callListData.systems);
        this.callListData.contactListType = callListData.contactListType;
        this.callListData.siteID = callListData.siteID;
        this.callListData.selectedPosition = callListData.selectedPosition;
        this.callListData.equipmentID = callListData.equipmentID;
        this.callListData.contactListName = callListData.contactListName;
    }

    /**
     * Copies the list, so the caller can go on changing its own list.
     */
    public void setNewContacts(ArrayList<ContactResponseListDTO> newContacts) {
        this.newContacts = new ArrayList<ContactResponseListDTO>(newContacts);
    }

    /**
     * Null until setCallListItems or resetLists has run.
     */
    public GetCallListItems getCallListData() {
        return callListData;
    }

    /**
     * Returns the stored list itself, so changes made by the caller change the shared state.
     */
    public ArrayList<ContactResponseListDTO> getNewContacts() {
        return newContacts;
    }
}
