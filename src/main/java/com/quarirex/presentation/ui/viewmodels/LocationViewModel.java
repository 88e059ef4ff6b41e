/*
 * Holds two flags for the location screen as MutableLiveData but exposes them only as read-only
 * LiveData, so observing fragments can change them only through the setters. Neither flag has a
 * value until its tab sets it, so early observers see no value yet.
 */
package com.quarirex.presentation.ui.viewmodels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * State of the location details screen shared with its child fragments through the activity:
 * whether the location has systems (set by the systems tab), and whether the user may edit its
 * contacts (set by the contacts tab).
 */
public class LocationViewModel extends ViewModel {

    private final MutableLiveData<Boolean> hasSystems = new MutableLiveData<>();
    private final MutableLiveData<Boolean> canEdit = new MutableLiveData<>();

    public LiveData<Boolean> getHasSystems() {
        return hasSystems;
    }

    public void setHasSystems(boolean haveSystems) {
        // setValue must be called on the main thread, as with any LiveData.
        hasSystems.setValue(haveSystems);
    }

    public LiveData<Boolean> getCanEdit() {
        return canEdit;
    }

    public void setCanEdit(boolean mayEdit) {
        canEdit.setValue(mayEdit);
    }
}
