/*
 * Navigation calls a fragment host provides: show a fragment under a tag, with or without an
 * argument bundle, and go back.
 */
package com.quarirex.presentation.ui.view.listener;

import android.os.Bundle;

import com.quarirex.presentation.ui.view.fragment.BaseFragment;

public interface FragmentNavigationListener {

    void showFragment(BaseFragment targetFragment, String targetTag, Boolean removeHistory, String tagToPopBackstack);

    void showFragmentWithArgs(BaseFragment targetFragment, String targetTag, Boolean removeHistory, String tagToPopBackstack, Bundle args);

    void onBack();
}
