/*
 * Items is read from the answer; contactDetails, having no annotation, is written and read under
 * its field name, which lets it survive being passed on as JSON.
 */
package com.quarirex.presentation.net.dto.system;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Contact details for a contact's location. contactDetails has no key: the screen sets it to the
 * contact it came from, and it goes along when this object is passed on as JSON.
 */
public class ContactResDTO
{
    @SerializedName("Items")
    public List<ContactResponseListDTO> items;
    public ContactResponseListDTO contactDetails;
}
