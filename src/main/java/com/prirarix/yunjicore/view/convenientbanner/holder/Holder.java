/*
 * Declares a banner page holder: createView builds the page view from a context, and UpdateUI
 * binds item data of type T to a given position.
 */
package com.prirarix.yunjicore.view.convenientbanner.holder;

import android.content.Context;
import android.view.View;

public interface Holder<T> {
    /**
     * create constructor view
     */
    View createView(Context context);

    /**
     * bind constructor data
     */
    void UpdateUI(Context context, int position, T data);
}
