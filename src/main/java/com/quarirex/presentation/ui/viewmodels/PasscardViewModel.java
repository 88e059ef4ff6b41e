package com.quarirex.presentation.ui.viewmodels;

import app.main.module.presenter.view.CallListView;

import com.quarirex.presentation.net.dto.Contact.ContactPasscardRequestDTO;
import com.quarirex.presentation.net.dto.Contact.ContactPasscardResponseDTO;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Checks a passcard against a location or a system at a minimum authority level; the answer says
 * whether the passcard may do what the user asked.
 */
public class PasscardViewModel extends IdRes {

    private final CallListView view;

    public PasscardViewModel(CallListView view) {
        super(view);
        this.view = view;
    }

    /**
     * showProgress is false when the screen shows its own passcard dialog meanwhile.
     */
    public void validatePasscard(final ContactPasscardRequestDTO requestDTO, boolean showProgress) {
        Call<ContactPasscardResponseDTO> call = netTaskHandler.validatePasscard(requestDTO);
        if (call == null) {
            return;
        }
        if (showProgress) {
            view.showProgress();
        }
        call.enqueue(new Callback<ContactPasscardResponseDTO>() {
            @Override
            public void onResponse(Call<ContactPasscardResponseDTO> call, Response<ContactPasscardResponseDTO> response) {
                if (response.code() == 200) {
                    processResponse(response);
                    view.hideProgress();
                    view.onPasscardResult(response.body(), requestDTO);
                } else {
                    showResponseError(response);
                }
            }

            @Override
            public void onFailure(Call<ContactPasscardResponseDTO> call, Throwable t) {
                handleFailure(t);
            }
        });
    }
}
