/*
 * Stores string values as files in one directory, with one cache object per directory and process,
 * and evicts the least recently used files by total byte size and file count. getInstance picks
 * the test or normal root from AppUrlConfig.envType and returns the cached object for that
 * directory and the current process id. save replaces the key's file and then admits it to the
 * manager, which evicts the oldest files until the limits allow it. read marks the key as used,
 * drops an entry whose optional timestamp-and-ttl header has passed, and strips that header. The
 * manager's counters and timestamp map are shared by all three operations and are filled from disk
 * in the background at construction.
 */
package com.obleto.prirarix.personalized.weboffline;

import android.os.AsyncTask;
import android.os.Process;

import com.obleto.prirarix.personalized.AppUrlConfig;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * @desc HTML静态化缓存的封装类
 */

public class WebOFLCache {
    /**
     * Keyed by absolute directory path plus "_" and the process id, so each process gets its own
     * instance for the same directory.
     */
    private static Map<String,WebOFLCache> instances = new HashMap<>();

    private WebOfflineCacheManager manager;


    public static WebOFLCache getInstance() {
        // envType 1 selects the test constants, whose root has an extra test folder; any other
        // value uses the normal constants.
        String rootDir = 1 == AppUrlConfig.envType ? WebOFLFileConstantTest.rootDir:WebOFLFileConstant.rootDir;
        String cacheName = 1 == AppUrlConfig.envType ? WebOFLFileConstantTest.cacheDirName:WebOFLFileConstant.cacheDirName;
        return getInstanceByDir(rootDir,cacheName);
    }

    public static WebOFLCache getInstanceByDir(String rootDir ,String cacheName) {
        // Caps the cache at 50 * 1000000 = 50,000,000 bytes; a file limit of Integer.MAX_VALUE
        // leaves the size limit as the one that drives eviction.
        return getInstanceForFile(new File(rootDir,cacheName),50 * 1000000L, Integer.MAX_VALUE);
    }

    public static WebOFLCache getInstanceForFile(File file, long maxSize, int maxFiles) {
        // A File concatenated as a string gives its path, which for an absolute file equals
        // getAbsolutePath(), so the lookup and the put below use the same key.
        WebOFLCache instance = instances.get(file.getAbsoluteFile() + getProcessSuffix());
        if(instance == null) {
            instance = new WebOFLCache(file, maxSize, maxFiles);
            instances.put(file.getAbsolutePath()+getProcessSuffix(), instance);
        }
        return instance;
    }

    /**
     * WebOFLCache不能跨进程使用。这里传实例时自动带进程id
     */
    private static String getProcessSuffix(){
        return "_"+Process.myPid();
    }

    private WebOFLCache(File directory, long cacheSize, int maxFileCount) {
        // Missing parent folders are created too, before the manager starts scanning the
        // directory.
        if (!directory.exists()) {
            directory.mkdirs();
        }
        this.manager = new WebOfflineCacheManager(directory, cacheSize, maxFileCount);
    }

