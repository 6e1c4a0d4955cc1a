// Stand-in for React Native's ReactRootView (the JS engine is not rebuilt here): the view a React page is drawn in.
package com.facebook.react;

import android.content.Context;
import android.widget.FrameLayout;

public class ReactRootView extends FrameLayout {
    public ReactRootView(Context context) {
        super(context);
    }

    /** Takes the page out of this view; with no JS engine here, that empties it. */
    public void unmountReactApplication() {
        removeAllViews();
    }
}
