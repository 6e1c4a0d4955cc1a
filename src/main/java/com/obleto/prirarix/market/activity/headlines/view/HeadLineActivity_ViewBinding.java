/*
 * Connects HeadLineActivity to its inflated layout: the constructor finds the timePager view in
 * source and stores it in the activity's pager field, failing when it is missing or of the wrong
 * type, and unbind clears that field.
 */
package com.obleto.prirarix.market.activity.headlines.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obleto.prirarix.market.R;
import com.obleto.prirarix.market.view.time.TimeLinePagerLayout;

public class HeadLineActivity_ViewBinding implements Unbinder {

    public HeadLineActivity target;

    @UiThread
    public HeadLineActivity_ViewBinding(HeadLineActivity target, View source) {
        this.target = target;
        target.mTimeLinePagerView = Utils.findRequiredViewAsType(source,
                R.id.timePager, "field 'mTimeLinePagerView'", TimeLinePagerLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HeadLineActivity target = this.target;
        // A null target means unbind already ran, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mTimeLinePagerView = null;
    }
}
