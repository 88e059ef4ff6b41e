/*
 * Builds the shared view of a location's list tabs. createTabView binds the views, creates the
 * error dialog, reads the location and writes it to the preferences, then sets up the list and
 * routes row taps to the subclass. Subclasses report each answer through showRows, and failures
 * pass through errorText before the dialog shows.
 */
package com.quarirex.presentation.ui.view.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.quarirex.presentation.net.dto.location.LocationItemsList;
import com.quarirex.presentation.ui.view.listener.ItemClickListener;
import com.quarirex.presentation.ui.widget.AlertDialogHelper;
import com.quarirex.presentation.ui.widget.CustomBoldTextView;
import com.quarirex.presentation.ui.widget.RecyclerItemClickListener;

import app.resources.ViewIds;
import app.resources.session.AppSession;
import app.resources.util.AppUtils;

import java.util.List;

/**
 * Base for a location's list tabs (contacts, call lists): the location comes as JSON in the
 * "DATA" argument and is kept in the preferences the contact and call list screens read it from;
 * the list shows its rows, or the no-data text when it has none.
 */
public abstract class LocationTabFragment extends ErrorDialogFragment {

    @BindView(ViewIds.recycle_view)
    protected RecyclerView mRecyclerView;
    @BindView(ViewIds.no_data_view)
    protected CustomBoldTextView mNoDataView;

    /**
     * Set in createTabView from the arguments; subclasses read it after onCreateView, as in
     * onResume.
     */
    protected LocationItemsList location;

    /**
     * The tab's view with the adapter's list; a tap on a row goes to onRowClicked.
     */
    protected View createTabView(LayoutInflater inflater, ViewGroup container, int layout, RecyclerView.Adapter<?> adapter) {
        View view = inflater.inflate(layout, container, false);
        // Binding comes first: mRecyclerView and mNoDataView are null until it runs.
        ButterKnife.bind(this, view);
        dialogHelper = new AlertDialogHelper(getContext(), this);

        location = new Gson().fromJson(getArguments().getString("DATA"), LocationItemsList.class);
        // Written on every view creation, so these keys always hold the location of the tab built
        // last.
        AppSession.getInstance().getPreferences().putLong("LOCATION_ID", location.locationID);
        AppSession.getInstance().getPreferences().putString("EXTRA_LOCATION_NAME", location.locationName);
        AppSession.getInstance().getPreferences().putString("LOCATION_ADDRESS", location.formattedAddress);

        showInColumn(mRecyclerView, adapter);
        mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), mRecyclerView, new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Negative positions are dropped without registering a click.
                if (position >= 0) {
                    AppUtils.registerClick();
                    onRowClicked(position);
                }
            }
        }));
        return view;
    }

    protected abstract void onRowClicked(int position);

    /**
     * The list when there are rows, else the no-data text. Returns whether there are rows.
     */
    protected boolean showRows(List<?> items, int noDataText) {
        // A null list and an empty one both count as no rows: the list is hidden, the no-data text
        // is set and false is returned.
        boolean hasRows = items != null && items.size() > 0;
        mRecyclerView.setVisibility(hasRows ? View.VISIBLE : View.GONE);
        mNoDataView.setVisibility(hasRows ? View.GONE : View.VISIBLE);
        if (!hasRows) {
            mNoDataView.setText(getString(noDataText));
        }
        return hasRows;
    }

    /**
     * The known failures show the app's own text.
     */
    @Override
    public void onError(String message, int errorCode) {
        // Converted here, before ErrorDialogFragment stores the code and shows the dialog.
        super.onError(errorText(message, errorCode), errorCode);
    }
}
