/*
 * Lets the user change their password. Each press of save, or the Done action on the confirm
 * field, reads the three fields, checks them locally and sends a request through a presenter.
 * Server outcomes return through onError and onPasswordChanged. Both record statusCode and show a
 * single-button dialog on the shared AlertDialogHelper. onDialogDismissed then reads that code and
 * the dialog's text to decide whether to go to login or clear the fields. Views must be bound in
 * onCreate before initViews attaches listeners to them.
 */
package com.quarirex.presentation.ui.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quarirex.presentation.core.di.StanleyApplication;
import com.quarirex.presentation.net.dto.authentication.ChangePWSReqDTO;
import com.quarirex.presentation.net.dto.authentication.MixPanelEvent;
import com.quarirex.presentation.ui.viewmodels.ChangePasswordPresenter;
import com.quarirex.presentation.ui.widget.AlertDialogHelper;

import app.resources.LayoutRes;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.resources.presentation.contract.ChangePasswordView;
import app.resources.presentation.common.dialog.DialogCallbacks;
import app.resources.util.AppUtils;

/**
 * Screen for changing the password. Server results arrive through onError and onPasswordChanged.
 * The code stored in statusCode decides what dismissing the dialog does.
 */
public class ChangePWSActivity extends BaseActivity implements ChangePasswordView,
		DialogCallbacks {
	
	
	@BindView(ViewIds.et_current_password) protected  EditText	et_current_password;
	@BindView(ViewIds.et_new_password) protected  EditText	et_new_password;
	@BindView(ViewIds.et_confirm_password) protected  EditText	et_confirm_password;
	@BindView(ViewIds.btn_save) protected  Button		btn_save;
	@BindView(ViewIds.btn_cancel) protected  ImageView	btn_cancel;
	/**
	 * Holds the last code given to onError, or 401 after a successful change, and is read by
	 * onDialogDismissed. Only those two places assign it, so a dismissal sees whatever value was
	 * stored most recently.
	 */
	private int 					statusCode;
	/**
	 * Created in initViews and reused for every message. onDialogDismissed compares its current
	 * text against the mismatch string.
	 */
	private AlertDialogHelper 		dialog;
	
 	
	
	/**
	 * Checks the three fields before sending. Runs from the save button and from the Done action
	 * on the confirm field. Both errors pass code 0 so none of the status branches in onError
	 * apply.
	 */
	private void validateAndSend() {

		AppUtils.hideKeyboard(this);
	 
		String current_password = et_current_password.getText().toString();
		String new_password = et_new_password.getText().toString();
		String confirm_password = et_confirm_password.getText().toString();
		// The empty check runs before the match check. For example, new "abc" with an empty
		// confirm field gets the require-all message, not the mismatch one.
		if (!TextUtils.isEmpty(current_password)
				&& !TextUtils.isEmpty(new_password) 
				&& !TextUtils.isEmpty(confirm_password)) {
			
			// passwordsMatch reads the fields again instead of using the locals above.
			if (passwordsMatch()) 
			{
				sendPasswordChange();
			} 
			else 
			{
				showError(getResources().getString(StringIds.msg_mismatch_pws),
						0);
			}
		}
		else 
		{
			showError(getResources().getString(StringIds.msg_require_all), 0);
		}
		
		
	}
	 
	//Call service
	private void sendPasswordChange() {
		// The event is tracked before the request goes out, so it is counted whether or not the
		// change later succeeds.
		trackEvent("PasswordChanged");
		// A new presenter is made on each submit, so each press sends its own request.
		ChangePasswordPresenter  presenter = new ChangePasswordPresenter(this);
		ChangePWSReqDTO changePWSReqDTO = new ChangePWSReqDTO();
		changePWSReqDTO.oldPassword = et_current_password.getText().toString();
		changePWSReqDTO.newPassword = et_new_password.getText().toString();
		changePWSReqDTO.newPasswordConfirmation =et_confirm_password.getText().toString();
		// These three values are fixed and do not come from the form.
		changePWSReqDTO.searchString = " ";
		changePWSReqDTO.pageNumber = 0;
		changePWSReqDTO.pageSize = 0;
		
		presenter.changePassword(changePWSReqDTO);
		
		
		
	}
	//Check if password and confirm passwords are same
	private boolean passwordsMatch() {
		String newPassword = et_new_password.getText().toString();
		String confirmPassword = et_confirm_password.getText().toString();


		if (!TextUtils.isEmpty(newPassword) && !TextUtils.isEmpty(confirmPassword)) {
			// Comparison is exact and case-sensitive, so "Abc" against "abc" returns false and
			// leads to the mismatch message.
			return newPassword.equals(confirmPassword);
		}
		return false;
	}
	
	
	
	
	
	private void initViews() {
		dialog = new AlertDialogHelper(this);
		btn_save.setOnClickListener(  new View.OnClickListener() {

			public void onClick(View v) {
				AppUtils.registerClick();
				validateAndSend();
			}
		});

		btn_cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				AppUtils.registerClick();
				finish();
			}
		});


		et_confirm_password.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView textView, int actionID, KeyEvent keyEvent) {
				// Only the Done action submits. Returning false leaves the action unconsumed, so
				// the keyboard's default handling still runs.
				if (actionID == EditorInfo.IME_ACTION_DONE) {

					validateAndSend();

				}
				return false;
			}
		});
	}

	private void navigateToLogin() {
		Intent intent = new Intent(ChangePWSActivity.this, LoginActivity.class);
		// CLEAR_TASK combined with NEW_TASK empties the current task, so login becomes the only
		// screen and back cannot return here.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
				| Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		finish();
	}


	@Override
	public void onError(String message, int code) {
		statusCode = code ;
		// Codes 807 and 500 replace the server text with local strings. Any other code shows the
		// message exactly as it was passed in.
		if (statusCode==807){
			message = getResources().getString(StringIds.msg_no_network);
		} else if (statusCode==500){
			message = getResources().getString(StringIds.msg_server_unreachable);

		}
		else if(statusCode==404 || statusCode==503) {
			// Codes 404 and 503 return before any dialog is shown, so no dismissal follows even
			// though statusCode was stored.
			startActivity(new Intent(this, SystemOutageActivity.class));
			finish();
			return;
		}
		dialog.show(message, getString(StringIds.btn_ok), null, AlertDialogHelper.ButtonType.SINGLE_BUTTON);
	}




	private void clearFields() {
		et_current_password.setText("");
		et_current_password.clearFocus();

		et_confirm_password.setText("");
		et_confirm_password.clearFocus();

		et_new_password.setText("");
		et_new_password.clearFocus();
	}


	 
	
	 
	
	/**
	 * Track Event
	 * @param eventName
	 */
	private void trackEvent(String eventName){
		if(MixPanelEvent.getInstance().getEventList()!=null && MixPanelEvent.getInstance().hasEvent(eventName)){
			StanleyApplication.getAnalytics().track(eventName, null);
		}
	}



	@Override
	public void onPasswordChanged(boolean isSuccess)
	{
		String message	;
		if (isSuccess)
		{
			// Storing 401 makes dismissing the success dialog go to login. On failure, statusCode
			// keeps its earlier value.
			statusCode = 401;
			message = getResources().getString(StringIds.msg_pws_updated);
		}
		else
		{
			message = getResources().getString(StringIds.msg_pws_failed);
		}
		dialog.show(message, getString(StringIds.btn_ok), null, AlertDialogHelper.ButtonType.SINGLE_BUTTON);

	}


	@Override
	public void onDialogDismissed()
	{
		dialog.cancel();
		// Both checks run in turn. The second compares the dialog's text to the mismatch string,
		// ignoring case.
		if (401 == statusCode )
		{
			navigateToLogin();
		}
		// Only the mismatch message clears the fields. The require-all and server messages leave
		// the typed text in place.
		if(dialog.getMessage().equalsIgnoreCase(getResources().getString
				(StringIds.msg_mismatch_pws)) ) {
			clearFields();
		}
	}
 	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Layout, then binding, then initViews: initViews uses the bound views, so they must exist
		// first.
		setContentView(LayoutRes.activity_password);
		ButterKnife.bind(this);
		initViews();
	}
	 
	@Override
	protected void onResume() {
		super.onResume();
	}

 	 

	@Override
	protected void onStop() {
		// Analytics queued by trackEvent are flushed every time this screen stops.
		StanleyApplication.getAnalytics().flush();
		super.onStop();
	}

 
	@Override
	public void onDialogCancelled() 
	{
		dialog.cancel();
	}
 
}
