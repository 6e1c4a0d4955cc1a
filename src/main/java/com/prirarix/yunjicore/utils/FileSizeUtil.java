package com.prirarix.yunjicore.utils;

import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.StatFs;

import com.obleto.prirarix.ud.download.DownloadManager;
import com.prirarix.utils.Cxt;

import java.io.File;
import java.util.Arrays;
import java.text.DecimalFormat;

/**
 * Sizes of files and folders. A size type picks the unit: 1 bytes, 2 KB, 3 MB, 4 GB.
 */
public class FileSizeUtil {

    public static final int SIZETYPE_B = 1;
    public static final int SIZETYPE_KB = 2;
    public static final int SIZETYPE_MB = 3;
    public static final int SIZETYPE_GB = 4;

    /** The size of a file, or of everything under a folder, in the unit of sizeType; 0 for a missing path. */
    public static double getFileSize(String path, int sizeType) {
        return convertSize(sizeOf(new File(path)), sizeType);
    }

    private static long sizeOf(File file) {
        if (!file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    /** Bytes in the unit of sizeType, rounded to two places. */
    public static double convertSize(long bytes, int sizeType) {
        double size;
        switch (sizeType) {
            case SIZETYPE_KB:
                size = bytes / 1024d;
                break;
            case SIZETYPE_MB:
                size = bytes / 1048576d;
                break;
            case SIZETYPE_GB:
                size = bytes / 1073741824d;
                break;
            default:
                size = bytes;
        }
        return Math.round(size * 100) / 100d;
    }

    /** Bytes as text in the largest unit that keeps the number at 1 or more: 1536 gives "1.50KB". */
    public static String formatFileSize(double bytes) {
        DecimalFormat df = new DecimalFormat("#0.00");
        if (bytes < 1024) {
            return df.format(bytes) + "B";
        } else if (bytes < 1048576) {
            return df.format(bytes / 1024) + "KB";
        } else if (bytes < 1073741824) {
            return df.format(bytes / 1048576) + "MB";
        }
        return df.format(bytes / 1073741824) + "GB";
    }

    /** Bytes still free on the storage that holds the app's data. */
    public static long getAvailableSize() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
    }

    /**
     * The largest power of two that, as a decode sample size, keeps both sides of the image in the
     * bounds options at or above the wanted size: 4000x3000 for 1000x1000 gives 2.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int sampleSize = 1;
        if (reqWidth <= 0 || reqHeight <= 0) return sampleSize;
        int halfWidth = options.outWidth / 2;
        int halfHeight = options.outHeight / 2;
        while (halfWidth / sampleSize >= reqWidth && halfHeight / sampleSize >= reqHeight) {
            sampleSize *= 2;
        }
        return sampleSize;
    }

    /** Played videos are cached here up to this many bytes; the oldest go first. */
    private static final long VIDEO_CACHE_LIMIT = 200L * 1024 * 1024;

    /** The folder of the played-video cache, under the app's cache. */
    public static File getCacheDir() {
        return new File(Cxt.get().getCacheDir(), "video_cache");
    }

    /** 1 when the video of this url is in the play cache already, else 0. */
    public static int checkDownloadState(String url) {
        return new File(getCacheDir(), DownloadManager.getInstance().getFileNameFromUrl(url)).exists() ? 1 : 0;
    }

    /** 1 when the video of this url is saved in the video folder already, else 0. */
    public static int checkVideoDownload(String url) {
        return new File(Cxt.getVideoDir(), DownloadManager.getInstance().getFileNameFromUrl(url)).exists() ? 1 : 0;
    }

    /** Deletes the oldest cached videos until the cache fits its limit. */
    public static void trimCache() {
        File[] files = getCacheDir().listFiles();
        if (files == null) return;
        Arrays.sort(files, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
        long total = 0;
        for (File file : files) total += file.length();
        for (File file : files) {
            if (total <= VIDEO_CACHE_LIMIT) break;
            total -= file.length();
            file.delete();
        }
    }
}
