/*
 * Lazily creates the text LiveData on the first getText call and returns that same instance
 * afterwards; onCleared drops the reference, so a later getText call would build a new one.
 */
package com.prirarix.obleto.activity.main.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class PopViewModel extends ViewModel {
    public MutableLiveData<String> mutableText;

    public LiveData<String> getText() {
        if (mutableText == null) {
            mutableText = new MutableLiveData<>();
        }
        return mutableText;
    }

    @Override
    public void onCleared() {
        super.onCleared();
        if(mutableText!=null){
            mutableText = null;
        }
    }

}
