/*
 * Shows the people list. It sets the host activity's toolbar to the people title with a menu icon
 * and fills the list with PeopleAdapter. Tapping the location bar opens FilterActivity, and
 * tapping any row pushes PeopleDetailsFragment through the host's FragmentNavigationListener.
 */
package com.quarirex.presentation.ui.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quarirex.presentation.ui.view.FilterActivity;
import com.quarirex.presentation.ui.view.adapter.PeopleAdapter;
import com.quarirex.presentation.ui.view.listener.FragmentNavigationListener;
import com.quarirex.presentation.ui.view.listener.ItemClickListener;
import com.quarirex.presentation.ui.widget.CustomBoldTextView;
import com.quarirex.presentation.ui.widget.RecyclerItemClickListener;

import app.resources.DrawableIds;
import app.resources.ViewIds;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.util.AppUtils;

public class PeopleFragment extends BaseFragment {

    @BindView(ViewIds.no_data_layout)
    protected RelativeLayout mNoDataLayout;

    @BindView(ViewIds.no_data_text_view)
    protected CustomBoldTextView mNoDataView;

    @BindView(ViewIds.img_no_service)
    protected ImageView mImageView;

    @BindView(ViewIds.location_selection)
    protected RelativeLayout mLocationSelectionLayout;

    @BindView(ViewIds.recycle_view)
    protected RecyclerView mRecyclerView;

    public void setupToolbar() {
        // Looked up in the host activity, so it needs an activity whose layout has the toolbar,
        // title and logo views.
        Toolbar toolbar = getActivity().findViewById(ViewIds.toolbar);
        toolbar.setTitle(getString(StringIds.lbl_people));
        TextView toolbarTitle =  toolbar.findViewById(ViewIds.toolbar_title);
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbar.findViewById(ViewIds.img_toolbar_logo).setVisibility(View.GONE);
        // The menu icon here differs from the back arrow PeopleDetailsFragment sets.
        toolbar.setNavigationIcon(DrawableIds.ic_menu);
        toolbarTitle.setText(getString(StringIds.lbl_people));

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(LayoutIds.fragment_people, container, false);
        ButterKnife.bind(this, view);

        // The location bar opens FilterActivity with no extras and does not wait for a result.
        mLocationSelectionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.registerClick();
                Intent intent = new Intent(getActivity(), FilterActivity.class);
                startActivity(intent);
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setNestedScrollingEnabled(true);
        mRecyclerView.setHasFixedSize(true);
        // The adapter gets no data from this fragment.
        mRecyclerView.setAdapter(new PeopleAdapter());

        mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), mRecyclerView, new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ((FragmentNavigationListener) getActivity()).showFragment(new PeopleDetailsFragment(), "PeopleDetail", true, null);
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
        // The toolbar is set after the view is created, so the host activity is available.
        setupToolbar();
    }

    @Override
    public void onError(String message, int errorCode) {

    }
}
