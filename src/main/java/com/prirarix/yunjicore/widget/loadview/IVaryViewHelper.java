package com.prirarix.yunjicore.widget.loadview;

import android.content.Context;
import android.view.View;

/**
 * Swaps a view in its parent for a loading, empty or error layout, and back.
 */
public interface IVaryViewHelper {
    Context getContext();

    View inflateLayout(int layoutId);

    void showView(View view);

    void restore();
}
