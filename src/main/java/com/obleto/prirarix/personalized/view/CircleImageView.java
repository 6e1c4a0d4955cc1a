package com.obleto.prirarix.personalized.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Round image view (avatars, shop logos) with an optional border, as the layouts and binding classes name it.
 */
public class CircleImageView extends de.hdodenhof.circleimageview.CircleImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
