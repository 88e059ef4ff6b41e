/*
 * Immutable request item for one email address of a contact, built only through its five-argument
 * constructor and written out by Gson under the annotated keys. With no getters, its values leave
 * only through serialization, toString and equality.
 */
package com.quarirex.presentation.net.dto.system;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class EmailEditRequestList {

    @SerializedName("EmailAddress")
    private final String emailAddress;

    @SerializedName("MasActionPlanContactPhoneSourceKey")
    private final String masActionPlanContactPhoneSourceKey;

    @SerializedName("SequenceNumber")
    private final Integer sequenceNumber;

    @SerializedName("SourceKey")
    private final String sourceKey;

    /**
     * Boxed, so a null id is left out of the JSON entirely under Gson's default of not writing
     * null fields.
     */
    @SerializedName("EmailID")
    private final Integer emailID;

    @Override
    public String toString() {
        return "EmailEditRequestList(emailAddress=" + this.emailAddress + ", sequenceNumber=" + this.sequenceNumber + ", sourceKey=" + this.sourceKey + ", emailID=" + this.emailID + ", masActionPlanContactPhoneSourceKey=" + this.masActionPlanContactPhoneSourceKey + ")";
    }

    /**
     * Argument order differs from field order, with the Mas source key last. sourceKey and
     * masActionPlanContactPhoneSourceKey are both String, and sequenceNumber and emailID are both
     * Integer. Swapping either pair still compiles but sends the values under the wrong keys.
     */
    public EmailEditRequestList(String emailAddress,  Integer sequenceNumber, String sourceKey,  Integer emailID, String masActionPlanContactPhoneSourceKey) {
        this.emailAddress = emailAddress;
        this.sequenceNumber = sequenceNumber;
        this.sourceKey = sourceKey;
        this.emailID = emailID;
        this.masActionPlanContactPhoneSourceKey = masActionPlanContactPhoneSourceKey;
    }

    /**
     * All five fields must match, each compared null-safely.
     */
    @Override
    public boolean equals(Object o) {
        if(this == o) {
            return true;
        } else if(!(o instanceof EmailEditRequestList)) {
            return false;
        } else {
            EmailEditRequestList list = (EmailEditRequestList)o;
            if(!Intrinsics.areEqual(this.emailAddress, list.emailAddress)) {
                return false;
            } else if(!Intrinsics.areEqual(this.sequenceNumber, list.sequenceNumber)) {
                return false;
            } else if(!Intrinsics.areEqual(this.sourceKey, list.sourceKey)) {
                return false;
            } else if(!Intrinsics.areEqual(this.emailID, list.emailID)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.masActionPlanContactPhoneSourceKey, list.masActionPlanContactPhoneSourceKey);
            }
        }
    }

    @Override
    public int hashCode() {
        // Folds each field as (result + next) * 31, with null fields counting 0. For example,
        // emailAddress "a" (hash 97) with all else null gives 97 * 31^4 = 89581537.
        int result = this.emailAddress.hashCode() * 31;
        Integer number = this.sequenceNumber;
        result = (result + (number != null ? number.hashCode() : 0)) * 31;
        String text = this.sourceKey;
        result = (result + (text != null ? text.hashCode() : 0)) * 31;
        number = this.emailID;
        result = (result + (number != null ? number.hashCode() : 0)) * 31;
        text = this.masActionPlanContactPhoneSourceKey;
        return result + (text != null ? text.hashCode() : 0);
    }
}
