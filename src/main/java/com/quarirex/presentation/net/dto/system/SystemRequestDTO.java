/*
 * Builds the query for a location's systems. Callers set fields through the setters or directly,
 * and the object is then serialized as the request body.
 */
package com.quarirex.presentation.net.dto.system;

import com.google.gson.annotations.SerializedName;

/**
 * Request of the systems of a location. The paging and id fields are boxed, so unset ones stay
 * null and Gson leaves them out.
 */
public class SystemRequestDTO
{
    @SerializedName("StartDate")
    public String startDate;
    @SerializedName("PageSize")
    public Integer pageSize;
    @SerializedName("PageNumber")
    public Integer pageNumber;
    /**
     * locationID is boxed, so passing null to setLocationID drops the key from the body again.
     */
    @SerializedName("LocationID")
    public Long locationID;
    @SerializedName("SearchText")
    public String searchText;
    @SerializedName("PasscardNumber")
    public String passcardNumber;
    /**
     * forEdit and includeInactive are primitive booleans, so they are always sent, as false when
     * no setter ran.
     */
    @SerializedName("ForEdit")
    public boolean forEdit;
    @SerializedName("SiteID")
    public Long siteID;
    @SerializedName("IncludeInactive")
    public boolean includeInactive;
    @SerializedName("UsedPassCard")
    public String usedPassCard;

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    /**
     * The int is boxed into pageSize, so after this call the page size is sent even when it is 0.
     * setPageNumber behaves the same way.
     */
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setLocationID(Long locationID) {
        this.locationID = locationID;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    public void setForEdit(boolean forEdit) {
        this.forEdit = forEdit;
    }

    public void setIncludeInactive(boolean includeInactive) {
        this.includeInactive = includeInactive;
    }

    public void setUsedPassCard(String usedPassCard) {
        this.usedPassCard = usedPassCard;
    }
}
