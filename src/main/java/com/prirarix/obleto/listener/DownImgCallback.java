/*
 * Receives the downloaded Bitmap on success or the VolleyError on failure.
 */
package com.prirarix.obleto.listener;

import android.graphics.Bitmap;

import com.android.volley.VolleyError;

/**
 * 下载图片
 */
public interface DownImgCallback {
    void onSuccess(Bitmap bitMap);

    void onFailed(VolleyError error);
}
