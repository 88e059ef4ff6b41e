/*
 * State is private and reached through accessors. Every field starts at its Java default until a
 * setter runs: null strings, an equipment id of 0 and all flags false.
 */
package com.quarirex.presentation.net.dto.Contact;

/**
 * One system row of the contact form: the system, the authority level picked for it and its
 * switches. It is kept on the screen and not sent.
 */
public class AddContactDTO
{
    private String systemDescription;
    private String systemNumber;
    /**
     * Held as a String, so any level value is stored as given, with no check here, and it is null
     * until setAuthorityLevel runs.
     */
    private String authorityLevel;
    /**
     * Primitive, so a row built without setEquipmentId carries 0 rather than null.
     */
    private long equipmentId;
    /**
     * Starts false, so a row is treated as not downloaded until setDownloaded(true) runs.
     */
    private boolean downloaded;
    private boolean downloadable;
    /**
     * Starts false, so a new row is unchecked until setChecked(true) runs.
     */
    private boolean checked;

    public String getSystemDescription() {
        return systemDescription;
    }

    public void setSystemDescription(String systemDescription) {
        this.systemDescription = systemDescription;
    }

    public void setSystemNumber(String systemNumber) {
        this.systemNumber = systemNumber;
    }

    public String getAuthorityLevel() {
        return authorityLevel;
    }

    public void setAuthorityLevel(String authorityLevel) {
        this.authorityLevel = authorityLevel;
    }

    public long getEquipmentId() {
        return equipmentId;
    }

    public void setEquipmentId(long equipmentId) {
        this.equipmentId = equipmentId;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public void setDownloadable(boolean downloadable) {
        this.downloadable = downloadable;
    }

    /**
     * The boolean getters use the is-prefix, so readers call isChecked and isDownloaded.
     */
    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
