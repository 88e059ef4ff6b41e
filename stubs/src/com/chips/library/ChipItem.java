/*
 * Stand-in for the chips input widget library (com.chips.library), which is not served here: only
 * what the app calls. One chip of a ChipsInputLayout, holding its title.
 */
package com.chips.library;

public class ChipItem {

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
