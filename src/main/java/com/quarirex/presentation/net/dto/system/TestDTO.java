/*
 * Models one choice in a filter list that the app builds itself through the constructor. The keys
 * matter only if an entry is serialized.
 */
package com.quarirex.presentation.net.dto.system;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of a fixed filter list: its label, its id and whether it is selected.
 */
public class TestDTO
{
    @SerializedName("Label")
    public String label;
    @SerializedName("ID")
    public String id;
    @SerializedName("IsSelected")
    public boolean selected;

    public TestDTO(String label, String id, boolean selected) {
        this.label = label;
        this.id = id;
        this.selected = selected;
    }
}
