package com.obleto.treabox.view;

import android.content.Context;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

/**
 * One tool of the debug toolbox: its icon, name and group, what a tap on it does, and its set-up
 * when the toolbox is installed.
 */
public interface TreaIKit {

    @DrawableRes
    int getIcon();

    int getCategory();

    @StringRes
    int getName();

    void onClick(Context context);

    void onAppInit(Context context);
}
