/*
 * Shows one system's name and location and its list of tests, read with Gson from the "DATA" and
 * "TESTS" intent extras, and lets the user stop every listed test. Tapping the delete icon runs
 * ensurePasscard, which either sends the stop request at once with the session passcard or opens
 * the passcard dialog. An entered passcard is checked by the passcard view model, and a valid
 * result then sends the stop request. Both view models are built with this activity and call back
 * into it: results arrive in onPasscardResult and onStopTestResult, and failures in onError. The
 * message dialog's state is set together with each message, and onDialogDismissed reads it to
 * return to the details screen, retry the passcard check or go to login.
 */
package com.quarirex.presentation.ui.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quarirex.presentation.net.dto.system.PasscardReqDTO;
import com.quarirex.presentation.net.dto.system.PasscardResDTO;
import com.quarirex.presentation.net.dto.system.StopSystemTestReqDTO;
import com.quarirex.presentation.net.dto.system.StopSystemTestResDTO;
import com.quarirex.presentation.net.dto.system.SystemTestDTO;
import com.quarirex.presentation.net.dto.system.SystemsListDTO;
import com.quarirex.presentation.ui.view.adapter.SystemTestAdapter;
import com.quarirex.presentation.ui.viewmodels.SystemPasscardViewModel;
import com.quarirex.presentation.ui.viewmodels.StopTestViewModel;
import com.quarirex.presentation.ui.widget.AlertDialogHelper;
import com.quarirex.presentation.ui.widget.PasscardDialog;

import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.resources.session.AppSession;
import app.resources.presentation.contract.PasscardView;
import app.resources.presentation.contract.StopTestView;
import app.resources.presentation.common.BoldTypefaceProvider;
import app.resources.ui.util.TypefaceProvider;
import app.resources.presentation.common.dialog.DialogCallbacks;
import app.resources.util.AppUtils;

import java.util.ArrayList;

public class SystemTestViewActivity extends BaseActivity implements DialogCallbacks, PasscardView, StopTestView {

    @BindView(ViewIds.system_toolbar)
    protected Toolbar mToolbar;
    @BindView(ViewIds.toolbar_title)
    protected TextView mTvTitle;
    @BindView(ViewIds.img_sys_delete)
    protected ImageView mImgCancelTest;
    @BindView(ViewIds.tv_system_name)
    protected TextView mTvSystemName;
    @BindView(ViewIds.tv_location_name)
    protected TextView mTvLocationName;
    @BindView(ViewIds.tv_test_no)
    protected TextView mTvTestNo;
    @BindView(ViewIds.rl_test_msg)
    protected RelativeLayout mRLTestMessage;
    @BindView(ViewIds.recycle_view)
    protected RecyclerView mRecycleView;

    private AlertDialogHelper messageDialog;
    private SystemTestAdapter adapter;
    private StopTestViewModel stopTestViewModel;
    private SystemPasscardViewModel passcardViewModel;
    /**
     * Set only to false in the constructor and read once, when initViews builds the passcard
     * dialog.
     */
    private boolean passcardRequired;
    /**
     * Holds either the session passcard or the one typed into the dialog; the same value goes into
     * both the validation request and the stop request.
     */
    private String passcard;
    /**
     * Taken from the "DATA" system's systemNumber and used only for passcard validation; it stays
     * null when that extra is missing.
     */
    private String installationNumber;
    private PasscardDialog passcardDialog;
    /**
     * Null when the "TESTS" extra is absent, because Gson returns null for null input; the list
     * and the stop request are then both skipped.
     */
    private ArrayList<SystemTestDTO> systemTests;

    public SystemTestViewActivity() {

        this.passcardRequired = false;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_system_test);

        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onDialogDismissed() {

        messageDialog.cancel();
        // Cancel the dialog first, then act on the state stored with the message; 44 is stored
        // only after a successful stop, so plain error messages fall through to no action.
        if (messageDialog.getState() == 44) {

            // Back to the system's details screen below this one, which reloads the system's state
            // when it receives the new intent.
            final Intent i = new Intent(this, SystemDetailsActivity.class);
            // Finishing this screen as well keeps it from remaining on the stack once the details
            // screen is brought back to the top.
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(i);
            finish();
        } else if(messageDialog.getState() == 55) {
            ensurePasscard();
        } else if(messageDialog.getState() == 401){
            navigateToLogin();
        }
    }

