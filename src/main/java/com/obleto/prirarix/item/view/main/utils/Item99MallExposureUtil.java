/*
 * Holds an exposure counter and a map from string keys to integers.
 */
package com.obleto.prirarix.item.view.main.utils;

import androidx.collection.ArrayMap;

public class Item99MallExposureUtil {
    private int exposureCount = 0;
    private ArrayMap<String, Integer> exposedItems = new ArrayMap<>();

    private Item99MallExposureUtil(){
    }
}
