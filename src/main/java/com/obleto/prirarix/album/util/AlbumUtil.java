/*
 * Static helpers for the album screens: sizing a memory cache, reading a photo's EXIF rotation,
 * decoding bitmaps through the content resolver, building the album cache folder, formatting video
 * durations, hashing objects into keys and asking the media scanner to index files. Each method
 * stands alone except for a few chains: formatDuration hands minute and second parts to
 * formatTimeParts, md5Digest hashes the bytes from serializeToBytes, scanFileToMedia calls
 * notifyMediaScanner, and the stream-opening methods close through closeQuietly. No state is kept
 * between calls.
 */
package com.obleto.prirarix.album.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.util.DisplayMetrics;
import android.widget.Toast;

import androidx.annotation.IntegerRes;
import androidx.annotation.NonNull;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AlbumUtil {

    /**
     * 获得常用的内存缓存大小
     */
    public static int getMemoryCacheSize(Context context) {
        ActivityManager am = getSystemService(context,Context.ACTIVITY_SERVICE);
        // weird formula, sorry...
        boolean largeHeap = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_LARGE_HEAP) != 0;
        // The memory class is in megabytes, and the large figure applies only when the manifest
        // asks for a large heap.
        int memoryClass = largeHeap ? am.getLargeMemoryClass() : am.getMemoryClass();
        // Uses long arithmetic so the byte count cannot overflow before the cast, giving about two
        // sevenths of the heap: 256 MB is 268435456 bytes, divided by 7 gives 38347922, times 2
        // gives 76695844.
        return (int) (memoryClass * 1024L * 1024L / 7L * 2L);
    }

    /**
     * get bitmap's memory byte count
     */
    public static int getBitmapByteSize(Bitmap bitmap) {
        return bitmap.getAllocationByteCount();
    }

    public static int getPhotoRotation(Context context, String path) {
        int degree = 0;
        ParcelFileDescriptor parcelFileDescriptor = null;
        try {
            // From API 24 the path is parsed as a content Uri and read through a file descriptor,
            // the ExifInterface constructor that accepts one; older levels read it as a plain file
            // path.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                parcelFileDescriptor = context.getContentResolver().openFileDescriptor(Uri.parse(path), "r");
                ExifInterface exifInterface = parcelFileDescriptor != null ? new ExifInterface(parcelFileDescriptor.getFileDescriptor()) : null;
                int ori = exifInterface != null ? exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)  : ExifInterface.ORIENTATION_NORMAL;
                // Only the three pure rotation tags map to degrees; mirrored or missing
                // orientations give 0.
                degree = (ori == ExifInterface.ORIENTATION_ROTATE_90) ? 90 : (ori == ExifInterface.ORIENTATION_ROTATE_180) ? 180 : (ori == ExifInterface.ORIENTATION_ROTATE_270) ? 270 : 0;
            } else {
                ExifInterface exifInterface = new ExifInterface(path);
                int ori = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION ,ExifInterface.ORIENTATION_NORMAL);
                degree = (ori == ExifInterface.ORIENTATION_ROTATE_90) ? 90 : (ori == ExifInterface.ORIENTATION_ROTATE_180) ? 180 : (ori == ExifInterface.ORIENTATION_ROTATE_270) ? 270 : 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(parcelFileDescriptor);
        }
        return degree;
    }

    /**
     * Attempts to quietly close a closeable object like an {@link java.io.InputStream} or a
     * {@link java.io.OutputStream}.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Decode a bitmap from the given uri and some options.
     *
     * @param context The context.
     * @param uri The uri.
     * @param opts The options.
     * @return The (sub)sampled bitmap.
     */
    public static Bitmap decodeBitmapFromUri(Context context, Uri uri, BitmapFactory.Options opts) {
        Bitmap decodedSampleBitmap = null;
        ParcelFileDescriptor input = null;
        try {
            // Returns null if the Uri cannot be opened or decoded; with opts.inJustDecodeBounds
            // set it also returns null while filling in the image size.
            input = context.getContentResolver().openFileDescriptor(uri, "r");
            if (input != null) {
                decodedSampleBitmap = BitmapFactory.decodeFileDescriptor(input.getFileDescriptor(), null, opts);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(input);
        }
        return decodedSampleBitmap;
    }

    public static int dpToPx(Context context, float dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Adding 0.5 before truncating rounds positive values to the nearest pixel: 10 dp at
        // density 2.625 gives 26.25 + 0.5 = 26.75, so 26.
        return (int) (dp * displayMetrics.density + 0.5f);
    }

    /**
     * 获取默认的相册缓存文件夹路径
     */
    public static File getAlbumCacheDir(Context context) {
        // Falls back to internal app storage when external storage is not mounted, so the folder
        // always sits under app-private storage.
        File cache = isExternalStorageMounted() ? context.getExternalCacheDir() : context.getFilesDir();
        File result = new File(cache, "album_cache");
        return result;
    }

    /**
     * 获取String类型的相册缓存文件夹路径
     */
    public static String getAlbumCachePath(Context context) {
        String path = getAlbumCacheDir(context).getAbsolutePath();
        // The trailing slash lets callers append a file name directly.
        if (!path.endsWith("/")) {
            path += "/";
        }
        return path;
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static <T> T getSystemService(Context context, String serviceName) {
        // Unchecked cast: the caller's target type decides T, so asking for the wrong type fails
        // with a ClassCastException at the assignment.
        return (T)context.getSystemService(serviceName);
    }

    /**
     * 视频文件的时间格式转换为00:00可播放的样式
     * @param time
     * @return
     */
    public static String formatDuration(int time) {
        if (time == 0)
            return "00:00";
        try {
            // Values under a minute are padded to two digits, 5 gives "00:05" and 42 gives
            // "00:42".
            if (time < 60) {
                if (time < 10) {
                    return "00:0" + time;
                }
                return "00:" + time;
            }
            if (time >= 60 && time < 3600) {
                // Under an hour the value splits into minutes and seconds: 75 gives "01:15".
                return formatTimeParts(time,60);
            } else {
                StringBuffer buff = new StringBuffer();
                int mod = 0;
                // One hour or more splits off the hours, then formats the rest: 3725 gives 1 hour
                // and 125 left, so "01:" + "02:05" is "01:02:05"; exactly 7200 gives "02:00:00".
                int hour = time / 3600;
                mod = time % 3600;
                if (hour < 10) {
                    buff.append("0");
                    buff.append(hour);
                    buff.append(":");
                } else {
                    buff.append(hour);
                    buff.append(":");
                }
                // 小时以下部分
                if (mod == 0)
                    buff.append("00:00");
                else {
                    buff.append(formatTimeParts(mod,60));
                }
                return buff.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "00:00";
    }

    public static boolean isEmptyString(String target) {
        // The literal text "NULL", in any case such as "null", also counts as empty.
        return target == null || "".equals(target) || "NULL".equalsIgnoreCase(target);
    }

    public static boolean isExternalStorageMounted() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }

    /**
     * 获取Object对象的MD5加密字符串
     * @param object
     * @return
     */
    public static String md5Digest(Object object) {
        byte[] digest = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // Hashes the Java serialized form of the object, so equal field values of the same
            // class give the same key.
            digest = md.digest(serializeToBytes(object));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("Huh, MD5 should be supported?", e);
        }
        StringBuilder sb = new StringBuilder(digest.length * 2);
        for (byte b : digest) {
            // Integer.toHexString drops leading zeros, so bytes below 0x10 get a "0" first: 0x0a
            // becomes "0a", keeping the result at 32 characters.
            if ((b & 0xFF) < 0x10) {
                sb.append("0");
            }
            sb.append(Integer.toHexString(b & 0xFF));
        }
        return sb.toString();
    }

    public static void notifyMediaScanner(Context context, Uri uri) {
        // A missing context or Uri makes the call a no-op rather than an error.
        if (context == null || uri == null)
            return;

        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(uri);
        context.sendBroadcast(intent);
    }

    /**
     * 扫描文件到系统媒体库
     * @param context
     * @param path
     */
    public static void scanFileToMedia(Context context, String path) {
        if (context != null && !AlbumUtil.isEmptyString(path)) {
            File file = new File(path);
            // Paths that do not exist on disk are skipped, so nothing is broadcast for them.
            if (!file.exists()) {
                return;
            }
            // The media scanner only handles file Uris, so a file Uri is sent on every API level.
            Uri uri = Uri.fromFile(new File(path));
            AlbumUtil.notifyMediaScanner(context, uri);
        }
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showMessage(Context context, String message) {
        showToast(context, message);
    }

    public static byte[] serializeToBytes(Object object) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] bytes = null;
        try {
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(object);
            oos.flush();
            // The bytes are taken after flush so the buffered object data is included; an
            // IOException leaves the result null.
            bytes = baos.toByteArray();
            oos.close();
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bytes;
    }

    @NonNull
    public static String formatTimeParts(@IntegerRes int time,int dividend) {
        StringBuffer buff = new StringBuffer();
        // With dividend 60 this yields minutes and seconds; minutes are not capped, so 125 gives
        // "02:05" and 6000 gives "100:00".
        int minute = time / dividend;
        int second = time % dividend;
        if (minute < 10) {
            buff.append("0");
            buff.append(minute);
            buff.append(":");
        } else {
            buff.append(minute);
            buff.append(":");
        }
        // 不足十秒，秒前补0
        if (second < 10) {
            buff.append("0" + second);
        } else {
            buff.append(second);
        }
        return buff.toString();
    }

}
