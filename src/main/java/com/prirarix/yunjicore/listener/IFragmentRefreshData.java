/*
 * Callback pair: onRefreshData delivers a map of keyed values of type T, and onRefreshFailed
 * signals that the refresh failed.
 */
package com.prirarix.yunjicore.listener;

import java.util.HashMap;

/**
 * 功能分析：里几个Fragment或者Activity传递数据
 */

public interface IFragmentRefreshData<T> {

    void onRefreshData(HashMap<String, T> hashMaps);

    void onRefreshFailed();
}
