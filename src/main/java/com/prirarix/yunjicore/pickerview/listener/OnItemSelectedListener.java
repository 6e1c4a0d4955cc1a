package com.prirarix.yunjicore.pickerview.listener;

/** Hears the index a wheel comes to rest on. */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
