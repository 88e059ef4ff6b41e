/*
 * A ViewPager adapter where each page's key object is its own root view. instantiateItem inflates
 * the page, fills in its image, title and description, adds it to the container and returns it.
 * destroyItem removes that same view again. The button calls back into OnBoardingActivity:
 * goToNextPage on every page but the last, and finishOnBoarding on the last one.
 */
package com.quarirex.presentation.ui.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.quarirex.presentation.net.dto.system.OnBoardItem;
import com.quarirex.presentation.ui.view.OnBoardingActivity;

import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;

import java.util.ArrayList;

/**
 * One onboarding page per item: its image, title and description, and a button that turns to the
 * next page or, on the last page, where Skip is hidden, leaves onboarding.
 */
public class OnBoardPagerAdapter extends PagerAdapter {
    /**
     * Serves both as the inflation context and as the target of the button's callbacks.
     */
    private final OnBoardingActivity context;
    /**
     * Held by reference; getCount and the last-page test read its current size.
     */
    private final ArrayList<OnBoardItem> onBoardItems;

    public OnBoardPagerAdapter(OnBoardingActivity context, ArrayList<OnBoardItem> onBoardItems) {
        this.context = context;
        this.onBoardItems = onBoardItems;
    }

    @Override
    public int getCount() {
        return onBoardItems.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // An identity check works because instantiateItem returns the page view itself as the key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        OnBoardItem item = onBoardItems.get(position);
        // The page is inflated without attaching it, because it is added to the container
        // explicitly below.
        View page = LayoutInflater.from(context).inflate(LayoutIds.layout_onboard_item, container, false);
        ((ImageView) page.findViewById(ViewIds.iv_onboard_image)).setImageResource(item.imageId);
        ((TextView) page.findViewById(ViewIds.tv_onboard_title)).setText(item.title);
        ((TextView) page.findViewById(ViewIds.tv_onboard_description)).setText(item.description);
        Button next = page.findViewById(ViewIds.btn_on_board_next);
        // Worked out when the page is created: with 4 items, only position 3 counts as last.
        boolean last = position == getCount() - 1;
        // The last page's button reads start and every other page's reads next.
        next.setText(last ? StringIds.lbl_on_board_start : StringIds.lbl_on_board_next);
        next.setOnClickListener(view -> {
            if (last) {
                context.finishOnBoarding();
            } else {
                context.goToNextPage();
            }
        });
        // A PagerAdapter must add its page to the container itself before returning the key.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key is the page view, so it can be cast and removed directly.
        container.removeView((View) object);
    }
}
