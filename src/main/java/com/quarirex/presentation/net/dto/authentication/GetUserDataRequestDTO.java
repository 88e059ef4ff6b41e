/*
 * With no fields of its own, only the three PageRequestDTO keys are sent, here as 0, 0 and a
 * single space.
 */
package com.quarirex.presentation.net.dto.authentication;

import com.quarirex.presentation.net.dto.PageRequestDTO;

/**
 * Paged request for the user data; callers send (0, 0, " ").
 */
public class GetUserDataRequestDTO extends PageRequestDTO
{
    public GetUserDataRequestDTO(int pageNumber, int pageSize, String searchString) {
        super(pageNumber, pageSize, searchString);
    }
}
