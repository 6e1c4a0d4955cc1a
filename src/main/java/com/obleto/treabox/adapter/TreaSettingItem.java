package com.obleto.treabox.adapter;

/**
 * One row of a toolbox list: its title (a string resource). Written from TreaLogExportDialog.
 */
public class TreaSettingItem {
    public final int titleResId;

    public TreaSettingItem(int titleResId) {
        this.titleResId = titleResId;
    }
}
