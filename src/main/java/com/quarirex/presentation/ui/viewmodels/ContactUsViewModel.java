package com.quarirex.presentation.ui.viewmodels;

import com.app.resources.ui.contract.ErrorView;
import com.quarirex.presentation.net.dto.authentication.ContactUsRequestDTO;
import com.quarirex.presentation.net.dto.contactus.ContactUsResponseDTO;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * View model of the contact-us screen: loads the contact data of the user's country and language.
 */
public class ContactUsViewModel extends IdRes {

    private final ErrorView view;

    public ContactUsViewModel(ErrorView view) {
        super(view);
        this.view = view;
    }

    public void getContactUsData(ContactUsRequestDTO requestDTO) {
        Call<ArrayList<ContactUsResponseDTO>> call = netTaskHandler.getContactUsData(requestDTO);
        if (call == null) {
            return;
        }
        view.showProgress();
        call.enqueue(new Callback<ArrayList<ContactUsResponseDTO>>() {
            @Override
            public void onResponse(Call<ArrayList<ContactUsResponseDTO>> call, Response<ArrayList<ContactUsResponseDTO>> response) {
                if (response.code() == 200) {
                    processResponse(response);
                    view.hideProgress();
                    view.onContactsLoaded(response.body());
                } else {
                    showResponseError(response);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<ContactUsResponseDTO>> call, Throwable t) {
                handleFailure(t);
            }
        });
    }
}
