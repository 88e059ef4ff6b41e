/*
 * Search screen with a text field, a clear button, a close button and five tabs. Each tab shows a
 * SearchFragment, built for that tab's position, in one shared container. onCreate binds the
 * views, wires the listeners, adds the tabs in a fixed order, shows the first tab's fragment and
 * styles its label. From then on, selecting a tab swaps the fragment and restyles both labels.
 * Errors 404 and 503 send the user to the outage screen, and other error codes are ignored here.
 */
package com.quarirex.presentation.ui.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.quarirex.presentation.ui.view.fragment.BaseFragment;
import com.quarirex.presentation.ui.view.fragment.SearchFragment;
import com.quarirex.presentation.ui.widget.CustomRegularEditText;

import app.resources.ColorRes;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.resources.ui.common.BoldFontLoader;
import app.resources.presentation.common.LightFontLoader;
import app.resources.util.AppUtils;

public class SearchActivity extends BaseActivity implements View.OnClickListener {
    @BindView(ViewIds.clear_search_view)
    ImageView clear_search_view;
    @BindView(ViewIds.close_view)
    ImageView close_view;
    @BindView(ViewIds.tab_layout)
    TabLayout mTabLayout;
    @BindView(ViewIds.search_text)
    CustomRegularEditText search_text;

    /**
     * Puts the fragment into child_fragment_layout, replacing whatever was there. commit throws
     * IllegalStateException once the activity has saved its state, so the fallback commits anyway
     * and accepts that the change can be lost if the activity is later restored.
     */
    private void showFragment(BaseFragment baseFragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(ViewIds.child_fragment_layout, baseFragment);
        try {
            transaction.commit();
        } catch (IllegalStateException unused) {
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onError(String message, int errorCode) {
        if (errorCode == 404 || errorCode == 503) {
            startActivity(new Intent(this, SystemOutageActivity.class));
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        AppUtils.registerClick();
        int id = view.getId();
        if (id == ViewIds.clear_search_view) {
            // Emptying the field makes the text watcher hide this button again, because the length
            // drops to 0.
            this.search_text.setText("");
        } else if (id == ViewIds.close_view) {
            onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(LayoutIds.activity_search);
        ButterKnife.bind(this);
        this.close_view.setOnClickListener(this);
        this.clear_search_view.setOnClickListener(this);
        // The clear button stays hidden until text is typed.
        this.clear_search_view.setVisibility(View.GONE);
        this.search_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // The button shows while the field holds any text.
                int visibility = View.VISIBLE;
                if (charSequence.length() <= 0) {
                    visibility = View.GONE;
                }
                SearchActivity.this.clear_search_view.setVisibility(visibility);
            }
        });
        // Tabs are added in this order, so the positions are all 0, location 1, activity 2,
        // service 3 and people 4, which is what onTabSelected maps to fragment indexes.
        TabLayout.Tab allTab = this.mTabLayout.newTab();
        allTab.setText(getResources().getString(StringIds.lbl_search_all));
        this.mTabLayout.addTab(allTab);
        TabLayout.Tab locationTab = this.mTabLayout.newTab();
        locationTab.setText(getResources().getString(StringIds.lbl_location_bottom));
        this.mTabLayout.addTab(locationTab);
        TabLayout.Tab activityTab = this.mTabLayout.newTab();
        activityTab.setText(getResources().getString(StringIds.lbl_search_activity));
        this.mTabLayout.addTab(activityTab);
        TabLayout.Tab serviceTab = this.mTabLayout.newTab();
        serviceTab.setText(getResources().getString(StringIds.lbl_service));
        this.mTabLayout.addTab(serviceTab);
        TabLayout.Tab peopleTab = this.mTabLayout.newTab();
        peopleTab.setText(getResources().getString(StringIds.lbl_search_people));
        this.mTabLayout.addTab(peopleTab);
        // The first tab added becomes selected while no listener is registered yet, so its
        // fragment is shown here by hand rather than through onTabSelected.
        showFragment(SearchFragment.newInstance(0));
        this.mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // The cast relies on every tab holding the custom view set after the listener is
                // attached. The deselected label gets the light font and the grey colour.
                TextView textView = (TextView) tab.getCustomView();
                textView.setTypeface(LightFontLoader.getInstance(SearchActivity.this).getTypeface());
                textView.setTextColor(SearchActivity.this.getResources().getColor(ColorRes.color_light_grey));
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TextView textView = (TextView) tab.getCustomView();
                textView.setTypeface(BoldFontLoader.getInstance(SearchActivity.this).getTypeface());
                textView.setTextColor(SearchActivity.this.getResources().getColor(ColorRes.color_light_black));
                // Positions 0 to 4 map to the same SearchFragment index; people (4) has no search of
                // its own, so its tab shows no results rather than the previous tab's.
                int selectedTabPosition = SearchActivity.this.mTabLayout.getSelectedTabPosition();
                BaseFragment searchFragment = null;
                if (selectedTabPosition == 0) {
                    searchFragment = SearchFragment.newInstance(0);
                } else if (selectedTabPosition == 1) {
                    searchFragment = SearchFragment.newInstance(1);
                } else if (selectedTabPosition == 2) {
                    searchFragment = SearchFragment.newInstance(2);
                } else if (selectedTabPosition == 3) {
                    searchFragment = SearchFragment.newInstance(3);
                } else if (selectedTabPosition == 4) {
                    searchFragment = SearchFragment.newInstance(4);
                }
                // Any other position, such as -1 when nothing is selected, keeps the current
                // fragment.
                if (searchFragment != null) {
                    SearchActivity.this.showFragment(searchFragment);
                }
            }
        });
        // Every tab gets a custom label view from custom_text. Both tab callbacks cast it to
        // TextView, so it has to be in place before the user can change tabs.
        for (int i = 0; i < this.mTabLayout.getTabCount(); i++) {
            this.mTabLayout.getTabAt(i).setCustomView(LayoutInflater.from(this).inflate(LayoutIds.custom_text, null));
        }
        // Repeats onTabSelected's styling for tab 0, which was selected before the listener
        // existed and so never got its bold black label.
        TextView textView = (TextView) this.mTabLayout.getTabAt(0).getCustomView();
        textView.setTypeface(BoldFontLoader.getInstance(this).getTypeface());
        textView.setTextColor(getResources().getColor(ColorRes.color_light_black));
    }
}
