/*
 * Backs a two-level expandable list of strings. Each group is a name from groupNames, and its
 * children are the strings stored under that same name in childrenByGroup. For each lookup, the
 * list widget passes a group position, which is turned into a name and then used to index the
 * child list found for that name. Group rows show the name with an arrow that follows expansion,
 * and child rows show the child string.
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
import app.resources.ViewIds;

import java.util.List;
import java.util.Map;

public class ProcedureListAdapter extends BaseExpandableListAdapter {

    private final Context context;
    private final List<String> groupNames; // header titles
    // child data in format of header title, child title
    private final Map<String, List<String>> childrenByGroup;

    /**
     * The list and the map are stored by reference, so later changes the caller makes to them
     * appear once the list redraws or is notified.
     */
    public ProcedureListAdapter(Context context, List<String> groupNames, Map<String, List<String>> childrenByGroup) {
        this.context = context;
        this.groupNames = groupNames;
        this.childrenByGroup = childrenByGroup;
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        // The child is found through the group's name, so each entry in groupNames must match a
        // key in childrenByGroup exactly.
        return childrenByGroup.get(groupNames.get(groupPosition)).get(childPosititon);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final String childText = (String) getChild(groupPosition, childPosition);

        // A row is inflated only when the list offers no recycled one; a recycled row is reused
        // and only has its text replaced.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Passing parent with attachToRoot false gives the row the parent's layout parameters
            // and leaves attaching it to the list.
            convertView = infalInflater.inflate(LayoutIds.layout_call_list_proc_child, parent, false);
        }

        TextView txtListChild =  convertView.findViewById(ViewIds.tv_proc_name);

        txtListChild.setText(childText);

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Any failure in the lookup, such as a name absent from the map or a position past the
        // end, gives zero children instead of an exception.
        try {
            return childrenByGroup.get(groupNames.get(groupPosition)).size();
        }catch (Exception ex) {
            return 0;
        }

    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupNames.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groupNames.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final String headerTitle = (String) getGroup(groupPosition);
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(LayoutIds.layout_call_list_proc_header, parent, false);
        }

        TextView lblListHeader = convertView.findViewById(ViewIds.tv_effect);
        ImageView imageView = convertView.findViewById(ViewIds.img_arrow);
        lblListHeader.setText(headerTitle);


        // The arrow follows expansion: arrow_down while the group is open, arrow_right while it is
        // closed.
        imageView.setBackground( context.getDrawable(isExpanded? DrawableIds.arrow_down : DrawableIds.arrow_right));

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
