/*
 * Glide target that turns a loaded icon into a 120 dp QR code encoding content, with a rounded
 * version of the icon in its middle, then posts the bitmap to handler as a message with what 0 and
 * the bitmap in obj. When loading fails, a bundled drawable is used as the icon, so the handler
 * receives a QR code either way.
 */
package com.obleto.prirarix.personalized.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.github.yoojia.qrcode.qrcode.QRCodeEncoder;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.obleto.prirarix.personalized.R;

class QrCodeTarget extends SimpleTarget<Bitmap> {

    /**
     * context, handler and content must all be set before Glide delivers a result; both callbacks
     * read them and none is assigned here.
     */
    public Context context;
    public Handler handler;
    public String content;
    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        Bitmap shareIcon = resource;
        Bitmap circleBitmap = BitmapQrUtils.toCircleBitmap(context, shareIcon);
        Bitmap qrBitmap =new QRCodeEncoder.Builder().centerImage(circleBitmap)
                .width(PhoneUtils.dpToPx(context, 120f))
                .height(PhoneUtils.dpToPx(context, 120f))
                .build()
                .encode(content);
        // Message.obtain reuses pooled messages; the receiving handler must read obj as the QR
        // Bitmap.
        Message message = Message.obtain();
        message.what = 0;
        message.obj = qrBitmap;
        handler.sendMessage(message);
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        Bitmap shareIcon= BitmapFactory.decodeResource(context.getResources(),R.drawable.icon_new2018cirle);
        Bitmap circleBitmap = BitmapQrUtils.toCircleBitmap(context, shareIcon);
        Bitmap qrBitmap =new QRCodeEncoder.Builder().centerImage(circleBitmap)
                .width(PhoneUtils.dpToPx(context, 120f))
                .height(PhoneUtils.dpToPx(context, 120f))
                .build()
                .encode(content);
        Message message = Message.obtain();
        message.what = 0;
        message.obj = qrBitmap;
        handler.sendMessage(message);
    }
}
