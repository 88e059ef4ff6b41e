package com.quarirex.presentation.ui.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.quarirex.presentation.net.dto.system.SystemDetailsResDTO;
import com.quarirex.presentation.ui.view.fragment.BaseFragment;
import com.quarirex.presentation.ui.view.fragment.SystemDetailsAreaFragment;
import com.quarirex.presentation.ui.view.fragment.SystemDetailsIncidentsFragment;

import app.resources.ArrayIds;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.resources.contract.base.view.BaseView;
import app.resources.session.AppSession;
import app.resources.util.AppUtils;

import java.util.ArrayList;

import pl.droidsonroids.gif.GifImageView;

/************************************************************************************
 **
 ** PURPOSE : Screen layout where all details of System will be displayed
 **
 ************************************************************************************/

public class SystemDetailsActivity extends BaseActivity implements BaseView, SystemDetailsAreaFragment.Callback {

    // Screen widgets
    @BindView(ViewIds.toolbar_title) protected TextView         mToolbarTitle;
    @BindView(ViewIds.tv_location_name) protected TextView         tvLocationName;
    @BindView(ViewIds.tv_system_name) protected TextView         tvSystemName;
    @BindView(ViewIds.tv_loc_id_val) protected TextView         tvLocIdVal;
    @BindView(ViewIds.tv_sys_date_value) protected TextView         mTvSystemTestdate;
    @BindView(ViewIds.tv_status_value) protected TextView         mTvTestStatus;
    @BindView(ViewIds.img_popup_arrow) protected ImageView        imgPopUpArrow;
    @BindView(ViewIds.toolbar) protected Toolbar          mToolbar;
    @BindView(ViewIds.systems_tab) protected TabLayout        mTabLayout;
    @BindView(ViewIds.ll_option) protected RelativeLayout mTestOptLayout;
    @BindView(ViewIds.ll_test_create_opt) protected RelativeLayout mCreateOptLayout;
    @BindView(ViewIds.rl_test_view_option) protected RelativeLayout mViewTestLayout;

    @BindView(ViewIds.wv_alarm) protected GifImageView     imgAlarm;

    // Private fields
    private String    systemId;
    /**
     * Stays 0 when EXTRA_LOCATION_ID is absent, and that 0 is passed on to
     * SystemDetailsAreaFragment.
     */
    private long      locationId;
    private String[]  statuses;


    /**
     * Whether the active alarm indicator is shown.
     */
    private boolean   hasActiveAlarm;

