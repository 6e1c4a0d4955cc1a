package com.prirarix.obleto.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The network image of the app's lists and headers; see CustomNetworkImageView.
 */
public class CustomNewNetworkImageView extends CustomNetworkImageView {

    public CustomNewNetworkImageView(Context context) {
        super(context);
    }

    public CustomNewNetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomNewNetworkImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
