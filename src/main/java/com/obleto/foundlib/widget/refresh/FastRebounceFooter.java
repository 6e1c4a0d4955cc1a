/*
 * Classic footer whose finish duration is set to 200 ms, overwriting the value the parent
 * constructor left.
 */
package com.obleto.foundlib.widget.refresh;

import android.content.Context;

import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

/**
 * 描述：修改回弹时间为200ms
 */
public class FastRebounceFooter extends ClassicsFooter {
    public FastRebounceFooter(Context context) {
        super(context);
        mFinishDuration = 200;
    }
}
