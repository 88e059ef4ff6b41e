package com.quarirex.presentation.net.dto.Activity;

import e.b.b.v.c_2;
import app.resources.util.AppUtils;

/**
 * Activity record. Some fields go by a different name than their key, and hasVideo is an int here,
 * not a boolean.
 */
public class ActivityResponseDTO { 
	@c_2("ActivityID")
	public long activityID;

	@c_2("ActivityType")
	public String activityType;

	@c_2("ActivityTitle")
	public String activityTitle;

	@c_2("ActivityDescription")
	public String activityDescription;

	@c_2("Employee")
	public String employee;	

	@c_2("LocationId")
	public long locationId;

	@c_2("LocationName")
	public String locationName;

	@c_2("ActivityTime")
	public String activityTime;
	
	@c_2("LocationAddress")
	public String locationAddress;
	
	@c_2("LocationCity")
	public String locationCity;
	
	@c_2("LocationState")
	public String locationState;
	
	@c_2("LocationZip")
	public String locationZip;

	@c_2("HasVideo")
	public int hasVideo;
	
	/**
	 * The key is "AreaName" but the field is called area.
	 */
	@c_2("AreaName")
	public String area;

	@c_2("ActivityIcon")
	public String activityIcon;

	@c_2("FormattedAddress")
	public String formattedAddress;

	@c_2("ActivityCode")
	public String activityCode;

	@c_2("SystemDescription")
	public String systemDescription;

	@c_2("SystemNumber")
	public String systemNumber;


	/**
	 * Uses only formattedAddress. The separate address, city, state and zip fields are not
	 * consulted.
	 */
	public String getDisplayAddress() {
		return AppUtils.formatAddress(formattedAddress);
	}
}
