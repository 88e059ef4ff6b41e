package com.quarirex.presentation.net.dto.system;

import com.quarirex.presentation.net.dto.BaseResponseDTO;

/**
 * Result of ending system tests. Only the fields of BaseResponseDTO are read.
 */
public class StopSystemTestResDTO extends BaseResponseDTO
{
}
