/*
 * Turns a view click into a call on a Listener, passing the fixed position given at construction
 * so that one listener can tell several click sources apart.
 */
package com.obleto.found.generated.callback;

import android.view.View;

public final class OnClickListener implements android.view.View.OnClickListener {
    public final Listener listener;
    public final int position;

    public OnClickListener(Listener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    public void onClick(android.view.View view) {
        this.listener._internalCallbackOnClick(this.position, view);
    }

    public interface Listener {
        void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0);
    }
}
