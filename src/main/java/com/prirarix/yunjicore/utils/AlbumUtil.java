/*
 * Resolves and empties two storage folders. One is an album cache under the external cache dir, or
 * under internal files when external storage is not mounted. The other is a fixed video folder
 * under external storage. Both clear methods delete only plain files directly inside the folder
 * and leave the folder and its subfolders in place.
 */
package com.prirarix.yunjicore.utils;

import android.os.Environment;

import com.prirarix.utils.Cxt;

import java.io.File;

public class AlbumUtil {

    public static File getAlbumCacheDir() {
        File cachePath;
        if (isExternalStorageMounted()) {
            cachePath = Cxt.get().getExternalCacheDir();
        } else {
            cachePath = Cxt.get().getFilesDir();
        }
        // Only a path is built here; the folder itself is not created.
        return new File(cachePath, "album_cache");
    }

    /**
     * 判断是否存在SD卡
     *
     * @return boolean
     */
    public static boolean isExternalStorageMounted() {
        String sdcardState = Environment.getExternalStorageState();
        return sdcardState.equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 清除当前缓存
     */
    public static void clearAlbumCache() {
        clearDirectory(getAlbumCacheDir());
    }

    /**
     * 清除文件夹下的缓存（文件）<br>
     * <p>
     * 为了保证改文件夹存在，不删除此文件夹，只是删除此文件夹下的文件
     */
    private static void clearDirectory(File dir) {
        // A null path, a path that is not a directory, or a null listing all leave nothing
        // deleted.
        if (dir != null && dir.isDirectory()) {
            File[] files = dir.listFiles();
            if (files == null) {
                return;
            }
            for (File file : files) {
                if (file.isFile() && file.exists()) {
                    file.delete();
                }
            }
        }
    }

    public static String getItemVideoDir() {
        String storagePath = "";
        if (isExternalStorageMounted()) {
            storagePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        // When storage is not mounted the prefix is empty, so the result is the bare path
        // /DCIM/YJVideo/ItemVideo/.
        return storagePath + "/DCIM/YJVideo/ItemVideo/";
    }

    public static void clearItemVideoDir() {
        String itemVideoDirString = getItemVideoDir();
        clearDirectory(new File(itemVideoDirString));
    }

}
