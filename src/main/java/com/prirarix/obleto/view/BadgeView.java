package com.prirarix.obleto.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The small mark on a tile that tells of something new, such as an update.
 */
public class BadgeView extends TextView {

    public BadgeView(Context context) {
        super(context);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BadgeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
