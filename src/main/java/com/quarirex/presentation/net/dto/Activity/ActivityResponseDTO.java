/*
 * Holds one activity record that Gson fills from a server response, mapping each capitalised JSON
 * key to a public field. Screens read the fields directly and use getDisplayAddress for the
 * address line.
 */
package com.quarirex.presentation.net.dto.Activity;

import com.google.gson.annotations.SerializedName;
import app.resources.util.AppUtils;

public class ActivityResponseDTO { 
	@SerializedName("ActivityID")
	public long activityID;

	@SerializedName("ActivityType")
	public String activityType;

	@SerializedName("ActivityTitle")
	public String activityTitle;

	@SerializedName("ActivityDescription")
	public String activityDescription;

	@SerializedName("Employee")
	public String employee;	

	@SerializedName("LocationId")
	public long locationId;

	@SerializedName("LocationName")
	public String locationName;

	@SerializedName("ActivityTime")
	public String activityTime;
	
	@SerializedName("LocationAddress")
	public String locationAddress;
	
	@SerializedName("LocationCity")
	public String locationCity;
	
	@SerializedName("LocationState")
	public String locationState;
	
	@SerializedName("LocationZip")
	public String locationZip;

	/**
	 * Read as an int, while IncidentResponseDTO reads the same HasVideo key as a boolean.
	 */
	@SerializedName("HasVideo")
	public int hasVideo;
	
	/**
	 * Filled from the JSON key AreaName, not Area.
	 */
	@SerializedName("AreaName")
	public String area;

	@SerializedName("ActivityIcon")
	public String activityIcon;

	@SerializedName("FormattedAddress")
	public String formattedAddress;

	@SerializedName("ActivityCode")
	public String activityCode;

	@SerializedName("SystemDescription")
	public String systemDescription;

	@SerializedName("SystemNumber")
	public String systemNumber;


	/**
	 * Builds the address only from formattedAddress through AppUtils.formatAddress; the separate
	 * address, city, state and zip fields are not used here.
	 */
	public String getDisplayAddress() {
		return AppUtils.formatAddress(formattedAddress);
	}
}
