/*
 * Packs the paging, sorting and filter parameters of a test history query into one body, all set
 * at once by the constructor.
 */
package com.quarirex.presentation.net.dto.system;

import com.google.gson.annotations.SerializedName;

/**
 * Request of the past tests of one system from startDate on. Callers fill only some fields; the
 * others stay null.
 */
public class TestHistoryRequestDTO
{
    @SerializedName("StartDate")
    public String startDate;
    @SerializedName("EndDate")
    public String endDate;
    @SerializedName("LocationID")
    public Long locationID;
    /**
     * equipmentID, includeAllPages and pageSize are primitives. Unlike the boxed fields, they are
     * always sent, as 0 or false when a caller has no value.
     */
    @SerializedName("EquipmentID")
    public long equipmentID;
    @SerializedName("SearchString")
    public String searchString;
    /**
     * pageNumber is boxed, so a null leaves the key out, whereas a pageSize of 0 is still sent.
     */
    @SerializedName("PageNumber")
    public Integer pageNumber;
    @SerializedName("IncludeAllPages")
    public boolean includeAllPages;
    @SerializedName("PageSize")
    public int pageSize;
    @SerializedName("SortOrder")
    public String sortOrder;

    public TestHistoryRequestDTO(String startDate, String endDate, Long locationID, long equipmentID, String searchString,
                                 Integer pageNumber, boolean includeAllPages, int pageSize, String sortOrder) {
        this.startDate = startDate;
        this.endDate = endDate;
        this.locationID = locationID;
        this.equipmentID = equipmentID;
        this.searchString = searchString;
        this.pageNumber = pageNumber;
        this.includeAllPages = includeAllPages;
        this.pageSize = pageSize;
        this.sortOrder = sortOrder;
    }
}
