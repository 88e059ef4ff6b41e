/*
 * Wraps the history list of a reply. getTestHistory returns that same list object, or null when
 * the key is missing.
 */
package com.quarirex.presentation.net.dto.system;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Past tests of a system.
 */
public class TestHistoryResponseDTO
{
    @SerializedName("TestHistory")
    public List<SystemTestDTO> testHistory;

    public List<SystemTestDTO> getTestHistory() {
        return testHistory;
    }
}
