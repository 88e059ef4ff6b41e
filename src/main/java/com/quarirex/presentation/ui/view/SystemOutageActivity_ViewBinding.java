/*
 * Wires the OK button in the given view to SystemOutageActivity.onClickBtnOK, failing at once if
 * the layout has no such view.
 */
package com.quarirex.presentation.ui.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.resources.ViewIds;

public class SystemOutageActivity_ViewBinding implements Unbinder {

    public SystemOutageActivity_ViewBinding(SystemOutageActivity target, View source) {
        Utils.findRequiredView(source,
                ViewIds.btn_ok, "method 'onClickBtnOK'").setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View clickedView) {
                        target.onClickBtnOK();
                    }
                });

    }

    @Override
    public void unbind() {

    }
}