    private void initViews() {

        // Binding has to come first, because setupSystemAndTests and the toolbar setup below write
        // to the bound views.
        ButterKnife.bind(this);
        messageDialog = new AlertDialogHelper(this);
        // passcardRequired is always false at this point, since only the constructor sets it.
        passcardDialog = new PasscardDialog(this, passcardRequired);
        stopTestViewModel = new StopTestViewModel(this);
        passcardViewModel = new SystemPasscardViewModel(this);

        AppUtils.getInstance();
        BoldTypefaceProvider.getInstance(this).init();
        TypefaceProvider.getInstance(this).init();

        mToolbar.setTitle("");
        mTvTitle.setText(getString(StringIds.lbl_system_test_details));
        mToolbar.setNavigationIcon(DrawableIds.ic_back_white);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SystemTestViewActivity.this.onBackPressed();
            }
        });
        // systemTests is filled here, so the list check below must come after this call.
        setupSystemAndTests();

        // With no tests the RecyclerView gets no adapter and no layout manager, so it shows
        // nothing.
        if (systemTests != null && !systemTests.isEmpty()) {
            adapter = new SystemTestAdapter(systemTests, this);
            mRecycleView.setAdapter(adapter);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            mRecycleView.setLayoutManager(linearLayoutManager);
            mRecycleView.setHasFixedSize(true);
            mRecycleView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * The system and its tests come from the system details screen ("DATA" and "TESTS"); the
     * delete icon stops the tests.
     */
    private void setupSystemAndTests() {
        Gson gson = new Gson();
        SystemsListDTO system = gson.fromJson(getIntent().getStringExtra("DATA"), SystemsListDTO.class);
        systemTests = gson.fromJson(getIntent().getStringExtra("TESTS"), new TypeToken<ArrayList<SystemTestDTO>>() {}.getType());
        // With no "DATA" extra the labels stay as laid out and installationNumber stays null.
        if (system != null) {
            mTvSystemName.setText(AppUtils.formatSystemName(system.systemDescription, system.systemNumber));
            mTvLocationName.setText(system.locationName);
            installationNumber = system.systemNumber;
        }
        mImgCancelTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.registerClick();
                ensurePasscard();
            }
        });
    }

    /**
     * Reached from the delete icon and from dismissing a message dialog in state 55; the session
     * passcard is read again each time.
     */
    private void ensurePasscard() {
        passcard = AppSession.getInstance().getUserInfo().passcard;
        if (passcard == null) {
            showPasscardDialog();
        } else {
            stopTests();
        }
    }

    private void stopTests() {
        StopSystemTestReqDTO request = new StopSystemTestReqDTO();
        request.testSequenceList = new ArrayList<>();
        // This local value is what the stop request carries: it ends up as the installationNumber
        // of the last non-null test, so for tests with "X", null and "Y" two sequences are sent
        // with "Y".
        String installationNumber = "";
        // With a null or empty list no request is sent, so no result callback comes and no dialog
        // is shown.
        if (systemTests != null && !systemTests.isEmpty()) {
            for (int i = 0; i < systemTests.size(); i++) {
                SystemTestDTO systemTest = systemTests.get(i);

                // Null entries are skipped and do not add a sequence or change the installation
                // number.
                if (systemTest != null) {
                    StopSystemTestReqDTO.TestSequence testSequence = new StopSystemTestReqDTO.TestSequence();
                    testSequence.centralStationNumber = systemTest.centralStationNumber;
                    testSequence.testSequenceNumber = systemTest.testSequenceNumber;
                    request.testSequenceList.add(testSequence);
                    installationNumber = systemTest.installationNumber;
                }
            }
            request.installationNumber = installationNumber;
            request.passcard = passcard;
            stopTestViewModel.stopSystemTest(request);
        }
    }

    /**
     * The result comes back through onPasscardResult, or through onError on failure.
     */
    private void submitPasscard() {
        final PasscardReqDTO request = new PasscardReqDTO();
        request.passcard = passcard;
        request.installationNumber = installationNumber;
        passcardViewModel.validatePasscard(request);
    }

    // Method to take user back to Login screen when session is epired
    private void navigateToLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        // Clearing the whole task means that Back from the login screen cannot return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    private void showPasscardDialog() {
        // Cancelling only closes the dialog, so the stop flow ends with no request sent.
        passcardDialog.show(new PasscardDialog.PasscardDialogCallback() {
            @Override
            public void onCancel() {
                passcardDialog.dismiss();
            }

            @Override
            public void onSubmit(String enteredPasscard) {
                // Stored before validation so that a valid result sends this same passcard with
                // the stop request.
                passcard = enteredPasscard;
                submitPasscard();
                AppUtils.getInstance().hideKeyboard(SystemTestViewActivity.this, passcardDialog.passcardInput.getWindowToken());
            }
        });
    }

    @Override
    public void onDialogCancelled() {
        // Only closes the dialog; the stored state is not acted on here.
        messageDialog.cancel();
    }

    @Override
    public void onPasscardResult(PasscardResDTO response) {
        // On an invalid passcard the dialog stays open with an error message, so the user can
        // submit again.
        if (response.isValid) {
            passcardDialog.dismiss();
            stopTests();
        } else {
            passcardDialog.setMessage(getString(StringIds.lbl_passcard_not_correct));
            passcardDialog.showMessage();
        }
    }

    @Override
    public void onError(String message, int code) {

        // This code never opens the message dialog, so no state is stored for it.
        if (code == 2004) {
            if (passcardDialog.isShowing()) {
                passcardDialog.setMessage(getString(StringIds.lbl_passcard_not_correct));
                passcardDialog.showMessage();
            } else {
                showPasscardDialog();
            }
        } else if (code == 404 || code == 503) {
            final Intent i = new Intent(this, SystemOutageActivity.class);
            startActivity(i);
            finish();
        } else {
            // This code shows the app's own text instead of the server message.
            if (code == 2005) {
                if (passcardDialog.isShowing()) {
                    passcardDialog.dismiss();
                }
                messageDialog.show(getString(StringIds.lbl_system_test_running), getString(StringIds.btn_ok), null, AlertDialogHelper.ButtonType.SINGLE_BUTTON);
            } else {
                if (passcardDialog.isShowing()) {
                    passcardDialog.dismiss();
                }
                messageDialog.show(message, getString(StringIds.btn_ok), null, AlertDialogHelper.ButtonType.SINGLE_BUTTON);
            }

            // This is set after every message in this branch, so onDialogDismissed sees the code: 401
            // leads to login and 55 to a new passcard check.
            messageDialog.setState(code);
        }
    }

    @Override
    public void onStopTestResult(StopSystemTestResDTO response) {
        // A failed stop shows nothing and leaves the screen as it is.
        if (response.isSuccess) {
            messageDialog.show(getString(StringIds.lbl_system_test_cancelled), getString(StringIds.btn_ok), null, AlertDialogHelper.ButtonType.SINGLE_BUTTON);
            // Set after show so that dismissing this message returns to the details screen.
            messageDialog.setState(44);
        }
    }


}
