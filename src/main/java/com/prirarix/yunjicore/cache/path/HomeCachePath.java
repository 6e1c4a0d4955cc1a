/*
 * Resolves the absolute path of the homecache files directory once, when the class loads.
 */
package com.prirarix.yunjicore.cache.path;

import com.prirarix.yunjicore.utils.FileUtils;

public class HomeCachePath {
    public static String path="";
    static {
        path= FileUtils.getFilesDirectory("homecache").getAbsolutePath();
    }
}
