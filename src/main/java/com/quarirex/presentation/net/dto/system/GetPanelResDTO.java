/*
 * Adds the instruction text to the common fields of BaseResponseDTO; splitting it on "\n" gives
 * one entry per line.
 */
package com.quarirex.presentation.net.dto.system;

import com.google.gson.annotations.SerializedName;
import com.quarirex.presentation.net.dto.BaseResponseDTO;

/**
 * Panel instructions of one system, as text (line breaks as "\n").
 */
public class GetPanelResDTO extends BaseResponseDTO
{
    @SerializedName("PanelInstructions")
    public String panelInstructions;
}
