package com.quarirex.presentation.net.dto.system;

import com.quarirex.presentation.net.dto.BaseResponseDTO;

/**
 * Result of starting or changing a system test. Only the fields of BaseResponseDTO are read.
 */
public class CreateTestResponseDTO extends BaseResponseDTO
{
}
