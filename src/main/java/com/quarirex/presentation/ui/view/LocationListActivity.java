/*
 * Shows a paged, searchable list of locations and hands the row the user picks back to the calling
 * activity as a result. setup binds the views, reads the current location id, builds the adapter
 * and view model, and asks for page 1. Every page request goes through loadPage into one shared
 * LocationListReqDTO. Replies come back through the LocationListView callbacks: onLocationsLoaded
 * appends rows and moves the paging state forward, and onError shows an alert or leaves the
 * screen. Searching, clearing the text and fling-scrolling all read and write the same
 * searchString, pageNumber, pageLimit, nextPage, totalPages and loading fields.
 */
package com.quarirex.presentation.ui.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quarirex.presentation.net.dto.location.LocationList;
import com.quarirex.presentation.net.dto.location.LocationListEquipmentReqDTO;
import com.quarirex.presentation.net.dto.location.LocationListEquipmentResDTO;
import com.quarirex.presentation.net.dto.location.LocationListReqDTO;
import com.quarirex.presentation.net.dto.location.LocationListResDTO;
import com.quarirex.presentation.net.dto.system.SystemRequestDTO;
import com.quarirex.presentation.net.dto.system.SystemResponseDTO;
import com.quarirex.presentation.ui.view.adapter.DialogListAdapter;
import com.quarirex.presentation.ui.view.listener.EmptyTextWatcher;
import com.quarirex.presentation.ui.view.listener.ItemClickCallback;
import com.quarirex.presentation.ui.view.listener.EmptyTextListener;
import com.quarirex.presentation.ui.viewmodels.LocationListViewModel;
import com.quarirex.presentation.ui.widget.AlertDialogHelper;
import com.quarirex.presentation.ui.widget.CustomRomanEditText;
import com.quarirex.presentation.ui.widget.EndlessFlingListener;
import com.quarirex.presentation.ui.widget.LineDividerDecoration;
import com.quarirex.presentation.ui.widget.RecyclerItemClickListener;

import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.shared.core.presenter.callback.LocationListView;
import app.resources.presentation.common.dialog.DialogCallbacks;
import app.resources.util.AppUtils;

import java.net.HttpURLConnection;

public class LocationListActivity extends BaseActivity implements DialogCallbacks, LocationListView, EmptyTextListener, TextView.OnEditorActionListener {

    @BindView(ViewIds.rv_list)
    protected RecyclerView rv_list;

    @BindView(ViewIds.et_select_location)
    protected CustomRomanEditText et_select_location;

    @BindView(ViewIds.iv_search)
    protected ImageView iv_search;

    @BindView(ViewIds.iv_cancel)
    protected ImageView iv_cancel;

    @BindView(ViewIds.btn_cancel)
    protected ImageView mBtnCancel;

    @BindView(ViewIds.no_data_container)
    protected LinearLayout no_data_container;

    @BindView(ViewIds.search_layout)
    protected RelativeLayout search_layout;

    @BindView(ViewIds.tv_select_location)
    protected TextView tv_select_location;

