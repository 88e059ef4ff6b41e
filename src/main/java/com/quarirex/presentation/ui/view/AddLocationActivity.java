/*
 * Lets the user pick a location and then move on to adding an employee. Tapping the search row or
 * an empty chip opens SearchLocationActivity with request code 1. The result fills the chip, turns
 * the add button yellow and shows the systems layout, and tapping a filled chip undoes all of
 * that. The systems layout's visibility is the shared flag: the add button opens
 * AddNewEmployeeActivity and finishes only while that layout is visible.
 */
package com.quarirex.presentation.ui.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.quarirex.presentation.net.dto.system.SystemsResponseListDTO;
import com.quarirex.presentation.ui.widget.CustomBoldButton;
import com.quarirex.presentation.ui.widget.CustomBoldTextView;
import com.quarirex.presentation.ui.widget.CustomExtraBoldTextView;
import com.quarirex.presentation.ui.widget.CustomRegularTextView;

import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.resources.util.AppUtils;

public class AddLocationActivity extends BaseActivity implements View.OnClickListener {

    @BindView(ViewIds.title_view)
    protected CustomExtraBoldTextView mTitleView;
    @BindView(ViewIds.text_button_view)
    protected CustomBoldTextView mResetView;
    @BindView(ViewIds.add_location_button)
    protected CustomBoldButton mAddLocationButton;
    @BindView(ViewIds.selected_text_view)
    protected CustomBoldTextView mSelectedView;
    @BindView(ViewIds.search_label_view)
    protected CustomRegularTextView mSearchLabelView;
    @BindView(ViewIds.select_systems_layout)
    protected RelativeLayout mSelectSystemsLayout;

    @Override
    public void onError(String error, int errorType) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A location was picked in SearchLocationActivity; its name fills the chip.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {

            // The extra "DATA" holds the location as JSON; with no extra Gson returns null, and
            // the chip text is then cleared.
            SystemsResponseListDTO location = new Gson().fromJson(data.getStringExtra("DATA"), SystemsResponseListDTO.class);
            mSelectedView.setText(location == null ? null : location.LocationName);
            mSelectedView.setCompoundDrawablesWithIntrinsicBounds(0,0, DrawableIds.ic_close_black,0);
            mSelectedView.setBackground(getDrawable(DrawableIds.bg_state_yellow));
            mSelectedView.setVisibility(View.VISIBLE);
            // Yellow marks the add button as usable; the grey #c8c8c8 in the clear branch of
            // onCreate restores its idle look.
            mAddLocationButton.setBackgroundColor(Color.parseColor("#f8d349"));
            // Making this layout visible is what enables the add button in onClick.
            mSelectSystemsLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // Back simply finishes, so no result is set for the caller.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_add_location);

        ButterKnife.bind(this);

        // The shared title bar's text button is not used on this screen.
        mResetView.setVisibility(View.GONE);

        mTitleView.setText("Add Location");

        mSearchLabelView.setText(getString(StringIds.lbl_search_for_location));

        // The close icon routes through onBackPressed, which here just finishes.
        findViewById(ViewIds.close_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.registerClick();
                onBackPressed();
            }
        });

        findViewById(ViewIds.search_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.registerClick();
                Intent searchSystemIntent = new Intent(AddLocationActivity.this, SearchLocationActivity.class);
                // Request code 1 must match the check in onActivityResult, or the picked location
                // is ignored.
                startActivityForResult(searchSystemIntent, 1);
            }
        });

        mAddLocationButton.setOnClickListener(this);
        // Hidden at start, so the add button does nothing until a location has been picked.
        mSelectSystemsLayout.setVisibility(View.GONE);
        mSelectedView.setHint(StringIds.lbl_search_for_location);
        mSelectedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.registerClick();
                // Empty chip text means no location is chosen, so the tap searches. Otherwise it
                // clears the choice, reversing what onActivityResult set apart from the chip's
                // visibility.
                if (mSelectedView.getText().toString().isEmpty()) {
                    Intent searchSystemIntent = new Intent(AddLocationActivity.this, SearchLocationActivity.class);
                    startActivityForResult(searchSystemIntent, 1);
                } else {
                    mSelectedView.setText(null);
                    mSelectedView.setBackground(null);
                    mSelectedView.setCompoundDrawablesWithIntrinsicBounds(0,0, 0,0);
                    mAddLocationButton.setBackgroundColor(Color.parseColor("#c8c8c8"));
                    mSelectSystemsLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        AppUtils.registerClick();
        final int id = view.getId();
        if (id == ViewIds.add_location_button) {

            // Clicks before a location is chosen fall through without effect.
            if (mSelectSystemsLayout.getVisibility() == View.VISIBLE) {
                startActivity(new Intent(AddLocationActivity.this, AddNewEmployeeActivity.class));
                finish();
            }
        }
    }
}
