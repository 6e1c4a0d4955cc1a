/*
 * Holds two lazily created LiveData values: a checked flag and a message. Each getter must run
 * before its setter, because setChecked and setMessage write to fields that start as null.
 */
package com.obleto.prirarix.item.view.attention.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class AttenGoodsViewModel extends ViewModel {
    public MutableLiveData<Boolean> checked;
    public MutableLiveData<String> message;

    public void setMessage(String msg){
        this.message.setValue(msg);
    }
    public LiveData<Boolean> getChecked() {
        if (checked == null) {
            checked = new MutableLiveData<>();
        }
        return checked;
    }

    public LiveData<String> getMessage() {
        if (message == null) {
            message = new MutableLiveData<>();
        }
        return message;
    }

    public void setChecked(boolean newChecked) {
        checked.setValue(newChecked);
    }

    @Override
    public void onCleared() {
        super.onCleared();
        // Only the checked holder is dropped; message keeps its LiveData.
        if (null != checked) {
            checked = null;
        }
    }

}
