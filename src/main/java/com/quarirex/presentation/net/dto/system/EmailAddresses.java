package com.quarirex.presentation.net.dto.system;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

/**
 * The fields are private, and the class has no setters and no declared constructor. Values
 * therefore arrive only through Gson reflection, and getSequenceNumber and getId are the only
 * accessors.
 */
public final class EmailAddresses {

    @SerializedName("ActionPlanContactPhoneId")
    private int actionPlanContactPhoneId;

    /**
     * The field is named amailAddress but binds to the JSON key "EmailAddress". Renaming the field
     * keeps the mapping, while changing the annotation breaks it.
     */
    @SerializedName("EmailAddress")
    private String amailAddress;

    @SerializedName("PhoneType")
    private String phoneType;

    @SerializedName("SequenceNumber")
    private int sequenceNumber;

    @SerializedName("SourceKey")
    private String sourceKey;

    public final int getSequenceNumber() {
        return this.sequenceNumber;
    }

    // The address's own id, sent back as EmailID when the contact is edited.
    public final int getId() {
        return this.actionPlanContactPhoneId;
    }

    @Override
    public boolean equals(Object o) {
        if(this == o) {
            return true;
        } else if(!(o instanceof EmailAddresses)) {
            return false;
        } else {
            EmailAddresses addresses = (EmailAddresses)o;
            if(this.actionPlanContactPhoneId != addresses.actionPlanContactPhoneId) {
                return false;
            } else if(!Intrinsics.areEqual(this.amailAddress, addresses.amailAddress)) {
                return false;
            } else if(!Intrinsics.areEqual(this.phoneType, addresses.phoneType)) {
                return false;
            } else if(this.sequenceNumber != addresses.sequenceNumber) {
                return false;
            } else {
                return Intrinsics.areEqual(this.sourceKey, addresses.sourceKey);
            }
        }
    }

    @Override
    public int hashCode() {
      // The same five fields as equals, each null-safe.
      int result = Integer.hashCode(actionPlanContactPhoneId);
      result = result * 31 + Objects.hashCode(amailAddress);
      result = result * 31 + Objects.hashCode(phoneType);
      result = result * 31 + sequenceNumber;
      result = result * 31 + Objects.hashCode(sourceKey);
      return result;
    }

    @Override
    public String toString() {
        return "EmailAddresses(actionPlanContactPhoneId=" + this.actionPlanContactPhoneId + ", amailAddress=" + this.amailAddress + ", phoneType=" + this.phoneType + ", sequenceNumber=" + this.sequenceNumber + ", sourceKey=" + this.sourceKey + ")";
    }
}
