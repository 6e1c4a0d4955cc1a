package com.prirarix.obleto.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The network image of the app's lists and headers; see CustomNetworkImageView.
 */
public class ActionNetworkImageView extends CustomNetworkImageView {

    public ActionNetworkImageView(Context context) {
        super(context);
    }

    public ActionNetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ActionNetworkImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
