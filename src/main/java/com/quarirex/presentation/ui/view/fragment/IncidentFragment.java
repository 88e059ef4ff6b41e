/*
 * Shows a paged, searchable list of incidents in two tabs: tab 0 asks for all incidents and tab 1
 * asks for dispatched ones only. Tab changes, search submits, clearing the search text and flings
 * near the list end all go through requestIncidents, which hands a 10-item page request to
 * IncidentViewModel. Results come back through onIncidentsLoaded or onError. The fields
 * pageNumber, totalPages, loading, dispatchedOnly and searchString carry paging state between
 * requests and responses. onAttach must store the context before onCreate, and views are bound in
 * onCreateView before setupViews wires them in onViewCreated.
 */
package com.quarirex.presentation.ui.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.quarirex.presentation.net.dto.incident.Incident;
import com.quarirex.presentation.net.dto.incident.IncidentDetailsResponseDTO;
import com.quarirex.presentation.net.dto.incident.IncidentReqDTO;
import com.quarirex.presentation.net.dto.incident.IncidentResponseDTO;
import com.quarirex.presentation.ui.view.IncidentDetailsActivity;
import com.quarirex.presentation.ui.view.LoginActivity;
import com.quarirex.presentation.ui.view.SystemOutageActivity;
import com.quarirex.presentation.ui.view.adapter.IncidentListAdapter;
import com.quarirex.presentation.ui.view.listener.EmptyTextWatcher;
import com.quarirex.presentation.ui.view.listener.EmptyTextListener;
import com.quarirex.presentation.ui.view.listener.OnItemClickListener;
import com.quarirex.presentation.ui.viewmodels.IncidentViewModel;
import com.quarirex.presentation.ui.widget.AlertDialogHelper;
import com.quarirex.presentation.ui.widget.EndlessFlingListener;
import com.quarirex.presentation.ui.widget.LineDividerDecoration;
import com.quarirex.presentation.ui.widget.RecyclerItemClickListener;

import com.app.resources.ColorIds;
import app.resources.DrawableIds;
import app.resources.ViewIds;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ArrayIds;
import app.resources.session.AppSession;
import app.resources.util.AppUtils;
import app.resources.presentation.callback.IncidentCallback;
import app.resources.presentation.common.dialog.DialogCallbacks;

import java.util.ArrayList;

public class IncidentFragment extends BaseFragment implements IncidentCallback, DialogCallbacks, EmptyTextListener {
    /**
     * Titles indexed by tab position, 0 or 1; both tabs read entries 0 and 1.
     */
    private String[] incidentStatusTitles;
    /**
     * Empty-list messages, indexed by the selected tab position in showIncidents.
     */
    private String[] noIncidentMessages;

    @BindView(ViewIds.et_search)
    protected EditText mEtSearch;
    @BindView(ViewIds.img_no_incident)
    protected ImageView mImgNoData;
    @BindView(ViewIds.ll_no_request_data)
    protected LinearLayout ll_no_request_data;
    @BindView(ViewIds.btn_search)
    protected ImageView mBtnSearch;
    @BindView(ViewIds.btn_cancel_search)
    protected ImageView mBtnCancel;
    @BindView(ViewIds.incident_list)
    protected RecyclerView mRecyclerView;
    @BindView(ViewIds.incident_tab)
    protected TabLayout mTabLayout;
    @BindView(ViewIds.search_layout)
    protected RelativeLayout mRlSearchLayout;

    @BindView(ViewIds.tv_no_request_data)
    protected TextView tvNoIncident;

    private IncidentViewModel viewModel;
    private Context context;
    private String searchString;
    private AlertDialogHelper dialog;

    /**
     * Next page to request. It is reset to 1 before any first-page load and incremented after each
     * page arrives.
     */
    private int pageNumber;
    /**
     * Page count derived from the last response's count; isLastPage compares pageNumber against
     * it.
     */
    private int totalPages;
    /**
     * True for tab 1 and false for tab 0. Responses whose request flag differs from it are
     * dropped.
     */
    private boolean dispatchedOnly;
    /**
     * Set when the fling listener asks for more and cleared on a load or an error; it is reported
     * to the listener through isLoading.
     */
    private boolean loading;
    private ArrayList<Incident> incidents;
    private IncidentListAdapter incidentListAdapter;
    private int totalCount;
    /**
     * Set once any page has had items and never cleared. It decides whether the empty view keeps
     * the search cursor.
     */
    private boolean hasIncidents;
    /**
     * Last error code, read by onDialogDismissed after the error dialog closes.
     */
    private int errorCode;
    /**
     * Set by performSearch and cleared by onTextEmpty or onTabChanged. onTextEmpty only reloads
     * while it is set.
     */
    private boolean searchActive;
    /**
     * True only when the session's enabled modules contain "Incident"; it gates tab requests and
     * the grey styling.
     */
    private boolean searchEnabled;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This reads `context`, which is set only in onAttach(Context), so onAttach must run before
        // this method.
        super.onCreate(savedInstanceState);
        viewModel = new IncidentViewModel(this);

