/*
 * Confirms following a single location passed in as JSON under the "DATA" extra. onCreate parses
 * that JSON into locationItems and sets the title and reminder text. The follow button then builds
 * a request for that one id, tracks an event and hands the request to the presenter. A followed
 * response closes the screen with RESULT_OK. An error shows a dialog whose dismissal logs the user
 * out when the code was 401. Codes 404 and 503 open SystemOutageActivity instead of showing a
 * dialog.
 */
package com.quarirex.presentation.ui.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.quarirex.presentation.net.dto.location.FollowLocationListReqDTO;
import com.quarirex.presentation.net.dto.location.FollowLocationListResDTO;
import com.quarirex.presentation.net.dto.location.LocationItemsList;
import com.quarirex.presentation.ui.viewmodels.FollowLocationPresenter;
import com.quarirex.presentation.ui.widget.AlertDialogHelper;
import com.quarirex.presentation.ui.widget.CustomBoldTextView;
import com.quarirex.presentation.ui.widget.CustomExtraBoldTextView;
import com.quarirex.presentation.ui.widget.CustomRegularTextView;

import app.resources.LayoutRes;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.resources.presentation.contract.FollowView;
import app.resources.presentation.contract.UnreadNotificationCallback;
import app.resources.presentation.common.dialog.DialogCallbacks;
import app.resources.util.AppUtils;
import app.resources.util.analytics.AnalyticsAction;

public class ConfirmFollowActivity extends BaseActivity implements FollowView, DialogCallbacks,
		UnreadNotificationCallback {

	@BindView(ViewIds.title_view)
	CustomExtraBoldTextView                  title_view;
	@BindView(ViewIds.text_button_view)
	CustomBoldTextView                       text_button_view;
	private FollowLocationPresenter          presenter;
	@BindView(ViewIds.reminder_view)
	CustomRegularTextView                    mReminderView;
	private AlertDialogHelper                dialog;
	private int                              statusCode;
	private String			dataJson;
	private LocationItemsList locationItems;

	
	/**
	 * Builds the analytics properties with the id as a decimal string, so 42 becomes "42".
	 */
	private Bundle createLocationBundle(long locationId){
		Bundle mBundle = new Bundle();
		mBundle.putString("id", String.valueOf(locationId));
		return mBundle;
	}

	/**
	 * Runs only from onDialogDismissed after a 401 error.
	 */
	public void logoutAndFinish() {
		AppUtils.handleSessionExpired(this);
		finish();
	}

	@Override
	public void onFollowResponse(FollowLocationListResDTO responseDTO)
	{
		// When isFollowed is false, nothing happens: the screen stays open and no message appears.
		if(responseDTO.isFollowed) {
			setResult(Activity.RESULT_OK);
			finish();
		}
	}

	@Override
	public void onError(String message, int code) {
		statusCode = code;
		if (statusCode == 807) {
			message = getResources().getString(StringIds.msg_no_network);
		} else if (statusCode == 500) {
			message = getResources().getString(StringIds.msg_server_unreachable);
		} else if (code == 401) {
			message = getResources().getString(StringIds.msg_session_expired);
		}
		else if(statusCode==404 || statusCode==503) {
			startActivity(new Intent(this, SystemOutageActivity.class));
			finish();
			return;
		}
		dialog.show(message, getString(StringIds.btn_ok), null, AlertDialogHelper.ButtonType.SINGLE_BUTTON);
	}

	@Override
	public void onDialogDismissed() {
		dialog.cancel();
		// Only 401 leads to any action beyond closing the dialog.
		if (401 == statusCode) {
			logoutAndFinish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.activity_confirm_follow_new);
		ButterKnife.bind(this);
		trackScreen("Confirm Follow","","",AnalyticsAction.NO_PROPERTIES_SCREEN);
		dialog = new AlertDialogHelper(this);
		presenter = new FollowLocationPresenter(this);
		text_button_view.setVisibility(View.GONE);
		title_view.setText(getString(StringIds.lbl_confirm_follow));
		findViewById(ViewIds.close_view).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				AppUtils.registerClick();
				onBackPressed();
			}
		});

		String followText = getString(StringIds.lbl_now_available);
		dataJson=getIntent().getStringExtra("DATA");
		// Everything later depends on this parse. onFollowLocationClick reads locationID from the
		// result.
		locationItems=new Gson().fromJson(dataJson,LocationItemsList.class);
		mReminderView.setText(followText);


	}

	@OnClick(ViewIds.follow_location_button)
	protected void onFollowLocationClick(){
		FollowLocationListReqDTO reqDTO=new FollowLocationListReqDTO();
		// The request covers only the one locationID parsed in onCreate.
		reqDTO.setLocationIds(toLongList(locationItems.locationID));
		reqDTO.setFollow(true);
		// Tracked before the request is sent, so the event is recorded whatever the server
		// answers.
		trackEventOfType("Location Followed","Properties",
				createLocationBundle(locationItems.locationID), AnalyticsAction.TRACK) ;
		presenter.updateFollow(reqDTO);

	}

	@Override
	public void onDialogCancelled() {
		dialog.cancel();
	}
}
