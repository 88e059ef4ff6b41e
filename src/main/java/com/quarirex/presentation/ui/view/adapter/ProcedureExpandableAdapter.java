/*
 * Flattens a call-list procedure response into one list of display strings. That list goes to
 * ProcedureListAdapter as the children of every group title, so each group shows the same rows.
 */
package com.quarirex.presentation.ui.view.adapter;

import android.content.Context;

import com.quarirex.presentation.net.dto.CallList.CallListProcRespDTO;
import com.quarirex.presentation.net.dto.CallList.Procedure;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The procedures that use a call list, under the given group titles: every group lists the
 * corporate, then the site, then the system procedures. The first procedure of each kind carries
 * its kind's heading (isHeader, headerName), shown above its name.
 */
public class ProcedureExpandableAdapter extends ProcedureListAdapter {

    public ProcedureExpandableAdapter(Context context, ArrayList<String> groups, CallListProcRespDTO response) {
        super(context, groups, byGroup(groups, response));
    }

    /**
     * A null response gives every group an empty child list. groups is iterated, so it must not be
     * null. A duplicate title simply maps again to the same list.
     */
    private static Map<String, List<String>> byGroup(List<String> groups, CallListProcRespDTO response) {
        List<String> names = new ArrayList<>();
        if (response != null) {
            addAll(names, response.corporateProcedures);
            addAll(names, response.siteProcedures);
            addAll(names, response.systemProcedures);
        }
        Map<String, List<String>> childrenByGroup = new HashMap<>();
        for (String group : groups) {
            // Every group maps to the same list instance, so a change to one group's children
            // shows in all of them.
            childrenByGroup.put(group, names);
        }
        return childrenByGroup;
    }

    private static void addAll(List<String> names, List<Procedure> procedures) {
        if (procedures != null) {
            for (Procedure procedure : procedures) {
                // A header procedure becomes two lines: heading "Site" and name "Panel" give
                // "Site\nPanel". A null list of a kind adds nothing for that kind.
                names.add(procedure.isHeader ? procedure.headerName + "\n" + procedure.procedureName : procedure.procedureName);
            }
        }
    }
}
