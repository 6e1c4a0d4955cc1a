/*
 * Holds a Uri given at construction; the getter returns it as stored and the setter can replace
 * it, with no check on the value.
 */
package com.obleto.prirarix.personalized.eventbusbo;

import android.net.Uri;

/**
 * @功能 微信回调
 */

public class CommentShareEventBo {

    private Uri shareUri;

    public CommentShareEventBo(Uri sharedUri) {
        this.shareUri = sharedUri;
    }

    public Uri getShareUri() {
        return shareUri;
    }

    public void setShareUri(Uri shareUri) {
        this.shareUri = shareUri;
    }
}
