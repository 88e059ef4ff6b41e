/*
 * Gson-mapped record of one contact as the server returns it. Each annotated field binds to the
 * JSON key named in its @SerializedName, while isSelected and type have no annotation. Lists of
 * EmailAddresses and SystemsList entries hang off each contact. Equality for sets and maps rests
 * on only six fields: the first and last name, the two action-plan contact ids, and the current
 * and old call order.
 */
package com.quarirex.presentation.net.dto.system;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ContactResponseListDTO {

    /**
     * Boxed Long, so a missing or null key leaves it null. The primitive authorityLevel and
     * panelID read 0 when absent instead.
     */
    @SerializedName("ActionPlanContactLinkID")
    public Long actionPlanContactLinkID;

    @SerializedName("Alias")
    public String alias;

    @SerializedName("AuthorityLevel")
    public long authorityLevel;

    /**
     * callOrder and oldCallOrder both feed equals and hashCode. Changing either while the contact
     * sits in a HashSet, or serves as a HashMap key, strands it under its old hash.
     */
    @SerializedName("CallOrder")
    public Long callOrder;

    @SerializedName("OldCallOrder")
    public Long oldCallOrder;

    @SerializedName("ActionPlanContactID")
    public Long actionPlanContactID;

    @SerializedName("ActionPlanContactSourceKey")
    public String actionPlanContactSourceKey;

    @SerializedName("CanEditAssociatedSystems")
    public boolean canEditAssociatedSystems;

    @SerializedName("DownloadedText")
    public String downloadedText;

    @SerializedName("EmailAddress")
    public String emailAddress;

    @SerializedName("EndDate")
    public String endDate;

    @SerializedName("ExpirationDate")
    public String expirationDate;

    @SerializedName("FirstName")
    public String firstName;

    @SerializedName("FullName")
    public String fullName;

    @SerializedName("IsHighSecurity")
    public boolean isHighSecurity;

    @SerializedName("IsPanelContactList")
    public boolean isPanelContactList;

    @SerializedName("IsAllowSms")
    public boolean isAllowSms;

    @SerializedName("LastName")
    public String lastName;

    @SerializedName("LocationID")
    public String locationID;

    @SerializedName("LocationName")
    public String locationName;

    @SerializedName("MasActionPlanContactLinkSourceKey")
    public String masActionPlanContactLinkSourceKey;

    @SerializedName("MasActionPlanContactSourceKey")
    public String masActionPlanContactSourceKey;

    @SerializedName("MasSiteSourceKey")
    public String masSiteSourceKey;

    @SerializedName("Notes")
    public String notes;

    @SerializedName("PanelID")
    public long panelID;

    @SerializedName("PasscardNumber")
    public String passcardNumber;

    @SerializedName("PhoneExt1")
    public String phoneExt1;

    @SerializedName("PhoneExt2")
    public String phoneExt2;

    @SerializedName("PhoneID1")
    public long phoneID1;

    @SerializedName("PhoneID2")
    public long phoneID2;

    @SerializedName("PhoneType1")
    public String phoneType1;

    @SerializedName("PhoneType2")
    public String phoneType2;

    @SerializedName("ShowPasscard")
    public boolean showPasscard;

    @SerializedName("StartDate")
    public String startDate;

    @SerializedName("Title")
    public String title;

    @SerializedName("IsComplexPasscard")
    public boolean isComplexPasscard;

    @SerializedName("IsEditable")
    public boolean isEditable;

    @SerializedName("ContactListType")
    public Long contactListType;

    @SerializedName("ContactListName")
    public String contactListName;

    @SerializedName("FormattedPhones")
    public ArrayList<String> formattedPhones;

    @SerializedName("Systems")
    public List<SystemsList> systems;

    @SerializedName("EmailAddresses")
    public List<EmailAddresses> emailAddresses;

    @SerializedName("CreatedDate")
    public String createdDate;

    public boolean isSelected = false;

    /**
     * Initializers such as this 0L hold only when the JSON omits the key, because Gson runs the
     * implicit no-arg constructor first. An explicit null in the JSON overwrites them with null.
     */
    @SerializedName("ContactLocationCount")
    public Long contactLocationCount = 0L;

    @SerializedName("Phone1")
    public String phone1 = null;

    @SerializedName("FormattedPhone1")
    public String formattedPhone1 = null;

    @SerializedName("Phone2")
    public String phone2 = null;

    @SerializedName("FormattedPhone2")
    public String formattedPhone2 = null;

    @SerializedName("SiteID")
    public Long siteID = null;

    /**
     * Defaults to 1 and, like isSelected, travels under its Java name "type".
     */
    public int type = 1;

    @SerializedName("ContactLinkAuthorityLevel")
    public Long contactLinkAuthorityLevel = null;

    @SerializedName("HasLineIndex")
    public Boolean hasLineIndex = false;

    @SerializedName("IsHQUser")
    public Boolean isHQUser = false;

    @SerializedName("IsGlobalContact")
    public Boolean isGlobalContact = false;

    @SerializedName("HasPasscardNumber")
    public Boolean hasPasscardNumber = false;

    @SerializedName("IsPanelRestricted")
    public Boolean isPanelRestricted = false;

    @Override
    public boolean equals(Object o) {

        if (this == o) return true;
        // Uses getClass rather than instanceof, so an instance of any subclass never equals a
        // plain ContactResponseListDTO.
        if (o == null || ContactResponseListDTO.class != o.getClass()) return false;
        ContactResponseListDTO contactResponseListDTO = (ContactResponseListDTO) o;
        // Fields outside these six are ignored. Two records that differ only in notes or
        // emailAddress are equal, while the same person with callOrder 1 and callOrder 2 is not.
        return Objects.equals(firstName, contactResponseListDTO.firstName) &&
                Objects.equals(actionPlanContactLinkID, contactResponseListDTO.actionPlanContactLinkID) &&
                Objects.equals(lastName, contactResponseListDTO.lastName) &&
                Objects.equals(actionPlanContactID, contactResponseListDTO.actionPlanContactID) &&
                Objects.equals(callOrder, contactResponseListDTO.callOrder) &&
                Objects.equals(oldCallOrder, contactResponseListDTO.oldCallOrder);
    }

    @Override
    public int hashCode() {

        // The same fields as equals, so equal contacts have equal hash codes.
        return Objects.hash(firstName, lastName, actionPlanContactLinkID, actionPlanContactID,
                callOrder, oldCallOrder);
    }
}
