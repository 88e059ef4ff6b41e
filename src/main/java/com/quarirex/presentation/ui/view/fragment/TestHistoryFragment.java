/*
 * Lists the recorded system tests for one piece of equipment. The equipment record arrives as JSON
 * in the "DATA" argument. A request for tests starting one year back is sent through the view
 * model. The reply fills a count title and a list. The view model gets this fragment as both of
 * its views and answers through showTestHistory or onError. onCreate sets the resources and dialog
 * before onViewCreated starts the load.
 */
package com.quarirex.presentation.ui.view.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.resources.presenter.view.AreaSystemView;
import app.resources.presenter.view.TestHistoryView;

import com.quarirex.presentation.net.dto.system.GetAreaSystemRequestDTO;
import com.quarirex.presentation.net.dto.system.GetAreaSystemResponseDTO;
import com.quarirex.presentation.net.dto.system.SystemsListDTO;
import com.quarirex.presentation.net.dto.system.TestHistoryRequestDTO;
import com.quarirex.presentation.net.dto.system.TestHistoryResponseDTO;
import com.quarirex.presentation.ui.view.SystemOutageActivity;
import com.quarirex.presentation.ui.view.adapter.TestHistoryAdapter;
import com.quarirex.presentation.ui.viewmodels.TestHistoryViewModel;
import com.quarirex.presentation.ui.widget.AlertDialogHelper;
import com.quarirex.presentation.ui.widget.CustomBoldTextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class TestHistoryFragment extends BaseFragment implements AreaSystemView, TestHistoryView {
    private Resources resources;
    private AlertDialogHelper dialog;
    /**
     * Created with the fragment for both view roles when the fragment is constructed, ahead of
     * onCreate.
     */
    private final TestHistoryViewModel presenter = new TestHistoryViewModel(this, this);
    private SystemsListDTO systemsList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The error alert and its texts.
        this.resources = getResources();
        // The fragment is attached by onCreate, so requireContext returns here; until then dialog
        // is null and onError shows nothing.
        this.dialog = new AlertDialogHelper(requireContext());
    }

    /**
     * Returns the moment one year before now as text, used as the start of the requested history.
     */
    private String formatStartDate() {
        // The average Gregorian year: 365.2425 days times 86,400,000 ms per day equals
        // 31,556,952,000 ms.
        long YEAR_IN_MILLIS = 31556952000L;

        long minimumStartTime = Calendar.getInstance().getTimeInMillis() - YEAR_IN_MILLIS;
        // SSSS pads milliseconds to four digits, so 45 ms prints as "0045"; the quoted 'T' and 'Z'
        // are literal letters.
        SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSS'Z'", Locale.US);
        return mFormat.format(new Date(minimumStartTime));
    }

    /**
     * Parses the "DATA" argument into systemsList and starts the request; requireArguments throws
     * when no arguments were set.
     */
    private final void loadTestHistory() {
        String fragArgs = this.requireArguments().getString("DATA");
        this.systemsList = (new com.google.gson.Gson()).fromJson(fragArgs, SystemsListDTO.class);
        this.presenter.callTestHistoryInfo(this.buildTestHistoryRequest(this.systemsList));
    }

    private final TestHistoryRequestDTO buildTestHistoryRequest(SystemsListDTO systemsList) {
        // equipmentID is unboxed to a primitive long here, so it must be present in the parsed
        // JSON.
        long equipmentId = systemsList.equipmentID;

        String formatDate = this.formatStartDate();

        // The request fills only its first slot with the start date, plus the equipment ID, true
        // and 54; every other slot is null.
        return new TestHistoryRequestDTO(formatDate, null, null, equipmentId, null, null, true, 54, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.fragment_test_history, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after inflation so the views that showTestHistory finds through getView exist.
        this.loadTestHistory();
    }

    @Override
    public void onAreaSystemsLoaded(GetAreaSystemResponseDTO response, GetAreaSystemRequestDTO request) {
    }

    @Override
    public void showTestHistory(TestHistoryResponseDTO testHistoryResponse) {

        String quantity;
        if (testHistoryResponse.getTestHistory().isEmpty()) {
            quantity = "0";
        } else {
            quantity = String.valueOf(testHistoryResponse.getTestHistory().size());
        }

        // The label stays the same for every count: 1 gives "1 System Test" and 12 gives "12
        // System Test". The isEmpty branch yields the same "0" that size() would.
        String countTitle = quantity + " System Test";

        ((CustomBoldTextView)this.getView().findViewById(ViewIds.testHistoryCountTitle)).setText(countTitle);

        TestHistoryAdapter pastTestAdapter = new TestHistoryAdapter(this.requireContext());
        pastTestAdapter.setTests(testHistoryResponse.getTestHistory());

        LinearLayoutManager manager = new LinearLayoutManager(this.getActivity());

        ((RecyclerView)this.getView().findViewById(ViewIds.testHistoryElements)).setAdapter(pastTestAdapter);
        ((RecyclerView)this.getView().findViewById(ViewIds.testHistoryElements)).setLayoutManager(manager);
    }

    @Override
    public void onError(String error, int code) {


        if (code == 807) {
            if (this.resources != null) {
                error = this.resources.getString(StringIds.msg_no_network);
            } else {
                error = null;
            }
        } else if (code != 500) {
            if (code != 404 && code != 503) {
                if (code == 401) {
                    error = this.requireActivity().getResources().getString(StringIds.msg_session_expired);
                } else if (code == 403) {
                    error = this.requireActivity().getResources().getString(StringIds.no_data_message);
                }
            } else {
                // For 404 and 503 no alert appears: the outage activity starts, the host activity
                // finishes, and the method returns.
                this.startActivity(new Intent(this.getActivity(), SystemOutageActivity.class));
                this.requireActivity().finish();
                return;
            }
        } else if (this.resources != null) {
            error = this.resources.getString(StringIds.msg_server_unreachable);
        } else {
            error = null;
        }

        // The alert shows only when the isAdded() check passes and a dialog helper exists. With null
        // resources, both the message and the button label may be null.
        if (this.isAdded() && this.dialog != null) {
            this.dialog.show(error, this.resources == null ? null : this.resources.getString(StringIds.btn_ok), null, AlertDialogHelper.ButtonType.SINGLE_BUTTON);
        }

    }
}
