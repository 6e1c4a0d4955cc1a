/*
 * Forwards an image-download result to bitMapCallBack: the downloaded bitmap with true, or on
 * failure a bundled default drawable decoded from resources with false.
 */
package com.obleto.found.ui.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.obleto.found.R;
import com.obleto.prirarix.bsnet.inter.HttpDownImageCallBack;
import com.obleto.prirarix.personalized.utils.ShareOtherUtils;

class FeaturedGoodsActivity$7 implements HttpDownImageCallBack {
    /**
     * Both fields must be set before either callback fires, since neither is null-checked.
     */
    public ShareOtherUtils.BitMapCallBack bitMapCallBack;
    public Context context;

    @Override
    public void onSuccess(Bitmap bitmap) {
        bitMapCallBack.onBitmapLoaded(bitmap,true);
    }

    @Override
    public void onFailure() {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getApplicationContext().getResources(), R.drawable.icon_miniprogram_default);
        bitMapCallBack.onBitmapLoaded(bitmap,false);
    }
}
