package com.prirarix.obleto.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

/**
 * A network image that can also show a bitmap the app already holds. Such a bitmap stays until the
 * next address is set, also over the layout passes in which the network image would show its
 * default.
 */
public class CustomNetworkImageView extends NetworkImageView {

    private Bitmap mLocalBitmap;

    public CustomNetworkImageView(Context context) {
        super(context);
    }

    public CustomNetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomNetworkImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setLocalImageBitmap(Bitmap bitmap) {
        mLocalBitmap = bitmap;
        super.setImageUrl(null, null);
        setImageBitmap(bitmap);
    }

    @Override
    public void setImageUrl(String url, ImageLoader imageLoader) {
        mLocalBitmap = null;
        super.setImageUrl(url, imageLoader);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mLocalBitmap != null) {
            setImageBitmap(mLocalBitmap);
        }
    }
}
