/*
 * Drives an expandable list where each group is an area and its children are that area's zones,
 * and lets the user toggle a whole area through its group check icon. An area's isSelected is
 * drawn as unchecked for 0, partly checked for 2 and checked otherwise; a click sets it to 0 when
 * it was 1 and to 1 in every other case, and marks all of its zones the same way. Each click also
 * tells SelectZoneActivity whether every area is now checked. It then edits the static
 * installedSystems list, whose entries record the chosen zones per locationID. addAreas appends
 * areas and refreshes the list.
 */
package com.quarirex.presentation.ui.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.resources.util.AppUtils;

import com.quarirex.presentation.net.dto.system.AreaResponseData;
import com.quarirex.presentation.net.dto.system.InstalledSystem;
import com.quarirex.presentation.net.dto.system.ZoneStatusData;
import com.quarirex.presentation.ui.view.SelectZoneActivity;

import java.util.ArrayList;
import java.util.List;

public class ZoneExpandableAdapter extends BaseExpandableListAdapter {

	private Context context;
  private String noContentText;
  private SelectZoneActivity activity = null;
	private List<AreaResponseData> areas;
  private AppUtils formatter = AppUtils.getInstance();

  /**
   * Static, so every instance of this adapter shares it, and each constructor call replaces it;
   * clicks edit the very list the caller passed in, so the caller sees the changes.
   */
  public static ArrayList<InstalledSystem> installedSystems;

	public ZoneExpandableAdapter(Context context, ArrayList<InstalledSystem> installedSystems,  SelectZoneActivity activity) {
		this.context = context;
		this.areas = new ArrayList<>();
		// Read once here, then used as the default text for missing area names and zone numbers or
		// names.
		this.noContentText = this.context.getString(StringIds.lbl_no_content);
    ZoneExpandableAdapter.installedSystems = installedSystems;
    this.activity = activity;
  }

  /**
   * New areas go after the existing ones, so earlier areas keep their group positions;
   * notifyDataSetChanged then redraws with the added groups.
   */
  public void addAreas(List<AreaResponseData> areas) {
	   this.areas.addAll(areas);
		updateSelection();
	  notifyDataSetChanged();
  }

  private void updateSelection()
  {
   for(int i=0;i<areas.size();i++)
   {
     AreaResponseData areaTemp = areas.get(i);
     if(areaTemp!=null)
     {
       if(areaTemp.isSelected!=1)
       {
         break;
       }
     }
   }
  }

	@Override
	public ZoneStatusData getChild(int groupPosition, int childPosititon) {
		List<ZoneStatusData> zoneStatus = this.areas.get(groupPosition).zoneStatus;
		// Gives null instead of a zone when the area's zone list is null or empty.
		return (zoneStatus == null || zoneStatus.isEmpty()) ? null : zoneStatus.get(childPosititon);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

  @Override
  public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

    if (convertView == null) {
      LayoutInflater infalInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      convertView = infalInflater.inflate(LayoutIds.row_zone_child, null);
    }

    TextView name = convertView.findViewById(ViewIds.tv_zone_name);
    TextView number = convertView.findViewById(ViewIds.tv_zone_no);
    ImageView checkImage = convertView.findViewById(ViewIds.iv_zone_selection);
    // The separate number view is always hidden; the zone number appears in the name text instead.
    number.setVisibility(View.GONE);

    List<ZoneStatusData> zoneStatus = this.areas.get(groupPosition).getZoneStatus();

    if(zoneStatus != null && !zoneStatus.isEmpty()) {
      ZoneStatusData zoneStatusData = zoneStatus.get(childPosition);

      // Builds text such as "12 - Hall" from zoneNumber and zoneName, each passed through
      // getValueOrDefault with noContentText as the default.
      name.setText(formatter.getValueOrDefault(zoneStatusData.zoneNumber, noContentText) + " - " +
                   formatter.getValueOrDefault(zoneStatusData.zoneName, noContentText));
      // INVISIBLE rather than GONE keeps the tick's space in the layout when the zone is not
      // selected.
      checkImage.setVisibility(zoneStatusData.isZoneSelected ? View.VISIBLE : View.INVISIBLE );
    }

		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A null area, or one without zones, counts as having no children.
		return (this.areas.get(groupPosition) != null && this.areas.get(groupPosition).zoneStatus != null) ? this.areas.get(groupPosition).zoneStatus.size() : 0;
	}

	@Override
	public AreaResponseData getGroup(int groupPosition) {
		return this.areas.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return this.areas.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

    final AreaResponseData area = this.areas.get(groupPosition);

		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(LayoutIds.row_zone_group, null);
		}

		TextView areaName = convertView.findViewById(ViewIds.tv_area_name);
		ImageView checkGroup = convertView.findViewById(ViewIds.btn_check_group);
    ImageView indicatorView = convertView.findViewById(ViewIds.img_arrow);

