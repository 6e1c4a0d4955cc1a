package com.prirarix.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.prirarix.utils.secure.MD5Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * A small disk cache: one folder per cache name (an absolute path is used as it is, any other
 * name becomes a folder of the app's cache), one file per key.
 */
public final class YJCache {

    private static final Map<String, YJCache> CACHES = new HashMap<>();

    private final File dir;

    private YJCache(File dir) {
        this.dir = dir;
    }

    public static synchronized YJCache get(String cacheName) {
        YJCache cache = CACHES.get(cacheName);
        if (cache == null) {
            File dir = cacheName.startsWith(File.separator) ? new File(cacheName)
                    : new File(Cxt.get().getCacheDir(), MD5Util.encrypt(cacheName.getBytes(StandardCharsets.UTF_8)));
            cache = new YJCache(dir);
            CACHES.put(cacheName, cache);
        }
        return cache;
    }

    private File file(String key) {
        return new File(dir, MD5Util.encrypt(key.getBytes(StandardCharsets.UTF_8)));
    }

    private OutputStream open(String key) throws IOException {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new FileOutputStream(file(key));
    }

    public void put(String key, String value) {
        if (value == null) {
            file(key).delete();
            return;
        }
        try (OutputStream out = open(key)) {
            out.write(value.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void put(String key, Bitmap bitmap) {
        if (bitmap == null) {
            file(key).delete();
            return;
        }
        try (OutputStream out = open(key)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public String getAsString(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public Bitmap getAsBitmap(String key) {
        File file = file(key);
        return file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
    }

    public void remove(String key) {
        file(key).delete();
    }
}
