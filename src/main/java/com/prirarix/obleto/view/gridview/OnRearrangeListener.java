/*
 * Callback reporting that an item moved from oldIndex to newIndex.
 */
package com.prirarix.obleto.view.gridview;

public interface OnRearrangeListener {

    public void onRearrange(int oldIndex, int newIndex);

}
