/*
 * Headless fragment that matches startActivityForResult results to the callbacks that requested
 * them. Each launch stores its callback under a fresh request code, and onActivityResult takes
 * that callback out and invokes it.
 */
package com.obleto.live.utils;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;

/**
 * des：分发以Intent启动的startActivityForResult的结果回调
 */
public class OnActResultEventDispatcherFragment extends Fragment{
    /**
     * Starts at 0x11 (17) and grows by one per launch, so the first request uses 17 and the next
     * uses 18.
     */
    public int requestCode = 0x11;
    public SparseArray<ActResultRequest.Callback> callbacks = new SparseArray<>();

    public void launchForResult(Intent intent, ActResultRequest.Callback callback) {
        callbacks.put(requestCode, callback);
        // The post-increment launches with the code the callback was stored under, then advances
        // the counter.
        startActivityForResult(intent, requestCode++);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ActResultRequest.Callback callback = callbacks.get(requestCode);
        // Removing the callback means each one fires at most once. A request code with no stored
        // callback is ignored.
        callbacks.remove(requestCode);
        if (callback != null) {
            callback.onResult(resultCode, data);
        }
    }


    /**
     * Retaining the instance keeps the same callbacks map across the activity being recreated.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //保持destoryed 后重建
        setRetainInstance(true);
    }
}
