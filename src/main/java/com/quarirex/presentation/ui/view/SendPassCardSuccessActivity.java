/*
 * Shows the confirmation after a passcard email is sent. It fills the description with the success
 * string, hides the text button and sets the title. The close icon is the only wired control, and
 * it goes back.
 */
package com.quarirex.presentation.ui.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quarirex.presentation.ui.widget.CustomBoldTextView;
import com.quarirex.presentation.ui.widget.CustomExtraBoldTextView;
import com.quarirex.presentation.ui.widget.CustomRegularTextView;

import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.resources.util.AppUtils;

public class SendPassCardSuccessActivity extends BaseActivity implements View.OnClickListener {
    @BindView(ViewIds.title_view)
    CustomExtraBoldTextView mTitleView;
    @BindView(ViewIds.text_button_view)
    CustomBoldTextView mResetView;
    @BindView(ViewIds.description_view)
    CustomRegularTextView descriptionView;
    @BindView(ViewIds.close_view)
    ImageView mCloseView;
    /**
     * Errors are ignored on this screen; nothing is shown and it stays open.
     */
    @Override
    public void onError(String error, int errorCode) {

    }

    @Override
    public void onClick(View view) {
        AppUtils.registerClick();
        // Only the close view is given this listener, so any other id is ignored.
        if (view.getId() == ViewIds.close_view)
            onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_send_pass_card_success);
        ButterKnife.bind(this);
        String contentViewText = getResources().getString(StringIds.lbl_passard_sent_successfully);
        descriptionView.setText(contentViewText);
        // The layout's text button is hidden because this screen offers no second action.
        mResetView.setVisibility(View.GONE);
        // The title is a literal rather than a string resource, so it is not localised like the
        // description.
        mTitleView.setText("Send Passcard");
        mCloseView.setOnClickListener(this);
    }
}
