package com.quarirex.presentation.net.dto.authentication;

import com.google.gson.annotations.SerializedName;

/**
 * Paged request for the policy acceptance state; callers send (0, 0, " ").
 */
public class GetPolicyAcceptanceRequestDTO
{
    @SerializedName("PageNumber")
    public int pageNumber;
    @SerializedName("PageSize")
    public int pageSize;
    @SerializedName("SearchString")
    public String searchString;

    public GetPolicyAcceptanceRequestDTO(int pageNumber, int pageSize, String searchString) {
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
        this.searchString = searchString;
    }
}