    /**
     * View initialise for onCreate
     */
    private void initViews() {
        // Must run before any widget field below is touched.
        ButterKnife.bind(this);

        // prepare the tab titles
        statuses = getResources().getStringArray(ArrayIds.system_details_status);

        // show toolbar page title
        mToolbar.setTitle(getString(StringIds.lbl_no_content));
        mToolbarTitle.setText(getString(StringIds.system_details));
        mToolbarTitle.setVisibility(View.VISIBLE);
        // The back arrow runs AppUtils.registerClick before the normal back handling.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.registerClick();
                onBackPressed();
            }
        });

        mToolbar.setNavigationIcon(DrawableIds.ic_back_white);
        imgPopUpArrow.setVisibility(View.GONE);

        // populate screen fields
        readIntentExtras();
        loadSystemData();

        // listen for tab selection
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // show the content of the chosen tab
                selectTab(tab.getPosition());
            }
        });

        // Configuring category tab layout views
        try {
            // Tabs are added only after the extras are read and the selection listener is
            // registered.
            addStatusTabs();
        } catch (Exception e) {
            // A failure while adding tabs is only logged. Tabs added before the failure remain.
            e.printStackTrace();
        }
    }

    /**
     * Adds the status tabs with their custom views.
     */
    private void addStatusTabs() {
        // Exactly two tabs. statuses needs at least two entries, and index 0 (area) and index 1
        // (incidents) must match the cases in selectTab.
        int length = 2;
        for (int i = 0; i < length; i++) {
            // Only the first tab is added as selected.
            boolean selected = i == 0;
            TabLayout.Tab tab = mTabLayout.newTab();
            tab.setText(statuses[i]);
            mTabLayout.addTab(tab, selected);
            // getTabAt(i) relies on the layout being empty beforehand, so index i is the tab just
            // added.
            mTabLayout.getTabAt(i).setCustomView(createTabView(i));
        }
    }

    /**
     * Reads the stored systems list.
     */
    private void loadSystemData() {
        ArrayList systems = (ArrayList) AppSession.getInstance().getSystemList();
    }

    /**
     * Reads intent extras.
     */
    private void readIntentExtras() {
        systemId = getIntent().getStringExtra("EXTRA_SYSTEM_ID");
        locationId = getIntent().getLongExtra("EXTRA_LOCATION_ID", 0L);
        String systemName = getIntent().getStringExtra("system_name");

        tvLocationName.setText(getIntent().getStringExtra("EXTRA_LOCATION_NAME"));

        systemName = AppUtils.formatSystemName(systemName, systemId);

        tvSystemName.setText(systemName);
        // This field shows the system id extra, not locationId.
        tvLocIdVal.setText(getIntent().getStringExtra("EXTRA_SYSTEM_ID"));

        hasActiveAlarm = getIntent().getBooleanExtra("ActiveAlarm", false);
        // GONE rather than INVISIBLE, so the missing alarm takes no space.
        imgAlarm.setVisibility(hasActiveAlarm ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the fragment associated with user tab selected.
     * 
     * @param fragment the fragment to display.
     */
    private void showFragment(BaseFragment  fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(ViewIds.container, fragment);
        transaction.commit();
    }

    /**
     * Handles tab selection event.
     * 
     * @param position the position of selected tab.
     */
    private void selectTab(int position) {
        // Positions other than 0 and 1 show nothing.
        switch (position) {
            case 0:
                // System area details
                showFragment(SystemDetailsAreaFragment.newInstance(locationId));
                break;
            case 1:
                // Show incidents applicable to the system
                SystemDetailsIncidentsFragment incidentFragment = new SystemDetailsIncidentsFragment();

                Bundle args = new Bundle();
                // The incidents tab gets only the system id, under the same key this activity
                // receives it.
                args.putString("EXTRA_SYSTEM_ID", systemId);
                incidentFragment.setArguments(args);

                showFragment(incidentFragment);
                break;
        }
    }

    /**
     * Creates the tab view to be added in TabLayout
     * 
     * @param position of the tab
     * @return View - View for tabLayout
     */
    private View createTabView(int position) {
        View view = getLayoutInflater().inflate(LayoutIds.tab_header_layout, null);
        TextView title = view.findViewById(ViewIds.tv_title);
        // The custom view replaces the tab's own text, so it carries the title itself.
        title.setText(statuses[position]);

        return view;
    }

    /**
     * The system's details, loaded by the area tab: its state, and what the test options open.
     * Creating a test (or changing the scheduled one) chooses its zones first; the test view lists
     * the system's tests.
     */
    @Override
    public void onSystemDetailsLoaded(final SystemDetailsResDTO details) {
        mTvTestStatus.setText(details.status);
        mTvSystemTestdate.setText(details.statusDate);
        final String systemJson = AppUtils.toJson(details.system);
        mCreateOptLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.registerClick();
                Intent intent = new Intent(SystemDetailsActivity.this, SelectZoneActivity.class);
                intent.putExtra("DATA", systemJson);
                if (details.testDetails != null) {
                    intent.putExtra("IS_MANAGE_TEST", true);
                    intent.putExtra("MANAGE_TEST_DATA", AppUtils.toJson(details.testDetails));
                }
                startActivityForResult(intent, 10002);
            }
        });
        mViewTestLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.registerClick();
                if (details.tests != null && !details.tests.isEmpty()) {
                    Intent intent = new Intent(SystemDetailsActivity.this, SystemTestViewActivity.class);
                    intent.putExtra("DATA", systemJson);
                    intent.putExtra("TESTS", AppUtils.toJson(details.tests));
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onError(String msg, int errorCode) {
        // Only 503 and 404 are handled. Other errors show nothing on this screen.
        if (errorCode == 503 || errorCode == 404) {
            startActivity(new Intent(this, SystemOutageActivity.class));
            finish();
        }
    }

    @Override
    public void onDialogDismissed() {
        // no operation needed
    }

    @Override
    public void onDialogCancelled() {
        // no operation needed
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.system_details);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        imgAlarm.invalidate();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // A new intent always returns to the area tab. Its extras are not read, so systemId and
        // locationId keep their earlier values.
        selectTab(0);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * A test confirmed in the zone chooser (10002) shows the area tab again, which reloads the
     * system's state.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10002 && resultCode == RESULT_OK) {
            selectTab(0);
        }
    }
}
