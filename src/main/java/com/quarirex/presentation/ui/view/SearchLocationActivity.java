/*
 * Picker screen whose mode comes from "FROM": locations, the equipment types of a given location,
 * or service request problems. Each mode loads through its own view model, and every result lands
 * in setItems, which fills items and then shows all of them. The shown list is the filtered subset
 * that the adapter draws and the click listener reads, so row positions always index shown.
 * Locations are searched again on the server, while equipment types and problems are filtered here
 * by a case-insensitive substring. Errors open the outage screen for 404 and 503 and otherwise
 * show a dialog. Dismissing the dialog after a 401 restarts at login with a cleared task.
 */
package com.quarirex.presentation.ui.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.quarirex.presentation.net.dto.location.LocationItemsList;
import com.quarirex.presentation.net.dto.location.LocationListReqDTO;
import com.quarirex.presentation.net.dto.location.LocationListResDTO;
import com.quarirex.presentation.net.dto.service.EquipmentType;
import com.quarirex.presentation.net.dto.service.GetEquipmentTypeReqDTO;
import com.quarirex.presentation.net.dto.service.GetServiceDTO;
import com.quarirex.presentation.net.dto.service.GetServiceRequestReasonsReq;
import com.quarirex.presentation.net.dto.service.GetServiceRequestReasonsRes;
import com.quarirex.presentation.net.dto.system.SystemRequestDTO;
import com.quarirex.presentation.net.dto.system.SystemResponseDTO;
import com.quarirex.presentation.net.dto.system.SystemsResponseListDTO;
import com.quarirex.presentation.ui.view.listener.ItemClickListener;
import com.quarirex.presentation.ui.viewmodels.LocationListViewModel;
import com.quarirex.presentation.ui.viewmodels.ServiceRequestReasonsViewModel;
import com.quarirex.presentation.ui.viewmodels.SystemViewModel;
import com.quarirex.presentation.ui.widget.AlertDialogHelper;
import com.quarirex.presentation.ui.widget.CustomRomanEditText;
import com.quarirex.presentation.ui.widget.RecyclerItemClickListener;

import app.main.resources.presenter.view.LocationSystemsView;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.resources.presentation.common.dialog.DialogCallbacks;
import app.resources.presentation.presenters.ServiceRequestReasonsPresenter;
import app.resources.util.AppUtils;
import app.shared.core.presenter.callback.LocationListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Picker of a location, of an equipment type of the location given as "DATA", or of a problem,
 * as "FROM" says ("Location" when absent). The pick comes back with RESULT_OK: "FROM", the picked
 * item as JSON under "DATA" (a location in the form of SystemsResponseListDTO, an EquipmentType or
 * a GetServiceDTO) and "FROM_SYSTEM" as it was given.
 */
