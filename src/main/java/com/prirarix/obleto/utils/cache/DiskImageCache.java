/*
 * Keeps downloaded images as files in an image_cache folder under the app's cache directory, each
 * file named by the 32-hex-digit MD5 of its url. Downloads go through addBitmap2FileCache, which
 * writes the raw bytes and then decodes them from the file, while putBitmap stores an already
 * decoded bitmap as PNG. getBitmap decodes a url's file when it exists. The set of urls kept off
 * disk is static, so every instance shares it, and it is held only in memory.
 */
package com.prirarix.obleto.utils.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.prirarix.utils.Cxt;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Images kept as files in the app's cache folder, one file per url (named by the url's MD5).
 * Urls marked with addNoDiskCacheUrl are never written.
 */
public class DiskImageCache {

    private static final String DIR_NAME = "image_cache";
    /**
     * Synchronized so that adds and lookups from several threads don't corrupt the set; being
     * static and never saved, it starts empty in each new process.
     */
    private static final Set<String> NO_DISK_CACHE_URLS = Collections.synchronizedSet(new HashSet<String>());

    /**
     * Called on every lookup, so a folder removed while the app runs is made again before the next
     * file is opened.
     */
    private static File getCacheDir(Context context) {
        File dir = new File(context.getCacheDir(), DIR_NAME);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    private File getFile(String url) {
        return new File(getCacheDir(Cxt.get()), hashKeyForDisk(url));
    }

    /**
     * Hashes String.valueOf(key), so a null key hashes the text "null"; each of the 16 digest
     * bytes becomes two lowercase hex digits, and Locale.US keeps them ASCII. Should the digest
     * fail, the name falls back to the decimal String hashCode.
     */
    public String hashKeyForDisk(String key) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest(String.valueOf(key).getBytes("UTF-8"))) {
                sb.append(String.format(Locale.US, "%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return String.valueOf(String.valueOf(key).hashCode());
        }
    }

    public Bitmap getBitmap(String url) {
        if (url == null) {
            return null;
        }
        File file = getFile(url);
        return file.exists() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
    }

    public void putBitmap(String url, Bitmap bitmap) {
        if (url == null || bitmap == null || NO_DISK_CACHE_URLS.contains(url)) {
            return;
        }
        // PNG ignores the quality of 100 and is lossless; any file already stored for the url is
        // replaced, and a failed write is only logged.
        try (OutputStream out = new FileOutputStream(getFile(url))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Writes the downloaded image to its file (unless the url is kept off disk) and decodes it. */
    public Bitmap addBitmap2FileCache(String url, InputStream is) {
        // A null url, or one kept off disk, is decoded straight from the stream with nothing
        // written.
        if (url == null || NO_DISK_CACHE_URLS.contains(url)) {
            return BitmapFactory.decodeStream(is);
        }
        File file = getFile(url);
        // The stream is read to its end but not closed here, so the caller still owns it.
        try (OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = is.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The partly written file is removed so a later getBitmap can't decode a truncated
            // image; null tells the caller nothing was loaded.
            file.delete();
            return null;
        }
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    /** The url's image is no longer kept on disk, and a file already written for it is removed. */
    public void addNoDiskCacheUrl(String url) {
        if (url == null) {
            return;
        }
        NO_DISK_CACHE_URLS.add(url);
        // The delete also covers a file written before the url was marked.
        getFile(url).delete();
    }

    public void clearAllFileCahe(Context context) {
        File[] files = getCacheDir(context).listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    /** The size of all cached files, e.g. "0KB", "12.50KB" or "3.20MB". */
    public String getTotalCacheSize() {
        long size = 0;
        File[] files = getCacheDir(Cxt.get()).listFiles();
        if (files != null) {
            for (File file : files) {
                size += file.length();
            }
        }
        if (size == 0) {
            return "0KB";
        }
        // Each step divides by 1024: 12 800 bytes gives 12.50KB, and 3 355 443 bytes gives about 3
        // 276.8KB, so 3.20MB.
        double kb = size / 1024.0;
        if (kb < 1024) {
            return String.format(Locale.US, "%.2fKB", kb);
        }
        double mb = kb / 1024.0;
        if (mb < 1024) {
            return String.format(Locale.US, "%.2fMB", mb);
        }
        return String.format(Locale.US, "%.2fGB", mb / 1024.0);
    }
}
