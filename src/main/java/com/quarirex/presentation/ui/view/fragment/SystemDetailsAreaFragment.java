/*
 * onCreateView builds the whole column in code, with ListTabFragment's list on top and empty
 * containers below, and onViewCreated sends one system-details request for the id in the
 * arguments. The answer fills the areas. If it names a system, that system is serialized to JSON
 * once and the same text goes to the panel row and to two child fragments placed in the
 * containers. The full response then goes to the host activity when it implements Callback.
 */
package com.quarirex.presentation.ui.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.quarirex.presentation.net.dto.system.GetAreaSystemRequestDTO;
import com.quarirex.presentation.net.dto.system.GetAreaSystemResponseDTO;
import com.quarirex.presentation.net.dto.system.SystemDetailsReqDTO;
import com.quarirex.presentation.net.dto.system.SystemDetailsResDTO;
import com.quarirex.presentation.ui.view.AreaDetailActivity;
import com.quarirex.presentation.ui.view.ViewPanelInstructionsActivity;
import com.quarirex.presentation.ui.view.adapter.SystemsAreaListAdapter;
import com.quarirex.presentation.ui.view.listener.ItemClickListener;
import com.quarirex.presentation.ui.viewmodels.AreaViewModel;
import com.quarirex.presentation.ui.widget.CustomBoldTextView;
import com.quarirex.presentation.ui.widget.RecyclerItemClickListener;

import app.resources.StringIds;
import app.resources.presenter.callback.AreaView;
import app.resources.util.AppUtils;

/**
 * Area tab of the system details screen: loads the system's details, lists its areas (a tap opens
 * the area's details), offers the system's panel instructions, shows its equipment and test
 * history, and hands the details to the host screen.
 */
public class SystemDetailsAreaFragment extends ListTabFragment implements AreaView {

    /**
     * Implemented by the host screen, which shows the system's state and test options from the
     * loaded details.
     */
    public interface Callback {
        /**
         * Called after the areas and the system content have been applied, with the full response.
         */
        void onSystemDetailsLoaded(SystemDetailsResDTO details);
    }

    private SystemsAreaListAdapter adapter;
    /**
     * Hidden until a response with a system arrives, since its click needs the system's JSON.
     */
    private TextView panelRow;
    /**
     * Both containers get generated ids so the child FragmentManager can place fragments in them.
     */
    private FrameLayout equipmentContainer;
    private FrameLayout historyContainer;

    /**
     * equipmentId names the system whose areas are shown.
     */
    public static SystemDetailsAreaFragment newInstance(long equipmentId) {
        SystemDetailsAreaFragment fragment = new SystemDetailsAreaFragment();
        Bundle args = new Bundle();
        // The equipment id is stored under the "EXTRA_LOCATION_ID" key, which SystemsListFragment
        // also uses for a system's equipment id. onViewCreated reads it back as equipmentID.
        args.putLong("EXTRA_LOCATION_ID", equipmentId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // One scrolling column: the areas (or the no-data text), the panel instructions row, then
        // the system's equipment and its test history, which are added once the system is known.
        NestedScrollView scrollView = new NestedScrollView(requireContext());
        LinearLayout column = new LinearLayout(requireContext());
        column.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(column);

        // The list part is inflated against the column and then added to it explicitly.
        View listView = inflateListTab(inflater, column, StringIds.lbl_no_areas);
        column.addView(listView);
        adapter = new SystemsAreaListAdapter(getContext());
        showInColumn(list, adapter);
        list.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), list, new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getActivity(), AreaDetailActivity.class);
                intent.putExtra("area_details", adapter.getItem(position));
                startActivity(intent);
            }
        }));

        panelRow = new CustomBoldTextView(requireContext());
        // Converts 16 dp to pixels: on a screen of density 2.0 this is 32 px, and the cast
        // truncates a fractional result.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        panelRow.setPadding(padding, padding, padding, padding);
        panelRow.setText(StringIds.lbl_view_panel_instructions);
        panelRow.setVisibility(View.GONE);
        column.addView(panelRow);

        equipmentContainer = new FrameLayout(requireContext());
        // A view created in code has no id, and FragmentTransaction.replace needs a container id.
        equipmentContainer.setId(View.generateViewId());
        column.addView(equipmentContainer);
        historyContainer = new FrameLayout(requireContext());
        historyContainer.setId(View.generateViewId());
        column.addView(historyContainer);
        return scrollView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SystemDetailsReqDTO request = new SystemDetailsReqDTO();
        request.equipmentID = requireArguments().getLong("EXTRA_LOCATION_ID");
        // The view model is not kept; its answer reaches this fragment through AreaView.
        new AreaViewModel(this).getSystemDetails(request);
    }

    @Override
    public void onSystemDetailsSuccess(SystemDetailsResDTO response, SystemDetailsReqDTO request) {
        // The areas are passed even when null; the empty check below covers both null and an empty
        // list.
        adapter.setAreas(response.areas);
        boolean empty = response.areas == null || response.areas.isEmpty();
        showList(empty);
        // Without a system, the panel row stays hidden and no child fragments are added.
        if (response.system != null) {
            showSystemContent(AppUtils.toJson(response.system));
        }
        // A host that does not implement Callback, or no attached activity, gets nothing.
        if (getActivity() instanceof Callback) {
            ((Callback) getActivity()).onSystemDetailsLoaded(response);
        }
    }

    /**
     * The panel instructions, equipment and test history of the system, each given the system as
     * "DATA".
     */
    private void showSystemContent(final String systemJson) {
        panelRow.setVisibility(View.VISIBLE);
        panelRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.registerClick();
                Intent intent = new Intent(getActivity(), ViewPanelInstructionsActivity.class);
                intent.putExtra("DATA", systemJson);
                intent.putExtra("VIEWPANEL", "");
                startActivity(intent);
            }
        });
        Bundle args = new Bundle();
        args.putString("DATA", systemJson);
        EquipmentSystemFragment equipmentFragment = new EquipmentSystemFragment();
        equipmentFragment.setArguments(args);
        TestHistoryFragment historyFragment = new TestHistoryFragment();
        // A copy, so the two fragments do not share one arguments bundle.
        historyFragment.setArguments(new Bundle(args));
        // replace rather than add, so a second answer swaps in new children instead of stacking
        // them. commitAllowingStateLoss lets an answer that arrives after the state was saved
        // still commit without throwing.
        getChildFragmentManager().beginTransaction()
                .replace(equipmentContainer.getId(), equipmentFragment)
                .replace(historyContainer.getId(), historyFragment)
                .commitAllowingStateLoss();
    }

    /**
     * Required by AreaView; this tab only requests system details and ignores this answer.
     */
    @Override
    public void onGetAreaSystemSuccess(GetAreaSystemResponseDTO response, GetAreaSystemRequestDTO request) {
    }
}
