package com.prirarix.yunjicore.image.loader;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.prirarix.yunjicore.transform.GlideCircleTransform;

/**
 * Circle crop with a border whose colour is given as a colour resource; the width is in dp.
 */
public class GlideCircleBorderTransform extends GlideCircleTransform {

    public GlideCircleBorderTransform(Context context, float borderWidth, int borderColorRes) {
        super(borderWidth, ContextCompat.getColor(context, borderColorRes));
    }
}
