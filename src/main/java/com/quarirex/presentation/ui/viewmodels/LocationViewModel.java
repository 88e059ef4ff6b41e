package com.quarirex.presentation.ui.viewmodels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * State of the location details screen shared with its child fragments through the activity:
 * whether the location has systems, and whether the user may edit its contacts.
 */
public class LocationViewModel extends ViewModel {

    private final MutableLiveData<Boolean> systems = new MutableLiveData<>();
    private final MutableLiveData<Boolean> canEdit = new MutableLiveData<>();

    public LiveData<Boolean> getSystems() {
        return systems;
    }

    public LiveData<Boolean> getCanEdit() {
        return canEdit;
    }
}
