/*
 * Follows the app's start under Robolectric: the splash screen, the onboarding pager and the way
 * on to login. Time is moved forward with Screens.wait, and each started screen is taken with
 * Screens.follow, so the tests rely on the splash delay and on which screen follows on a first run
 * and on a later one. dotOf reads which drawable a page dot was created from, to check which dot
 * is selected.
 */
package com.quarirex.presentation.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.quarirex.presentation.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.resources.DrawableIds;
import app.resources.ViewIds;

/** The start of the app: splash, onboarding and the way to the login screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashOpensOnboardingOnFirstRun() {
        Activity splash = Screens.launch();
        assertTrue(splash instanceof SplashActivity);
        // Nothing is started at 1400 ms; 100 ms more, 1500 ms in all, starts onboarding and
        // finishes the splash.
        Screens.wait(1400);
        assertNull(Screens.nextStarted());
        Screens.wait(100);
        Screens.follow(OnBoardingActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void backOnSplashIsIgnored() {
        Activity splash = Screens.launch();
        // Back during the splash does not finish it, and the timed move to onboarding still
        // happens.
        splash.onBackPressed();
        assertFalse(splash.isFinishing());
        Screens.wait(1500);
        Screens.follow(OnBoardingActivity.class);
    }

    @Test
    public void onboardingPagesSwipeWithTheirDotsAndSkipLeadsToLogin() {
        Screens.launch();
        Screens.wait(1500);
        OnBoardingActivity onboarding = Screens.follow(OnBoardingActivity.class);
        ViewPager pager = onboarding.findViewById(ViewIds.view_pager);
        LinearLayout dots = onboarding.findViewById(ViewIds.dots_layout);
        // Seven pages with one dot each, and the first dot is selected at start.
        assertEquals(7, pager.getAdapter().getCount());
        assertEquals(7, dots.getChildCount());
        assertEquals(DrawableIds.dots_selected, dotOf(dots, 0));

        // Moving to page 1 moves the selected drawable from dot 0 to dot 1.
        pager.setCurrentItem(1);
        assertEquals(DrawableIds.dots_un_selectetd, dotOf(dots, 0));
        assertEquals(DrawableIds.dots_selected, dotOf(dots, 1));
        View skip = onboarding.findViewById(ViewIds.skip_view);
        assertEquals(View.VISIBLE, skip.getVisibility());
        // Skip is visible on earlier pages and invisible on the last page, index 6.
        pager.setCurrentItem(6);
        assertEquals(View.INVISIBLE, skip.getVisibility());

        pager.setCurrentItem(2);
        // Skip from a middle page opens login and finishes onboarding.
        skip.performClick();
        LoginActivity login = Screens.follow(LoginActivity.class);
        assertTrue(onboarding.isFinishing());
        assertNotNull(login.findViewById(ViewIds.et_email));
        assertNotNull(login.findViewById(ViewIds.et_password));
    }

    @Test
    public void splashOpensLoginOnceOnboardingIsFinished() {
        Screens.launch();
        Screens.wait(1500);
        OnBoardingActivity onboarding = Screens.follow(OnBoardingActivity.class);
        ViewPager pager = onboarding.findViewById(ViewIds.view_pager);
        pager.setCurrentItem(6);
        // the last page's own button ends onboarding, since Skip is hidden there
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Only the pages the pager holds as child views are searched, and only the button
            // showing the start label is clicked.
            android.widget.Button button = pager.getChildAt(i).findViewById(ViewIds.btn_on_board_next);
            if (button.getText().toString().equals(onboarding.getString(app.resources.StringIds.lbl_on_board_start))) {
                button.performClick();
            }
        }
        Screens.follow(LoginActivity.class);

        // A second launch after onboarding was finished goes to login, with exactly the flags that
        // clear the task and start a new one.
        Screens.launch();
        Screens.wait(1500);
        Intent next = Screens.nextStarted();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, next.getFlags());
    }

    /**
     * Returns the resource ID the dot's drawable was created from, read through Robolectric's
     * shadow, for comparison with DrawableIds.
     */
    private static int dotOf(LinearLayout dots, int index) {
        return shadowOf(((ImageView) dots.getChildAt(index)).getDrawable()).getCreatedFromResId();
    }
}