        incidentStatusTitles = context.getResources().getStringArray(ArrayIds.incident_status);
        noIncidentMessages = context.getResources().getStringArray(ArrayIds.msg_no_incident);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(LayoutIds.fragment_incident, container, false);
        ButterKnife.bind(this, rootView);
        setupToolbar();
        return rootView;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();
    }


    @Override
    public void onIncidentsLoaded(IncidentResponseDTO responseDTO, IncidentReqDTO reqDTO) {
        // Drops responses for the other tab, for example a page that arrives after the user
        // switched tabs.
        if (reqDTO.dispatchedOnly == this.dispatchedOnly) {
            // A page-1 response replaces the list instead of appending, and resets the counter
            // before it is incremented below.
            if (reqDTO.pageNumber == 1) {
                incidentListAdapter.clear();
                pageNumber = 1;
            }

            hideProgress();

            totalCount = responseDTO.count;
            // Ceiling division by the page size of 10: a count of 25 gives 2, the remainder of 5
            // lifts it to 3 pages.
            totalPages = totalCount / 10;
            if (totalCount % 10 > 0) {
                totalPages++;
            }

            // After page n arrives the next request is n+1. With 3 pages, loading page 3 makes
            // pageNumber 4, so isLastPage (4 > 3) stops further loads.
            pageNumber++;
            loading = false;
            showIncidents(responseDTO);
        }
    }


    @Override
    public void onIncidentDetailsLoaded(IncidentDetailsResponseDTO responseDTO) {
    }

    @Override
    public void onError(String errorMessage, int errorCode) {
        // Clearing loading lets the fling listener request the same page again later.
        this.loading = false;
        this.errorCode = errorCode;

        // Codes not listed here keep the message passed in. The code is kept in errorCode so
        // onDialogDismissed can react to 401.
        switch (errorCode) {
            case 807:
                errorMessage = context.getResources().getString(StringIds.msg_no_network);
                break;
            case 500:
                errorMessage = context.getResources().getString(StringIds.msg_server_unreachable);
                break;
            case 401:
                errorMessage = requireActivity().getResources().getString(StringIds.msg_session_expired);
                break;
            case 403:
                errorMessage = requireActivity().getResources().getString(StringIds.no_data_message);
                break;
            case 404:
            // 404 and 503 leave for the outage screen and finish the activity, so no dialog is
            // shown.
            case 503:
                Intent intent = new Intent(requireActivity(), SystemOutageActivity.class);
                startActivity(intent);
                requireActivity().finish();
                return;
        }

        // The dialog and getString need the fragment attached, and this callback may arrive after
        // it is detached.
        if (isAdded()) {
            dialog.show(errorMessage, getString(StringIds.btn_ok), null, AlertDialogHelper.ButtonType.SINGLE_BUTTON);
        }
    }

    /**
     * Tab 1 is added as selected. Because setupViews registers the tab listener first, this fires
     * onTabChanged(1) and the first request.
     */
    private void addTabs() {
        for (int i = 0; i < 2; i++) {
            boolean selected = i == 1;
            TabLayout.Tab tab = mTabLayout.newTab();

            tab.setText(incidentStatusTitles[i]);
            mTabLayout.addTab(tab, selected);

            // The custom view is set after addTab, so the tab at index i exists.
            mTabLayout.getTabAt(i).setCustomView(createTabView(i));
        }
    }

    private View createTabView(int position) {
        // Inflated without a parent, so the tab supplies the layout params.
        View tabView = requireActivity().getLayoutInflater().inflate(LayoutIds.tab_header_layout, null);
        TextView tvTitle = tabView.findViewById(ViewIds.tv_title);
        // The custom view replaces the tab's own text, so the title is set on it here.
        tvTitle.setText(incidentStatusTitles[position]);
        return tabView;
    }

    /**
     * Blocks focus, which keeps the keyboard from opening for the search field.
     */
    private void disableSearchInput() {
        mEtSearch.setFocusable(false);
        mEtSearch.setFocusableInTouchMode(false);
    }


    /**
     * Greys both tab titles and hides the indicator. It must run after addTabs because it reads
     * each tab's custom view. Removing the listeners stops tab taps from reaching onTabChanged.
     */
    private void styleTabs() {
        for (int i = 0; i < 2; i++) {
            TextView tvTitle = mTabLayout.getTabAt(i).getCustomView().findViewById(ViewIds.tv_title);
            tvTitle.setTextColor(context.getResources().getColor(ColorIds.disable_search_text));
        }
        mTabLayout.setSelectedTabIndicatorColor(context.getResources().getColor(ColorIds.color_transparent));
        mTabLayout.clearOnTabSelectedListeners();
    }

    private void setupViews() {
        if (AppSession.getInstance().getEnabledModules().contains("Incident")) {
            setSearchEnabled(true);
        } else {
            ll_no_request_data.setVisibility(View.VISIBLE);
            disableSearchInput();
        }
        // Matches the tab that addTabs selects. onTabChanged also sets this flag.
        dispatchedOnly = true;
        // The dialog is created here, so onError, onDialogDismissed and onDestroyView depend on
        // setupViews having run.
        dialog = new AlertDialogHelper(context, this);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(requireActivity());

        mEtSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    // The cancel button appears on focus only when there is text to clear.
                    if (mEtSearch.getText().length() > 0) {
                        mBtnCancel.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // Only the keyboard's search action submits; other actions return false and fall
                // through to default handling.
                if (view.getId() == ViewIds.et_search && actionId == EditorInfo.IME_ACTION_SEARCH) {
                    performSearch();
                    return true;
                }
                return false;
            }
        });

        incidentListAdapter = new IncidentListAdapter(context);


        mRecyclerView.setAdapter(incidentListAdapter);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);

        mRecyclerView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        mRecyclerView.addItemDecoration(new LineDividerDecoration(context, DrawableIds.line_divider));
        mRecyclerView.setOnFlingListener(new EndlessFlingListener(layoutManager) {
            @Override
            public boolean isLastPage() {
                // This also holds at the start, when pageNumber and totalPages are both 0 and 0 >
                // 0 is false.
                return pageNumber > totalPages;
            }

            @Override
            public boolean isLoading() {
                return loading;
            }

            @Override
            public void loadMoreItems() {
                // The flag is set before the request so a second fling cannot issue a duplicate
                // request while this one is pending.
                loading = true;
                // Requests the next page for the current tab and the current search text.
                requestIncidents(dispatchedOnly, pageNumber, searchString);
            }
        });
        mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(requireActivity(), mRecyclerView, new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                openIncidentDetails(position);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));

        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.registerClick();
                // Emptying the text reaches onTextEmpty through the watcher, which drops an active
                // search and reloads.
                mEtSearch.setText("");
            }
        });
        mBtnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.registerClick();
                performSearch();
            }
        });
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                onTabChanged(tab.getPosition());
            }
        });
        // addTabs runs after the tab listener is added, so its selection of tab 1 triggers the
        // initial load.
        try {
            addTabs();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Disabled styling runs after addTabs, so the first onTabChanged has already shown the
        // no-data layout.
        if (!searchEnabled) {
            mRlSearchLayout.setBackground(context.getResources().getDrawable(DrawableIds.border_search_disable, null));
            mBtnSearch.setBackground(context.getResources().getDrawable(DrawableIds.border_search_button_disable, null));
            styleTabs();
        }

        // The watcher is added last, so the setText("") inside the first onTabChanged does not
        // reach onTextEmpty.
        mEtSearch.addTextChangedListener(new EmptyTextWatcher(this));

    }

    private void setupToolbar() {
        // Reads the host activity's toolbar. This runs from onCreateView after binding, because it
        // sets the hint on mEtSearch.
        Toolbar toolbar = requireActivity().findViewById(ViewIds.toolbar);
        toolbar.setTitle(getString(StringIds.lbl_space));
        TextView title = toolbar.findViewById(ViewIds.toolbar_title);
        title.setVisibility(View.VISIBLE);
        toolbar.findViewById(ViewIds.img_toolbar_logo).setVisibility(View.GONE);
        toolbar.findViewById(ViewIds.img_popup_arrow).setVisibility(View.GONE);
        toolbar.findViewById(ViewIds.ll_popup_click).setOnClickListener(null);
        title.setText(StringIds.lbl_incidents);
        mEtSearch.setHint(getString(StringIds.msg_search_incidents));
    }

    private void performSearch() {
        // searchActive and searchString are set even for blank text. For "   " the trimmed length
        // is 0, so nothing is requested and the list stays as it was.
        searchActive = true;
        mEtSearch.clearFocus();
        searchString = mEtSearch.getText().toString();
        pageNumber = 1;

        if (!TextUtils.isEmpty(searchString) && searchString.trim().length() != 0) {
            incidentListAdapter.clear();
            AppUtils.getInstance().hideKeyboard(requireActivity(), mEtSearch.getWindowToken());

            mBtnSearch.setVisibility(View.VISIBLE);
            mBtnCancel.setVisibility(View.GONE);
            requestIncidents(dispatchedOnly, pageNumber, searchString);
        }
    }

    private void showIncidents(IncidentResponseDTO responseDTO) {
        // The cast requires the response list to be an ArrayList; any other List type throws here.
        incidents = (ArrayList<Incident>) responseDTO.incidentList;
        if (incidents != null && !incidents.isEmpty()) {
            ll_no_request_data.setVisibility(View.GONE);
            mEtSearch.setCursorVisible(true);
            mEtSearch.setFocusableInTouchMode(true);
            mEtSearch.setClickable(true);
            hasIncidents = true;
            // The adapter appends, so later pages add below earlier ones. Only page 1 is cleared,
            // in onIncidentsLoaded.
            incidentListAdapter.addIncidents(incidents);
            mRecyclerView.setVisibility(View.VISIBLE);
        } else {
            mRecyclerView.setVisibility(View.GONE);
            mImgNoData.setImageResource(DrawableIds.ic_no_incident);
            ll_no_request_data.setVisibility(View.VISIBLE);
            if (hasIncidents) {
                mEtSearch.setCursorVisible(true);
            } else {
                mEtSearch.setCursorVisible(false);
            }
            mEtSearch.setClickable(false);
            // The message is picked by the selected tab, so index 0 or 1.
            tvNoIncident.setText(noIncidentMessages[mTabLayout.getSelectedTabPosition()]);

            // Input is locked only when the list is empty and nothing was typed, so a search that
            // finds nothing can still be edited.
            if (mEtSearch.getText().length() == 0) {
                disableSearchInput();
            }
        }
    }


    @Override
    public void onTextEmpty(boolean isEmpty) {
        // When the search field is emptied while a search is active, the search is dropped and
        // page 1 is reloaded with an empty search string.
        if (isEmpty && searchActive) {
            searchActive = false;
            searchString = "";
            pageNumber = 1;
            incidentListAdapter.clear();
            AppUtils.getInstance().hideKeyboard(requireActivity(), mEtSearch.getWindowToken());
            mBtnCancel.setVisibility(View.GONE);
            mBtnSearch.setVisibility(View.VISIBLE);
            requestIncidents(dispatchedOnly, pageNumber, searchString);
        } else if (isEmpty) {
            mBtnCancel.setVisibility(View.GONE);
        } else {
            mBtnCancel.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDialogDismissed() {
        this.dialog.cancel();

        // A 401 sends the user to login in a new task with the old task cleared. Other codes only
        // close the dialog.
        if (401 == this.errorCode) {
            Intent intent = new Intent(context, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            requireActivity().finish();
        }
    }

    /**
     * The parameters shadow the fields of the same name. The page size of 10 must match the
     * division in onIncidentsLoaded.
     */
    private void requestIncidents(boolean dispatchedOnly, int pageNumber, String searchString) {
        IncidentReqDTO reqDTO = new IncidentReqDTO();
        reqDTO.pageNumber = pageNumber;
        reqDTO.pageSize = 10;
        reqDTO.searchString = searchString;
        reqDTO.dispatchedOnly = dispatchedOnly;
        viewModel.loadIncidents(reqDTO);
    }

    private void onTabChanged(int position) {
        searchString = "";
        pageNumber = 1;
        // searchActive is cleared before setText("") so the watcher's onTextEmpty only hides the
        // cancel button and does not start a second request.
        searchActive = false;
        mEtSearch.setText("");
        AppUtils.getInstance().hideKeyboard(requireActivity(), mEtSearch.getWindowToken());
        incidentListAdapter.clear();
        // Positions other than 0 and 1 leave dispatchedOnly unchanged.
        switch (position) {
            case 0:
                dispatchedOnly = false;
                break;

            case 1:
                dispatchedOnly = true;
                break;
        }
        // With search disabled, a tab change shows the no-data layout instead of requesting.
        if (searchEnabled) {
            requestIncidents(dispatchedOnly, pageNumber, searchString);
        } else {
            ll_no_request_data.setVisibility(View.VISIBLE);
        }
    }

    private void openIncidentDetails(int position) {
        // Negative positions, such as a touch that maps to no item, are ignored.
        if (position >= 0) {
            Incident incident = incidentListAdapter.getItem(position);
            Intent intent = new Intent(context, IncidentDetailsActivity.class);
            // The detail screen receives the incident number under the key "IncidentNumber".
            intent.putExtra("IncidentNumber", incident.incidentNumber);
            startActivity(intent);
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onDialogCancelled() {
        dialog.cancel();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The dialog is closed with the view, so it is not left showing after the view is
        // destroyed.
        dialog.cancel();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void setSearchEnabled(boolean searchEnabled) {
        // Only setupViews calls this, and only with true.
        this.searchEnabled = searchEnabled;
    }
}
