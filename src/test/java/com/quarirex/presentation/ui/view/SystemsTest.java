/*
 * Opens a system's details screen after logging in and checks the header, the areas and incidents
 * tabs, an area's screen, the equipment and test history sections and the panel instructions
 * screen. A tab change can put a new RecyclerView in the container, so list is called again after
 * each tap instead of keeping the old reference.
 */
package com.quarirex.presentation.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.quarirex.presentation.Backend;
import com.quarirex.presentation.Screens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.resources.StringIds;
import app.resources.ViewIds;

/**
 * A location's system as the user opens it: its details with the areas and incidents tabs, an
 * area's details, its equipment, test history and panel instructions, all from the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SystemsTest {
    @Rule
    public final Backend backend = new Backend();

    /**
     * Alex's locations tab has a row per system: 0 and 1 the North Warehouse's intrusion and fire
     * panels, 3 the South Yard's cameras (no areas, incidents or tests).
     */
    private SystemDetailsActivity open(int locationRow, int systemRow) {
        return Screens.openSystem(Screens.home("alex.morgan@example.com", "Alarm2024!"), locationRow, systemRow);
    }

    private static String text(View root, int id) {
        // The cast and getText assume the id names a TextView under root; a missing id ends in a
        // NullPointerException, which fails the test at this lookup.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(android.app.Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static RecyclerView list(SystemDetailsActivity system) {
        // The lookup starts at the container, so only the list of the fragment shown there is
        // found, and the result changes when a tab replaces that fragment.
        return system.findViewById(ViewIds.container).findViewById(ViewIds.location_list);
    }

    private static void tapTab(SystemDetailsActivity system, int position) {
        // A TabLayout's first child is the strip holding one view per tab, so clicking the child
        // at position selects that tab as a tap would.
        TabLayout tabs = system.findViewById(ViewIds.systems_tab);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(position).performClick();
        Screens.wait(50);
    }

    @Test
    public void systemShowsItsHeaderAreasAndIncidents() {
        // Location row 1, system row 1 is a fire panel in alarm: the names and id are asserted at
        // once, while the status text is polled because it arrives later.
        SystemDetailsActivity system = open(1, 1);
        assertEquals("Harbor Logistics - North Warehouse", text(system, ViewIds.tv_location_name));
        assertEquals("INST-44121", text(system, ViewIds.tv_loc_id_val));
        assertEquals("Fire panel - INST-44121", text(system, ViewIds.tv_system_name));
        assertEquals(View.VISIBLE, system.findViewById(ViewIds.wv_alarm).getVisibility());
        Screens.until(() -> text(system, ViewIds.tv_status_value).equals("Alarm"));
        RecyclerView areas = list(system);
        assertEquals(1, areas.getAdapter().getItemCount());
        // The adapter count is set before layout binds the row, so the holder for position 0 is
        // awaited before its name is read.
        Screens.until(() -> areas.findViewHolderForAdapterPosition(0) != null);
        assertEquals("Sprinkler room", text(areas.findViewHolderForAdapterPosition(0).itemView, ViewIds.tv_sys_area_name));

        tapTab(system, 1);
        // Comparing with areas proves the incidents tab put a different RecyclerView in the
        // container; that new list holds two incidents.
        Screens.until(() -> list(system) != areas && list(system).getAdapter().getItemCount() == 2);
        Screens.until(() -> list(system).findViewHolderForAdapterPosition(0) != null);
        assertEquals("INC-20931", text(list(system).findViewHolderForAdapterPosition(0).itemView, ViewIds.incident_value_view));

        tapTab(system, 0);
        // Back on tab 0 the areas list is rebuilt again, so its count and its bound row's name are
        // polled in one condition.
        Screens.until(() -> list(system).getAdapter().getItemCount() == 1
                && text(list(system).findViewHolderForAdapterPosition(0).itemView, ViewIds.tv_sys_area_name).equals("Sprinkler room"));
    }

    @Test
    public void areaShowsItsStateAndZones() {
        // System row 0 of location row 0 has two areas; the first is armed, not in test and not in
        // alarm.
        SystemDetailsActivity system = open(0, 0);
        Screens.until(() -> list(system).getAdapter().getItemCount() == 2);
        Screens.tapRow(list(system), 0);
        AreaDetailActivity area = Screens.follow(AreaDetailActivity.class);
        assertEquals("Warehouse floor", text(area, ViewIds.tv_area_name));
        assertEquals("Armed", text(area, ViewIds.tv_status_value));
        assertEquals(area.getString(StringIds.lbl_no), text(area, ViewIds.tv_test_value));
        assertEquals(View.INVISIBLE, area.findViewById(ViewIds.wv_alarm).getVisibility());
        RecyclerView zones = area.findViewById(ViewIds.zone_list);
        assertEquals(3, zones.getAdapter().getItemCount());
        assertEquals(View.INVISIBLE, area.findViewById(ViewIds.tv_no_request_data).getVisibility());
    }

    @Test
    public void systemShowsItsEquipmentTestHistoryAndPanelInstructions() {
        SystemDetailsActivity system = open(0, 0);
        // testHistoryCountTitle is missing until its section loads, so the null check keeps text()
        // from failing; the count 2 matches the two history rows below.
        Screens.until(() -> system.findViewById(ViewIds.testHistoryCountTitle) != null
                && text(system, ViewIds.testHistoryCountTitle).equals("2 System Test"));
        assertEquals("2 " + system.getString(StringIds.plural_pieces_equipment), text(system, ViewIds.equipmentSystemDataTitle));
        assertEquals(2, ((RecyclerView) system.findViewById(ViewIds.equipment_system_recycler)).getAdapter().getItemCount());
        RecyclerView history = system.findViewById(ViewIds.testHistoryElements);
        assertEquals(2, history.getAdapter().getItemCount());
        Screens.until(() -> history.findViewHolderForAdapterPosition(0) != null);
        assertEquals(system.getString(StringIds.lbl_completed), text(history.findViewHolderForAdapterPosition(0).itemView, ViewIds.tv_test_status));

        // The row is found by its visible label; if no TextView has that text, findText returns
        // null and performClick fails.
        View panelRow = findText(system.findViewById(ViewIds.container), system.getString(StringIds.lbl_view_panel_instructions));
        panelRow.performClick();
        ViewPanelInstructionsActivity panel = Screens.follow(ViewPanelInstructionsActivity.class);
        WebView web = panel.findViewById(ViewIds.wv_terms_and_condition);
        // Robolectric's WebView shadow records the last loadDataWithBaseURL call; the instructions
        // come as HTML, so only the start of the data is checked.
        Screens.until(() -> shadowOf(web).getLastLoadDataWithBaseURL().data.startsWith("To arm the system:<br />"));
        assertEquals("Panel Instructions Main intrusion panel - INST-44120", text(panel, ViewIds.title_view));
    }

    @Test
    public void systemWithNoAreasIncidentsOrHistoryShowsNoData() {
        SystemDetailsActivity system = open(3, 0);
        Screens.until(() -> system.findViewById(ViewIds.testHistoryCountTitle) != null
                && text(system, ViewIds.testHistoryCountTitle).equals("0 System Test"));
        View noData = system.findViewById(ViewIds.container).findViewById(ViewIds.ll_no_request_data);
        assertEquals(View.VISIBLE, noData.getVisibility());
        assertEquals(View.GONE, list(system).getVisibility());

        tapTab(system, 1);
        // After the incidents tab the history title is gone while the no-data layout shows again,
        // so both are checked in one poll.
        Screens.until(() -> system.findViewById(ViewIds.testHistoryCountTitle) == null
                && system.findViewById(ViewIds.container).findViewById(ViewIds.ll_no_request_data).getVisibility() == View.VISIBLE);
    }

    /**
     * Depth-first search: each view is tested before its children, children in order, so the first
     * match in layout order wins; hidden views count, and null comes back when nothing matches.
     */
    private static View findText(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
