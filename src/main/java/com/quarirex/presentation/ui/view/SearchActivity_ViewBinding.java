/*
 * Binds a SearchActivity to its layout by finding the clear, close, text and tab views under the
 * given root and assigning them to the activity's fields. Each lookup is required, so a missing id
 * fails during binding. No click handlers are set here, because the activity registers its own in
 * onCreate.
 */
package com.quarirex.presentation.ui.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.quarirex.presentation.ui.widget.CustomRegularEditText;

import app.resources.ViewIds;

public class SearchActivity_ViewBinding implements Unbinder {
    public SearchActivity_ViewBinding(SearchActivity searchActivity, View view) {
        searchActivity.clear_search_view = Utils.findRequiredViewAsType(view, ViewIds.clear_search_view, "field 'clear_search_view'", ImageView.class);
        searchActivity.close_view = Utils.findRequiredViewAsType(view, ViewIds.close_view, "field 'close_view'", ImageView.class);
        searchActivity.search_text = Utils.findRequiredViewAsType(view, ViewIds.search_text, "field 'search_text'", CustomRegularEditText.class);
        searchActivity.mTabLayout = Utils.findRequiredViewAsType(view, ViewIds.tab_layout, "field 'mTabLayout'", TabLayout.class);
    }

    @Override
    public void unbind() {
    }
}
