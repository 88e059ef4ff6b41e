/*
 * Shows the add-new-employee screen with a fixed title and the shared reset text button hidden.
 * The close icon is the only view wired to onClick, and it runs the standard back behavior.
 */
package com.quarirex.presentation.ui.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quarirex.presentation.ui.widget.CustomBoldTextView;
import com.quarirex.presentation.ui.widget.CustomExtraBoldTextView;

import app.resources.LayoutIds;
import app.resources.ViewIds;
import app.resources.util.AppUtils;

public class AddNewEmployeeActivity extends BaseActivity implements View.OnClickListener {

    @BindView(ViewIds.text_button_view)
    CustomBoldTextView mResetView;

    @BindView(ViewIds.title_view)
    CustomExtraBoldTextView mTitleView;

    @BindView(ViewIds.close_view)
    ImageView mCloseView;

    @Override
    public void onError(String error, int errorType) {

    }

    @Override
    public void onClick(View view) {
        AppUtils.registerClick();
        // The id check makes any other view passed here do nothing beyond the click registration.
        if (view.getId() == ViewIds.close_view) {
            onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_add_new_employee);

        // Binding must follow setContentView, since the bound views come from the inflated layout.
        ButterKnife.bind(this);

        mResetView.setVisibility(View.GONE);
        mTitleView.setText("Add New Employee");
        mCloseView.setOnClickListener(this);

    }
}