    /**
     * 保存string到文件中
     */
    public void save(String key, String content) {

        // The previous entry for this key is dropped first, so its file and bytes are not counted twice.
        manager.deleteEntry(key);
        // The name comes from the key's hash code, so this is the same file that deleteEntry just
        // removed.
        File file = manager.fileFor(key);
        BufferedWriter bos = null;
        boolean written = false;
        try {
            bos = new BufferedWriter(new FileWriter(file), 1024);
            bos.write(content);
            // Set only after the whole write, so an exception leaves it false and the file is
            // deleted below.
            written = true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bos != null) {
                try {
                    bos.flush();
                    bos.close();
                } catch (IOException e) {
                    // A failed flush or close may have lost buffered data, so the file counts as
                    // not written.
                    written = false;
                    e.printStackTrace();
                }
            }
            // Only a completely written file is admitted and counted; a partial one is deleted.
            if (written) {
                manager.admitFile(file);
            } else {
                file.delete();
            }
        }

    }

    public String read(String key) {

        // Touching first refreshes the key's recency for eviction, even when the file turns out
        // not to exist.
        File file = manager.touchFile(key);

        if (!file.exists()) {
            return null;
        }

        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(file));

            String data = "";
            char[] buf = new char[1024];
            int n;

            // The file is read as raw characters, so line breaks in saved content are kept.
            while ((n = reader.read(buf)) != -1) {
                data += new String(buf, 0, n);
            }
            // Example: data "0000000001000-60 body" expires once the clock passes 1000 + 60 * 1000
            // = 61000 ms; the reader is closed before the entry is deleted.
            if (Utils.isExpired(data)) {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                remove(key);
                return null;
            }
            // With a header present this returns the text after the first space; without one the
            // whole file is returned.
            String content = Utils.extractValue(data);
            return content;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Reached only after an IOException, so a read failure looks the same to the caller as a
        // missing key.
        return null;

    }

    /**
     * Returns false when there was no file to delete; the counters change only on a real deletion.
     */
    public boolean remove(String key) {
        return manager.deleteEntry(key);
    }



    static class Utils {
        private Utils() {
        }

        /**
         * The header holds only digits, '-' and a space, so checking it on the default-charset
         * bytes matches the character positions.
         */
        private static boolean isExpired(String readContent) {
            byte[] bytes = readContent.getBytes();
            return isExpiredBytes(bytes);
        }

        private static boolean isExpiredBytes(byte[] bytes) {
            String[] strings = splitHeader(bytes);

            if (strings == null) {
                return false;
            }

            if (strings.length != 2) {
                return false;
            }

            String ts = strings[0];

            // Leading zeros of the fixed 13-character field are removed; an all-zero field becomes
            // empty, fails to parse and so counts as not expired.
            while (ts.startsWith("0")) {
                ts = ts.substring(1, ts.length());
            }

            long time;
            long ttl;
            try {
                time = Long.valueOf(ts);
                ttl = Long.valueOf(strings[1]);
            } catch (NumberFormatException e) {
                // A header with non-numeric fields is treated as never expiring rather than raised
                // as an error.
                return false;
            }

            // time is in milliseconds and ttl in seconds, hence the factor of 1000.
            return System.currentTimeMillis() > time + ttl * 1000;

        }

        private static String extractValue(String readContent) {
            if (readContent != null && isValidHeader(readContent.getBytes())) {
                return readContent.substring(readContent.indexOf(' ') + 1, readContent.length());
            } else {
                return readContent;
            }
        }


        private static boolean isValidHeader(byte[] bytes) {
            // Header shape: 13 characters at indexes 0 to 12, '-' at index 13, at least one ttl
            // character, then the first space at index 15 or later, as in "0000000001000-60 x".
            return bytes != null && bytes.length > 15 && bytes[13] == '-' && indexOfByte(bytes, ' ') > 14;
        }


        private static String[] splitHeader(byte[] bytes) {
            if (isValidHeader(bytes)) {
                String ts = new String(copyRange(bytes, 0, 13));
                // The ttl runs from just after the '-' up to, but not including, the first space.
                String ttl = new String(copyRange(bytes, 14, indexOfByte(bytes, ' ')));
                return new String[]{ts, ttl};
            } else {
                return null;
            }
        }

        private static int indexOfByte(byte[] bytes, char ch) {
            for (int i = 0; i < bytes.length; ++i) {
                if (bytes[i] == ch)
                    return i;
            }
            return -1;
        }

        private static byte[] copyRange(byte[] input, int from, int to) {
            // to is exclusive; a range past the end of input is padded with zero bytes, because
            // only the available part is copied.
            int len = to - from;
            if (len < 0) {
                throw new IllegalArgumentException(from + " > " + to);
            }
            byte[] range = new byte[len];
            System.arraycopy(
                    input, from,
                    range, 0,
                    Math.min(input.length - from, len));

            return range;
        }
    }

    public class WebOfflineCacheManager {
        protected File directory;

        private final long maxSize;
        private final int maxFiles;

        /**
         * Running byte total and file count read by admitFile, adjusted by admits, deletions,
         * evictions and the startup scan.
         */
        private final AtomicLong currentSize;
        private final AtomicInteger fileCount;

        /**
         * Last-use time per file, where evictOldest picks the smallest; the map is synchronized
         * because the background scan writes to it while callers use it.
         */
        private final Map<File, Long> fileTimestamps = Collections
                .synchronizedMap(new HashMap<File, Long>());

        private WebOfflineCacheManager(File directory, long maxSize, int defaultMaxFileCount) {
            this.directory = directory;
            this.maxSize = maxSize;
            this.maxFiles = defaultMaxFileCount;
            currentSize = new AtomicLong();
            fileCount = new AtomicInteger();
            scanExistingFiles();
        }


        private void scanExistingFiles() {
            // The scan runs off the calling thread, so the counters stay zero until it finishes.
            // Its totals are then added, keeping admits recorded in the meantime.
            AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    File[] files = directory.listFiles();
                    if (files != null) {

                        int count = 0;
                        int size = 0;

                        for (File file : files) {
                            size += sizeOf(file);
                            count++;
                            // Existing files start with their on-disk modification time, so files
                            // used longer ago are evicted first.
                            fileTimestamps.put(file, file.lastModified());
                        }

                        currentSize.addAndGet(size);
                        fileCount.addAndGet(count);
                    }
                }
            });
        }

        /**
         * Retrieve a file for the key
         */
        private File fileFor(String key) {
            // Two keys with equal hashCode values share one file, so saving one replaces the
            // other.
            int fileNameGenerator = key.hashCode();
            return new File(directory, fileNameGenerator + "");
        }


        private void admitFile(File file) {
            // Each eviction also lowers the count, so the loop stops once one slot is free.
            while ((fileCount.get() + 1) > maxFiles) {
                long size = evictOldest();
                currentSize.addAndGet(-size);
                fileCount.addAndGet(-1);
            }
            // The new file is not in fileTimestamps yet, so the size loop below can evict only
            // older files, never the file being admitted.
            fileCount.addAndGet(1);

            long size = sizeOf(file);
            long currentSize = this.currentSize.get();
            // Example: with 50,000,000 bytes used, a 50,000,000 limit and a 2,000-byte file, old
            // files are evicted until the total is at most 49,998,000.
            while (currentSize + size > maxSize) {
                long removedSize = evictOldest();
                currentSize = this.currentSize.addAndGet(-removedSize);
            }
            this.currentSize.addAndGet(size);

            Long now = System.currentTimeMillis();
            // Stamping after admission makes the new file the most recent, last in line for
            // eviction.
            file.setLastModified(now);
            fileTimestamps.put(file, now);
        }


        /**
         * Returns the evicted file's byte length, or 0 when nothing is tracked; the caller
         * subtracts it from the running total.
         */
        private long evictOldest() {
            if (fileTimestamps.isEmpty()) {
                return 0;
            }
            Set<Map.Entry<File, Long>> entries = fileTimestamps
                    .entrySet();

            File oldestFile = null;
            Long oldestTimestamp = null;
            // Iterating a view of a synchronized map needs the map's own lock so that concurrent
            // writes cannot break the loop.
            synchronized (fileTimestamps) {
                for (Map.Entry<File, Long> entry : entries) {
                    if (oldestFile == null) {
                        oldestFile = entry.getKey();
                        oldestTimestamp = entry.getValue();
                    } else {
                        Long timestamp = entry.getValue();
                        if (timestamp < oldestTimestamp) {
                            oldestTimestamp = timestamp;
                            oldestFile = entry.getKey();
                        }
                    }
                }
            }
            if (oldestFile != null) {
                // The size is read before deleting, since length() of a deleted file reports 0.
                long fileSize = sizeOf(oldestFile);
                oldestFile.delete();
                fileTimestamps.remove(oldestFile);
                return fileSize;
            } else {
                return 0;
            }
        }

        private long sizeOf(File value) {
            return value.length();
        }

        private File touchFile(String key) {
            File file = fileFor(key);
            Long now = System.currentTimeMillis();
            file.setLastModified(now);
            fileTimestamps.put(file, now);
            return file;
        }

        private boolean deleteEntry(String key) {
            File file = fileFor(key);
            // Measured before the delete for the same reason; a missing file makes delete return
            // false and leaves the counters untouched.
            long size = sizeOf(file);
            boolean deleted = file.delete();
            if (deleted) {
                currentSize.addAndGet(-size);
                fileCount.addAndGet(-1);
            }
            // The timestamp is dropped even when no file was deleted, so the key no longer takes
            // part in eviction.
            fileTimestamps.remove(file);
            return deleted;
        }


    }

}
