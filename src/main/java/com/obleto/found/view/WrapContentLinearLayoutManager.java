package com.obleto.found.view;

import android.content.Context;

import com.obleto.found.manager.CatchExLinearLayoutManager;

/**
 * The list layout of the discover lists whose rows change size as their content loads; it lays
 * out as CatchExLinearLayoutManager does.
 */
public class WrapContentLinearLayoutManager extends CatchExLinearLayoutManager {
    public WrapContentLinearLayoutManager(Context context) {
        super(context);
    }
}
