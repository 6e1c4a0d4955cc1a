package com.prirarix.yunjicore.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.prirarix.obleto.aop.TryCatchAspect;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class VersionCompat {
    /**
     * Describes the catch clause in getUriOrFile; filled in from the static block before any
     * method here runs.
     */
    public static JoinPoint.StaticPart exceptionHandlerPart = null;

    static {
        initJoinPoints();
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("VersionCompat.java", VersionCompat.class);
        exceptionHandlerPart = factory.makeSJP("exception-handler",
                factory.makeCatchClauseSig("com.prirarix.yunjicore.utils.VersionCompat", "java.lang.Exception", "e"),
                54);
    }

    /**
     * From API 24 the URI comes from getUriOrFile, so it is null if the FileProvider rejects the
     * file.
     */
    public static void setIntentData(Context context, Intent intent, String mimeType, File file, boolean allowWrite) {
        if (isNougatOrLater()) {
            intent.setDataAndType(getUriOrFile(context, file), mimeType);
            // Flag 1 is FLAG_GRANT_READ_URI_PERMISSION; flag 2 below is
            // FLAG_GRANT_WRITE_URI_PERMISSION.
            intent.addFlags(1);
            if (allowWrite) {
                intent.addFlags(2);
            }
        } else {
            intent.setDataAndType(Uri.fromFile(file), mimeType);
        }
    }

    /**
     * Unlike getUriOrFile, an exception from the FileProvider is not caught here and reaches the
     * caller.
     */
    public static Uri getSafeUri(Context context, File file) {
        Uri safeUri;
        if (!isNougatOrLater()) {
            safeUri = Uri.fromFile(file);
        } else {
            safeUri = getFileProviderUri(context, file);
            ContentResolver resolver = context.getContentResolver();
            if (safeUri != null && !StringUtils.isNullOrEmpty(safeUri.toString())) {
                // The type is what the FileProvider reports for the content URI, so a .jpg file
                // gives image/jpeg and takes the getImageUri branch.
                String type = resolver.getType(safeUri);
                if (!StringUtils.isNullOrEmpty(type)) {
                    // The media lookups can return null; any other type keeps the FileProvider
                    // URI.
                    if (type.contains("image/")) {
                        safeUri = getImageUri(context, file);
                    } else if (type.contains("video/")) {
                        safeUri = getVideoUri(context, file);
                    } else if (type.contains("audio/")) {
                        safeUri = getAudioUri(context, file);
                    }
                }
            }
        }
        return safeUri;
    }

    public static Uri getUriFromPath(Context context, String path) {
        return getUriOrFile(context, new File(path));
    }

    /**
     * On API 24+ a FileProvider failure, such as a file outside the configured paths, is logged
     * and reported, and null is returned instead of throwing.
     */
    public static Uri getUriOrFile(Context context, File file) {
        Uri uri = null;
        if (isNougatOrLater()) {
            try {
                uri = getFileProviderUri(context, file);
            } catch (Exception e) {
                JoinPoint point = Factory.makeJP(exceptionHandlerPart, null, null, e);
                TryCatchAspect.aspectOf().handleException(point);
                e.printStackTrace();
            }
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }

    /**
     * Looks up the file's row in the external images table by its _data path; if none matches and
     * the file exists, inserts a row, otherwise returns null.
     */
    public static Uri getImageUri(Context context, File file) {
        String filePath = file.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data=? ", new String[]{filePath}, null);
        Uri uri;
        // Only the first matching row is used, and the cursor is closed on both the hit and miss
        // paths.
        if (cursor != null && cursor.moveToFirst()) {
            int cursorID = cursor.getInt(cursor.getColumnIndex("_id"));
            cursor.close();
            uri = Uri.withAppendedPath(Uri.parse("content://media/external/images/media"), "" + cursorID);
            return uri;
        }
        if (cursor != null) {
            cursor.close();
        }
        if (file.exists()) {
            ContentValues valuesImages = new ContentValues();
            valuesImages.put("_data", filePath);
            // The insert result is returned as is, so a failed insert also yields null.
            uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, valuesImages);
            return uri;
        } else {
            return null;
        }
    }

    /**
     * Same lookup-or-insert steps as getImageUri, against the video table.
     */
    public static Uri getVideoUri(Context context, File file) {
        String filePath = file.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data=? ", new String[]{filePath}, null);
        Uri uri;
        if (cursor != null && cursor.moveToFirst()) {
            int cursorID = cursor.getInt(cursor.getColumnIndex("_id"));
            cursor.close();
            uri = Uri.withAppendedPath(Uri.parse("content://media/external/video/media"), "" + cursorID);
            return uri;
        }
        if (cursor != null) {
            cursor.close();
        }
        if (file.exists()) {
            ContentValues valuesImages = new ContentValues();
            valuesImages.put("_data", filePath);
            uri = context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, valuesImages);
            return uri;
        } else {
            return null;
        }
    }

    /**
     * Same lookup-or-insert steps as getImageUri, against the audio table.
     */
    public static Uri getAudioUri(Context context, File file) {
        String filePath = file.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data=? ", new String[]{filePath}, null);
        Uri uri;
        if (cursor != null && cursor.moveToFirst()) {
            int cursorID = cursor.getInt(cursor.getColumnIndex("_id"));
            cursor.close();
            uri = Uri.withAppendedPath(Uri.parse("content://media/external/audio/media"), "" + cursorID);
            return uri;
        }
        if (cursor != null) {
            cursor.close();
        }
        if (file.exists()) {
            ContentValues valuesImages = new ContentValues();
            valuesImages.put("_data", filePath);
            uri = context.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, valuesImages);
            return uri;
        } else {
            return null;
        }
    }

    public static Uri getFileProviderUri(Context context, File imageFile) {
        String packageName = context.getApplicationContext().getPackageName();
        // For package a.b the authority is a.b.fileProvider; a provider with exactly this
        // authority must be declared for getUriForFile to succeed.
        String authority = new StringBuilder(packageName).append(".fileProvider").toString();
        return FileProvider.getUriForFile(context, authority, imageFile);
    }

    /**
     * Does nothing below API 24; the intent should already hold its action and data so the query
     * below finds the activities that will receive it.
     */
    public static void grantUriPermissions(Context context, Intent intent, Uri uri, boolean allowWrite) {
        if (isNougatOrLater()) {
            int perms = 1;
            if (allowWrite) {
                perms |= 2;
            }
            intent.addFlags(perms);
            PackageManager pm = context.getPackageManager();
            // 65536 is MATCH_DEFAULT_ONLY, which keeps only activities that accept
            // CATEGORY_DEFAULT, as startActivity does.
            List<ResolveInfo> resInfoList = pm.queryIntentActivities(intent, 65536);
            Iterator<ResolveInfo> iterator = resInfoList.iterator();
            while (iterator.hasNext()) {
                ResolveInfo resolveInfo = iterator.next();
                String packageName = resolveInfo.activityInfo.packageName;
                // Each package is granted the same bits added to the intent, 1 or 3.
                context.grantUriPermission(packageName, uri, perms);
            }
        }
    }

    /**
     * True when the running API level is v or higher, e.g. v=29 on an API 30 device.
     */
    public static boolean isSdkAtLeast(int v) {
        return Build.VERSION.SDK_INT >= v;
    }

    public static boolean isSdkAtMost(int v) {
        return Build.VERSION.SDK_INT <= v;
    }

    /**
     * API level 29 is Android 10.
     */
    public static boolean isQOrLater() {
        return isSdkAtLeast(29);
    }

    public static boolean isNougatOrLater() {
        return Build.VERSION.SDK_INT >= 24;
    }
}
