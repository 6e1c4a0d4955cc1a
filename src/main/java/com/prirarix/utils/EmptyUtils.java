/*
 * Treats null, zero-length text, and empty collections, maps, sparse arrays and arrays of any
 * element type as empty; isNotEmpty is just its negation.
 */
package com.prirarix.utils;

import android.util.SparseArray;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

/**
 * Null-safe emptiness of strings, collections, maps, arrays and sparse arrays.
 */
public final class EmptyUtils {

    private EmptyUtils() {
    }

    public static boolean isEmpty(Object obj) {
        if (obj == null) {
            return true;
        }
        if (obj instanceof CharSequence) {
            return ((CharSequence) obj).length() == 0;
        }
        if (obj instanceof Collection) {
            return ((Collection<?>) obj).isEmpty();
        }
        if (obj instanceof Map) {
            return ((Map<?, ?>) obj).isEmpty();
        }
        if (obj instanceof SparseArray) {
            return ((SparseArray<?>) obj).size() == 0;
        }
        // Reflection measures primitive arrays too, so an int[0] counts as empty.
        if (obj.getClass().isArray()) {
            return Array.getLength(obj) == 0;
        }
        // Any other type is never empty, so an Integer 0 or a Boolean false gives false.
        return false;
    }

    public static boolean isNotEmpty(Object obj) {
        return !isEmpty(obj);
    }
}
