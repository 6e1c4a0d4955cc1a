/*
 * Stores byte arrays in Glide's DiskLruCache in a folder under the app's cache directory, capped
 * at 50 MB. Each key becomes its MD5 hex digest, so any url gives a valid file name. Writes go
 * through an Editor that is committed only after all bytes are written. Reads find the entry's
 * file and load it into memory whole, so getAsStream returns a ByteArrayInputStream, not a stream
 * on the file. Past the constructor, failures are logged or become null rather than being thrown.
 */
package com.prirarix.yunjicore.cache;

import android.content.Context;

import com.bumptech.glide.disklrucache.DiskLruCache;
import com.obleto.prirarix.log.YjLog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.security.MessageDigest;

/**
 * Byte cache on disk, one entry a key (an image url), kept under the app's cache folder.
 */
public class DiskLruCacheHelper {
    private static final String TAG = "DiskLruCacheHelper";
    /**
     * Past this total, DiskLruCache evicts least recently used entries.
     */
    private static final long MAX_SIZE = 50L * 1024 * 1024;

    private final DiskLruCache cache;

    public DiskLruCacheHelper(Context context, String dirName) throws IOException {
        File dir = new File(context.getCacheDir(), dirName);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        // App version 1 and one value per entry, which is why put and getFile use index 0.
        cache = DiskLruCache.open(dir, 1, 1, MAX_SIZE);
    }

    public void put(String key, byte[] bytes) {
        if (key == null || bytes == null) return;
        try {
            DiskLruCache.Editor editor = cache.edit(hashKey(key));
            // edit returns null while another edit of the same entry is open; this write is then
            // skipped.
            if (editor == null) return;
            try (OutputStream out = new FileOutputStream(editor.getFile(0))) {
                out.write(bytes);
            } catch (IOException e) {
                // Aborting keeps a half-written file from becoming the entry; the rethrow leads to
                // the log below.
                editor.abort();
                throw e;
            }
            editor.commit();
        } catch (IOException e) {
            YjLog.e(TAG, "put " + key + ": " + e);
        }
    }

    /** The cached file of the key, or null when it isn't cached. */
    public File getFile(String key) {
        if (key == null) return null;
        try {
            // Null when the key isn't cached.
            DiskLruCache.Value value = cache.get(hashKey(key));
            return value == null ? null : value.getFile(0);
        } catch (IOException e) {
            return null;
        }
    }

    public boolean containsKey(String key) {
        return getFile(key) != null;
    }

    public byte[] getAsBytes(String key) {
        File file = getFile(key);
        if (file == null) return null;
        try {
            return Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            return null;
        }
    }

    public InputStream getAsStream(String key) {
        byte[] bytes = getAsBytes(key);
        return bytes == null ? null : new ByteArrayInputStream(bytes);
    }

    public InputStream getInputStream(String key) {
        return getAsStream(key);
    }

    public void flush() {
        try {
            cache.flush();
        } catch (IOException e) {
            YjLog.e(TAG, "flush: " + e);
        }
    }

    public void close() {
        try {
            cache.close();
        } catch (IOException e) {
            YjLog.e(TAG, "close: " + e);
        }
    }

    private static String hashKey(String key) {
        try {
            // MD5 gives 16 bytes, each written as two lowercase hex digits (0x0f as "0f"), so the
            // name has 32 characters.
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            // Falls back to the hash code with its sign bit cleared, e.g. -5 becomes 2147483643.
            return String.valueOf(key.hashCode() & 0x7fffffff);
        }
    }
}
