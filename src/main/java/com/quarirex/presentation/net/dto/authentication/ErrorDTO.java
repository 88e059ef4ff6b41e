/*
 * Holds a list of error strings that Gson reads from the JSON key "Phones[0].PhoneNumber", with
 * equality and hashing based on that list. The no-argument constructor goes through the masked
 * constructor, so the list starts empty rather than null, and Gson keeps that empty list when the
 * key is absent.
 */
package com.quarirex.presentation.net.dto.authentication;

import com.google.gson.annotations.SerializedName;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.Objects;

public final class ErrorDTO
{
    @SerializedName("Phones[0].PhoneNumber")
    private final List<String> errorList;

    public ErrorDTO() {
        this(null, 1, null);
    }

    public final List<String> getErrorList() {
        return this.errorList;
    }

    public ErrorDTO(final List<String> errorList) {
        // Null is rejected with an exception naming errorList, so an instance built by this
        // constructor never holds a null list.
        Intrinsics.checkParameterIsNotNull(errorList, "errorList");
        this.errorList = errorList;
    }

    // Default-argument constructor: bit 0 of the mask selects an empty list in place of the given one.
    public ErrorDTO(final List list, final int mask, final DefaultConstructorMarker marker) {
        // For example, ErrorDTO(null, 1, null) gets an empty list; with mask 0 the given list must
        // be non-null, or the constructor above throws.
        this((mask & 1) != 0 ? CollectionsKt.emptyList() : list);
    }

    @Override
    public boolean equals(final Object o) {
        if (this != o) {
            if (!(o instanceof ErrorDTO)) {
                return false;
            }
            final ErrorDTO errorDTO = (ErrorDTO)o;
            // areEqual accepts null on either side, which matches Objects.hashCode below returning
            // 0 for a null list.
            if (!Intrinsics.areEqual(this.errorList, errorDTO.errorList)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(this.errorList);
    }

    @Override
    public String toString() {
        return "ErrorDTO(errorList=" + this.errorList + ")";
    }
}
