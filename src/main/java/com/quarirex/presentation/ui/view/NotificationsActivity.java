/*
 * Shows the user's notifications as a list that loads 15 at a time. onCreate sets up the adapter,
 * item taps and two paging triggers, scrolling and flinging, and then asks for page 1. Both
 * triggers read isLoading and the last-page test from the same fields and request the page held in
 * currentPage. onNotificationsLoaded computes totalPages from the total count, appends the items,
 * advances currentPage and clears isLoading; onError also clears isLoading. Tapping an item
 * records an analytics event and opens its details, and a 401 error leads to sign-out once its
 * dialog is dismissed.
 */
package com.quarirex.presentation.ui.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quarirex.presentation.core.di.StanleyApplication;
import com.quarirex.presentation.net.dto.authentication.GetUserDataResponseDTO;
import com.quarirex.presentation.net.dto.notifications.UnreadNotification;
import com.quarirex.presentation.net.dto.notifications.UnreadNotificationReqDTO;
import com.quarirex.presentation.net.dto.notifications.UnreadNotificationResDTO;
import com.quarirex.presentation.ui.view.adapter.NotificationsAdapter;
import com.quarirex.presentation.ui.viewmodels.NotificationsPresenter;
import com.quarirex.presentation.ui.widget.CustomBoldTextView;
import com.quarirex.presentation.ui.widget.CustomExtraBoldTextView;
import com.quarirex.presentation.ui.widget.AlertDialogHelper;
import com.quarirex.presentation.ui.widget.EndlessFlingListener;
import com.quarirex.presentation.ui.widget.EndlessScrollListener;
import com.quarirex.presentation.ui.widget.RecyclerItemClickListener;

