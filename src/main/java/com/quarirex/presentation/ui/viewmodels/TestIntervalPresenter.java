/*
 * Handles the confirm-test screen's four server calls with direct Retrofit enqueues. The two list
 * loads run without progress: a 200 runs processResponse and passes on a non-null body, and
 * anything else goes to showResponseError or handleFailure. Creating and updating share the
 * private send, which shows progress, hides it on a 200, and uses the body's isSuccess and
 * errorCode to choose between showError and onTestCreated. The loads and writes share no state, so
 * the screen may call them in any order.
 */
package com.quarirex.presentation.ui.viewmodels;

import android.text.TextUtils;

import app.resources.ui.contract.TestView;

import com.quarirex.presentation.net.dto.system.CreateTestRequestDTO;
import com.quarirex.presentation.net.dto.system.CreateTestResponseDTO;
import com.quarirex.presentation.net.dto.system.DurationMinutesResponseDTO;
import com.quarirex.presentation.net.dto.system.GetScheduleSystemTestIntervalResponseDTO;
import com.quarirex.presentation.net.dto.system.TestIntervalRequestDTO;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Everything the confirm-test screen asks of the server: the test lengths, the start times a test
 * may be scheduled at, and creating or updating the test. A test the server refuses with its own
 * error code (2004 passcard required, 2005 test already running) goes to TestView.showError with
 * that code.
 */
public class TestIntervalPresenter extends BaseViewModel {

    private final TestView view;

    public TestIntervalPresenter(TestView view) {
        super(view);
        this.view = view;
    }

    public void loadTestDurations() {
        Call<List<DurationMinutesResponseDTO>> call = netTaskHandler.getTestDurations();
        // A null call returns at once, and the view gets no durations callback.
        if (call == null) {
            return;
        }
        call.enqueue(new Callback<List<DurationMinutesResponseDTO>>() {
            @Override
            public void onResponse(Call<List<DurationMinutesResponseDTO>> call, Response<List<DurationMinutesResponseDTO>> response) {
                // Only status 200 counts; a 201, for example, would go to showResponseError.
                if (response.code() == 200) {
                    processResponse(response);
                    if (response.body() != null) {
                        // A 200 with a null body runs processResponse but calls no view method.
                        view.onDurationsLoaded(response.body());
                    }
                } else {
                    showResponseError(response);
                }
            }

            @Override
            public void onFailure(Call<List<DurationMinutesResponseDTO>> call, Throwable t) {
                handleFailure(t);
            }
        });
    }

    public void getTestIntervals(TestIntervalRequestDTO requestDTO) {
        // Follows the same steps as loadTestDurations, for the start times the request describes,
        // again without progress.
        Call<List<GetScheduleSystemTestIntervalResponseDTO>> call = netTaskHandler.getTestIntervals(requestDTO);
        if (call == null) {
            return;
        }
        call.enqueue(new Callback<List<GetScheduleSystemTestIntervalResponseDTO>>() {
            @Override
            public void onResponse(Call<List<GetScheduleSystemTestIntervalResponseDTO>> call, Response<List<GetScheduleSystemTestIntervalResponseDTO>> response) {
                if (response.code() == 200) {
                    processResponse(response);
                    if (response.body() != null) {
                        view.onTestIntervalsLoaded(response.body());
                    }
                } else {
                    showResponseError(response);
                }
            }

            @Override
            public void onFailure(Call<List<GetScheduleSystemTestIntervalResponseDTO>> call, Throwable t) {
                handleFailure(t);
            }
        });
    }

    public void createTest(CreateTestRequestDTO requestDTO) {
        // Both writes end in onTestCreated, and the request is not passed back, so the callback
        // alone does not say whether a test was created or updated.
        send(netTaskHandler.createTest(requestDTO));
    }

    /**
     * Changes the start, length or zones of the system's scheduled test.
     */
    public void updateTest(CreateTestRequestDTO requestDTO) {
        send(netTaskHandler.updateTest(requestDTO));
    }

    /**
     * Shared by createTest and updateTest so that both keep the same progress and error handling.
     */
    private void send(Call<CreateTestResponseDTO> call) {
        if (call == null) {
            return;
        }
        // Progress starts only once a call exists; a null call returns before it, leaving nothing
        // to hide.
        view.showProgress();
        call.enqueue(new Callback<CreateTestResponseDTO>() {
            @Override
            public void onResponse(Call<CreateTestResponseDTO> call, Response<CreateTestResponseDTO> response) {
                if (response.code() == 200) {
                    processResponse(response);
                    // Progress is hidden before the body is read, so it also goes away when the
                    // body is null and no callback follows.
                    view.hideProgress();
                    CreateTestResponseDTO body = response.body();
                    if (body == null) {
                        return;
                    }
                    // Both tests are needed: isSuccess false with errorCode 0 still calls
                    // onTestCreated, while isSuccess false with 2005 shows the error with 2005.
                    if (!body.isSuccess && body.errorCode != 0) {
                        // This showError takes the code first and the message second, the reverse
                        // of StopTestView's. An empty errorDisplayMessage falls back to message.
                        view.showError(body.errorCode, TextUtils.isEmpty(body.errorDisplayMessage) ? body.message : body.errorDisplayMessage);
                    } else {
                        view.onTestCreated(body);
                    }
                } else {
                    // A non-200 answer skips processResponse and hands the whole response to
                    // showResponseError.
                    showResponseError(response);
                }
            }

            @Override
            public void onFailure(Call<CreateTestResponseDTO> call, Throwable t) {
                handleFailure(t);
            }
        });
    }
}
