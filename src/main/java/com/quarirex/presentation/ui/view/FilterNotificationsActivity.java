/*
 * Notification-filter screen that shows a fixed list of five entries in a RecyclerView and closes
 * on back or apply. onCreate binds the views through FilterNotificationsActivity_ViewBinding,
 * which also routes the apply button to onApplyFilterClick. The back icon goes through onClick. No
 * selection is saved or returned by the code here.
 */
package com.quarirex.presentation.ui.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quarirex.presentation.net.dto.system.TestDTO;
import com.quarirex.presentation.ui.view.adapter.FilterNotificationsAdapter;
import com.quarirex.presentation.ui.widget.CustomBoldTextView;
import com.quarirex.presentation.ui.widget.CustomExtraBoldTextView;

import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.resources.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class FilterNotificationsActivity extends BaseActivity implements View.OnClickListener {

    @BindView(ViewIds.title_view)
    CustomExtraBoldTextView mTitleView;
    @BindView(ViewIds.text_button_view)
    CustomBoldTextView mResetView;
    @BindView(ViewIds.close_view)
    ImageView mCloseView;
    @BindView(ViewIds.back_view)
    ImageView mBackView;
    @BindView(ViewIds.recycle_view)
    RecyclerView mRecyclerView;

    /**
     * Only 404 and 503 trigger anything here, by replacing this screen with SystemOutageActivity;
     * every other code is ignored and no message is shown.
     */
    @Override
    public void onError(String errorMessage, int errorCode) {
        if (errorCode == 404
                || errorCode == 503) {
            startActivity(new Intent(this, SystemOutageActivity.class));
            finish();
        }
    }

    /**
     * Ends the screen without setting a result, so the caller gets the default cancelled result.
     */
    @OnClick(ViewIds.apply_filter_button)
    protected void onApplyFilterClick() {
        finish();
    }

    /**
     * Only the back icon is registered with this listener, so any other id falls through with no
     * action.
     */
    @Override
    public void onClick(View v) {
        AppUtils.registerClick();
        int id = v.getId();
        if (id == ViewIds.back_view) {
            onBackPressed();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_filter_notifications);
        ButterKnife.bind(this);
        mResetView.setVisibility(View.GONE);
        mBackView.setVisibility(View.VISIBLE);
        mTitleView.setText(getString(StringIds.text_filter_notification));
        mCloseView.setVisibility(View.GONE);
        mBackView.setOnClickListener(this);
        // Entries are built in display order with ids "1" to "5", and only the second is
        // constructed with true. The adapter receives this list along with the activity as its
        // context.
        List<TestDTO> mListTestDTO = new ArrayList<>();
        mListTestDTO.add(new TestDTO(getString(StringIds.lbl_all_activity_types), "1", false));
        mListTestDTO.add(new TestDTO(getString(StringIds.lbl_service_information), "2", true));
        mListTestDTO.add(new TestDTO(getString(StringIds.lbl_active_alarms), "3", false));
        mListTestDTO.add(new TestDTO(getString(StringIds.lbl_police_dispatches), "4", false));
        mListTestDTO.add(new TestDTO(getString(StringIds.lbl_system_test_information), "5", false));
        LinearLayoutManager llm = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(llm);
        DividerItemDecoration divider = new DividerItemDecoration(this, llm.getOrientation());
        mRecyclerView.addItemDecoration(divider);
        FilterNotificationsAdapter adapter = new FilterNotificationsAdapter(this, mListTestDTO);
        mRecyclerView.setAdapter(adapter);

    }
}
