/*
 * Receives a short-URL result and forwards it, with the stored channel and flag, to shareWithLink
 * whatever the success value.
 */
package com.obleto.live.dialog;

import com.obleto.prirarix.personalized.utils.ShareUrlUtils;

class ShortUrlCallback implements ShareUrlUtils.ShortUrlIntercept {

    public LiveSettingShareDialog dialog;
    public int channel;
    public boolean flag;

    @Override
    public void onResult(String shortUrl, boolean success) {
        dialog.shareWithLink(shortUrl, channel, flag);
    }
}