    if(area != null) {
      areaName.setText(formatter.getValueOrDefault(area.areaName, noContentText));
      checkGroup.setBackground( area.isSelected == 0 ? context.getDrawable(DrawableIds.check_off) : (area.isSelected == 2 ? context.getDrawable(DrawableIds.particial_check)
                               : context.getDrawable(DrawableIds.check_on )));

      indicatorView.setBackground(isExpanded ? context.getDrawable(DrawableIds.ic_arrow_drop) : context.getDrawable(DrawableIds.ic_arrow_close));

      // A new listener is set every time the row is bound, capturing the area at this position, so
      // a recycled row acts on the area it now shows.
      checkGroup.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v)
       {
         List<ZoneStatusData> zoneStatus = area.zoneStatus;

         // Partly checked area: it becomes checked, all its zones are selected, and every
         // installedSystems entry for its location is rewritten to list all its zones.
         if(area.isSelected==2)//particial check
         {
           area.isSelected=1;
           if(zoneStatus != null && !zoneStatus.isEmpty()) {
           for (int i = 0; i < zoneStatus.size(); i++) {
             ZoneStatusData zoneData = zoneStatus.get(i);
             if (zoneData != null) {
               zoneData.isZoneSelected = true;
             }
           }
         }
           boolean isAllSelected = true;

           // Select-all holds only if each non-null area is at 1. For example, isSelected values
           // [1, 1, 2] give false.
           for(int i=0;i<areas.size();i++)
           {
             AreaResponseData areaTemp = areas.get(i);
             if(areaTemp!=null)
             {
               if(areaTemp.isSelected!=1)
               {
                 isAllSelected = false;
                 break;
               }

             }
           }
           activity.updateSelectAll(  isAllSelected );
           activity.allZonesSelected = isAllSelected;

           int location = area.locationID;

           // Only existing entries with this locationID are rewritten; if there are none, this
           // branch adds nothing to installedSystems.
           for(int a=0;a<installedSystems.size();a++)
           {
             InstalledSystem system = installedSystems.get(a);

             if(system.locationID == location)
             {
               ArrayList<String> zoneNumbers = new ArrayList<String>();
               ArrayList<String> zoneIds = new ArrayList<String>();

               // Null zones are skipped in both lists, so zoneNumberList and zoneIdList stay the
               // same length and stay aligned by index.
               for(int b=0;zoneStatus != null && b<zoneStatus.size();b++)
               {
                 ZoneStatusData zoneData = zoneStatus.get(b);
                 if(zoneData!=null)
                 {
                   zoneNumbers.add(zoneData.zoneNumber);
                   zoneIds.add(String.valueOf(zoneData.ZoneID));
                 }
               }

               system.zoneNumberList = zoneNumbers;
               system.zoneIdList = zoneIds;
             }
           }

 					checkGroup.setBackground(context.getDrawable(DrawableIds.check_on));
        }
        else if(area.isSelected==1)
        {
          // Checked area: it becomes unchecked, all its zones are cleared, select-all is turned
          // off, and every installedSystems entry for its location is removed.
          area.isSelected=0;
          checkGroup.setBackground(context.getDrawable(DrawableIds.check_off));
          if(zoneStatus != null && !zoneStatus.isEmpty()) {
            for (int i = 0; i < zoneStatus.size(); i++) {
              ZoneStatusData zoneData = zoneStatus.get(i);
              if (zoneData != null) {
                zoneData.isZoneSelected = false;
              }
            }
          }

          boolean isAllSelected = true;

          for(int i=0;i<areas.size();i++)
          {
            AreaResponseData areaTemp = areas.get(i);
            if(areaTemp!=null)
            {
              if(areaTemp.isSelected==1)
              {
                isAllSelected = false;
                break;
              }

            }
          }
          {
            activity.updateSelectAll(  false );
            activity.allZonesSelected = false;
          }

          int location = area.locationID;

          // With locationIDs [5, 5, 7] and location 5, index 0 is removed twice and the 7 is then
          // kept, so no matching entry escapes removal.
          for(int a=0;a<installedSystems.size();a++)
          {
            InstalledSystem system = installedSystems.get(a);

            if(system.locationID == location)
            {
              installedSystems.remove(a);//REMOVE ALL ZONES
              // The next system has moved into this index.
              a--;
            }
          }
        }
        else
        {
          // Area at 0, or at any value other than 1 or 2: it becomes checked, all its zones are
          // selected, and a new installedSystems entry holding all of its zones is added for its
          // location.
          area.isSelected=1;
          checkGroup.setBackground(context.getDrawable(DrawableIds.check_on));
          if(zoneStatus != null && !zoneStatus.isEmpty()) {
            for (int i = 0; i < zoneStatus.size(); i++) {
              ZoneStatusData zoneData = zoneStatus.get(i);
              if (zoneData != null) {
                zoneData.isZoneSelected = true;
              }
            }
          }

          boolean isAllSelected = true;

          for(int i=0;i<areas.size();i++)
          {
            AreaResponseData areaTemp = areas.get(i);
            if(areaTemp!=null)
            {
              if(areaTemp.isSelected!=1)
              {
                isAllSelected = false;
                break;
              }

            }
          }

          if(isAllSelected)
          {
            activity.updateSelectAll(  true );
            activity.allZonesSelected = true;
          }
          else
          {
            activity.updateSelectAll(  false );
            activity.allZonesSelected = false;
          }


          // The new entry is given only a locationID and the two zone lists; its other fields keep
          // the values InstalledSystem's constructor gives them.
          InstalledSystem system = new InstalledSystem();

          ArrayList<String> zoneNumbers = new ArrayList<String>();
          ArrayList<String> zoneIds = new ArrayList<String>();

          for(int b=0;zoneStatus != null && b<zoneStatus.size();b++)
          {
            ZoneStatusData zoneData = zoneStatus.get(b);
            if(zoneData!=null)
            {
              zoneNumbers.add(zoneData.zoneNumber);
              zoneIds.add(zoneData.ZoneID+"");
            }
          }
          system.zoneNumberList = zoneNumbers;
          system.zoneIdList = zoneIds;
          system.locationID = area.locationID;
          installedSystems.add( system);//ADD SYSTEM


        }
					// Redrawing after any branch refreshes every group icon and child tick from
					// the updated isSelected and isZoneSelected values.
					notifyDataSetChanged();
				}
			});
		}

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
