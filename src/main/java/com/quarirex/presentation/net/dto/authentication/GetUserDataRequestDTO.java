package com.quarirex.presentation.net.dto.authentication;

import com.google.gson.annotations.SerializedName;

/**
 * Paged request for the user data; callers send (0, 0, " ").
 */
public class GetUserDataRequestDTO
{
    @SerializedName("PageNumber")
    public int pageNumber;
    @SerializedName("PageSize")
    public int pageSize;
    @SerializedName("SearchString")
    public String searchString;

    public GetUserDataRequestDTO(int pageNumber, int pageSize, String searchString) {
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
        this.searchString = searchString;
    }
}