import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.resources.util.AppUtils;
import app.shared.resources.platform.callbacks.ServiceCallback;
import app.resources.presentation.common.dialog.DialogCallbacks;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationsActivity extends BaseActivity implements DialogCallbacks, View.OnClickListener, ServiceCallback {
    @BindView(ViewIds.recycle_view)
    protected RecyclerView mRecyclerView;
    @BindView(ViewIds.no_data_layout)
    protected RelativeLayout mNoDataLayout;
    @BindView(ViewIds.image_view)
    protected ImageView mImageView;
    @BindView(ViewIds.close_view)
    protected ImageView mCloseView;
    @BindView(ViewIds.no_data_view)
    protected CustomBoldTextView mNoDataView;
    @BindView(ViewIds.text_button_view)
    protected CustomBoldTextView mResetView;
    @BindView(ViewIds.title_view)
    protected CustomExtraBoldTextView mTitleView;
    @BindView(ViewIds.filter_layout)
    protected LinearLayout mFilterlayout;
    private NotificationsPresenter notificationsPresenter;
    private NotificationsAdapter notificationsAdapter;
    /**
     * True from a paging request until its response or error arrives; both paging listeners read
     * it through isLoading().
     */
    private boolean isLoading;
    /**
     * Next page to request; starts at 1 and advances only on a non-empty response.
     */
    private int currentPage = 1;
    private int totalPages;
    /**
     * Last error code, read by onDialogDismissed and reset there to 0.
     */
    private int errorCode;
    private AlertDialogHelper dialogHelper;

    private void showEmptyState() {
        mRecyclerView.setVisibility(View.GONE);
        mNoDataLayout.setVisibility(View.VISIBLE);
        mImageView.setImageResource(DrawableIds.ic_bell);
        mNoDataView.setText(StringIds.lbl_no_notifications_toshow);
    }

    private void openNotificationDetails(UnreadNotification notification) {

        Intent detailsIntent = new Intent(this, NotificationDetailsActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses a details screen already in the task and removes the
        // screens above it instead of stacking a new one.
        detailsIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        detailsIntent.putExtra("From_Notification", false);
        detailsIntent.putExtra("IsFromLogin", false);
        // IDs are sent as strings via String.valueOf.
        detailsIntent.putExtra("NotificationType", notification.notificationEventType);
        detailsIntent.putExtra("UserId", String.valueOf(notification.requestedUserID));
        detailsIntent.putExtra("NotificationTypeId", String.valueOf(notification.relatedObjectID));

        startActivity(detailsIntent);
    }

    private void requestNotifications(int pageNo) {
        UnreadNotificationReqDTO req = new UnreadNotificationReqDTO();
        req.includeAllPages = false;
        req.pageNumber = pageNo;
        // Must match the 15 used to compute totalPages in onNotificationsLoaded.
        req.pageSize = 15L;

        notificationsPresenter.getNotifications(req, true);
    }

    private void trackNotificationClicked(String eventType) {
        GetUserDataResponseDTO userData = AppUtils.getUserData();
        JSONObject properties = new JSONObject();
        try {
            properties.put("UserId", userData.userID);
            properties.put("CompanyId", userData.companyID);
            properties.put("NotificationType ", eventType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StanleyApplication.getInstance().trackEvent("NotificationListItemClicked", properties);
    }

    /**
     * Logs the user out and closes the screen; onDialogDismissed calls it after a 401.
     */
    public void signOut() {
        AppUtils.handleSessionExpired(this);
        finish();
    }

    @Override
    public void onNotificationsLoaded(UnreadNotificationResDTO response) {
        // A null or empty response shows the empty state and leaves currentPage and totalPages as
        // they were.
        if ((response != null) && (response.items != null) && (response.items.size() > 0)) {
            mRecyclerView.setVisibility(View.VISIBLE);
            // pages of 15 items, rounded up
            totalPages = (int) response.totalCount / 15;
            // Example: for totalCount 31, 31 / 15 gives 2 and the remainder 1 adds a third page.
            // After page 3 loads, currentPage is 4, which exceeds 3 and ends paging.
            if (((response.totalCount % 15)) > 0)
                totalPages++;
            if (currentPage == 1) {
                // Read marking runs once, after the first page arrives, and not for later pages.
                notificationsPresenter.markNotificationsRead();
            }
            isLoading = false;
            currentPage++;
            notificationsAdapter.addItems(response.items);
        } else showEmptyState();
    }

    /**
     * 404 and 503 close into the outage screen with no dialog. A 401 falls through with the
     * server's message, and logout follows in onDialogDismissed.
     */
    @Override
    public void onError(String errorMessage, int responseCode) {
        errorCode = responseCode;
        // Cleared so paging can retry; currentPage was not advanced, so the next trigger asks for
        // the same page again.
        isLoading = false;
        if (responseCode == 807) {
            errorMessage = getResources().getString(StringIds.msg_no_network);
        } else if (responseCode == 500) {
            errorMessage = getResources().getString(StringIds.msg_server_unreachable);
        } else if (responseCode == 404 || responseCode == 503) {
            Intent outageIntent = new Intent(this, SystemOutageActivity.class);
            startActivity(outageIntent);
            finish();
            return;
        }
        // Dismissing this dialog reaches onDialogDismissed, which reads the errorCode stored
        // above.
        dialogHelper.show(errorMessage,
                getString(StringIds.btn_ok), null, AlertDialogHelper.ButtonType.SINGLE_BUTTON);
    }

    @Override
    public void onDialogDismissed() {
        dialogHelper.cancel();
        if (401 == errorCode) {
            signOut();
        }
        // Reset so that a later dialog dismissal does not act on a stale code.
        errorCode = 0;
    }

    @Override
    public void onClick(View view) {
        AppUtils.registerClick();
        int id = view.getId();
        if (id == ViewIds.close_view) {
            onBackPressed();
        } else if (id == ViewIds.filter_layout) {

            Intent intent = new Intent(NotificationsActivity.this, FilterNotificationsActivity.class);
            startActivity(intent);

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_notifications);
        ButterKnife.bind(this);

        notificationsPresenter = new NotificationsPresenter(this);
        mResetView.setVisibility(View.GONE);
        dialogHelper = new AlertDialogHelper(this);
        mTitleView.setText(getString(StringIds.lbl_notifications));
        mCloseView.setOnClickListener(this);
        // The filter row opens FilterNotificationsActivity through the filter_layout branch of onClick.
        mFilterlayout.setOnClickListener(this);


        notificationsAdapter = new NotificationsAdapter(this);
        // Shared by both paging listeners so they read positions from the same manager.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setNestedScrollingEnabled(true);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(notificationsAdapter);
        // Positions from the touch listener are looked up in the adapter, which holds every page
        // appended so far.
        mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, mRecyclerView, new com.quarirex.presentation.ui.view.listener.OnRecyclerItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                UnreadNotification notification = notificationsAdapter.getItem(position);
                // Tracked before the details screen opens.
                trackNotificationClicked(notification.notificationEventType);
                openNotificationDetails(notification);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
        mRecyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public boolean isLastPage() {
                // Before the first response totalPages is 0, so 1 > 0 reports the last page until
                // page 1 has loaded.
                return currentPage > totalPages;
            }

            @Override
            public boolean isLoading() {
                return isLoading;
            }

            @Override
            public void loadMoreItems() {
                // Set before the request, so isLoading() reports true to both listeners until
                // onNotificationsLoaded or onError clears it.
                isLoading = true;
                requestNotifications(currentPage);
            }
        });
        // Flings page with the same fields and the same request as scrolling.
        mRecyclerView.setOnFlingListener(new EndlessFlingListener(layoutManager) {
            @Override
            public boolean isLastPage() {
                return currentPage > totalPages;
            }

            @Override
            public boolean isLoading() {
                return isLoading;
            }

            @Override
            public void loadMoreItems() {
                isLoading = true;
                requestNotifications(currentPage);
            }
        });


        // First page; currentPage is 1 here.
        requestNotifications(currentPage);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onDialogCancelled() {
        dialogHelper.cancel();
    }

}
