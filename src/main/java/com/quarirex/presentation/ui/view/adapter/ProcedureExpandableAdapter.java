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

import com.quarirex.presentation.net.dto.CallList.CallListProcRespDTO;
import com.quarirex.presentation.net.dto.CallList.Procedure;

import java.util.ArrayList;
import java.util.List;

/**
 * The procedures that use a call list, under the given group titles: every group lists the
 * corporate, then the site, then the system procedures. The first procedure of each kind carries
 * its kind's heading (isHeader, headerName), shown above its name.
 */
public class ProcedureExpandableAdapter extends BaseExpandableListAdapter {

    private final Context context;
    private final ArrayList<String> groups;
    private final List<Procedure> procedures = new ArrayList<>();

    public ProcedureExpandableAdapter(Context context, ArrayList<String> groups, CallListProcRespDTO response) {
        this.context = context;
        this.groups = groups;
        if (response != null) {
            addAll(response.corporateProcedures);
            addAll(response.siteProcedures);
            addAll(response.systemProcedures);
        }
    }

    private void addAll(List<Procedure> items) {
        if (items != null) {
            procedures.addAll(items);
        }
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return procedures.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return procedures.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(LayoutIds.layout_call_list_proc_header, parent, false);
        }
        TextView title = convertView.findViewById(ViewIds.tv_effect);
        ImageView arrow = convertView.findViewById(ViewIds.img_arrow);
        title.setText(groups.get(groupPosition));
        arrow.setBackground(context.getDrawable(isExpanded ? DrawableIds.arrow_down : DrawableIds.arrow_right));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(LayoutIds.layout_call_list_proc_child, parent, false);
        }
        Procedure procedure = procedures.get(childPosition);
        TextView name = convertView.findViewById(ViewIds.tv_proc_name);
        name.setText(procedure.isHeader ? procedure.headerName + "\n" + procedure.procedureName : procedure.procedureName);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}
