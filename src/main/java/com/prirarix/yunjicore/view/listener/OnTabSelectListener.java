/*
 * Callbacks for a tab becoming selected or unselected, identified by position.
 */
package com.prirarix.yunjicore.view.listener;

public interface OnTabSelectListener {

    void onTabSelected(int position);

    void onTabUnselected(int position);

}
