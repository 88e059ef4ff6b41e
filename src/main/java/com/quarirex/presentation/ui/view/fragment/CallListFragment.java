package com.quarirex.presentation.ui.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.quarirex.presentation.net.dto.CallList.CallListProcRespDTO;
import com.quarirex.presentation.net.dto.CallList.GetCallListItems;
import com.quarirex.presentation.net.dto.CallList.GetCallListReqDTO;
import com.quarirex.presentation.net.dto.CallList.GetCallListRespDTO;
import com.quarirex.presentation.net.dto.CallList.GetCallListUpdateRespDTO;
import com.quarirex.presentation.net.dto.location.LocationItemsList;
import com.quarirex.presentation.ui.view.LoginActivity;
import com.quarirex.presentation.ui.view.SystemOutageActivity;
import com.quarirex.presentation.ui.view.adapter.CallListListAdapter;
import com.quarirex.presentation.ui.view.listener.FragmentNavigationListener;
import com.quarirex.presentation.ui.view.listener.ItemClickListener;
import com.quarirex.presentation.ui.viewmodels.CallListViewModel;
import com.quarirex.presentation.ui.widget.AlertDialogHelper;
import com.quarirex.presentation.ui.widget.CustomBoldTextView;
import com.quarirex.presentation.ui.widget.RecyclerItemClickListener;

import com.mobile.app.presenter.view.CallListObserver;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.resources.presentation.common.dialog.ActivityLifecycleCallbacks;
import app.resources.session.AppSession;
import app.resources.util.AppUtils;

import java.util.ArrayList;

/**
 * The "Call lists" tab of a location: its call lists with their number of contacts
 * (CallListListAdapter). Tapping one opens CallListDetailsFragment with the list and its place in
 * the location's lists (selectedPosition). The location comes as JSON in the "DATA" argument; its
 * id, name and address are kept in the preferences the call list screens read them from.
 */
public class CallListFragment extends BaseFragment implements CallListObserver, ActivityLifecycleCallbacks {

    @BindView(ViewIds.recycle_view)
    protected RecyclerView mRecyclerView;
    @BindView(ViewIds.no_data_view)
    protected CustomBoldTextView mNoDataView;

    private CallListListAdapter adapter;
    private CallListViewModel viewModel;
    private AlertDialogHelper dialogHelper;
    private LocationItemsList location;
    private int lastErrorCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new CallListViewModel(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fragment_call_list, container, false);
        ButterKnife.bind(this, view);
        dialogHelper = new AlertDialogHelper(getContext(), this);

        location = new Gson().fromJson(getArguments().getString("DATA"), LocationItemsList.class);
        AppSession.getInstance().getPreferences().putLong("LOCATION_ID", location.locationID);
        AppSession.getInstance().getPreferences().putString("EXTRA_LOCATION_NAME", location.locationName);
        AppSession.getInstance().getPreferences().putString("LOCATION_ADDRESS", location.formattedAddress);

        adapter = new CallListListAdapter(getActivity(), new ArrayList<>());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), mRecyclerView, new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (position >= 0) {
                    AppUtils.registerClick();
                    showCallList(position);
                }
            }
        }));
        return view;
    }

    /**
     * Loaded on every resume, so a call list edited meanwhile shows as it is now.
     */
    @Override
    public void onResume() {
        super.onResume();
        GetCallListReqDTO request = new GetCallListReqDTO();
        request.locationID = location.locationID;
        request.includeAllPages = true;
        viewModel.getCallList(request);
    }

    private void showCallList(int position) {
        GetCallListItems item = adapter.getItem(position);
        item.selectedPosition = position;
        ((FragmentNavigationListener) getActivity()).showFragment(new CallListDetailsFragment(), "CallListDetail", true,
                AppUtils.toJson(item));
    }

    @Override
    public void onCallListLoaded(GetCallListRespDTO response) {
        adapter.clearItems();
        if (response.items != null && response.items.size() > 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
            mNoDataView.setVisibility(View.GONE);
            adapter.addItems(new ArrayList<>(response.items));
        } else {
            mRecyclerView.setVisibility(View.GONE);
            mNoDataView.setVisibility(View.VISIBLE);
            mNoDataView.setText(getString(StringIds.lbl_call_list_to_show));
        }
    }

    @Override
    public void onCallListUpdated(GetCallListUpdateRespDTO response) {
    }

    @Override
    public void onCallListProcessed(CallListProcRespDTO response) {
    }

    @Override
    public void showMessage(String message) {
        AppUtils.showToast(getActivity(), message);
    }

    @Override
    public void onError(String message, int errorCode) {
        lastErrorCode = errorCode;
        if (errorCode == 807) {
            message = getString(StringIds.msg_no_network);
        } else if (errorCode == 500) {
            message = getString(StringIds.msg_server_unreachable);
        } else if (errorCode == 401) {
            message = getString(StringIds.msg_session_expired);
        } else if (errorCode == 403) {
            message = getString(StringIds.no_data_message);
        } else if (errorCode == 404 || errorCode == 503) {
            startActivity(new Intent(getActivity(), SystemOutageActivity.class));
            getActivity().finish();
            return;
        }
        if (isAdded()) {
            dialogHelper.show(message, getString(StringIds.btn_ok), null, AlertDialogHelper.ButtonType.SINGLE_BUTTON);
        }
    }

    @Override
    public void onDialogDismissed() {
        dialogHelper.cancel();
        if (401 == lastErrorCode) {
            Intent intent = new Intent(getContext(), LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            getActivity().finish();
        }
    }

    @Override
    public void onDialogCancelled() {
        dialogHelper.cancel();
    }
}
