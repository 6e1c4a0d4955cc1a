/*
 * Absolute path of the item cache directory, resolved once when the class loads.
 */
package com.obleto.prirarix.item.comm;

import com.prirarix.yunjicore.utils.FileUtils;

public class ItemPath {
    public static String cachePath = FileUtils.getAppCacheDir("itemcache_long").getAbsolutePath();
}