public class SearchLocationActivity extends BaseActivity implements LocationListView, LocationSystemsView,
        ServiceRequestReasonsPresenter, DialogCallbacks {

    /**
     * Any value other than "System" or "Problems" loads locations in onCreate, but search() only
     * asks the server again when it is exactly "Location".
     */
    private String from;
    /**
     * Everything from the last load, kept so that local filtering can always start from the full
     * set.
     */
    private final List<Object> items = new ArrayList<>();
    /**
     * Subset of items that passes the current filter; the adapter and the click listener both read
     * this list.
     */
    private final List<Object> shown = new ArrayList<>();
    private RecyclerView list;
    private View noData;
    private CustomRomanEditText searchText;
    private AlertDialogHelper dialogHelper;
    /**
     * Kept for onDialogDismissed, which needs to know whether the dismissed dialog followed a 401.
     */
    private int lastErrorCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_location_list);
        from = getIntent().getStringExtra("FROM") == null ? "Location" : getIntent().getStringExtra("FROM");
        dialogHelper = new AlertDialogHelper(this);

        list = findViewById(ViewIds.rv_list);
        noData = findViewById(ViewIds.no_data_container);
        searchText = findViewById(ViewIds.et_select_location);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new RowAdapter());
        list.addOnItemTouchListener(new RecyclerItemClickListener(this, list, new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position belongs to the shown list, so the item picked is the one drawn on
                // that row, even while a filter is applied.
                pick(shown.get(position));
            }
        }));
        // The text cancel button is hidden; the iv_cancel icon acts as Back and returns
        // RESULT_CANCELED.
        findViewById(ViewIds.btn_cancel).setVisibility(View.GONE);
        findViewById(ViewIds.iv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.registerClick();
                onBackPressed();
            }
        });
        findViewById(ViewIds.iv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.registerClick();
                search();
            }
        });
        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the keyboard's search action is consumed; other actions return false so the
                // default handling runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });

        TextView title = findViewById(ViewIds.tv_select_location);
        if ("System".equals(from)) {
            title.setText(StringIds.lbl_eqp_type);
            // "DATA" must hold a location's JSON; only its locationID is used, to ask for that
            // location's equipment types.
            SystemsResponseListDTO location = new Gson().fromJson(getIntent().getStringExtra("DATA"), SystemsResponseListDTO.class);
            GetEquipmentTypeReqDTO request = new GetEquipmentTypeReqDTO();
            request.setLocationID(location.locationID);
            new SystemViewModel(this).loadEquipmentTypes(request);
        } else if ("Problems".equals(from)) {
            title.setText(StringIds.lbl_select_problem);
            new ServiceRequestReasonsViewModel(this).fetchReasons(new GetServiceRequestReasonsReq(), false);
        } else {
            title.setText(StringIds.lbl_select_location);
            // The first load uses an empty search string; typed text later replaces it through
            // search().
            loadLocations("");
        }
    }

    private void loadLocations(String search) {
        LocationListReqDTO request = new LocationListReqDTO();
        request.searchString = search;
        new LocationListViewModel(this).fetchLocations(request, true);
    }

    /**
     * Locations are searched by the server; equipment types and problems are filtered here.
     */
    private void search() {
        // Trimmed so that surrounding spaces don't narrow the match or the server query.
        String text = searchText.getText().toString().trim();
        AppUtils.hideKeyboard(this);
        if ("Location".equals(from)) {
            loadLocations(text);
        } else {
            show(text);
        }
    }

    private void show(String filter) {
        shown.clear();
        for (Object item : items) {
            // contains("") is true, so an empty filter shows every item; "boil" matches "Boiler
            // service". Locale.US keeps lowercasing independent of the device language.
            if (label(item).toLowerCase(Locale.US).contains(filter.toLowerCase(Locale.US))) {
                shown.add(item);
            }
        }
        list.getAdapter().notifyDataSetChanged();
        // The empty-state view is shown exactly when no item passes the filter.
        noData.setVisibility(shown.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private String label(Object item) {
        if (item instanceof LocationItemsList) {
            return ((LocationItemsList) item).locationName;
        } else if (item instanceof EquipmentType) {
            return ((EquipmentType) item).description;
        }
        // Any item that is neither a location nor an equipment type is treated as a problem
        // reason.
        return ((GetServiceDTO) item).description;
    }

    private void pick(Object item) {
        Intent result = new Intent();
        result.putExtra("FROM", from);
        // A location's JSON has the keys of SystemsResponseListDTO, which the caller reads.
        result.putExtra("DATA", AppUtils.toJson(item));
        // Passed back as received, so the caller can tell which of its fields started the pick.
        result.putExtra("FROM_SYSTEM", getIntent().getStringExtra("FROM_SYSTEM"));
        setResult(Activity.RESULT_OK, result);
        finish();
    }

    /**
     * A null list empties the picker; show("") then resets the filter to show all loaded items,
     * even if text remains in the search box.
     */
    private void setItems(List<?> loaded) {
        items.clear();
        if (loaded != null) {
            items.addAll(loaded);
        }
        show("");
    }

    @Override
    public void onLocationsLoaded(LocationListResDTO response, LocationListReqDTO request) {
        // A null response is passed on as null, which setItems turns into an empty list.
        setItems(response == null ? null : response.items);
    }

    @Override
    public void onEquipmentTypes(ArrayList<EquipmentType> equipmentTypes) {
        setItems(equipmentTypes);
    }

    @Override
    public void showReasons(GetServiceRequestReasonsRes response, GetServiceRequestReasonsReq request) {
        setItems(response.reasons);
    }

    /**
     * Both views name this callback; this screen loads no systems.
     */
    @Override
    public void onSystemLoaded(SystemResponseDTO response, SystemRequestDTO request) {
    }

    @Override
    public void onError(String message, int errorCode) {
        lastErrorCode = errorCode;
        // 404 and 503 replace this screen with the outage screen instead of showing a dialog.
        if (errorCode == 404 || errorCode == 503) {
            startActivity(new Intent(this, SystemOutageActivity.class));
            finish();
            return;
        }
        dialogHelper.show(message, getString(StringIds.btn_ok), null, AlertDialogHelper.ButtonType.SINGLE_BUTTON);
    }

    @Override
    public void onDialogDismissed() {
        dialogHelper.cancel();
        // After an expired session the user logs in again, with nothing to go back to.
        if (lastErrorCode == 401) {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Any way out other than a pick reports RESULT_CANCELED, so the caller never receives a
        // partial result.
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    /**
     * One text row per shown item.
     */
    private class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The platform layout has one TextView with id android.R.id.text1, which
            // onBindViewHolder fills.
            View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        /**
         * Each row shows the label of the item at the same position in shown.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(label(shown.get(position)));
        }

        @Override
        public int getItemCount() {
            // Counts only the filtered items, matching the positions that pick reads.
            return shown.size();
        }
    }
}
