/*
 * Passes a downloaded HTTP response to an ImageTarget as raw bytes. It reports failure on a
 * network error, a missing body or a non-success status.
 */
package com.prirarix.yunjicore.image.loader;

import com.prirarix.yunjicore.listener.ImageTarget;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class ImageLoaderUtils$5 implements Callback {
    public final ImageTarget target;

    public ImageLoaderUtils$5(ImageTarget target) {
        this.target = target;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        target.onFailure();
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        ResponseBody body = response.body();
        if (body != null && response.isSuccessful()) {
            target.onBytesLoaded(body.bytes());
        } else {
            // On the success path, OkHttp's bytes() reads and closes the body. Here nothing reads
            // the body, so it is closed explicitly to release the connection before failure is
            // reported.
            if (body != null) {
                body.close();
            }
            target.onFailure();
        }
    }
}
