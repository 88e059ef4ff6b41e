/*
 * Subclasses call the three-argument constructor to fill the paging fields. The no-argument
 * constructor leaves page 0, size 0 and a null search string.
 */
package com.quarirex.presentation.net.dto;

import com.google.gson.annotations.SerializedName;

/**
 * The paging members of the paged requests: which page (from 1), how many items a page holds and
 * the text searched for.
 */
public class PageRequestDTO
{
    @SerializedName("PageNumber")
    public int pageNumber;
    @SerializedName("PageSize")
    public int pageSize;
    @SerializedName("SearchString")
    public String searchString;

    /**
     * Gives Gson a constructor to call when it reads this class.
     */
    public PageRequestDTO() {
    }

    public PageRequestDTO(int pageNumber, int pageSize, String searchString) {
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
        this.searchString = searchString;
    }
}
