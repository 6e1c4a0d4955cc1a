/*
 * Holds per-tab names and counts in SparseArrays keyed by the int tab type, and reads a tab's
 * count back, giving 0 when that type has no entry.
 */
package com.obleto.prirarix.item.view.main.utils;

import android.util.SparseArray;

import com.obleto.xaop.annotation.CatchException;

/**
 * 按Tab类型缓存数量
*/
public class TabBoCacheUtil {

    /**
     * 存放Tab的名称
     */
    private SparseArray<String> tabNames = new SparseArray<>();

    /**
     * tab计数
     */
    private SparseArray<Integer> tabCounts = new SparseArray<>();


    private TabBoCacheUtil() {
    }


    /**
     * 获取某个tab的数量
     */
    @CatchException
    public int getTotalCount(int tabType){
        if (tabCounts != null) {
            Integer count = tabCounts.get(tabType);
            // A stored null counts the same as a missing key.
            if (count != null) {
                return count;
            }
        }

        return 0;
    }

}
