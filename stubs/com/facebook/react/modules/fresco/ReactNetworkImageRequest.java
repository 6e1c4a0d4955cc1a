// Stand-in for React Native's ReactNetworkImageRequest (the JS engine is not rebuilt here): an image request that carries the headers JS gave for its URL.
package com.facebook.react.modules.fresco;

import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.react.bridge.ReadableMap;

public class ReactNetworkImageRequest extends ImageRequest {
    private final ReadableMap headers;

    public ReactNetworkImageRequest(ImageRequestBuilder builder, ReadableMap headers) {
        super(builder);
        this.headers = headers;
    }

    public ReadableMap getHeaders() {
        return headers;
    }
}
