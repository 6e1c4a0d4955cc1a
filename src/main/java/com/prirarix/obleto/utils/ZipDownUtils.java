/*
 * Downloads a zip archive from a given address into the app's img_down folder, unpacks it there
 * and returns that folder's path, or an empty string on any failure. getDownloadDir fixes the
 * folder once, when the class loads. downloadAndUnzip clears the folder, writes the whole response
 * to homepackage.zip and hands that file to unzip. Exceptions are reported to TryCatchAspect
 * through the static join points and are not thrown to the caller.
 */
package com.prirarix.obleto.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Environment;

import com.prirarix.utils.Cxt;
import com.prirarix.obleto.aop.TryCatchAspect;
import com.prirarix.yunjicore.utils.FileUtils;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.rn.hotupdate.RNUtils;
import com.obleto.prirarix.ud.download.DownloadOkHttp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 *  只下载和 解压zip文件
 */
public class ZipDownUtils {

    static { initJoinPoints(); }

    /**
     * The static block above runs before this and the other initializers, so the join points
     * already exist if getDownloadDir reports an error while the class loads.
     */
    public static String logTag = "ZipDownUtils";
    // 下载的文件存放路径
    public static final String imageDownDir = getDownloadDir();
    public static final String zipFilePath = imageDownDir + "homepackage.zip";
    public static long startTime;
    public boolean enabled = true;

    // 下载zip并解压
    public static String downloadAndUnzip(String zipDownloadUrl) {
        YjLog.appInfoLog(logTag,  "Zip开始下载");
        startTime = System.currentTimeMillis();

        String zipPath = zipFilePath;
        // An earlier zip is deleted first; a missing folder is created, while an existing one is
        // passed to RNUtils.clearDirectory instead.
        RNUtils.deleteFile(zipPath);
        File file = new File(imageDownDir);
        if (!file.exists()) {
            file.mkdirs();
        } else {
            RNUtils.clearDirectory(file.getPath(),  "");
        }

        // 开始下载zip
        try {
            Response result = DownloadOkHttp.getInstance().executeSync(zipDownloadUrl);
            if (result.isSuccessful()) {
                ResponseBody body = result.body();
                long size = body == null ? 0 : body.contentLength();
                // The whole body is read into memory before it is written, so the archive's size
                // bounds memory use; with no body an empty file is written and unzipped.
                byte[] byteData = body == null ? new byte[0]:body.bytes();

                File f = new File(zipPath);
                FileOutputStream fos = new FileOutputStream(f);
                try {
                    fos.write(byteData);
                    fos.flush();
                } finally {
                    fos.close();
                }
                YjLog.appInfoLog(logTag,  "UP => Zip下载成功:" + size + "(byte),下载耗时(ms):" + (System.currentTimeMillis() - startTime) + " > unZip");
                return unzip(f);
            } else {
                ResponseBody errorBody = result.body();
                if (errorBody != null) errorBody.close();
                IOException error = new IOException("js download response code 404," + zipDownloadUrl);
                JoinPoint point = Factory.makeJP(joinPointDownloadIoError, null, null, error);
                TryCatchAspect.aspectOf().handleException(point);
                // This error is caught by the catch below, so it is reported to the aspect twice
                // and the method still returns an empty string.
                throw error;
            }
        } catch (IOException e) {
            JoinPoint point = Factory.makeJP(joinPointDownloadFailed, null, null, e);
            TryCatchAspect.aspectOf().handleException(point);
            e.printStackTrace();
            YjLog.appInfoLog(logTag,  "UP => Zip下载失败");
        }
        return "";
    }

    //解压软件资源
    public static String unzip(File bundle) {
        try {
            // Unpacks into the same folder that holds the zip and returns that folder; any
            // exception, including one from RNUtils.unZip, yields an empty string.
            String targetPath = imageDownDir;
            YjLog.appInfoLog(logTag,  "清理目录" + targetPath + ":里面文件 ");
            RNUtils.unZip(targetPath, bundle);
            return targetPath;
        } catch (Exception e) {
            JoinPoint point = Factory.makeJP(joinPointUnzipError, null, null, e);
            TryCatchAspect.aspectOf().handleException(point);
            e.printStackTrace();
            YjLog.appInfoLog(logTag,  "解压Zip失败");
        }
        return "";
    }

    public static String getDownloadDir() {
        String result = "";
        Context context = Cxt.get();
        // Debug builds prefer external app storage when it is mounted or not removable, else
        // internal files; release builds use internal files and turn to external only if
        // getFilesDir throws.
        if (Cxt.isDebug()) {
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
                result = getExternalFilesPath(context);
            } else {
                result = context.getFilesDir().getPath();
            }
        } else {
            try {
                result = context.getFilesDir().getPath();
            } catch (Exception e) {
                JoinPoint point = Factory.makeJP(joinPointDirError, null, null, e);
                TryCatchAspect.aspectOf().handleException(point);
                e.printStackTrace();
                // If this condition also fails, result stays empty and the folder becomes just the
                // separator, img_down and a separator.
                if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
                    result = getExternalFilesPath(context);
                }
            }
        }
        result = result + File.separator + "img_down" + File.separator;
        return result;
    }

    @TargetApi(8)
    public static String getExternalFilesPath(Context context) {
        String dir;
        // getExternalFilesDir returns null when storage is unavailable; that case and a missing
        // directory fall back to FileUtils.getFilesDirectory("files").
        File file = context.getExternalFilesDir(null);
        if (file != null && file.exists()) {
            dir = file.getPath();
        } else {
            dir = FileUtils.getFilesDirectory("files").getAbsolutePath();
        }
        return dir;
    }

    /**
     * Assigned by initJoinPoints from the static block at the top; these declarations have no
     * initializer, so class initialization does not reset them afterwards.
     */
    public static JoinPoint.StaticPart joinPointDirError;
    public static JoinPoint.StaticPart joinPointDownloadIoError;
    public static JoinPoint.StaticPart joinPointDownloadFailed;
    public static JoinPoint.StaticPart joinPointUnzipError;
    /** Aspect method for class initialization */
    public static void initJoinPoints() {
        Factory factory = new Factory("ZipDownUtils.java", ZipDownUtils.class);
        joinPointDirError = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.prirarix.obleto.utils.ZipDownUtils", "java.lang.Exception", "e"), 51);
        joinPointDownloadIoError = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.prirarix.obleto.utils.ZipDownUtils", "java.io.IOException", "e"), 112);
        joinPointDownloadFailed = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.prirarix.obleto.utils.ZipDownUtils", "java.io.IOException", "e"), 112);
        joinPointUnzipError = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.prirarix.obleto.utils.ZipDownUtils", "java.lang.Exception", "e"), 134);
    }
}
