/*
 * Gson-filled record of one contact phone entry: its id, number, extension, type details, sequence
 * and source key. The fields are private, and the class has no constructor or accessors. Values
 * therefore arrive only through Gson reflection and leave only through equals, hashCode and
 * toString.
 */
package com.quarirex.presentation.net.dto.system;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class PhonesContactResponse {

    /**
     * Primitive int, so a missing or null id reads as 0; sequenceNumber behaves the same way.
     */
    @SerializedName("ActionPlanContactPhoneId")
    private int actionPlanContactPhoneId;

    @SerializedName("PhoneExt")
    private String phoneExt;

    @SerializedName("PhoneNumber")
    private String phoneNumber;

    @SerializedName("PhoneType")
    private String phoneType;

    @SerializedName("PhoneTypeDescription")
    private String phoneTypeDescription;
    @SerializedName("SequenceNumber")
    private int sequenceNumber;

    @SerializedName("SourceKey")
    private String sourceKey;

    /**
     * All seven fields must match, with strings compared null-safely, so two objects parsed from
     * {} are equal.
     */
    @Override
    public boolean equals(Object o) {
        if(this == o) {
            return true;
        } else if(!(o instanceof PhonesContactResponse)) {
            return false;
        } else {
            PhonesContactResponse response = (PhonesContactResponse)o;
            if(this.actionPlanContactPhoneId != response.actionPlanContactPhoneId) {
                return false;
            } else if(!Intrinsics.areEqual(this.phoneExt, response.phoneExt)) {
                return false;
            } else if(!Intrinsics.areEqual(this.phoneNumber, response.phoneNumber)) {
                return false;
            } else if(!Intrinsics.areEqual(this.phoneType, response.phoneType)) {
                return false;
            } else if(!Intrinsics.areEqual(this.phoneTypeDescription, response.phoneTypeDescription)) {
                return false;
            } else if(this.sequenceNumber != response.sequenceNumber) {
                return false;
            } else {
                return Intrinsics.areEqual(this.sourceKey, response.sourceKey);
            }
        }
    }

    @Override
    public int hashCode() {
        // A null String field counts as 0. Fields fold in order as (result + next) * 31, so all
        // empty or null strings and zero ints give 0.
        // actionPlanContactPhoneId 1 with everything else empty or zero gives 31^6 = 887503681.
        int result = this.actionPlanContactPhoneId * 31;
        result = (result + Objects.hashCode(this.phoneExt)) * 31;
        result = (result + Objects.hashCode(this.phoneNumber)) * 31;
        result = (result + Objects.hashCode(this.phoneType)) * 31;
        result = (result + Objects.hashCode(this.phoneTypeDescription)) * 31;
        // sequenceNumber enters raw. For example, sequenceNumber 2 with all else zero or null
        // gives (0 + 2) * 31 = 62, and a null sourceKey adds 0, so the result is 62.
        result = (result + this.sequenceNumber) * 31;
        return result + Objects.hashCode(this.sourceKey);
    }

    @Override
    public String toString() {
        return "PhonesContactResponse(actionPlanContactPhoneId=" + this.actionPlanContactPhoneId + ", phoneExt=" + this.phoneExt + ", phoneNumber=" + this.phoneNumber + ", phoneType=" + this.phoneType + ", phoneTypeDescription=" + this.phoneTypeDescription + ", sequenceNumber=" + this.sequenceNumber + ", sourceKey=" + this.sourceKey + ")";
    }
}
