/*
 * Binds an OnBoardingActivity to its layout. The constructor finds the pager, the dots container
 * and the skip view under the given root, stores them in the activity's fields and sends clicks on
 * the skip view to skipOnBoardScreen. Each lookup is required, so a layout that lacks one of these
 * ids fails when binding runs.
 */
package com.quarirex.presentation.ui.view;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarirex.presentation.ui.widget.CustomExtraBoldTextView;

import app.resources.ViewIds;

public class OnBoardingActivity_ViewBinding implements Unbinder {
    public OnBoardingActivity_ViewBinding(final OnBoardingActivity onBoardingActivity, View view) {
        onBoardingActivity.mOnBoardViewPager = Utils.findRequiredViewAsType(view, ViewIds.view_pager, "field 'mOnBoardViewPager'", ViewPager.class);
        onBoardingActivity.mPageIndicator = Utils.findRequiredViewAsType(view, ViewIds.dots_layout, "field 'mPageIndicator'", LinearLayout.class);
        // The skip view is looked up once as a plain View, so the same instance is cast into the
        // field and also given the listener.
        View skipView = Utils.findRequiredView(view, ViewIds.skip_view, "field 'mSkipView' and method 'skipOnBoardScreen'");
        onBoardingActivity.mSkipView = Utils.castView(skipView, ViewIds.skip_view, "field 'mSkipView'", CustomExtraBoldTextView.class);
        skipView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                onBoardingActivity.skipOnBoardScreen();
            }
        });
    }

    @Override
    public void unbind() {
    }
}
