/*
 * Shows the employee details screen. It holds a list filled by PeopleDetailsAdapter, retitles the
 * host activity's toolbar with a back icon, and has buttons that open the pass-card and
 * add-location activities.
 */
package com.quarirex.presentation.ui.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quarirex.presentation.ui.view.AddLocationActivity;
import com.quarirex.presentation.ui.view.SendPassCardActivity;
import com.quarirex.presentation.ui.view.adapter.PeopleDetailsAdapter;
import com.quarirex.presentation.ui.view.listener.ItemClickListener;
import com.quarirex.presentation.ui.widget.RecyclerItemClickListener;

import app.resources.DrawableIds;
import app.resources.ViewIds;
import app.resources.LayoutIds;
import app.resources.StringIds;

public class PeopleDetailsFragment extends BaseFragment {

    /**
     * Public and set by setupToolbar. It refers to the host activity's toolbar, not to a view of
     * this fragment.
     */
    public Toolbar toolbar;

    @BindView(ViewIds.recycle_view)
    protected RecyclerView mRecyclerView;


    public void setupToolbar() {
        // The toolbar is looked up in the host activity, so that activity's layout must contain
        // ViewIds.toolbar, including the title and logo views used below.
        toolbar = getActivity().findViewById(ViewIds.toolbar);
        toolbar.setTitle(getString(StringIds.lbl_employee_details));
        TextView toolbarTitle =  toolbar.findViewById(ViewIds.toolbar_title);
        // The separate title view is shown and the logo is hidden, so the screen shows the
        // employee-details title instead of the logo.
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbar.findViewById(ViewIds.img_toolbar_logo).setVisibility(View.GONE);
        // A back arrow replaces the menu icon that PeopleFragment sets on the same toolbar.
        toolbar.setNavigationIcon(DrawableIds.ic_back_white);
        toolbarTitle.setText(StringIds.lbl_employee_details);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view is not attached to the container here; the fragment manager adds it.
        View view = inflater.inflate(LayoutIds.fragment_people_details, container, false);
        ButterKnife.bind(this, view);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setNestedScrollingEnabled(true);
        mRecyclerView.setHasFixedSize(true);
        // The adapter gets no data from this fragment.
        mRecyclerView.setAdapter(new PeopleDetailsAdapter());

        mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), mRecyclerView, new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the view exists, when the host activity is available for the toolbar lookup.
        setupToolbar();
    }

    @Override
    public void onError(String message, int errorCode) {

    }

    /**
     * The binding class wires this to the button with a debounced click listener.
     */
    @OnClick(ViewIds.send_pass_card_button)
    protected void onSendPassCardClick() {
        Intent intent = new Intent(getActivity(), SendPassCardActivity.class);
        startActivity(intent);
    }

    @OnClick(ViewIds.add_new_view)
    protected void onAddNewClick() {
        // Starts AddLocationActivity with no extras.
        Intent intent = new Intent(getActivity(), AddLocationActivity.class);
        startActivity(intent);
    }

    @OnClick(ViewIds.delete_employee_button)
    protected void onDeleteEmployeeClick() {

    }
}
