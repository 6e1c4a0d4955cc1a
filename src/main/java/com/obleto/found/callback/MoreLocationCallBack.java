/*
 * Reports the selected locations to a listener as an int array.
 */
package com.obleto.found.callback;

public interface MoreLocationCallBack {
    /**
     * 选中位置
     */
    void onLocationsSelected(int[] result);

}
