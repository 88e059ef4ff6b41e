/*
 * zoneNumberList and zoneIdList must keep the same length and order, since entry i of one matches
 * entry i of the other.
 */
package com.quarirex.presentation.net.dto.system;

import java.util.ArrayList;

/**
 * Zones picked on one location of the zone screen, as parallel lists of zone numbers and zone ids.
 * It is kept on the screen and not sent.
 */
public class InstalledSystem
{
    public int locationID;
    public ArrayList<String> zoneNumberList;
    public ArrayList<String> zoneIdList;
}