    /**
     * Holds every page loaded so far, because pages are appended. reset() empties it before a new
     * query so rows from different queries don't mix.
     */
    private DialogListAdapter listAdapter;
    private LocationListViewModel viewModel;
    private AlertDialogHelper dialogHelper;
    /**
     * Starts as the id passed in EXTRA_LOCATION_ID and is overwritten with the chosen equipmentId
     * in returnLocation.
     */
    public long locationId;
    /**
     * One request object is reused for every page. loadPage overwrites its three fields before
     * each fetch, so the object must exist before the first loadPage call.
     */
    private LocationListReqDTO request;
    private String searchString;
    /**
     * pageNumber is the last page shown, nextPage is the page fling-scrolling asks for, and
     * totalPages comes from the latest reply. totalPages is 0 until the first reply arrives, so
     * isLastPage reports true and blocks scroll loads until then.
     */
    private int pageNumber, pageLimit, nextPage, totalPages;
    /**
     * True only while a scroll-triggered page is in flight. loadMoreItems sets it, and
     * onLocationsLoaded or onError clears it. The first load and search loads leave it unset.
     */
    private boolean loading;
    private String address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_location_list);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        setup();
    }

    private void setup() {
        // Binding must run first, because every view field used below is null until it does.
        ButterKnife.bind(this);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Read before the adapter is built, since the adapter receives it. It stays 0 when no
            // extras were passed.
            locationId = extras.getLong("EXTRA_LOCATION_ID");
        }

        AppUtils.releaseFocus();
        AppUtils.hideKeyboard(this);
        dialogHelper = new AlertDialogHelper(this);

        // Paging is 1-based with 10 rows per page, and an empty search string asks for the
        // unfiltered list. search() and onTextEmpty(true) reset to these same values.
        pageLimit = 10;
        pageNumber = 1;
        searchString = "";

        LinearLayoutManager llm = new LinearLayoutManager(this);
        rv_list.setLayoutManager(llm);
        rv_list.setHasFixedSize(true);

        rv_list.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        rv_list.addItemDecoration(new LineDividerDecoration(this, DrawableIds.line_divider));

        listAdapter = new DialogListAdapter(this, locationId);

        setupAdapter();

        // The view model gets this activity as its LocationListView, the interface whose
        // onLocationsLoaded and onError methods handle replies here.
        viewModel = new LocationListViewModel(this);
        request = new LocationListReqDTO();
        loadPage(searchString, pageNumber, pageLimit);

        // search cancel
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.registerClick();
                // Empties the search field and swaps the cancel button back for the search icon.
                // Nothing in this handler reloads the list itself.
                et_select_location.setText("");
                iv_search.setVisibility(View.VISIBLE);
                mBtnCancel.setVisibility(View.GONE);
            }
        });


        // dialog cancel
        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.registerClick();
                // Returns a cancel result with no data, the same as onBackPressed.
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        });

        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.registerClick();
                search();
            }
        });

        // The watcher gets this activity as its EmptyTextListener, the interface that onTextEmpty
        // implements.
        et_select_location.addTextChangedListener(new EmptyTextWatcher(this));
        et_select_location.setOnEditorActionListener(this);
        et_select_location.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Refocusing a field that still holds text brings back the cancel button, which
                // search() hides.
                if (hasFocus && et_select_location.getText().length() > 0) {
                    mBtnCancel.setVisibility(View.VISIBLE);
                }
            }
        });

        rv_list.setOnFlingListener(new EndlessFlingListener(llm) {
            @Override
            public boolean isLastPage() {
                // Example: with totalPages 3, scroll loading stops once page 3 has arrived and
                // pageNumber is 3.
                return pageNumber >= totalPages;
            }

            @Override
            public boolean isLoading() {
                return loading;
            }

            @Override
            public void loadMoreItems() {
                // Set before loadPage so further flings are ignored until a reply or an error
                // clears it.
                loading = true;
                loadPage(searchString, nextPage, pageLimit);
            }

        });

        rv_list.addOnItemTouchListener(new RecyclerItemClickListener(this, rv_list, new ItemClickCallback() {
            @Override
            public void onItemClick(View view, int position) {
                // A tap and a long press both return the row.
                returnLocation(position);
            }

            @Override
            public void onItemLongClick(View view, int position) {
                returnLocation(position);
            }
        }));
    }

    private void setupAdapter() {
        rv_list.setAdapter(listAdapter);
    }

    private void search() {
        // Blank or whitespace-only input returns before any reload, so the shown list stays as it
        // is.
        searchString = et_select_location.getText().toString();
        if (TextUtils.isEmpty(searchString) || searchString.trim().length() == 0)
            return;

        pageNumber = 1;
        pageLimit = 10;
        // The adapter must be emptied first because onLocationsLoaded appends. Without this, the
        // new query's rows would follow the old ones.
        listAdapter.reset();
        et_select_location.clearFocus();
        mBtnCancel.setVisibility(View.GONE);
        AppUtils.releaseFocus();
        AppUtils.hideKeyboard(this);
        iv_search.setVisibility(View.VISIBLE);
        loadPage(searchString, pageNumber, pageLimit);
    }

    @Override
    public void onTextEmpty(boolean isEmpty) {
        // Empty text restores the unfiltered first page, the same state setup starts from.
        // Non-empty text only shows the cancel button.
        if (isEmpty) {
            searchString = "";
            pageNumber = 1;
            pageLimit = 10;

            listAdapter.reset();
            AppUtils.releaseFocus();
            AppUtils.hideKeyboard(this);
            mBtnCancel.setVisibility(View.GONE);
            iv_search.setVisibility(View.VISIBLE);
            loadPage(searchString, pageNumber, pageLimit);

        } else {
            mBtnCancel.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Only the search action on the location field is consumed. Any other action or view
        // returns false, so the system handles it.
        switch (textView.getId()) {
            case ViewIds.et_select_location:
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                break;
            default:
                return false;
        }
        return false;
    }

    /**
     * Kept so onDialogDismissed can act on a 401 once its alert is closed.
     */
    private int lastErrorCode;

    @Override
    public void onError(String message, int errorCode) {
        // Clears loading so scrolling can ask for a page again after a failure.
        loading = false;
        // Stored for every code so onDialogDismissed can compare it against 401.
        lastErrorCode = errorCode;
        switch (errorCode) {
            // 500 and 807 replace the given text with fixed strings. 503 and 404 open
            // SystemOutageActivity and finish without an alert. Any other code, 401 included,
            // shows the message as given.
            case 500:
                message = getResources().getString(StringIds.msg_server_unreachable);
                break;
            case 503:
            case 404:
                startActivity(new Intent(this, SystemOutageActivity.class));
                finish();
                return;
            case 807:
                message = getResources().getString(StringIds.msg_no_network);
                break;

        }
        dialogHelper.show(message, getString(StringIds.btn_ok), null, AlertDialogHelper.ButtonType.SINGLE_BUTTON);

    }

    @Override
    public void showProgress() {
        dialogHelper.showProgress();
    }

    @Override
    public void onDialogDismissed() {
        dialogHelper.cancel();
        // Once the alert for a 401 closes, the login screen starts in a fresh task, where NEW_TASK
        // with CLEAR_TASK drops the existing activities, and this one finishes.
        if (HttpURLConnection.HTTP_UNAUTHORIZED == lastErrorCode) {
            Intent loginIntent = new Intent(this, LoginActivity.class);
            loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(loginIntent);
            finish();
        }
    }

    @Override
    public void onLocationsLoaded(LocationListResDTO response, LocationListReqDTO request) {
        loading = false;
        // A null reply clears loading but leaves the list and the paging state untouched.
        if (response == null) {
            return;
        }
        // The page just shown and the next one to ask for; the scroll listener stops at the last.
        pageNumber = request.pageNumber;
        // Example: a reply to page 2 with totalPages 5 gives pageNumber 2, nextPage 3 and
        // totalPages 5.
        nextPage = pageNumber + 1;
        totalPages = (int) response.totalPages;
        listAdapter.addLocations(response.items);
        // The empty view depends on all rows held, not on this page alone, so an empty later page
        // keeps it hidden.
        no_data_container.setVisibility(listAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onLocationEquipmentLoaded(LocationListEquipmentResDTO response, LocationListEquipmentReqDTO request) {

    }

    @Override
    public void onSystemLoaded(SystemResponseDTO response, SystemRequestDTO request) {

    }

    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    /**
     * Copies the search text, page number and page size into the shared request and fetches. The
     * reply's request is what onLocationsLoaded reads the page number from.
     */
    private void loadPage(String searchString, int pageNumber, int pageLimit) {
        request.searchString = searchString;
        request.pageNumber = pageNumber;
        request.pageSize = pageLimit;
        viewModel.fetchLocations(request, false);
    }

    private void returnLocation(int position) {
        // A position with no item gives null and is ignored.
        LocationList locationList = listAdapter.getItem(position);
        if (locationList == null)
            return;

        locationId = locationList.equipmentId;
        Intent intent = new Intent();
        // When formattedAddress is null, address keeps its previous value. That value is null on a
        // first selection, so valueOrNoContent sends the no-content label.
        if (locationList.formattedAddress != null) {
            address = AppUtils.formatAddress(locationList.formattedAddress);
        }

        intent.putExtra("EXTRA_LOCATION_NAME", locationList.name);
        // A missing or empty system name becomes the no-content label.
        intent.putExtra("system_name", TextUtils.isEmpty(locationList.systemName) ? getString(StringIds.lbl_no_content) : locationList.systemName);
        intent.putExtra("address", valueOrNoContent(address));
        intent.putExtra("EXTRA_LOCATION_ID", locationList.equipmentId);
        intent.putExtra("EXTRA_SYSTEM_ID", locationList.systemId);
        // Only the first cid is returned. A null or empty list gives an empty string.
        intent.putExtra("cid", (locationList.cidList != null && !locationList.cidList.isEmpty()) ? locationList.cidList.get(0) : "");
        intent.putExtra("EXTRA_ID", valueOrNoContent(locationList.id));
        intent.putExtra("EXTRA_CUSTOMER_ID", valueOrNoContent(locationList.customerId));
        intent.putExtra("onsite_contact_number", locationList.phoneNumber != null ? locationList.phoneNumber : "");
        // The extras are returned under result code 102 instead of RESULT_OK, so a caller must
        // check for 102 to read them.
        setResult(102, intent);
        finish();
    }


    /**
     * Null or empty values are replaced by the no-content label.
     */
    private String valueOrNoContent(String value) {
        return TextUtils.isEmpty(value) ? getResources().getString(StringIds.lbl_no_content) : value;
    }

}
