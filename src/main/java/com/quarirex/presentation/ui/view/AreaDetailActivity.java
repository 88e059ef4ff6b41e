/*
 * Shows one Area passed in the launching Intent under the key "area_details". The screen shows its
 * name, system status, status date, whether it is in test, and an alarm animation when an alarm is
 * active. The area's zones fill a RecyclerView through ZoneListAdapter, and a no-data label takes
 * the list's place when there are none. Errors with HTTP 404 or 503 open SystemOutageActivity and
 * close this screen, while load callbacks do nothing.
 */
package com.quarirex.presentation.ui.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quarirex.presentation.net.dto.system.Area;
import com.quarirex.presentation.net.dto.system.Zone;
import com.quarirex.presentation.ui.view.adapter.ZoneListAdapter;

import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.resources.presenter.contract.listener.LoadingCallbacks;
import app.resources.util.AppUtils;

import java.net.HttpURLConnection;
import java.util.ArrayList;

import javax.net.ssl.HttpsURLConnection;

import pl.droidsonroids.gif.GifImageView;

public class AreaDetailActivity extends BaseActivity implements LoadingCallbacks {

    @BindView(ViewIds.tv_area_name)
    protected TextView mTvAreaName;

    @BindView(ViewIds.wv_alarm)
    protected GifImageView mAlarmView;

    @BindView(ViewIds.tv_status_value)
    protected TextView mTvSystemStatus;

    @BindView(ViewIds.tv_date_value)
    protected TextView mTvStatusDate;

    @BindView(ViewIds.tv_test_value)
    protected TextView mTvTestStatus;

    @BindView(ViewIds.zone_list)
    protected RecyclerView mListView;

    @BindView(ViewIds.tv_no_request_data)
    protected TextView mTvNoDataView;

    private ZoneListAdapter zoneAdapter;
    /**
     * Set from the Intent in showAreaDetails and read for its zones in setupZoneList.
     */
    private Area area;

    @Override
    public void onError(String error, int errorType) {
        if (errorType == HttpURLConnection.HTTP_NOT_FOUND || errorType == HttpsURLConnection.HTTP_UNAVAILABLE) {
            startActivity(new Intent(this, SystemOutageActivity.class));
            finish();
        }
    }

    @Override
    public void onLoadStarted() {

    }

    @Override
    public void onLoadFinished() {

    }

    private void showAreaDetails() {
        // getSerializableExtra returns null when the key is absent, and then none of the labels
        // below are set.
        area = (Area) getIntent().getSerializableExtra("area_details");
        // This placeholder string is the fallback passed to every getValueOrDefault call below.
        String nullString = getString(StringIds.lbl_no_content_space);
        AppUtils appUtils = AppUtils.getInstance();
        if (area != null) {
            String name = area.name;
            String areaName = appUtils.getValueOrDefault(name, nullString);
            mTvAreaName.setText(areaName);

            String systemStatus = area.systemStatus;
            String statusText = appUtils.getValueOrDefault(systemStatus, nullString);
            mTvSystemStatus.setText(statusText);

            final String systemStatusDate = area.systemStatusDate;
            final String timeStamp =
                AppUtils.getInstance().getValueOrDefault(systemStatusDate, nullString);
            mTvStatusDate.setText(timeStamp);

            // The inTest flag picks the yes or no label, e.g. true shows lbl_yes.
            final String testStatus = getString(area.inTest ? StringIds.lbl_yes : StringIds.lbl_no);
            mTvTestStatus.setText(testStatus);

            // INVISIBLE rather than GONE keeps the alarm view's space, so the layout does not
            // shift when an alarm comes or goes.
            mAlarmView.setVisibility(area.activeAlarm ? View.VISIBLE : View.INVISIBLE);
        }
    }

    private void setupZoneList() {
        zoneAdapter = new ZoneListAdapter(this);
        mListView.setAdapter(zoneAdapter);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        mListView.setLayoutManager(layoutManager);
        // setHasFixedSize tells RecyclerView that adapter changes do not change the list's own
        // size, sparing a full layout pass.
        mListView.setHasFixedSize(true);
        mListView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        final ArrayList<Zone> list = area.zones;
        // A null zone list and an empty one are treated alike: the list is hidden and the no-data
        // label shown.
        if (list == null || list.isEmpty()) {
            mListView.setVisibility(View.INVISIBLE);
            mTvNoDataView.setVisibility(View.VISIBLE);
        } else {
            zoneAdapter.setZones(list);
            mListView.setVisibility(View.VISIBLE);
            mTvNoDataView.setVisibility(View.INVISIBLE);
        }
    }

    private void setupToolbar() {
        ButterKnife.bind(this);
        Toolbar toolbar = findViewById(ViewIds.toolbar);
        toolbar.setNavigationIcon(DrawableIds.ic_back_white);
        final String space = getString(StringIds.lbl_space);
        // A space as the Toolbar title keeps its built-in title blank; the custom toolbar_title
        // view shows the screen name instead.
        toolbar.setTitle(space);

        final TextView toolbarTitle = toolbar.findViewById(ViewIds.toolbar_title);
        toolbarTitle.setVisibility(View.VISIBLE);
        View toolbarLogo = toolbar.findViewById(ViewIds.img_toolbar_logo);
        // Logo and popup arrow are hidden so only the text title shows on this screen.
        toolbarLogo.setVisibility(View.GONE);
        View popupArrow = toolbar.findViewById(ViewIds.img_popup_arrow);
        popupArrow.setVisibility(View.GONE);
        toolbarTitle.setText(StringIds.lbl_area_details);

        // The navigation icon acts as Back.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_area_details);
        // Order matters: setupToolbar binds the views, showAreaDetails loads area,
        // and setupZoneList reads area.zones.
        setupToolbar();
        showAreaDetails();
        setupZoneList();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
