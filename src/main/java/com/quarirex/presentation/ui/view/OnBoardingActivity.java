/*
 * Runs the first-launch walkthrough. setupOnBoarding builds seven pages from a title array, seven
 * description strings and seven images, sets them on the pager and creates one indicator dot per
 * page. Selecting a page recolours the dots and hides skip on the seventh page. Skipping, or
 * calling finishOnBoarding, records that onboarding is done, opens login with any notification
 * extras and closes this screen. onResume and configuration changes reset the shared
 * SessionManager, and onError reacts only to outage codes.
 */
package com.quarirex.presentation.ui.view;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quarirex.presentation.net.dto.system.OnBoardItem;
import com.quarirex.presentation.ui.view.adapter.OnBoardPagerAdapter;
import com.quarirex.presentation.ui.widget.CustomExtraBoldTextView;

import app.resources.ArrayIds;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.resources.session.AppSession;
import app.shared.resources.platform.managers.SessionManager;

import java.util.ArrayList;

public class OnBoardingActivity extends BaseActivity {
    @BindView(ViewIds.view_pager)
    ViewPager mOnBoardViewPager;
    @BindView(ViewIds.dots_layout)
    LinearLayout mPageIndicator;
    @BindView(ViewIds.skip_view)
    CustomExtraBoldTextView mSkipView;
    /**
     * Set in createPageIndicator from the adapter's count; onPageSelected loops over this many
     * dots.
     */
    private int pageCount;
    /**
     * One dot per page, indexed by page position.
     */
    private ImageView[] dotViews;
    private OnBoardPagerAdapter pagerAdapter;

    private void setupOnBoarding() {
        getResources().getStringArray(ArrayIds.system_status);
        // Must hold at least seven entries, since the loop reads indices 0 to 6.
        String[] onBoardTitle = getResources().getStringArray(ArrayIds.array_on_board_title);
        String[] onBoardDescriptions = new String[]{getString(StringIds.description_1),
                getString(StringIds.description_2),
                getString(StringIds.description_3),
                getString(StringIds.description_4),
                getString(StringIds.description_5),
                getString(StringIds.description_6),
                getString(StringIds.description_7)};

        // Same order as the titles and descriptions: entry i of each array forms page i.
        int[] onBoardImages = new int[]{DrawableIds.img_on_board_1, DrawableIds.onboard_2, DrawableIds.img_on_board_3,
                DrawableIds.img_on_board_4, DrawableIds.img_onboard_manage_contacts, DrawableIds.img_onboard_call_list,
                DrawableIds.img_on_board_2};

        ArrayList<OnBoardItem> onBoardItems = new ArrayList<>();
        // Seven is fixed and must match the array lengths and the position 6 check in
        // onPageSelected.
        for (int i = 0; i < 7; i++) {
            OnBoardItem onBoardItem = new OnBoardItem();
            onBoardItem.title = onBoardTitle[i];
            onBoardItem.description = onBoardDescriptions[i];
            onBoardItem.imageId = onBoardImages[i];
            onBoardItems.add(onBoardItem);
        }

        pagerAdapter = new OnBoardPagerAdapter(this, onBoardItems);
        mOnBoardViewPager.setAdapter(pagerAdapter);
        // Set before the listener is added, so no onPageSelected fires for page 0;
        // createPageIndicator marks the first dot itself.
        mOnBoardViewPager.setCurrentItem(0);

        mOnBoardViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int position) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every dot is reset first and then only the selected one is highlighted, so
                // exactly one dot shows as selected.
                for (int i = 0; i < pageCount; i++) {
                    dotViews[i].setImageDrawable(ContextCompat.getDrawable(OnBoardingActivity.this, DrawableIds.dots_un_selectetd));
                }
                dotViews[position].setImageDrawable(ContextCompat.getDrawable(OnBoardingActivity.this, DrawableIds.dots_selected));
                // the skip button is hidden on the last page
                if (position == 6) {
                    mSkipView.setVisibility(View.INVISIBLE);
                } else {
                    mSkipView.setVisibility(View.VISIBLE);
                }
            }
        });

        // Runs after setAdapter because it reads the adapter's page count.
        createPageIndicator();

    }

    private void clearTracking() {
        SessionManager.getInstance().reset();
    }

    private void createPageIndicator() {
        pageCount = pagerAdapter.getCount();
        dotViews = new ImageView[pageCount];

        for (int i = 0; i < pageCount; i++) {
            dotViews[i] = new ImageView(this);
            dotViews[i].setImageDrawable(ContextCompat.getDrawable(this, DrawableIds.dots_un_selectetd));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Margins are in pixels: 6 on each side of every dot.
            params.setMargins(6, 0, 6, 0);
            mPageIndicator.addView(dotViews[i], params);
        }
        // Assumes at least one page; with seven pages the first dot starts selected.
        dotViews[0].setImageDrawable(ContextCompat.getDrawable(this, DrawableIds.dots_selected));
    }

    @OnClick(ViewIds.skip_view)
    protected void skipOnBoardScreen() {
        finishOnBoarding();
    }

    /**
     * Opens login. Onboarding ends here, so the splash goes straight to login
     * from now on. When started from a notification, the notification extras are forwarded and the
     * flags reuse an existing login screen.
     */
    public void finishOnBoarding() {
        AppSession.getInstance().getPreferences().putBoolean("ON_BOARD_FINISHED", true);
        Intent loginScreenIntent = new Intent(this, LoginActivity.class);
        // Without the From_Notification extra, login opens with no flags and no extras.
        if (this.getIntent().getBooleanExtra("From_Notification", false)) {
            loginScreenIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            loginScreenIntent.putExtra("From_Notification", true);
            loginScreenIntent.putExtra("NotificationType", this.getIntent().getStringExtra("NotificationType"));
            loginScreenIntent.putExtra("CompanyId", this.getIntent().getStringExtra("CompanyId"));
            loginScreenIntent.putExtra("UserId", this.getIntent().getStringExtra("UserId"));
            loginScreenIntent.putExtra("NotificationTypeId", this.getIntent().getStringExtra("NotificationTypeId"));

        }
        startActivity(loginScreenIntent);

        // Closes onboarding so that going back from login does not return here.
        finish();
    }

    public void goToNextPage() {
        // ViewPager clamps an index past the end to the last page, so calling this on the seventh
        // page leaves the pager there.
        mOnBoardViewPager.setCurrentItem(mOnBoardViewPager.getCurrentItem() + 1);
    }

    @Override
    public void onError(String errorMessage, int responseCode) {
        // Other codes are ignored and no dialog is shown.
        if (responseCode == 404 || responseCode == 503) {
            Intent outageIntent = new Intent(this, SystemOutageActivity.class);
            startActivity(outageIntent);
            finish();
            return;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The SessionManager reset runs on configuration changes handled by this activity as well
        // as on resume.
        clearTracking();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_onboarding);
        ButterKnife.bind(this);
        setupOnBoarding();
    }

    @Override
    protected void onResume() {
        super.onResume();
        clearTracking();

    }

}
