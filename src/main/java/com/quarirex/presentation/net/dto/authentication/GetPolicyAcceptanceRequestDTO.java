/*
 * Adds no fields, so the request body holds only PageNumber, PageSize and SearchString from
 * PageRequestDTO.
 */
package com.quarirex.presentation.net.dto.authentication;

import com.quarirex.presentation.net.dto.PageRequestDTO;

/**
 * Paged request for the policy acceptance state; callers send (0, 0, " ").
 */
public class GetPolicyAcceptanceRequestDTO extends PageRequestDTO
{
    public GetPolicyAcceptanceRequestDTO(int pageNumber, int pageSize, String searchString) {
        super(pageNumber, pageSize, searchString);
    }
}
