/*
 * Holds two shared static lists of ReactNativeHostIml. Every constructor call replaces both lists
 * with new empty ones sized by initialCapacity, which is already 2 when the constructor body runs.
 */
package com.obleto.prirarix.rn;

import com.facebook.react.ReactNativeHostIml;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe:rn 对象缓存池子
 */
@Deprecated
public class RNPool {
    public static ArrayList<ReactNativeHostIml> pool;
    public static List<ReactNativeHostIml> pooledHosts;

    public final Object lock = new Object();
    public int initialCapacity = 2;


    public RNPool() {
        pool = new ArrayList<>(initialCapacity);
        pooledHosts = new ArrayList<>(initialCapacity);
    }
}
